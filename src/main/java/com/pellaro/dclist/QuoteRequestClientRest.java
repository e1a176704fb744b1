/*
 * Holds the fields of one order as a flat, write-only object: callers fill it through the setters
 * and then hand the whole object on, with the line items attached as a list. There are no getters
 * and no logic, so nothing here checks, converts or combines a value, and each setter simply
 * overwrites its field with whatever it is given.
 */
package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * The order sent as JSON (orderdata) to the REST order call; the field names are its keys.
 */
public class QuoteRequestClientRest {

	/**
	 * The int id fields keep 0 when their setter is never called, the strings stay null and
	 * redeemPoints stays false, so nothing in this class tells an unset value apart from one that
	 * was set on purpose.
	 */
	private int merchantId;
	private String clientGCMKey;
	private int registeredClientId;
	private int salesPersonId;
	private int agentId;
	private int sellerId;
	private int storeId;
	private int tableId;
	private String requestorCompany;
	private String requestorName;
	private String requestorEmail;
	private String requestorPhone;
	private String requestorCity;
	private String requestorState;
	private String requestorCountry;
	private String requestorLandmark;
	private String requestorTIN;
	private String requestorVAT;
	private String requestorCST;
	private String requestorGSTNo;
	private String requestorAddress;
	private String requestorRemarks;
	private String preferredTransport;
	private String landmark;
	private String paymentType;
	/**
	 * Kept as a number beside its own display string; the two are set by separate calls and
	 * nothing links them, so the caller has to keep them in step.
	 */
	private long preferredDeliveryTime;
	private String preferredDeliveryTimeToDisplay;
	private String source;
	private String additionalData;
	private boolean redeemPoints;
	private String branchAddress;
	private String orderType;
	private String modeOfTransport;
	private String promo;
	/**
	 * Stored as given, with no rounding or sign check, so a negative or fractional amount passes
	 * through unchanged.
	 */
	private double additionalCharges;
	private int courierId;
	private int pincode;
	private String orderName;
	private String orderNo;
	private String referenceNo;
	/**
	 * Latitude and longitude are plain strings, so whatever text the caller passes goes out as it
	 * is, with no range or number check.
	 */
	private String latitude;
	private String longitude;
	private String shippingAddress;
	/**
	 * The line items of the order; null until setQuoteDetails is called, and empty only if the
	 * caller passes an empty list.
	 */
	private ArrayList<QuoteDetailsRequestRest> quoteDetails;

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public void setClientGCMKey(String clientGCMKey) {
		this.clientGCMKey = clientGCMKey;
	}

	public void setRegisteredClientId(int registeredClientId) {
		this.registeredClientId = registeredClientId;
	}

	public void setSalesPersonId(int salesPersonId) {
		this.salesPersonId = salesPersonId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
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

	public void setRequestorState(String requestorState) {
		this.requestorState = requestorState;
	}

	public void setRequestorCountry(String requestorCountry) {
		this.requestorCountry = requestorCountry;
	}

	public void setRequestorLandmark(String requestorLandmark) {
		this.requestorLandmark = requestorLandmark;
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

	public void setRequestorGSTNo(String requestorGSTNo) {
		this.requestorGSTNo = requestorGSTNo;
	}

	public void setRequestorAddress(String requestorAddress) {
		this.requestorAddress = requestorAddress;
	}

	public void setRequestorRemarks(String requestorRemarks) {
		this.requestorRemarks = requestorRemarks;
	}

	public void setPreferredTransport(String preferredTransport) {
		this.preferredTransport = preferredTransport;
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

	public void setSource(String source) {
		this.source = source;
	}

	public void setAdditionalData(String additionalData) {
		this.additionalData = additionalData;
	}

	public void setRedeemPoints(boolean redeemPoints) {
		this.redeemPoints = redeemPoints;
	}

	public void setBranchAddress(String branchAddress) {
		this.branchAddress = branchAddress;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setModeOfTransport(String modeOfTransport) {
		this.modeOfTransport = modeOfTransport;
	}

	public void setPromo(String promo) {
		this.promo = promo;
	}

	public void setAdditionalCharges(double additionalCharges) {
		this.additionalCharges = additionalCharges;
	}

	public void setCourierId(int courierId) {
		this.courierId = courierId;
	}

	public void setPincode(int pincode) {
		this.pincode = pincode;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so items the caller adds or removes afterwards
	 * change this order too.
	 */
	public void setQuoteDetails(ArrayList<QuoteDetailsRequestRest> quoteDetails) {
		this.quoteDetails = quoteDetails;
	}
}
