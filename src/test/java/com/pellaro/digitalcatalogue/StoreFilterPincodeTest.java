/*
 * Covers four screens that change what the buyer sees: the store picker reached from checkout, the
 * brand and seat filter activities, the pincode dialog in the drawer, and the home menu's store
 * list. Each test first changes the shared ClientConfig or AppProperty state, logs in, and drives
 * the screen through its views or listener methods. When a screen is opened by another activity,
 * the test takes the started intent with nextStarted(), starts that activity itself, and hands its
 * result back with receiveResult. The fields copy the configuration before any test changes it,
 * and restore() puts it back afterwards.
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.CartTest.lastOrder;
import static com.pellaro.digitalcatalogue.CartTest.openMugs;
import static com.pellaro.digitalcatalogue.CartTest.row;
import static com.pellaro.digitalcatalogue.CartTest.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.milalor.util.SelectPincodeDialog;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.instapos.TableFilterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Picking the store (on the map) and the pincode products are shown for; the pages of the filter screens. */
@Config(shadows = ShadowPlayServices.class)
public class StoreFilterPincodeTest extends AppTest {
	/**
	 * These copies are taken when the test instance is built, before the test body runs;
	 * deliveryType is copied into a new list because the tests add to the shared list itself.
	 */
	private final String appFeatures = ClientConfig.appFeatures;
	private final ArrayList<String> deliveryType = new ArrayList<>(ClientConfig.deliveryType);
	private final String merchantPath = ClientConfig.merchantPath;

	/**
	 * Runs after each test, even a failing one. The three copied values are restored, while the
	 * flags, the pincode and the lists are set to false or empty rather than to a copy.
	 */
	@After
	public void restore() {
		ClientConfig.appFeatures = appFeatures;
		ClientConfig.merchantPath = merchantPath;
		ClientConfig.deliveryType.clear();
		ClientConfig.deliveryType.addAll(deliveryType);
		ClientConfig.hasRestorent = false;
		ClientConfig.withPincode = false;
		AppProperty.userPincode = "";
		AppProperty.mFilterList.clear();
		AppProperty.storeList.clear();
	}

	/** The phone's location fix, as Play services' fused location provider hands it to the screen. */
	static void locationFix(SelectStoreActivity stores, double latitude, double longitude) throws Exception {
		// The screen gets the fix by a direct call of its listener method, not from Play services;
		// settle() then lets the work it queued run.
		Location fix = new Location("fused");
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		stores.onLocationChanged(fix);
		settle();
	}

