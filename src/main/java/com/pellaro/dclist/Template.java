/*
 * Both fields start as empty strings rather than null, and only the image can be read back.
 */
package com.pellaro.dclist;

/**
 * A customisation template (name and image).
 */
public class Template {

	private String name = "";
	private String image = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
