package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellaro.dclist.Album;

import java.util.List;

/**
 * Album chooser: each album shows by its name, both in the spinner and in its drop-down. The row
 * layouts hold a TextView with the id android.R.id.text1.
 */
public class AlbumSpinnerAdapter extends ArrayAdapter<Album> {

	public AlbumSpinnerAdapter(Context context, int resource, List<Album> albums) {
		super(context, resource, android.R.id.text1, albums);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		return named(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
		return named(super.getDropDownView(position, convertView, parent), position);
	}

	private View named(View row, int position) {
		((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getAlbumName());
		return row;
	}
}
