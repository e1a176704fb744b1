/*
 * Builds a one-off flight animation from settings made through chained setters, which must all be
 * set before startAnimation. startAnimation snapshots the target into a round bitmap through
 * circle. It adds an ImageView holding that bitmap to the window's decor view. It then animates
 * the ImageView's translation and scale together, from the target's centre to the destination's
 * centre. The ImageView is removed when the set ends, and the caller's listener, if there is one,
 * is added after that removal listener.
 */
package com.pellaro.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * "Fly to cart": a round copy of the target view's picture leaves from where the target is, shrinks
 * and flies onto the destination view, then disappears. The copy is drawn in the activity's window
 * over everything else; the listener hears the flight's start and end.
 */
public class CircleAnimationUtil {

    private Activity mActivity;
    private View mTarget;
    private View mDest;
    /**
     * Flight time in milliseconds when setMoveDuration is not called.
     */
    private long mMoveDuration = 1000;
    private Animator.AnimatorListener mListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        mTarget = view;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        mDest = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(long duration) {
        mMoveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    public void startAnimation() {
        // Without an activity, both views and a laid-out target there is nothing to draw. A zero
        // width or height would also make Bitmap.createBitmap throw, so the call does nothing
        // instead.
        if (mActivity == null || mTarget == null || mDest == null || mTarget.getWidth() == 0 || mTarget.getHeight() == 0) {
            return;
        }
        final ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        // The flyer is a square as wide as the target's shorter side: a 200 x 100 target gives a
        // 100 px circle.
        int size = Math.min(mTarget.getWidth(), mTarget.getHeight());
        final ImageView flyer = new ImageView(mActivity);
        flyer.setImageBitmap(circle(mTarget, size));
        // Added with no position, the flyer sits at the root's top-left corner, so its translation
        // alone places it. Being added last, it draws above the other children.
        root.addView(flyer, new ViewGroup.LayoutParams(size, size));

        int[] from = new int[2];
        int[] to = new int[2];
        int[] origin = new int[2];
        mTarget.getLocationInWindow(from);
        mDest.getLocationInWindow(to);
        // Both views are located in window coordinates and made relative to the root by
        // subtracting the root's own location.
        root.getLocationInWindow(origin);
        // Centres the flyer on the target: a target at window x 300 with width 200 and a 100 px
        // flyer gives startX = 300 + (200 - 100) / 2 = 350. Scaling pivots on the view's centre by
        // default, so the same centring still holds at the end scale.
        float startX = from[0] - origin[0] + (mTarget.getWidth() - size) / 2f;
        float startY = from[1] - origin[1] + (mTarget.getHeight() - size) / 2f;
        float endX = to[0] - origin[0] + (mDest.getWidth() - size) / 2f;
        float endY = to[1] - origin[1] + (mDest.getHeight() - size) / 2f;
        // Shrinks the flyer to the destination's shorter side, but never below a tenth. A 48 px
        // destination and a 100 px flyer give 0.48; a 5 px destination would give 0.05, which is
        // raised to 0.1.
        float endScale = Math.max(0.1f, Math.min(mDest.getWidth(), mDest.getHeight()) / (float) size);

        AnimatorSet flight = new AnimatorSet();
        flight.playTogether(
                ObjectAnimator.ofFloat(flyer, View.TRANSLATION_X, startX, endX),
                ObjectAnimator.ofFloat(flyer, View.TRANSLATION_Y, startY, endY),
                ObjectAnimator.ofFloat(flyer, View.SCALE_X, 1f, endScale),
                ObjectAnimator.ofFloat(flyer, View.SCALE_Y, 1f, endScale));
        flight.setDuration(mMoveDuration);
        flight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Takes the flyer out of the window once the flight ends, including after a
                // cancel, since a cancelled animator also ends.
                root.removeView(flyer);
            }
        });
        if (mListener != null) {
            flight.addListener(mListener);
        }
        flight.start();
    }

    /** The view's picture, cut to a circle of the given diameter around its centre. */
    private static Bitmap circle(View view, int size) {
        // Draws the whole view, at its current size, into an offscreen bitmap.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(shot, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix shift = new android.graphics.Matrix();
        // Shifts the snapshot so its centre meets the circle's centre. For a 200 x 100 view and
        // size 100 the shift is (-50, 0), so columns 50 to 150 of the snapshot fill the circle.
        shift.setTranslate(-(view.getWidth() - size) / 2f, -(view.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        // Only pixels inside the circle are painted, so the corners of the new square bitmap stay
        // transparent.
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }
}
