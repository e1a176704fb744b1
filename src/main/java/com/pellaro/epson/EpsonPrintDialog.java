package com.pellaro.epson;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.util.PreferenceManager;
import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.ActionPrintListner;

import java.io.OutputStream;

/**
 * Shows the bill that the caller put in AppProperty.printTextHeader / printText /
 * printTextFooter and prints it on the receipt printer saved under "buletoothaddress", as ESC/POS
 * bytes over the printer's RFCOMM socket (the Epson SDK is not part of the app). The listener gets
 * onConnectPrinter(false) when no printer is saved, onPrint after a print, onDone with the mobile
 * number, and onCancel.
 */
public class EpsonPrintDialog extends Dialog implements View.OnClickListener {

	private static final byte[] INIT = {0x1B, 0x40};
	private static final byte[] FEED_AND_CUT = {0x1D, 0x56, 0x42, 0x00};
	private final Activity mActivity;
	private final boolean mOffline;
	private final String mTitle;
	private final ActionPrintListner mActionPrintListner;
	private TextView mTargetTv;
	private EditText mMobileEdt;
	private Button mPrintBtn;

	public EpsonPrintDialog(Activity activity, boolean offline, String title, ActionPrintListner actionPrintListner) {
		super(activity);
		mActivity = activity;
		mOffline = offline;
		mTitle = title;
		mActionPrintListner = actionPrintListner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_epson_print);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) findViewById(R.id.epson_title_tv)).setText(mTitle);
		((TextView) findViewById(R.id.epson_receipt_tv)).setText(getBillText());
		mTargetTv = (TextView) findViewById(R.id.epson_target_tv);
		mMobileEdt = (EditText) findViewById(R.id.epson_mobile_edt);
		mPrintBtn = (Button) findViewById(R.id.epson_print_btn);
		if (mOffline) {
			mMobileEdt.setVisibility(View.GONE);
		} else {
			mMobileEdt.setText(AppProperty.buyerphone);
		}
		findViewById(R.id.epson_select_btn).setOnClickListener(this);
		findViewById(R.id.epson_cancel_btn).setOnClickListener(this);
		findViewById(R.id.epson_done_btn).setOnClickListener(this);
		mPrintBtn.setOnClickListener(this);
		showTarget();
	}

	public String getBillText() {
		return AppProperty.printTextHeader + AppProperty.printText + AppProperty.printTextFooter;
	}

	public String getTarget() {
		return PreferenceManager.getPreference(getContext(), "buletoothaddress");
	}

	/**
	 * Shows the printer the bill goes to; called again after another printer is picked.
	 */
	public void showTarget() {
		String target = getTarget();
		mTargetTv.setText(target.isEmpty() ? getContext().getString(R.string.no_printer_selected)
				: getContext().getString(R.string.printer_target, target));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.epson_select_btn:
				mActionPrintListner.onConnectPrinter(false);
				break;
			case R.id.epson_print_btn:
				if (getTarget().isEmpty()) {
					mActionPrintListner.onConnectPrinter(false);
				} else {
					print(getTarget());
				}
				break;
			case R.id.epson_done_btn:
				mActionPrintListner.onDone(mMobileEdt.getText().toString().trim());
				break;
			case R.id.epson_cancel_btn:
				mActionPrintListner.onCancel();
				break;
		}
	}

	/**
	 * Connecting and writing block (the socket stream is read by the printer), so both run on a
	 * worker thread; the outcome is shown on the main thread.
	 */
	private void print(final String address) {
		mPrintBtn.setEnabled(false);
		final byte[] bill = getBillText().getBytes();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean printed = false;
				try {
					OutputStream os = BlueToothConnectionService.connect(address).getOutputStream();
					os.write(INIT);
					os.write(bill);
					os.write("\n\n\n".getBytes());
					os.write(FEED_AND_CUT);
					os.flush();
					printed = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean success = printed;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPrintBtn.setEnabled(true);
						if (success) {
							Toast.makeText(getContext(), "Bill Printed", Toast.LENGTH_SHORT).show();
							mActionPrintListner.onPrint();
						} else {
							Toast.makeText(getContext(), "Unable to connect printer", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
