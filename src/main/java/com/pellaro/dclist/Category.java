/*
 * Holds one category or sub-category with a selection flag. It is either built empty and filled
 * through setters, or built by the seven-value constructor, which turns the text id and product
 * count into ints. minQuantity starts at 1 and the text fields at "".
 */
package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A category or sub-category row. The seven-value constructor takes the parallel lists the
 * screens keep (ids and product counts as text) and parses the numbers.
 */
public class Category implements Serializable {

	private int categoryId;
	private String categoryName = "";
	private String imageURL = "";
	private int subCatCount;
	private String categoryDescription = "";
	private int productCount;
	private int minQuantity = 1;
	/**
	 * The selection flag starts false and neither constructor sets it. Only setSelected changes
	 * it.
	 */
	private boolean selected;

	public Category() {
	}

	/**
	 * Integer.parseInt throws NumberFormatException if id or productCount is null, empty or not a
	 * whole number: "12" gives 12, but "12.0" fails. subCatCount and minQuantity are Integer and
	 * are unboxed on assignment, so passing null throws NullPointerException.
	 */
	public Category(String id, String name, String imageURL, Integer subCatCount, String description, String productCount, Integer minQuantity) {
		this.categoryId = Integer.parseInt(id);
		this.categoryName = name;
		this.imageURL = imageURL;
		this.subCatCount = subCatCount;
		this.categoryDescription = description;
		this.productCount = Integer.parseInt(productCount);
		this.minQuantity = minQuantity;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public int getSubCatCount() {
		return subCatCount;
	}

	public void setSubCatCount(int subCatCount) {
		this.subCatCount = subCatCount;
	}

	public String getCategoryDescription() {
		return categoryDescription;
	}

	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public int getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(int minQuantity) {
		this.minQuantity = minQuantity;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
