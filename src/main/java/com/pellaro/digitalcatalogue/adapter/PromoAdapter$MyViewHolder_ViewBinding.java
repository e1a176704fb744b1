/*
 * Wires the four views of a promo row into PromoAdapter.MyViewHolder and sends their clicks to
 * onClickView, then undoes both on unbind. The constructor looks up each required view in the
 * inflated row, casts it into the holder's field, and keeps its own reference so unbind can later
 * detach the listener. unbind may run only once per binding; a second call throws.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class PromoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PromoAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can clear the click listener on the promo code text view; the other three
   * view fields do the same for their own views.
   */
  private View view2131297496;

  private View view2131297159;

  private View view2131297158;

  private View view2131297600;

  @UiThread
  public PromoAdapter$MyViewHolder_ViewBinding(final PromoAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks this
    // id, so a renamed id breaks when the holder is created rather than on the first click.
    view = Utils.findRequiredView(source, R.id.promo_tv, "field 'tvName' and method 'onClickView'");
    target.tvName = Utils.castView(view, R.id.promo_tv, "field 'tvName'", TextView.class);
    view2131297496 = view;
    // All four views call the same holder method, and the debouncing wrapper drops rapid repeated
    // clicks instead of firing onClickView for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rows_tv1, "field 'tvDescription' and method 'onClickView'");
    target.tvDescription = Utils.castView(view, R.id.main_rows_tv1, "field 'tvDescription'", TextView.class);
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rows_img1, "field 'ivBanner' and method 'onClickView'");
    target.ivBanner = Utils.castView(view, R.id.main_rows_img1, "field 'ivBanner'", ImageView.class);
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_promo_btn, "field 'selectBtn' and method 'onClickView'");
    target.selectBtn = Utils.castView(view, R.id.select_promo_btn, "field 'selectBtn'", Button.class);
    view2131297600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoAdapter.MyViewHolder target = this.target;
    // Nulling target first is what lets a second unbind be detected and lets the holder be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.ivBanner = null;
    target.selectBtn = null;

    // Removing the listeners stops the row views from calling back into a holder whose fields are
    // now null.
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
  }
}
