/*
 * Holds one department, filled through setters. The text fields start as "" and both counts at 0.
 */
package com.pellaro.dclist;

/**
 * A department as parsed from the server.
 */
public class Department {

	private int departmentId;
	private String name = "";
	private String description = "";
	private String imageURL = "";
	private int subDepartmentCount;
	private int categoryCount;

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The description and both counts can be set, but this class has no getters for them, so
	 * outside code cannot read them back.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setSubDepartmentCount(int subDepartmentCount) {
		this.subDepartmentCount = subDepartmentCount;
	}

	public void setCategoryCount(int categoryCount) {
		this.categoryCount = categoryCount;
	}
}
