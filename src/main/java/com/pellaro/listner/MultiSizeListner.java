package com.pellaro.listner;

import android.view.View;

import com.pellaro.dclist.ProductData;

/**
 * Told of clicks in the list of a product's variants: on a control of a variant row (with the
 * row's position and variant), or on the row itself, which needs no action unless a listener
 * wants one.
 */
public interface MultiSizeListner {

	void onClickMultiSize(View view, int position, ProductData productData);

	default void onClickMultiSize(View view) {
	}
}
