/*
 * Turns raw touches into translation, scale and rotation of the touched view. One pointer drags
 * it, and two pinch and twist it around their midpoint. toParent first maps every position through
 * the view's current transform into parent coordinates. Each step then applies only the change
 * since the last event, kept in lastX/lastY, lastDistance and lastAngle. Whenever the set of
 * fingers changes, startDrag or startPinch re-reads those baselines so the view does not jump.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that lets the user move a view with one finger, and scale and rotate it with two
 * (pinch and twist), around its centre. Finger positions are taken in the parent's coordinates,
 * so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * The scale is clamped to between 0.3 and 5 times, so a pinch can neither shrink the view to
     * nothing nor grow it without bound.
     */
    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 5f;

    private final float[] point = new float[2];
    private float lastX, lastY;
    private float lastDistance, lastAngle;
    /**
     * The pointer that drives a one-finger drag. It is kept by id rather than index because
     * indices shift when other fingers lift.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                startDrag(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    startPinch(view, event, 0, 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    pinch(view, event);
                } else {
                    int index = event.findPointerIndex(activePointerId);
                    if (index >= 0) {
                        drag(view, event, index);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // carry on with the fingers that stay down
                int up = event.getActionIndex();
                // If pointer index 0 lifts, index 1 becomes the drag pointer; if any other index
                // lifts, index 0 stays.
                int remaining = up == 0 ? 1 : 0;
                activePointerId = event.getPointerId(remaining);
                if (event.getPointerCount() > 2) {
                    // With three or more pointers down before the lift, the pinch restarts from
                    // the remaining pointer and one more still down. A lift at index 0 or 1 pairs
                    // it with index 2, any other lift with index 1.
                    startPinch(view, event, remaining, up <= 1 ? 2 : 1);
                } else {
                    startDrag(view, event, remaining);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event, int index) {
        toParent(view, event, index);
        lastX = point[0];
        lastY = point[1];
    }

    private void drag(View view, MotionEvent event, int index) {
        toParent(view, event, index);
        view.setTranslationX(view.getTranslationX() + point[0] - lastX);
        view.setTranslationY(view.getTranslationY() + point[1] - lastY);
        // the view moved with the finger, so the finger's point in the parent stays where it is
        lastX = point[0];
        lastY = point[1];
    }

    private void startPinch(View view, MotionEvent event, int first, int second) {
        toParent(view, event, first);
        float x0 = point[0], y0 = point[1];
        toParent(view, event, second);
        lastX = (x0 + point[0]) / 2;
        lastY = (y0 + point[1]) / 2;
        lastDistance = (float) Math.hypot(point[0] - x0, point[1] - y0);
        lastAngle = (float) Math.toDegrees(Math.atan2(point[1] - y0, point[0] - x0));
    }

    private void pinch(View view, MotionEvent event) {
        toParent(view, event, 0);
        float x0 = point[0], y0 = point[1];
        toParent(view, event, 1);
        float midX = (x0 + point[0]) / 2;
        float midY = (y0 + point[1]) / 2;
        float distance = (float) Math.hypot(point[0] - x0, point[1] - y0);
        float angle = (float) Math.toDegrees(Math.atan2(point[1] - y0, point[0] - x0));
        // The new scale is the current scale times the ratio of finger distances. Fingers going
        // from 100 px to 120 px apart turn a scale of 1.0 into 1.2. A zero distance is skipped so
        // there is no division by zero.
        if (lastDistance > 0 && distance > 0) {
            float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * distance / lastDistance));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        view.setRotation(view.getRotation() + angle - lastAngle);
        view.setTranslationX(view.getTranslationX() + midX - lastX);
        view.setTranslationY(view.getTranslationY() + midY - lastY);
        lastX = midX;
        lastY = midY;
        lastDistance = distance;
        lastAngle = angle;
    }

    /** Puts the pointer's position, in the parent's coordinates, into point. */
    private void toParent(View view, MotionEvent event, int index) {
        point[0] = event.getX(index);
        point[1] = event.getY(index);
        // getMatrix holds the view's translation, scale and rotation about its pivot. Mapping
        // through it and adding left/top gives the point as the parent sees it, whatever the
        // view's current transform.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
    }
}
