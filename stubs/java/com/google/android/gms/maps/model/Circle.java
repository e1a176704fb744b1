// Stand-in for Google Play services maps' com.google.android.gms.maps.model.Circle
// (play-services-maps is not served by any registry here): a circle added to a GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {

	private final CircleOptions options;

	public Circle(CircleOptions options) {
		this.options = options;
	}

	public LatLng getCenter() {
		return options.center;
	}

	public double getRadius() {
		return options.radius;
	}
}
