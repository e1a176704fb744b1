package com.milalor.util;

import android.widget.AbsListView;

/**
 * Scroll listener for lists that load their items page by page: when the user scrolls within a
 * few rows of the end, onLoadMore is asked for the next page. onLayout hears every change of the
 * scroll state.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	private int visibleThreshold = 5;
	private int currentPage = 0;
	private int previousTotalItemCount = 0;
	private boolean loading = true;
	private int startingPageIndex = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount < previousTotalItemCount) {
			// the list was emptied or replaced: start again from the first page
			currentPage = startingPageIndex;
			previousTotalItemCount = totalItemCount;
			if (totalItemCount == 0) {
				loading = true;
			}
		}
		if (loading && totalItemCount > previousTotalItemCount) {
			loading = false;
			previousTotalItemCount = totalItemCount;
			currentPage++;
		}
		if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
			loading = onLoadMore(currentPage + 1, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		onLayout(view, scrollState);
	}

	/**
	 * Loads the given page; returns true while more data is being loaded, false when there is
	 * none.
	 */
	public abstract boolean onLoadMore(int page, int totalItemsCount);

	public abstract boolean onLayout(AbsListView view, int scrollState);
}
