package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A courier offered for an order with its charge, read with Gson; passed back as an Intent extra.
 */
public class Courier implements Serializable {

	private int id;
	private String courier;
	private double amount;

	public int getId() {
		return id;
	}

	public String getCourier() {
		return courier;
	}

	public double getAmount() {
		return amount;
	}
}
