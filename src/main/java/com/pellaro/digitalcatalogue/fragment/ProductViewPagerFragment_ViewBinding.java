/*
 * Wires ProductViewPagerFragment to its layout: the constructor looks up each view by id in the
 * source view and stores it in the matching field of the target. Four of these views also get
 * click listeners that forward to the target's onCartClicked, onScrollLeft or onScrollRight.
 * unbind clears every field and listener. It can run only once, because it nulls target and a
 * second call then throws IllegalStateException.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class ProductViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null value to detect a repeated call.
   */
  private ProductViewPagerFragment target;

  /**
   * This field and the three below keep the views given click listeners, so unbind can detach
   * those listeners later.
   */
  private View view2131296324;

  private View view2131296323;

  private View view2131297094;

  private View view2131297544;

  @UiThread
  public ProductViewPagerFragment_ViewBinding(final ProductViewPagerFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.mSubCategoryTab = Utils.findRequiredViewAsType(source, R.id.subcategory_tabs, "field 'mSubCategoryTab'", RecyclerView.class);
    target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.category_tabs, "field 'mCategoryTab'", RecyclerView.class);
    target.mProductRv = Utils.findRequiredViewAsType(source, R.id.product_rv, "field 'mProductRv'", RecyclerView.class);
    target.mProductFilterRv = Utils.findRequiredViewAsType(source, R.id.product_filter_rv, "field 'mProductFilterRv'", RecyclerView.class);
    target.deliveryLyt = Utils.findRequiredViewAsType(source, R.id.deliveryChargeLyt, "field 'deliveryLyt'", LinearLayout.class);
    target.mTVTotalCount = Utils.findRequiredViewAsType(source, R.id.total_quantity_Tv, "field 'mTVTotalCount'", TextView.class);
    target.mTVTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'mTVTotalAmount'", TextView.class);
    target.mTVDeliveryCharge = Utils.findRequiredViewAsType(source, R.id.tv_deliveryCharge, "field 'mTVDeliveryCharge'", TextView.class);
    target.materialCart = Utils.findRequiredViewAsType(source, R.id.materialCart, "field 'materialCart'", ImageButton.class);
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", BadgeView.class);
    target.lytAmount = Utils.findRequiredViewAsType(source, R.id.amtLyt, "field 'lytAmount'", LinearLayout.class);
    target.loadMoreIndicator = Utils.findRequiredViewAsType(source, R.id.loadmoreindicator, "field 'loadMoreIndicator'", ProgressBar.class);
    target.mLayoutAmountData = Utils.findRequiredViewAsType(source, R.id.lytData, "field 'mLayoutAmountData'", LinearLayout.class);
    // The view is found and cast in two steps so the untyped reference can be kept for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.add_to_cart_iv, "field 'mViewCartIv' and method 'onCartClicked'");
    target.mViewCartIv = Utils.castView(view, R.id.add_to_cart_iv, "field 'mViewCartIv'", ImageButton.class);
    view2131296324 = view;
    // DebouncingOnClickListener guards against repeated rapid clicks before passing the view to
    // the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClicked(p0);
      }
    });
    // The cart button and the cart image above both call onCartClicked with the clicked view, so
    // the handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn, "field 'mViewCartBtn' and method 'onCartClicked'");
    target.mViewCartBtn = Utils.castView(view, R.id.add_to_cart_btn, "field 'mViewCartBtn'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClicked(p0);
      }
    });
    // The left and right scroll views forward their clicks to onScrollLeft and onScrollRight.
    view = Utils.findRequiredView(source, R.id.left_icon_scroll, "field 'mLeftImageScrol' and method 'onScrollLeft'");
    target.mLeftImageScrol = Utils.castView(view, R.id.left_icon_scroll, "field 'mLeftImageScrol'", ImageView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_scroll, "field 'mRightImageScrol' and method 'onScrollRight'");
    target.mRightImageScrol = Utils.castView(view, R.id.right_icon_scroll, "field 'mRightImageScrol'", ImageView.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollRight(p0);
      }
    });
    // The remaining views are bound without listeners.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.mylayout, "field 'mParent'", ViewGroup.class);
    target.mSelectionLayout = Utils.findRequiredViewAsType(source, R.id.selectionlayout, "field 'mSelectionLayout'", LinearLayout.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.cellone, "field 'one'", Button.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.celltwo, "field 'two'", Button.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.cellthree, "field 'three'", Button.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.cellfour, "field 'four'", Button.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.cellfive, "field 'five'", Button.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.cellsix, "field 'six'", Button.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.cellText, "field 'etNum'", EditText.class);
    target.mSubCategoryLyt = Utils.findRequiredViewAsType(source, R.id.subcategory_lyt, "field 'mSubCategoryLyt'", FrameLayout.class);
    target.mCategoryLyt = Utils.findRequiredViewAsType(source, R.id.category_lyt, "field 'mCategoryLyt'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewPagerFragment target = this.target;
    // Clearing target first makes any later unbind call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the fragment no longer refers to views of a
    // destroyed layout.
    target.mSubCategoryTab = null;
    target.mCategoryTab = null;
    target.mProductRv = null;
    target.mProductFilterRv = null;
    target.deliveryLyt = null;
    target.mTVTotalCount = null;
    target.mTVTotalAmount = null;
    target.mTVDeliveryCharge = null;
    target.materialCart = null;
    target.badgeCart = null;
    target.lytAmount = null;
    target.loadMoreIndicator = null;
    target.mLayoutAmountData = null;
    target.mViewCartIv = null;
    target.mViewCartBtn = null;
    target.mLeftImageScrol = null;
    target.mRightImageScrol = null;
    target.mParent = null;
    target.mSelectionLayout = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.etNum = null;
    target.mSubCategoryLyt = null;
    target.mCategoryLyt = null;

    // Removing the listeners drops the anonymous classes that refer to the target, and nulling the
    // fields releases the views themselves.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
  }
}
