/*
 * Reads the offline flag and order number from the intent, titles the screen, and hands all
 * interaction to the print dialog. The dialog's listener callbacks set the activity result and
 * finish. Picking a printer is a round trip: onConnectPrinter starts DeviceListActivity for a
 * result, and onActivityResult makes the dialog redisplay its printer.
 */
package com.pellaro.epson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.ActionPrintListner;

/**
 * Print screen of the bills (UserDetailsFragment, OfflineOrderActivity): shows EpsonPrintDialog
 * for the text in AppProperty. Extras: "offline" (a saved offline order, no order to place) and
 * "orderNo". Done returns RESULT_OK with "Place_order" (true unless offline), "mobile" and the
 * printer under R.string.title_target; Cancel returns RESULT_CANCELED.
 */
public class EpsonPrintActivity extends AppCompatActivity {

	/**
	 * This request code tags the DeviceListActivity launch so onActivityResult can recognise its
	 * reply.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private EpsonPrintDialog mPrintDialog;
	private boolean mOffline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOffline = getIntent().getBooleanExtra("offline", false);
		int orderNo = getIntent().getIntExtra("orderNo", 0);
		String title = getString(R.string.print_bill);
		// A missing extra defaults to 0, so the order number is appended only when it is positive.
		// Order 15 gives the bill title, " - ", then order_no_format filled with "15".
		if (orderNo > 0) {
			title = title + " - " + getString(R.string.order_no_format, String.valueOf(orderNo));
		}
		setTitle(title);
		// The result starts as cancelled, so leaving by Cancel returns RESULT_CANCELED. Only
		// onDone replaces it.
		setResult(RESULT_CANCELED);
		mPrintDialog = new EpsonPrintDialog(this, mOffline, title, new ActionPrintListner() {
			@Override
			public void onPrint() {
			}

			@Override
			public void onDone(String mobile) {
				Intent data = new Intent();
				// An offline bill was already saved, so Done asks the caller to place an order
				// only when not offline.
				data.putExtra("Place_order", !mOffline);
				data.putExtra("mobile", mobile);
				data.putExtra(getString(R.string.title_target), mPrintDialog.getTarget());
				setResult(RESULT_OK, data);
				mPrintDialog.dismiss();
				finish();
			}

			@Override
			public void onConnectPrinter(boolean isConnected) {
				// The isConnected flag is not read; every call opens the device list.
				startActivityForResult(new Intent(EpsonPrintActivity.this, DeviceListActivity.class),
						REQUEST_CONNECT_DEVICE);
			}

			@Override
			public void onCancel() {
				mPrintDialog.dismiss();
				finish();
			}
		});
		// The dialog can be left only through Done or Cancel, and both of those finish the
		// activity.
		mPrintDialog.setCancelable(false);
		mPrintDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// showTarget rereads the saved printer address, so it only needs calling when a device was
		// picked.
		if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == RESULT_OK) {
			mPrintDialog.showTarget();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away, so its window is not leaked.
		if (mPrintDialog.isShowing()) {
			mPrintDialog.dismiss();
		}
		super.onDestroy();
	}
}
