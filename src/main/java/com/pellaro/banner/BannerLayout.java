/*
 * Wraps a horizontal RecyclerView with a PagerSnapHelper so it settles on one page at a time. A
 * main-thread Handler drives it by posting nextPage every 4 seconds. The runnable is scheduled
 * when the view attaches to a window and removed when it detaches, so it runs only while the
 * banner is attached.
 */
package com.pellaro.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Promo banner: a horizontal RecyclerView showing one page at a time that moves on to the next
 * page by itself every few seconds, back to the first after the last, while it is on screen.
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 4000;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The next page is the one after the first fully visible page, wrapping to 0 after
                // the last: with 5 pages, page 4 goes to 0. A -1, meaning no page is fully
                // visible, also restarts at 0.
                int next = current < 0 || current + 1 >= adapter.getItemCount() ? 0 : current + 1;
                recyclerView.smoothScrollToPosition(next);
            }
            // The runnable reposts itself even when there is nothing to scroll, so pages added to
            // the adapter later start moving without another trigger.
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from starting a second chain of nextPage posts.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /** Told which banner page was tapped. */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
