package com.pellaro.dclist;

/**
 * A filter chip on the home screen: its label, icon and background resources.
 */
public class HomeCategoryFilter {

	private String name;
	private int imageUrl;
	private int resource;
	private boolean selected;

	public HomeCategoryFilter(String name, int imageUrl, int resource) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.resource = resource;
	}

	public String getName() {
		return name;
	}

	public int getImageUrl() {
		return imageUrl;
	}

	public int getResource() {
		return resource;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
