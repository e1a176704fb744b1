/*
 * Checks the checkout choices that end in an order or a saved cart on StandInServer's store. They
 * cover a sales person ordering for a customer, loyalty points, a courier, a delivery date and
 * slot, online payment, and saved orders. checkoutWithOneMug logs in and opens the checkout with
 * one mug in the cart, and the other checkout test classes use it as their starting point too.
 * Screens started from MainActivity are driven by hand, and their results are forwarded back. The
 * @After method restores the ClientConfig settings and the feature flags that the tests change.
 */
package com.pellaro.digitalcatalogue;

import static com.pellaro.digitalcatalogue.CartTest.checkOutFirstMug;
import static com.pellaro.digitalcatalogue.CartTest.lastOrder;
import static com.pellaro.digitalcatalogue.CartTest.pickPromo;
import static com.pellaro.digitalcatalogue.CartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.instapos.SavedOrderActivity;

import org.junit.After;
import org.junit.Test;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import standin.StandInServer;

/** Checkout choices: a sales person's customer, online payment, and saving the order for later. */
public class CheckoutTest extends AppTest {
	/**
	 * Instance fields capture each setting as it stood before the test started.
	 */
	private final boolean showPaymentLayout = ClientConfig.showPaymentLayout;
	private final ArrayList<String> paymentMode = ClientConfig.paymentMode;
	private final String appFeatures = ClientConfig.appFeatures;
	private final boolean showDeliveryTimeSlot = ClientConfig.showDeliveryTimeSlot, validateDeliveryTime = ClientConfig.validateDeliveryTime;

	@After
	public void restoreSettings() {
		ClientConfig.showPaymentLayout = showPaymentLayout;
		ClientConfig.paymentMode = paymentMode;
		UILApplication.getAppFeatures().setHas_print(false);
		UILApplication.getAppFeatures().setShow_save_order(false);
		ClientConfig.appFeatures = appFeatures;
		ClientConfig.showDeliveryTimeSlot = showDeliveryTimeSlot;
		ClientConfig.validateDeliveryTime = validateDeliveryTime;
	}

	/**
	 * Leaves MainActivity on the checkout screen holding product 101 at quantity "1".
	 */
	static MainActivity checkoutWithOneMug(String login, String password) throws Exception {
		MainActivity main = loginAs(login, password);
		checkOutFirstMug(main, "1");
		return main;
	}

	@Test
	public void salesPersonPicksACustomerAndOrdersForHim() throws Exception {
		MainActivity main = checkoutWithOneMug("9000000003", "sales123");
		AutoCompleteTextView customers = main.findViewById(R.id.autoCompleteSearch);
		ListAdapter list = customers.getAdapter();
		int pos = 0;
		while (!((Customer) list.getItem(pos)).getCustUserId().equals("4")) pos++;
		// The item-click listener is called directly, which skips showing the dropdown, with a
		// ListView that exposes the same adapter as the parent view.
		ListView dropDown = new ListView(main);
		dropDown.setAdapter(list);
		customers.getOnItemClickListener().onItemClick(dropDown, null, pos, pos);
		assertTrue(shown(main), shown(main).contains("9000000004"));

		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		// The order must name customer 4 as the client and user 3, the sales person who placed it,
		// as the seller.
		assertEquals(4, lastOrder().get("registeredClientId").getAsInt());
		assertEquals(3, lastOrder().get("salesPersonId").getAsInt());
	}

	@Test
	public void loyaltyPointsAreRedeemedOnTheOrderAfterOneWithAPromo() throws Exception {
		// Points are shown only when appFeatures holds show_points.
		ClientConfig.appFeatures = "{\"show_points\":true}";
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		checkOutFirstMug(main, "2");
		pickPromo(main, "MUG50");
		click(main, R.id.place_order_btn);
		// The first order, for 2 mugs with promo MUG50, gets a 50.00 discount; the points balance
		// seen on the next checkout is shown as "(250.00)".
		assertEquals("50.00", lastOrder().get("promoDiscount").getAsString());
		checkOutFirstMug(main, "1");
		assertTrue(shown(main), shown(main).contains("(250.00)"));
		((android.widget.CheckBox) main.findViewById(R.id.use_points_cb)).setChecked(true);
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		// Redeeming takes 24.90 points, so user 2's balance falls from 250.00 to 225.1.
		assertEquals("24.90", lastOrder().get("pointsUsed").getAsString());
		for (com.google.gson.JsonElement u : StandInServer.store().list("users"))
			if (u.getAsJsonObject().get("userId").getAsInt() == 2) assertEquals(225.1, u.getAsJsonObject().get("points").getAsDouble(), 0.001);
	}

