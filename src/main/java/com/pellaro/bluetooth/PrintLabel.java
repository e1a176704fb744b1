/*
 * Shows a dialog where the user types up to five label lines, picks font style, size and
 * alignment, sets top and bottom spacing, and prints the label over Bluetooth. onCreate reads
 * every setting and the last label lines from the preferences file named by
 * JTProperty.sharedPreferences and copies the flags into static JTProperty fields. onItemSelected
 * writes each spinner change to both places at once. The print button saves spacing and lines,
 * then hands each copy's text to DocumentPrinter.
 */
package com.pellaro.bluetooth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.pellaro.digitalcatalogue.R;

/**
 * Built in code by PrinterHomeActivity with an activity context; that context is kept in context
 * for preferences, toasts, colors and starting activities.
 */
@SuppressLint("Instantiatable")
class PrintLabel extends Dialog implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private ArrayAdapter<String> adapter;
	private Spinner fontTypeSpi, fontSizeSpi, alignmentSpi;
	/**
	 * Each spinner maps index 0 to false and index 1 to true for its JTProperty flag, so the order
	 * of these pairs matters: Normal, Small and Left are false; Bold, Large and Center are true.
	 */
	private String[] fontType = new String[] { "Normal", "Bold" };
	private String[] fontSize = new String[] { "Small", "Large" };
	private String[] alignment = new String[] { "Left", "Center" };
	Button print, cancel;
	EditText text1,text2,text3,text4,text5;
	EditText topSpaceET, bottomSpaceET;
	/**
	 * onCreate points this at the file named JTProperty.sharedPreferences before any read, and
	 * every later read and write reopens that same file.
	 */
	SharedPreferences myPrefs;
	Button showPrintSettings;
	LinearLayout printInfo;
	LinearLayout printsettings;
	Context context;
	PrintLabel(Context context) {
		super(context);
		myPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		this.context=context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before super.onCreate and setContentView, because requesting a window feature
		// after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupprintlabel);
		
		text1=(EditText)findViewById(R.id.text1);
		text2=(EditText)findViewById(R.id.text2);
		text3=(EditText)findViewById(R.id.text3);
		text4=(EditText)findViewById(R.id.text4);
		text5=(EditText)findViewById(R.id.text5);
		printInfo=(LinearLayout)findViewById(R.id.printInfo);
		printsettings=(LinearLayout)findViewById(R.id.printSettings);
		topSpaceET = (EditText) findViewById(R.id.topSpace);
		bottomSpaceET = (EditText) findViewById(R.id.bottomSpace);

		print = (Button) findViewById(R.id.print);
		cancel = (Button) findViewById(R.id.cancel);
		showPrintSettings = (Button) findViewById(R.id.showprintSettings);
		fontTypeSpi = (Spinner) findViewById(R.id.fontTypeSpi);
		fontSizeSpi = (Spinner) findViewById(R.id.fontSizeSpi);
		alignmentSpi = (Spinner) findViewById(R.id.alignmentSpi);

		fontTypeSpi.setOnItemSelectedListener(this);
		fontSizeSpi.setOnItemSelectedListener(this);
		alignmentSpi.setOnItemSelectedListener(this);

		print.setOnClickListener(this);
		cancel.setOnClickListener(this);
		showPrintSettings.setOnClickListener(this);
		showPrintSettings.setOnTouchListener(this);
		print.setOnTouchListener(this);
		cancel.setOnTouchListener(this);

		 // The one adapter field is reassigned for each spinner, and each spinner keeps the
		 // adapter instance it was given.
		 adapter = new ArrayAdapter<String>(context,
				R.layout.jtspinnerconfig1, R.id.spinner_config, fontSize);
		fontSizeSpi.setAdapter(adapter);

		 adapter = new ArrayAdapter<String>(context,
				R.layout.jtspinnerconfig1, R.id.spinner_config, fontType);

		fontTypeSpi.setAdapter(adapter);

		adapter = new ArrayAdapter<String>(context,
				R.layout.jtspinnerconfig1, R.id.spinner_config, alignment);
		alignmentSpi.setAdapter(adapter);

		myPrefs = context.getSharedPreferences(
				JTProperty.sharedPreferences, Context.MODE_PRIVATE);
		// Missing keys default to true, so on first run the spinners show Large, Bold and Center
		// at index 1. The spinner reports the selection to onItemSelected, which stores the same
		// value back.
		JTProperty.isFontSizeLarge = myPrefs.getBoolean(
				"fontsizelarge", true);
		if (JTProperty.isFontSizeLarge)
			fontSizeSpi.setSelection(1);
		else
			fontSizeSpi.setSelection(0);

		myPrefs = context.getSharedPreferences(
				JTProperty.sharedPreferences, Context.MODE_PRIVATE);
		JTProperty.isFontStyleBold = myPrefs.getBoolean(
				"fontstylebold", true);
		if (JTProperty.isFontStyleBold)
			fontTypeSpi.setSelection(1);
		else
			fontTypeSpi.setSelection(0);

		myPrefs = context.getSharedPreferences(
				JTProperty.sharedPreferences, Context.MODE_PRIVATE);
		JTProperty.isAlignedCenter = myPrefs.getBoolean(
				"alignedcenter", true);
		if (JTProperty.isAlignedCenter)
			alignmentSpi.setSelection(1);
		else
			alignmentSpi.setSelection(0);

		myPrefs = context.getSharedPreferences(
				JTProperty.sharedPreferences, Context.MODE_PRIVATE);
		// Spacing defaults to 1 when never saved and is shown as text, so 1 appears as "1".
		JTProperty.topSpace = myPrefs.getInt("topspace", 1);
		JTProperty.bottomSpace = myPrefs.getInt("bottomspace", 1);
		topSpaceET.setText("" + JTProperty.topSpace);
		bottomSpaceET.setText("" + JTProperty.bottomSpace);
		
		
		myPrefs = context.getSharedPreferences(JTProperty.sharedPreferences, Context.MODE_PRIVATE);
		// Restores the lines from the last print so a repeated label needs no retyping; absent
		// keys leave the fields empty.
		text1.setText(myPrefs.getString("text1", ""));
		text2.setText(myPrefs.getString("text2", ""));
		text3.setText(myPrefs.getString("text3", ""));
		text4.setText(myPrefs.getString("text4", ""));
		text5.setText(myPrefs.getString("text5", ""));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;

		case R.id.print:
			try {
				// A blank spacing field counts as 0 and the field is rewritten to "0". Non-numeric
				// text makes parseInt throw, and the catch below then skips both the save and the
				// print.
				if (topSpaceET.getText().toString().equals("")) {
					JTProperty.topSpace = 0;
					topSpaceET.setText("" + JTProperty.topSpace);
				} else
					JTProperty.topSpace = Integer.parseInt(topSpaceET
							.getText().toString());

				if (bottomSpaceET.getText().toString().equals("")) {
					JTProperty.bottomSpace =0;
					bottomSpaceET.setText("" + JTProperty.bottomSpace);
				} else
					JTProperty.bottomSpace = Integer.parseInt(bottomSpaceET
							.getText().toString());

				// Spacing is committed before the printer check, so it is kept even when no
				// printer is connected.
				myPrefs = context.getSharedPreferences(
						JTProperty.sharedPreferences, Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putInt("topspace", JTProperty.topSpace);
				prefsEditor.putInt("bottomspace", JTProperty.bottomSpace);
				prefsEditor.commit();

				DocumentPrinter docprint = new DocumentPrinter();
				// A null deviceToPrint means nothing prints and only a toast is shown.
				if (JTProperty.deviceToPrint != null) {

					// One label is built and printed per copy. If copyToPrint is 0 or less,
					// nothing prints and the typed lines are not saved.
					for (int i=0;i<JTProperty.copyToPrint;i++){
					// Only non-empty fields are added. The first three get captions, and every
					// line but text5 ends with a newline; text1 D12, text2 40s and the rest empty
					// give "Design No : D12\nCounts : 40s\n".
					String text="";
					if(!text1.getText().toString().equals("")){
						text=text+"Design No : "+text1.getText().toString();
						text=text+"\n";
					}
					if(!text2.getText().toString().equals("")){
						text=text+"Counts : "+text2.getText().toString();
						text=text+"\n";
					}
					if(!text3.getText().toString().equals("")){
						text=text+"Construction : "+text3.getText().toString();
						text=text+"\n";
					}
					if(!text4.getText().toString().equals("")){
						text=text+text4.getText().toString();
						text=text+"\n";
					}
					if(!text5.getText().toString().equals("")){
						text=text+text5.getText().toString();
					}
									
					// The typed lines are saved on each pass so onCreate can restore them next
					// time.
					myPrefs = context.getSharedPreferences(JTProperty.sharedPreferences, Context.MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor1 = myPrefs.edit();
					prefsEditor1.putString("text1", text1.getText().toString());
					prefsEditor1.putString("text2", text2.getText().toString());
					prefsEditor1.putString("text3", text3.getText().toString());
					prefsEditor1.putString("text4", text4.getText().toString());
					prefsEditor1.putString("text5", text5.getText().toString());
					prefsEditor1.commit();
					// The toast shows exactly the text sent to the printer.
					Toast.makeText(context, text,Toast.LENGTH_SHORT).show();
					docprint.printdocforsingle(text);
					}
				} else {
					Toast.makeText(context, "Please connect Printer",Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				// Any failure in parsing, saving or printing is only logged, and the dialog stays
				// open.
				e.printStackTrace();
			}
			break;

		case R.id.showprintSettings:

			// The toggle follows the button's current label, so the layout's initial label must
			// equal "Show Print Settings" exactly, or the first press takes the else branch.
			if (showPrintSettings.getText().toString()
					.equals("Show Print Settings")) {
				showPrintSettings.setText("Hide Print Settings");
				printInfo.setVisibility(View.GONE);
				printsettings.setVisibility(View.VISIBLE);
			} else {
				showPrintSettings.setText("Show Print Settings");
				printInfo.setVisibility(View.VISIBLE);
				printsettings.setVisibility(View.GONE);
			}

			break;

		default:
			Intent intent = new Intent(context,
					PrinterHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		}

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and up both set the same theme color on the touched button.
		switch (v.getId()) {
		case R.id.cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((Button) findViewById(R.id.cancel))
						.setBackgroundColor(context.getResources()
								.getColor(R.color.app_theme));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				((Button) findViewById(R.id.cancel))
						.setBackgroundColor(context.getResources()
								.getColor(R.color.app_theme));
			}

			break;
		case R.id.print:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((Button) findViewById(R.id.print))
						.setBackgroundColor(context.getResources()
								.getColor(R.color.app_theme));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				((Button) findViewById(R.id.print))
						.setBackgroundColor(context.getResources()
								.getColor(R.color.app_theme));
			}

			break;
		case R.id.showprintSettings:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((Button) findViewById(R.id.showprintSettings))
						.setBackgroundColor(context.getResources()
								.getColor(R.color.app_theme));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				((Button) findViewById(R.id.showprintSettings))
						.setBackgroundColor(context.getResources()
								.getColor(R.color.app_theme));
			}

			break;

		}
		// Returning false leaves the touch unconsumed, so onClick still receives the press.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		SharedPreferences.Editor prefsEditor;
		switch (parent.getId()) {

		
		case R.id.fontTypeSpi:

			// pos 0 is Normal and maps to false; pos 1 is Bold and maps to true.
			if (pos == 0)
				JTProperty.isFontStyleBold = false;
			else
				JTProperty.isFontStyleBold = true;

			myPrefs = context.getSharedPreferences(
					JTProperty.sharedPreferences, Context.MODE_PRIVATE);
			prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean("fontstylebold",
					JTProperty.isFontStyleBold);
			// commit writes synchronously, so the value is stored before the next read of the
			// file.
			prefsEditor.commit();
			break;

		case R.id.fontSizeSpi:

			// pos 0 is Small and maps to false; pos 1 is Large.
			if (pos == 0)
				JTProperty.isFontSizeLarge = false;
			else
				JTProperty.isFontSizeLarge = true;

			myPrefs = context.getSharedPreferences(
					JTProperty.sharedPreferences, Context.MODE_PRIVATE);
			prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean("fontsizelarge",
					JTProperty.isFontSizeLarge);
			prefsEditor.commit();
			break;

		case R.id.alignmentSpi:

			// pos 0 is Left and maps to false; pos 1 is Center.
			if (pos == 0)
				JTProperty.isAlignedCenter = false;
			else
				JTProperty.isAlignedCenter = true;

			myPrefs = context.getSharedPreferences(
					JTProperty.sharedPreferences, Context.MODE_PRIVATE);
			prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean("alignedcenter",
					JTProperty.isAlignedCenter);
			prefsEditor.commit();

			break;


		}

	}

	/**
	 * With no selection, the JTProperty flags and stored values stay as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed and closes the dialog even though PrinterHomeActivity makes it
        // non-cancelable. Edits made since the last print are not saved.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            result = true;
            dismiss();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
	}
}
