package com.pellaro.listner;

/**
 * Told when a background load has finished and its result can be used.
 */
public interface ActionListner {

	void onResult();
}
