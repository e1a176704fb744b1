/*
 * Walks the customisation editors for mugs, T-shirts and greeting cards, plus the eraser, from the
 * product list to the cart and a placed order. Tests check the cart lines in
 * AppProperty.orderedCart, the bitmaps and files written, and the order stored by StandInServer.
 * Each screen is built from the intent the previous one started, and results are handed back
 * through shadowOf(...).receiveResult. The static helpers below are shared with PhotoGiftMoreTest.
 * Three of them (loaded, tapTile and the mask loop in the T-shirt test) poll the main looper with
 * timeouts, because image work runs on other threads.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pellaro.customization.GreetingsActivity;
import com.pellaro.customization.GreetingsPreviewActivity;
import com.pellaro.customization.MugActivity;
import com.pellaro.customization.PreviewActivity;
import com.pellaro.customization.TShirtActivity;
import com.pellaro.customization.TShirtPreviewActivity;
import com.pellaro.customization.cropper.EraserActivity;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;

import standin.StandInServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Extends PhotoGiftSetup, which resets the cart and the picked images and turns customisation on
 * before each test.
 */
public class PhotoGiftTest extends PhotoGiftSetup {
	@Test
	public void mugDesignedFromTheListIsPreviewedAddedToTheCartAndOrderedWithItsImages() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openCategory(main, "Mugs");
		addFromList(main, "Classic Photo Mug");
		Intent toEditor = nextStarted();
		MugActivity editor = start(MugActivity.class, toEditor);

		// Template first, then photo, text and sticker, so each option panel is closed with
		// option_back before the next menu is used.
		click(editor, R.id.menu_template_lyt);
		tapTile(editor, R.id.template_rv, 0);
		click(editor, R.id.option_back);
		File photo = pickPhoto(editor);
		click(editor, R.id.menu_text_lyt);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The text dialog's first EditText, found depth-first under its decor view, receives the
		// caption before the positive button confirms it.
		find(dialog.getWindow().getDecorView(), EditText.class).setText("Happy birthday");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		click(editor, R.id.menu_sticker_lyt);
		// Tile 1 is the second sticker in the list.
		tapTile(editor, R.id.sticker_rv, 1);
		click(editor, R.id.option_back);
		// The design container is named customization_perent here, unlike the frame editor's
		// customization_parent.
		loaded(editor.findViewById(R.id.customization_perent));
		assertTrue(shown(editor), shown(editor).contains("Happy birthday\n"));

