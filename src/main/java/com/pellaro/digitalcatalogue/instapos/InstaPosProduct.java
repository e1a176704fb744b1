/*
 * Holds one product line of an order, set once through the constructor and never changed
 * afterwards. Unlike AllOrderDetails it carries no order number or product id.
 */
package com.pellaro.digitalcatalogue.instapos;

/**
 * One product line of a point-of-sale order, as read back for that order.
 */
public class InstaPosProduct {

	private String price;
	private String qty;
	private String url;
	private String totalQty;
	private String totalPrice;
	private String paymentType;
	private String taxRate1;
	private String taxRate2;
	private String taxName1;
	private String taxName2;
	private String name;
	private String totalAmount;
	private String received;
	private String balance;

	/**
	 * The arguments are in a different order from AllOrderDetails: here the tax rates come before
	 * the tax names. Callers must pass them in exactly this order.
	 */
	public InstaPosProduct(String price, String qty, String url, String totalQty, String totalPrice, String paymentType, String taxRate1, String taxRate2, String taxName1, String taxName2, String name, String totalAmount, String received, String balance) {
		this.price = price;
		this.qty = qty;
		this.url = url;
		this.totalQty = totalQty;
		this.totalPrice = totalPrice;
		this.paymentType = paymentType;
		this.taxRate1 = taxRate1;
		this.taxRate2 = taxRate2;
		this.taxName1 = taxName1;
		this.taxName2 = taxName2;
		this.name = name;
		this.totalAmount = totalAmount;
		this.received = received;
		this.balance = balance;
	}
}
