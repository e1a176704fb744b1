package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellaro.dclist.Album;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

/**
 * Album chooser: each album shows by its name, both in the spinner (the given row layout, with a
 * TextView "text1") and in its drop-down (a layout that is a TextView).
 */
public class AlbumSpinnerAdapter extends ArrayAdapter<Album> {

    private final int resource;

    public AlbumSpinnerAdapter(Context context, int resource, List<Album> albums) {
        super(context, resource, albums);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView name = (TextView) row.findViewById(R.id.text1);
        (name != null ? name : (TextView) row).setText(getItem(position).getAlbumName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setText(getItem(position).getAlbumName());
        return row;
    }
}
