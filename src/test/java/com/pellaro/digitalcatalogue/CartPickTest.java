/*
 * Drives the cart from the product lists. In the picture grid, the quick-pick bar's quantity is
 * used by Add and Pick, and a customer with quick pick off sees neither the bar nor the tile
 * buttons. With the custom quantity selector, the shirt size grid adds each size and later edits
 * the sizes already chosen. Swiping a cart line away deletes it after the user confirms. The tests
 * change static ClientConfig and UILApplication settings and the server's stored shirt, and they
 * put each one back afterwards. qtys reads a product's cart quantities as one string so they can
 * be compared.
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.CartTest.row;
import static com.pellaro.digitalcatalogue.CartTest.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milalor.util.AppFeatures;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

/** Adding from the quick-pick bar and through the shirt size grid, and swiping a line out of the cart. */
public class CartPickTest extends AppTest {
	/**
	 * The feature settings are copied when the test instance is created, before pictureGrid edits
	 * them, so restoreSettings can put them back.
	 */
	private final String appFeatures = ClientConfig.appFeatures;

	@After
	public void restoreSettings() {
		ClientConfig.appFeatures = appFeatures;
		ClientConfig.customQtySelector = false;
		// A fresh AppFeatures replaces the object that pictureGrid changed in place.
		UILApplication.setAppFeatures(new AppFeatures());
	}

	private static String qtys(int productId) {
		StringBuilder out = new StringBuilder();
		// Joins each cart line's quantity with spaces: lines of 2, 0 and 1 give "2 0 1". If the
		// product has no cart entry, get returns null and this line throws.
		for (Cart line : AppProperty.orderedCart.get(productId).getCarts()) out.append(line.getCartQty()).append(' ');
		return out.toString().trim();
	}

	/** The picture grid of products, whose tiles carry the quick-pick buttons. */
	private void pictureGrid() {
		// The grid type is set in two places, in the JSON text by inserting it after the opening
		// brace and on the live AppFeatures object, so either source reads type 3.
		ClientConfig.appFeatures = appFeatures.replace("{", "{\"product_grid_type\":\"3\",");
		UILApplication.getAppFeatures().setProduct_grid_type("3");
	}

