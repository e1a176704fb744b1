package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milalor.util.AppFeatures;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The quick order form of the point of sale (AddInvoice), reached from the drawer with the is_pos feature. */
public class OrderFormTest extends AppTest {
	private String features;

	@Before
	public void posFeatures() {
		features = ClientConfig.appFeatures;
		ClientConfig.appFeatures = "{\"is_pos\":true,\"show_order_form_price\":true,\"show_order_form_discount\":true}";
		UILApplication.setAppFeatures(new Gson().fromJson("{\"show_instant_order_status\":true}", AppFeatures.class));
	}

	@After
	public void restoreFeatures() {
		ClientConfig.appFeatures = features;
		UILApplication.setAppFeatures(new AppFeatures());
		AppProperty.fromInstantOrder = false;
	}

	/** Logs in and opens the order form from the drawer. */
	static AddInvoice openForm() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.main_nav_view))
				.getMenu().findItem(R.id.order_form_nav));
		return follow(AddInvoice.class);
	}

	static int rows(AddInvoice form) {
		return ((TableLayout) form.findViewById(R.id.invoiceDataLayout)).getChildCount();
	}

	/** Touches the search field of an order form and types into it, and waits for the server's answer. */
	static void search(AutoCompleteTextView field, String text) throws Exception {
		long now = android.os.SystemClock.uptimeMillis();
		field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.setText(text);
		settle();
	}

	/** The quantity dialog of an order form now on screen. */
	static Dialog quantityDialog() {
		return dialogWith(R.id.ok_quantity_btn);
	}

	/** The dialog on screen that holds this view. */
	static Dialog dialogWith(int id) {
		Dialog found = null;
		StringBuilder seen = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			seen.append(d.getClass().getName()).append(d.isShowing() ? "+ " : "- ");
			if (d.isShowing() && d.findViewById(id) != null) found = d;
		}
		assertNotNull("no dialog among " + seen + " products " + Constants.productsnew.values().size(), found);
		return found;
	}

	static void ok(Dialog dialog, String qty, String price, String discount) {
		((EditText) dialog.findViewById(R.id.quantity_edt)).setText(qty);
		((EditText) dialog.findViewById(R.id.price_edt)).setText(price);
		((EditText) dialog.findViewById(R.id.discount_edt)).setText(discount);
		dialog.findViewById(R.id.ok_quantity_btn).performClick();
	}

	@Test
	public void searchFromThreeLettersPickAProductAndPlaceTheOrder() throws Exception {
		AddInvoice form = openForm();
		AutoCompleteTextView search = form.findViewById(R.id.searchAutoText);
		search(search, "Two");
		assertEquals(1, search.getAdapter().getCount());
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Dialog dialog = quantityDialog();
		assertEquals("Two-Tone Mug", ((TextView) dialog.findViewById(R.id.tv_prodname)).getText().toString());
		ok(dialog, "0", "200", "10");
		assertEquals("Invalid Quantity", ShadowToast.getTextOfLatestToast());
		ok(dialog, "3", "", "10");
		assertEquals("Invalid Price", ShadowToast.getTextOfLatestToast());
		ok(dialog, "3", "200", "");
		assertEquals("Invalid Discount", ShadowToast.getTextOfLatestToast());
		ok(dialog, "3", "200", "10");
		assertEquals(1, rows(form));
		assertEquals("540.00", ((TextView) form.findViewById(R.id.txtTotal)).getText().toString());
		assertEquals("3.00", ((TextView) form.findViewById(R.id.txtTotalQty)).getText().toString());

		click(form, R.id.btnAddInvoice);
		assertTrue(AppProperty.fromInstantOrder);
		assertEquals("3", AppProperty.orderedCart.get(102).getCarts().get(0).getCartQty());
		MainActivity main = follow(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.item_cart);
		settle();
		assertNotNull(main.findViewById(R.id.place_order_btn));
	}

	@Test
	public void typedBarcodeAndScannedCodeAddTheProductAndUnknownOnesSaySo() throws Exception {
		AddInvoice form = openForm();
		((android.widget.CheckBox) form.findViewById(R.id.barcode_check)).setChecked(true);
		click(form, R.id.search_barcode_btn);
		assertEquals("Invalid Barcode", ShadowToast.getTextOfLatestToast());
		type(form, R.id.searchAutoText, "NO-SUCH-CODE");
		click(form, R.id.search_barcode_btn);
		assertTrue(shown(form), shown(form).contains("No Items Found"));
		type(form, R.id.searchAutoText, "8900000001036");
		click(form, R.id.search_barcode_btn);
		assertEquals(1, rows(form));

		click(form, R.id.barcode_search_ib);
		Intent scan = nextStarted();
		assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
		ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
		scanner.handleResult(new com.google.zxing.Result("8900000001029", null, null, com.google.zxing.BarcodeFormat.EAN_13));
		settle();
		assertEquals(2, rows(form));
		assertTrue(shown(form), shown(form).contains("Two-Tone Mug"));
	}

	@Test
	public void nfcTagOfAProductOpensItsQuantityDialog() throws Exception {
		AddInvoice form = openForm();
		String json = "{\"cid\":12,\"name\":\"Magic Colour Mug\",\"pid\":103}";
		String payload = "\u0002en" + json;
		NdefMessage tag = new NdefMessage(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0],
				payload.getBytes(StandardCharsets.UTF_8)));
		Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {tag});
		form.onNewIntent(intent);
		settle();
		Dialog dialog = quantityDialog();
		assertEquals("Magic Colour Mug", ((TextView) dialog.findViewById(R.id.tv_prodname)).getText().toString());
		ok(dialog, "2", "250", "0");
		assertEquals(1, rows(form));
	}

	@Test
	public void tappingARowEditsItInTheQuantityDialog() throws Exception {
		AddInvoice form = openForm();
		AutoCompleteTextView search = form.findViewById(R.id.searchAutoText);
		search(search, "Two");
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		ok(quantityDialog(), "2", "200", "0");
		TableLayout table = form.findViewById(R.id.invoiceDataLayout);
		table.getChildAt(0).performClick();
		Dialog edit = quantityDialog();
		assertEquals("2", ((EditText) edit.findViewById(R.id.quantity_edt)).getText().toString());
		ok(edit, "5", "200", "0");
		assertEquals(1, rows(form));
		assertEquals("1000.00", ((TextView) form.findViewById(R.id.txtTotal)).getText().toString());
	}
}
