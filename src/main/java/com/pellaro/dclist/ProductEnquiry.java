/*
 * Plain mutable holder for one enquiry: the product asked about, when it is wanted and when it is
 * available, the customer's contact details, and the user and merchant ids. It has only the
 * implicit no-argument constructor. Each of its nineteen fields has exactly one getter and one
 * setter, with no check, conversion or link to any other field. No field has an initializer, so
 * Strings read as null and numbers as 0 until their setter runs.
 */
package com.pellaro.dclist;

/**
 * An enquiry or booking for a product, filled from the enquiry form and sent to the server.
 */
public class ProductEnquiry {

	private String productName;
	private String productDescription;
	private String imageUrl;
	/**
	 * Stored exactly as given; nothing here parses it, so it need not match requiredTimeInLong.
	 */
	private String requiredTime;
	/**
	 * Numeric form kept apart from requiredTime: neither setter updates the other, so a caller
	 * that changes one must set both or the two can disagree.
	 */
	private long requiredTimeInLong;
	/**
	 * Same pairing as the required time, with text here and a long below, each set on its own.
	 */
	private String availabilityTime;
	private long availabilityTimeInLong;
	private String remarks;
	private String customerName;
	private String contactNo;
	private String address;
	/**
	 * Free text with no list of allowed values; any string, null included, is accepted.
	 */
	private String status;
	/**
	 * An int with no range check, so a value of 0 cannot tell "not entered" from an actual zero.
	 */
	private int customerAge;
	/**
	 * Both ids default to 0 on a new object, which is also what an unset id reads as.
	 */
	private int userId;
	private int merchantId;
	private String companyName;
	private String deliveryType;
	private String emailId;
	private String enquiryFormType;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRequiredTime() {
		return requiredTime;
	}

	public void setRequiredTime(String requiredTime) {
		this.requiredTime = requiredTime;
	}

	public long getRequiredTimeInLong() {
		return requiredTimeInLong;
	}

	public void setRequiredTimeInLong(long requiredTimeInLong) {
		this.requiredTimeInLong = requiredTimeInLong;
	}

	public String getAvailabilityTime() {
		return availabilityTime;
	}

	public void setAvailabilityTime(String availabilityTime) {
		this.availabilityTime = availabilityTime;
	}

	public long getAvailabilityTimeInLong() {
		return availabilityTimeInLong;
	}

	public void setAvailabilityTimeInLong(long availabilityTimeInLong) {
		this.availabilityTimeInLong = availabilityTimeInLong;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCustomerAge() {
		return customerAge;
	}

	public void setCustomerAge(int customerAge) {
		this.customerAge = customerAge;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getEnquiryFormType() {
		return enquiryFormType;
	}

	public void setEnquiryFormType(String enquiryFormType) {
		this.enquiryFormType = enquiryFormType;
	}
}
