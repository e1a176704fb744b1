package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.milalor.util.AppFeatures;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.instapos.InstaPOSFileList;
import com.pellaro.digitalcatalogue.instapos.InstaPosWebActivity;
import com.pellaro.digitalcatalogue.instapos.SavedOrderActivity;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.invoice.AddInvoiceJewellery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** The point of sale: the jewellery order form, report files, the web admin page, restaurant tables and held orders. */
public class PosTest extends AppTest {
	/**
	 * ClientConfig.appFeatures as it stood before the test, written back by restoreSettings.
	 */
	private String features;
	private boolean restaurant;

	/**
	 * Only these two ClientConfig fields are captured. Everything else restoreSettings touches is
	 * reset to a fixed value instead of a saved one.
	 */
	@Before
	public void keepSettings() {
		features = ClientConfig.appFeatures;
		restaurant = ClientConfig.hasRestorent;
	}

	@After
	public void restoreSettings() {
		ClientConfig.appFeatures = features;
		ClientConfig.hasRestorent = restaurant;
		// The parsed features go back to a freshly constructed AppFeatures, not to whatever object
		// was in place before the test.
		UILApplication.setAppFeatures(new AppFeatures());
		AppProperty.selectedTable = 0;
		// The restaurant tests leave a selected table and held orders behind, so both are cleared
		// here.
		AppProperty.mSavedOrderList.clear();
		AppProperty.fromInstantOrder = false;
	}

	/**
	 * clientFeatures is stored as raw JSON on ClientConfig, while appFeatures is parsed with Gson
	 * into an AppFeatures object. Passing "{}" sets no field from the JSON.
	 */
	static void features(String clientFeatures, String appFeatures) {
		ClientConfig.appFeatures = clientFeatures;
		UILApplication.setAppFeatures(new Gson().fromJson(appFeatures, AppFeatures.class));
	}

	/**
	 * Simulates a drawer tap by handing the NavigationView's menu item straight to
	 * onNavigationItemSelected. follow then returns the activity the tap started, typed as screen.
	 */
	static <T extends Activity> T drawer(MainActivity main, int item, Class<T> screen) throws Exception {
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().findItem(item));
		return follow(screen);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return (T) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void jewelleryFormLoadsTheSalesPersonsCustomersAndTotalsTheWeights() throws Exception {
		// The jewellery application type makes the order-form entry open AddInvoiceJewellery.
		features("{\"is_pos\":true,\"application_type\":\"jewellery\"}", "{}");
		MainActivity main = loginAs("9000000003", "sales123");
		AddInvoiceJewellery form = drawer(main, R.id.order_form_nav, AddInvoiceJewellery.class);
		AutoCompleteTextView customers = form.findViewById(R.id.autoCompleteSearch);
		assertEquals(3, customers.getAdapter().getCount());
		// The click listener is handed a ListView carrying the same adapter, so position 1
		// resolves to the second customer in the list.
		ListView choices = new ListView(form);
		choices.setAdapter((android.widget.ListAdapter) customers.getAdapter());
		customers.getOnItemClickListener().onItemClick(choices, null, 1, 0);
		String customer = customers.getText().toString();
		// Only the presence of a dash in the picked customer's text is checked.
		assertTrue(customer, customer.contains("-"));

		AutoCompleteTextView search = form.findViewById(R.id.searchAutoText);
		OrderFormTest.search(search, "Two");
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		// The price is emptied first so that the first OK press is rejected.
		Dialog dialog = OrderFormTest.quantityDialog();
		((EditText) dialog.findViewById(R.id.price_edt)).setText("");
		((EditText) dialog.findViewById(R.id.quantity_edt)).setText("2.5");
		((EditText) dialog.findViewById(R.id.gross_weight_edt)).setText("3");
		((EditText) dialog.findViewById(R.id.pcs_edt)).setText("1");
		// With an empty price, OK only raises the "Invalid price" toast and leaves the dialog open
		// for a second try.
		dialog.findViewById(R.id.ok_quantity_btn).performClick();
		assertEquals("Invalid price", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.price_edt)).setText("150");
		dialog.findViewById(R.id.ok_quantity_btn).performClick();
		// The line total is quantity times price: 2.5 × 150 = 375.
		assertTrue(shown(form), shown(form).contains("375"));

