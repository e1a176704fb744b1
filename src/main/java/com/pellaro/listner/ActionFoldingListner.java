package com.pellaro.listner;

import android.view.View;

/**
 * Told which album of the list was opened.
 */
public interface ActionFoldingListner {

	void onClickOpenFolder(View view, int position);
}
