// Stand-in for jjobes' SlideDateTimePicker library class
// com.github.jjobes.slidedatetimepicker.SlideDateTimePicker (not published as a Maven artifact).
// No picker dialog is rebuilt: show() reports at once the date the user chose (chosen) or the one it was set up with (the time of
// build(), raised to the minimum date when that is later) to the listener.
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

public class SlideDateTimePicker {

	public static final int HOLO_DARK = 1;
	public static final int HOLO_LIGHT = 2;

	/** The date and time the user sets in the picker's dialog before he confirms it (null: he keeps the one it opens with). */
	public static Date chosen;

	private final SlideDateTimeListener listener;
	private final Date initialDate;
	private final Date minDate;

	private SlideDateTimePicker(Builder builder) {
		listener = builder.listener;
		initialDate = new Date();
		minDate = builder.minDate;
	}

	public void show() {
		Date date = chosen != null ? chosen : initialDate;
		if (minDate != null && minDate.after(date)) {
			date = minDate;
		}
		listener.onDateTimeSet(new Date(date.getTime()));
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private SlideDateTimeListener listener;
		private Date minDate;
		private boolean isTime;
		private int theme;

		public Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}

		public Builder setIsTime(boolean isTime) {
			this.isTime = isTime;
			return this;
		}

		public Builder setTheme(int theme) {
			this.theme = theme;
			return this;
		}

		public SlideDateTimePicker build() {
			if (listener == null) {
				throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
			}
			return new SlideDateTimePicker(this);
		}
	}
}