		click(form, R.id.btnAddInvoice);
		// Adding the invoice copies the picked customer into AppProperty.buyercompanyName before
		// returning to the main screen.
		assertEquals(customer, AppProperty.buyercompanyName);
		main = follow(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.item_cart);
		settle();
		// The cart opened from the toolbar shows the place-order button once it holds the added
		// item.
		assertNotNull(main.findViewById(R.id.place_order_btn));
	}

	@Test
	public void jewelleryItemLookedUpWithTheBarcodeButtonIsSentToTheCart() throws Exception {
		features("{\"is_pos\":true,\"application_type\":\"jewellery\"}", "{}");
		MainActivity main = loginAs("9000000003", "sales123");
		AddInvoiceJewellery form = drawer(main, R.id.order_form_nav, AddInvoiceJewellery.class);
		// A touch-down is dispatched to the search field before typing, as a user's tap would be.
		form.findViewById(R.id.searchAutoText).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		type(form, R.id.searchAutoText, "Two-Tone Mug");
		// The barcode button looks up the typed text, and the form then shows the found item's
		// code.
		click(form, R.id.search_barcode_btn);
		assertTrue(shown(form), shown(form).contains("MUG-002"));
		click(form, R.id.btnAddInvoice);
		follow(MainActivity.class);
		// The cart map gains an entry under key 102 for the looked-up item.
		assertNotNull(AppProperty.orderedCart.get(102));
	}

	@Test
	public void reportFilesAreListedSearchedOpenedAndDeleted() throws Exception {
		features("{\"is_pos\":true}", "{}");
		// The file list reads InstaPOS/PDF under external storage. mkdirs returns false if the
		// folder already exists, which is why isDirectory is accepted too.
		File pdf = new File(Environment.getExternalStorageDirectory(), "InstaPOS/PDF");
		assertTrue(pdf.mkdirs() || pdf.isDirectory());
		for (String name : new String[] {"Sales_Jan.pdf", "Sales_Feb.pdf", "Stock.pdf"}) {
			// Empty files are enough here, since only their names are listed and searched.
			new FileOutputStream(new File(pdf, name)).close();
		}
		// The flag is set before the screen opens.
		AppProperty.clickedPDF = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		InstaPOSFileList files = drawer(main, R.id.pos_files_nav, InstaPOSFileList.class);
		ListView list = files.findViewById(R.id.mainListView);
		assertEquals(3, list.getAdapter().getCount());
		// The search ignores case: "sales" keeps Sales_Jan and Sales_Feb but drops Stock, so the
		// count goes from 3 to 2.
		type(files, R.id.search, "sales");
		settle();
		assertEquals(2, list.getAdapter().getCount());

		// Tapping a row starts a view intent typed application/pdf whose data path points to an
		// existing file.
		list.performItemClick(null, 0, 0);
		Intent open = nextStarted();
		assertEquals("application/pdf", open.getType());
		assertTrue(new File(open.getData().getPath()).exists());

		// With nothing checked, Print and Mail each only show a toast.
		click(files, R.id.Print);
		assertEquals("Choose File To Print", ShadowToast.getTextOfLatestToast());
		click(files, R.id.Mail);
		assertEquals("Choose Files To mail", ShadowToast.getTextOfLatestToast());
		// Rows are built straight from the adapter; after the search, positions 0 and 1 are the
		// two sales files.
		View row = list.getAdapter().getView(0, null, list);
		((CheckBox) row.findViewById(R.id.CheckBox01)).performClick();
		View other = list.getAdapter().getView(1, null, list);
		((CheckBox) other.findViewById(R.id.CheckBox01)).performClick();
		click(files, R.id.Print);
		// With two files checked, Print refuses, while Mail below accepts both.
		assertEquals("Please Select only one File", ShadowToast.getTextOfLatestToast());
		click(files, R.id.Mail);
		Intent mail = nextStarted();
		// The mail intent is a chooser, and the send intent it wraps in EXTRA_INTENT carries both
		// files as streams.
		assertEquals(2, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		click(files, R.id.Del);
		// This passes as soon as either checked sales file is gone. The unchecked Stock.pdf has to
		// survive.
		assertFalse(new File(pdf, "Sales_Jan.pdf").exists() && new File(pdf, "Sales_Feb.pdf").exists());
		assertTrue(new File(pdf, "Stock.pdf").exists());
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ShadowPrintService.class)
	public void onePdfReportIsPrintedThroughThePrintService() throws Exception {
		features("{\"is_pos\":true}", "{}");
		File pdf = new File(Environment.getExternalStorageDirectory(), "InstaPOS/PDF");
		assertTrue(pdf.mkdirs() || pdf.isDirectory());
		// Known content is written so the print job's bytes can be compared with it.
		byte[] stored = "%PDF-1.4 sales of January".getBytes();
		try (FileOutputStream out = new FileOutputStream(new File(pdf, "Sales_Jan.pdf"))) {
			out.write(stored);
		}
		AppProperty.clickedPDF = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		InstaPOSFileList files = drawer(main, R.id.pos_files_nav, InstaPOSFileList.class);
		ListView list = files.findViewById(R.id.mainListView);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.CheckBox01)).performClick();
		click(files, R.id.Print);
		// The shadow print service records each job. Exactly one job is expected, named after the
		// app with " Document" appended, and its bytes must equal the file's.
		assertEquals(1, ShadowPrintService.jobs.size());
		assertEquals(files.getString(R.string.app_name) + " Document", ShadowPrintService.jobs.get(0).name);
		assertEquals(new String(stored), new String(ShadowPrintService.jobs.get(0).bytes));
	}

	@Test
	public void webAdminOpensLoggedInAtTheCategoriesPage() throws Exception {
		features("{\"is_pos\":true}", "{}");
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		InstaPosWebActivity web = drawer(main, R.id.pos_web_nav, InstaPosWebActivity.class);
		// The merchant path is lowercased before "v2" is removed, so a path such as "ShopV2"
		// becomes "shop". The login credentials travel as query parameters, with a redirect to
		// categories.jsp.
		assertEquals("https://admin.shop.example/" + ClientConfig.merchantPath.toLowerCase().replaceAll("v2", "")
						+ "/loginvalidation.jsp?username=" + BUYER + "&password=" + BUYER_PASSWORD + "&redirect=categories.jsp",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Picks a table in the dialog the home screen shows for a restaurant. */
	static void pickTable(int position) throws Exception {
		// Scans every shown dialog; the last one still showing that contains a RecyclerView is
		// used.
		RecyclerView list = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), RecyclerView.class) != null) {
				list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
			}
		}
		assertNotNull("no table dialog", list);
		// A RecyclerView only creates view holders after layout, so it is measured and laid out in
		// a 720×1280 frame. Without this, findViewHolderForAdapterPosition returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 720, 1280);
		// Position 1 is table 2, as the restaurant test asserts through selectedTable.
		list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parent_layout).performClick();
		settle();
	}

	/** Adds a product on the order form and saves the table's order at checkout. */
	static MainActivity holdOrder(MainActivity main, String qty) throws Exception {
		AddInvoice form = drawer(main, R.id.order_form_nav, AddInvoice.class);
		// The order form names the selected table.
		assertTrue(shown(form), shown(form).contains("Table No. 2"));
		AutoCompleteTextView search = form.findViewById(R.id.searchAutoText);
		OrderFormTest.search(search, "Two");
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Dialog dialog = OrderFormTest.quantityDialog();
		((EditText) dialog.findViewById(R.id.quantity_edt)).setText(qty);
		dialog.findViewById(R.id.ok_quantity_btn).performClick();
		click(form, R.id.btnAddInvoice);
		main = follow(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.item_cart);
		settle();
		// Save on the cart holds the order on the server instead of placing it.
		click(main, R.id.save_btn);
		return main;
	}

	@Test
	public void tableOrderIsHeldUpdatedThenLoadedIntoTheCartAndDeleted() throws Exception {
		// Restaurant mode makes the home screen show the table dialog after login.
		ClientConfig.hasRestorent = true;
		features("{\"is_pos\":true}", "{\"has_print\":true,\"show_save_order\":true}");
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		pickTable(1);
		// Adapter position 1 gives table 2.
		assertEquals(2, AppProperty.selectedTable);
		main = holdOrder(main, "2");
		assertTrue(shown(main), shown(main).contains("Order saved successfully"));
		// One held order sits in the store, tagged with the table's id.
		assertEquals(1, StandInServer.store().list("savedOrders").size());
		JsonElement held = StandInServer.store().list("savedOrders").get(0);
		assertEquals("2", held.getAsJsonObject().get("tableId").getAsString());

		// back on the form goes home, where the table is picked again with its held order
		AddInvoice form = drawer(main, R.id.order_form_nav, AddInvoice.class);
		// Back on the form returns home, where the table dialog is used again.
		form.onBackPressed();
		settle();
		main = follow(MainActivity.class);
		pickTable(1);
		// A second hold for the same table updates the held order: the message changes and the
		// store still holds one record.
		main = holdOrder(main, "5");
		assertTrue(shown(main), shown(main).contains("Order Updated successfully"));
		assertEquals(1, StandInServer.store().list("savedOrders").size());
		// held was fetched before the update, yet it now carries quantity "5", so the store
		// changed that same record object in place.
		assertTrue(held.getAsJsonObject().get("data").getAsString().contains("\"5\""));

		SavedOrderActivity saved = drawer(main, R.id.saved_orders_nav, SavedOrderActivity.class);
		RecyclerView orders = saved.findViewById(R.id.saved_orde_rv);
		orders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		orders.layout(0, 0, 720, 1280);
		assertEquals(1, orders.getAdapter().getItemCount());
		View row = orders.findViewHolderForAdapterPosition(0).itemView;
		// Tapping the row loads the held order into the cart with its quantity of 5.
		row.findViewById(R.id.parent).performClick();
		settle();
		assertTrue(shown(saved), shown(saved).contains("Cart Loaded"));
		assertEquals("5", AppProperty.orderedCart.get(102).getCarts().get(0).getCartQty());
		// Deleting the row removes the held order from the store, leaving zero.
		row.findViewById(R.id.delete_order).performClick();
		settle();
		assertTrue(shown(saved), shown(saved).contains("Deleted successfully"));
		assertEquals(0, StandInServer.store().list("savedOrders").size());
	}

	@Test
	public void tableFilterShowsTheTablesOfTheChosenFloor() throws Exception {
		// No features are set in this test; only restaurant mode is turned on.
		ClientConfig.hasRestorent = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		Dialog tables = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), RecyclerView.class) != null) tables = dialog;
		}
		((android.app.AlertDialog) tables).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		Intent next = nextStarted();
		com.pellaro.digitalcatalogue.instapos.TableFilterActivity filter =
				start(com.pellaro.digitalcatalogue.instapos.TableFilterActivity.class, next);
		android.widget.GridView floors = find(filter.findViewById(R.id.viewpager), android.widget.GridView.class);
		assertNotNull(floors);
		// The second floor in the grid is "First", which is checked before applying the filter.
		assertEquals("First", floors.getAdapter().getItem(1));
		floors.setItemChecked(1, true);
		click(filter, R.id.apply_filter_btn);
		// The filter's result code is delivered back to the main screen by hand, with no data.
		shadowOf(main).receiveResult(next, shadowOf(filter).getResultCode(), null);
		settle();
		RecyclerView list = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), RecyclerView.class) != null) {
				list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
			}
		}
		// The reopened dialog lists only the one table on the chosen floor.
		assertEquals(1, list.getAdapter().getItemCount());
	}
}
