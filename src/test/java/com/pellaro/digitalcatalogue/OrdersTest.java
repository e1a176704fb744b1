/*
 * Drives the order screens against StandInServer: the buyer's status tabs, order details with
 * variant quantity editing, cancel and delete with their refusals, rescheduling, re-ordering after
 * a stock reply, customers' orders for a sales person and a buyer, the invoice link, the web order
 * page and a push notification. Each test restarts the server so its store holds only the seeded
 * orders, and afterwards resets the static ClientConfig, picker and selection fields that tests
 * set. Helpers place orders through WebServices, open drawer screens, and read list rows that the
 * adapter builds as the user sees them.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalor.util.FeedbackAlertDialog;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

import standin.StandInServer;

/** My orders: the list by status, details, cancel and delete, reschedule, re-order, customers' orders, invoice, push. */
public class OrdersTest extends AppTest {
	/**
	 * Indexes into OrderList.orderlistFragments that match the "All(n)" and "Pending(n)" tab
	 * headings asserted below.
	 */
	private static final int ALL = 0, PENDING = 1;

	/** Each test starts from the seeded orders. */
	@Before
	public void freshStore() throws Exception {
		// Restarting clears orders placed by an earlier test; without it counts such as All(2) and
		// ids such as id + 1 would drift between tests.
		StandInServer.stop();
		StandInServer.start();
	}

	@After
	public void restore() {
		// These are statics that tests set, so they would leak into later tests run in the same
		// JVM unless reset here.
		ClientConfig.allowReschedule = false;
		ClientConfig.quoteDetailsQtyEditable = false;
		ClientConfig.weblink = "";
		SlideDateTimePicker.chosen = null;
		CustomerListForOrders.selCustKey = 0;
		AppProperty.notificationOrderId = 0;
	}

	/**
	 * Scans the stored orders by quoteId and returns the live object, so addProperty on it changes
	 * what the server answers next, or null when no order has that id.
	 */
	private static JsonObject order(int id) {
		for (JsonElement e : StandInServer.store().list("orders"))
			if (e.getAsJsonObject().get("quoteId").getAsInt() == id) return e.getAsJsonObject();
		return null;
	}

	/** Places an order of the logged-in user through the app's own call, as a re-order of nothing. */
	private static int place(int productId, int pdId, int catId, int qty, int... more) {
		// Extra arguments come in fours (productId, pdId, catId, qty). k starts at -4 so the first
		// pass uses the fixed parameters, then k = 0, 4, … read more[k..k+3]. For example
		// place(101, 1001, 11, 2, 101, 1002, 11, 1) builds carts (101, 1001, 11, "2") and (101,
		// 1002, 11, "1"), then stops at k = 4. The length of more must be a multiple of four.
		ArrayList<Cart> carts = new ArrayList<>();
		for (int k = -4; k < more.length; k += 4) {
			Cart c = new Cart();
			c.setCartProductId(k < 0 ? productId : more[k]);
			c.setCartDataId(k < 0 ? pdId : more[k + 1]);
			c.setCartCatId(k < 0 ? catId : more[k + 2]);
			c.setCartQty(String.valueOf(k < 0 ? qty : more[k + 3]));
			carts.add(c);
		}
		// The returned number is used as the new order's id, shown as "ORD-" + id.
		return new WebServices().createQuoteRequestAfterStockReply(0, carts);
	}

	private static <T extends Activity> T drawer(MainActivity main, int item, Class<T> screen) throws Exception {
		// Goes through MainActivity's static menu, then settle lets the screen start before follow
		// returns it typed as the caller's class.
		main.onNavigationItemSelected(MainActivity.view.getMenu().findItem(item));
		settle();
		return follow(screen);
	}

