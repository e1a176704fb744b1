/*
 * Restyles each card in a slider as it moves. Alpha updates cross-fade the card's first two child
 * views, and depth updates become card elevation on versions before Lollipop, falling back to the
 * inherited handling otherwise.
 */
package com.pellaro.dclist;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.pellaro.digitalcatalogue.slider.DefaultViewUpdater;

public class CardsUpdater extends DefaultViewUpdater {

    public CardsUpdater(final CardSliderLayoutManager lm) {
        super(lm);
    }

    @Override
    public void onLayoutManagerInitialized() {
        super.onLayoutManagerInitialized();
    }

    @Override
    protected void onUpdateViewAlpha(@NonNull final View view, final float alpha) {
        CardView v = (CardView) view;
        View child = v.getChildAt(1);
        View firstchild = v.getChildAt(0);
        boolean back = alpha < 1f;
        if (back) {
            ViewCompat.setAlpha(child, 0.9f - alpha);
            ViewCompat.setAlpha(firstchild, 0.3f + alpha);
        } else {
            if (ViewCompat.getAlpha(child) != 0f) {
                ViewCompat.setAlpha(child, 0f);
            }
            if (ViewCompat.getAlpha(firstchild) != 1f) {
                ViewCompat.setAlpha(firstchild, 1f);
            }
        }

    }

    @Override
    protected void onUpdateViewZ(@NonNull final View view, final float z) {
        // Below Lollipop the elevation is set on the card instead
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CardView v = (CardView) view;
            // Negative depth becomes no elevation, for example z -4 gives 0.
            v.setCardElevation(Math.max(0, z));
        } else {
            super.onUpdateViewZ(view, z);
        }
    }
}
