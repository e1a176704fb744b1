/*
 * Covers the checkout's address picker, tax and delivery charge rows, and adding a customer
 * through the merchant's web page. Each picker activity is started here with the Intent that
 * MainActivity asked for. Its result is then handed back to MainActivity through the Robolectric
 * shadow, and the order that reaches StandInServer's store is checked. The @After method restores
 * ClientConfig and switches off the billing and shipping feature flag.
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.CartTest.lastOrder;
import static com.pellaro.digitalcatalogue.CartTest.row;
import static com.pellaro.digitalcatalogue.CheckoutTest.checkoutWithOneMug;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.fragment.pager.BillingAddressTab;
import com.pellaro.digitalcatalogue.fragment.pager.ShippingAddressTab;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;

import standin.StandInServer;

/** Checkout options: shipping and billing addresses, a customer added on the web, delivery to a store, tax and delivery charges. */
public class CheckoutOptionsTest extends AppTest {
	/**
	 * Read per test instance, before the test body changes them.
	 */
	private final String appFeatures = ClientConfig.appFeatures;
	private final ArrayList<String> deliveryType = ClientConfig.deliveryType;

	@After
	public void restoreSettings() {
		ClientConfig.appFeatures = appFeatures;
		// Reset to false instead of to a captured value, since only this class turns the delivery
		// charge on.
		ClientConfig.calculateDeliveryCharge = false;
		ClientConfig.deliveryType = deliveryType;
		UILApplication.getAppFeatures().setShow_billing_shipping_address(false);
	}

