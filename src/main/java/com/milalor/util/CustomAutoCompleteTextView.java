package com.milalor.util;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import java.util.Map;

/**
 * Search box whose suggestions are rows of a SimpleAdapter: a picked row is written into the box
 * as its "name" value instead of the whole row map.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

	public CustomAutoCompleteTextView(Context context) {
		super(context);
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		if (selectedItem instanceof Map) {
			Object name = ((Map<?, ?>) selectedItem).get("name");
			return name == null ? "" : name.toString();
		}
		return super.convertSelectionToString(selectedItem);
	}
}
