/*
 * Holds one cart row's values; every field except the id is text and defaults to the empty string,
 * so an unset field reads "" rather than null unless a setter is passed null. Values are stored
 * exactly as given: quantity, rate, amount and weights are not parsed or checked, and nothing
 * links the amount to the quantity times the rate. department and orderedUnit have setters but no
 * getters here.
 */
package com.pellaro.customlistviewswipe;

/**
 * One product row of the cart list: name, quantity and amounts as text, with the values the
 * cart, checkout and receipt show for it.
 */
public class ItemRow {

	/**
	 * Stays 0 until set; this class does nothing to keep it unique.
	 */
	private int itemId;
	private String itemName = "";
	private String itemCode = "";
	private String department = "";
	private String itemColor = "";
	private String itemSize = "";
	/**
	 * Kept as text, so "2" and "2.0" stay as given; callers must parse it before computing with
	 * it.
	 */
	private String itemQty = "";
	private String itemUnit = "";
	private String orderedUnit = "";
	/**
	 * Text like the quantity; no currency or format is enforced.
	 */
	private String itemRate = "";
	/**
	 * Set on its own and never recomputed from the quantity and rate.
	 */
	private String itemAmount = "";
	private String url = "";
	/**
	 * Empty when no value was set; stored as given, with no check that it names a file.
	 */
	private String customImage = "";
	private String shippingCharge = "";
	private String style = "";
	private String brand = "";
	private String packing = "";
	private String additionalDetails = "";
	/**
	 * Keeps its upper-case name, so the accessors are getGST and setGST, and likewise getHSNCode
	 * for HSNCode.
	 */
	private String GST = "";
	private String HSNCode = "";
	private String foodType = "";
	private String netWeight = "";
	private String grossWeight = "";
	private String pieces = "";

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getItemColor() {
		return itemColor;
	}

	public void setItemColor(String itemColor) {
		this.itemColor = itemColor;
	}

	public String getItemSize() {
		return itemSize;
	}

	public void setItemSize(String itemSize) {
		this.itemSize = itemSize;
	}

	public String getItemQty() {
		return itemQty;
	}

	public void setItemQty(String itemQty) {
		this.itemQty = itemQty;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public void setOrderedUnit(String orderedUnit) {
		this.orderedUnit = orderedUnit;
	}

	public String getItemRate() {
		return itemRate;
	}

	public void setItemRate(String itemRate) {
		this.itemRate = itemRate;
	}

	public String getItemAmount() {
		return itemAmount;
	}

	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCustomImage() {
		return customImage;
	}

	public void setCustomImage(String customImage) {
		this.customImage = customImage;
	}

	public String getShippingCharge() {
		return shippingCharge;
	}

	public void setShippingCharge(String shippingCharge) {
		this.shippingCharge = shippingCharge;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getPacking() {
		return packing;
	}

	public void setPacking(String packing) {
		this.packing = packing;
	}

	public String getAdditionalDetails() {
		return additionalDetails;
	}

	public void setAdditionalDetails(String additionalDetails) {
		this.additionalDetails = additionalDetails;
	}

	public String getGST() {
		return GST;
	}

	public void setGST(String GST) {
		this.GST = GST;
	}

	public String getHSNCode() {
		return HSNCode;
	}

	public void setHSNCode(String HSNCode) {
		this.HSNCode = HSNCode;
	}

	public String getFoodType() {
		return foodType;
	}

	public void setFoodType(String foodType) {
		this.foodType = foodType;
	}

	public String getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(String netWeight) {
		this.netWeight = netWeight;
	}

	public String getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(String grossWeight) {
		this.grossWeight = grossWeight;
	}

	public String getPieces() {
		return pieces;
	}

	public void setPieces(String pieces) {
		this.pieces = pieces;
	}
}
