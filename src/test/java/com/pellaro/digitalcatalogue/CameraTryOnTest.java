/*
 * Exercises the camera try-on screen with a front camera registered for both the camera2 and the
 * old Camera APIs. The buyer logs in, products 101 and 102 are loaded into the shared Constants
 * list, and the pager is set to start on the second product. One test places the shown product
 * over the preview, adds it to the cart twice, returns to the pager and leaves for the cart.
 * Another checks that the camera survives a stop and restart and is released only on destroy. A
 * third checks that quote mode adds a new product with quantity one.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.myandroid.views.myView;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

/** Camera try-on: a product from the pager is placed over the front camera's preview and added to the cart. */
public class CameraTryOnTest extends AppTest {

	/**
	 * createQuoteStockRequest is a static switch, so it is cleared after each test to keep quote
	 * mode from leaking into later tests.
	 */
	@After
	public void restore() {
		ClientConfig.createQuoteStockRequest = false;
	}

	/** The phone's front camera, the buyer logged in, and the pager's products 101 and 102 (one variant), the second shown. */
	private static void frontCameraAndProducts() throws Exception {
		// The front lens is registered twice, once through CameraManager for camera2 and once
		// through ShadowCamera for the old API, each with id 1, which is the id the first test
		// expects the screen to open.
		CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
		shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, info);

		loginAs(BUYER, BUYER_PASSWORD);
		// The products are fetched by id through MainActivity's static web-service object, which
		// fills Constants.productsToDisplay; setting imagePosinPager to 1 makes the pager open on
		// the second product.
		MainActivity.wsObj.getAllProductsByIds("101,102");
		assertEquals(2, Constants.productsToDisplay.size());
		AppProperty.imagePosinPager = 1;
	}

	@Test
	public void productIsPlacedOverThePreviewAndAddedToTheCart() throws Exception {
		frontCameraAndProducts();
		CameraPreviewActivity camera = start(CameraPreviewActivity.class);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		ViewPager products = camera.findViewById(R.id.products_rv);
		assertEquals(1, products.getCurrentItem());

		// Clicking the pager's page places the product as a myView inside product_lyt and hides
		// the pager.
		products.getChildAt(0).performClick();
		FrameLayout placed = camera.findViewById(R.id.product_lyt);
		assertEquals(1, placed.getChildCount());
		assertTrue(placed.getChildAt(0) instanceof myView);
		assertEquals(View.GONE, products.getVisibility());
		FrameLayout frame = camera.findViewById(R.id.parent_frame);
		View preview = camera.findViewById(R.id.camera_preview);
		// The placed layer must sit in the same frame as the preview and come later in the frame's
		// children, so it is drawn above the preview; the preview must also fill the frame's
		// non-zero height.
		assertTrue(frame.getHeight() > 0 && preview.getHeight() == frame.getHeight() && placed.getParent() == frame
				&& frame.indexOfChild(placed) > frame.indexOfChild(preview));
		// After a click, the placed view must still carry a touch listener.
		placed.getChildAt(0).performClick();
		assertNotNull(shadowOf(placed.getChildAt(0)).getOnTouchListener());

		click(camera, R.id.add_to_cart_btn);
		// The cart is keyed by product id, taken here from the second product, the one the pager
		// shows.
		int product = Constants.productsToDisplay.get(1).getProductId();
		assertNotNull(shown(camera), AppProperty.orderedCart.get(product));
		assertTrue(shown(camera), shown(camera).contains("Item added to Cart"));
		// the same product again: the user is asked whether to replace its quantity
		click(camera, R.id.add_to_cart_btn);
		assertTrue(shown(camera), shown(camera).contains("Item Exists in Cart"));

		// The down arrow clears the placed product and brings the pager back.
		click(camera, R.id.arrow_down_iv);
		assertEquals(0, placed.getChildCount());
		assertEquals(View.VISIBLE, products.getVisibility());
		click(camera, R.id.view_cart_btn);
		// View cart ends the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void cameraStillServesThePreviewAfterThePhoneLeavesAndReturnsToTheScreen() throws Exception {
		frontCameraAndProducts();
		ActivityController<CameraPreviewActivity> controller = Robolectric.buildActivity(CameraPreviewActivity.class).setup();
		FrameLayout preview = controller.get().findViewById(R.id.camera_preview);
		// The camera is read from the preview view's mCamera field so that its shadow can be
		// checked after the lifecycle moves on.
		Camera used = ReflectionHelpers.getField(preview.getChildAt(0), "mCamera");
		// Leaving the screen and returning to it must not release the camera; only destroy does.
		controller.pause().stop().restart().start().resume();
		assertFalse(shadowOf(used).isReleased());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(used).isReleased());
	}

	@Test
	public void newProductIsAddedWithQuantityOneInQuoteMode() throws Exception {
		frontCameraAndProducts();
		ClientConfig.createQuoteStockRequest = true;
		CameraPreviewActivity camera = start(CameraPreviewActivity.class);
		int product = Constants.productsToDisplay.get(1).getProductId();
		assertNull(AppProperty.orderedCart.get(product));
		click(camera, R.id.add_to_cart_btn);
		assertNotNull(AppProperty.orderedCart.get(product));
		// In quote mode, a product new to the cart gets a first cart line with quantity "1".
		assertEquals("1", AppProperty.orderedCart.get(product).getCarts().get(0).getCartQty());
	}
}
