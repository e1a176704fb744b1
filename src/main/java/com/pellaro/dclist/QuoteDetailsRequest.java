package com.pellaro.dclist;

/**
 * One line of the order sent as JSON after an online payment.
 */
public class QuoteDetailsRequest {

	private int productId;
	private int pdId;
	private int catId;
	private int sellerId;
	private int quantity;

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

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
