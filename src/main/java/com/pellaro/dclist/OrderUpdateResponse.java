package com.pellaro.dclist;

/**
 * Reply of adding products to an existing order.
 */
public class OrderUpdateResponse {

	private String quoteId;

	public String getQuoteId() {
		return quoteId;
	}
}
