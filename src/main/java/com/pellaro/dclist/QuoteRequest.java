/*
 * Mutable holder for an order header and its lines. The header covers ids, requestor contact and
 * tax registration numbers, charges, payment and delivery choices, seven totals, up to four named
 * taxes, freight, insurance and packing each with a GST string, and delivery location. Each String
 * field starts as "" and numbers as 0, so getters return "" rather than null on a new object. The
 * lines are held twice, in the list quoteDetails and in sparseQuoteDetail, a SparseArray mapping
 * an int key to a list of lines. The two collections are independent fields: nothing here builds
 * one from the other or keeps them in step.
 */
package com.pellaro.dclist;

import android.util.SparseArray;
import java.util.ArrayList;

/**
 * An order (quotation) header with its lines, as read from the server or from the offline order
 * table. The lines are kept both as a list and grouped by product id.
 */
public class QuoteRequest {

	/**
	 * Setter only; nothing in this class reads it back.
	 */
	private String clientGCMKey = "";
	/**
	 * quoteId and poNumber are ints while orderNo and quoteUID are text; the four identifiers are
	 * set separately with no check that they agree.
	 */
	private int quoteId;
	private int poNumber;
	private String orderNo = "";
	private String orderName = "";
	private String quoteUID = "";
	/**
	 * registeredClientId can be read back, but merchantId and sellerId below have setters only.
	 */
	private int registeredClientId;
	private int merchantId;
	private int sellerId;
	/**
	 * Date kept as text exactly as supplied; no parsing or format check happens here.
	 */
	private String requestDate = "";
	private String requestorName = "";
	private String requestorCompanyName = "";
	private String requestorPhone = "";
	private String requestorEmail = "";
	private String requestorAddress = "";
	/**
	 * Landmark and city can be read back, while state and country have setters only.
	 */
	private String requestorLandmark = "";
	private String requestorCity = "";
	private String requestorState = "";
	private String requestorCountry = "";
	/**
	 * Of the four registration numbers, only requestorGSTNo has a getter; PAN, VAT and CST can be
	 * set but not read through this class.
	 */
	private String requestorPAN = "";
	private String requestorVAT = "";
	private String requestorCST = "";
	private String requestorGSTNo = "";
	private String requestorComment = "";
	/**
	 * Net total and both charge fields are text, not numbers; a caller that parses them must
	 * handle the "" default, on which Double.parseDouble throws NumberFormatException.
	 */
	private String netTotal = "";
	private String additionalCharges = "";
	private String deliveryCharges = "";
	/**
	 * Plain int, 0 on a new object, with no range check in this class.
	 */
	private int priceType;
	/**
	 * Promo code and its discount are separate strings; the discount is not computed from the code
	 * here.
	 */
	private String promo = "";
	private String promoDiscount = "";
	private String transactionId = "";
	/**
	 * Delivery type, payment type, payment mode and status are free text, with no list of allowed
	 * values enforced.
	 */
	private String deliveryType = "";
	private String paymentType = "";
	private String paymentMode = "";
	private String status = "";
	/**
	 * Seven totals held side by side; none is summed from the lines, so each stays whatever the
	 * caller last set.
	 */
	private double totalAmt1;
	private double totalAmt2;
	private double totalAmt3;
	private double totalAmt4;
	private double totalAmt5;
	private double totalAmt6;
	private double totalAmt7;
	/**
	 * Set by the caller and not counted from the lines, so it can differ from the sum of line
	 * quantities.
	 */
	private int totalQty;
	/**
	 * The long and its display string below are independent; changing one does not update the
	 * other, and the display string has no getter.
	 */
	private long preferredDeliveryTime;
	private String preferredDeliveryTimeToDisplay = "";
	/**
	 * Four taxes, each a name, rate and value triple kept as text; nothing checks that the value
	 * matches the rate, so a rate of "18" with a value of "0" is accepted.
	 */
	private String tax1Name = "";
	private String tax1Rate = "";
	private String tax1Value = "";
	private String tax2Name = "";
	private String tax2Rate = "";
	private String tax2Value = "";
	private String tax3Name = "";
	private String tax3Rate = "";
	private String tax3Value = "";
	private String tax4Name = "";
	private String tax4Rate = "";
	private String tax4Value = "";
	/**
	 * Setter only; stored as text and not tied to the tax fields around it.
	 */
	private String dualTax = "";
	/**
	 * Points used and points data are separate strings with no parsing here.
	 */
	private String pointsUsed = "";
	private String pointsData = "";
	/**
	 * Kept as text; not summed from the GST fields of the lines.
	 */
	private String totalProductGST = "";
	/**
	 * Freight, insurance and packing are doubles, each paired with a GST string; the string is not
	 * derived from the amount, so the two can disagree.
	 */
	private double freight;
	private String freightgst = "";
	private double insurance;
	private String insurancegst = "";
	private double packing;
	private String packinggst = "";
	private String dispatchThrough = "";
	/**
	 * Setter only; nothing in this class reads it back.
	 */
	private String gstInvoice = "";
	private String additionalData = "";
	/**
	 * Order type, transport mode, reference number, pincode, courier id and the coordinates all
	 * have setters only.
	 */
	private String orderType = "";
	private String modeOfTransport = "";
	private String referenceNo = "";
	/**
	 * An int holds no leading zeros, so a code written with one loses it once stored here.
	 */
	private int pincode;
	private int courierId;
	/**
	 * Coordinates kept as text, not numbers; nothing here parses or range-checks them.
	 */
	private String latitude = "";
	private String longitude = "";
	/**
	 * Plain flag, false on a new object; no other field depends on it.
	 */
	private boolean selected;
	/**
	 * Starts as an empty list rather than null, so a new object can be iterated without a null
	 * check.
	 */
	private ArrayList<QuoteDetails> quoteDetails = new ArrayList<QuoteDetails>();
	/**
	 * Android SparseArray keyed by int, starting empty; get on a missing key returns null, so
	 * after put(12, lines) get(12) returns lines while get(13) returns null.
	 */
	private SparseArray<ArrayList<QuoteDetails>> sparseQuoteDetail = new SparseArray<ArrayList<QuoteDetails>>();

