package com.milalor.util;

import java.util.ArrayList;

/**
 * The cart sent (as JSON) to ask for loyalty points: category, product and variant ids with the
 * quantities, index by index.
 */
public class PointsRequest {

	private ArrayList<Integer> categoryIds;
	private ArrayList<Integer> productIds;
	private ArrayList<Integer> pdids;
	private ArrayList<Integer> qtys;

	public void setCategoryIds(ArrayList<Integer> categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setProductIds(ArrayList<Integer> productIds) {
		this.productIds = productIds;
	}

	public void setPdids(ArrayList<Integer> pdids) {
		this.pdids = pdids;
	}

	public void setQtys(ArrayList<Integer> qtys) {
		this.qtys = qtys;
	}
}
