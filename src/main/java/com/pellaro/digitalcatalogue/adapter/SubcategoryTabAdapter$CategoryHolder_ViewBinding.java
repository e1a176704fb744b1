/*
 * Binds the image and text views of a subcategory tab row into
 * SubcategoryTabAdapter.CategoryHolder and clears them on unbind. Each lookup fails at once if the
 * layout lacks the id or the view has a different type. No click listeners are attached here; the
 * adapter sets them during binding.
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

public class SubcategoryTabAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubcategoryTabAdapter.CategoryHolder target;

  @UiThread
  public SubcategoryTabAdapter$CategoryHolder_ViewBinding(SubcategoryTabAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.custom_tab_image, "field 'imageView'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.custom_tab_text, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubcategoryTabAdapter.CategoryHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textview = null;
  }
}
