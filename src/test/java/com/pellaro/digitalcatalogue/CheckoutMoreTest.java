/*
 * Checks the later checkout steps and the cart's edits against StandInServer's store and the
 * static AppProperty cart. A buyer's city typed at checkout is saved to their user record. A
 * second order for a restaurant table is merged into the table's open order. Cart lines are driven
 * by laid-out touches and dialogs: one test changes a quantity and clears the cart, and another
 * adds to the cart from the product detail page. Each test flips ClientConfig statics, and the
 * @After method puts them back and resets the table state.
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.CartTest.addFirstMug;
import static com.pellaro.digitalcatalogue.CartTest.openMugs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** More of the checkout: the buyer's profile updated from it, the restaurant table's open order, the cart's edits. */
public class CheckoutMoreTest extends AppTest {
	/**
	 * Captured when JUnit builds the instance for each test, so these hold the settings in force
	 * before the test changed them.
	 */
	private final boolean restaurant = ClientConfig.hasRestorent;
	private final String merchantPath = ClientConfig.merchantPath;

	/**
	 * ClientConfig and AppProperty are statics that outlive a test, so a flag or table left set
	 * here would change how later tests behave.
	 */
	@After
	public void restoreSettings() {
		ClientConfig.hasRestorent = restaurant;
		ClientConfig.merchantPath = merchantPath;
		AppProperty.mTableQuoteIds.clear();
		AppProperty.selectedTable = 0;
	}

	/**
	 * Scans the store's "users" list for the matching userId and returns that element, or null if
	 * no user has the id; callers read fields from it or edit it before the app fetches it.
	 */
	static JsonObject user(int id) {
		for (com.google.gson.JsonElement u : StandInServer.store().list("users"))
			if (u.getAsJsonObject().get("userId").getAsInt() == id) return u.getAsJsonObject();
		return null;
	}

	@Test
	public void profileChangedAtCheckoutIsSavedOnTheServer() throws Exception {
		MainActivity main = CheckoutTest.checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		type(main, R.id.udcity, "Mysuru");
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		// User 2 is the BUYER login, so the server record and the cached AppProperty.buyercity
		// must both take the typed city.
		assertEquals("Mysuru", user(2).get("city").getAsString());
		assertEquals("Mysuru", AppProperty.buyercity);
	}

	@Test
	public void tableWithAnOpenOrderGetsTheNextProductsAddedToIt() throws Exception {
		// Table ordering is only active while hasRestorent is on.
		ClientConfig.hasRestorent = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		PosTest.pickTable(1);
		CartTest.checkOutFirstMug(main, "1");
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		int orders = StandInServer.store().list("orders").size();
		JsonObject order = CartTest.lastOrder();
		// Table position 1 is the table whose order is stored with tableId 2.
		assertEquals(2, order.get("tableId").getAsInt());

		PosTest.pickTable(1);
		openMugs(main);
		addFirstMug(main, "", "2");
		click(main, R.id.add_to_cart_iv);
		click(main, R.id.proceed_btn);
		click(main, R.id.place_order_btn);
		// The order count stays the same because the second checkout for that table extends the
		// open order instead of creating a new one.
		assertEquals(orders, StandInServer.store().list("orders").size());
		order = CartTest.lastOrder();
		// 3 = the first order's 1 plus the 2 added now, over 2 quote lines, and the local cart is
		// emptied after placing.
		assertEquals(3, order.get("totalQty").getAsInt());
		assertEquals(2, order.getAsJsonArray("quoteDetails").size());
		assertEquals(0, AppProperty.orderedCart.size());
	}

	/**
	 * Sends a down and an up 50 ms apart at a point 10 px inside the row's corner, so the
	 * ListView's own touch handling registers a short tap on that row.
	 */
	private static void tap(View list, View row) {
		long t = SystemClock.uptimeMillis();
		float x = row.getLeft() + 10, y = row.getTop() + 10;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		list.dispatchTouchEvent(down);
		list.dispatchTouchEvent(up);
	}

	@Test
	public void cartLineWhoseMrpIsNotANumberIsShown() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openMugs(main);
		// Product 101's MRP becomes the text "N/A", which the cart line cannot read as a number.
		Constants.productsnew.get(101).setAdditionalDetails("{\"MRP\":\"N/A\"}");
		addFirstMug(main, "1", "");
		// the cart lines read the MRP under merchant path HARAAUTOSPARES
		ClientConfig.merchantPath = "HARAAUTOSPARES";
		click(main, R.id.add_to_cart_iv);
		ListView lines = main.findViewById(R.id.example_swipe_lv_list);
		// The ListView only creates row views after a measure and layout pass: 1080 px wide
		// exactly and up to 3000 px high, enough for every cart line.
		lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
		lines.layout(0, 0, 1080, 3000);
		// One child row and the product name on screen show the line still rendered despite the
		// non-numeric MRP.
		assertEquals(1, lines.getChildCount());
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug"));
	}

	@Test
	public void cartQuantityIsChangedThenTheCartCleared() throws Exception {
		// a cart line opens the quantity selector under any merchant path but PHOTOGIFTSEXPRESS
		ClientConfig.merchantPath = "DCNEW";
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openMugs(main);
		addFirstMug(main, "2", "1");
		click(main, R.id.add_to_cart_iv);
		ListView lines = main.findViewById(R.id.example_swipe_lv_list);
		lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
		lines.layout(0, 0, 1080, 3000);
		tap(lines, lines.getChildAt(0));
		settle();
		// The quantity selector opens as a dialog, and its first EditText holds the quantity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText first = PosTest.find(dialog.getWindow().getDecorView(), EditText.class);
		first.setText("4");
		dialog.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("4", AppProperty.orderedCart.get(101).getCarts().get(0).getCartQty());
		// Either form of the new total is accepted, with or without the thousands separator.
		assertTrue(shown(main), shown(main).contains("₹1,265.00") || shown(main).contains("₹1265.00"));

		org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.item_clear);
		settle();
		assertTrue(shown(main), shown(main).contains("This will clear all the items in the cart"));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, AppProperty.orderedCart.size());
		assertEquals(0, CartTest.cartRows());
		assertTrue(CartTest.shownFragment(main) instanceof HomeFragment);
	}

	@Test
	public void productDetailPageAddsToTheCart() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openMugs(main);
		RecyclerView list = CartTest.shownFragment(main).getView().findViewById(R.id.product_rv);
		// Tapping the first product's image opens the pager detail page rather than the quantity
		// flow.
		CartTest.row(list, 0).findViewById(R.id.image).performClick();
		settle();
		assertTrue(CartTest.shownFragment(main) instanceof ImagePagerFragment);
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug"));
		click(main, R.id.materialAdd);
		Dialog dialog = ShadowDialog.getLatestDialog();
		PosTest.find(dialog.getWindow().getDecorView(), EditText.class).setText("3");
		dialog.findViewById(R.id.submit).performClick();
		settle();
		assertTrue(shown(main), shown(main).contains("3 Item Added"));
		// The dialog's quantity lands on product 101's first cart entry as the string "3".
		assertEquals("3", AppProperty.orderedCart.get(101).getCarts().get(0).getCartQty());
		assertEquals(1, CartTest.cartRows());
	}
}
