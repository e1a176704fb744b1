package com.milalor.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that shows a material ripple where it is touched: a circle spreading from the touch point
 * over the whole frame, then fading out. While pressed a hover tint can cover the frame. The
 * ripple is drawn over the content (overlay) or under it, inside corners rounded by the given
 * radius. With delay-click on, the frame's own click runs once the ripple has spread.
 */
public class MaterialRippleLayout extends FrameLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private int rippleColor = Color.BLACK;
	private int rippleAlpha = (int) (255 * 0.2f);
	private int rippleDuration = 350;
	private int rippleFadeDuration = 75;
	private boolean rippleHover = true;
	private boolean rippleOverlay = false;
	private boolean rippleDelayClick = false;
	private float rippleRoundedCorners = 0;
	private float centerX, centerY, radius;
	private int currentAlpha;
	private boolean hovering;
	private ValueAnimator animator;

	public MaterialRippleLayout(Context context) {
		this(context, null);
	}

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setRippleColor(int color) {
		rippleColor = color;
		invalidate();
	}

	/** Alpha of the ripple, 0 to 255. */
	public void setRippleAlpha(int alpha) {
		rippleAlpha = Math.max(0, Math.min(255, alpha));
		invalidate();
	}

	public void setRippleDuration(int duration) {
		rippleDuration = duration;
	}

	public void setRippleFadeDuration(int duration) {
		rippleFadeDuration = duration;
	}

	public void setRippleHover(boolean hover) {
		rippleHover = hover;
	}

	public void setRippleOverlay(boolean overlay) {
		rippleOverlay = overlay;
	}

	public void setRippleDelayClick(boolean delayClick) {
		rippleDelayClick = delayClick;
	}

	public void setRippleRoundedCorners(int radius) {
		rippleRoundedCorners = radius;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				centerX = event.getX();
				centerY = event.getY();
				hovering = rippleHover;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				hovering = false;
				startRipple();
				break;
			case MotionEvent.ACTION_CANCEL:
				hovering = false;
				invalidate();
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		if (rippleDelayClick && rippleDuration > 0) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					MaterialRippleLayout.super.performClick();
				}
			}, rippleDuration);
			return true;
		}
		return super.performClick();
	}

	private void startRipple() {
		if (animator != null) {
			animator.cancel();
		}
		float dx = Math.max(centerX, getWidth() - centerX);
		float dy = Math.max(centerY, getHeight() - centerY);
		final float endRadius = (float) Math.sqrt(dx * dx + dy * dy);
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(rippleDuration + rippleFadeDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float playTime = animation.getAnimatedFraction() * (rippleDuration + rippleFadeDuration);
				radius = endRadius * Math.min(1f, playTime / Math.max(1, rippleDuration));
				float fade = playTime <= rippleDuration ? 1f
						: 1f - (playTime - rippleDuration) / Math.max(1, rippleFadeDuration);
				currentAlpha = (int) (rippleAlpha * Math.max(0f, fade));
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				radius = 0;
				currentAlpha = 0;
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!rippleOverlay) {
			drawRipple(canvas);
		}
		super.dispatchDraw(canvas);
		if (rippleOverlay) {
			drawRipple(canvas);
		}
	}

	private void drawRipple(Canvas canvas) {
		if (!hovering && (radius <= 0 || currentAlpha <= 0)) {
			return;
		}
		int save = canvas.save();
		if (rippleRoundedCorners > 0) {
			bounds.set(0, 0, getWidth(), getHeight());
			clip.reset();
			clip.addRoundRect(bounds, rippleRoundedCorners, rippleRoundedCorners, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		paint.setColor(rippleColor);
		if (hovering) {
			paint.setAlpha(rippleAlpha);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		} else {
			paint.setAlpha(currentAlpha);
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
		canvas.restoreToCount(save);
	}
}
