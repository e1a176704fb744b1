/*
 * Robolectric tests of albums: listing, creating an album with an image and products, editing,
 * deleting, removing a product, adding a product to another album from its detail pager, sharing,
 * and the screen that lists an album's products. albums logs in with ClientConfig.hasStamps set
 * and opens the album list from the drawer. row, openProducts and page lay out lists at a fixed
 * 720 x 1200 so their child views exist, then find the views a test taps. Results are checked both
 * on screen and in the server's stored albums through album.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewFragment;

import org.junit.After;
import org.junit.Test;

public class AlbumTest extends DrawerScreens {
	/**
	 * Puts hasStamps back and empties the static album list, which would otherwise carry albums
	 * into the next test.
	 */
	@After
	public void restore() {
		ClientConfig.hasStamps = false;
		AppProperty.album_list.clear();
	}

	private MainActivity albums() throws Exception {
		ClientConfig.hasStamps = true;
		// Emptied so that the list shown is not left over from an earlier test.
		AppProperty.album_list.clear();
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.album_nav);
		return main;
	}

	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.list_view);
	}

	private static View row(MainActivity main, int position) {
		ListView list = list(main);
		// A ListView creates row views only when it is laid out, and getChildAt counts visible
		// rows, so position must be a row that is on screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
		return list.getChildAt(position);
	}

	/** Opens the album's details (the unfolded view) and its products. */
	private static RecyclerView openProducts(MainActivity main, int position) throws Exception {
		// Tapping the row's image unfolds the details layout, whose products button then opens the
		// album's products.
		click(row(main, position), R.id.list_item_image);
		assertEquals(View.VISIBLE, main.findViewById(R.id.details_layout).getVisibility());
		click(main.findViewById(R.id.details_layout), R.id.products_btn);
		assertTrue(shownFragment(main) instanceof ProductViewFragment);
		RecyclerView rv = (RecyclerView) main.findViewById(R.id.product_recycler);
		rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 720, 1200);
		return rv;
	}

	/** The pager's page of the product with this name (neighbouring pages are built too). */
	private static View page(View view, String name) {
		// Walks the view tree depth-first and returns the first group that holds a title and a
		// favourite button, is a direct page of a ViewPager, and has the given name as its title.
		// Returns null if there is none.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			View title = group.findViewById(R.id.tv_text1);
			if (title != null && group.findViewById(R.id.favourite_iv) != null && group.getChildCount() > 0
					&& group.getParent() instanceof android.support.v4.view.ViewPager
					&& name.equals(((android.widget.TextView) title).getText().toString())) return group;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = page(group.getChildAt(i), name);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static JsonObject album(String name) {
		// Linear search of the stored albums by name; returns null if no album has that name.
		for (int i = 0; i < stored("albums").size(); i++) {
			JsonObject a = stored("albums").get(i).getAsJsonObject();
			if (a.get("albumName").getAsString().equals(name)) return a;
		}
		return null;
	}

	private static void confirm() throws Exception {
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void createdAlbumWithImageAndProductsIsListedAndStored() throws Exception {
		MainActivity main = albums();
		// One album, Favourites, is stored at the start.
		assertEquals(1, list(main).getAdapter().getCount());
		assertTrue(shown(main).contains("Favourites"));
		// the products the user has looked at are the ones offered for a new album
		openProducts(main, 0);
		main.onBackPressed();
		settle();

		tapMenuItem(main, R.id.item_create_album);
		Dialog create = dialog();
		Uri photo = galleryPhoto();
		create.findViewById(R.id.album_iv).performClick();
		pickFromGallery(main, photo);
		create.findViewById(R.id.album_products_edt).performClick();
		// Picking products starts SelectProductsForAlbumActivity. The test starts that activity
		// with the same intent itself and feeds its result back to the main activity.
		Intent pick = shadowOf(main).getNextStartedActivity();
		SelectProductsForAlbumActivity select = start(SelectProductsForAlbumActivity.class, pick);
		assertEquals(2, ((RecyclerView) select.findViewById(R.id.product_recycler)).getAdapter().getItemCount());
		click(select, R.id.submit_btn);
		shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The returned selection appears in the products field as ids joined by a comma.
		assertEquals("101,103", ((EditText) create.findViewById(R.id.album_products_edt)).getText().toString());
		((EditText) create.findViewById(R.id.album_name_edt)).setText("Gifts");
		((EditText) create.findViewById(R.id.album_description_edt)).setText("For birthdays");
		create.findViewById(R.id.create_album_btn).performClick();
		settle();

		assertTrue(shown(main).contains("Created Successfully"));
		assertEquals(2, list(main).getAdapter().getCount());
		assertTrue(shown(main).contains("Gifts"));
		JsonObject stored = album("Gifts");
		assertEquals("For birthdays", stored.get("description").getAsString());
		assertEquals("101,103", stored.get("productIds").getAsString());
		// The gallery image is uploaded, and the stored album points at the server's uploads path.
		assertTrue(stored.get("imageUrl").getAsString().startsWith("uploads/"));
	}

	@Test
	public void productsButtonAfterACancelledNewAlbumOpensTheAlbumShown() throws Exception {
		MainActivity main = albums();
		click(row(main, 0), R.id.list_item_image);
		tapMenuItem(main, R.id.item_create_album);
		// Cancelling the new-album dialog must not change which album the products button opens.
		dialog().findViewById(R.id.cancel_album_btn).performClick();
		settle();
		click(main.findViewById(R.id.details_layout), R.id.products_btn);
		assertTrue(shownFragment(main) instanceof ProductViewFragment);
		assertTrue(shown(main).contains("Classic Photo Mug"));
	}

	@Test
	public void albumNeedsAnImageAndANameBeforeAnythingIsSent() throws Exception {
		MainActivity main = albums();
		tapMenuItem(main, R.id.item_create_album);
		Dialog create = dialog();
		((EditText) create.findViewById(R.id.album_name_edt)).setText("Gifts");
		create.findViewById(R.id.create_album_btn).performClick();
		settle();
		// Without an image the dialog refuses first, even though a name is given.
		assertTrue(shown(main).contains("Select Image"));
		Uri photo = galleryPhoto();
		create.findViewById(R.id.album_iv).performClick();
		pickFromGallery(main, photo);
		((EditText) create.findViewById(R.id.album_name_edt)).setText("  ");
		// A name made only of spaces counts as invalid.
		create.findViewById(R.id.create_album_btn).performClick();
		settle();
		assertTrue(shown(main).contains("Invalid Name"));
		// The dialog stays open and the store still holds only the starting album.
		assertTrue(create.isShowing());
		assertEquals(1, stored("albums").size());
	}

	@Test
	public void editedAlbumKeepsItsImageAndProductsAndDeletedOneIsGone() throws Exception {
		MainActivity main = albums();
		click(row(main, 0), R.id.item_edit_album);
		Dialog edit = dialog();
		assertEquals("Favourites", ((EditText) edit.findViewById(R.id.album_name_edt)).getText().toString());
		((EditText) edit.findViewById(R.id.album_name_edt)).setText("Best mugs");
		edit.findViewById(R.id.create_album_btn).performClick();
		settle();
		assertTrue(shown(main).contains("Album Updated Successfully"));
		assertTrue(shown(main).contains("Best mugs"));
		JsonObject stored = album("Best mugs");
		// Editing only the name keeps the stored image and product ids.
		assertEquals("images/mug-classic.png", stored.get("imageUrl").getAsString());
		assertEquals("101,103", stored.get("productIds").getAsString());

		// Deleting asks for confirmation first. Afterwards neither the store nor the list has any
		// album.
		click(row(main, 0), R.id.item_delete_album);
		confirm();
		assertTrue(shown(main).contains("Deleted Successfully"));
		assertEquals(0, stored("albums").size());
		assertEquals(0, list(main).getAdapter().getCount());
	}

	@Test
	public void productRemovedFromAlbumLeavesTheListAndTheStore() throws Exception {
		MainActivity main = albums();
		RecyclerView rv = openProducts(main, 0);
		assertEquals(2, rv.getAdapter().getItemCount());
		assertTrue(shown(main).contains("Classic Photo Mug"));
		// Removing the first product asks for confirmation, then leaves only 103 in the list and
		// in the stored ids.
		rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_delete_btn).performClick();
		confirm();
		assertEquals(1, rv.getAdapter().getItemCount());
		assertEquals("103", album("Favourites").get("productIds").getAsString());
	}

	@Test
	public void productIsAddedToAnotherAlbumFromItsDetailButNotTwice() throws Exception {
		// A second album with no products is stored before login, so the picker lists two albums.
		JsonObject empty = new JsonObject();
		empty.addProperty("id", 2);
		empty.addProperty("userId", 2);
		empty.addProperty("albumName", "Gifts");
		empty.addProperty("description", "");
		empty.addProperty("productIds", "");
		empty.addProperty("imageUrl", "images/mug-classic.png");
		stored("albums").add(empty);
		MainActivity main = albums();
		RecyclerView rv = openProducts(main, 0);
		rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.details).performClick();
		settle();
		ImagePagerFragment pager = shownFragment(main);
		View page = page(pager.getView(), "Classic Photo Mug");
		page.findViewById(R.id.favourite_iv).performClick();
		settle();
		// The favourite button opens a dialog listing the albums. The first is Favourites, which
		// already holds this product.
		RecyclerView picks = (RecyclerView) dialog().findViewById(R.id.albumlist_rv);
		picks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		picks.layout(0, 0, 720, 1200);
		assertEquals(2, picks.getAdapter().getItemCount());
		picks.findViewHolderForAdapterPosition(0).itemView.performClick();
		settle();
		assertTrue(shown(main).contains("Product Already Exists"));
		page.findViewById(R.id.favourite_iv).performClick();
		settle();
		// Each tap of the favourite button opens a new dialog, so the list is fetched and laid out
		// again.
		picks = (RecyclerView) dialog().findViewById(R.id.albumlist_rv);
		picks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		picks.layout(0, 0, 720, 1200);
		picks.findViewHolderForAdapterPosition(1).itemView.performClick();
		settle();
		assertTrue(shown(main).contains("Item Added"));
		// The empty album now holds just this product, id 101.
		assertEquals("101", album("Gifts").get("productIds").getAsString());
	}

	@Test
	public void productDetailSharesTheProductByName() throws Exception {
		MainActivity main = albums();
		RecyclerView rv = openProducts(main, 0);
		rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.details).performClick();
		settle();
		ImagePagerFragment pager = shownFragment(main);
		page(pager.getView(), "Classic Photo Mug").findViewById(R.id.share_iv).performClick();
		settle();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent, whose text starts with the product name and
		// whose subject is the merchant path.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Classic Photo Mug"));
		assertEquals(ClientConfig.merchantPath, share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void albumProductsScreenListsTheProductsOfTheIdsItIsGiven() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		ViewAlbumProductsActivity view = start(ViewAlbumProductsActivity.class,
				new Intent(app(), ViewAlbumProductsActivity.class).putExtra("PRODUCTIDS", "101,103"));
		RecyclerView rv = (RecyclerView) view.findViewById(R.id.product_recycler);
		assertEquals(2, rv.getAdapter().getItemCount());
		assertTrue(shown(view).contains("Classic Photo Mug"));
		assertEquals(8, ((Spinner) view.findViewById(R.id.album_spn)).getAdapter().getCount());
		// The OK button closes the screen.
		click(view, R.id.ok_btn);
		assertTrue(view.isFinishing());
	}

	@Test
	public void tappedAlbumProductOpensInThePagerOfTheHomeScreen() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		ViewAlbumProductsActivity view = start(ViewAlbumProductsActivity.class,
				new Intent(app(), ViewAlbumProductsActivity.class).putExtra("PRODUCTIDS", "101,103"));
		RecyclerView rv = (RecyclerView) view.findViewById(R.id.product_recycler);
		// Tapping the second product closes this screen and shows that product's page in the home
		// screen's pager.
		Screens.tap(rv.findViewHolderForAdapterPosition(1).itemView);
		settle();
		assertTrue(view.isFinishing());
		assertTrue(shownFragment(main) instanceof ImagePagerFragment);
		assertNotNull(page(shownFragment(main).getView(), "Magic Colour Mug"));
	}
}
