package com.pellaro.listner;

import android.view.View;

/**
 * Told of a tap or a long press on an item of a RecyclerView (see RecyclerTouchListener).
 */
public interface ClickListener {

	void onClick(View view, int position);

	void onLongClick(View view, int position);
}
