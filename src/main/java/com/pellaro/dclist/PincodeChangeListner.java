package com.pellaro.dclist;

/**
 * Told the pincode the user picked, after it is saved.
 */
public interface PincodeChangeListner {

	void onPincodeChanged(String pincode);
}
