package com.milalor.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change where the page leaving to the right fades out and sinks back, while the next page
 * slides over it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();
		if (position < -1) {
			// far off to the left
			page.setAlpha(0f);
		} else if (position <= 0) {
			// the page moving to the left, and the page in view
			page.setAlpha(1f);
			page.setTranslationX(0f);
			page.setScaleX(1f);
			page.setScaleY(1f);
		} else if (position <= 1) {
			// the page moving out to the right: fade, and counter the slide so it stays in place
			page.setAlpha(1 - position);
			page.setTranslationX(pageWidth * -position);
			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);
		} else {
			// far off to the right
			page.setAlpha(0f);
		}
	}
}
