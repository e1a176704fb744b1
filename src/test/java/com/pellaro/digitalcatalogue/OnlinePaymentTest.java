/*
 * Checks that paying an approved order with Paytm fails the same way from the order list row and
 * from the order details screen. In both places the failure toast is shown, and the stored order
 * stays Approved with an empty transaction id. The test turns on show_paytm_payment through the
 * static ClientConfig.appFeatures string, and the @After method puts back the value saved when the
 * test instance was created.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.pellaro.dclist.ClientConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Paying an approved order online with Paytm, whose stand-in answers every transaction as failed. */
public class OnlinePaymentTest extends AppTest {
	private final String appFeatures = ClientConfig.appFeatures;

	@After
	public void restoreSettings() {
		ClientConfig.appFeatures = appFeatures;
	}

	@Test
	public void paytmPaymentOfAnApprovedOrderFailsAndTheOrderStaysUnpaid() throws Exception {
		ClientConfig.appFeatures = "{\"show_paytm_payment\":true}";
		// The JsonObject is the live entry in the server's store, so marking it Approved changes
		// what the app loads and lets the last asserts read what the server recorded.
		JsonObject order = StandInServer.store().list("orders").get(0).getAsJsonObject();
		order.addProperty("status", "Approved");
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		main.onNavigationItemSelected(MainActivity.view.getMenu().findItem(R.id.orders_nav));
		settle();
		follow(OrderList.class);
		AdapterView<?> grid = OrderList.orderlistFragments.get(0).getView().findViewById(R.id.main_gv1);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, row.findViewById(R.id.payment_tv).getVisibility());
		row.findViewById(R.id.payment_tv).performClick();
		settle();
		assertEquals("Payment Transaction Failed ", ShadowToast.getTextOfLatestToast());

		row.findViewById(R.id.lytDetails).performClick();
		settle();
		InputQueryCart details = follow(InputQueryCart.class);
		// Clears the earlier toast so the next assert can only pass on a toast raised by the
		// details screen's payment button.
		ShadowToast.reset();
		click(details, R.id.payment_order);
		assertEquals("Payment Transaction Failed ", ShadowToast.getTextOfLatestToast());
		assertEquals("Approved", order.get("status").getAsString());
		assertEquals("", order.get("transactionId").getAsString());
	}
}
