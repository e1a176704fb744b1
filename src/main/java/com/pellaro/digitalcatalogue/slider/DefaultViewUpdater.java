package com.pellaro.digitalcatalogue.slider;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.pellaro.dclist.CardSliderLayoutManager;

/**
 * Styles the cards of a CardSliderLayoutManager from their position: the active card (0) and
 * the coming ones are full size, opaque and on top; each card already passed is smaller, paler and
 * lower. Subclasses restyle alpha or elevation through onUpdateViewAlpha and onUpdateViewZ.
 */
public class DefaultViewUpdater {

    private static final float SCALE_STEP = 0.1f;
    private static final float MIN_SCALE = 0.7f;
    private static final float ALPHA_STEP = 0.3f;
    private static final float Z_CENTER = 16f;

    protected final CardSliderLayoutManager layoutManager;

    public DefaultViewUpdater(CardSliderLayoutManager lm) {
        layoutManager = lm;
    }

    public void onLayoutManagerInitialized() {
    }

    /** position: 0 for the active card, negative for passed cards, positive for coming ones. */
    public void updateView(@NonNull View view, float position) {
        float passed = position < 0 ? -position : 0;
        float scale = Math.max(MIN_SCALE, 1f - passed * SCALE_STEP);
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        onUpdateViewAlpha(view, Math.max(0f, 1f - passed * ALPHA_STEP));
        onUpdateViewZ(view, position < 0 ? Z_CENTER - passed : Z_CENTER - position * 0.01f);
    }

    protected void onUpdateViewAlpha(@NonNull View view, float alpha) {
        view.setAlpha(alpha);
    }

    protected void onUpdateViewZ(@NonNull View view, float z) {
        ViewCompat.setZ(view, z);
    }
}
