package com.pellaro.dclist;

/**
 * Told which thumbnail of the image strip was clicked.
 */
public interface MultiImageListner {

	void OnClickImage(int pos);
}