	@Test
	public void storePickedOnTheMapAtCheckoutIsShownAndSentWithTheOrder() throws Exception {
		// String.replace changes every "}", so a flag-free {"a":1} becomes
		// {"a":1,"show_store_location":true}; any nested object would get the flag too.
		ClientConfig.appFeatures = appFeatures.replace("}", ",\"show_store_location\":true}");
		ClientConfig.deliveryType.add("Pay and Collect at Store");
		MainActivity main = CheckoutTest.checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		((Spinner) main.findViewById(R.id.uddeliverytype)).setSelection(2);
		// Picking the third delivery type is meant to open the store picker; nextStarted() takes
		// that intent so the same request can carry the result back below.
		settle();
		Intent request = nextStarted();
		SelectStoreActivity stores = start(SelectStoreActivity.class, request);
		assertFalse(stores.isFinishing());
		locationFix(stores, 18.52, 73.85);
		// Marker index 2 depends on the order the map was filled in; the title check makes a
		// different order fail here rather than later.
		Marker mumbai = stores.mgoogleMap.getMarkers().get(2);
		assertEquals("Mumbai Store", mumbai.getTitle());
		// A marker click shows its info window, and a click on that window picks the store and
		// finishes the picker.
		stores.mgoogleMap.clickMarker(mumbai);
		assertTrue(mumbai.isInfoWindowShown());
		stores.mgoogleMap.clickInfoWindow(mumbai);
		assertTrue(stores.isFinishing());
		// Activities built separately are not linked, so the picker's result code and intent are
		// passed to the main screen by hand with the original request.
		shadowOf(main).receiveResult(request, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
		settle();
		assertTrue(shown(main), shown(main).contains("Mumbai Store 9 Hill Road\nMumbai\nmumbai@shop-one.example"));

		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		// The order sent must carry the picked store's id and the delivery type added above.
		assertEquals(2, lastOrder().get("storeId").getAsInt());
		assertEquals("Pay and Collect at Store", lastOrder().get("orderType").getAsString());
	}

	@Test
	public void filterOptionTickedAndSearchedOnItsPageNarrowsTheProductGrid() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// The filter is opened through the shown fragment's handler, using the item from
		// MainActivity's static menu.
		main.getFragmentManager().findFragmentById(R.id.frame).onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_filter));
		settle();
		Intent request = nextStarted();
		FIlterActivity filter = start(FIlterActivity.class, request);
		// Page 0 of the pager is the brand list.
		RecyclerView brands = ((ViewPager) filter.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.filter_rv);
		assertEquals("Keepsake", ((TextView) row(brands, 0).findViewById(R.id.filter_tv)).getText().toString());
		row(brands, 0).performClick();
		assertTrue(((CheckBox) row(brands, 0).findViewById(R.id.filter_rdo)).isChecked());

		// "stu" finds "Studio One", so the search does not match letter case exactly; clearing the
		// text brings both brands back.
		type(filter, R.id.searchAutoText, "stu");
		assertEquals(1, brands.getAdapter().getItemCount());
		assertEquals("Studio One", ((TextView) row(brands, 0).findViewById(R.id.filter_tv)).getText().toString());
		type(filter, R.id.searchAutoText, "");
		assertEquals(2, brands.getAdapter().getItemCount());

		click(filter, R.id.apply_filter_btn);
		shadowOf(main).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		settle();
		ArrayList<String> names = new ArrayList<>();
		for (Product p : Constants.productsToDisplay) names.add(p.getName());
		// Compared as the list's text, so both the names and their order must match.
		assertEquals("[Magic Colour Mug, Custom Photo T-Shirt, Wooden Photo Frame]", names.toString());
	}

	@Test
	public void seatsFilterShowsTheTablesWithThatManySeats() throws Exception {
		ClientConfig.hasRestorent = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		((android.app.AlertDialog) tablesDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		Intent request = nextStarted();
		TableFilterActivity filter = start(TableFilterActivity.class, request);
		((ViewPager) filter.findViewById(R.id.viewpager)).setCurrentItem(1);
		settle();
		GridView seats = TableFilterActivity.seatFragment.mGVSeats;
		assertEquals("4", seats.getAdapter().getItem(0));
		seats.performItemClick(seats.getChildAt(0), 0, 0);
		click(filter, R.id.apply_filter_btn);
		// Only the result code is passed; the data intent is null.
		shadowOf(main).receiveResult(request, shadowOf(filter).getResultCode(), null);
		settle();
		RecyclerView tables = PosTest.find(tablesDialog().getWindow().getDecorView(), RecyclerView.class);
		assertEquals(1, tables.getAdapter().getItemCount());
		assertEquals("T1", ((TextView) row(tables, 0).findViewById(R.id.name_tv)).getText().toString());
	}

	/**
	 * Keeps the last showing dialog that holds a RecyclerView, or null when none does.
	 */
	private static Dialog tablesDialog() {
		Dialog tables = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && PosTest.find(dialog.getWindow().getDecorView(), RecyclerView.class) != null) tables = dialog;
		}
		return tables;
	}

	@Test
	public void savedPincodeIsChangedFromTheDrawerInThePincodeDialog() throws Exception {
		ClientConfig.withPincode = true;
		// The pincode is saved before login, so the dialog opens with 411001 already in its field.
		app().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE).edit().putString("userselectedpincode", "411001").commit();
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		main.selectedMenuItem(R.id.pincode_nav);
		settle();
		SelectPincodeDialog dialog = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SelectPincodeDialog) dialog = (SelectPincodeDialog) d;
		AutoCompleteTextView pincode = dialog.autocomplete_pincode;
		assertEquals("411001", pincode.getText().toString());
		assertEquals(4, pincode.getAdapter().getCount());
		// Five digits are refused with a toast and the dialog stays open; six digits are saved to
		// AppProperty and to the preferences, and the dialog closes.
		pincode.setText("56000");
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertEquals("Pincode should consist atleast 6 Numbers", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		pincode.setText("560001");
		dialog.findViewById(R.id.dialog_ok).performClick();
		settle();
		assertEquals("Pincode Saved Successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertEquals("560001", AppProperty.userPincode);
		assertEquals("560001", app().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE).getString("userselectedpincode", ""));
	}

	/** The store picker of the home menu (merchant path GOGLOW): the list's store, the cart hidden; "All Stores" back. */
	@Test
	public void storePickedFromTheHomeMenuNarrowsTheProductsAndHidesTheCart() throws Exception {
		// With this merchant path the home menu offers the store picker, which storeOptions()
		// asserts.
		ClientConfig.merchantPath = "GOGLOW";
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		ListView stores = storeOptions(main);
		assertEquals("All Stores", stores.getAdapter().getItem(0));
		assertEquals("Mumbai Store", stores.getAdapter().getItem(2));
		// Picking Mumbai Store hides the cart item and the cart view, leaves one mug, and makes
		// each row's add control invisible.
		stores.performItemClick(stores.getChildAt(2), 2, 2);
		settle();
		assertFalse(MainActivity.mMenu.findItem(R.id.item_cart).isVisible());
		assertEquals(View.GONE, main.findViewById(R.id.materialCart).getVisibility());
		openMugs(main);
		assertEquals(1, Constants.productsToDisplay.size());
		assertEquals("Classic Photo Mug", Constants.productsToDisplay.get(0).getName());
		RecyclerView products = shownFragment(main).getView().findViewById(R.id.product_rv);
		assertEquals(View.INVISIBLE, row(products, 0).findViewById(R.id.addSingleLyt).getVisibility());

		main.onBackPressed();
		settle();
		stores = storeOptions(main);
		// The reopened list keeps position 2 checked; choosing "All Stores" at position 0 brings
		// back the cart, both mugs and the add control.
		assertEquals(2, stores.getCheckedItemPosition());
		stores.performItemClick(stores.getChildAt(0), 0, 0);
		settle();
		assertTrue(MainActivity.mMenu.findItem(R.id.item_cart).isVisible());
		openMugs(main);
		assertEquals(2, Constants.productsToDisplay.size());
		products = shownFragment(main).getView().findViewById(R.id.product_rv);
		assertEquals(View.VISIBLE, row(products, 0).findViewById(R.id.addSingleLyt).getVisibility());
	}

	/**
	 * Asserts that the change-store item is visible, opens it through the shown fragment, and
	 * returns the list of the latest AlertDialog.
	 */
	private static ListView storeOptions(MainActivity main) throws Exception {
		assertTrue(MainActivity.mMenu.findItem(R.id.item_change_store).isVisible());
		main.getFragmentManager().findFragmentById(R.id.frame).onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_change_store));
		settle();
		return ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}
}
