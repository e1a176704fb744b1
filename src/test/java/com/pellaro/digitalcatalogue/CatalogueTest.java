/*
 * Tests browsing and searching the catalogue as the buyer. The screens covered are the home and
 * department grids, category product lists, the product detail pager, search by name or model
 * number, shop by price, filters, messages, pincode entry and the offline retry. Tests change
 * static settings (ClientConfig, AppProperty and the app features) or the live product JSON in the
 * server's store. @After resets the settings, and each test that edits the store puts the product
 * back in a finally block. Helpers find views by their shown text and compare product lists as
 * sorted names, so each assertion holds whatever order the server returns.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.filter.FIlterActivity;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.MessageFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Browsing and searching the catalogue: home, departments, categories, product list and detail, search, messages. */
public class CatalogueTest extends AppTest {
	@After
	public void restore() {
		// Resets every setting the tests below may change, including the selected filters, prices,
		// category, department and pincode, so each test starts from the defaults.
		ClientConfig.hasDepartments = false;
		UILApplication.getAppFeatures().setProduct_availability_check(false);
		AppProperty.selected_minPrice = 0;
		AppProperty.selected_maxPrice = 0;
		AppProperty.mFilterList.clear();
		AppProperty.userPincode = "";
		ClientConfig.categories_hide.remove("t-shirts");
		UILApplication.getAppFeatures().setShow_hidden_category(false);
		UILApplication.getAppFeatures().setShow_sellers_in_home(false);
		ClientConfig.showPinterestView = false;
		AppProperty.pinterest_download = false;
		AppProperty.selCatId = 0;
		AppProperty.selDepartment = "";
	}

	private static JsonObject stored(int productId) {
		// Returns the live JSON object held by the store, so edits to it change what the server
		// sends; returns null when no product has that id.
		for (JsonElement e : StandInServer.store().list("products"))
			if (e.getAsJsonObject().get("productId").getAsInt() == productId) return e.getAsJsonObject();
		return null;
	}

