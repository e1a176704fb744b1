/*
 * Drives the buyer's cart through the running app, from adding quantities to placing an order.
 * Helpers open a category, fill the per-colour quantity dialog and move from the cart to checkout.
 * Tests then check three things: the text on screen, the local cart table and the orders recorded
 * in the server's store. Several tests change shared static state (AppProperty values and the
 * store's product JSON) and restore it in @After or in a finally block, so later tests start from
 * the seeded values. The helpers are static so that other test classes can reuse them, as
 * CatalogueTest does with row and addFirstMug.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Cart, checkout and placing an order, from the product list of the buyer's "Mugs" category. */
public class CartTest extends AppTest {
	/**
	 * JUnit creates a new instance for each test method, so this field captures the limit in force
	 * before the test runs, including a test that lowers it.
	 */
	private final double minOrderValue = AppProperty.minOrderValue;

	@After
	public void restoreMinOrderValue() {
		// Restores the minimum order value that emptyCartMinimumOrderRestartAndRemovingALine sets
		// to 500, so later tests see the seeded limit again.
		AppProperty.minOrderValue = minOrderValue;
	}

	/**
	 * Returns the fragment currently held by the main frame container; tests use its type to tell
	 * which screen is shown.
	 */
	static Fragment shownFragment(Activity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame);
	}

	static View row(RecyclerView list, int position) {
		// A RecyclerView creates no view holders until it is measured and laid out, so without
		// this pass findViewHolderForAdapterPosition returns null and the next line throws. Only
		// positions that fit within 1080 by 5000 px get a holder.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, 5000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Home grid: taps the first category (Mugs), which opens its product list. */
	static void openMugs(MainActivity main) throws Exception {
		openCategory(main, 0);
	}

	static void openCategory(MainActivity main, int position) throws Exception {
		AdapterView<?> grid = main.findViewById(R.id.gridView_home);
		// performItemClick fires the grid's item listener, which a plain performClick on the cell
		// would not. Position 0 is Mugs and position 1 is the category used by the
		// minimum-quantity test.
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		settle();
	}

	/** Taps "add" on the first product (Classic Photo Mug, two colours) and types a quantity per colour. */
	static void addFirstMug(MainActivity main, String... qtys) throws Exception {
		// Reads the product list from whatever fragment is in the frame, so a category must
		// already be open.
		RecyclerView list = shownFragment(main).getView().findViewById(R.id.product_rv);
		row(list, 0).findViewById(R.id.add).performClick();
		settle();
		// The quantity dialog opened by the add tap is taken as the latest dialog shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> fields = new ArrayList<>();
		qtyFields(dialog.getWindow().getDecorView(), fields);
		// qtyFields collects the fields in depth-first view order, so qtys[0] fills the first
		// colour's field and qtys[1] the second's. An empty string leaves that colour blank, and
		// passing more values than there are fields throws IndexOutOfBoundsException.
		for (int i = 0; i < qtys.length; i++) fields.get(i).setText(qtys[i]);
		dialog.findViewById(R.id.submit).performClick();
		settle();
	}

	/** Adds that many Classic Photo Mugs (first colour) to the cart and proceeds to checkout. */
	static void checkOutFirstMug(MainActivity main, String qty) throws Exception {
		openMugs(main);
		// Only the first colour gets a quantity; the second field is set to "".
		addFirstMug(main, qty, "");
		click(main, R.id.add_to_cart_iv);
		click(main, R.id.proceed_btn);
	}

	private static void qtyFields(View v, List<EditText> out) {
		// String.valueOf turns a missing hint into "null", which never equals "Qty", so EditTexts
		// without a hint are skipped.
		if (v instanceof EditText && "Qty".equals(String.valueOf(((EditText) v).getHint()))) out.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) qtyFields(((ViewGroup) v).getChildAt(i), out);
	}

	static int cartRows() {
		// Counts rows in the app's local cart table through a new DatabaseHelper, independently of
		// the in-memory AppProperty.orderedCart.
		return new DatabaseHelper(app()).getCartCount();
	}

	static JsonObject lastOrder() {
		JsonArray orders = StandInServer.store().list("orders");
		// Returns the newest order in the store; with no orders, get(-1) throws.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	@Test
	public void addFromListCheckOutAndPlaceTheOrder() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openMugs(main);
		addFirstMug(main, "2", "1");
		// 2 of the first colour plus 1 of the second gives "3 Item Added", yet the table holds a
		// single row because both colours belong to one product.
		assertTrue(shown(main), shown(main).contains("3 Item Added"));
		assertEquals(1, cartRows());

		click(main, R.id.add_to_cart_iv);
		assertTrue(shownFragment(main) instanceof QueryCartFragment);
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug") && shown(main).contains("₹767.00"));

		click(main, R.id.proceed_btn);
		assertTrue(shownFragment(main) instanceof UserDetailsFragment);
		// The order count is taken just before placing the order, so the check below proves
		// exactly one order was added.
		int orders = StandInServer.store().list("orders").size();
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		assertTrue(shownFragment(main) instanceof HomeFragment);
		assertEquals(orders + 1, StandInServer.store().list("orders").size());
		JsonObject order = lastOrder();
		assertEquals(2, order.get("registeredClientId").getAsInt());
		assertEquals(3, order.get("totalQty").getAsInt());
		// One quote detail per colour line (quantities 2 and 1), matching totalQty 3.
		assertEquals(2, order.getAsJsonArray("quoteDetails").size());
		// A placed order empties both the in-memory cart and the cart table.
		assertEquals(0, AppProperty.orderedCart.size());
		assertEquals(0, cartRows());
	}

	@Test
	public void emptyCartMinimumOrderRestartAndRemovingALine() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		shadowOf(main).clickMenuItem(R.id.item_cart);
		settle();
		assertTrue(shown(main), shown(main).contains("No Items added to Cart"));

		openMugs(main);
		addFirstMug(main, "1", "");
		// The app ends (memory cleared) and starts again with the saved login: the cart table brings the line back.
		AppProperty.orderedCart.clear();
		// Both in-memory copies are cleared, so only the cart table can bring the line back on
		// relaunch; 101 is the Classic Photo Mug's product id.
		QueryCartFragment.itemData.clear();
		main = (MainActivity) launch();
		assertNotNull(AppProperty.orderedCart.get(101));
		assertEquals(1, QueryCartFragment.itemData.size());

		// One mug at ₹249.00 is under 500, so proceeding is refused with the minimum-amount
		// message and the cart screen stays.
		AppProperty.minOrderValue = 500;
		shadowOf(main).clickMenuItem(R.id.item_cart);
		settle();
		assertTrue(shown(main), shown(main).contains("₹249.00"));
		click(main, R.id.proceed_btn);
		assertTrue(shown(main), shown(main).contains("Minimum Order Amount Required for 500"));
		assertTrue(shownFragment(main) instanceof QueryCartFragment);

		android.widget.ListView lines = main.findViewById(R.id.example_swipe_lv_list);
		// measure(0, 0) passes UNSPECIFIED specs; the layout call that follows creates the list's
		// rows, so getChildAt(0) is not null.
		lines.measure(0, 0);
		lines.layout(0, 0, 1080, 3000);
		lines.getChildAt(0).findViewById(R.id.item_delete_iv).performClick();
		settle();
		// Deleting a line first asks for confirmation; the line below presses the dialog's
		// positive button to confirm it.
		assertTrue(shown(main), shown(main).contains("Delete Item from Cart"));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, AppProperty.orderedCart.size());
		assertEquals(0, cartRows());
	}

	@Test
	public void zeroingTheOnlyProductInTheQuantityDialogEmptiesTheTotals() throws Exception {
		// Edits the live product JSON for id 101 in the store. If no product has that id, mug
		// stays null and the next line throws before the try block.
		JsonObject mug = null;
		for (com.google.gson.JsonElement e : StandInServer.store().list("products"))
			if (e.getAsJsonObject().get("productId").getAsInt() == 101) mug = e.getAsJsonObject();
		// With a minimum quantity of 0, entering zero for every colour is accepted as removing the
		// product instead of being refused.
		mug.addProperty("minQuantity", 0);
		try {
			MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
			openMugs(main);
			addFirstMug(main, "1", "");
			// total_count is held as a String, so the assertions compare text.
			assertEquals("1", AppProperty.total_count);
			// Reopening the dialog for the same product and entering 0 for both colours takes the
			// product out of the cart and resets the total to "0".
			addFirstMug(main, "0", "0");
			assertEquals(0, AppProperty.orderedCart.size());
			assertEquals("0", AppProperty.total_count);
		} finally {
			// Runs even when an assertion fails, so the seeded minQuantity of 1 is back for later
			// tests.
			mug.addProperty("minQuantity", 1);
		}
	}

	@Test
	public void sizeChartRefusesATotalUnderTheMinimumQuantity() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// The second home category requires at least 5 items per its message; entering 1 and 0
		// totals 1, so nothing reaches the cart or the table.
		openCategory(main, 1);
		addFirstMug(main, "1", "0");
		assertTrue(shown(main), shown(main).contains("Item not added to Cart! Minimum Qty Required is 5"));
		assertEquals(0, AppProperty.orderedCart.size());
		assertEquals(0, cartRows());
		// After the refusal the quantity dialog stays open; cancel closes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		settle();
	}

	/** Picks a promo on the offers screen the checkout opens and hands the choice back to the checkout. */
	static void pickPromo(MainActivity main, String code) throws Exception {
		click(main, R.id.button_apply_promo);
		// The promo button starts the offers screen with an intent; the test captures that intent
		// and starts the activity itself.
		Intent request = nextStarted();
		assertEquals(ApplyPromoActivity.class.getName(), request.getComponent().getClassName());
		ApplyPromoActivity offers = start(ApplyPromoActivity.class, request);
		int pos = 0;
		while (!AppProperty.promosForUser.get(pos).getPromoCode().equals(code)) pos++;
		row(offers.findViewById(R.id.promo_rv), pos).findViewById(R.id.promo_tv).performClick();
		// Hands the offers screen's result code and intent back to the checkout, as if that screen
		// had returned from startActivityForResult.
		shadowOf(main).receiveResult(request, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
		settle();
	}

	@Test
	public void promoCodeRefusedBelowItsMinimumAndAppliedToTheOrder() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// Two mugs at ₹249.00 each come to 498, under the 500 that WELCOME10 requires.
		checkOutFirstMug(main, "2");

		pickPromo(main, "WELCOME10");
		assertTrue(shown(main), shown(main).contains("Promo code WELCOME10 needs an order of at least 500"));
		click(main, R.id.button_apply_promo);

		pickPromo(main, "MUG50");
		assertTrue(shown(main), shown(main).contains("Promo code MUG50 applied"));
		// MUG50 takes ₹50.00 off the order.
		assertTrue(shown(main), shown(main).contains("₹50.00"));
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		assertEquals("MUG50", lastOrder().get("promo").getAsString());
		// The order stores the discount as the string "50.00", not as a number.
		assertEquals("50.00", lastOrder().get("promoDiscount").getAsString());
	}
}
