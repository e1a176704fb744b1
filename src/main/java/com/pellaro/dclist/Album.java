/*
 * Holds one album's id, name, description, image URL and product list. The text fields start as
 * empty strings and the id as 0, so an Album built with the empty constructor returns "" rather
 * than null until a setter stores null.
 */
package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A product album; productIds is a comma-separated list. Passed to fragments as an argument.
 */
public class Album implements Serializable {

	private int id;
	private String albumName = "";
	private String description = "";
	private String imageUrl = "";
	/**
	 * The four-value constructor has no productIds parameter and leaves it empty, so it must be
	 * filled with setProductIds afterwards.
	 */
	private String productIds = "";

	public Album() {
	}

	/**
	 * Each argument replaces its empty-string default exactly as given, null included.
	 */
	public Album(int id, String albumName, String description, String imageUrl) {
		this.id = id;
		this.albumName = albumName;
		this.description = description;
		this.imageUrl = imageUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProductIds() {
		return productIds;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
	}
}
