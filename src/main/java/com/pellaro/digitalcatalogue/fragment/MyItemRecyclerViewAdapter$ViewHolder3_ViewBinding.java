/*
 * Binds the view fields of a MyItemRecyclerViewAdapter.ViewHolder3 to child views of its item
 * layout and clears them on request. The constructor finds each child by id in the source view,
 * type-checks it and stores it in the holder. unbind nulls the same fields once and then refuses
 * further calls.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;
import com.milalor.util.CircleButton;

public class MyItemRecyclerViewAdapter$ViewHolder3_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind, which is how a repeated unbind is detected.
   */
  private MyItemRecyclerViewAdapter.ViewHolder3 target;

  /**
   * Every lookup is required. If the source view lacks an id, or holds a different widget class
   * there, construction fails with a message naming the field rather than leaving that field null.
   */
  @UiThread
  public MyItemRecyclerViewAdapter$ViewHolder3_ViewBinding(MyItemRecyclerViewAdapter.ViewHolder3 target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.newBadge = Utils.findRequiredViewAsType(source, R.id.imageNew, "field 'newBadge'", ImageView.class);
    // Ids and field names cross here: field dno takes the view at R.id.desc, while dnoText on the
    // next line takes the view at R.id.dno, so any change to either id must follow this mapping.
    target.dno = Utils.findRequiredViewAsType(source, R.id.desc, "field 'dno'", TextView.class);
    target.dnoText = Utils.findRequiredViewAsType(source, R.id.dno, "field 'dnoText'", TextView.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.priceTitle, "field 'priceTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", TextView.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark_tv, "field 'watermark'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'colorTv'", TextView.class);
    target.color_title = Utils.findRequiredViewAsType(source, R.id.color_title, "field 'color_title'", TextView.class);
    target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // add and pick are plain Buttons in this holder, unlike the FloatingActionButton fields in the
    // ViewHolder2 binding.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", Button.class);
    target.pick = Utils.findRequiredViewAsType(source, R.id.pick, "field 'pick'", Button.class);
    target.imageWishlist = Utils.findRequiredViewAsType(source, R.id.wishlist_iv, "field 'imageWishlist'", ImageView.class);
    target.buttonLay = Utils.findRequiredViewAsType(source, R.id.buttonLay, "field 'buttonLay'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.color_layout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'color_layout'", LinearLayout.class);
    target.infoLyt = Utils.findRequiredViewAsType(source, R.id.infoLyt, "field 'infoLyt'", LinearLayout.class);
    target.isCustomizeIv = Utils.findRequiredViewAsType(source, R.id.customize_iv, "field 'isCustomizeIv'", ImageView.class);
    // checkbox expects the app's CircleButton class at R.id.checkbox, not a platform widget.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CircleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local first so it stays reachable after this.target is cleared.
    MyItemRecyclerViewAdapter.ViewHolder3 target = this.target;
    // Throws on a second call, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 22 fields set in the constructor; keep both lists in step when adding a view.
    target.imageView = null;
    target.newBadge = null;
    target.dno = null;
    target.dnoText = null;
    target.priceTitle = null;
    target.price = null;
    target.discount_price = null;
    target.watermark = null;
    target.name = null;
    target.colorTv = null;
    target.color_title = null;
    target.name_title = null;
    target.progressBar = null;
    target.add = null;
    target.pick = null;
    target.imageWishlist = null;
    target.buttonLay = null;
    target.priceLayout = null;
    target.color_layout = null;
    target.infoLyt = null;
    target.isCustomizeIv = null;
    target.checkbox = null;
  }
}
