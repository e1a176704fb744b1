package com.pellaro.digitalcatalogue;

import com.google.gson.JsonObject;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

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

	/** Makes the seeded T-shirt a greeting card with a front and a back; returns the seeded product, to be put back. */
	static JsonObject tShirtAsGreetingCard() {
		JsonObject product = StandInServer.store().list("products").get(3).getAsJsonObject();
		JsonObject seeded = product.deepCopy();
		product.addProperty("layouts", "Greeting");
		product.addProperty("additionalDetails", "{\"pe_customizable\":\"true\",\"pe_customizationfrontimage\":\"images/tshirt.png\","
				+ "\"pe_customizationbackimage\":\"images/tshirt-back.png\"}");
		return seeded;
	}
}
