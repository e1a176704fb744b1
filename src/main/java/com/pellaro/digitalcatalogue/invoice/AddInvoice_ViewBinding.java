/*
 * Assigns AddInvoice's order status spinner and table number text view from the layout, and clears
 * both again on unbind.
 */
package com.pellaro.digitalcatalogue.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class AddInvoice_ViewBinding implements Unbinder {
  private AddInvoice target;

  @UiThread
  public AddInvoice_ViewBinding(AddInvoice target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInvoice_ViewBinding(AddInvoice target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field.
    target.order_status_spn = Utils.findRequiredViewAsType(source, R.id.order_status_spn, "field 'order_status_spn'", Spinner.class);
    target.table_no_tv = Utils.findRequiredViewAsType(source, R.id.table_no_tv, "field 'table_no_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInvoice target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_status_spn = null;
    target.table_no_tv = null;
  }
}
