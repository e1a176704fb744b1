/*
 * Immutable once built: the constructor sets every field and there are no setters. Quantity and
 * the seven values stay as typed text; nothing here parses or checks them.
 */
package com.pellaro.dclist;

/**
 * The edited quantity and prices of one line of an offline order, as typed in the edit list.
 */
public class OfflineUpdate {

	private int productID;
	private int pdId;
	/**
	 * Stored but with no getter, so it cannot be read back from this class.
	 */
	private int categoryID;
	private String qty;
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;

	/**
	 * Arguments come in fixed order: three ids, then qty, then value1 to value7. Because
	 * neighbours share a type, swapping two of them still compiles.
	 */
	public OfflineUpdate(int productID, int pdId, int categoryID, String qty, String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
		this.productID = productID;
		this.pdId = pdId;
		this.categoryID = categoryID;
		this.qty = qty;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.value5 = value5;
		this.value6 = value6;
		this.value7 = value7;
	}

	public int getProductID() {
		return productID;
	}

	public int getPdId() {
		return pdId;
	}

	public String getQty() {
		return qty;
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
}
