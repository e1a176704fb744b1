package com.pellaro.customlistviewswipe;

/**
 * Listener of a SwipeListView. Override the events of interest; the others are ignored.
 */
public abstract class BaseSwipeListViewListener {

    /** The front of the row at position was tapped. */
    public void onClickFrontView(int position) {
    }

    /** The rows at these positions were swiped away, highest position first. */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
