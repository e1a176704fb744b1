package com.pellaro.digitalcatalogue;

import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;

import org.junit.After;
import org.junit.Before;

/** The photo-gift tests: customisation turned on, an empty cart and no picked images; the features put back after. */
public abstract class PhotoGiftSetup extends AppTest {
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
}
