/*
 * Holds one order-form row as a mutable bean, filled through its setters. Quantity, rate, price,
 * discount and unit stay text, while weights and pieces are doubles. The category id, misc fields
 * and notes can only be written. Nothing in the class computes one field from another. Any amount
 * or discount is stored exactly as the caller sets it.
 */
package com.pellaro.digitalcatalogue.invoice;

/**
 * One row of the order form: the product, quantity, rate and amount as text, with the discount,
 * unit and weights it was entered with.
 */
public class InvoiceData {

	/**
	 * Every text field starts as "" rather than null. A getter only returns null if a caller has
	 * passed null to its setter.
	 */
	private String product_id = "";
	private String product = "";
	private String productUrl = "";
	private String itemcode = "";
	private String style = "";
	/**
	 * This is an int with no initializer, so it is 0 until setCategoryId is called.
	 */
	private int categoryId;
	private String qty = "";
	private String unit = "";
	private String rate = "";
	private String originalPrice = "";
	private String discount = "";
	private String discountType = "";
	private String price = "";
	private String foodType = "";
	private String stockType = "";
	/**
	 * The weights and the piece count default to 0.0 and are stored as given. Nothing here checks
	 * for negatives or converts between units.
	 */
	private double netWeight;
	private double grossWeight;
	private double pieces;
	private String misc1 = "";
	private String misc2 = "";
	private String notes = "";

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getQty() {
		return qty;
	}

	/**
	 * As with every setter here, the text is stored without parsing. Values such as "2.5" or ""
	 * are kept as they are.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFoodType() {
		return foodType;
	}

	public void setFoodType(String foodType) {
		this.foodType = foodType;
	}

	public String getStockType() {
		return stockType;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public double getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(double netWeight) {
		this.netWeight = netWeight;
	}

	public double getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(double grossWeight) {
		this.grossWeight = grossWeight;
	}

	public double getPieces() {
		return pieces;
	}

	public void setPieces(double pieces) {
		this.pieces = pieces;
	}

	public void setMisc1(String misc1) {
		this.misc1 = misc1;
	}

	public void setMisc2(String misc2) {
		this.misc2 = misc2;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
