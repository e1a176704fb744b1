package com.pellaro.digitalcatalogue;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stands in for a phone that has Google Play services: the check of the real play-services library
 * answers that they are there (no Play services package is installed under Robolectric). Used by @Config(shadows=...).
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowPlayServices {
	@Implementation
	protected static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
