/*
 * Holds one address whose text fields can only be read; the selected flag is the only value with a
 * setter, so everything else must be filled by whatever populates the fields directly.
 */
package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A saved shipping or billing address, read with Gson; passed back as an Intent extra.
 */
public class ShippingAddress implements Serializable {

	private String name;
	private String company;
	private String address;
	private String city;
	private String state;
	private String email;
	private String contact;
	private String gstno;
	/**
	 * False unless set, and kept as part of the serialized state.
	 */
	private boolean selected;

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getEmail() {
		return email;
	}

	public String getContact() {
		return contact;
	}

	public String getGstno() {
		return gstno;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
