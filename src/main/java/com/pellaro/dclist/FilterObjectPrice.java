package com.pellaro.dclist;

/**
 * The minimum or maximum price in the filter options, as text.
 */
public class FilterObjectPrice {

	private String value;

	public String getValue() {
		return value;
	}
}
