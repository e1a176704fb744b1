package com.milalor.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion rows of the order form's product search: the product name, and under it the
 * category, with brand, style, size and colour when details are shown. The rows are the server's
 * search results, so typing never filters them out: a row's position stays the position of its
 * product in the results.
 */
public class CustomSearchAdapter extends ArrayAdapter<SearchBean> {

	private final int layout;
	private final List<SearchBean> rows;
	private final boolean showDetails;

	public CustomSearchAdapter(Context context, int layout, ArrayList<SearchBean> rows, boolean showDetails) {
		super(context, layout, rows);
		this.layout = layout;
		this.rows = rows;
		this.showDetails = showDetails;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SearchBean bean = getItem(position);
		((TextView) row.findViewById(R.id.name)).setText(bean.getName());
		StringBuilder second = new StringBuilder(text(bean.getCatName()));
		if (showDetails) {
			for (String detail : new String[]{bean.getBrand(), bean.getStyles(), bean.getSize(), bean.getColor()}) {
				if (!text(detail).isEmpty()) {
					second.append(second.length() > 0 ? " | " : "").append(detail.trim());
				}
			}
		}
		((TextView) row.findViewById(R.id.categoryName)).setText(second.toString());
		return row;
	}

	private static String text(String value) {
		return value == null || value.contains("anyType") ? "" : value.trim();
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				results.values = rows;
				results.count = rows.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				return resultValue instanceof SearchBean ? text(((SearchBean) resultValue).getName()) : "";
			}
		};
	}
}
