/*
 * Tracks one gesture at a time in instance fields. ACTION_DOWN records the start and, only if
 * canDismiss agrees for the token, creates the VelocityTracker whose presence every later event
 * checks. ACTION_MOVE decides when the gesture becomes a swipe and then moves and fades the view.
 * ACTION_UP chooses between dismissing and sliding back, and ACTION_CANCEL always slides back.
 * reset clears the gesture state after UP or CANCEL, and performDismiss runs after the slide-out
 * to collapse the height and call onDismiss.
 */
package com.pellaro.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Makes a view dismissable by swiping it sideways: it follows the finger and fades; let go past
 * half its width, or flung, it slides out, its height collapses and the callbacks' onDismiss gets
 * the view and its token. Otherwise it slides back. Taps still reach the view.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;
    private final View mView;
    private final Object mToken;
    private final DismissCallbacks mCallbacks;
    /**
     * Starts at 1 and is read again from the view on every event while it is below 2. A listener
     * attached before layout therefore picks up the real width once the view is measured.
     */
    private int viewWidth = 1;
    /**
     * translationX is how far the finger has moved the view. It is added back to each event's x,
     * so coordinates stay as if the view had not moved.
     */
    private float downX, downY, translationX;
    private boolean swiping;
    /**
     * Equal to slop in the direction of the swipe. It is subtracted so the view starts moving from
     * where swiping began, instead of jumping by slop.
     */
    private int swipingSlop;
    private VelocityTracker velocityTracker;

    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        slop = vc.getScaledTouchSlop();
        // A fling must be at least sixteen times the system's minimum fling speed to count.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mView = view;
        mToken = token;
        mCallbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        event.offsetLocation(translationX, 0);
        if (viewWidth < 2) {
            viewWidth = mView.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // When dismissing is not allowed no tracker is made, and every later event of this
                // gesture falls through untouched.
                if (mCallbacks.canDismiss(mToken)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Returning false lets the view handle the press itself, so taps and clicks still
                // work.
                return false;
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Velocity is in pixels per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses towards its own side. With a 400 px view, a
                // deltaX of 250 dismisses to the right, while -150 does not.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // a fling counts only in the direction of the swipe
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // A fling that qualifies but runs against the drag leaves dismiss false. For
                    // example, velocityX 2000 after deltaX -30 does not dismiss, and the view
                    // slides back below.
                    dismissRight = velocityX > 0;
                }
                if (dismiss) {
                    // Slides the view a full width off its side and fades it out. The collapse
                    // starts only when that slide ends.
                    mView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                            .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    // Only a view that was actually swiped is slid back; a plain tap leaves the
                    // view untouched.
                    mView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                // reset recycles the tracker, so it runs only on paths where a tracker exists.
                reset();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    break;
                }
                // A cancelled gesture never dismisses: the view returns to its place and to full
                // opacity.
                mView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                reset();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // Swiping starts only when the drag is past slop horizontally and less than half
                // as far vertically. With slop 8, a drag of (20, 9) starts a swipe and (20, 11)
                // does not.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = deltaX > 0 ? slop : -slop;
                    // Keeps the parent, such as a scrolling list, from taking over the rest of the
                    // gesture.
                    mView.getParent().requestDisallowInterceptTouchEvent(true);
                    // cancel the view's own press and click
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    translationX = deltaX;
                    mView.setTranslationX(deltaX - swipingSlop);
                    // Alpha falls to 0 at half the width. With a 400 px view, deltaX 100 gives 1 -
                    // 200/400 = 0.5, and any value outside 0 to 1 is clamped.
                    mView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the view's own touch handling out while it is being
                    // swiped.
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void reset() {
        // Must be called only while a tracker exists; recycling returns the tracker to the system
        // pool.
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    /** Collapses the view's height, then reports it and restores it for reuse. */
    private void performDismiss() {
        final ViewGroup.LayoutParams lp = mView.getLayoutParams();
        final int originalHeight = mView.getHeight();
        final int originalLpHeight = lp.height;
        // Animates the height down to 1 px, setting it on the layout params on each frame.
        ValueAnimator collapse = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        collapse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs while the view is still collapsed and transparent, before
                // anything is restored.
                mCallbacks.onDismiss(mView, mToken);
                mView.setAlpha(1f);
                mView.setTranslationX(0);
                // Restores the view's original layout height, which may be a size mode such as
                // WRAP_CONTENT rather than pixels, so the same view can be shown again.
                lp.height = originalLpHeight;
                mView.setLayoutParams(lp);
            }
        });
        collapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                mView.setLayoutParams(lp);
            }
        });
        collapse.start();
    }
}
