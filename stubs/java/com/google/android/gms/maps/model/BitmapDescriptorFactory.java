// Stand-in for Google Play services maps' com.google.android.gms.maps.model.BitmapDescriptorFactory
// (play-services-maps is not served by any registry here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
