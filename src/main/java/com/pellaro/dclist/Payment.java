/*
 * Getters only, with no constructor or setters, so the fields can only be filled by reflection.
 * Amounts, balance and date are text, so any sum needs parsing first.
 */
package com.pellaro.dclist;

/**
 * A payment entry of the day book and the balance statement.
 */
public class Payment {

	private String customerName;
	private String date;
	private String paymenttype;
	private String cashAmount;
	private String checkAmount;
	private String openingBalance;

	public String getCustomerName() {
		return customerName;
	}

	public String getDate() {
		return date;
	}

	public String getPaymenttype() {
		return paymenttype;
	}

	public String getCashAmount() {
		return cashAmount;
	}

	public String getCheckAmount() {
		return checkAmount;
	}

	public String getOpeningBalance() {
		return openingBalance;
	}
}