	@Test
	public void courierChargeIsAddedAndTheCourierSentWithTheOrder() throws Exception {
		ClientConfig.appFeatures = "{\"show_courier\":true}";
		MainActivity main = checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		click(main, R.id.button_load_courier);
		Intent request = nextStarted();
		assertEquals(CourierActivity.class.getName(), request.getComponent().getClassName());
		CourierActivity couriers = start(CourierActivity.class, request);
		// Choosing the first courier finishes CourierActivity with a result that sets the ₹45.00
		// courier charge and courier id 1 on the order.
		row(couriers.findViewById(R.id.promo_rv), 0).findViewById(R.id.name_tv).performClick();
		shadowOf(main).receiveResult(request, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
		settle();
		assertEquals("₹45.00", ((TextView) main.findViewById(R.id.textView_courier_amount)).getText().toString());
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		assertEquals(1, lastOrder().get("courierId").getAsInt());
	}

	@Test
	public void deliveryDateAndSlotAreCheckedThenSentWithTheOrder() throws Exception {
		ClientConfig.showDeliveryTimeSlot = true;
		ClientConfig.validateDeliveryTime = true;
		MainActivity main = checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		click(main, R.id.place_order_btn);
		// With validateDeliveryTime on, placing the order is refused until a date is picked, and
		// then until a time slot is picked.
		assertTrue(shown(main), shown(main).contains("Please Select Delivery Date"));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		click(main, R.id.showCalender);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Tomorrow is chosen so the date is in the future whatever day the test runs.
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Please Select Delivery Time Slot"));

		((Spinner) main.findViewById(R.id.udselectSlot)).setSelection(1);
		click(main, R.id.place_order_btn);
		assertTrue(shown(main), shown(main).contains("Order placed Successfully."));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(lastOrder().get("preferredDeliveryTime").getAsLong());
		// Only the day of the month is compared, along with the hour, because
		// preferredDeliveryTime is stored as epoch milliseconds.
		assertEquals(tomorrow.get(Calendar.DATE), at.get(Calendar.DATE));
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void payingOnlineAnswersUnpaidAndKeepsTheCart() throws Exception {
		ClientConfig.showPaymentLayout = true;
		ClientConfig.paymentMode = new ArrayList<>();
		// With "Pay Now" as the only payment mode, placing the order goes to the online payment
		// screen before any order is sent.
		ClientConfig.paymentMode.add("Pay Now");
		MainActivity main = checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		int orders = StandInServer.store().list("orders").size();
		click(main, R.id.place_order_btn);
		PayUMainActivity payment = follow(PayUMainActivity.class);
		// 293.82 is the 249.00 subtotal plus 44.82 GST, with no delivery charge.
		assertTrue(shown(payment), shown(payment).contains("₹293.82"));
		click(payment, R.id.payu_back_btn);
		assertTrue(shown(main), shown(main).contains("Transaction failed. Please retry!"));
		// Backing out of payment leaves the server's order count as it was and keeps product 101
		// in the cart.
		assertEquals(orders, StandInServer.store().list("orders").size());
		assertNotNull(AppProperty.orderedCart.get(101));
	}

	@Test
	public void saveTheOrderForLaterThenLoadAndDeleteIt() throws Exception {
		// Both flags are set, and the @After method switches both back off.
		UILApplication.getAppFeatures().setHas_print(true);
		UILApplication.getAppFeatures().setShow_save_order(true);
		MainActivity main = checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		click(main, R.id.save_btn);
		assertTrue(shown(main), shown(main).contains("Order saved successfully"));
		// Saving empties the local cart and stores exactly one saved order on the server.
		assertEquals(0, AppProperty.orderedCart.size());
		assertEquals(1, StandInServer.store().list("savedOrders").size());

		main.selectedMenuItem(R.id.saved_orders_nav);
		SavedOrderActivity saved = follow(SavedOrderActivity.class);
		RecyclerView rows = saved.findViewById(R.id.saved_orde_rv);
		// Tapping a saved order loads its lines back into AppProperty.orderedCart, and its delete
		// button removes it from the server.
		row(rows, 0).findViewById(R.id.parent).performClick();
		settle();
		assertTrue(shown(saved), shown(saved).contains("Cart Loaded"));
		assertNotNull(AppProperty.orderedCart.get(101));
		row(rows, 0).findViewById(R.id.delete_order).performClick();
		settle();
		assertTrue(shown(saved), shown(saved).contains("Deleted successfully"));
		assertEquals(0, StandInServer.store().list("savedOrders").size());
	}
}
