/*
 * Covers more of the catalogue: the order form's search by item code, paging of a long category,
 * an empty category, the home grid's column cycle, pull-to-refresh, and switching to another
 * seller's offer. Several tests add categories, products or users to the server's store before
 * logging in, and each added element is marked "added":true. The @After method removes the marked
 * elements and resets the feature settings, so the seeded data is unchanged for other tests.
 * Screens are driven by tapping views found by their text, and checks read the shown text and the
 * static product lists.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalor.util.AppFeatures;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;

import org.junit.After;
import org.junit.Test;

import standin.StandInServer;

/** More of the catalogue: search by item code, paging of a category, grid size and refresh of the home screen. */
public class CatalogueMoreTest extends AppTest {
	/**
	 * Captured per test instance, which JUnit creates once per test method, so it holds the
	 * features in force before a test overrides them.
	 */
	private final String features = ClientConfig.appFeatures;

	@After
	public void restore() {
		ClientConfig.appFeatures = features;
		ClientConfig.sortSimilarProducts = false;
		UILApplication.setAppFeatures(new AppFeatures());
		// Iterating with an explicit Iterator allows removal during the loop without a
		// ConcurrentModificationException. The match is made on the element's JSON text, so only
		// elements the tests marked with "added":true are dropped.
		for (String list : new String[] {"products", "categories", "users"}) {
			java.util.Iterator<JsonElement> it = StandInServer.store().list(list).iterator();
			while (it.hasNext()) if (it.next().toString().contains("\"added\":true")) it.remove();
		}
	}