		click(editor, R.id.add_to_cart_btn);
		Intent toPreview = nextStarted();
		PreviewActivity preview = start(PreviewActivity.class, toPreview);
		// The preview starts with a quantity of "1".
		assertEquals("1", ((EditText) preview.findViewById(R.id.fabEdt)).getText().toString());
		// The left mug preview draws the very bitmap the editor stored in AppProperty.firstBitmap.
		assertSame(AppProperty.firstBitmap, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_mug_left)).getDrawable()).getBitmap());
		click(preview, R.id.add_to_cart_btn);
		// 101 is the mug's key in orderedCart; the line holds one preview image, one print image
		// and the one picked photo.
		Cart line = AppProperty.orderedCart.get(101).getCarts().get(0);
		assertEquals("1", line.getCartQty());
		assertEquals(Arrays.asList(photo.getPath()), line.getUserSelectedImage());
		assertEquals(1, line.getImageToShow().size());
		assertEquals(1, line.getImageToPrint().size());
		click(preview, R.id.view_cart_btn);
		// View cart finishes the preview, which starts the chain of results back to the list.
		assertTrue(preview.isFinishing());

		// The results go back the way the screens were opened: the list then opens the cart.
		shadowOf(editor).receiveResult(toPreview, shadowOf(preview).getResultCode(), null);
		assertTrue(editor.isFinishing());
		shadowOf(main).receiveResult(toEditor, shadowOf(editor).getResultCode(), null);
		settle();
		assertTrue(MainActivity.queryCartFragment.isVisible());
		assertTrue(shown(main), shown(main).contains("Classic Photo Mug\n"));
		// Proceed, then place order, on the cart screen.
		click(main, R.id.proceed_btn);
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));

		// The order line lists the uploaded design, photo and print image, which the files host serves.
		JsonArray orders = StandInServer.store().list("orders");
		// The newest order in the store is the one just placed.
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		JsonObject orderLine = order.getAsJsonArray("quoteDetails").get(0).getAsJsonObject();
		assertEquals(101, orderLine.get("productId").getAsInt());
		// imageListType names the three kinds in the same order as the comma-separated paths in
		// imageList.
		assertEquals("previewImage,originalImage,imageToPrint", orderLine.get("imageListType").getAsString());
		String[] images = orderLine.get("imageList").getAsString().split(",");
		assertEquals(3, images.length);
		for (String image : images) {
			assertTrue(image, image.startsWith("CustomizedImages/"));
			// Each path is fetched from the files host under the merchant path; decodeStream
			// returns null unless the body is a readable image.
			try (InputStream in = new URL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + image).openStream()) {
				assertNotNull(image, BitmapFactory.decodeStream(in));
			}
		}
	}

	@Test
	public void photoErasedAndCroppedInTheEraserReplacesThePhotoOfTheDesign() throws Exception {
		MugActivity editor = openEditor("Mugs", "Classic Photo Mug", MugActivity.class);
		File photo = pickPhoto(editor);
		click(editor, R.id.menu_crop_lyt);
		Intent toEraser = nextStarted();
		// The crop intent carries the picked photo's path in a string list.
		assertEquals(Arrays.asList(photo.getPath()), toEraser.getStringArrayListExtra(Constants.IMAGE_CROP));
		EraserActivity eraser = start(EraserActivity.class, toEraser);
		loaded(eraser.findViewById(R.id.layout));
		// Save, crop, then save again: two saved images, which the recycler view then lists.
		click(eraser, R.id.btn_save);
		click(eraser, R.id.btn_crop);
		loaded(eraser.findViewById(R.id.layout));
		click(eraser, R.id.btn_save);
		assertEquals(2, ((RecyclerView) eraser.findViewById(R.id.recyclerView_saved_images)).getAdapter().getItemCount());
		// The done menu item finishes the eraser, with the first IMAGE_CROP path in the result
		// intent naming a new, decodable file.
		shadowOf(eraser).clickMenuItem(R.id.item_done);
		assertTrue(eraser.isFinishing());
		Intent result = shadowOf(eraser).getResultIntent();
		String cropped = result.getStringArrayListExtra(Constants.IMAGE_CROP).get(0);
		assertTrue(cropped, !cropped.equals(photo.getPath()) && BitmapFactory.decodeFile(cropped) != null);

		// Handing that result to the editor swaps the piece tagged with the old path for one
		// tagged with the cropped path.
		shadowOf(editor).receiveResult(toEraser, shadowOf(eraser).getResultCode(), result);
		View design = editor.findViewById(R.id.customization_perent);
		assertNotNull(design.findViewWithTag(cropped));
		assertNull(design.findViewWithTag(photo.getPath()));
	}

	@Test
	public void photoReplacedInTheDesignDoesNotGoWithTheOrder() throws Exception {
		MugActivity editor = openEditor("Mugs", "Classic Photo Mug", MugActivity.class);
		File first = pickPhoto(editor);
		// A copy of the first photo with the same pixels and another path. REPLACE_EXISTING lets
		// the copy succeed when second.png is already there.
		File second = new File(first.getParent(), "second.png");
		java.nio.file.Files.copy(first.toPath(), second.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		click(editor, R.id.menu_gallery_lyt);
		// A second gallery pick replaces the first photo in the design.
		shadowOf(editor).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
		settle();
		click(editor, R.id.add_to_cart_btn);
		click(start(PreviewActivity.class, nextStarted()), R.id.add_to_cart_btn);
		// The cart line lists only the second photo's path.
		assertEquals(Arrays.asList(second.getPath()), AppProperty.orderedCart.get(101).getCarts().get(0).getUserSelectedImage());
	}

	@Test
	public void theSecondSaveOfTheOnlyPhotoCanBeDeletedInTheEraser() throws Exception {
		MugActivity editor = openEditor("Mugs", "Classic Photo Mug", MugActivity.class);
		pickPhoto(editor);
		click(editor, R.id.menu_crop_lyt);
		EraserActivity eraser = start(EraserActivity.class, nextStarted());
		loaded(eraser.findViewById(R.id.layout));
		click(eraser, R.id.btn_save);
		// Saving twice without cropping gives two saved entries of the same photo.
		click(eraser, R.id.btn_save);
		((android.support.v7.widget.Toolbar) eraser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_delete, 0);
		// After the delete action, tapping the second saved tile removes it, leaving one item.
		tapTile(eraser, R.id.recyclerView_saved_images, 1);
		assertEquals(1, ((RecyclerView) eraser.findViewById(R.id.recyclerView_saved_images)).getAdapter().getItemCount());
	}

	@Test
	public void tShirtPreviewPrintsThroughTheMasksAndChecksTheQuantityAndTheCart() throws Exception {
		// The product at index 3 of the store list is the T-shirt, id 201. Its minQuantity is
		// raised to 2 here and reset to 1 in finally.
		JsonObject tShirt = StandInServer.store().list("products").get(3).getAsJsonObject();
		assertEquals(201, tShirt.get("productId").getAsInt());
		tShirt.addProperty("minQuantity", 2);
		try {
			TShirtActivity editor = openEditor("T-Shirts", "Custom Photo T-Shirt", TShirtActivity.class);
			pickPhoto(editor);
			// A quantity of 0 is refused in the editor itself, so no preview is started.
			type(editor, R.id.fabEdt, "0");
			click(editor, R.id.add_to_cart_btn);
			assertTrue(shown(editor), shown(editor).contains("Invalid Quantity"));
			assertNull(nextStarted());

			type(editor, R.id.fabEdt, "1");
			click(editor, R.id.add_to_cart_btn);
			// Remembers the last dialog before the preview opens, so the loop below can tell the
			// preview's own progress dialog apart.
			Dialog before = ShadowDialog.getLatestDialog();
			TShirtPreviewActivity preview = start(TShirtPreviewActivity.class, nextStarted());
			// The preview shows its progress while it loads the product image, the mask and the re-mask.
			long quiet = 0;
			// Every 50 ms the loop idles the main looper. quiet counts checks in a row where a new
			// dialog exists and is not showing; 20 in a row (about 1 s) ends the wait. If no new
			// dialog has appeared, or it is showing again, the count restarts. After 20 s the test
			// fails.
			for (long end = System.currentTimeMillis() + 20000; quiet < 20; Thread.sleep(50)) {
				assertTrue("masks not loaded", System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
				Dialog latest = ShadowDialog.getLatestDialog();
				quiet = latest == before || latest.isShowing() ? 0 : quiet + 1;
			}
			click(preview, R.id.add_to_cart_btn);
			// A quantity of 1 is under the minimum of 2, so nothing is stored under key 201.
			assertTrue(shown(preview), shown(preview).contains("Item not added to Cart! Minimum Qty Required is 2"));
			assertNull(AppProperty.orderedCart.get(201));

			type(preview, R.id.fabEdt, "2");
			click(preview, R.id.add_to_cart_btn);
			Cart line = AppProperty.orderedCart.get(201).getCarts().get(0);
			assertEquals("2", line.getCartQty());
			// The print image is saved to a file, and decoding it gives 96 by 96 pixels.
			Bitmap print = BitmapFactory.decodeFile(line.getImageToPrint().get(0));
			assertEquals(96, print.getWidth());
			assertEquals(96, print.getHeight());

			// Adding the same product again is refused, since its line already exists.
			click(preview, R.id.materialAdd);
			assertTrue(shown(preview), shown(preview).contains("Item Exists in Cart"));
		} finally {
			tShirt.addProperty("minQuantity", 1);
		}
	}

	@Test
	public void greetingCardGetsAFrontAndABackThatItsPreviewShowsAndPrintsOpenedOut() throws Exception {
		JsonObject seeded = tShirtAsGreetingCard();
		try {
			GreetingsActivity editor = openEditor("T-Shirts", "Custom Photo T-Shirt", GreetingsActivity.class);
			File front = pickPhoto(editor);
			// swap_view turns the card to its back, where changing the template is enabled and the
			// caption is added.
			click(editor, R.id.swap_view);
			assertTrue(editor.findViewById(R.id.change_template_view).isEnabled());
			click(editor, R.id.menu_text_lyt);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			find(dialog.getWindow().getDecorView(), EditText.class).setText("With love");
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			settle();
			click(editor, R.id.add_to_cart_btn);
			GreetingsPreviewActivity preview = start(GreetingsPreviewActivity.class, nextStarted());
			assertSame(AppProperty.firstBitmap, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_mug_left)).getDrawable()).getBitmap());
			// The print lays the front and back side by side, so its width is the sum of both: for
			// example, 100 + 100 gives 200.
			int sheetWidth = AppProperty.firstBitmap.getWidth() + AppProperty.secondBitmap.getWidth();
			click(preview, R.id.add_to_cart_btn);
			Cart line = AppProperty.orderedCart.get(201).getCarts().get(0);
			assertEquals(Arrays.asList(front.getPath()), line.getUserSelectedImage());
			Bitmap print = BitmapFactory.decodeFile(line.getImageToPrint().get(0));
			assertEquals(sheetWidth, print.getWidth());
			click(preview, R.id.view_cart_btn);
			// View cart ends the preview with RESULT_OK.
			assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		} finally {
			StandInServer.store().list("products").set(3, seeded);
		}
	}

	/** Logs in, opens the category from the home screen and the product's editor from the list. */
	static <T extends Activity> T openEditor(String category, String product, Class<T> type) throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openCategory(main, category);
		addFromList(main, product);
		return follow(type);
	}

	/** Picks a photo in the gallery for the editor. */
	static File pickPhoto(Activity editor) throws Exception {
		File photo = photo(editor);
		click(editor, R.id.menu_gallery_lyt);
		Intent pick = nextStarted();
		// The gallery button must start an ACTION_PICK intent; the test answers it with the
		// photo's file Uri as the picked data.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		settle();
		return photo;
	}

	/** Taps the tile of the home grid that shows this category's name. */
	static void openCategory(MainActivity main, String name) throws Exception {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridView_home);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (shown(grid.getChildAt(i)).contains(name + "\n")) {
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
				settle();
				return;
			}
		}
		throw new AssertionError("no tile " + name + " in " + shown(grid));
	}

	/** Taps the add button of the product list's row that shows this product. */
	static void addFromList(MainActivity main, String product) throws Exception {
		RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (shown(row).contains(product + "\n")) {
				for (int id : new int[] {R.id.addMulti, R.id.add}) {
					View button = row.findViewById(id);
					if (button != null && button.isShown()) {
						button.performClick();
						settle();
						return;
					}
				}
			}
		}
		throw new AssertionError("no row " + product + " with an add button in " + shown(list));
	}

	/** Taps a tile of an option list of the editor. */
	static void tapTile(Activity editor, int list, int position) throws Exception {
		RecyclerView rv = (RecyclerView) editor.findViewById(list);
		for (long end = System.currentTimeMillis() + 10000; rv.findViewHolderForAdapterPosition(position) == null; ) {
			assertTrue("no tile " + position, System.currentTimeMillis() < end);
			rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1000, 200);
			settle();
		}
		rv.findViewHolderForAdapterPosition(position).itemView.performClick();
		settle();
	}

	/** A PNG photo on the device, as the gallery would hand it over. */
	static File photo(Activity activity) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		new Canvas(bitmap).drawColor(Color.BLUE);
		File file = new File(activity.getExternalFilesDir(null), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Waits until every image view under the view has its picture (the image loader works on its own threads). */
	static void loaded(View view) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; !allLoaded(view); Thread.sleep(50)) {
			assertTrue("images not loaded", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Recursive over the whole subtree, hidden views included: any ImageView without a drawable
	 * makes the result false.
	 */
	private static boolean allLoaded(View view) {
		if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) return false;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (!allLoaded(((ViewGroup) view).getChildAt(i))) return false;
		return true;
	}

	/**
	 * Depth-first, the root first; returns the first view of the type, or null if there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Collects the text of visible text views in tree order, one per line, each ending with "\n".
	 */
	static String shown(View view) {
		StringBuilder out = new StringBuilder();
		texts(view, out);
		return out.toString();
	}

	/**
	 * A view that is not VISIBLE hides its whole subtree. Only the view's own flag is checked, not
	 * its parents'.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
	}
}
