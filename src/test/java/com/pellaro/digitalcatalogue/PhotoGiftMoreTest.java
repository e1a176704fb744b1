package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.pellaro.customization.KeyChainActivity;
import com.pellaro.customization.KeyChainPreviewActivity;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PhotoGiftMoreTest extends AppTest {
	private String features;

	@Before
	public void turnOnCustomisation() {
		features = ClientConfig.appFeatures;
		ClientConfig.appFeatures = features.replaceFirst("\\}$", ",\"show_customization\":true}");
		AppProperty.orderedCart.clear();
		QueryCartFragment.itemData.clear();
		AppProperty.loading_imagepath.clear();
	}

	@After
	public void restoreFeatures() {
		ClientConfig.appFeatures = features;
	}

	@Test
	public void frameOpenedFromItsDetailPageIsDesignedPreviewedAndAddedToTheCart() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		PhotoGiftTest.openCategory(main, "Photo Prints");
		int frames = 0;
		while (!AppProperty.mSubCategoryList.get(frames).getCategoryName().equals("Frames")) frames++;
		PhotoGiftTest.tapTile(main, R.id.subcategory_tabs, frames);
		ImagePagerFragment detail = openDetail(main, "Wooden Photo Frame");
		Button customise = (Button) detail.getView().findViewById(R.id.materialAdd);
		assertEquals(main.getString(R.string.customize_buy), customise.getText().toString());
		customise.performClick();
		settle();
		Intent toEditor = nextStarted();
		assertEquals(KeyChainActivity.class.getName(), toEditor.getComponent().getClassName());
		KeyChainActivity editor = start(KeyChainActivity.class, toEditor);

		click(editor, R.id.menu_template_lyt);
		PhotoGiftTest.tapTile(editor, R.id.template_rv, 0);
		click(editor, R.id.option_back);
		File photo = PhotoGiftTest.pickPhoto(editor);
		PhotoGiftTest.loaded(editor.findViewById(R.id.customization_parent));
		click(editor, R.id.add_to_cart_btn);
		Intent toPreview = nextStarted();
		KeyChainPreviewActivity preview = start(KeyChainPreviewActivity.class, toPreview);
		// The frame has no mask: the preview shows the product image, and Buy now adds one design as it is.
		PhotoGiftTest.loaded(preview.findViewById(R.id.product_iv));
		click(preview, R.id.add_to_cart_btn);
		assertTrue(shown(preview), shown(preview).contains("Invalid Quantity"));
		click(preview, R.id.buy_now_btn);
		Cart line = AppProperty.orderedCart.get(302).getCarts().get(0);
		assertEquals("1", line.getCartQty());
		assertEquals(Arrays.asList(photo.getPath()), line.getUserSelectedImage());
		assertEquals(1, line.getImageToPrint().size());
		click(preview, R.id.view_cart_btn);

		shadowOf(editor).receiveResult(toPreview, shadowOf(preview).getResultCode(), null);
		assertTrue(editor.isFinishing());
		shadowOf(main).receiveResult(toEditor, shadowOf(editor).getResultCode(), null);
		settle();
		assertTrue(MainActivity.queryCartFragment.isVisible());
		assertTrue(shown(main), shown(main).contains("Wooden Photo Frame\n"));
	}

	@Test
	public void productWhoseDetailsDoNotSayItIsCustomisableKeepsThePlainButtonsInTheListAndTheDetail() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		PhotoGiftTest.openCategory(main, "Photo Prints");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.product_rv);
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = PhotoGiftTest.shown(list.getChildAt(i));
			if (row.contains("Glossy Photo Print\n"))
				assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.customize_iv).getVisibility());
		}
		ImagePagerFragment detail = openDetail(main, "Glossy Photo Print");
		assertEquals(main.getString(R.string.buy_now), ((Button) detail.getView().findViewById(R.id.materialAdd)).getText().toString());
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.customize_iv).getVisibility());
		detail.getView().findViewById(R.id.materialAdd).performClick();
		settle();
		assertNull(nextStarted());
	}

	/** Opens the detail page of the listed product, as a tap on its picture does. */
	private static ImagePagerFragment openDetail(MainActivity main, String product) throws Exception {
		for (int i = 0; i < Constants.productsToDisplay.size(); i++) {
			if (Constants.productsToDisplay.get(i).getName().equals(product)) {
				main.startImagePagerActivity(i);
				settle();
				return (ImagePagerFragment) main.getFragmentManager().findFragmentById(R.id.frame);
			}
		}
		throw new AssertionError("no product " + product);
	}
}
