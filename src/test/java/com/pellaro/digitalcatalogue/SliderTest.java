/*
 * Logs in as the buyer, opens the first category of the home grid and the image pager for its
 * first product, then picks the pager's change-view item; afterwards the frame must hold a
 * SliderFragment showing the mug, and the saved product page type must read "slider".
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertTrue;

import android.support.v7.view.menu.ActionMenuItem;
import android.widget.GridView;

import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.slider.SliderFragment;

import org.junit.Test;

public class SliderTest extends AppTest {
	@Test
	public void productDetailSwitchedToTheSliderShowsTheProductsAsCardsFromThenOn() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		GridView grid = (GridView) main.findViewById(R.id.gridView_home);
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		settle();
		main.startImagePagerActivity(0);
		settle();
		ImagePagerFragment pager = (ImagePagerFragment) main.getFragmentManager().findFragmentById(R.id.frame);

		// The menu item is built by hand and handed straight to the fragment, so no action bar has
		// to be inflated or tapped; it carries the change-view id and a title.
		pager.onOptionsItemSelected(new ActionMenuItem(main, 0, R.id.item_change_view, 0, 0, "Change view"));
		settle();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame) instanceof SliderFragment);
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug"));
		assertTrue(PreferenceManager.getPreference(main, "product_page_type").equalsIgnoreCase("slider"));
	}
}
