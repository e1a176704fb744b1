package com.milalor.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Terms of use / FAQ list: each title is a group, and its texts are the group's children.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<String> titles;
	private final LinkedHashMap<String, List<String>> details;
	private Typeface typeface;

	public CustomExpandableListAdapter(Context context, List<String> titles, LinkedHashMap<String, List<String>> details) {
		this.context = context;
		this.titles = titles;
		this.details = details;
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), AppProperty.fontStyle);
		} catch (Exception e) {
			// the rows keep the default font
		}
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> children = details.get(titles.get(groupPosition));
		return children == null ? 0 : children.size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return details.get(titles.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
		view.setText(getGroup(groupPosition));
		view.setTypeface(typeface, Typeface.BOLD);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(getChild(groupPosition, childPosition));
		view.setTypeface(typeface);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
