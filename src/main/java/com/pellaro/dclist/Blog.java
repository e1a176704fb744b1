/*
 * Holds one blog post's name, description, date, product list and URL. Every field starts as an
 * empty string and is filled one by one through setters.
 */
package com.pellaro.dclist;

/**
 * A blog post; productIds is a comma-separated list.
 */
public class Blog {

	private String blogName = "";
	private String blogDescription = "";
	private String date = "";
	private String productIds = "";
	private String blogUrl = "";

	public String getBlogName() {
		return blogName;
	}

	public void setBlogName(String blogName) {
		this.blogName = blogName;
	}

	public String getBlogDescription() {
		return blogDescription;
	}

	public void setBlogDescription(String blogDescription) {
		this.blogDescription = blogDescription;
	}

	/**
	 * The date can be set, but this class has no getter for it, so outside code cannot read it
	 * back.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getProductIds() {
		return productIds;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
	}

	public String getBlogUrl() {
		return blogUrl;
	}

	public void setBlogUrl(String blogUrl) {
		this.blogUrl = blogUrl;
	}
}
