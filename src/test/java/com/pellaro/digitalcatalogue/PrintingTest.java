package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.bluetooth.JTProperty;
import com.pellaro.bluetooth.PrintMainActivity;
import com.pellaro.bluetooth.PrinterHomeActivity;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.google.gson.Gson;
import com.milalor.util.AppFeatures;
import android.support.design.widget.NavigationView;
import android.widget.AutoCompleteTextView;
import com.pellaro.epson.EpsonPrintActivity;
import com.milalor.util.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Bluetooth and Epson printing: the bytes reach the shadow Bluetooth socket of the paired printer. */
public class PrintingTest extends AppTest {
	static final String PRINTER = "00:11:22:33:44:55";

	private String features;

	@Before
	public void pairPrinter() {
		features = ClientConfig.appFeatures;
		UILApplication.mBluetoothAdapter = null;
		UILApplication.mBluetoothSocket = null;
		UILApplication.mBluetoothDevice = null;
		JTProperty.deviceToPrint = null;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
	}

	@After
	public void forgetPrinter() {
		ClientConfig.appFeatures = features;
		UILApplication.setAppFeatures(new AppFeatures());
		AppProperty.fromInstantOrder = false;
		UILApplication.mBluetoothSocket = null;
		UILApplication.mBluetoothDevice = null;
		JTProperty.deviceToPrint = null;
		AppProperty.printTextHeader = AppProperty.printText = AppProperty.printTextFooter = "";
	}