	private static Fragment current(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame);
	}

	/** Taps the first shown view with this text (or its nearest clickable parent). */
	private static void tap(View root, String text) throws Exception {
		View view = find(root, text);
		assertNotNull("no view shows " + text, view);
		while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
		settle();
	}

	static View find(View view, String text) {
		// An invisible view hides its whole subtree, so the search neither matches it nor looks
		// inside it.
		if (view.getVisibility() != View.VISIBLE) return null;
		// contentEquals compares the text exactly and ignores its styling; the search is
		// depth-first and returns the first match.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String names(java.util.List<Product> products) {
		java.util.List<String> names = new java.util.ArrayList<>();
		for (Product p : products) names.add(p.getName());
		// Sorting makes the result independent of the order the server returns, e.g. "[Classic
		// Photo Mug, Glossy Photo Print]".
		java.util.Collections.sort(names);
		return names.toString();
	}

	private static void openGridItem(MainActivity main, int position) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.gridView_home);
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		settle();
	}

	/** The detail page's picture, name and price are on screen as the page opens. */
	private static void assertPictureNameAndPriceShown(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		View page = null;
		// The page whose left edge equals the pager's scroll offset is the one in view; if no page
		// matches, page stays null and the loop below throws.
		for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
		for (int id : new int[] {R.id.image, R.id.tv_text1, R.id.tv_text6}) {
			View view = page.findViewById(id);
			Rect seen = new Rect();
			// Each of the image, the name (tv_text1) and the price (tv_text6) must be shown and
			// have a visible area taller than zero pixels; the failure message gives the view's
			// resource name.
			assertTrue(main.getResources().getResourceEntryName(id), view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() > 0);
		}
	}

	@Test
	public void homeShowsPromosAndCategoriesAndACategoryOpensItsProducts() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		assertTrue(current(main) instanceof HomeFragment);
		String home = shown(main);
		assertTrue(home, home.contains("Welcome 10") && home.contains("Mugs") && home.contains("Photo Prints"));

		openGridItem(main, 0);
		assertTrue(current(main) instanceof ProductViewPagerFragment);
		String products = shown(main);
		assertTrue(products, products.contains("Classic Photo Mug"));
		// Only the Mugs category's products are listed, so the frame from another category is
		// absent.
		assertFalse(products, products.contains("Wooden Photo Frame"));
		// Runs the pending main-looper tasks so the rebuilt options menu is in place before it is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(MainActivity.mMenu.findItem(R.id.item_sortby));
		int carts = 0;
		// The cart action must appear exactly once, so rebuilding the menu must not add a second
		// one.
		for (int i = 0; i < MainActivity.mMenu.size(); i++) if (MainActivity.mMenu.getItem(i).getItemId() == R.id.item_cart) carts++;
		assertEquals(1, carts);
	}

	@Test
	public void departmentGridOpensTheCategoriesOfTheChosenDepartment() throws Exception {
		ClientConfig.hasDepartments = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		assertTrue(current(main) instanceof DepartmentFragment);
		String departments = shown(main);
		assertTrue(departments, departments.contains("Gifts") && departments.contains("Prints") && departments.contains("Welcome 10"));

		// Grid position 1 is the Prints department, whose categories include Photo Prints but not
		// T-Shirts.
		openGridItem(main, 1);
		assertTrue(current(main) instanceof HomeFragment);
		String categories = shown(main);
		assertTrue(categories, categories.contains("Photo Prints"));
		assertFalse(categories, categories.contains("T-Shirts"));
	}

	@Test
	public void productDetailChecksThePincodeThenAsksTheServerForAvailability() throws Exception {
		UILApplication.getAppFeatures().setProduct_availability_check(true);
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openGridItem(main, 0);
		main.startImagePagerActivity(0);
		settle();
		assertTrue(current(main) instanceof ImagePagerFragment);

		View check = current(main).getView().findViewById(R.id.tv_check_availability);
		assertEquals(View.VISIBLE, check.getVisibility());
		check.performClick();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pincode_edt)).setText("41100");
		dialog.findViewById(R.id.check_availability_btn).performClick();
		settle();
		assertTrue(dialog.isShowing());
		assertTrue(shown(main), shown(main).contains("Enter valid pincode"));

		((EditText) dialog.findViewById(R.id.pincode_edt)).setText("411001");
		dialog.findViewById(R.id.check_availability_btn).performClick();
		settle();
		// A 6-digit pincode closes the dialog and the server's answer appears as a toast.
		assertFalse(dialog.isShowing());
		assertEquals("Available for delivery at 411001", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp")
	public void productDetailShowsPictureNameAndPriceOnAPhone() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openGridItem(main, 0);
		main.startImagePagerActivity(0);
		settle();
		assertPictureNameAndPriceShown(main);
	}

	@Test
	public void tryNowAfterADenialSaysWhyAndAsksForTheCameraAgain() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openGridItem(main, 0);
		main.startImagePagerActivity(0);
		settle();
		shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
		// A denied camera permission with the rationale flag set makes try-now explain the need in
		// a toast and then request the permission again.
		shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		current(main).onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_try_now));
		settle();
		assertEquals("Camera access is required to try the product on.", ShadowToast.getTextOfLatestToast());
		assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void downloadAndViewSaySoForAProductWithoutAttachment() throws Exception {
		JsonObject mug = stored(101);
		// The attachment is an empty string for this test and is removed in the finally block.
		mug.addProperty("attachment", "");
		try {
			MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
			AppProperty.pinterest_download = true;
			openGridItem(main, 0);
			main.startImagePagerActivity(0);
			settle();
			assertEquals(101, (int) Constants.productsToDisplay.get(0).getProductId());
			// The download folder and a file in it are created, so the attachment check runs with
			// that folder present.
			new java.io.File(com.milalor.util.Util.FILE_PATH).mkdirs();
			new java.io.File(com.milalor.util.Util.FILE_PATH, "care.txt").createNewFile();
			// Four taps alternate download (even i) and view (odd i). The first two use the
			// empty-string attachment and the last two use an empty Attachment object, so both
			// buttons are checked against both forms.
			for (int i = 0; i < 4; i++) {
				// then what the app keeps when the server sends no attachment element at all
				if (i == 2) Constants.productsToDisplay.get(0).setAttachment(new com.pellaro.dclist.Attachment());
				// Clearing the toasts first means each assertion sees only the toast from this
				// tap.
				ShadowToast.reset();
				click(main, i % 2 == 0 ? R.id.download_btn : R.id.view_btn);
				assertEquals("No attachment for this product", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			mug.remove("attachment");
		}
	}

	@Test
	public void withTheStockModulePlusAddsAProductWithoutVariantData() throws Exception {
		JsonObject mug = stored(101);
		// The variant list is kept so the finally block can put it back, and it is replaced by an
		// empty array. With out-of-stock orders turned off, product 101 is left with no variant
		// data.
		JsonElement variants = mug.remove("productInfoList");
		mug.add("productInfoList", new com.google.gson.JsonArray());
		mug.addProperty("outOfStockTakeOrder", false);
		try {
			MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
			assertTrue(ClientConfig.enablestockModule);
			openGridItem(main, 0);
			assertEquals(101, (int) Constants.productsToDisplay.get(0).getProductId());
			// No variant data is loaded for product 101, so plus and minus on the list row must
			// work without it.
			assertEquals(null, Constants.productData.get(101));
			RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
			CartTest.row(list, 0).findViewById(R.id.add).performClick();
			settle();
			assertNotNull(AppProperty.orderedCart.get(101));
			// Minus after a single plus takes the product back out of the cart.
			CartTest.row(list, 0).findViewById(R.id.sub).performClick();
			settle();
			assertEquals(null, AppProperty.orderedCart.get(101));
			main.startImagePagerActivity(0);
			settle();
			// The detail page's plus button adds the product again.
			click(main, R.id.material_plus);
			assertNotNull(AppProperty.orderedCart.get(101));
		} finally {
			mug.add("productInfoList", variants);
			mug.addProperty("outOfStockTakeOrder", true);
		}
	}

	@Test
	public void pinterestButtonsFollowTheScrolledPageNotTheLastBuiltOne() throws Exception {
		JsonObject mug = stored(101);
		// Only product 101, at index 0, gets an attachment, so the product at index 1 has none.
		mug.addProperty("attachment", "{\"id\":1,\"filename\":\"mug-care.txt\"}");
		ClientConfig.showPinterestView = true;
		try {
			MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
			openGridItem(main, 0);
			main.startImagePagerActivity(0);
			settle();
			ViewPager pager = ImagePagerFragment.pager;
			// A fake drag of 1 px to the left moves the pager towards the next page.
			pager.beginFakeDrag();
			pager.fakeDragBy(-1);
			pager.endFakeDrag();
			settle();
			int checked = 0;
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				// Looks only at the pages showing the second product's name.
				if (!Constants.productsToDisplay.get(1).getName().contentEquals(((TextView) page.findViewById(R.id.tv_text1)).getText())) continue;
				assertEquals(View.GONE, page.findViewById(R.id.attachment_lyt).getVisibility());
				checked++;
			}
			// Exactly one page shows the second product, and its attachment row must be hidden
			// rather than taking the state of the page built last.
			assertEquals(1, checked);
		} finally {
			mug.remove("attachment");
		}
	}

	@Test
	public void directwalaAddsAProductWithoutAMultiplexerThroughTheQuantityDialog() throws Exception {
		JsonObject mug = stored(101);
		// A multiplexer of 0 is the case under test; the finally block restores it to 1 and also
		// restores the merchant path.
		mug.addProperty("multiplexer", 0);
		String merchant = ClientConfig.merchantPath;
		try {
			MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
			openGridItem(main, 0);
			// The merchant path is switched only after the category opens, so the list loads with
			// the normal path and only the add step uses DIRECTWALA.
			ClientConfig.merchantPath = "DIRECTWALA";
			CartTest.addFirstMug(main, "2", "");
			assertNotNull(shown(main), AppProperty.orderedCart.get(101));
		} finally {
			ClientConfig.merchantPath = merchant;
			mug.addProperty("multiplexer", 1);
		}
	}

	@Test
	public void serverSearchByNameListsTheMatchingProducts() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		MainActivity.searchProductsAutoText.setText("Mug");
		// The IME search action on the static search box asks the server for products whose names
		// match "Mug".
		MainActivity.searchProductsAutoText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertTrue(current(main) instanceof ImageSearchGridFragment);
		assertTrue(shown(main), shown(main).contains(Constants.productsToDisplay.get(0).getName()));
		assertEquals("[Classic Photo Mug, Magic Colour Mug, Two-Tone Mug]", names(Constants.productsToDisplay));
	}

	@Test
	public void sizeFilterWithALeadingSeparatorSearchesThatSize() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		// The size filter's value starts with the separator ("|11|oz"), and the search still
		// returns the three mugs.
		AppProperty.mFilterList.add("{\"type\":\"generic\",\"requestKey\":\"sizeUnitCombined\",\"value\":\"|11|oz\"}");
		MainActivity.searchProductsAutoText.setText("Mug");
		MainActivity.searchProductsAutoText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("[Classic Photo Mug, Magic Colour Mug, Two-Tone Mug]", names(Constants.productsToDisplay));
	}

	/** Types the text in the search row of the screen shown, searching by the spinner's choice: the suggestions shown. */
	private static String suggest(MainActivity main, String searchBy, String text) throws Exception {
		((Spinner) main.findViewById(R.id.searchBySpinner)).setSelection(ClientConfig.searchby.indexOf(searchBy));
		AutoCompleteTextView box = main.findViewById(R.id.searchAutoText);
		box.setText(text);
		settle();
		assertTrue(box.isPopupShowing());
		java.util.List<Object> rows = new java.util.ArrayList<>();
		// Each suggestion is a map, and its "name" entry is what the list shows; in Model No mode
		// it holds the item code, e.g. "[MUG-002]".
		for (int i = 0; i < box.getAdapter().getCount(); i++) rows.add(((java.util.Map<?, ?>) box.getAdapter().getItem(i)).get("name"));
		return rows.toString();
	}

	/** Presses search in that row: the products of the results grid (or what it says), then back. */
	private static String searchRow(MainActivity main) throws Exception {
		((TextView) main.findViewById(R.id.searchAutoText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertTrue(current(main) instanceof ImageSearchGridFragment);
		// An empty result is reported by the empty-grid text view's message instead of a list of
		// names.
		String found = Constants.productsToDisplay.isEmpty() ? ((TextView) main.findViewById(R.id.search_grid_empty)).getText().toString() : names(Constants.productsToDisplay);
		// Going back returns to the screen with the search row for the next call.
		main.onBackPressed();
		settle();
		return found;
	}

	@Test
	public void homeSearchRowFindsByNameOrModelNoAndAPickedSuggestionOpensItsProduct() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		assertEquals("[Two-Tone Mug]", suggest(main, "Name", "Two-Tone"));
		assertEquals("[Two-Tone Mug]", searchRow(main));
		assertEquals("[MUG-002]", suggest(main, "Model No", "MUG-002"));
		assertEquals("[Two-Tone Mug]", searchRow(main));
		// A model number typed in Name mode gives no suggestions and no results.
		assertEquals("[]", suggest(main, "Name", "MUG-002"));
		assertEquals("No Items Found", searchRow(main));

		String mugs = suggest(main, "Name", "Mug");
		assertEquals(mugs, 3, mugs.split(",").length);
		// The brackets are stripped and the string split on ", " to find Two-Tone Mug's index
		// among the suggestions; this works only while no product name contains ", ".
		int twoTone = java.util.Arrays.asList(mugs.substring(1, mugs.length() - 1).split(", ")).indexOf("Two-Tone Mug");
		AutoCompleteTextView box = main.findViewById(R.id.searchAutoText);
		box.getOnItemClickListener().onItemClick(null, null, twoTone, 0);
		settle();
		assertTrue(current(main) instanceof ImagePagerFragment);
		// The pager opens on the picked product, not on the first one.
		assertEquals("Two-Tone Mug", Constants.productsToDisplay.get(ImagePagerFragment.pager.getCurrentItem()).getName());
	}

	@Test
	public void departmentSearchRowFindsByModelNo() throws Exception {
		// With departments on, the search row of the department screen searches by model number
		// too.
		ClientConfig.hasDepartments = true;
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		assertEquals("[MUG-002]", suggest(main, "Model No", "MUG-002"));
		assertEquals("[Two-Tone Mug]", searchRow(main));
	}

	@Test
	public void shopByPriceOpensTheProductsInThatRange() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// The "1 - 250" price band lists only the products priced within it, here the Classic
		// Photo Mug and the Glossy Photo Print.
		tap(main.getWindow().getDecorView(), "1 - 250");
		assertTrue(current(main) instanceof ImageSearchGridFragment);
		assertEquals("[Classic Photo Mug, Glossy Photo Print]", names(Constants.productsToDisplay));
	}

	@Test
	public void messagesInboxListsTheBuyersMessagesAndKeepsReadState() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// The buyer has two messages at login, and the badge shows the same count.
		assertEquals(2, AppProperty.messageCount);
		assertEquals(2, Constants.notificationMessagesStatus.size());
		View action = MainActivity.mMenu.findItem(R.id.item_message).getActionView();
		assertEquals("2", ((TextView) action.findViewById(R.id.messageBadgeCount)).getText().toString());
		action.performClick();
		settle();
		assertTrue(current(main) instanceof MessageFragment);
		String inbox = shown(main);
		assertTrue(inbox, inbox.contains("Welcome! Browse our photo gifts.") && inbox.contains("Your sales person Ravi will visit on Friday."));

		ListView list = (ListView) current(main).getView().findViewById(R.id.messages_list);
		// Opening the first message marks it as read, so the count drops from 2 to 1.
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertEquals(1, AppProperty.messageCount);
	}

	@Test
	public void categoriesSortDescendingAndAPromoOpensItsDialogWithTheCode() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		Fragment home = current(main);
		home.onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_sortby));
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.descending_tv).performClick();
		settle();
		String sorted = shown(main);
		// A descending sort by name puts T-Shirts before Photo Prints and Photo Prints before
		// Mugs.
		assertTrue(sorted, sorted.indexOf("T-Shirts") < sorted.indexOf("Photo Prints") && sorted.indexOf("Photo Prints") < sorted.indexOf("Mugs"));

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Tapping the first promo banner opens its dialog, which shows the code WELCOME10.
		pager.getChildAt(0).findViewById(R.id.image).performClick();
		settle();
		String promo = shown(main);
		assertTrue(promo, promo.contains("WELCOME10"));
	}

	@Test
	public void filterSearchOpensTheFilterScreenWithTheServersOptions() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		current(main).onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_filter));
		settle();
		assertTrue(current(main) instanceof ImageSearchGridFragment);
		FIlterActivity filter = follow(FIlterActivity.class);
		String options = shown(filter);
		// The filter screen shows options sent by the server: a brand, "Studio One", and the price
		// bounds 15 and 599.
		assertTrue(options, options.contains("Studio One") && options.contains("Min: 15") && options.contains("Max: 599"));
	}

	@Test
	public void pincodeFromTheDrawerMustHaveSixDigitsAndIsSaved() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		main.selectedMenuItem(R.id.pincode_nav);
		settle();
		PincodeActivity pin = follow(PincodeActivity.class);
		// Each invalid entry gets its own toast and leaves the screen open: "41100" is too short
		// and "41100A" contains a letter.
		type(pin, R.id.pincode_autocomplete, "41100");
		click(pin, R.id.dialog_ok);
		assertEquals("Pincode should consist atleast 6 Numbers", ShadowToast.getTextOfLatestToast());
		assertFalse(pin.isFinishing());
		type(pin, R.id.pincode_autocomplete, "41100A");
		click(pin, R.id.dialog_ok);
		assertEquals("Invalid Pincode", ShadowToast.getTextOfLatestToast());
		assertFalse(pin.isFinishing());

		type(pin, R.id.pincode_autocomplete, "411001");
		click(pin, R.id.dialog_ok);
		assertEquals("Pincode Saved Successfully", ShadowToast.getTextOfLatestToast());
		// A valid pincode closes the screen and is stored in AppProperty.userPincode.
		assertTrue(pin.isFinishing());
		assertEquals("411001", AppProperty.userPincode);
	}

	@Test
	public void storePickerOnAPhoneWithoutPlayServicesSaysSoAndCloses() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		main.selectedMenuItem(R.id.locate_us_nav);
		settle();
		SelectStoreActivity stores = follow(SelectStoreActivity.class);
		// Without Google Play services the store picker shows a toast and finishes at once.
		assertTrue(stores.isFinishing());
		assertEquals("Google Play Service Not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreInfoOfAProductWithAnEmptyDetailStillOpens() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openGridItem(main, 0);
		((Product) Constants.productsnew.values().toArray()[0]).setAdditionalDetails("{\"Make\":\"Bone China\",\"MRP\":null}");
		((RecyclerView) main.findViewById(R.id.product_rv)).getChildAt(0).findViewById(R.id.more_info).performClick();
		settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProductInfoDialog);
		assertTrue(shown(main), shown(main).contains("Bone China"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void productMoreInfoShareDownloadAndFullSize() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openGridItem(main, 0);
		RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
		list.getChildAt(0).findViewById(R.id.more_info).performClick();
		settle();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof ProductInfoDialog && info.isShowing());
		info.dismiss();

		main.startImagePagerActivity(0);
		settle();
		assertPictureNameAndPriceShown(main);
		View page = current(main).getView();
		page.findViewById(R.id.share_iv).performClick();
		settle();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text's first line must be one of the displayed products' names, and the
		// picture must be attached as a stream.
		String shared = share.getStringExtra(Intent.EXTRA_TEXT).split("\n")[0];
		assertTrue(shared, names(Constants.productsToDisplay).contains(shared));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

		page.findViewById(R.id.download_iv).performClick();
		settle();
		assertEquals("Downloaded successfully in storage/PhotoGiftsExpress", ShadowToast.getTextOfLatestToast());
		// The downloaded picture must appear as a .jpg in the download folder.
		assertTrue(java.util.Arrays.toString(new java.io.File(com.milalor.util.Util.FILE_PATH).list()).contains(".jpg"));

		current(main).onOptionsItemSelected(MainActivity.mMenu.findItem(R.id.item_fullsize));
		settle();
		// The full-size option must start ImageFullSize with an intent that the activity accepts.
		start(ImageFullSize.class, nextStarted());
	}

	@Test
	public void homeWithoutConnectionOffersRetryWhichLoadsThePromos() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be restored for the retry below.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, loading the home screen shows the connection-error alert and
		// none of the promos.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity.loadHomeFragment();
		settle();
		Dialog alert = ShadowDialog.getLatestDialog();
		String refused = shown(main);
		assertTrue(refused, alert.isShowing() && refused.contains(MessageList.msgErrorinConn));
		assertFalse(refused, refused.contains("Welcome 10"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// android.R.id.button1 is the alert's positive button, here Retry; with the network back,
		// it closes the alert and loads the promos.
		alert.findViewById(android.R.id.button1).performClick();
		settle();
		assertFalse(alert.isShowing());
		assertTrue(shown(main), shown(main).contains("Welcome 10"));
	}

	@Test
	public void hiddenCategoryLeavesTheGridForItsStripWhichOpensItsProducts() throws Exception {
		// Hiding "t-shirts" together with the show-hidden-category feature takes T-Shirts off the
		// grid (leaving 2 cells) and lists it in the separate strip.
		ClientConfig.categories_hide.add("t-shirts");
		UILApplication.getAppFeatures().setShow_hidden_category(true);
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		GridView grid = (GridView) main.findViewById(R.id.gridView_home);
		assertEquals(2, grid.getAdapter().getCount());
		View strip = main.findViewById(R.id.hided_category_rv);
		tap(strip, "T-Shirts");
		assertTrue(current(main) instanceof ProductViewPagerFragment);
		String products = shown(main);
		assertTrue(products, products.contains("Custom Photo T-Shirt"));
		assertFalse(products, products.contains("Classic Photo Mug"));
	}

	@Test
	public void sellerStripOnHomeOpensTheSellersProducts() throws Exception {
		UILApplication.getAppFeatures().setShow_sellers_in_home(true);
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		View strip = main.findViewById(R.id.sellers_rv);
		tap(strip, "Print Hub");
		assertTrue(current(main) instanceof ProductViewPagerFragment);
		// Tapping Print Hub in the seller strip lists only that seller's products.
		assertEquals("[Classic Photo Mug, Custom Photo T-Shirt]", names(Constants.productsToDisplay));
	}
}
