/*
 * Keeps the size set by the caller as an upper bound. On every layout it measures the text with a
 * StaticLayout at falling sizes until the text fits the inner height. setTextSize records a new
 * bound, and both setTextSize and onTextChanged request a layout so the fit is redone. The
 * resizing flag tells the view's own shrinking apart from the caller's size changes.
 */
package com.pellaro.customization.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text, from the size it was given down to 8sp at the least, until the
 * whole text fits its width and height.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private float maxTextSize;
    private final float minTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the XML attributes, or the default size, is the first upper bound.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Only the caller's changes move the bound. The shrink in onLayout sets resizing, so a
        // fitted size never lowers the bound for good.
        if (!resizing) {
            maxTextSize = getTextSize();
            requestLayout();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The space inside the padding and compound drawables, which is all the text can use.
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0 || getText().length() == 0) {
            return;
        }
        float size = maxTextSize;
        // A copy, so measuring at trial sizes leaves the paint the view draws with unchanged.
        TextPaint paint = new TextPaint(getPaint());
        // Steps down one pixel at a time and is clamped at the minimum. For example, from 40px
        // with a minimum of 16px (8sp at density 2), it takes at most 24 steps.
        while (size > minTextSize && textHeight(paint, size, width) > height) {
            size = Math.max(minTextSize, size - 1);
        }
        if (size != getTextSize()) {
            // Set around the call so the setTextSize override above leaves maxTextSize alone.
            resizing = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            resizing = false;
        }
    }

    /**
     * The height of the text wrapped to width at the given size, using the view's line spacing;
     * the width is fixed, so only the height decides whether the text fits.
     */
    private int textHeight(TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        return new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true).getHeight();
    }
}
