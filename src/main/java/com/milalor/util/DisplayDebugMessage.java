package com.milalor.util;

import android.util.Log;

import com.pellaro.dclist.AppProperty;

/**
 * Writes a debug line to the log, only while AppProperty.showDebug is on.
 */
public class DisplayDebugMessage {

	private static final String TAG = "DisplayDebugMessage";

	public static void show(String msg) {
		if (AppProperty.showDebug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
