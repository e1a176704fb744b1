package com.pellaro.dclist;

/**
 * Reply of applying a courier to an order.
 */
public class ApplyCourierData {

	private String status;
	private String totalcharges;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getTotalcharges() {
		return totalcharges;
	}

	public String getMessage() {
		return message;
	}
}
