package com.pellaro.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.milalor.util.PreferenceManager;
import com.pellaro.digitalcatalogue.UILApplication;

import java.io.IOException;

/**
 * Connects the printer saved under "buletoothaddress" over RFCOMM (the SPP UUID of
 * UILApplication) and keeps the link while it runs, so DocumentPrinter can write to
 * UILApplication.getBluetoothSocket(null). Callers check Util.isMyServiceRunning to know the
 * printer is connected; a failed connection stops the service.
 */
public class BlueToothConnectionService extends Service {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the shared socket connected to the device at this address. A socket of another
	 * device, or one that is not connected, is closed and replaced. connect() blocks, so this
	 * runs on a worker thread.
	 */
	public static synchronized BluetoothSocket connect(String address) throws IOException {
		BluetoothAdapter adapter = UILApplication.getBlueTooth();
		if (adapter == null) {
			throw new IOException("Bluetooth not supported");
		}
		BluetoothDevice device = adapter.getRemoteDevice(address);
		if (UILApplication.mBluetoothSocket != null && (!device.equals(UILApplication.mBluetoothDevice)
				|| !UILApplication.mBluetoothSocket.isConnected())) {
			UILApplication.closeSocket();
			UILApplication.mBluetoothSocket = null;
		}
		BluetoothSocket socket = UILApplication.getBluetoothSocket(device);
		if (socket == null) {
			throw new IOException("Could not create socket");
		}
		if (!socket.isConnected()) {
			adapter.cancelDiscovery();
			try {
				socket.connect();
			} catch (IOException e) {
				UILApplication.closeSocket();
				UILApplication.mBluetoothSocket = null;
				throw e;
			}
		}
		return socket;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String address = PreferenceManager.getPreference(this, "buletoothaddress");
		if (address.isEmpty()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					connect(address);
					JTProperty.deviceToPrint = address;
					showMessage("Printer Connected");
				} catch (Exception e) {
					Log.d("TAG", "CouldNotConnectToSocket", e);
					JTProperty.deviceToPrint = null;
					showMessage("Unable to connect printer");
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							stopSelf();
						}
					});
				}
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void showMessage(final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onDestroy() {
		UILApplication.closeSocket();
		UILApplication.mBluetoothSocket = null;
		JTProperty.deviceToPrint = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
