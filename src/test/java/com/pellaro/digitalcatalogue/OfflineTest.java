/*
 * Tests offline mode end to end: the buyer is allowed offline use through the server's user
 * record, the drawer's Sync Data copies the catalogue into the phone's database, and logging out,
 * ticking the offline box and cutting the connection logs the buyer back in on cached data. Orders
 * placed offline are stored pending in the local database under the next order number, then
 * listed, edited, deleted, and sent once the connection returns, in bulk or one row at a time.
 * Robolectric's network state is switched by connection(), the sync's worker thread is awaited
 * through its progress dialog, and backOnline() resets the static login status and department
 * switch after each test.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.QuoteRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The catalogue kept on the phone for offline use, orders placed offline, their list and screen, sending them, backups. */
public class OfflineTest extends AppTest {
	/**
	 * loginStatus is static; left at "offline" the next test would start in offline mode.
	 */
	@After
	public void backOnline() {
		AppProperty.loginStatus = "online";
		ClientConfig.hasDepartments = false;
	}

	/** The merchant allows the buyer the offline mode (the login reply's offlineMode). */
	private static void allowOfflineMode() {
		for (JsonElement e : StandInServer.store().list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("loginId").getAsString().equals(BUYER)) u.addProperty("offlineMode", "true");
		}
	}

	/**
	 * Performs the drawer action directly, without checking that the item is visible first.
	 */
	private static void drawer(int id) throws Exception {
		MainActivity.view.getMenu().performIdentifierAction(id, 0);
		settle();
	}

	/**
	 * No active network at all is how the app sees no connection; on gives it a connected Wi-Fi
	 * network.
	 */
	private static void connection(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (on) {
			shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
					android.net.NetworkInfo.State.CONNECTED));
		} else {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	/** Waits until the sync's horizontal progress dialog (run by a plain thread) has closed. */
	private static ProgressDialog awaitProgress() throws Exception {
		// Taken right after the drawer action, so the latest dialog is the sync's; the wait ends
		// after 60000 ms at most, and settle then runs whatever the thread posted to the main
		// thread.
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Idle.until(() -> !progress.isShowing(), 60000);
		settle();
		return progress;
	}

	/**
	 * One "title: text" line per notification, so tests can search them as one string.
	 */
	private static String notifications() {
		StringBuilder out = new StringBuilder();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			out.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
					.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		return out.toString();
	}

	/** Logs in online, caches the catalogue from the drawer's Sync Data, and logs in again offline with no connection. */
	private static MainActivity offlineSession() throws Exception {
		// Offline mode must be allowed before the online login, and the sync must have finished
		// before logging out, or there is nothing cached to log in to.
		allowOfflineMode();
		loginAs(BUYER, BUYER_PASSWORD);
		drawer(R.id.sync_data_nav);
		awaitProgress();
		return loginOffline();
	}

	/** Logs out, ticks the login screen's offline box, cuts the connection and logs the buyer in again. */
	private static MainActivity loginOffline() throws Exception {
		drawer(R.id.login_out);
		Login login = follow(Login.class);
		CheckBox offline = (CheckBox) login.findViewById(R.id.loginStatus);
		assertEquals(View.VISIBLE, offline.getVisibility());
		// The connection is cut only after ticking the box and before the login tap, so the login
		// cannot reach the server.
		offline.performClick();
		connection(false);
		type(login, R.id.udemail, BUYER);
		type(login, R.id.udmobile, BUYER_PASSWORD);
		click(login, R.id.login);
		return follow(MainActivity.class);
	}

	private static void openCategory(MainActivity main, int position) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.gridView_home);
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		settle();
	}

	/** From the offline home: two Classic Photo Mugs (white) and one black into the cart, then checkout's place order. */
	private static void placeOrder(MainActivity main) throws Exception {
		placeOrder(main, "2");
	}

	/**
	 * The product list is laid out at 1080 by 5000 pixels so view holders exist for the first
	 * product's add button; its dialog's other quantity keeps its value, so the total is whiteMugs
	 * + 1: 3 for "2", 5 for "4".
	 */
	private static void placeOrder(MainActivity main, String whiteMugs) throws Exception {
		openCategory(main, 0);
		RecyclerView list = main.getFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.product_rv);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 5000);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
		settle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		quantities(dialog).get(0).setText(whiteMugs);
		dialog.findViewById(R.id.submit).performClick();
		settle();
		click(main, R.id.add_to_cart_iv);
		click(main, R.id.proceed_btn);
		click(main, R.id.place_order_btn);
	}

	/**
	 * Depth-first in layout order, so index 0 is the first tagged quantity field; untagged
	 * EditTexts are skipped.
	 */
	private static List<EditText> quantities(View v) {
		List<EditText> out = new ArrayList<>();
		if (v instanceof EditText && v.getTag() != null) out.add((EditText) v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(quantities(((android.view.ViewGroup) v).getChildAt(i)));
		return out;
	}

	/**
	 * All locally stored orders, whatever their status, copied into a new list.
	 */
	private static List<QuoteRequest> stored() {
		return new ArrayList<>(new DatabaseHelper(app()).GetPendingOrderData("All"));
	}

	private static View row(Activity screen, int position) {
		GridView grid = (GridView) screen.findViewById(R.id.main_gv1);
		// Builds the row from the adapter with no recycled view, so its buttons work without
		// laying out the grid.
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void cachedCatalogueIsBrowsedFromTheDatabaseWithTheConnectionOff() throws Exception {
		allowOfflineMode();
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		drawer(R.id.sync_data_nav);
		ProgressDialog progress = awaitProgress();
		// three categories, a third of the bar each
		assertEquals(99, progress.getProgress());
		assertTrue(notifications(), notifications().contains("Caching Process Completed!!: Data Cached Successfully!!"));

		// the merchant renames a category after the download: the offline catalogue keeps what was cached
		for (JsonElement e : StandInServer.store().list("categories")) {
			// Category 20 is renamed on the server after caching; the offline home must still show
			// the cached name.
			if (e.getAsJsonObject().get("categoryId").getAsInt() == 20) e.getAsJsonObject().addProperty("categoryName", "Tees");
		}
		main = loginOffline();
		assertEquals("offline", AppProperty.loginStatus);
		String home = shown(main);
		assertTrue(home, home.contains("Mugs") && home.contains("Photo Prints") && home.contains("T-Shirts"));
		assertFalse(home, home.contains("Tees"));

		// Position 2 is the third category, the T-shirts, whose product must come from the cache.
		openCategory(main, 2);
		assertTrue(shown(main), shown(main).contains("Custom Photo T-Shirt"));
	}

	@Test
	public void offlineSearchFindsProductsWithTheirPriceRange() throws Exception {
		offlineSession();
		MainActivity.searchProductsAutoText.setText("Mug");
		MainActivity.searchProductsAutoText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		// "Mug" matches three products; product 101's price range, 249 to 269, comes from the
		// cached data.
		assertEquals(3, Constants.productsToDisplay.size());
		assertEquals(249.0, Constants.productsnew.get(101).getMinPrice(), 0.001);
		assertEquals(269.0, Constants.productsnew.get(101).getMaxPrice(), 0.001);
	}

	@Test
	public void orderPlacedOfflineIsStoredPendingUnderTheNextOrderNumber() throws Exception {
		MainActivity main = offlineSession();
		// With the counter at 4, the order is saved as number 5, and the server's order count
		// stays the same while offline.
		PreferenceManager.setUserIntPreference(app(), "ordernum", 4);
		int serverOrders = StandInServer.store().list("orders").size();
		placeOrder(main);
		assertTrue(shown(main), shown(main).contains("Order saved Successfully!  Click Sync Order to Send. Order No: Offline - 5"));
		List<QuoteRequest> orders = stored();
		assertEquals(1, orders.size());
		assertEquals(5, orders.get(0).getPoNumber());
		assertEquals("Pending", orders.get(0).getStatus());
		assertEquals(3, orders.get(0).getTotalQty());
		assertEquals(serverOrders, StandInServer.store().list("orders").size());
	}

	@Test
	public void offlineOrderIsListedViewedEditedAndDeleted() throws Exception {
		MainActivity main = offlineSession();
		placeOrder(main);

		drawer(R.id.offline_orders_nav);
		OfflineOrderList simpleList = follow(OfflineOrderList.class);
		assertTrue(shown(simpleList), shown(simpleList).contains("Pending"));
		assertEquals(1, ((GridView) simpleList.findViewById(R.id.main_gv1)).getAdapter().getCount());

		drawer(R.id.orders_nav);
		OfflineOrderActivity orders = follow(OfflineOrderActivity.class);
		String listed = shown(orders);
		assertTrue(listed, listed.contains("Asha Kulkarni") && listed.contains("Pending"));

		row(orders, 0).findViewById(R.id.lytDetails).performClick();
		settle();
		OfflineInputQueryCart order = follow(OfflineInputQueryCart.class);
		assertTrue(shown(order), shown(order).contains("Classic Photo Mug"));
		RecyclerView lines = (RecyclerView) order.findViewById(R.id.EnterPays_atomPaysList);
		lines.measure(0, 0);
		lines.layout(0, 0, 1080, 5000);
		// The other lines' quantities are summed so the new total can be checked as 7 plus
		// whatever they hold.
		int others = 0;
		for (int i = 1; i < lines.getAdapter().getItemCount(); i++) {
			others += Integer.parseInt(((EditText) lines.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.productqty)).getText().toString());
		}
		((EditText) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.productqty)).setText("7");
		click(order, R.id.save_order);
		assertTrue(order.isFinishing());
		assertTrue(shown(order), shown(order).contains("Order Saved Successfully"));
		assertEquals(7 + others, stored().get(0).getTotalQty());

		// Returning from the edit screen, even cancelled, makes the list reload and show the new
		// total.
		shadowOf(orders).receiveResult(new android.content.Intent(orders, OfflineInputQueryCart.class), Activity.RESULT_CANCELED, null);
		settle();
		assertTrue(shown(orders), shown(orders).contains(String.valueOf(7 + others)));

		row(orders, 0).findViewById(R.id.delete_order).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(shown(orders), shown(orders).contains("Delete Order Successfully"));
		assertTrue(stored().isEmpty());
		assertEquals(0, ((GridView) orders.findViewById(R.id.main_gv1)).getAdapter().getCount());
	}

	@Test
	public void pendingOrdersAreSentWhenTheConnectionIsBackAndMarkedSynced() throws Exception {
		MainActivity main = offlineSession();
		placeOrder(main);
		int serverOrders = StandInServer.store().list("orders").size();

		// The first sync with no connection only shows the no-internet message and leaves the
		// order pending.
		drawer(R.id.sync_orders_nav);
		assertTrue(shown(main), shown(main).contains(com.pellaro.dclist.MessageList.msgNoInternetConn));
		assertEquals("Pending", stored().get(0).getStatus());

		connection(true);
		drawer(R.id.sync_orders_nav);
		awaitProgress();
		assertEquals(serverOrders + 1, StandInServer.store().list("orders").size());
		JsonObject sent = StandInServer.store().list("orders").get(serverOrders).getAsJsonObject();
		// 2 is the seeded buyer's id, sent with the order.
		assertEquals(2, sent.get("registeredClientId").getAsInt());
		assertEquals("Synced", stored().get(0).getStatus());
		assertTrue(notifications(), notifications().contains("Sending Orders Complete!!: Orders Sent Successfully!!"));

		// A third sync finds nothing pending and sends nothing more.
		drawer(R.id.sync_orders_nav);
		assertTrue(shown(main), shown(main).contains("No Offline Orders Available to Sync"));
		assertEquals(serverOrders + 1, StandInServer.store().list("orders").size());
	}

	@Test
	public void offlineOrderScreenSendsOneOrderFromItsRow() throws Exception {
		MainActivity main = offlineSession();
		placeOrder(main);
		connection(true);
		int serverOrders = StandInServer.store().list("orders").size();
		drawer(R.id.orders_nav);
		OfflineOrderActivity orders = follow(OfflineOrderActivity.class);
		// The row's own sync button sends just that order and updates its status on screen.
		row(orders, 0).findViewById(R.id.ib_sync_order).performClick();
		settle();
		assertTrue(shown(orders), shown(orders).contains("Orders Sent Successfully"));
		assertEquals(serverOrders + 1, StandInServer.store().list("orders").size());
		assertEquals("Synced", stored().get(0).getStatus());
		assertTrue(shown(orders), shown(orders).contains("Synced"));
	}

	@Test
	public void orderFoundBySearchIsTheOneSentFromItsRow() throws Exception {
		MainActivity main = offlineSession();
		PreferenceManager.setUserIntPreference(app(), "ordernum", 4);
		placeOrder(main);
		// Orders 5 (total 3) and 6 (total 5) are stored; searching "- 6" keeps only the second, so
		// row 0 is order 6 and the server gets a total of 5.
		placeOrder(main, "4");
		connection(true);
		int serverOrders = StandInServer.store().list("orders").size();
		drawer(R.id.orders_nav);
		OfflineOrderActivity orders = follow(OfflineOrderActivity.class);
		shadowOf(orders).clickMenuItem(R.id.item_search);
		((EditText) orders.findViewById(R.id.search)).setText("- 6");
		row(orders, 0).findViewById(R.id.ib_sync_order).performClick();
		settle();
		assertTrue(shown(orders), shown(orders).contains("Orders Sent Successfully"));
		assertEquals(5, StandInServer.store().list("orders").get(serverOrders).getAsJsonObject().get("totalQty").getAsInt());
	}

	@Test
	public void departmentScreenCachesTheDepartmentsTooAndShowsThemOffline() throws Exception {
		ClientConfig.hasDepartments = true;
		allowOfflineMode();
		loginAs(BUYER, BUYER_PASSWORD);
		drawer(R.id.sync_data_nav);
		awaitProgress();
		// Departments are cached as XML text, so a name shows up as an element.
		assertTrue(new DatabaseHelper(app()).GetDepartmentData().contains("<name>Gifts</name>"));

		// The rename happens after caching; offline the old name must remain.
		StandInServer.store().list("departments").get(0).getAsJsonObject().addProperty("name", "Presents");
		MainActivity main = loginOffline();
		String departments = shown(main);
		assertTrue(departments, departments.contains("Gifts") && departments.contains("Prints"));
		assertFalse(departments, departments.contains("Presents"));
	}

	@Test
	public void databaseIsBackedUpAndRestoredAndFailuresAreShown() throws Exception {
		DatabaseHelper db = new DatabaseHelper(app());
		// An order row gives the backup copy some content, so its size is above zero.
		db.InsertOrderData("<order/>", "1");
		OfflineOrderActivity orders = start(OfflineOrderActivity.class);
		shadowOf(orders).clickMenuItem(R.id.item_backup);
		File copy = new File(Environment.getExternalStorageDirectory(), "copy_dc");
		assertTrue(copy.length() > 0);

		// Deleting the row and restoring the copy must bring back exactly one row.
		db.DeleteOrderData("1");
		Util.restoreData();
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(new DatabaseHelper(app()).getReadableDatabase(), "orderDetailsTable"));

		// With the copy gone restore fails, and with the "dc" database deleted backup fails; each
		// shows its toast.
		assertTrue(copy.delete());
		Util.restoreData();
		assertEquals("Restore Failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(app().deleteDatabase("dc"));
		shadowOf(orders).clickMenuItem(R.id.item_backup);
		assertEquals("Backup Failed!", ShadowToast.getTextOfLatestToast());

		// the point-of-sale backup needs its own database, which this buyer's app never made
		assertFalse(com.pellaro.digitalcatalogue.instapos.BackupAndRestore.backupDatatoSDCard());
	}
}
