package com.pellaro.dclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellaro.digitalcatalogue.slider.DefaultViewUpdater;

/**
 * Horizontal card slider: the active card sits at activeCardLeft, the next ones follow to its
 * right one card width apart, and the cards already passed pile up to its left, cardsGap apart.
 * After every layout and scroll the view updater restyles each card from its position (0 for the
 * active card, negative for the passed ones).
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager {

    private final int activeCardLeft;
    private final int cardWidth;
    private final float cardsGap;
    private int scrollX = 0;
    private DefaultViewUpdater viewUpdater;

    public CardSliderLayoutManager(int activeCardLeft, int cardWidth, float cardsGap) {
        this.activeCardLeft = activeCardLeft;
        this.cardWidth = cardWidth;
        this.cardsGap = cardsGap;
        setViewUpdater(new DefaultViewUpdater(this));
    }

    public void setViewUpdater(DefaultViewUpdater updater) {
        viewUpdater = updater;
        updater.onLayoutManagerInitialized();
    }

    public int getActiveCardLeft() {
        return activeCardLeft;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public float getCardsGap() {
        return cardsGap;
    }

    /** Adapter position of the card at the active place. */
    public int getActiveCardPosition() {
        return cardWidth <= 0 ? 0 : Math.round((float) scrollX / cardWidth);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(cardWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollX = Math.max(0, Math.min(scrollX, maxScroll(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollX + dx, maxScroll(state.getItemCount())));
        int consumed = target - scrollX;
        scrollX = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollX = position * cardWidth;
        requestLayout();
    }

    private int maxScroll(int itemCount) {
        return Math.max(0, (itemCount - 1) * cardWidth);
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (cardWidth <= 0) {
            return;
        }
        for (int position = 0; position < itemCount; position++) {
            float offset = (float) (position * cardWidth - scrollX) / cardWidth;
            int left;
            if (offset < 0) {
                // passed cards pile up to the left of the active one
                left = activeCardLeft + Math.round(offset * cardsGap);
                if (left + cardWidth < 0) {
                    continue;
                }
            } else {
                left = activeCardLeft + Math.round(offset * cardWidth);
                if (left > getWidth()) {
                    break;
                }
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, getWidth() - cardWidth, 0);
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + cardWidth, top + getDecoratedMeasuredHeight(view));
            viewUpdater.updateView(view, offset);
        }
    }
}
