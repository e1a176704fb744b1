package com.pellaro.dclist;

/**
 * One image of a product in the full-size viewer, with whether it is the one picked.
 */
public class MultiImage {

	private String url;
	private boolean selected;

	public MultiImage(String url, boolean selected) {
		this.url = url;
		this.selected = selected;
	}

	public String getUrl() {
		return url;
	}
}
