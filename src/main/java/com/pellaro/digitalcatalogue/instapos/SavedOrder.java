/*
 * Bundles a held order's date, id, table, totals and product groups. All of them are set once in
 * the constructor and read back through getters.
 */
package com.pellaro.digitalcatalogue.instapos;

import java.util.ArrayList;

/**
 * A held restaurant order, kept as JSON: its products with their cart lines and the totals.
 */
public class SavedOrder {

	private String orderDate;
	private int orderId;
	/**
	 * Each SaveOrderData in this list is one product of the order. The getter returns this same
	 * list object.
	 */
	private ArrayList<SaveOrderData> saveOrderDatas;
	private String totalAmount;
	private String totalQty;
	private String tableId;

	public SavedOrder(String orderDate, int orderId, ArrayList<SaveOrderData> saveOrderDatas, String totalAmount, String totalQty, String tableId) {
		this.orderDate = orderDate;
		this.orderId = orderId;
		this.saveOrderDatas = saveOrderDatas;
		this.totalAmount = totalAmount;
		this.totalQty = totalQty;
		this.tableId = tableId;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public ArrayList<SaveOrderData> getSaveOrderDatas() {
		return saveOrderDatas;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getTotalQty() {
		return totalQty;
	}
}
