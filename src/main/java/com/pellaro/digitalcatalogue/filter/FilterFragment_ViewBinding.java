// Generated code from Butter Knife. Do not modify!
package com.pellaro.digitalcatalogue.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pellaro.digitalcatalogue.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  @UiThread
  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming 'mFilterRv' if filter_rv is missing from source or is
    // not a RecyclerView.
    target.mFilterRv = Utils.findRequiredViewAsType(source, R.id.filter_rv, "field 'mFilterRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer refers to a view from its destroyed layout.
    target.mFilterRv = null;
  }
}
