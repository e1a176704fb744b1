/*
 * Checks the blog screen opened from the drawer, with blogs switched on through the static
 * ClientConfig.hasBlogs flag. The list shows the server's two blogs. Tapping a blog opens its
 * details on the main screen, with its text in a web view, and from there the full-size page and
 * the blog's products follow. A second test checks that text with a hash, a percent sign and
 * accents reaches the web view unchanged. A third checks that going back before the blogs arrive
 * keeps the app running.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.BlogFrament;
import com.pellaro.digitalcatalogue.fragment.ProductViewFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BlogTest extends DrawerScreens {
	/**
	 * ClientConfig.hasBlogs is static and outlives each test, so it is reset here to keep later
	 * tests from seeing blogs switched on.
	 */
	@After
	public void restore() {
		ClientConfig.hasBlogs = false;
	}

	@Test
	public void blogIsReadFullScreenAndItsProductsAreShown() throws Exception {
		ClientConfig.hasBlogs = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.blog_nav);
		ListView list = (ListView) main.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(shown(main).contains("Framing tips"));
		// The list is measured and laid out by hand at 720 by 1200 pixels because a ListView
		// creates its row views only during layout; without this, getChildAt(0) would have no row
		// to tap.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);

		// Tapping the first row's image shows that blog's details inside MainActivity itself, so
		// the details layout, the action bar title and the web view are all checked on main.
		click(list.getChildAt(0), R.id.list_item_image);
		assertEquals(View.VISIBLE, main.findViewById(R.id.details_layout).getVisibility());
		assertEquals("Choosing a photo for a mug", MainActivity.actionBar.getTitle().toString());
		assertEquals("Bright, close-up photos print best on mugs.",
				shadowOf((WebView) main.findViewById(R.id.blog_webview)).getLastLoadDataWithBaseURL().data);

		// The full-size menu item starts WebViewActivity, which is then built from the captured
		// intent so its own web view can be checked for the same text.
		tapMenuItem(main, R.id.item_fullsize);
		Intent full = nextStarted();
		assertEquals(WebViewActivity.class.getName(), full.getComponent().getClassName());
		WebViewActivity web = start(WebViewActivity.class, full);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view_full)).getLastLoadDataWithBaseURL().data
				.contains("close-up photos"));

		// The products button is looked up inside the details layout, and it swaps in
		// ProductViewFragment, which lists the blog's two products.
		click(main.findViewById(R.id.details_layout), R.id.products_btn);
		assertTrue(shownFragment(main) instanceof ProductViewFragment);
		assertEquals("Blog Products", MainActivity.actionBar.getTitle().toString());
		RecyclerView rv = (RecyclerView) main.findViewById(R.id.product_recycler);
		assertEquals(2, rv.getAdapter().getItemCount());
		assertTrue(shown(main).contains("Magic Colour Mug"));
	}

	@Test
	public void blogTextWithAHashAndAccentsReachesTheWebViewWhole() throws Exception {
		ClientConfig.hasBlogs = true;
		String text = "<p>Tip #1: 100% café-style mugs</p>";
		// The first stored blog's text is changed before login so that the list loaded afterwards
		// carries it; the page data must then equal the text character for character, with UTF-8
		// as the encoding.
		stored("blogs").get(0).getAsJsonObject().addProperty("offerDetails", text);
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.blog_nav);
		ListView list = (ListView) main.findViewById(R.id.list_view);
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
		click(list.getChildAt(0), R.id.list_item_image);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) main.findViewById(R.id.blog_webview)).getLastLoadDataWithBaseURL();
		assertEquals(text, page.data);
		assertEquals("UTF-8", page.encoding);
	}

	@Test
	public void leavingTheBlogsBeforeTheyArriveKeepsTheAppRunning() throws Exception {
		ClientConfig.hasBlogs = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// a slow server: the blogs' load is held until the user has gone back
		List<Runnable> held = new ArrayList<>();
		// overrideExecutor collects each AsyncTask's work in held instead of running it, so the
		// blog load cannot finish until the loop below runs it.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		openDrawerItem(R.id.blog_nav);
		assertTrue(shownFragment(main) instanceof BlogFrament);
		main.onBackPressed();
		wait(Duration.ofSeconds(1));
		assertFalse(shownFragment(main) instanceof BlogFrament);
		// The held loads run only after the fragment has left the screen, and the test passes as
		// long as running them and the settle that follows throw nothing.
		for (Runnable load : held) load.run();
		settle();
	}
}
