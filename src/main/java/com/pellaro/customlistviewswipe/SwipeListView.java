/*
 * Decides for each touch whether it is a list scroll, a row swipe or a tap. onInterceptTouchEvent
 * records the down point and row and arms the long-press open. startsSwipe, called on moves from
 * both touch methods, sets swiping once a sideways move passes the slop. onTouchEvent then drags
 * the front view, and finishSwipe chooses between springing back, dismiss and reveal. openedFront
 * is the one row left open; reveal closes the previous one before opening another, so at most one
 * row is open at a time.
 */
package com.pellaro.customlistviewswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.pellaro.digitalcatalogue.R;

/**
 * ListView whose rows can be swiped sideways. A row's front view (id "front", or the row itself)
 * follows the finger; let go far enough and the swipe's action runs: reveal leaves the row open
 * by the width of its back view (id "back"), dismiss slides it out and reports it to the
 * listener's onDismiss, after which the row springs back (the listener removes it from the data
 * if it should go). A tap on a row is reported as onClickFrontView.
 */
public class SwipeListView extends ListView {

    /**
     * A mode that is none of BOTH, RIGHT and LEFT, including NONE, makes allowed return false and
     * blocks every swipe.
     */
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;
    /**
     * In finishSwipe, any action other than DISMISS or NONE falls through to reveal.
     */
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_DISMISS = 1;
    public static final int SWIPE_ACTION_NONE = 3;

    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private int swipeActionRight = SWIPE_ACTION_REVEAL;
    /**
     * Milliseconds for every slide of a row.
     */
    private long animationTime = 200;
    private boolean openOnLongPress = true;
    private boolean closeAllItemsWhenMoveList = true;
    private BaseSwipeListViewListener listener;

