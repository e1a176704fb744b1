// Stand-in for KeepSafe's TapTargetView library class com.getkeepsafe.taptargetview.TapTarget
// (taptargetview is not served by any registry here): the view a tutorial step points at, with its
// title, description and look.
package com.getkeepsafe.taptargetview;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TapTarget {

	final View view;
	final String title;
	final String description;
	boolean cancelable = true;
	boolean drawShadow;
	boolean tintTarget = true;
	int targetCircleColor = 0xFFFFFFFF;
	Drawable icon;

	private TapTarget(View view, String title, String description) {
		this.view = view;
		this.title = title;
		this.description = description;
	}

	public static TapTarget forView(View view, String title) {
		return new TapTarget(view, title, null);
	}

	public static TapTarget forView(View view, String title, String description) {
		return new TapTarget(view, title, description);
	}

	public TapTarget cancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public TapTarget drawShadow(boolean draw) {
		this.drawShadow = draw;
		return this;
	}

	public TapTarget tintTarget(boolean tint) {
		this.tintTarget = tint;
		return this;
	}

	public TapTarget targetCircleColorInt(int color) {
		this.targetCircleColor = color;
		return this;
	}

	public TapTarget icon(Drawable icon) {
		this.icon = icon;
		return this;
	}
}
