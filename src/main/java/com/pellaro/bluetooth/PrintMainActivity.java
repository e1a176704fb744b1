/*
 * Shows whether the saved printer is connected and lets the user pick or connect one. showStatus
 * counts the printer as connected only when its address equals JTProperty.deviceToPrint and
 * BlueToothConnectionService is running. A click first checks that Bluetooth exists and is on. It
 * then opens DeviceListActivity when asked or when no printer is saved, and otherwise starts the
 * service. onActivityResult chains enabling Bluetooth into picking a device, and picking a device
 * into connecting it.
 */
package com.pellaro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * Printer connection screen of the printer home: shows the saved printer, picks another one from
 * the paired devices (DeviceListActivity) and connects it through BlueToothConnectionService.
 */
public class PrintMainActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult tells apart. Any result other than RESULT_OK, including
	 * a cancelled pick, is ignored.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	private TextView mStatusTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.print_main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.connect_printer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mStatusTv = (TextView) findViewById(R.id.printer_status_tv);
		findViewById(R.id.select_printer_btn).setOnClickListener(this);
		findViewById(R.id.connect_printer_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume picks up the return from DeviceListActivity and a connection
		// the service finished while this screen was away.
		showStatus();
	}

	private void showStatus() {
		String address = PreferenceManager.getPreference(this, "buletoothaddress");
		BluetoothAdapter adapter = UILApplication.getBlueTooth();
		if (adapter == null) {
			mStatusTv.setText(R.string.bluetooth_not_supported);
		} else if (address.isEmpty()) {
			mStatusTv.setText(R.string.no_printer_selected);
		} else {
			// getName can return null, so a nameless device shows only its address.
			String name = adapter.getRemoteDevice(address).getName();
			boolean connected = address.equals(JTProperty.deviceToPrint)
					&& Util.isMyServiceRunning(BlueToothConnectionService.class);
			mStatusTv.setText(getString(connected ? R.string.printer_connected : R.string.printer_not_connected,
					(name == null ? "" : name) + " " + address));
		}
	}

	@Override
	public void onClick(View view) {
		BluetoothAdapter adapter = UILApplication.getBlueTooth();
		if (adapter == null) {
			Toast.makeText(this, R.string.bluetooth_not_supported, Toast.LENGTH_SHORT).show();
		} else if (!adapter.isEnabled()) {
			// While Bluetooth is off, both buttons ask to enable it first, and success leads on to
			// the device list.
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
		} else if (view.getId() == R.id.select_printer_btn
				|| PreferenceManager.getPreference(this, "buletoothaddress").isEmpty()) {
			startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
		} else if (Util.isMyServiceRunning(BlueToothConnectionService.class)) {
			Toast.makeText(this, "Printer already connected", Toast.LENGTH_SHORT).show();
		} else {
			// The service connects on its own thread and reports the outcome in a toast. The
			// status text here changes only on the next resume.
			startService(new Intent(this, BlueToothConnectionService.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_ENABLE_BT) {
			startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
		} else if (requestCode == REQUEST_CONNECT_DEVICE) {
			// The service replaces a socket of another printer.
			startService(new Intent(this, BlueToothConnectionService.class));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
