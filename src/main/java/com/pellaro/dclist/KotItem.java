package com.pellaro.dclist;

/**
 * A kitchen order ticket entry: the order, its total quantity and whether it is a parcel.
 */
public class KotItem {

	private String quoteUID;
	private double totalQty;
	private String parcel;

	public String getQuoteUID() {
		return quoteUID;
	}

	public double getTotalQty() {
		return totalQty;
	}

	public String getParcel() {
		return parcel;
	}
}