	/** The rows of a status tab, each as the views the user sees. */
	private static View row(int tab, int pos) {
		// A null convertView asks the adapter for a new row each call, so the row reflects the
		// data at that moment and its click listeners are live.
		AdapterView<?> grid = OrderList.orderlistFragments.get(tab).getView().findViewById(R.id.main_gv1);
		return grid.getAdapter().getView(pos, null, grid);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void tap(View row, int id) throws Exception {
		row.findViewById(id).performClick();
		settle();
	}

	private static void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Confirms a cancellation and gives a reason in the feedback dialog. */
	private static void cancelWithReason() throws Exception {
		// The feedback dialog only appears once the cancellation is confirmed, so confirm must
		// come first. The spinner is then set to position 1 before OK.
		confirm();
		FeedbackAlertDialog feedback = (FeedbackAlertDialog) ShadowDialog.getLatestDialog();
		feedback.mReasonSpn.setSelection(1);
		feedback.findViewById(R.id.feedback_alert_ok_btn).performClick();
		settle();
	}

	@Test
	public void justPlacedOrderIsListedUnderAllAndPendingWithItsCounts() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		int id = place(101, 1002, 11, 3);
		OrderList list = drawer(main, R.id.orders_nav, OrderList.class);
		String screen = shown(list);
		// All(2) is the seeded ORD-1001 plus the new order, and Pending(1) is the new order alone.
		assertTrue(screen, screen.contains("All(2)") && screen.contains("Pending(1)"));
		assertEquals("ORD-" + id, text(row(PENDING, 0), R.id.tv_orders_no));
		assertEquals("Pending", text(row(PENDING, 0), R.id.tv_status));
		assertEquals("3", text(row(PENDING, 0), R.id.tv_total_qty));
		// Compared against the store's netTotal rather than a fixed figure, so the assert follows
		// the server's own calculation.
		assertEquals(order(id).get("netTotal").getAsString(), text(row(PENDING, 0), R.id.tv_total_amt));
		assertEquals("ORD-1001", text(row(ALL, 1), R.id.tv_orders_no));
		assertEquals("Delivered", text(row(ALL, 1), R.id.tv_status));
	}

