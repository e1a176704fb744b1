/*
 * Assigns and clears the RecyclerView field of BillingAddressTab: the constructor looks up
 * address_rv in the source view and sets the field, and unbind() nulls it.
 */
package com.pellaro.digitalcatalogue.fragment.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class BillingAddressTab_ViewBinding implements Unbinder {
  private BillingAddressTab target;

  @UiThread
  public BillingAddressTab_ViewBinding(BillingAddressTab target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is absent or of another type, naming the field in
    // its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingAddressTab target = this.target;
    // A second unbind() call throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
