/*
 * Holds one order line's values as fixed at construction. Only qty can change afterwards, through
 * setQty; every other field is read-only. Values the user types or sees as prices and totals are
 * kept as strings, ids and counts as ints, and weights and pieces as doubles. Nothing in the class
 * parses or checks any of them, so callers convert text to numbers themselves.
 */
package com.pellaro.dclist;

/**
 * One editable line of an order in the order-edit lists: the product, the quantity being typed,
 * the seven prices as text and the values shown beside them.
 */
public class AtomPayment {

	private int productID;
	private String name;
	private String desc;
	/**
	 * The only mutable field holds the raw text of the quantity box. It may be empty or not a
	 * number, because nothing here checks it.
	 */
	private String qty;
	private String supp;
	/**
	 * Seven price slots are kept in order, each with its own getter, and each is returned as
	 * unparsed text.
	 */
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String sizeUnit;
	private String sizeValue;
	private String color;
	private String itemCode;
	/**
	 * The total amount is text, while totalQty is an int and totalGrossQty a double, so totals of
	 * different kinds need different conversions.
	 */
	private String totalAmt;
	private int totalQty;
	private double totalGrossQty;
	private int set;
	private int setOf;
	private String imageUrl;
	private String avlPrice;
	private String avlSize;
	private String avlColor;
	private int pdId;
	private int availableStock;
	private int categoryID;
	private String catName;
	private String shippingAmt;
	private String brand;
	private String style;
	private String GST;
	private String HSN;
	/**
	 * Net weight, gross weight and piece count are doubles, so fractional values such as 0.5
	 * pieces are kept as given.
	 */
	private double nwt;
	private double gwt;
	private double piece;
	private String stockType;
	private double grossQty;

	/**
	 * All 39 values are passed by position, and long runs of them are Strings (value1 to value7,
	 * then sizeUnit to itemCode). Swapping two neighbours still compiles, so the arguments must
	 * follow the field order exactly.
	 */
	public AtomPayment(int productID, String name, String desc, String qty, String supp, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String sizeUnit, String sizeValue, String color, String itemCode, String totalAmt, int totalQty, double totalGrossQty, int set, int setOf, String imageUrl, String avlPrice, String avlSize, String avlColor, int pdId, int availableStock, int categoryID, String catName, String shippingAmt, String brand, String style, String GST, String HSN, double nwt, double gwt, double piece, String stockType, double grossQty) {
		this.productID = productID;
		this.name = name;
		this.desc = desc;
		this.qty = qty;
		this.supp = supp;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.value5 = value5;
		this.value6 = value6;
		this.value7 = value7;
		this.sizeUnit = sizeUnit;
		this.sizeValue = sizeValue;
		this.color = color;
		this.itemCode = itemCode;
		this.totalAmt = totalAmt;
		this.totalQty = totalQty;
		this.totalGrossQty = totalGrossQty;
		this.set = set;
		this.setOf = setOf;
		this.imageUrl = imageUrl;
		this.avlPrice = avlPrice;
		this.avlSize = avlSize;
		this.avlColor = avlColor;
		this.pdId = pdId;
		this.availableStock = availableStock;
		this.categoryID = categoryID;
		this.catName = catName;
		this.shippingAmt = shippingAmt;
		this.brand = brand;
		this.style = style;
		this.GST = GST;
		this.HSN = HSN;
		this.nwt = nwt;
		this.gwt = gwt;
		this.piece = piece;
		this.stockType = stockType;
		this.grossQty = grossQty;
	}

	public int getProductID() {
		return productID;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getQty() {
		return qty;
	}

	/**
	 * Changes the line in place, so any list that holds this object sees the new quantity text at
	 * once.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getSupp() {
		return supp;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public String getValue3() {
		return value3;
	}

	public String getValue4() {
		return value4;
	}

	public String getValue5() {
		return value5;
	}

	public String getValue6() {
		return value6;
	}

	public String getValue7() {
		return value7;
	}

	public String getSizeUnit() {
		return sizeUnit;
	}

	public String getSizeValue() {
		return sizeValue;
	}

	public String getColor() {
		return color;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public int getTotalQty() {
		return totalQty;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAvlPrice() {
		return avlPrice;
	}

	public String getAvlSize() {
		return avlSize;
	}

	public String getAvlColor() {
		return avlColor;
	}

	public int getPdId() {
		return pdId;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public String getShippingAmt() {
		return shippingAmt;
	}

	public String getGST() {
		return GST;
	}

	public double getNwt() {
		return nwt;
	}

	public double getGwt() {
		return gwt;
	}

	public double getPiece() {
		return piece;
	}

	public String getStockType() {
		return stockType;
	}
}
