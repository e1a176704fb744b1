/*
 * Write-only order: each of its twenty-three fields has a setter and none has a getter, so the
 * values are read back only by code that reads the fields directly. No field has an initializer,
 * so every String and the quoteDetails list stay null, and the ints and the long stay 0, unless
 * set. Its lines are QuoteDetailsRequest objects, which carry only product, variant, category and
 * seller ids and a quantity, with no prices. The setters store their arguments unchecked.
 */
package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * The order sent as JSON after an online payment; the field names are its keys.
 */
public class QuoteRequestClient {

	/**
	 * Both ids are 0 until set; nothing here checks that they refer to existing records.
	 */
	private int merchantId;
	private String clientGCMKey;
	private int registeredClientId;
	private String requestorCompany;
	private String requestorName;
	private String requestorEmail;
	private String requestorPhone;
	private String requestorCity;
	/**
	 * TIN, VAT and CST numbers are stored as given, with no format check.
	 */
	private String requestorTIN;
	private String requestorVAT;
	private String requestorCST;
	private String requestorAddress;
	/**
	 * Free text stored as given; null stays null.
	 */
	private String requestorRemarks;
	private String orderName;
	private String landmark;
	private String paymentType;
	/**
	 * The long and its display string are set separately; neither is derived from the other, so
	 * both must be set to stay consistent.
	 */
	private long preferredDeliveryTime;
	private String preferredDeliveryTimeToDisplay;
	private String orderType;
	/**
	 * An int with no range or length check; 0 is what an unset pincode reads as.
	 */
	private int pincode;
	private String modeOfTransport;
	/**
	 * Promo code stored as given; no discount is worked out from it here.
	 */
	private String promo;
	/**
	 * The setter keeps the passed list itself, so lines added to that list after the call are
	 * still part of this order.
	 */
	private ArrayList<QuoteDetailsRequest> quoteDetails;

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public void setClientGCMKey(String clientGCMKey) {
		this.clientGCMKey = clientGCMKey;
	}

	public void setRegisteredClientId(int registeredClientId) {
		this.registeredClientId = registeredClientId;
	}

	public void setRequestorCompany(String requestorCompany) {
		this.requestorCompany = requestorCompany;
	}

	public void setRequestorName(String requestorName) {
		this.requestorName = requestorName;
	}

	public void setRequestorEmail(String requestorEmail) {
		this.requestorEmail = requestorEmail;
	}

	public void setRequestorPhone(String requestorPhone) {
		this.requestorPhone = requestorPhone;
	}

	public void setRequestorCity(String requestorCity) {
		this.requestorCity = requestorCity;
	}

	public void setRequestorTIN(String requestorTIN) {
		this.requestorTIN = requestorTIN;
	}

	public void setRequestorVAT(String requestorVAT) {
		this.requestorVAT = requestorVAT;
	}

	public void setRequestorCST(String requestorCST) {
		this.requestorCST = requestorCST;
	}

	public void setRequestorAddress(String requestorAddress) {
		this.requestorAddress = requestorAddress;
	}

	public void setRequestorRemarks(String requestorRemarks) {
		this.requestorRemarks = requestorRemarks;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPreferredDeliveryTime(long preferredDeliveryTime) {
		this.preferredDeliveryTime = preferredDeliveryTime;
	}

	public void setPreferredDeliveryTimeToDisplay(String preferredDeliveryTimeToDisplay) {
		this.preferredDeliveryTimeToDisplay = preferredDeliveryTimeToDisplay;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPincode(int pincode) {
		this.pincode = pincode;
	}

	public void setModeOfTransport(String modeOfTransport) {
		this.modeOfTransport = modeOfTransport;
	}

	public void setPromo(String promo) {
		this.promo = promo;
	}

	public void setQuoteDetails(ArrayList<QuoteDetailsRequest> quoteDetails) {
		this.quoteDetails = quoteDetails;
	}
}
