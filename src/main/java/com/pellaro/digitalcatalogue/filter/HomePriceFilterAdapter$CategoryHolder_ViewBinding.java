/*
 * Wires and releases the filter-name TextView of a HomePriceFilterAdapter.CategoryHolder: the
 * constructor looks the view up by id in the row and stores it on the holder, and unbind drops
 * both that view and the holder reference.
 */
package com.pellaro.digitalcatalogue.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class HomePriceFilterAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private HomePriceFilterAdapter.CategoryHolder target;

  @UiThread
  public HomePriceFilterAdapter$CategoryHolder_ViewBinding(HomePriceFilterAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.item_filter_name, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePriceFilterAdapter.CategoryHolder target = this.target;
    // A second call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
