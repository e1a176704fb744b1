/*
 * Getters only, so the fields are filled by reflection. Numbers are doubles, and any left unset
 * read as 0.0, with mandatoryusage false.
 */
package com.pellaro.dclist;

/**
 * Reply of the loyalty points call for the cart.
 */
public class PointsResponse {

	private String status;
	private double availablepoints;
	private boolean mandatoryusage;
	private double amounttodeduct;
	private double pointsused;

	public String getStatus() {
		return status;
	}

	public double getAvailablepoints() {
		return availablepoints;
	}

	public boolean getMandatoryusage() {
		return mandatoryusage;
	}

	public double getAmounttodeduct() {
		return amounttodeduct;
	}

	public double getPointsused() {
		return pointsused;
	}
}
