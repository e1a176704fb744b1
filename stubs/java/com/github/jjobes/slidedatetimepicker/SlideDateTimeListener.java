// Stand-in for jjobes' SlideDateTimePicker library class
// com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (not published as a Maven artifact):
// receives the date and time the picker reports.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);
}
