/*
 * Connects a CategoryHolder to its row layout: the constructor finds the name text view in the
 * source view and stores it on the holder, and unbind drops that reference again. Each instance
 * can be unbound once.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class HomeHiddenCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private HomeHiddenCategoryAdapter.CategoryHolder target;

  @UiThread
  public HomeHiddenCategoryAdapter$CategoryHolder_ViewBinding(HomeHiddenCategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.item_filter_name, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHiddenCategoryAdapter.CategoryHolder target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
