/*
 * Shows a full-width, untitled dialog for printing a receipt to a connected printer. It fills in a
 * read-only total, works out change from the received amount, and lets the user set font style,
 * size, alignment and blank-line padding. These settings live in JTProperty static fields and are
 * mirrored to a private SharedPreferences file. They are loaded in onCreate and written back
 * whenever a spinner changes or Print is tapped. Button taps are reported to the
 * ActionPrintListner passed in, and Print first sends AppProperty's header, body and footer text
 * to DocumentPrinter once per copy.
 */
package com.pellaro.bluetooth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.listner.ActionPrintListner;
import com.milalor.util.Util;

/**
 * Acts as its own click, touch and spinner listener, so each handler switches on the view id to
 * tell the widgets apart.
 */
@SuppressLint("Instantiatable")
public class StickerOne extends Dialog implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener {
	EditText bottomSpaceET;
	EditText mReceivedEdt, mBalanceEdt, topSpaceET;
	private Spinner fontTypeSpi, fontSizeSpi, alignmentSpi;
	private ArrayAdapter<String> adapter;
	/**
	 * Each spinner array maps position 0 to the false value and position 1 to the true value of
	 * its JTProperty flag, an order that onCreate and onItemSelected both rely on.
	 */
	private String fontType[] = { "Normal", "Bold" };
	private String fontSize[] = { "Small", "Large" };
	private String alignment[] = { "Left", "Center" };
	EditText mMobileEdt, mAmountEdt;
	Button print, cancel,done,connect_printer;
	SharedPreferences myPrefs;
	EditText textToPrint;
	Context context;
	/**
	 * Passed unchanged to onConnectPrinter; no method in this class sets it.
	 */
	private boolean isConnected = false;
	private ActionPrintListner mActionPrintListner;
	/**
	 * Only stores the listener, preferences and context; views are looked up later in onCreate,
	 * because the content view does not exist yet.
	 */
	public StickerOne(Context context, ActionPrintListner actionPrintListner) {
		super(context);
		mActionPrintListner = actionPrintListner;
		myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must be requested before super.onCreate and setContentView, since window features cannot
		// be requested once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Copies the current window attributes so only width and height change, making the dialog
		// span the screen width and fit its content height.
		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.FILL_PARENT;
		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lWindowParams);
		this.setContentView(R.layout.popupview);
		textToPrint = (EditText) findViewById(com.freshdesk.hotline.R.id.text);
		textToPrint.setText(AppProperty.printText);
		topSpaceET = (EditText) findViewById(R.id.topSpace);
		mReceivedEdt = (EditText) findViewById(R.id.received_tv);
		mMobileEdt = (EditText) findViewById(R.id.mobile_no_tv);

		mAmountEdt = (EditText) findViewById(R.id.amount_tv);
		mBalanceEdt = (EditText) findViewById(R.id.balance_tv);

