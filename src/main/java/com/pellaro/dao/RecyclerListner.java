package com.pellaro.dao;

import android.view.View;

import com.pellaro.digitalcatalogue.filter.FilterList;

/**
 * Told which filter value of a filter list was clicked.
 */
public interface RecyclerListner {

	void OnClickItem(View view, FilterList filterList);
}
