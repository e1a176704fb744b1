/*
 * Write-only order line: each of its twenty fields has a setter and none has a getter, so the
 * values are read back only by code that reads the fields directly. No field has an initializer,
 * so Strings stay null and numbers 0 unless set. Apart from the discount and productOptions
 * fields, its prices, GST, size and colour fields carry the same names as their QuoteDetails
 * counterparts; any copying between the two classes happens outside them.
 */
package com.pellaro.dclist;

/**
 * One line of the order sent as JSON to the REST order call.
 */
public class QuoteDetailsRequestRest {

	private int productId;
	private int pdId;
	private int catId;
	private int sellerId;
	/**
	 * Free text stored as given; nothing here parses or checks its format.
	 */
	private String productOptions;
	private int quantity;
	/**
	 * Numeric and text forms of the discount are separate fields; setting one leaves the other
	 * unchanged.
	 */
	private double discount;
	private String discountStr;
	/**
	 * Base price plus seven numbered prices, each stored unchanged; nothing here picks which one
	 * is charged.
	 */
	private double price;
	private double price1;
	private double price2;
	private double price3;
	private double price4;
	private double price5;
	private double price6;
	private double price7;
	/**
	 * Rate kept as text and never applied to the prices in this class.
	 */
	private String GST;
	private String sizeUnit;
	private String sizeUnitValue;
	private String color;

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setPdId(int pdId) {
		this.pdId = pdId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public void setProductOptions(String productOptions) {
		this.productOptions = productOptions;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setDiscountStr(String discountStr) {
		this.discountStr = discountStr;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public void setPrice4(double price4) {
		this.price4 = price4;
	}

	public void setPrice5(double price5) {
		this.price5 = price5;
	}

	public void setPrice6(double price6) {
		this.price6 = price6;
	}

	public void setPrice7(double price7) {
		this.price7 = price7;
	}

	public void setGST(String GST) {
		this.GST = GST;
	}

	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	public void setSizeUnitValue(String sizeUnitValue) {
		this.sizeUnitValue = sizeUnitValue;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
