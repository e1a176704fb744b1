/*
 * Plain holder for one product's listing text, with a getter and setter for each field except the
 * image and no checks on any value.
 */
package com.pellaro.dclist;

/**
 * One row of the order form's product search list.
 */
public class SearchBean {

	private String name;
	private String catName;
	private String brand;
	/**
	 * Has a setter but no getter, so code that reads through the getters can't get the image URL
	 * back from this class.
	 */
	private String imageUrl;
	private String styles;
	private String color;
	private String size;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getStyles() {
		return styles;
	}

	public void setStyles(String styles) {
		this.styles = styles;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
