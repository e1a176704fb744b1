package com.myandroid.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * Product picture laid over the camera preview: it keeps the picture's proportions and is at most
 * half the screen's width and height, so that it can be moved and scaled from there.
 */
public class myView extends AppCompatImageView {

    public myView(Context context) {
        super(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
        setMaxWidth(width / 2);
        setMaxHeight(height / 2);
    }
}
