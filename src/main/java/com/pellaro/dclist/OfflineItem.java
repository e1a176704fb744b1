/*
 * Plain mutable holder with one getter and setter per field and no checks in any setter.
 */
package com.pellaro.dclist;

/**
 * A product read from the offline product cache.
 */
public class OfflineItem {

	/**
	 * Both ids default to 0, so an item whose ids were never set reads as product 0 in category 0.
	 */
	private int productId;
	private int categoryId;
	/**
	 * Text fields start empty, so getters return "" rather than null until a setter is given null.
	 */
	private String name = "";
	private String description = "";
	private String imageURL = "";
	private String itemCode = "";

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
}