		// The has_format feature decides both whether amounts accept decimals and how they are
		// shown; without it, amounts are whole numbers only.
		if (Util.hasFeatureShow(context.getString(R.string.has_format))) {
			mReceivedEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mAmountEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mBalanceEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			mReceivedEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
			mAmountEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
			mBalanceEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		bottomSpaceET = (EditText) findViewById(R.id.bottomSpace);
		if (Util.hasFeatureShow(context.getString(R.string.has_format))) {
			// total_amount_print must parse as a double here, since onCreate catches no
			// NumberFormatException.
			mAmountEdt.setText(Util.formater.format(Double.parseDouble(AppProperty.total_amount_print)));
		} else {
			// The cast truncates toward zero, so a total of 123.75 shows as 123.
			int amt = (int)Double.parseDouble(AppProperty.total_amount_print);
			mAmountEdt.setText(String.valueOf(amt));
		}
		// The total is display-only: it stays readable, but the user cannot focus or edit it.
		mAmountEdt.setFocusable(false);
		mAmountEdt.setClickable(false);

		print = (Button) findViewById(R.id.print);
		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		connect_printer = (Button) findViewById(R.id.connect_printer);
		fontTypeSpi = (Spinner) findViewById(R.id.fontTypeSpi);
		fontSizeSpi = (Spinner) findViewById(R.id.fontSizeSpi);
		alignmentSpi = (Spinner) findViewById(R.id.alignmentSpi);

		fontTypeSpi.setOnItemSelectedListener(this);
		fontSizeSpi.setOnItemSelectedListener(this);
		alignmentSpi.setOnItemSelectedListener(this);
		print.setOnClickListener(this);
		cancel.setOnClickListener(this);
		done.setOnClickListener(this);
		connect_printer.setOnClickListener(this);
		print.setOnTouchListener(this);
		cancel.setOnTouchListener(this);
		done.setOnTouchListener(this);
		connect_printer.setOnTouchListener(this);
		// One adapter field is reused for all three spinners; each spinner keeps its own adapter
		// reference, so reassigning the field leaves earlier spinners unchanged.
		adapter = new ArrayAdapter<String>(context, R.layout.jtspinnerconfig1,
				R.id.spinner_config, fontSize);
		fontSizeSpi.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(context, R.layout.jtspinnerconfig1,
				R.id.spinner_config, fontType);
		fontTypeSpi.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(context, R.layout.jtspinnerconfig1,
				R.id.spinner_config, alignment);
		alignmentSpi.setAdapter(adapter);

		// Reloads each setting from the private preferences file and selects the matching spinner
		// entry; missing keys default to Small, Normal, Center and one line each of top and bottom
		// space.
		myPrefs = context.getSharedPreferences(JTProperty.sharedPreferences,
				Context.MODE_PRIVATE);
		JTProperty.isFontSizeLarge = myPrefs.getBoolean("fontsizelarge", false);

		if (JTProperty.isFontSizeLarge) {
			fontSizeSpi.setSelection(1);
		} else {
			fontSizeSpi.setSelection(0);
		}

		myPrefs = context.getSharedPreferences(JTProperty.sharedPreferences,
				Context.MODE_PRIVATE);
		JTProperty.isFontStyleBold = myPrefs.getBoolean("fontstylebold", false);

		if (JTProperty.isFontStyleBold) {
			fontTypeSpi.setSelection(1);
		} else {
			fontTypeSpi.setSelection(0);
		}

		myPrefs = context.getSharedPreferences(JTProperty.sharedPreferences,
				Context.MODE_PRIVATE);
		JTProperty.isAlignedCenter = myPrefs.getBoolean("alignedcenter", true);

		if (JTProperty.isAlignedCenter) {
			alignmentSpi.setSelection(1);
		} else {
			alignmentSpi.setSelection(0);
		}

		myPrefs = context.getSharedPreferences(JTProperty.sharedPreferences,
				Context.MODE_PRIVATE);
		JTProperty.topSpace = myPrefs.getInt("topspace", 1);
		JTProperty.bottomSpace = myPrefs.getInt("bottomspace", 1);
		topSpaceET.setText("" + JTProperty.topSpace);
		bottomSpaceET.setText("" + JTProperty.bottomSpace);

		// Recomputes the balance after every edit of the received amount.
		mReceivedEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				double receivedAmt = 0;
				double actualAmt = 0;

				// Clearing the received field blanks the balance; receivedAmt then stays 0, so
				// with a positive total the check below also leaves it blank.
				if (!mReceivedEdt.getText().toString().trim().isEmpty())
					receivedAmt = Double.parseDouble(mReceivedEdt.getText()
							.toString().trim());
				else
					mBalanceEdt.setText("");

				// Reads the total back from the displayed field rather than from AppProperty.
				if (!mAmountEdt.getText().toString().trim().isEmpty())
					actualAmt = Double.parseDouble(mAmountEdt.getText()
							.toString().trim());

				// balance is only shown when the received amount covers the total
				if (!(receivedAmt < actualAmt)) {
					// Example: received 500 against a total of 450 gives 50, while received 400
					// shows nothing because it is less than the total; without has_format, a
					// balance of 50.9 is truncated to 50.
					double balanceAmt = receivedAmt - actualAmt;
					if (Util.hasFeatureShow(context.getString(R.string.has_format))) {
						mBalanceEdt.setText(Util.formater.format(balanceAmt));
					} else {
						int amt = (int) balanceAmt;
						mBalanceEdt.setText(String.valueOf(amt));
					}
				} else {
					mBalanceEdt.setText("");
				}

			}
		});
		
		//auto print order when fromInstantOrder true
		if(AppProperty.fromInstantOrder && UILApplication.getAppFeatures().isAuto_place_order())
			done.performClick();
	}

	/**
	 * Hands each button to the listener; Print alone also does work here before notifying it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cancel:
			mActionPrintListner.onCancel();
			break;
		case R.id.connect_printer:
			mActionPrintListner.onConnectPrinter(isConnected);
			break;

		case R.id.done:
			// Passes the trimmed mobile number, which is an empty string if the user entered
			// nothing.
			mActionPrintListner.onDone(mMobileEdt.getText().toString().trim());
			break;
		case R.id.print:
			try {
				// A blank padding field counts as zero and is written back so the field shows the
				// value used; non-numeric text makes parseInt throw, and the catch below absorbs
				// it, so nothing is saved or printed.
				if (topSpaceET.getText().toString().equals("")) {
					JTProperty.topSpace = 0;
					topSpaceET.setText("" + JTProperty.topSpace);
				} else {
					JTProperty.topSpace = Integer.parseInt(topSpaceET.getText()
							.toString());
				}
				if (bottomSpaceET.getText().toString().equals("")) {
					JTProperty.bottomSpace = 0;
					bottomSpaceET.setText("" + JTProperty.bottomSpace);
				} else {
					JTProperty.bottomSpace = Integer.parseInt(bottomSpaceET
							.getText().toString());
				}
				// Persists the padding before printing so the next dialog opens with these values.
				myPrefs = context.getSharedPreferences(
						JTProperty.sharedPreferences, Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();

				prefsEditor.putInt("topspace", JTProperty.topSpace);
				prefsEditor.putInt("bottomspace", JTProperty.bottomSpace);
				prefsEditor.commit();

				DocumentPrinter docprint = new DocumentPrinter();
				Log.e("TAG", AppProperty.printTextHeader + AppProperty.printText + AppProperty.printTextFooter);
				// Without a selected printer device nothing is printed, and the listener gets
				// onCancel instead of onPrint.
				if (JTProperty.deviceToPrint != null) {
					// Sends the full header, body and footer text copyToPrint times; with a count
					// of 0 or less nothing prints, but onPrint is still called.
					for (int i = 0; i < JTProperty.copyToPrint; i++) {
						docprint.printdocforsingle(AppProperty.printTextHeader + AppProperty.printText
								+ AppProperty.printTextFooter);
					}
                    mActionPrintListner.onPrint();
				} else {
					Toast.makeText(context,
							"Please connect Printer", Toast.LENGTH_SHORT)
							.show();
                    mActionPrintListner.onCancel();
				}

			} catch (Exception e) {
				// Any exception thrown in this case is only logged, and the listener calls after
				// the throwing step are skipped.
				e.printStackTrace();
			}

			break;

		}

	}

	/**
	 * Only Print and Cancel react, and both set the app theme color on press and on release;
	 * returning false leaves the event unconsumed, so the click listener still fires.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {

		case R.id.print:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((Button) findViewById(R.id.print))
						.setBackgroundColor(context.getResources().getColor(
								R.color.app_theme));
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				((Button) findViewById(R.id.print))
						.setBackgroundColor(context.getResources().getColor(
								R.color.app_theme));
			}
			break;

		case R.id.cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((Button) findViewById(R.id.cancel))
						.setBackgroundColor(context.getResources().getColor(
								R.color.app_theme));
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				((Button) findViewById(R.id.cancel))
						.setBackgroundColor(context.getResources().getColor(
								R.color.app_theme));
			}
			break;

		}
		return false;
	}

	/**
	 * Position 0 clears the flag and 1 sets it; the new value goes into JTProperty and is
	 * committed right away, so printing uses it without waiting for the Print button.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		switch (parent.getId()) {

		case R.id.alignmentSpi: {
			if (pos == 0) {
				JTProperty.isAlignedCenter = false;
			} else {
				JTProperty.isAlignedCenter = true;
			}
			myPrefs = context.getSharedPreferences(
					JTProperty.sharedPreferences, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean("alignedcenter", JTProperty.isAlignedCenter);
			prefsEditor.commit();
		}
			break;
		case R.id.fontSizeSpi: {
			if (pos == 0) {
				JTProperty.isFontSizeLarge = false;
			} else {
				JTProperty.isFontSizeLarge = true;
			}
			myPrefs = context.getSharedPreferences(
					JTProperty.sharedPreferences, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean("fontsizelarge", JTProperty.isFontSizeLarge);
			prefsEditor.commit();
		}
			break;
		case R.id.fontTypeSpi: {
			if (pos == 0) {
				JTProperty.isFontStyleBold = false;
			} else {
				JTProperty.isFontStyleBold = true;
			}
			myPrefs = context.getSharedPreferences(
					JTProperty.sharedPreferences, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor
					.putBoolean("fontstylebold", JTProperty.isFontStyleBold);
			prefsEditor.commit();
		}
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Back closes the dialog directly, without calling the listener's onCancel.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
