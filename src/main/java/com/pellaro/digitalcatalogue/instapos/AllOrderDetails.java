/*
 * Holds one order line as it was read, set once through the constructor. It has no getters or
 * setters, so the object cannot be changed after construction. The order number, product and money
 * fields are kept side by side with the order-wide payment, tax and balance fields.
 */
package com.pellaro.digitalcatalogue.instapos;

/**
 * One product line of a point-of-sale order, as read from the allorders table.
 */
public class AllOrderDetails {

	private int orderNo;
	private int productId;
	private String url;
	private String name;
	/**
	 * Price, quantities, tax rates and amounts are kept as text, exactly as passed in; nothing
	 * here parses or checks them.
	 */
	private String price;
	private String qty;
	private String totalQty;
	private String totalPrice;
	private String date;
	private String paymentType;
	private String taxName1;
	private String taxRate1;
	private String taxName2;
	private String taxRate2;
	private String totalAmount;
	private String received;
	private String balance;

	public AllOrderDetails(int orderNo, int productId, String url, String name, String price, String qty, String totalQty, String totalPrice, String date, String paymentType, String taxName1, String taxRate1, String taxName2, String taxRate2, String totalAmount, String received, String balance) {
		this.orderNo = orderNo;
		this.productId = productId;
		this.url = url;
		this.name = name;
		this.price = price;
		this.qty = qty;
		this.totalQty = totalQty;
		this.totalPrice = totalPrice;
		this.date = date;
		this.paymentType = paymentType;
		this.taxName1 = taxName1;
		this.taxRate1 = taxRate1;
		this.taxName2 = taxName2;
		this.taxRate2 = taxRate2;
		this.totalAmount = totalAmount;
		this.received = received;
		this.balance = balance;
	}
}