    /**
     * How far in pixels a finger may drift before the touch counts as a move, so that a slightly
     * shaky tap stays a tap.
     */
    private final int touchSlop;
    /**
     * State of the current touch; set on ACTION_DOWN and cleared by resetScrolling.
     */
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    /**
     * swiping means this touch drives a row; moved means the finger left the slop or the long
     * press fired, so the touch is no longer a tap.
     */
    private boolean swiping, moved;
    /**
     * The front view left translated open, or null when no row is open.
     */
    private View openedFront;
    private final Runnable longPressOpen = new Runnable() {
        @Override
        public void run() {
            // Runs after the long-press timeout unless the finger moved or lifted first, and opens
            // the row toward the left (direction -1).
            if (downFront != null && !moved) {
                moved = true;
                reveal(downFront, -1);
            }
        }
    };

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int action) {
        swipeActionLeft = action;
    }

    public void setSwipeActionRight(int action) {
        swipeActionRight = action;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
        this.openOnLongPress = openOnLongPress;
    }

    public void setSwipeCloseAllItemsWhenMoveList(boolean close) {
        closeAllItemsWhenMoveList = close;
    }

    /** Forgets a swipe in progress, e.g. after the list's data changed under it. */
    public void resetScrolling() {
        // Removing the pending long press keeps a stale row from opening after the reset.
        removeCallbacks(longPressOpen);
        swiping = false;
        moved = false;
        downFront = null;
        downPosition = INVALID_POSITION;
    }

    /** Slides an open row back shut. */
    public void closeOpenedItems() {
        if (openedFront != null) {
            // Clearing the listener stops a dismiss listener left from an earlier animation on
            // this view from firing again.
            openedFront.animate().translationX(0).setDuration(animationTime).setListener(null);
            openedFront = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts from a clean state; openedFront is kept so that a tap can
                // close the open row.
                resetScrolling();
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                if (downPosition != INVALID_POSITION) {
                    // ListView holds only the visible rows, so the child index is the position
                    // minus the first visible one: position 12 with 10 first visible is child 2.
                    View row = getChildAt(downPosition - getFirstVisiblePosition());
                    View front = row.findViewById(R.id.front);
                    downFront = front != null ? front : row;
                    if (openOnLongPress) {
                        postDelayed(longPressOpen, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    // Returning true takes the touch away from the rows; later events reach
                    // onTouchEvent with swiping set.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressOpen);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
                // the list stops its own handling of this touch
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                removeCallbacks(longPressOpen);
                // When a row is open, a tap only closes it; the click reaches the listener only
                // when no row is open.
                if (!moved && downPosition != INVALID_POSITION && listener != null) {
                    if (openedFront != null) {
                        closeOpenedItems();
                    } else {
                        listener.onClickFrontView(downPosition);
                    }
                }
            }
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move in a blocked direction, such as right in SWIPE_MODE_LEFT, holds the row
                // at 0 instead of dragging it.
                downFront.setTranslationX(allowed(dx) ? dx : 0);
                return true;
            case MotionEvent.ACTION_UP:
                finishSwipe(dx);
                // Cleared after finishing, so the next touch starts a fresh decision.
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel, such as a parent taking the touch, springs the row back and runs no
                // action.
                downFront.animate().translationX(0).setDuration(animationTime).setListener(null);
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Follows a moving finger: a vertical move past the slop scrolls the list (closing an open
     * row), a sideways one in an allowed direction starts swiping the row, and returns true.
     */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Within the slop on both axes, the gesture is not decided yet.
        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
            return false;
        }
        moved = true;
        removeCallbacks(longPressOpen);
        // A mostly vertical move is a list scroll; moved is already set, so lifting the finger is
        // not a tap.
        if (Math.abs(dy) > Math.abs(dx)) {
            if (closeAllItemsWhenMoveList) {
                closeOpenedItems();
            }
            return false;
        }
        if (downFront != null && allowed(dx)) {
            swiping = true;
            // Keeps parent views from taking the touch while the row is being dragged.
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    private boolean allowed(float dx) {
        switch (swipeMode) {
            case SWIPE_MODE_BOTH:
                return true;
            case SWIPE_MODE_RIGHT:
                return dx > 0;
            case SWIPE_MODE_LEFT:
                return dx < 0;
            default:
                return false;
        }
    }

    private void finishSwipe(float dx) {
        final View front = downFront;
        final int position = downPosition;
        // The sign of dx picks the action: right uses swipeActionRight, while left and 0 use
        // swipeActionLeft.
        int action = dx > 0 ? swipeActionRight : swipeActionLeft;
        // Dragging the open row means it no longer counts as open, whatever follows.
        if (front == openedFront) {
            openedFront = null;
        }
        // The threshold is a third of the list width. On a 900px list, a 250px drag springs back
        // and a 320px drag runs the action.
        if (Math.abs(dx) < getWidth() / 3f || action == SWIPE_ACTION_NONE) {
            front.animate().translationX(0).setDuration(animationTime).setListener(null);
        } else if (action == SWIPE_ACTION_DISMISS) {
            front.animate().translationX(dx > 0 ? getWidth() : -getWidth()).setDuration(animationTime)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removing the listener stops later animations of this view, which
                            // ListView may reuse, from reporting onDismiss again.
                            front.animate().setListener(null);
                            // Reset at once so the reused view starts centred; the listener has to
                            // remove the item from the data if it should go.
                            front.setTranslationX(0);
                            if (listener != null) {
                                listener.onDismiss(new int[]{position});
                            }
                        }
                    });
        } else {
            reveal(front, dx > 0 ? 1 : -1);
        }
    }

    private void reveal(View front, int direction) {
        closeOpenedItems();
        Object row = front.getParent();
        // The front's parent is the row. When the front is the row itself, its parent is this
        // list, so no back view is looked up and the width falls back.
        View back = row instanceof View && row != this ? ((View) row).findViewById(R.id.back) : null;
        // Opens by the back view's width when it is laid out and narrower than the list, otherwise
        // by a third of the list. With a 900px list, a 240px back opens by 240px, and a back of
        // width 0 opens by 300px.
        int width = back != null && back.getWidth() > 0 && back.getWidth() < getWidth() ? back.getWidth() : getWidth() / 3;
        // direction -1 moves the front left and +1 moves it right.
        front.animate().translationX(direction * width).setDuration(animationTime).setListener(null);
        openedFront = front;
    }
}
