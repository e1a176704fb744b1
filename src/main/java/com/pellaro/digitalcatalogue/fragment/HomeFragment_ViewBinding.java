// Generated code from Butter Knife. Do not modify!
package com.pellaro.digitalcatalogue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pellaro.digitalcatalogue.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.relex.circleindicator.CircleIndicator;

/**
 * Sets HomeFragment's ten view fields and four click handlers from its inflated layout, and undoes
 * both in unbind. One instance serves one view of one fragment.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the first button so unbind can remove its listener; the next three fields do the same
   * for the other buttons.
   */
  private View view2131493628;

  private View view2131493633;

  private View view2131493632;

  private View view2131493629;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is missing
    // from source or the view has another type. A layout change therefore fails when binding, not
    // at a later use.
    target.mShowAllStores = Utils.findRequiredViewAsType(source, R.id.show_all_store_btn, "field 'mShowAllStores'", Button.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", ViewPager.class);
    target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_banner, "field 'mBannerIndicator'", CircleIndicator.class);
    target.mHiddenCategoryRv = Utils.findRequiredViewAsType(source, R.id.hided_category_rv, "field 'mHiddenCategoryRv'", RecyclerView.class);
    target.mmHiddenCategoryLyt = Utils.findRequiredViewAsType(source, R.id.hide_category_lyt, "field 'mmHiddenCategoryLyt'", LinearLayout.class);
    target.mProductFilterRv = Utils.findRequiredViewAsType(source, R.id.product_by_category_rv, "field 'mProductFilterRv'", RecyclerView.class);
    target.mSellerListLyt = Utils.findRequiredViewAsType(source, R.id.seller_lyt, "field 'mSellerListLyt'", LinearLayout.class);
    target.mSellerListRv = Utils.findRequiredViewAsType(source, R.id.sellers_rv, "field 'mSellerListRv'", RecyclerView.class);
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
    target.mShopByPriceLyt = Utils.findRequiredViewAsType(source, R.id.shop_by_price_lyt, "field 'mShopByPriceLyt'", LinearLayout.class);
    // family_btn, corporate_btn, love_btn and birthday_btn all call the same onClickShowAllStores,
    // which gets no argument saying which button was tapped.
    view = Utils.findRequiredView(source, R.id.family_btn, "method 'onClickShowAllStores'");
    view2131493628 = view;
    // After a click, the debouncing listener ignores further clicks on this or any other debounced
    // view until the main thread runs its posted re-enable. A double tap therefore calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowAllStores();
      }
    });
    view = Utils.findRequiredView(source, R.id.corporate_btn, "method 'onClickShowAllStores'");
    view2131493633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowAllStores();
      }
    });
    view = Utils.findRequiredView(source, R.id.love_btn, "method 'onClickShowAllStores'");
    view2131493632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowAllStores();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_btn, "method 'onClickShowAllStores'");
    view2131493629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowAllStores();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the fragment holds no views once its layout is gone; they stay null
    // until the next bind.
    target.mShowAllStores = null;
    target.mBannerPager = null;
    target.mBannerIndicator = null;
    target.mHiddenCategoryRv = null;
    target.mmHiddenCategoryLyt = null;
    target.mProductFilterRv = null;
    target.mSellerListLyt = null;
    target.mSellerListRv = null;
    target.mShimmerViewContainer = null;
    target.mShopByPriceLyt = null;

    // Removing each listener also releases the anonymous listener objects, which keep a reference
    // to the fragment.
    view2131493628.setOnClickListener(null);
    view2131493628 = null;
    view2131493633.setOnClickListener(null);
    view2131493633 = null;
    view2131493632.setOnClickListener(null);
    view2131493632 = null;
    view2131493629.setOnClickListener(null);
    view2131493629 = null;
  }
}
