/*
 * Binds the filter activity's views from a root view into its fields and wires click handlers to
 * the apply, clear and search-clear controls, then undoes all of it on unbind. The two-argument
 * constructor looks up each id, checks its type, stores it on the target, and keeps the three
 * clickable views so unbind can still reach them after the target's fields are nulled. The
 * one-argument form uses the window's decor view as that root. unbind works once only: it clears
 * the target first, so a second call throws IllegalStateException.
 */
package com.pellaro.digitalcatalogue.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appyvet.rangebar.RangeBar;
import com.pellaro.digitalcatalogue.R;

public class FIlterActivity_ViewBinding implements Unbinder {
    private FIlterActivity target;

    /**
     * Kept apart from the target's fields so unbind can remove each listener even after those
     * fields have been set to null.
     */
    private View mApplyFilterBtnView;
    private View mClearFilterBtnView;
    private View mSearchClearView;

    @UiThread
    public FIlterActivity_ViewBinding(FIlterActivity target) {
        // The decor view is the top of the window's hierarchy, so every id in the activity layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FIlterActivity_ViewBinding(final FIlterActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not of the given class; the quoted description
        // names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.mTVPrice = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mTVPrice'", TextView.class);
        target.mTVMinValue = Utils.findRequiredViewAsType(source, R.id.min_value_tv, "field 'mTVMinValue'", TextView.class);
        target.mTVMaxValue = Utils.findRequiredViewAsType(source, R.id.max_value_tv, "field 'mTVMaxValue'", TextView.class);
        // One lookup serves as both the field value and the click source, so the description names
        // the field and the method for the failure message.
        View view = Utils.findRequiredView(source, R.id.apply_filter_btn, "field 'mBTNApplyFilter' and method 'onClickFilter'");
        target.mBTNApplyFilter = Utils.castView(view, R.id.apply_filter_btn, "field 'mBTNApplyFilter'", Button.class);
        mApplyFilterBtnView = view;
        // The debouncing listener ignores a click that arrives before the previous click has been
        // released, so a quick double tap calls onClickFilter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_filter_btn, "field 'mBTNClearFilter' and method 'onClickClear'");
        // The clear control is cast to TextView rather than Button, so the layout may use any
        // TextView subclass for it.
        target.mBTNClearFilter = Utils.castView(view, R.id.clear_filter_btn, "field 'mBTNClearFilter'", TextView.class);
        mClearFilterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear(p0);
            }
        });
        target.price_filter_layout = Utils.findRequiredViewAsType(source, R.id.price_filter_layout, "field 'price_filter_layout'", LinearLayout.class);
        target.mRangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'mRangeBar'", RangeBar.class);
        view = Utils.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClickClear'");
        target.mSearchClear = Utils.castView(view, R.id.search_clear, "field 'mSearchClear'", ImageButton.class);
        mSearchClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls the no-argument onClickClear overload, while the clear button passes
                // the clicked view to the one-argument form.
                target.onClickClear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FIlterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared so that any later call hits the guard above.
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.mTVPrice = null;
        target.mTVMinValue = null;
        target.mTVMaxValue = null;
        target.mBTNApplyFilter = null;
        target.mBTNClearFilter = null;
        target.price_filter_layout = null;
        target.mRangeBar = null;
        target.mSearchClear = null;

        // Removing each listener drops its reference to the activity held by the anonymous class.
        mApplyFilterBtnView.setOnClickListener(null);
        mApplyFilterBtnView = null;
        mClearFilterBtnView.setOnClickListener(null);
        mClearFilterBtnView = null;
        mSearchClearView.setOnClickListener(null);
        mSearchClearView = null;
    }
}