	@Test
	public void quickPickBarSetsTheQuantityOfAddAndPick() throws Exception {
		pictureGrid();
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		CartTest.openMugs(main);
		RecyclerView list = shownFragment(main).getView().findViewById(R.id.product_rv);
		// cellthree sets the quick quantity to 3, so Add gives the first mug two cart lines of 3
		// each.
		click(main, R.id.cellthree);
		row(list, 0).findViewById(R.id.add).performClick();
		settle();
		assertEquals("3 3", qtys(101));
		assertTrue(shown(main), shown(main).contains("₹1554.00"));

		// With 5 selected, adding the same mug again asks whether to replace it, and accepting
		// sets both lines to 5.
		click(main, R.id.cellfive);
		row(list, 0).findViewById(R.id.add).performClick();
		settle();
		assertTrue(shown(main), shown(main).contains("Item Exists in Cart"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("5 5", qtys(101));

		// Pick opens a quantity dialog prefilled with the quick quantity of 5, and submitting it
		// adds product 102 as one line of 5.
		row(list, 1).findViewById(R.id.pick).performClick();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("5", PosTest.find(dialog.getWindow().getDecorView(), EditText.class).getText().toString());
		dialog.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("5", qtys(102));
		assertTrue(shown(main), shown(main).contains("₹3985.00"));

		// With the quick quantity emptied, Add refuses and shows Invalid Quantity.
		type(main, R.id.cellText, "");
		row(list, 1).findViewById(R.id.add).performClick();
		settle();
		assertTrue(shown(main), shown(main).contains("Invalid Quantity"));
	}

	@Test
	public void pickWithTheQuickQuantityClearedAsksForAQuantity() throws Exception {
		pictureGrid();
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		CartTest.openMugs(main);
		RecyclerView list = shownFragment(main).getView().findViewById(R.id.product_rv);
		type(main, R.id.cellText, "");
		row(list, 1).findViewById(R.id.pick).performClick();
		settle();
		assertTrue(shown(main), shown(main).contains("Invalid Quantity"));
	}

	@Test
	public void quickPickOffHidesTheBarAndTheTileButtons() throws Exception {
		pictureGrid();
		// This customer differs from BUYER by having quick pick off, so the selection bar is gone
		// and no tile shows Pick even though the products are listed.
		MainActivity main = loginAs("9000000004", "cust123");
		CartTest.openMugs(main);
		row(shownFragment(main).getView().<RecyclerView>findViewById(R.id.product_rv), 0);
		assertEquals(View.GONE, main.findViewById(R.id.selectionlayout).getVisibility());
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug") && !shown(main).contains("Pick"));
	}

	@Test
	public void shirtSizeGridAddsEachSizeAndShowsThemAgainToChange() throws Exception {
		ClientConfig.customQtySelector = true;
		JsonObject shirt = StandInServer.store().list("products").get(3).getAsJsonObject();
		JsonArray sizes = shirt.getAsJsonArray("productInfoList");
		// A deep copy of the seeded size list is kept so that the finally block can restore the
		// shared server store for later tests, even when an assertion fails.
		JsonArray seeded = sizes.deepCopy();
		// half sleeve M and L in white, full sleeve L in black
		sizes.get(0).getAsJsonObject().addProperty("sizeUnit", "H/S");
		sizes.get(1).getAsJsonObject().addProperty("sizeUnit", "H/S");
		sizes.get(2).getAsJsonObject().addProperty("sizeUnit", "F/S");
		try {
			MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
			PhotoGiftTest.openCategory(main, "T-Shirts");
			RecyclerView list = shownFragment(main).getView().findViewById(R.id.product_rv);
			row(list, 0).findViewById(R.id.add).performClick();
			settle();
			Dialog grid = ShadowDialog.getLatestDialog();
			// The first cell of the first style is disabled, and each click on an enabled cell
			// adds one: style1cell2 reaches 2 and style2cell3 reaches 1.
			assertFalse(grid.findViewById(R.id.style1cell1).isEnabled());
			grid.findViewById(R.id.style1cell2).performClick();
			grid.findViewById(R.id.style1cell2).performClick();
			grid.findViewById(R.id.style2cell3).performClick();
			grid.findViewById(R.id.submit).performClick();
			settle();
			assertTrue(shown(main), shown(main).contains("3 Item Added") && shown(main).contains("₹1247.00"));
			// The cart lines follow the size list's order, giving 2 for the first size, 0 for the
			// second and 1 for the third.
			assertEquals("2 0 1", qtys(201));

			row(list, 0).findViewById(R.id.add).performClick();
			settle();
			grid = ShadowDialog.getLatestDialog();
			// On reopening, the grid shows the quantities already in the cart on their cells. One
			// more click on style1cell3 sets the second size to 1, and the shirt still counts as a
			// single cart row.
			assertEquals("2", ((Button) grid.findViewById(R.id.style1cell2)).getText().toString());
			assertEquals("1", ((Button) grid.findViewById(R.id.style2cell3)).getText().toString());
			grid.findViewById(R.id.style1cell3).performClick();
			grid.findViewById(R.id.submit).performClick();
			settle();
			assertEquals("2 1 1", qtys(201));
			assertTrue(shown(main), shown(main).contains("₹1646.00"));
			assertEquals(1, CartTest.cartRows());
		} finally {
			// add replaces the edited array with the saved copy.
			shirt.add("productInfoList", seeded);
		}
	}

	@Test
	public void swipingALineAwayRemovesItFromTheCart() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		CartTest.openMugs(main);
		CartTest.addFirstMug(main, "1", "");
		RecyclerView products = shownFragment(main).getView().findViewById(R.id.product_rv);
		row(products, 1).findViewById(R.id.add).performClick();
		settle();
		assertEquals(2, CartTest.cartRows());
		click(main, R.id.add_to_cart_iv);

		ListView lines = main.findViewById(R.id.example_swipe_lv_list);
		// The cart list is measured and laid out by hand so its rows have positions and the touch
		// lands 10 pixels below the top of the second row.
		lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
		lines.layout(0, 0, 1080, 3000);
		float y = lines.getChildAt(1).getTop() + 10;
		long t = SystemClock.uptimeMillis();
		lines.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		// The drag runs left to right from x 50 to 850 in 100-pixel moves, with timestamps rising
		// by x/10 ms and the up event at 100 ms; the app reads this as a swipe and asks whether to
		// delete the line.
		for (int x = 150; x <= 850; x += 100) lines.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
		lines.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 850, y, 0));
		// The main looper's clock runs for one second before the confirmation dialog is looked
		// for.
		wait(Duration.ofSeconds(1));
		assertTrue(shown(main), shown(main).contains("Delete Item from Cart"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();

		// Confirming removes the second mug entirely, while the first mug's lines stay at 1 and 0,
		// leaving one cart row and a shown total of ₹249.00.
		assertNull(AppProperty.orderedCart.get(102));
		assertEquals("1 0", qtys(101));
		assertEquals(1, CartTest.cartRows());
		assertFalse(shown(main), shown(main).contains("Two-Tone Mug"));
		assertTrue(shown(main), shown(main).contains("₹249.00"));
	}
}
