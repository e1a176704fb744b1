/*
 * Looks up the tab cell's image view and text view in the inflated item view by id and stores them
 * in a CategoryHolder's public fields, then sets those fields back to null on unbind. Unbind can
 * succeed only once: it clears target first, so a second call throws.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellaro.digitalcatalogue.R;

public class CategoryTabAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryTabAdapter.CategoryHolder target;

  @UiThread
  public CategoryTabAdapter$CategoryHolder_ViewBinding(CategoryTabAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.custom_tab_image, "field 'imageView'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.custom_tab_text, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTabAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview = null;
  }
}
