/*
 * Holds one day-book order's id, date, items, amount, type and customer name. It has no setters or
 * constructor arguments, and the amount is kept as text.
 */
package com.pellaro.dclist;

/**
 * An order entry of the day book.
 */
public class DayBookOrder {

	private int id;
	private String date;
	private String items;
	private String amount;
	private String type;
	private String customerName;

	public int getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getItems() {
		return items;
	}

	public String getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}

	public String getCustomerName() {
		return customerName;
	}
}
