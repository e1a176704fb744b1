/*
 * Fills a filter cell holder's image view, label button and background layout from the inflated
 * view by id, and sets them back to null on unbind. Each lookup fails with an error naming the
 * field if the id is absent or the view has another type, so the layout must contain all three.
 * Unbind clears target first, so a second call throws instead of touching the holder again.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class HomeCategoryFilterAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private HomeCategoryFilterAdapter.CategoryHolder target;

  @UiThread
  public HomeCategoryFilterAdapter$CategoryHolder_ViewBinding(
      HomeCategoryFilterAdapter.CategoryHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_filter_image, "field 'imageView'", ImageView.class);
    // The label is looked up as a Button to match the holder's field type.
    target.textview = Utils.findRequiredViewAsType(source, R.id.item_filter_name, "field 'textview'", Button.class);
    target.parentLyt = Utils.findRequiredViewAsType(source, R.id.header_lyt, "field 'parentLyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryFilterAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview = null;
    target.parentLyt = null;
  }
}
