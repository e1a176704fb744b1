/*
 * Connects the views of a KeyChainPreviewActivity layout to that activity's fields, and later
 * clears them. The constructor finds each view under a source view by id, checks its type and
 * writes it into the activity's fields; unbind nulls those fields and drops the activity
 * reference. The imported R is the constraint library's resource class, so every id but one is
 * written with the app's R in full. The binding can be cleared only once.
 */
package com.pellaro.customization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.R;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.util.MaterialRippleLayout;
import com.readystatesoftware.viewbadger.BadgeView;

public class KeyChainPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and its null value marks the binding as
   * already cleared.
   */
  private KeyChainPreviewActivity target;

  @UiThread
  public KeyChainPreviewActivity_ViewBinding(KeyChainPreviewActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set for
    // the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyChainPreviewActivity_ViewBinding(KeyChainPreviewActivity target, View source) {
    this.target = target;

    // This single id is resolved through the imported constraint-library R, not the app's R.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", ViewGroup.class);
    // The app's R is written in full because the simple name R here refers to the imported
    // constraint-library class.
    target.mCustomizeImagesFrame = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.layout_images, "field 'mCustomizeImagesFrame'", FrameLayout.class);
    // Bound as a FrameLayout, so the activity's field and the layout's view must both be of that
    // type or the lookup throws.
    target.mCustomizeParent = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.customization_parent, "field 'mCustomizeParent'", FrameLayout.class);
    target.mProductIv = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.product_iv, "field 'mProductIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each ripple-layout wrapper and the button inside it are found separately and kept in
    // separate fields.
    target.material_add_lyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_add_lyt, "field 'material_add_lyt'", MaterialRippleLayout.class);
    target.mMaterialSingleLyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_add_single_lyt, "field 'mMaterialSingleLyt'", MaterialRippleLayout.class);
    target.mAdd_cart_btn_lyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.add_cart_btn_lyt, "field 'mAdd_cart_btn_lyt'", MaterialRippleLayout.class);
    target.mMaterial_plus_lyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_plus_lyt, "field 'mMaterial_plus_lyt'", MaterialRippleLayout.class);
    target.mMaterial_minus_lyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_minus_lyt, "field 'mMaterial_minus_lyt'", MaterialRippleLayout.class);
    // The bottom view-cart and buy-now controls are bound here, before the add-to-cart group that
    // follows.
    target.mMaterialCartLyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.bottom_viewcart_lyt, "field 'mMaterialCartLyt'", MaterialRippleLayout.class);
    target.mMaterialBuyNowLyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.bottom_buynow_lyt, "field 'mMaterialBuyNowLyt'", MaterialRippleLayout.class);
    target.mBuyNowBtn = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.buy_now_btn, "field 'mBuyNowBtn'", Button.class);
    target.mCartBtn = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.add_to_cart_btn, "field 'mCartBtn'", Button.class);
    target.mViewCartBtn = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.view_cart_btn, "field 'mViewCartBtn'", Button.class);
    target.mCartIV = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.add_to_cart_iv, "field 'mCartIV'", ImageButton.class);
    target.addSingle = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.addSingle, "field 'addSingle'", LinearLayout.class);
    target.lytData = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.lytData, "field 'lytData'", LinearLayout.class);
    target.materialCart = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.materialCart, "field 'materialCart'", ImageButton.class);
    target.mMaterialAddToCart = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.materialAdd, "field 'mMaterialAddToCart'", Button.class);
    target.mMaterialAddSingle = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_add_single, "field 'mMaterialAddSingle'", ImageButton.class);
    target.mMaterialPlus = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_plus, "field 'mMaterialPlus'", ImageButton.class);
    target.mMaterialMinus = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.material_minus, "field 'mMaterialMinus'", ImageButton.class);
    target.deliveryLyt = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.deliveryChargeLyt, "field 'deliveryLyt'", LinearLayout.class);
    // The badge is looked up by the badge_cart id and must be a BadgeView in the layout.
    target.badgeCart = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.badge_cart, "field 'badgeCart'", BadgeView.class);
    target.lytAmount = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.amtLyt, "field 'lytAmount'", LinearLayout.class);
    // findRequiredViewAsType throws if the fabEdt id is missing, naming this field in its message.
    target.etQtyText = Utils.findRequiredViewAsType(source, com.pellaro.digitalcatalogue.R.id.fabEdt, "field 'etQtyText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be nulled after the member reference is gone.
    KeyChainPreviewActivity target = this.target;
    // Calling unbind a second time throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order; any new binding needs a
    // matching null here.
    target.mParent = null;
    target.mCustomizeImagesFrame = null;
    target.mCustomizeParent = null;
    target.mProductIv = null;
    target.mToolbar = null;
    target.material_add_lyt = null;
    target.mMaterialSingleLyt = null;
    target.mAdd_cart_btn_lyt = null;
    target.mMaterial_plus_lyt = null;
    target.mMaterial_minus_lyt = null;
    target.mMaterialCartLyt = null;
    target.mMaterialBuyNowLyt = null;
    target.mBuyNowBtn = null;
    target.mCartBtn = null;
    target.mViewCartBtn = null;
    target.mCartIV = null;
    target.addSingle = null;
    target.lytData = null;
    target.materialCart = null;
    target.mMaterialAddToCart = null;
    target.mMaterialAddSingle = null;
    target.mMaterialPlus = null;
    target.mMaterialMinus = null;
    target.deliveryLyt = null;
    target.badgeCart = null;
    target.lytAmount = null;
    target.etQtyText = null;
  }
}
