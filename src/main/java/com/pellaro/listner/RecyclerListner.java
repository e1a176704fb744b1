package com.pellaro.listner;

import android.view.View;

/**
 * Told which item of a list was clicked (the view clicked and the item's position).
 */
public interface RecyclerListner {

	void OnClickItem(View view, int position);
}
