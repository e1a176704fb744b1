package com.pellaro.customization.listner;

import android.view.View;

/**
 * Told which image of a customisation list was clicked.
 */
public interface OnImageClick {

	void onImageClick(View view, int position);
}
