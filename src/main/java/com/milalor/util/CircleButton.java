package com.milalor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pellaro.digitalcatalogue.R;

/**
 * Round button: a filled circle in the app's theme colour with its image centred on it, drawn
 * darker while pressed.
 */
public class CircleButton extends AppCompatImageView {

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;

	public CircleButton(Context context) {
		this(context, null);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_INSIDE);
		setClickable(true);
		color = ContextCompat.getColor(context, R.color.app_theme);
		circlePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		circlePaint.setColor(isPressed() ? darker(color) : color);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
		super.onDraw(canvas);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	private static int darker(int color) {
		int a = color >>> 24;
		int r = (int) (((color >> 16) & 0xff) * 0.8f);
		int g = (int) (((color >> 8) & 0xff) * 0.8f);
		int b = (int) ((color & 0xff) * 0.8f);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
