/*
 * Drives the photo-gift screens under Robolectric. Each test logs in as the buyer, walks from the
 * home grid to a product list or detail page, follows each started intent into a customisation
 * editor and its preview, and checks the views and the static AppProperty.orderedCart. Results go
 * back with shadowOf(...).receiveResult, in the reverse of the order the screens were opened. The
 * private helpers build on PhotoGiftTest's static helpers. touch builds multi-finger MotionEvents
 * and dispatches them through the activity's window.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.pellaro.customization.GreetingsActivity;
import com.pellaro.customization.KeyChainActivity;
import com.pellaro.customization.MugActivity;
import com.pellaro.customization.KeyChainPreviewActivity;
import com.pellaro.customization.TShirtActivity;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;

import java.io.File;
import java.util.Arrays;

import standin.StandInServer;

import org.junit.Test;

/**
 * Extends PhotoGiftSetup, so each test starts with show_customization appended to
 * ClientConfig.appFeatures and with the ordered cart, the cart fragment's items and the picked
 * image paths cleared.
 */
public class PhotoGiftMoreTest extends PhotoGiftSetup {
	/** Logs in as the buyer and opens the Frames tab of Photo Prints. */
	private static MainActivity loginToFrames() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		PhotoGiftTest.openCategory(main, "Photo Prints");
		// The search has no upper bound, so if no subcategory is named Frames it runs past the end
		// of mSubCategoryList instead of failing with a message.
		int frames = 0;
		while (!AppProperty.mSubCategoryList.get(frames).getCategoryName().equals("Frames")) frames++;
		// Assumes the tabs are in the same order as mSubCategoryList, so the list index is also
		// the tab position.
		PhotoGiftTest.tapTile(main, R.id.subcategory_tabs, frames);
		return main;
	}

	@Test
	public void frameOpenedFromItsDetailPageIsDesignedPreviewedAndAddedToTheCart() throws Exception {
		MainActivity main = loginToFrames();
		ImagePagerFragment detail = openDetail(main, "Wooden Photo Frame");
		Button customise = (Button) detail.getView().findViewById(R.id.materialAdd);
		// The customise label appears only because the setup turned customisation on for the app.
		assertEquals(main.getString(R.string.customize_buy), customise.getText().toString());
		customise.performClick();
		settle();
		// The button does not open the editor itself; the test takes the started intent and builds
		// the activity from it.
		Intent toEditor = nextStarted();
		assertEquals(KeyChainActivity.class.getName(), toEditor.getComponent().getClassName());
		KeyChainActivity editor = start(KeyChainActivity.class, toEditor);

		// Opens the template menu, picks the first template and closes the option panel, so that
		// the gallery button is reachable again.
		click(editor, R.id.menu_template_lyt);
		PhotoGiftTest.tapTile(editor, R.id.template_rv, 0);
		click(editor, R.id.option_back);
		File photo = PhotoGiftTest.pickPhoto(editor);
		// Image loading is asynchronous, so this waits until every image view in the design has a
		// drawable.
		PhotoGiftTest.loaded(editor.findViewById(R.id.customization_parent));
		click(editor, R.id.add_to_cart_btn);
		Intent toPreview = nextStarted();
		KeyChainPreviewActivity preview = start(KeyChainPreviewActivity.class, toPreview);
		// The frame has no mask: the preview shows the product image, and Buy now adds one design as it is.
		PhotoGiftTest.loaded(preview.findViewById(R.id.product_iv));
		click(preview, R.id.add_to_cart_btn);
		// The screen text is the assertion message, so a failure shows what was on screen.
		assertTrue(shown(preview), shown(preview).contains("Invalid Quantity"));
		click(preview, R.id.buy_now_btn);
		// 302 is the key of the frame's entry in orderedCart; Buy now adds one line with one print
		// image and the single picked photo.
		Cart line = AppProperty.orderedCart.get(302).getCarts().get(0);
		assertEquals("1", line.getCartQty());
		assertEquals(Arrays.asList(photo.getPath()), line.getUserSelectedImage());
		assertEquals(1, line.getImageToPrint().size());
		click(preview, R.id.view_cart_btn);

		// The preview's result makes the editor finish, and the editor's result then makes the
		// main screen show the cart.
		shadowOf(editor).receiveResult(toPreview, shadowOf(preview).getResultCode(), null);
		assertTrue(editor.isFinishing());
		shadowOf(main).receiveResult(toEditor, shadowOf(editor).getResultCode(), null);
		settle();
		assertTrue(MainActivity.queryCartFragment.isVisible());
		// The trailing "\n" comes from shown(), which ends each text view's text with one. The
		// match therefore needs a text line that ends with the product name.
		assertTrue(shown(main), shown(main).contains("Wooden Photo Frame\n"));
	}

	@Test
	public void framePreviewStepsTheQuantityUpOnlyToTheStockAndDownFromAbove() throws Exception {
		MainActivity main = loginToFrames();
		PhotoGiftTest.addFromList(main, "Wooden Photo Frame");
		KeyChainActivity editor = follow(KeyChainActivity.class);
		PhotoGiftTest.pickPhoto(editor);
		click(editor, R.id.add_to_cart_btn);
		KeyChainPreviewActivity preview = follow(KeyChainPreviewActivity.class);
		// The frame has 12 in stock and takes no orders beyond it.
		type(preview, R.id.fabEdt, "12");
		// Typing alone does not change the line; material_add_single commits the typed 12 to the
		// cart line.
		click(preview, R.id.material_add_single);
		// At 12, one step up would pass the stock, so the quantity stays at 12 and a message is
		// shown.
		click(preview, R.id.material_plus);
		assertTrue(shown(preview), shown(preview).contains("Ordered Quantity is out of Available Stock"));
		assertEquals("12", AppProperty.orderedCart.get(302).getCarts().get(0).getCartQty());
		// 14 is above the stock of 12, yet one step down is accepted and gives 14 − 1 = 13.
		type(preview, R.id.fabEdt, "14");
		click(preview, R.id.material_add_single);
		click(preview, R.id.material_minus);
		assertEquals("13", AppProperty.orderedCart.get(302).getCarts().get(0).getCartQty());
	}

	@Test
	public void productWhoseDetailsDoNotSayItIsCustomisableKeepsThePlainButtonsInTheListAndTheDetail() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		PhotoGiftTest.openCategory(main, "Photo Prints");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
		// Only rows that the RecyclerView has laid out are children, so a Glossy row off screen is
		// not checked at all.
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = PhotoGiftTest.shown(list.getChildAt(i));
			if (row.contains("Glossy Photo Print\n"))
				assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.customize_iv).getVisibility());
		}
		ImagePagerFragment detail = openDetail(main, "Glossy Photo Print");
		// Without customisable details the detail page keeps the Buy now label, even though the
		// customize icon is visible.
		assertEquals(main.getString(R.string.buy_now), ((Button) detail.getView().findViewById(R.id.materialAdd)).getText().toString());
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.customize_iv).getVisibility());
		detail.getView().findViewById(R.id.materialAdd).performClick();
		settle();
		// No intent was started, so the click opened no editor.
		assertNull(nextStarted());
	}

	@Test
	public void detailPagesOpenTheMugTShirtAndGreetingEditorsWithTheProductImages() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// customiseFromDetail returns to the home screen each time, so the next call can pick
		// another category from the home grid.
		Intent toEditor = customiseFromDetail(main, "Mugs", "Classic Photo Mug");
		assertEquals(MugActivity.class.getName(), toEditor.getComponent().getClassName());
		assertEquals("images/mug-classic.png", toEditor.getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT));
		toEditor = customiseFromDetail(main, "T-Shirts", "Custom Photo T-Shirt");
		assertEquals(TShirtActivity.class.getName(), toEditor.getComponent().getClassName());
		assertEquals("images/tshirt.png", toEditor.getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT));

		// The T-shirt entry in the store is changed in place; finally puts the deep copy back so
		// that later tests see the seeded product.
		JsonObject seeded = tShirtAsGreetingCard();
		try {
			// The same product now opens GreetingsActivity and carries a back image as well as the
			// front.
			toEditor = customiseFromDetail(main, "T-Shirts", "Custom Photo T-Shirt");
			assertEquals(GreetingsActivity.class.getName(), toEditor.getComponent().getClassName());
			assertEquals("images/tshirt.png", toEditor.getStringExtra(KeyChainActivity.CUSTOMIZATION_FRONT));
			assertEquals("images/tshirt-back.png", toEditor.getStringExtra(KeyChainActivity.CUSTOMIZATION_BACK));
		} finally {
			StandInServer.store().list("products").set(3, seeded);
		}
	}

	@Test
	public void photoOfAFrameOpenedFromTheListIsMovedScaledAndRotatedByTouchAndPreviewedSo() throws Exception {
		MainActivity main = loginToFrames();
		PhotoGiftTest.addFromList(main, "Wooden Photo Frame");
		KeyChainActivity editor = follow(KeyChainActivity.class);
		// The editor's tutorial shows seven tips, each until it is tapped.
		for (int i = 0; i < 7; i++) {
			touch(editor, MotionEvent.ACTION_DOWN, 0, 5, 5);
			touch(editor, MotionEvent.ACTION_UP, 0, 5, 5);
			// Settling after each tap lets the next tip appear before it is tapped.
			settle();
		}
		File photo = PhotoGiftTest.pickPhoto(editor);
		// Each photo piece is tagged with its file path.
		View piece = editor.findViewById(R.id.layout_images).findViewWithTag(photo.getPath());
		PhotoGiftTest.loaded(piece);
		int[] at = new int[2];
		piece.getLocationInWindow(at);
		// The activity's dispatchTouchEvent takes window coordinates, so the centre of the piece
		// is computed from its location in the window.
		float x = at[0] + piece.getWidth() / 2f, y = at[1] + piece.getHeight() / 2f;
		// One finger drags the photo 30 right and 20 down.
		touch(editor, MotionEvent.ACTION_DOWN, 0, x, y);
		touch(editor, MotionEvent.ACTION_MOVE, 0, x + 15, y + 10);
		touch(editor, MotionEvent.ACTION_MOVE, 0, x + 30, y + 20);
		touch(editor, MotionEvent.ACTION_UP, 0, x + 30, y + 20);
		// Two fingers 40 apart across its middle turn a quarter clockwise and spread to 80 apart.
		x += 30;
		y += 20;
		// Puts pointer index 1 into the action's index bits: ACTION_POINTER_DOWN (5) | 1 << 8
		// gives 261.
		int second = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(editor, MotionEvent.ACTION_DOWN, 0, x - 20, y);
		touch(editor, second, 0, x - 20, y, x + 20, y);
		// The line from the first finger to the second goes from horizontal (40, 0) to vertical
		// (0, 40), which is 90° clockwise on screen. The midpoint stays at (x, y), so the twist
		// adds no translation.
		touch(editor, MotionEvent.ACTION_MOVE, 0, x, y - 20, x, y + 20);
		// A spread from 40 to 80 apart gives a scale of 80 / 40 = 2.
		touch(editor, MotionEvent.ACTION_MOVE, 0, x, y - 40, x, y + 40);
		touch(editor, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, x, y - 40, x, y + 40);
		touch(editor, MotionEvent.ACTION_UP, 0, x, y - 40);
		// A third finger joins and the first one leaves: the photo stays as it is under the other two.
		touch(editor, MotionEvent.ACTION_DOWN, 0, x - 20, y);
		touch(editor, second, 0, x - 20, y, x + 20, y);
		// The third finger takes pointer index 2. The POINTER_UP on the next line has no index
		// bits, so pointer index 0 (finger id 0) is the one that leaves.
		touch(editor, MotionEvent.ACTION_POINTER_DOWN | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, x - 20, y, x + 20, y, x, y + 30);
		touch(editor, MotionEvent.ACTION_POINTER_UP, 0, x - 20, y, x + 20, y, x, y + 30);
		// Passing firstId 1 numbers the two remaining fingers 1 and 2. They do not move, so the
		// piece must not change.
		touch(editor, MotionEvent.ACTION_MOVE, 1, x + 20, y, x, y + 30);
		touch(editor, MotionEvent.ACTION_POINTER_UP, 1, x + 20, y, x, y + 30);
		touch(editor, MotionEvent.ACTION_UP, 2, x, y + 30);

		click(editor, R.id.add_to_cart_btn);
		// Only the one-finger drag moved the piece; both two-finger gestures kept their midpoint
		// at (x, y).
		assertEquals(30, piece.getTranslationX(), 0.01);
		assertEquals(20, piece.getTranslationY(), 0.01);
		assertEquals(2, piece.getScaleX(), 0.01);
		assertEquals(2, piece.getScaleY(), 0.01);
		assertEquals(90, piece.getRotation(), 0.01);
		// The design so drawn is the final image that the preview shows.
		View design = editor.findViewById(R.id.layout_images);
		// assertSame checks that both fields point to the same bitmap object, not just equal ones.
		assertSame(AppProperty.firstBitmap, AppProperty.customization_final);
		KeyChainPreviewActivity preview = follow(KeyChainPreviewActivity.class);
		// The preview draws that bitmap as the layout's background, so its size matches the
		// editor's design area.
		Bitmap shown = ((BitmapDrawable) preview.findViewById(R.id.layout_images).getBackground()).getBitmap();
		assertEquals(design.getWidth(), shown.getWidth());
		assertEquals(design.getHeight(), shown.getHeight());
	}

	/** Opens the product's detail page from its category on the home screen, taps Customize & Buy, and goes home. */
	private static Intent customiseFromDetail(MainActivity main, String category, String product) throws Exception {
		PhotoGiftTest.openCategory(main, category);
		// Customize & Buy on the detail page starts the editor intent, which is captured before
		// the screens are left.
		openDetail(main, product).getView().findViewById(R.id.materialAdd).performClick();
		settle();
		Intent toEditor = nextStarted();
		// Two back presses leave the detail page and then the product list, returning to the home
		// grid.
		main.onBackPressed();
		settle();
		main.onBackPressed();
		settle();
		return toEditor;
	}

	/** A touch of the screen with one finger per pair of coordinates (ids from firstId on), as the window hands it on. */
	private static void touch(android.app.Activity activity, int action, int firstId, float... xy) {
		// One finger per (x, y) pair; an odd trailing value would be ignored.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			// Finger ids run on from firstId, so a finger keeps its id after an earlier finger has
			// lifted.
			fingers[i].id = firstId + i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[2 * i];
			points[i].y = xy[2 * i + 1];
			points[i].pressure = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. The remaining arguments are meta and button state
		// 0, precision 1 on each axis, and device, edge flags, source and flags all 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, fingers.length, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		// The event is returned to the pool once the activity has handled it.
		event.recycle();
	}

	/** Opens the detail page of the listed product, as a tap on its picture does. */
	private static ImagePagerFragment openDetail(MainActivity main, String product) throws Exception {
		// The position in Constants.productsToDisplay is the index that startImagePagerActivity
		// takes. The detail fragment is then read from the R.id.frame container.
		for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
			if (Constants.productsToDisplay.get(i).getName().equals(product)) {
				main.startImagePagerActivity(i);
				settle();
				return (ImagePagerFragment) main.getFragmentManager().findFragmentById(R.id.frame);
			}
		}
		// Fails with the product name if the displayed products do not include it.
		throw new AssertionError("no product " + product);
	}
}
