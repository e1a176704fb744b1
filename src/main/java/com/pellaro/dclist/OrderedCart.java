package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * All cart lines of one product with its tax type; the value of AppProperty.orderedCart.
 */
public class OrderedCart {

	private ArrayList<Cart> carts;
	private String taxType;

	public OrderedCart(ArrayList<Cart> carts, String taxType) {
		this.carts = carts;
		this.taxType = taxType;
	}

	public ArrayList<Cart> getCarts() {
		return carts;
	}

	public String getTaxType() {
		return taxType;
	}
}