	/** Picks the paired printer in the device list the screen opened, and returns its result to the screen. */
	static void pickPrinter(Activity caller) throws Exception {
		Intent next = nextStarted();
		assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
		DeviceListActivity list = start(DeviceListActivity.class, next);
		ListView devices = list.findViewById(R.id.paired_devices_lv);
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		assertTrue(list.isFinishing());
		shadowOf(caller).receiveResult(next, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		settle();
	}

	static String printed() throws Exception {
		InputStream sink = shadowOf(UILApplication.mBluetoothSocket).getOutputStreamSink();
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	static void until(Callable<Boolean> done) throws Exception {
		Idle.until(done, 10000);
	}

	@Test
	public void connectPrinterFromPrinterHomeAndPrintTheStickerWithCashReceived() throws Exception {
		AppProperty.total_amount_print = "450";
		Intent intent = new Intent(app(), PrinterHomeActivity.class).putExtra("HEADER_TEXT", "Shop One")
				.putExtra("PRINT_TEXT", "Mug x 2 = 450").putExtra("FOOTER_TEXT", "Visit again");
		PrinterHomeActivity home = start(PrinterHomeActivity.class, intent);

		click(home, R.id.onlinelogin);
		PrintMainActivity connect = follow(PrintMainActivity.class);
		assertTrue(shown(connect).contains(app().getString(R.string.no_printer_selected)));
		click(connect, R.id.select_printer_btn);
		pickPrinter(connect);
		assertEquals(PRINTER, PreferenceManager.getPreference(app(), "buletoothaddress"));
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(BlueToothConnectionService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(BlueToothConnectionService.class, service).create().startCommand(0, 1);
		until(() -> PRINTER.equals(JTProperty.deviceToPrint));
		until(() -> "Printer Connected".equals(ShadowToast.getTextOfLatestToast()));

		click(home, R.id.printone);
		Dialog sticker = ShadowDialog.getLatestDialog();
		type(sticker, R.id.received_tv, "500");
		assertEquals("50", ((android.widget.EditText) sticker.findViewById(R.id.balance_tv)).getText().toString());
		sticker.findViewById(R.id.print).performClick();
		String bytes = printed();
		assertTrue(bytes, bytes.startsWith("\u001b!\u0000"));
		assertTrue(bytes, bytes.contains("Shop One\nMug x 2 = 450\nVisit again"));
	}

	@Test
	public void stickerWithoutPrinterSaysConnectPrinterAndPrintsNothing() throws Exception {
		PrinterHomeActivity home = start(PrinterHomeActivity.class,
				new Intent(app(), PrinterHomeActivity.class).putExtra("PRINT_TEXT", "Mug"));
		click(home, R.id.printone);
		ShadowDialog.getLatestDialog().findViewById(R.id.print).performClick();
		assertEquals("Please connect Printer", ShadowToast.getTextOfLatestToast());
		assertNull(UILApplication.mBluetoothSocket);
	}

	@Test
	public void printLabelSendsItsFiveLines() throws Exception {
		BlueToothConnectionService.connect(PRINTER);
		JTProperty.deviceToPrint = PRINTER;
		PrinterHomeActivity home = start(PrinterHomeActivity.class, new Intent(app(), PrinterHomeActivity.class));
		click(home, R.id.printLabel);
		Dialog label = ShadowDialog.getLatestDialog();
		type(label, R.id.text1, "D-17");
		type(label, R.id.text2, "40");
		type(label, R.id.text3, "Plain");
		type(label, R.id.text4, "Blue");
		type(label, R.id.text5, "Cotton");
		label.findViewById(R.id.print).performClick();
		String bytes = printed();
		assertTrue(bytes, bytes.startsWith("\u001b!8"));
		assertTrue(bytes, bytes.contains("Design No : D-17"));
		assertTrue(bytes, bytes.contains("Counts : 40"));
		assertTrue(bytes, bytes.contains("Construction : Plain"));
		assertTrue(bytes, bytes.contains("Blue"));
		assertTrue(bytes, bytes.contains("Cotton"));
	}

	@Test
	public void epsonPrintPicksThePrinterAndPrintsTheBill() throws Exception {
		AppProperty.printTextHeader = "Shop One\n";
		AppProperty.printText = "Mug x 1 = 250\n";
		AppProperty.printTextFooter = "Visit again";
		EpsonPrintActivity epson = start(EpsonPrintActivity.class,
				new Intent(app(), EpsonPrintActivity.class).putExtra("offline", true).putExtra("orderNo", 7));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(shown(epson).contains(app().getString(R.string.no_printer_selected)));
		dialog.findViewById(R.id.epson_print_btn).performClick();
		pickPrinter(epson);
		assertTrue(shown(epson).contains(PRINTER));
		dialog.findViewById(R.id.epson_print_btn).performClick();
		until(() -> "Bill Printed".equals(ShadowToast.getTextOfLatestToast()));
		String bytes = printed();
		assertTrue(bytes, bytes.startsWith("\u001b@Shop One\nMug x 1 = 250\nVisit again"));
		dialog.findViewById(R.id.epson_done_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(epson).getResultCode());
		assertEquals(false, shadowOf(epson).getResultIntent().getBooleanExtra("Place_order", true));
	}

	/** Adds a product on the order form of the point of sale and opens the checkout with it. */
	static MainActivity checkout(String appFeatures) throws Exception {
		ClientConfig.appFeatures = "{\"is_pos\":true}";
		UILApplication.setAppFeatures(new Gson().fromJson(appFeatures, AppFeatures.class));
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.main_nav_view)).getMenu().findItem(R.id.order_form_nav));
		AddInvoice form = follow(AddInvoice.class);
		AutoCompleteTextView search = form.findViewById(R.id.searchAutoText);
		OrderFormTest.search(search, "Two");
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		OrderFormTest.quantityDialog().findViewById(R.id.ok_quantity_btn).performClick();
		click(form, R.id.btnAddInvoice);
		main = follow(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.item_cart);
		settle();
		return main;
	}

	@Test
	public void checkoutOpensTheEpsonScreenWithTheBillsItems() throws Exception {
		MainActivity main = checkout("{\"has_print\":true}");
		click(main, R.id.print_btn);
		EpsonPrintActivity epson = follow(EpsonPrintActivity.class);
		assertTrue(shown(epson), shown(epson).contains("Two-Tone Mug"));
	}

	@Test
	public void bluetoothCheckoutPrintsTheBillsItemsAndTotals() throws Exception {
		BlueToothConnectionService.connect(PRINTER);
		JTProperty.deviceToPrint = PRINTER;
		UILApplication.setAppFeatures(new Gson().fromJson("{\"has_print\":true,\"isBlutooth_printer\":true}", AppFeatures.class));
		MainActivity main = CheckoutTest.checkoutWithOneMug(BUYER, BUYER_PASSWORD);
		click(main, R.id.print_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.print).performClick();
		String bytes = printed();
		assertTrue(bytes, bytes.contains("MUG-001") && bytes.contains("Sub Total"));
	}

	static void type(Dialog dialog, int id, String text) {
		android.widget.EditText field = dialog.findViewById(id);
		assertNotNull(field);
		field.setText(text);
	}
}
