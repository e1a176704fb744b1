// Stand-in for Google Play services maps' com.google.android.gms.maps.OnMapReadyCallback
// (play-services-maps is not served by any registry here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