	@Test
	public void orderDetailsShowTheLinesAndTotalsOfTheOrder() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		drawer(main, R.id.orders_nav, OrderList.class);
		// With no order placed, row 0 of All is the seeded ORD-1001.
		tap(row(ALL, 0), R.id.lytDetails);
		InputQueryCart details = follow(InputQueryCart.class);
		String screen = shown(details);
		assertTrue(screen, screen.contains("ORD-1001") && screen.contains("Classic Photo Mug"));
		android.support.v7.widget.RecyclerView lines = details.findViewById(R.id.EnterPays_atomPaysList);
		assertEquals(2, lines.getAdapter().getItemCount());
		assertEquals("Glossy Photo Print", ((com.pellaro.dclist.MyRecyclerAdapter) lines.getAdapter()).items.get(1).getName());
		// 12 is 2 mugs plus 10 prints. The net total is 498 × 1.18 = 587.64 plus 150 × 1.12 =
		// 168.00, giving 755.64.
		assertEquals("12", ((TextView) details.findViewById(R.id.textView_total_quantity)).getText().toString());
		// 2 mugs at 249 with 18% GST and 10 prints at 15 with 12% GST
		assertTrue(((TextView) details.findViewById(R.id.textView_nettotal_amount)).getText().toString().endsWith("755.64"));
	}

	@Test
	public void orderDetailsListAProductOfTwoVariantsFollowedByAnother() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// Places three lines, two variants of product 101 and one of 301. The details then hold
		// two items, so the variants share one line.
		place(101, 1001, 11, 2, 101, 1002, 11, 1, 301, 3001, 31, 5);
		drawer(main, R.id.orders_nav, OrderList.class);
		tap(row(PENDING, 0), R.id.lytDetails);
		android.support.v7.widget.RecyclerView lines = follow(InputQueryCart.class).findViewById(R.id.EnterPays_atomPaysList);
		assertEquals(2, lines.getAdapter().getItemCount());
		assertEquals("Glossy Photo Print", ((com.pellaro.dclist.MyRecyclerAdapter) lines.getAdapter()).items.get(1).getName());
	}

	@Test
	public void quantitiesOfAProductsVariantsCanBeEditedInTheOrderDetails() throws Exception {
		ClientConfig.quoteDetailsQtyEditable = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		place(101, 1001, 11, 2, 101, 1002, 11, 1);
		drawer(main, R.id.orders_nav, OrderList.class);
		tap(row(PENDING, 0), R.id.lytDetails);
		InputQueryCart details = follow(InputQueryCart.class);
		// allowReschedule is false here, so the details offer no Reschedule.
		assertFalse(shown(details), shown(details).contains("Reschedule"));
		android.support.v7.widget.RecyclerView lines = details.findViewById(R.id.EnterPays_atomPaysList);
		lines.getChildAt(0).performClick();
		settle();
		View variants = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Variant quantity fields are tagged with their pdId as text; 1002 shows the 1 placed with
		// the order.
		assertEquals("1", ((TextView) variants.findViewWithTag("1002")).getText().toString());
		((TextView) variants.findViewWithTag("1001")).setText("4");
		// Submits 4 for variant 1001, and reopening the dialog must show 4 in a field that is
		// still enabled.
		variants.findViewById(R.id.submit).performClick();
		settle();
		lines.getChildAt(0).performClick();
		settle();
		variants = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("4", ((TextView) variants.findViewWithTag("1001")).getText().toString());
		assertTrue(variants.findViewWithTag("1001").isEnabled());
	}

	@Test
	public void cancelAnOpenOrderWithAReasonButNotADeliveredOne() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		int id = place(101, 1001, 11, 1);
		OrderList list = drawer(main, R.id.orders_nav, OrderList.class);
		tap(row(ALL, 1), R.id.lytDetails);
		follow(InputQueryCart.class).onBackPressed();
		settle();
		// Row 1 of All is ORD-1001, which is Delivered, so the app refuses the cancel with a
		// message and no dialog.
		tap(row(ALL, 1), R.id.cancel_order);
		assertTrue(shown(list).contains("Order has been Delivered, Cannot be Cancelled"));
		tap(row(PENDING, 0), R.id.cancel_order);
		cancelWithReason();
		assertEquals("Cancelled", order(id).get("status").getAsString());
		// Reads the newest feedback entry as the last element of the list.
		JsonElement reason = StandInServer.store().list("feedback").get(StandInServer.store().list("feedback").size() - 1);
		assertTrue(reason.toString(), reason.getAsJsonObject().get("message").getAsString().startsWith("Order No : " + id + "\n"));
		assertTrue(shown(list).contains("Order Cancelled Successfully!"));
		assertTrue(shown(list), shown(list).contains("Pending(0)"));
	}

	@Test
	public void cancelRefusedByTheServerShowsItsReason() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		int id = place(101, 1001, 11, 1);
		OrderList list = drawer(main, R.id.orders_nav, OrderList.class);
		// Changed after the list has loaded, so the app still offers cancel and the refusal comes
		// from the server's answer, which is shown as is.
		order(id).addProperty("status", "Dispatched");
		tap(row(PENDING, 0), R.id.cancel_order);
		cancelWithReason();
		assertEquals("Dispatched", order(id).get("status").getAsString());
		assertTrue(shown(list), shown(list).contains("This order is Dispatched and can't be cancelled"));
	}

	@Test
	public void deleteANewOrderButNotADeliveredOne() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		int id = place(101, 1001, 11, 1);
		// Set before the list opens, so the new order loads with status New Order.
		order(id).addProperty("status", "New Order");
		OrderList list = drawer(main, R.id.orders_nav, OrderList.class);
		tap(row(ALL, 1), R.id.delete_order);
		assertTrue(shown(list).contains("Order cannot be Deleted until Delivered"));
		tap(row(ALL, 0), R.id.delete_order);
		confirm();
		assertEquals("Deleted", order(id).get("status").getAsString());
		assertTrue(shown(list).contains("Order Deleted Successfully!"));
		// Once deleted the order drops out of the list, leaving All(1) with ORD-1001 at row 0.
		assertTrue(shown(list), shown(list).contains("All(1)"));
		assertEquals("ORD-1001", text(row(ALL, 0), R.id.tv_orders_no));
	}

	@Test
	public void rescheduleTheDeliveryFromTheOrderDetails() throws Exception {
		ClientConfig.allowReschedule = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		int id = place(101, 1001, 11, 1);
		drawer(main, R.id.orders_nav, OrderList.class);
		tap(row(PENDING, 0), R.id.lytDetails);
		InputQueryCart details = follow(InputQueryCart.class);
		// Splitting with limit -1 keeps trailing empty parts, so length - 1 counts every
		// "Reschedule", one at the very end included. For example "x Reschedule" gives ["x ", ""],
		// which counts 1.
		assertEquals(shown(details), 1, shown(details).split("Reschedule", -1).length - 1);
		// Ten minutes ahead is refused, as the message asks for half an hour, and the stored time
		// stays 0. Two hours ahead is stored to the millisecond and marks the order Re-Scheduled.
		SlideDateTimePicker.chosen = new Date(System.currentTimeMillis() + 10 * 60000);
		click(details, R.id.reschedule_order);
		assertTrue(shown(details).contains("Delivery Time should atleast be half an hour or later"));
		assertEquals(0, order(id).get("preferredDeliveryTime").getAsLong());
		long later = System.currentTimeMillis() + 2 * 3600000;
		SlideDateTimePicker.chosen = new Date(later);
		click(details, R.id.reschedule_order);
		assertTrue(shown(details).contains("Order Scheduled Successfully!"));
		assertEquals(later, order(id).get("preferredDeliveryTime").getAsLong());
		assertEquals("Re-Scheduled", order(id).get("status").getAsString());
	}

	@Test
	public void reOrderAfterAStockReplyWithTheEditedQuantity() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		int id = place(101, 1001, 11, 5);
		order(id).addProperty("status", "Stock Replied");
		drawer(main, R.id.orders_nav, OrderList.class);
		tap(row(ALL, 0), R.id.lytDetails);
		// A Stock Replied order opens InputQueryCartForStockReply rather than InputQueryCart.
		InputQueryCartForStockReply reply = follow(InputQueryCartForStockReply.class);
		assertTrue(shown(reply).contains("Classic Photo Mug"));
		android.support.v7.widget.RecyclerView lines = reply.findViewById(R.id.EnterPays_atomPaysList);
		((TextView) lines.getChildAt(0).findViewById(R.id.productqty)).setText("2");
		click(reply, R.id.update_order);
		// Editing 5 down to 2 and updating creates the next order id, marks the old one
		// Re-Ordered, and closes the screen.
		JsonObject again = order(id + 1);
		assertNotNull(again);
		assertEquals("Re-Ordered", order(id).get("status").getAsString());
		assertEquals(2, again.get("totalQty").getAsInt());
		assertTrue(shown(reply).contains("Order sent Successfully. Order No: " + (id + 1)));
		assertTrue(reply.isFinishing());
	}

	@Test
	public void salesPersonOpensTheOrdersOfACustomer() throws Exception {
		MainActivity main = loginAs("9000000003", "sales123");
		CustomerListForOrders customers = drawer(main, R.id.customer_orders_nav, CustomerListForOrders.class);
		AdapterView<?> grid = customers.findViewById(R.id.main_gv1);
		int asha = -1, neha = -1;
		// Rows are found by name, so the asserts do not depend on the order of the customers.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			String row = texts(grid.getAdapter().getView(i, null, grid));
			if (row.contains("Asha Kulkarni")) asha = i;
			if (row.contains("Neha Shah")) neha = i;
		}
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, neha, 0);
		settle();
		// Neha has no orders, so tapping her row starts no screen and shows a message instead.
		assertNull(nextStarted());
		assertTrue(shown(customers), shown(customers).contains("No Orders available for this user."));
		grid.performItemClick(null, asha, 0);
		settle();
		follow(OrderList.class);
		assertEquals("ORD-1001", text(row(ALL, 0), R.id.tv_orders_no));
		tap(row(ALL, 0), R.id.lytDetails);
		assertTrue(shown(follow(InputQueryCart.class)).contains("Classic Photo Mug"));
	}

	@Test
	public void buyerOpensAndReschedulesThePendingOrderOfHisSubUser() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		CustomerListForOrders customers = drawer(main, R.id.customer_orders_nav, CustomerListForOrders.class);
		assertTrue(shown(customers).contains("Kiran Patil"));
		click(customers, R.id.btn_pending_orders);
		PendingOrderActivity pending = follow(PendingOrderActivity.class);
		android.widget.ListView rows = pending.findViewById(R.id.pending_orders_lv);
		// The buyer's sub-user Kiran Patil has one pending order, the seeded 1002, whose stored
		// delivery time the reschedule below changes.
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		settle();
		ClientConfig.allowReschedule = true;
		PendingInputQueryCart details = follow(PendingInputQueryCart.class);
		assertTrue(shown(details), shown(details).contains("Custom Photo T-Shirt"));
		long later = System.currentTimeMillis() + 3 * 3600000;
		SlideDateTimePicker.chosen = new Date(later);
		click(details, R.id.reschedule_order);
		assertEquals(later, order(1002).get("preferredDeliveryTime").getAsLong());
		assertTrue(shown(details).contains("Order Scheduled Successfully!"));
	}

	@Test
	public void invoiceOfADeliveredOrderOpensTheServersInvoice() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		place(101, 1001, 11, 1);
		drawer(main, R.id.orders_nav, OrderList.class);
		// The invoice row is hidden for the new order and shown for the delivered ORD-1001.
		assertEquals(View.GONE, row(ALL, 0).findViewById(R.id.invoice_lyt).getVisibility());
		View delivered = row(ALL, 1);
		assertEquals(View.VISIBLE, delivered.findViewById(R.id.invoice_lyt).getVisibility());
		tap(delivered, R.id.pdf_order);
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The link ends with the order's quoteUID. Fetching it from the server and reading the
		// whole body, with "\A" as the delimiter so next() returns everything, checks the invoice
		// it serves.
		assertTrue(browser.getDataString().endsWith("/GetInvoice?id=" + order(1001).get("quoteUID").getAsString()));
		try (InputStream in = new URL(browser.getDataString()).openStream()) {
			String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			assertTrue(page, page.contains("Tax Invoice ORD-1001") && page.contains("Classic Photo Mug"));
		}
	}

	/** WebView's postUrl, kept for the test to read (the host's WebView loads nothing). */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String url, body;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			this.url = url;
			this.body = new String(data, StandardCharsets.UTF_8);
		}
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void webOrderDetailsSignTheUserInOnTheMerchantsSite() throws Exception {
		ClientConfig.weblink = "https://webadmin.example/";
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		OrderDetailsWeviewActivity web = drawer(main, R.id.web_orders_nav, OrderDetailsWeviewActivity.class);
		PostingWebView page = Shadow.extract(web.findViewById(R.id.webview_order_details));
		// The page posts to weblink + "loginvalidation.php" with the user's login and
		// redirect=orderapp as form fields.
		assertEquals("https://webadmin.example/loginvalidation.php", page.url);
		assertEquals("lg_username=" + BUYER + "&lg_password=" + BUYER_PASSWORD + "&redirect=orderapp", page.body);
	}

	@Test
	public void pushMessageOfAnOrderOpensThatOrder() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		// Takes the screen started by the login off the queue so it is not mistaken for one the
		// notification starts.
		nextStarted();
		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Order update")
				.addData("body", "Your order ORD-1001 is delivered").addData("orderid", "1001").build());
		NotificationManager notes = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The saved intent is what tapping the first notification would start.
		Intent tap = shadowOf(shadowOf(notes).getAllNotifications().get(0).contentIntent).getSavedIntent();
		Activity screen = start(SplashScreen.class, tap);
		// Starts each next screen in turn until MainActivity is reached, or until waitNext finds
		// nothing. Each step waits seven seconds for it.
		for (Intent next; !(screen instanceof MainActivity) && (next = waitNext()) != null; )
			screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		assertTrue(screen instanceof MainActivity);
		follow(OrderList.class);
		InputQueryCart details = follow(InputQueryCart.class);
		assertTrue(shown(details).contains("ORD-1001"));
		// After the details of ORD-1001 open, no further screen is started.
		assertNull(nextStarted());
	}

	private static Intent waitNext() throws Exception {
		wait(Duration.ofSeconds(7));
		return nextStarted();
	}

	private static String texts(View v) {
		// Gathers the text of every TextView in the tree, depth first, one per line, so a row can
		// be matched by a name it shows.
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