	public void setClientGCMKey(String clientGCMKey) {
		this.clientGCMKey = clientGCMKey;
	}

	public int getQuoteId() {
		return quoteId;
	}

	public void setQuoteId(int quoteId) {
		this.quoteId = quoteId;
	}

	public int getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(int poNumber) {
		this.poNumber = poNumber;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getQuoteUID() {
		return quoteUID;
	}

	public void setQuoteUID(String quoteUID) {
		this.quoteUID = quoteUID;
	}

	public int getRegisteredClientId() {
		return registeredClientId;
	}

	public void setRegisteredClientId(int registeredClientId) {
		this.registeredClientId = registeredClientId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getRequestorName() {
		return requestorName;
	}

	public void setRequestorName(String requestorName) {
		this.requestorName = requestorName;
	}

	public String getRequestorCompanyName() {
		return requestorCompanyName;
	}

	public void setRequestorCompanyName(String requestorCompanyName) {
		this.requestorCompanyName = requestorCompanyName;
	}

	public String getRequestorPhone() {
		return requestorPhone;
	}

	public void setRequestorPhone(String requestorPhone) {
		this.requestorPhone = requestorPhone;
	}

	public String getRequestorEmail() {
		return requestorEmail;
	}

	public void setRequestorEmail(String requestorEmail) {
		this.requestorEmail = requestorEmail;
	}

	public String getRequestorAddress() {
		return requestorAddress;
	}

	public void setRequestorAddress(String requestorAddress) {
		this.requestorAddress = requestorAddress;
	}

	public String getRequestorLandmark() {
		return requestorLandmark;
	}

	public void setRequestorLandmark(String requestorLandmark) {
		this.requestorLandmark = requestorLandmark;
	}

	public String getRequestorCity() {
		return requestorCity;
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

	public void setRequestorPAN(String requestorPAN) {
		this.requestorPAN = requestorPAN;
	}

	public void setRequestorVAT(String requestorVAT) {
		this.requestorVAT = requestorVAT;
	}

	public void setRequestorCST(String requestorCST) {
		this.requestorCST = requestorCST;
	}

	public String getRequestorGSTNo() {
		return requestorGSTNo;
	}

	public void setRequestorGSTNo(String requestorGSTNo) {
		this.requestorGSTNo = requestorGSTNo;
	}

	public String getRequestorComment() {
		return requestorComment;
	}

	public void setRequestorComment(String requestorComment) {
		this.requestorComment = requestorComment;
	}

	public String getNetTotal() {
		return netTotal;
	}

	public void setNetTotal(String netTotal) {
		this.netTotal = netTotal;
	}

	public String getAdditionalCharges() {
		return additionalCharges;
	}

	public void setAdditionalCharges(String additionalCharges) {
		this.additionalCharges = additionalCharges;
	}

	public String getDeliveryCharges() {
		return deliveryCharges;
	}

	public void setDeliveryCharges(String deliveryCharges) {
		this.deliveryCharges = deliveryCharges;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public String getPromo() {
		return promo;
	}

	public void setPromo(String promo) {
		this.promo = promo;
	}

	public String getPromoDiscount() {
		return promoDiscount;
	}

	public void setPromoDiscount(String promoDiscount) {
		this.promoDiscount = promoDiscount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getTotalAmt1() {
		return totalAmt1;
	}

	public void setTotalAmt1(double totalAmt1) {
		this.totalAmt1 = totalAmt1;
	}

	public double getTotalAmt2() {
		return totalAmt2;
	}

	public void setTotalAmt2(double totalAmt2) {
		this.totalAmt2 = totalAmt2;
	}

	public double getTotalAmt3() {
		return totalAmt3;
	}

	public void setTotalAmt3(double totalAmt3) {
		this.totalAmt3 = totalAmt3;
	}

	public double getTotalAmt4() {
		return totalAmt4;
	}

	public void setTotalAmt4(double totalAmt4) {
		this.totalAmt4 = totalAmt4;
	}

	public double getTotalAmt5() {
		return totalAmt5;
	}

	public void setTotalAmt5(double totalAmt5) {
		this.totalAmt5 = totalAmt5;
	}

	public double getTotalAmt6() {
		return totalAmt6;
	}

	public void setTotalAmt6(double totalAmt6) {
		this.totalAmt6 = totalAmt6;
	}

	public double getTotalAmt7() {
		return totalAmt7;
	}

	public void setTotalAmt7(double totalAmt7) {
		this.totalAmt7 = totalAmt7;
	}

	public int getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}

	public long getPreferredDeliveryTime() {
		return preferredDeliveryTime;
	}

	public void setPreferredDeliveryTime(long preferredDeliveryTime) {
		this.preferredDeliveryTime = preferredDeliveryTime;
	}

	public void setPreferredDeliveryTimeToDisplay(String preferredDeliveryTimeToDisplay) {
		this.preferredDeliveryTimeToDisplay = preferredDeliveryTimeToDisplay;
	}

	public String getTax1Name() {
		return tax1Name;
	}

	public void setTax1Name(String tax1Name) {
		this.tax1Name = tax1Name;
	}

	public String getTax1Rate() {
		return tax1Rate;
	}

	public void setTax1Rate(String tax1Rate) {
		this.tax1Rate = tax1Rate;
	}

	public String getTax1Value() {
		return tax1Value;
	}

	public void setTax1Value(String tax1Value) {
		this.tax1Value = tax1Value;
	}

	public String getTax2Name() {
		return tax2Name;
	}

	public void setTax2Name(String tax2Name) {
		this.tax2Name = tax2Name;
	}

	public String getTax2Rate() {
		return tax2Rate;
	}

	public void setTax2Rate(String tax2Rate) {
		this.tax2Rate = tax2Rate;
	}

	public String getTax2Value() {
		return tax2Value;
	}

	public void setTax2Value(String tax2Value) {
		this.tax2Value = tax2Value;
	}

	public String getTax3Name() {
		return tax3Name;
	}

	public void setTax3Name(String tax3Name) {
		this.tax3Name = tax3Name;
	}

	public String getTax3Rate() {
		return tax3Rate;
	}

	public void setTax3Rate(String tax3Rate) {
		this.tax3Rate = tax3Rate;
	}

	public String getTax3Value() {
		return tax3Value;
	}

	public void setTax3Value(String tax3Value) {
		this.tax3Value = tax3Value;
	}

	public String getTax4Name() {
		return tax4Name;
	}

	public void setTax4Name(String tax4Name) {
		this.tax4Name = tax4Name;
	}

	public String getTax4Rate() {
		return tax4Rate;
	}

	public void setTax4Rate(String tax4Rate) {
		this.tax4Rate = tax4Rate;
	}

	public String getTax4Value() {
		return tax4Value;
	}

	public void setTax4Value(String tax4Value) {
		this.tax4Value = tax4Value;
	}

	public void setDualTax(String dualTax) {
		this.dualTax = dualTax;
	}

	public String getPointsUsed() {
		return pointsUsed;
	}

	public void setPointsUsed(String pointsUsed) {
		this.pointsUsed = pointsUsed;
	}

	public String getPointsData() {
		return pointsData;
	}

	public void setPointsData(String pointsData) {
		this.pointsData = pointsData;
	}

	public String getTotalProductGST() {
		return totalProductGST;
	}

	public void setTotalProductGST(String totalProductGST) {
		this.totalProductGST = totalProductGST;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public String getFreightgst() {
		return freightgst;
	}

	public void setFreightgst(String freightgst) {
		this.freightgst = freightgst;
	}

	public double getInsurance() {
		return insurance;
	}

	public void setInsurance(double insurance) {
		this.insurance = insurance;
	}

	public String getInsurancegst() {
		return insurancegst;
	}

	public void setInsurancegst(String insurancegst) {
		this.insurancegst = insurancegst;
	}

	public double getPacking() {
		return packing;
	}

	public void setPacking(double packing) {
		this.packing = packing;
	}

	public String getPackinggst() {
		return packinggst;
	}

	public void setPackinggst(String packinggst) {
		this.packinggst = packinggst;
	}

	public String getDispatchThrough() {
		return dispatchThrough;
	}

	public void setDispatchThrough(String dispatchThrough) {
		this.dispatchThrough = dispatchThrough;
	}

	public void setGstInvoice(String gstInvoice) {
		this.gstInvoice = gstInvoice;
	}

	public String getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(String additionalData) {
		this.additionalData = additionalData;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setModeOfTransport(String modeOfTransport) {
		this.modeOfTransport = modeOfTransport;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public void setPincode(int pincode) {
		this.pincode = pincode;
	}

	public void setCourierId(int courierId) {
		this.courierId = courierId;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns the stored list itself, not a copy, so lines a caller adds or removes change this
	 * order.
	 */
	public ArrayList<QuoteDetails> getQuoteDetails() {
		return quoteDetails;
	}

	/**
	 * Replaces the reference outright; passing null makes the getter return null, and
	 * sparseQuoteDetail is left unchanged.
	 */
	public void setQuoteDetails(ArrayList<QuoteDetails> quoteDetails) {
		this.quoteDetails = quoteDetails;
	}

	/**
	 * Returns the stored map itself, so callers can put or remove groups in place.
	 */
	public SparseArray<ArrayList<QuoteDetails>> getSparseQuoteDetail() {
		return sparseQuoteDetail;
	}

	/**
	 * Replaces the whole map; quoteDetails is not touched, so after this call the list may still
	 * hold lines the new map lacks.
	 */
	public void setSparseQuoteDetails(SparseArray<ArrayList<QuoteDetails>> sparseQuoteDetail) {
		this.sparseQuoteDetail = sparseQuoteDetail;
	}
}
