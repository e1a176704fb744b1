// Generated code from Butter Knife. Do not modify!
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
import com.milalor.util.MaterialRippleLayout;
import com.pellaro.digitalcatalogue.R;
import com.readystatesoftware.viewbadger.BadgeView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PreviewActivity's views by id and assigns each one straight into a field of the activity,
 * which is why those fields cannot be private; unbind reverses this. Edits to this class are lost
 * when ButterKnife regenerates it from the activity's annotations.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind. A null value afterwards is how a second unbind is
   * detected.
   */
  private PreviewActivity target;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Uses the window's decor view as the search root, so lookups span the whole window, toolbar
    // included. The activity must already have set its content view, or required views are missing
    // and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // Each call takes the id, a description used only in error text, and the expected class. A
    // missing view throws IllegalStateException naming the field, and a view of another type fails
    // the cast check.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPreviewMugLeftIv = Utils.findRequiredViewAsType(source, R.id.preview_mug_left, "field 'mPreviewMugLeftIv'", ImageView.class);
    target.mPreviewMugRightIv = Utils.findRequiredViewAsType(source, R.id.preview_mug_right, "field 'mPreviewMugRightIv'", ImageView.class);
    target.mParentLyts = Utils.findRequiredViewAsType(source, R.id.layout_previews, "field 'mParentLyts'", LinearLayout.class);
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'mPreviewIv'", ImageView.class);
    // customization_parent is bound as a LinearLayout here, while KeyChainActivity and
    // TShirtActivity bind the same id as a FrameLayout. Each layout file has its own view, so the
    // types do not clash.
    target.mCustomizeParent = Utils.findRequiredViewAsType(source, R.id.customization_parent, "field 'mCustomizeParent'", LinearLayout.class);
    target.materialCart = Utils.findRequiredViewAsType(source, R.id.materialCart, "field 'materialCart'", ImageButton.class);
    target.mCartIV = Utils.findRequiredViewAsType(source, R.id.add_to_cart_iv, "field 'mCartIV'", ImageButton.class);
    target.mViewCartBtn = Utils.findRequiredViewAsType(source, R.id.view_cart_btn, "field 'mViewCartBtn'", Button.class);
    target.badgeCart = Utils.findRequiredViewAsType(source, R.id.badge_cart, "field 'badgeCart'", BadgeView.class);
    target.deliveryLyt = Utils.findRequiredViewAsType(source, R.id.deliveryChargeLyt, "field 'deliveryLyt'", LinearLayout.class);
    // fabEdt, materialAdd, add_to_cart_btn, view_cart_btn and badge_cart are the same ids the
    // editor classes bind, each in its own layout.
    target.etQtyText = Utils.findRequiredViewAsType(source, R.id.fabEdt, "field 'etQtyText'", EditText.class);
    target.mMaterialAddToCart = Utils.findRequiredViewAsType(source, R.id.materialAdd, "field 'mMaterialAddToCart'", Button.class);
    target.mCartBtn = Utils.findRequiredViewAsType(source, R.id.add_to_cart_btn, "field 'mCartBtn'", Button.class);
    target.mBuyNowBtn = Utils.findRequiredViewAsType(source, R.id.buy_now_btn, "field 'mBuyNowBtn'", Button.class);
    target.mMaterialCartLyt = Utils.findRequiredViewAsType(source, R.id.bottom_viewcart_lyt, "field 'mMaterialCartLyt'", MaterialRippleLayout.class);
    target.mMaterialBuyNowLyt = Utils.findRequiredViewAsType(source, R.id.bottom_buynow_lyt, "field 'mMaterialBuyNowLyt'", MaterialRippleLayout.class);
    target.mAdd_cart_btn_lyt = Utils.findRequiredViewAsType(source, R.id.add_cart_btn_lyt, "field 'mAdd_cart_btn_lyt'", MaterialRippleLayout.class);
    target.material_add_lyt = Utils.findRequiredViewAsType(source, R.id.material_add_lyt, "field 'material_add_lyt'", MaterialRippleLayout.class);
    target.mMaterial_plus_lyt = Utils.findRequiredViewAsType(source, R.id.material_plus_lyt, "field 'mMaterial_plus_lyt'", MaterialRippleLayout.class);
    target.mMaterial_minus_lyt = Utils.findRequiredViewAsType(source, R.id.material_minus_lyt, "field 'mMaterial_minus_lyt'", MaterialRippleLayout.class);
    target.mMaterialSingleLyt = Utils.findRequiredViewAsType(source, R.id.material_add_single_lyt, "field 'mMaterialSingleLyt'", MaterialRippleLayout.class);
    target.mMaterialPlus = Utils.findRequiredViewAsType(source, R.id.material_plus, "field 'mMaterialPlus'", ImageButton.class);
    target.mMaterialMinus = Utils.findRequiredViewAsType(source, R.id.material_minus, "field 'mMaterialMinus'", ImageButton.class);
    target.mMaterialAddSingle = Utils.findRequiredViewAsType(source, R.id.material_add_single, "field 'mMaterialAddSingle'", ImageButton.class);
    target.lytData = Utils.findRequiredViewAsType(source, R.id.lytData, "field 'lytData'", LinearLayout.class);
    target.lytAmount = Utils.findRequiredViewAsType(source, R.id.amtLyt, "field 'lytAmount'", LinearLayout.class);
    target.addSingle = Utils.findRequiredViewAsType(source, R.id.addSingle, "field 'addSingle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity.
    this.target = null;

    // Each of the 28 fields bound in the constructor is nulled here, in the same order, so the
    // activity keeps no view references after unbinding.
    target.mToolbar = null;
    target.mPreviewMugLeftIv = null;
    target.mPreviewMugRightIv = null;
    target.mParentLyts = null;
    target.mPreviewIv = null;
    target.mCustomizeParent = null;
    target.materialCart = null;
    target.mCartIV = null;
    target.mViewCartBtn = null;
    target.badgeCart = null;
    target.deliveryLyt = null;
    target.etQtyText = null;
    target.mMaterialAddToCart = null;
    target.mCartBtn = null;
    target.mBuyNowBtn = null;
    target.mMaterialCartLyt = null;
    target.mMaterialBuyNowLyt = null;
    target.mAdd_cart_btn_lyt = null;
    target.material_add_lyt = null;
    target.mMaterial_plus_lyt = null;
    target.mMaterial_minus_lyt = null;
    target.mMaterialSingleLyt = null;
    target.mMaterialPlus = null;
    target.mMaterialMinus = null;
    target.mMaterialAddSingle = null;
    target.lytData = null;
    target.lytAmount = null;
    target.addSingle = null;
  }
}