	/**
	 * Looks through the picker's attached fragments for one of the given tab class and returns its
	 * address list, failing the test if no such tab is attached.
	 */
	private static RecyclerView tab(SelectAddressActivity picker, Class<? extends Fragment> type) {
		for (Fragment f : picker.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return f.getView().findViewById(R.id.address_rv);
		throw new AssertionError("no tab " + type.getSimpleName());
	}

	@Test
	public void shippingAndBillingAddressArePickedOnTheirTabs() throws Exception {
		JsonObject buyer = CheckoutMoreTest.user(2);
		// The addresses are stored as JSON text in a string property of the user record, which the
		// app reads when checkout loads the buyer.
		buyer.addProperty("shippingAddresses", "[{\"name\":\"Asha K\",\"company\":\"Asha Traders\",\"address\":\"5 Dock Road\",\"city\":\"Mumbai\",\"state\":\"Maharashtra\",\"email\":\"\",\"contact\":\"9000000012\",\"gstno\":\"\"},"
				+ "{\"name\":\"Asha Depot\",\"company\":\"\",\"address\":\"7 Ring Road\",\"city\":\"Nashik\",\"state\":\"Maharashtra\",\"email\":\"\",\"contact\":\"\",\"gstno\":\"\"}]");
		buyer.addProperty("billingAddresses", "[{\"name\":\"Asha Accounts\",\"company\":\"Asha Traders LLP\",\"address\":\"9 Bank Street\",\"city\":\"Pune\",\"state\":\"Maharashtra\",\"email\":\"accounts@buyer.example\",\"contact\":\"9000000022\",\"gstno\":\"27ABCDE1234F1Z9\"}]");
		UILApplication.getAppFeatures().setShow_billing_shipping_address(true);
		MainActivity main = checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		click(main, R.id.select_address_btn);
		// The picker is started by hand with the captured Intent, so its result has to be
		// forwarded to MainActivity with receiveResult below.
		Intent request = nextStarted();
		assertEquals(SelectAddressActivity.class.getName(), request.getComponent().getClassName());
		SelectAddressActivity picker = start(SelectAddressActivity.class, request);
		// Two tabs appear only because show_billing_shipping_address is on.
		assertEquals(2, ((TabLayout) picker.findViewById(R.id.address_tabs)).getTabCount());
		// Picks the second shipping address ("Asha Depot"), then moves the pager to the billing
		// tab before choosing the only billing address there.
		row(tab(picker, ShippingAddressTab.class), 1).findViewById(R.id.address_tv).performClick();
		((ViewPager) picker.findViewById(R.id.address_viewpager)).setCurrentItem(1);
		row(tab(picker, BillingAddressTab.class), 0).findViewById(R.id.address_tv).performClick();
		click(picker, R.id.submit_btn);
		shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
		// The chosen shipping address is shown as name, address, city and state, each followed by
		// a newline.
		assertEquals("Asha Depot\n7 Ring Road\nNashik\nMaharashtra\n", ((TextView) main.findViewById(R.id.shipping_address_tv)).getText().toString());
		// The billing address fills the customer name and GST fields of the checkout form.
		assertEquals("Asha Accounts", ((TextView) main.findViewById(R.id.udname)).getText().toString());
		assertEquals("27ABCDE1234F1Z9", ((TextView) main.findViewById(R.id.gst_edt)).getText().toString());

		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		JsonObject order = lastOrder();
		assertEquals("Asha Accounts", order.get("requestorName").getAsString());
		// The order keeps the shipping address as a JSON string, so it is parsed before its city
		// is read.
		assertEquals("Nashik", JsonParser.parseString(order.get("shippingAddress").getAsString()).getAsJsonObject().get("city").getAsString());
	}

	@Test
	public void gstRowsAndDeliveryChargeAreAddedToTheTotal() throws Exception {
		ClientConfig.calculateDeliveryCharge = true;
		MainActivity main = checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		// The tax and net-total rows depend on each other: 44.82 is 18% of a 249.00 subtotal, and
		// 249.00 + 44.82 tax + 50.00 delivery = 343.82.
		assertEquals("GST 18% (1)", ((TextView) main.findViewById(R.id.textView_tax3)).getText().toString());
		assertEquals("₹44.82", ((TextView) main.findViewById(R.id.textView_tax3_amount)).getText().toString());
		assertEquals("₹50.00", ((TextView) main.findViewById(R.id.textView_delivery_amount)).getText().toString());
		assertEquals("₹343.82", ((TextView) main.findViewById(R.id.textView_nettotal_amount)).getText().toString());
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		// The server stores netTotal as the same two-decimal string.
		assertEquals("343.82", lastOrder().get("netTotal").getAsString());
	}

	@Test
	@Config(shadows = OrdersTest.PostingWebView.class)
	public void salesPersonAddsACustomerOnTheWebThenFindsHimAfterASync() throws Exception {
		MainActivity main = checkoutWithOneMug("9000000003", "sales123");
		// The add-customer button is visible for the sales person's login (user 3).
		assertEquals(View.VISIBLE, main.findViewById(R.id.add_customer).getVisibility());
		click(main, R.id.add_customer);
		Intent request = nextStarted();
		assertEquals(AddUserWeviewActivity.class.getName(), request.getComponent().getClassName());
		AddUserWeviewActivity web = start(AddUserWeviewActivity.class, request);
		OrdersTest.PostingWebView page = Shadow.extract(web.findViewById(R.id.webview_order_details));
		// The page logs in through the merchant's loginvalidation.jsp with the app's credentials
		// and a redirect to add-customer.jsp.
		assertTrue(page.url, page.url.startsWith("https://app.catalog.example/") && page.url.endsWith("/PHOTOGIFTSEXPRESS/loginvalidation.jsp"));
		assertEquals("username=9000000003&password=sales123&source=app&redirect=add-customer.jsp", page.body);
		// the merchant's web page adds the customer to the sales person's list
		JsonObject added = CheckoutMoreTest.user(5).deepCopy();
		added.addProperty("userId", 8);
		added.addProperty("loginId", "9000000008");
		added.addProperty("displayName", "Nina Rao");
		added.addProperty("companyName", "Nina Prints");
		StandInServer.store().list("users").add(added);
		// Leaving the web page produces the result MainActivity gets, and the sync afterwards
		// reloads customers from the server.
		web.onBackPressed();
		shadowOf(main).receiveResult(request, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		settle();
		click(main, R.id.syncCustomers);
		ListAdapter list = ((AutoCompleteTextView) main.findViewById(R.id.autoCompleteSearch)).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) names.append(((Customer) list.getItem(i)).getCustName()).append(',');
		assertTrue(names.toString(), names.toString().contains("Nina Rao,"));
		// The customer name, landline and transport lists are read side by side by index, so they
		// must stay the same length after a sync.
		assertEquals(AppProperty.custName.size(), AppProperty.custLandline.size());
		assertEquals(AppProperty.custName.size(), AppProperty.custTransport.size());
	}
}
