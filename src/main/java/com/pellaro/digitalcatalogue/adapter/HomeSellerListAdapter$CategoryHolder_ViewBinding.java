/*
 * Connects a seller CategoryHolder to its row layout: the constructor finds the name and address
 * text views in the source view and stores them on the holder, and unbind drops both references.
 * Each instance can be unbound only once.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class HomeSellerListAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private HomeSellerListAdapter.CategoryHolder target;

  @UiThread
  public HomeSellerListAdapter$CategoryHolder_ViewBinding(HomeSellerListAdapter.CategoryHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.text_seller_name, "field 'mNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.text_seller_address, "field 'mAddressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSellerListAdapter.CategoryHolder target = this.target;
    // A repeated unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mAddressTv = null;
  }
}
