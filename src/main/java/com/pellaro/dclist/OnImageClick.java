package com.pellaro.dclist;

import android.view.View;

/**
 * Told which image (or its delete icon) of a list or pager was clicked.
 */
public interface OnImageClick {

	void onImageClick(View view, int position);
}
