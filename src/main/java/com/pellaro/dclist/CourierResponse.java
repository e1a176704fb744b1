package com.pellaro.dclist;

/**
 * Reply of the courier list call: a status and the couriers as JSON text.
 */
public class CourierResponse {

	private String status;
	private String data;

	public String getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}
}
