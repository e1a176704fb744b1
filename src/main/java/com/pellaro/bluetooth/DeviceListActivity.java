/*
 * Fills a list with the bonded Bluetooth devices, one "name, newline, address" row each. Their
 * addresses are kept in a parallel list, so a tapped row's position finds its address. A tap
 * stores that address as the printer preference and ends with RESULT_OK. The result is set to
 * RESULT_CANCELED up front, so any other way out reports a cancel.
 */
package com.pellaro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

import java.util.ArrayList;
import java.util.Set;

/**
 * Lists the paired Bluetooth devices. The one picked is saved as the printer under
 * "buletoothaddress" and returned as RESULT_OK with the extra "DeviceAddress"; going back returns
 * RESULT_CANCELED.
 */
public class DeviceListActivity extends AppCompatActivity {

	public static final String EXTRA_DEVICE_ADDRESS = "DeviceAddress";
	/**
	 * Parallel to the list rows: each position holds the address of the row at the same position,
	 * since both are filled in the same loop.
	 */
	private final ArrayList<String> mAddresses = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		setResult(RESULT_CANCELED);
		Toolbar toolbar = (Toolbar) findViewById(R.id.device_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.select_printer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView title = (TextView) findViewById(R.id.paired_devices_tv);
		ListView listView = (ListView) findViewById(R.id.paired_devices_lv);
		ArrayList<String> names = new ArrayList<>();
		BluetoothAdapter adapter = UILApplication.getBlueTooth();
		if (adapter == null) {
			title.setText(R.string.bluetooth_not_supported);
		} else {
			Set<BluetoothDevice> devices = adapter.getBondedDevices();
			if (devices != null) {
				for (BluetoothDevice device : devices) {
					names.add(device.getName() + "\n" + device.getAddress());
					mAddresses.add(device.getAddress());
				}
			}
			// A null device set and an empty one both leave the list empty and switch the heading
			// to the no-paired-devices text.
			if (names.isEmpty()) {
				title.setText(R.string.no_paired_devices);
			}
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String address = mAddresses.get(position);
				// The address is saved before finishing, so BlueToothConnectionService, which
				// reads this preference, connects the newly picked device.
				PreferenceManager.setPreference(DeviceListActivity.this, "buletoothaddress", address);
				Intent result = new Intent();
				result.putExtra(EXTRA_DEVICE_ADDRESS, address);
				setResult(RESULT_OK, result);
				finish();
			}
		});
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
