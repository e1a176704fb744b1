/*
 * A mutable holder with a getter and setter per field, except state, country and status, which can
 * be set but not read here. No method links the coordinate fields to one another.
 */
package com.pellaro.dclist;

import com.google.android.gms.maps.model.LatLng;

/**
 * A store of the merchant with its address and map position.
 */
public class LocateUs {

	/**
	 * Every text field starts as an empty string, so an unset one reads as "" rather than null
	 * unless null is passed to its setter.
	 */
	private String storeId = "";
	private String storeName = "";
	private String address = "";
	private String cityName = "";
	private String state = "";
	private String country = "";
	private String email = "";
	private String status = "";
	/**
	 * Plain doubles, 0.0 until set.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Stored apart from latitude and longitude: setting either side leaves the other untouched, so
	 * callers keep them in step. It is null until setLatLng is called.
	 */
	private LatLng latLng;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
}
