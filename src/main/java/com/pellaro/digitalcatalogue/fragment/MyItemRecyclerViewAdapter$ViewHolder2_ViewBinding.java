/*
 * Connects the view fields of a MyItemRecyclerViewAdapter.ViewHolder2 to child views of its item
 * layout, and later clears them. The constructor looks up each child of the source view by
 * resource id, checks it against the widget class expected for that field, and writes it straight
 * into the holder. unbind sets the same fields back to null. Between the two calls the binding's
 * only state is the holder reference, and unbind may run once per binding.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;
import com.milalor.util.CircleButton;

/**
 * Implements ButterKnife's Unbinder, so whoever owns the holder can keep this object and call
 * unbind to release every view reference the constructor set.
 */
public class MyItemRecyclerViewAdapter$ViewHolder2_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set in the constructor and reset to null by
   * unbind, which also serves as the already-unbound marker.
   */
  private MyItemRecyclerViewAdapter.ViewHolder2 target;

  /**
   * Must run on the UI thread, and source must already contain every listed id. A missing id, or a
   * view of another class at that id, makes findRequiredViewAsType fail with a message naming the
   * field, such as field 'imageView', instead of leaving the field null.
   */
  @UiThread
  public MyItemRecyclerViewAdapter$ViewHolder2_ViewBinding(MyItemRecyclerViewAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'imageView'", ImageView.class);
    target.imageWishlist = Utils.findRequiredViewAsType(source, R.id.wishlist_iv, "field 'imageWishlist'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_iv, "field 'mNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_iv, "field 'mPriceTv'", TextView.class);
    target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.product_name_title, "field 'mNameTitle'", TextView.class);
    target.mPriceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'mPriceTitle'", TextView.class);
    target.mPriceMrp = Utils.findRequiredViewAsType(source, R.id.product_price_mrp_tv, "field 'mPriceMrp'", TextView.class);
    target.mOutOffStockTv = Utils.findRequiredViewAsType(source, R.id.outofstock_iv, "field 'mOutOffStockTv'", TextView.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark_tv, "field 'watermark'", TextView.class);
    target.itemcodeTv = Utils.findRequiredViewAsType(source, R.id.itemcode_tv, "field 'itemcodeTv'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTv'", TextView.class);
    target.itemcodeTitle = Utils.findRequiredViewAsType(source, R.id.itemcode_title, "field 'itemcodeTitle'", TextView.class);
    target.colorTitle = Utils.findRequiredViewAsType(source, R.id.color_title, "field 'colorTitle'", TextView.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.mMrpLayout = Utils.findRequiredViewAsType(source, R.id.mrp_layout, "field 'mMrpLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // add, sub, multi and moreInfo, and addStock and removeStock below, are bound as
    // design-library FloatingActionButton, so the layout must declare that class or a subclass at
    // those ids.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FloatingActionButton.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", FloatingActionButton.class);
    target.multi = Utils.findRequiredViewAsType(source, R.id.addMulti, "field 'multi'", FloatingActionButton.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreInfo'", FloatingActionButton.class);
    target.addStock = Utils.findRequiredViewAsType(source, R.id.addStock, "field 'addStock'", FloatingActionButton.class);
    target.removeStock = Utils.findRequiredViewAsType(source, R.id.removeStock, "field 'removeStock'", FloatingActionButton.class);
    target.singleSizeLayout = Utils.findRequiredViewAsType(source, R.id.addSingleLyt, "field 'singleSizeLayout'", LinearLayout.class);
    target.nameLyt = Utils.findRequiredViewAsType(source, R.id.name_lyt, "field 'nameLyt'", LinearLayout.class);
    target.itemcodeLyt = Utils.findRequiredViewAsType(source, R.id.itemcode_lyt, "field 'itemcodeLyt'", LinearLayout.class);
    target.colorLyt = Utils.findRequiredViewAsType(source, R.id.color_lyt, "field 'colorLyt'", LinearLayout.class);
    target.edtQty = Utils.findRequiredViewAsType(source, R.id.edtQty, "field 'edtQty'", EditText.class);
    target.isCustomizeIv = Utils.findRequiredViewAsType(source, R.id.customize_iv, "field 'isCustomizeIv'", ImageView.class);
    // checkbox is bound as the app's CircleButton class rather than a platform widget, so the view
    // at R.id.checkbox must be of that type.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CircleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method can still reach
    // the holder after this.target is null.
    MyItemRecyclerViewAdapter.ViewHolder2 target = this.target;
    // A second call finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 29 fields the constructor set, in the same order; any field added to the
    // constructor needs a matching line here.
    target.imageView = null;
    target.imageWishlist = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mNameTitle = null;
    target.mPriceTitle = null;
    target.mPriceMrp = null;
    target.mOutOffStockTv = null;
    target.watermark = null;
    target.itemcodeTv = null;
    target.colorTv = null;
    target.itemcodeTitle = null;
    target.colorTitle = null;
    target.mPriceLayout = null;
    target.mMrpLayout = null;
    target.progressBar = null;
    target.add = null;
    target.sub = null;
    target.multi = null;
    target.moreInfo = null;
    target.addStock = null;
    target.removeStock = null;
    target.singleSizeLayout = null;
    target.nameLyt = null;
    target.itemcodeLyt = null;
    target.colorLyt = null;
    target.edtQty = null;
    target.isCustomizeIv = null;
    target.checkbox = null;
  }
}
