/*
 * Serializable value object for one promotion: its code, offer text, limits, validity, terms,
 * image and discount, plus two display flags. Each String field starts as "" rather than null, the
 * flags start false and promoId starts at 0. Every field is a String, int or boolean, so default
 * Java serialization writes out the whole object with no custom handling. The setters store their
 * arguments unchecked, so passing null replaces the "" default with null.
 */
package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A promo code or banner offered to the user; passed between screens as an Intent extra.
 */
public class Promo implements Serializable {

	/**
	 * Has a getter but no setter in this class, so code outside it can only read the value, which
	 * is 0 on a new object.
	 */
	private int promoId;
	private String name = "";
	private String promoCode = "";
	private String offerDetails = "";
	/**
	 * Minimum order value and minimum quantity are kept as text, and nothing here parses or
	 * compares them against an order.
	 */
	private String minOrderValue = "";
	private String minQty = "";
	/**
	 * Stored as given; no date parsing or expiry check happens in this class.
	 */
	private String validUpto = "";
	private String tnc = "";
	private String promoType = "";
	/**
	 * Two separate flags, both false by default; setting one leaves the other unchanged.
	 */
	private boolean showOnApp;
	private boolean displayOnSlider;
	private String image = "";
	/**
	 * Discount kind and amount are both text and are never combined or applied inside this class.
	 */
	private String discountType = "";
	private String discountValue = "";

	public int getPromoId() {
		return promoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public String getOfferDetails() {
		return offerDetails;
	}

	public void setOfferDetails(String offerDetails) {
		this.offerDetails = offerDetails;
	}

	public void setMinOrderValue(String minOrderValue) {
		this.minOrderValue = minOrderValue;
	}

	public void setMinQty(String minQty) {
		this.minQty = minQty;
	}

	public String getValidUpto() {
		return validUpto;
	}

	public void setValidUpto(String validUpto) {
		this.validUpto = validUpto;
	}

	public String getTnc() {
		return tnc;
	}

	public void setTnc(String tnc) {
		this.tnc = tnc;
	}

	public String getPromoType() {
		return promoType;
	}

	public void setPromoType(String promoType) {
		this.promoType = promoType;
	}

	public boolean isShowOnApp() {
		return showOnApp;
	}

	public void setShowOnApp(boolean showOnApp) {
		this.showOnApp = showOnApp;
	}

	public boolean isDisplayOnSlider() {
		return displayOnSlider;
	}

	public void setDisplayOnSlider(boolean displayOnSlider) {
		this.displayOnSlider = displayOnSlider;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(String discountValue) {
		this.discountValue = discountValue;
	}
}
