package com.pellaro.digitalcatalogue.instapos;

/**
 * A held (saved) restaurant order as stored on the server: its id, table, type, user and the
 * order itself as JSON text (a SavedOrder).
 */
public class SavedOrderResponse {

	private String id;
	private String data;
	private String tableId;
	private String type;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
