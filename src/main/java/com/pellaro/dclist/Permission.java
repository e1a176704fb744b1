/*
 * A plain holder of one int key and one text value; the key defaults to 0 and the value to an
 * empty string, and both setters store whatever they are given.
 */
package com.pellaro.dclist;

/**
 * A permission of the user: its key and value.
 */
public class Permission {

	private int permission_key;
	private String permission_value = "";

	public int getPermission_key() {
		return permission_key;
	}

	public void setPermission_key(int permission_key) {
		this.permission_key = permission_key;
	}

	public String getPermission_value() {
		return permission_value;
	}

	public void setPermission_value(String permission_value) {
		this.permission_value = permission_value;
	}
}
