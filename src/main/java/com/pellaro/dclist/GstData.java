/*
 * Six text fields with getters only and no constructor or setters, so the values can only come in
 * by reflection; with Gson's default naming each field reads the JSON key of the same name.
 */
package com.pellaro.dclist;

/**
 * The seller's receipt header, read with Gson from AppProperty.buyerGstData.
 */
public class GstData {

	private String sellerCompany;
	private String sellerAddress;
	private String sellerEmail;
	private String sellerContact;
	private String sellerGSTNo;
	private String footer1;

	public String getSellerCompany() {
		return sellerCompany;
	}

	public String getSellerAddress() {
		return sellerAddress;
	}

	public String getSellerEmail() {
		return sellerEmail;
	}

	public String getSellerContact() {
		return sellerContact;
	}

	public String getSellerGSTNo() {
		return sellerGSTNo;
	}

	public String getFooter1() {
		return footer1;
	}
}
