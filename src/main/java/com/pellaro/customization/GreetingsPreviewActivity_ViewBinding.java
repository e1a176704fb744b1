/*
 * Connects the views of a GreetingsPreviewActivity layout to that activity's fields, and later
 * clears them. The constructor looks up each id under a source view, checks its type and assigns
 * it straight into the activity's fields, so those fields must be reachable from this package.
 * unbind nulls the same fields and drops the activity reference, and it may be called only once.
 */
package com.pellaro.customization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;
import com.milalor.util.MaterialRippleLayout;
import com.readystatesoftware.viewbadger.BadgeView;

public class GreetingsPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses its null value to detect a second
   * call.
   */
  private GreetingsPreviewActivity target;

  @UiThread
  public GreetingsPreviewActivity_ViewBinding(GreetingsPreviewActivity target) {
    // Binds against the window's whole decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingsPreviewActivity_ViewBinding(GreetingsPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'mPreviewIv'", ImageView.class);
    target.mPreviewMugRightIv = Utils.findRequiredViewAsType(source, R.id.preview_mug_right, "field 'mPreviewMugRightIv'", ImageView.class);
    target.mPreviewMugLeftIv = Utils.findRequiredViewAsType(source, R.id.preview_mug_left, "field 'mPreviewMugLeftIv'", ImageView.class);
    target.mParentLyts = Utils.findRequiredViewAsType(source, R.id.layout_previews, "field 'mParentLyts'", LinearLayout.class);
    target.mCustomizeParent = Utils.findRequiredViewAsType(source, R.id.customization_parent, "field 'mCustomizeParent'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Several controls are bound twice over: once as the MaterialRippleLayout wrapper and once as
    // the button inside it, as separate fields.
    target.material_add_lyt = Utils.findRequiredViewAsType(source, R.id.material_add_lyt, "field 'material_add_lyt'", MaterialRippleLayout.class);
    target.mMaterialSingleLyt = Utils.findRequiredViewAsType(source, R.id.material_add_single_lyt, "field 'mMaterialSingleLyt'", MaterialRippleLayout.class);
    target.mAdd_cart_btn_lyt = Utils.findRequiredViewAsType(source, R.id.add_cart_btn_lyt, "field 'mAdd_cart_btn_lyt'", MaterialRippleLayout.class);
    target.mMaterial_plus_lyt = Utils.findRequiredViewAsType(source, R.id.material_plus_lyt, "field 'mMaterial_plus_lyt'", MaterialRippleLayout.class);
    target.mMaterial_minus_lyt = Utils.findRequiredViewAsType(source, R.id.material_minus_lyt, "field 'mMaterial_minus_lyt'", MaterialRippleLayout.class);
    target.mCartBtn = Utils.findRequiredViewAsType(source, R.id.add_to_cart_btn, "field 'mCartBtn'", Button.class);
    target.mViewCartBtn = Utils.findRequiredViewAsType(source, R.id.view_cart_btn, "field 'mViewCartBtn'", Button.class);
    target.mCartIV = Utils.findRequiredViewAsType(source, R.id.add_to_cart_iv, "field 'mCartIV'", ImageButton.class);
    target.addSingle = Utils.findRequiredViewAsType(source, R.id.addSingle, "field 'addSingle'", LinearLayout.class);
    target.lytData = Utils.findRequiredViewAsType(source, R.id.lytData, "field 'lytData'", LinearLayout.class);
    target.materialCart = Utils.findRequiredViewAsType(source, R.id.materialCart, "field 'materialCart'", ImageButton.class);
    target.mMaterialAddToCart = Utils.findRequiredViewAsType(source, R.id.materialAdd, "field 'mMaterialAddToCart'", Button.class);
    target.mMaterialAddSingle = Utils.findRequiredViewAsType(source, R.id.material_add_single, "field 'mMaterialAddSingle'", ImageButton.class);
    target.mMaterialPlus = Utils.findRequiredViewAsType(source, R.id.material_plus, "field 'mMaterialPlus'", ImageButton.class);
    target.mMaterialMinus = Utils.findRequiredViewAsType(source, R.id.material_minus, "field 'mMaterialMinus'", ImageButton.class);
    target.deliveryLyt = Utils.findRequiredViewAsType(source, R.id.deliveryChargeLyt, "field 'deliveryLyt'", LinearLayout.class);
    // The badge is a BadgeView found by id like the rest, so the layout must declare it under
    // badge_cart.
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", BadgeView.class);
    target.lytAmount = Utils.findRequiredViewAsType(source, R.id.amtLyt, "field 'lytAmount'", LinearLayout.class);
    // The quantity field is bound from the fabEdt id, so the layout must keep that id for it.
    target.etQtyText = Utils.findRequiredViewAsType(source, R.id.fabEdt, "field 'etQtyText'", EditText.class);
    target.mMaterialCartLyt = Utils.findRequiredViewAsType(source, R.id.bottom_viewcart_lyt, "field 'mMaterialCartLyt'", MaterialRippleLayout.class);
    target.mMaterialBuyNowLyt = Utils.findRequiredViewAsType(source, R.id.bottom_buynow_lyt, "field 'mMaterialBuyNowLyt'", MaterialRippleLayout.class);
    target.mBuyNowBtn = Utils.findRequiredViewAsType(source, R.id.buy_now_btn, "field 'mBuyNowBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the member reference is dropped.
    GreetingsPreviewActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity once unbind
    // returns.
    this.target = null;

    // Clears exactly the fields set in the constructor; a view added there needs its null
    // assignment added here too.
    target.mPreviewIv = null;
    target.mPreviewMugRightIv = null;
    target.mPreviewMugLeftIv = null;
    target.mParentLyts = null;
    target.mCustomizeParent = null;
    target.mToolbar = null;
    target.material_add_lyt = null;
    target.mMaterialSingleLyt = null;
    target.mAdd_cart_btn_lyt = null;
    target.mMaterial_plus_lyt = null;
    target.mMaterial_minus_lyt = null;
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
    target.mMaterialCartLyt = null;
    target.mMaterialBuyNowLyt = null;
    target.mBuyNowBtn = null;
  }
}
