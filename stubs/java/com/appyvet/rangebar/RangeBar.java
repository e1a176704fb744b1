// Stand-in for Oli107's MaterialRangeBar view com.appyvet.rangebar.RangeBar (materialrangebar is
// not served by any registry here). No bar is drawn: it keeps its ticks (start, end, interval) and
// its two pins, reports the pins' values and calls its listener whenever they are set. Changing a
// tick setting puts the pins back on the first and last tick; pins are kept within the ticks.
package com.appyvet.rangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeBar extends View {

	public interface OnRangeBarChangeListener {
		void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
	}

	private float tickStart = 1;
	private float tickEnd = 5;
	private float tickInterval = 1;
	private int leftIndex;
	private int rightIndex = 4;
	private OnRangeBarChangeListener listener;

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	public void setTickStart(float tickStart) {
		this.tickStart = tickStart;
		resetPins();
	}

	public void setTickEnd(float tickEnd) {
		this.tickEnd = tickEnd;
		resetPins();
	}

	public void setTickInterval(float tickInterval) {
		this.tickInterval = tickInterval;
		resetPins();
	}

	public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
		setPins(leftPinIndex, rightPinIndex);
	}

	public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
		setPins(Math.round((leftPinValue - tickStart) / tickInterval), Math.round((rightPinValue - tickStart) / tickInterval));
	}

	public String getLeftPinValue() {
		return pinValue(leftIndex);
	}

	public String getRightPinValue() {
		return pinValue(rightIndex);
	}

	public int getTickCount() {
		return Math.max(1, (int) ((tickEnd - tickStart) / tickInterval) + 1);
	}

	private void resetPins() {
		setPins(0, getTickCount() - 1);
	}

	private void setPins(int left, int right) {
		int last = getTickCount() - 1;
		leftIndex = Math.max(0, Math.min(left, last));
		rightIndex = Math.max(leftIndex, Math.min(right, last));
		if (listener != null) {
			listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
		}
	}

	private String pinValue(int index) {
		float value = index == getTickCount() - 1 ? tickEnd : tickStart + index * tickInterval;
		return value == Math.ceil(value) ? String.valueOf((int) value) : String.valueOf(value);
	}
}
