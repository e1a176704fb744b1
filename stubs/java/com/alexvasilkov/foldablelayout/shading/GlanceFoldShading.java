// Stand-in for alexvasilkov's FoldableLayout class com.alexvasilkov.foldablelayout.shading.GlanceFoldShading
// (foldable-layout is not served by any registry here): the glance image shown over a fold.
package com.alexvasilkov.foldablelayout.shading;

import android.graphics.Bitmap;

public class GlanceFoldShading {

	private final Bitmap glance;

	public GlanceFoldShading(Bitmap glance) {
		this.glance = glance;
	}
}
