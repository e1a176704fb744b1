package com.pellaro.customization.listner;

import android.view.View;

/**
 * Told which option (effect or layout) of a customisation list was clicked.
 */
public interface OptionsListner {

	void onClickItem(View view, int position);
}
