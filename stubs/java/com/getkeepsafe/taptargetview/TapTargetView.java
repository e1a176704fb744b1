// Stand-in for KeepSafe's TapTargetView library class com.getkeepsafe.taptargetview.TapTargetView
// (taptargetview is not served by any registry here): a dimmed overlay over the activity that
// circles the target view and shows the title and description; a tap on the overlay counts as a
// tap on the target and goes to the listener, whose default dismisses the overlay.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class TapTargetView extends View {

	public static class Listener {
		public void onTargetClick(TapTargetView view) {
			view.dismiss(true);
		}
	}

	private final ViewGroup parent;
	private final TapTarget target;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean visible;

	TapTargetView(Context context, ViewGroup parent, TapTarget target, final Listener listener) {
		super(context);
		this.parent = parent;
		this.target = target;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTargetClick(TapTargetView.this);
			}
		});
	}

	public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		TapTargetView view = new TapTargetView(activity, decor, target, listener == null ? new Listener() : listener);
		decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.visible = true;
		return view;
	}

	public boolean isVisible() {
		return visible;
	}

	public void dismiss(boolean tappedTarget) {
		if (visible) {
			visible = false;
			parent.removeView(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xCC000000);
		int[] here = new int[2];
		int[] there = new int[2];
		getLocationInWindow(here);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = 88;
		if (target.view != null) {
			target.view.getLocationInWindow(there);
			cx = there[0] - here[0] + target.view.getWidth() / 2f;
			cy = there[1] - here[1] + target.view.getHeight() / 2f;
			radius = Math.max(target.view.getWidth(), target.view.getHeight()) / 2f + 24;
		}
		paint.setColor(target.targetCircleColor);
		canvas.drawCircle(cx, cy, radius, paint);
		if (target.icon != null) {
			target.icon.setBounds((int) (cx - radius / 2), (int) (cy - radius / 2), (int) (cx + radius / 2), (int) (cy + radius / 2));
			target.icon.draw(canvas);
		}
		float textY = cy > getHeight() / 2f ? cy - radius - 120 : cy + radius + 72;
		paint.setColor(Color.WHITE);
		paint.setTextSize(56);
		canvas.drawText(target.title, 48, textY, paint);
		if (target.description != null) {
			paint.setTextSize(40);
			canvas.drawText(target.description, 48, textY + 64, paint);
		}
	}
}
