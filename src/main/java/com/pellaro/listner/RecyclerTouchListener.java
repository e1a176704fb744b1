package com.pellaro.listner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on the items of a RecyclerView to a ClickListener, with the item's
 * view and adapter position. It never takes the touch away from the items.
 */
public class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {

	private final GestureDetector gestureDetector;
	private final ClickListener clickListener;

	public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
		this.clickListener = clickListener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && clickListener != null) {
					clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (gestureDetector.onTouchEvent(e) && child != null && clickListener != null) {
			clickListener.onClick(child, rv.getChildAdapterPosition(child));
		}
		return false;
	}
}
