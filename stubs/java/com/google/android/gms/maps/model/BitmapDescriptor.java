// Stand-in for Google Play services maps' com.google.android.gms.maps.model.BitmapDescriptor
// (play-services-maps is not served by any registry here): the image of a marker, as a resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