	/** Taps the first shown view with this text (or its nearest clickable parent). */
	private static void tap(View view, String text) throws Exception {
		View found = CatalogueTest.find(view, text);
		assertNotNull("no view shows " + text, found);
		// Climbs from the matched text view until it reaches a clickable view, or a cell whose
		// parent is an AdapterView, or the top of the tree.
		while (!found.isClickable() && !(found.getParent() instanceof AdapterView) && found.getParent() instanceof View)
			found = (View) found.getParent();
		// Cells of a list or grid must be clicked through performItemClick, because the item
		// listener lives on the AdapterView and is not fired by the cell's own performClick.
		if (found.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) found.getParent();
			int position = list.getPositionForView(found);
			list.performItemClick(found, position, list.getItemIdAtPosition(position));
		} else found.performClick();
		settle();
	}

	private static Fragment current(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame);
	}

	/** Adds a top-level category to the server's store. */
	private static void addCategory(int id, String name) {
		JsonObject category = new JsonObject();
		category.addProperty("categoryId", id);
		category.addProperty("parentId", 0);
		category.addProperty("departmentId", 1);
		category.addProperty("categoryName", name);
		category.addProperty("imageSource", "images/cat-mugs.png");
		category.addProperty("categoryDescription", name);
		category.addProperty("minQuantity", 1);
		// The "added" flag lets restore remove this category after the test.
		category.addProperty("added", true);
		StandInServer.store().list("categories").add(category);
	}

	@Test
	public void orderFormSearchByModelNumberFindsTheProductByItsCode() throws Exception {
		// Turns on the POS mode and the price and discount columns of the order form before it
		// opens.
		ClientConfig.appFeatures = "{\"is_pos\":true,\"show_order_form_price\":true,\"show_order_form_discount\":true}";
		UILApplication.setAppFeatures(new Gson().fromJson("{\"show_instant_order_status\":true}", AppFeatures.class));
		AddInvoice form = OrderFormTest.openForm();
		((Spinner) form.findViewById(R.id.spinner_nav)).setSelection(1);
		AutoCompleteTextView search = form.findViewById(R.id.searchAutoText);
		// Spinner index 1 searches by item code, and "MUG-002" matches exactly one product, so the
		// adapter holds a single suggestion.
		OrderFormTest.search(search, "MUG-002");
		assertEquals(1, search.getAdapter().getCount());
		// The first suggestion is picked by calling the listener directly; the following quantity
		// dialog then adds the product as one row of the form.
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		OrderFormTest.ok(OrderFormTest.quantityDialog(), "1", "279", "0");
		assertEquals(1, OrderFormTest.rows(form));
		assertTrue(shown(form), shown(form).contains("Two-Tone Mug"));
	}

	@Test
	public void scrollingToTheEndOfACategoryLoadsItsNextPageAndAnEmptyCategorySaysSo() throws Exception {
		JsonArray products = StandInServer.store().list("products");
		// Product index 1 serves as the template for 25 extra products with ids 900–924, variant
		// ids 9000–9024 and new item codes, so none clash with seeded ids.
		JsonObject model = products.get(1).getAsJsonObject();
		for (int i = 0; i < 25; i++) {
			JsonObject extra = model.deepCopy();
			extra.addProperty("productId", 900 + i);
			extra.addProperty("name", "Extra Mug " + i);
			extra.addProperty("itemCode", "EXTRA-" + i);
			extra.addProperty("added", true);
			for (JsonElement data : extra.getAsJsonArray("productInfoList")) {
				data.getAsJsonObject().addProperty("id", 9000 + i);
				data.getAsJsonObject().addProperty("productId", 900 + i);
				data.getAsJsonObject().addProperty("itemCode", "EXTRA-" + i + "-R");
			}
			products.add(extra);
		}
		addCategory(40, "Cards");

		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		tap(main.findViewById(R.id.gridView_home), "Mugs");
		assertTrue(current(main) instanceof ProductViewPagerFragment);
		RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
		// The first page holds 20 rows; scrolling to index 19, the last row loaded, fetches the
		// next page and the count reaches 27.
		assertEquals(20, list.getAdapter().getItemCount());
		list.scrollToPosition(19);
		settle();
		assertEquals(27, list.getAdapter().getItemCount());
		list.scrollToPosition(26);
		settle();
		assertTrue(shown(main), shown(main).contains("Extra Mug 24"));

		main.onBackPressed();
		settle();
		assertTrue(current(main) instanceof HomeFragment);
		// Cards, added above, has no products, so tapping it leaves the home fragment in place and
		// shows "No Items Found".
		tap(main.findViewById(R.id.gridView_home), "Cards");
		assertTrue(current(main) instanceof HomeFragment);
		assertTrue(shown(main), shown(main).contains("No Items Found"));
	}

	@Test
	public void gridSizeCyclesThroughThreeTwoAndOneColumns() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		GridView grid = (GridView) main.findViewById(R.id.gridView_home);
		int before = grid.getNumColumns();
		current(main).onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_grid));
		settle();
		int after = grid.getNumColumns();
		// The column count cycles 3 → 2 → 1 → 3; any other starting count also goes to 3.
		assertEquals(before == 3 ? 2 : before == 2 ? 1 : 3, after);
		// The new column count is also saved in the "catGridcoloumn" int preference.
		assertEquals(after, com.milalor.util.PreferenceManager.getIntPreference(main, "catGridcoloumn"));
	}

	@Test
	public void pullToRefreshShowsACategoryAddedOnTheServer() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		assertFalse(shown(main).contains("Cards"));
		addCategory(40, "Cards");
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) current(main).getView().findViewById(R.id.mylayout);
		// No swipe gesture is simulated, so the private mListener field is read by reflection and
		// onRefresh is called directly to run the layout's refresh callback.
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		settle();
		assertTrue(shown(main), shown(main).contains("Cards"));
		// After the refresh finishes, the spinner must have been stopped.
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void sellerPickerOfAProductSwitchesToTheOtherSellersOffer() throws Exception {
		ClientConfig.sortSimilarProducts = true;
		UILApplication.setAppFeatures(new Gson().fromJson("{\"show_seller_name\":true}", AppFeatures.class));
		JsonObject seller = null;
		for (JsonElement u : StandInServer.store().list("users"))
			if (u.getAsJsonObject().get("userId").getAsInt() == 6) seller = u.getAsJsonObject().deepCopy();
		seller.addProperty("userId", 60);
		seller.addProperty("loginId", "9000000060");
		seller.addProperty("displayName", "Meena Seller");
		seller.addProperty("companyName", "Mug Mart");
		seller.addProperty("added", true);
		StandInServer.store().list("users").add(seller);
		// The first seeded product is copied as product 950, sold by seller 60. Its variant ids
		// are raised by 9000 and each of its seven price levels by 100, so it is a separate offer
		// of the same product.
		JsonObject offer = StandInServer.store().list("products").get(0).getAsJsonObject().deepCopy();
		offer.addProperty("productId", 950);
		offer.addProperty("sellers", "60");
		offer.addProperty("added", true);
		for (JsonElement data : offer.getAsJsonArray("productInfoList")) {
			JsonObject d = data.getAsJsonObject();
			d.addProperty("id", d.get("id").getAsInt() + 9000);
			d.addProperty("productId", 950);
			for (int level = 1; level <= 7; level++) d.addProperty("price" + level, d.get("price" + level).getAsDouble() + 100);
		}
		StandInServer.store().list("products").add(offer);

		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		tap(main.findViewById(R.id.gridView_home), "Mugs");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
		int position = 0;
		while (!com.pellaro.dclist.Constants.productsToDisplay.get(position).getName().equals("Classic Photo Mug")) position++;
		list.scrollToPosition(position);
		settle();
		View row = list.findViewHolderForAdapterPosition(position).itemView;
		// The seeded seller's name, Print Hub, is shown before the switch.
		assertTrue(shown(main), shown(main).contains("Print Hub"));
		View change = row.findViewById(R.id.btnChangeSeller);
		assertEquals(View.VISIBLE, change.getVisibility());
		change.performClick();
		settle();
		ListView sellers = null;
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof BottomSheetFragment) sellers = f.getView().findViewById(R.id.sellers);
		assertNotNull(sellers);
		assertEquals(2, sellers.getAdapter().getCount());
		// The sheet lists two sellers; this picks the entry whose sellerId is 60 (index 0 if the
		// first entry is seller 60, otherwise index 1).
		int other = ((BottomSheetFragment.SellerBean) sellers.getAdapter().getItem(0)).sellerId == 60 ? 0 : 1;
		sellers.performItemClick(sellers.getChildAt(other), other, other);
		settle();
		boolean switched = false;
		// The switch counts as done once product 950 appears among the displayed products.
		for (com.pellaro.dclist.Product p : com.pellaro.dclist.Constants.productsToDisplay) switched |= p.getProductId() == 950;
		assertTrue(switched);
		assertTrue(shown(main), shown(main).contains("Mug Mart"));
	}
}
