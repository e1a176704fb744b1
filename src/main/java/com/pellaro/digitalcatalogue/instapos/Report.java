/*
 * Holds one order's totals, payment, taxes, waiter and table, set once through the constructor. It
 * has no getters or setters.
 */
package com.pellaro.digitalcatalogue.instapos;

/**
 * The summary of one point-of-sale order, as read from the orders table.
 */
public class Report {

	private int orderNo;
	private String date;
	private String totalQty;
	private String totalPrice;
	private String paymentType;
	private String taxName1;
	private String taxName2;
	private String taxRate1;
	private String taxRate2;
	private String totalAmount;
	private String received;
	private String balance;
	private String waiterName;
	private int tableNo;

	/**
	 * The argument order is unlike both product-line classes: both tax names come first, then both
	 * tax rates. The waiter name and table number are last.
	 */
	public Report(int orderNo, String date, String totalQty, String totalPrice, String paymentType, String taxName1, String taxName2, String taxRate1, String taxRate2, String totalAmount, String received, String balance, String waiterName, int tableNo) {
		this.orderNo = orderNo;
		this.date = date;
		this.totalQty = totalQty;
		this.totalPrice = totalPrice;
		this.paymentType = paymentType;
		this.taxName1 = taxName1;
		this.taxName2 = taxName2;
		this.taxRate1 = taxRate1;
		this.taxRate2 = taxRate2;
		this.totalAmount = totalAmount;
		this.received = received;
		this.balance = balance;
		this.waiterName = waiterName;
		this.tableNo = tableNo;
	}
}
