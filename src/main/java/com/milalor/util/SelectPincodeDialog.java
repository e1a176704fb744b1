/*
 * A pincode entry dialog that, once created, loads every pincode from the web service in the
 * background and offers the list as autocomplete suggestions. Chainable setters register
 * callbacks, and the dialog relays OK and Cancel clicks and edits in the pincode text field to
 * them. getMessage reads what was typed. A text-change listener must be registered before typing
 * starts, because onTextChanged calls it without checking for null.
 */
package com.milalor.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;

import java.util.ArrayList;

public class SelectPincodeDialog extends Dialog implements View.OnClickListener,TextWatcher {
	private OnSendEventClickListener mBtnOk;
	private OnSendEventClickListener mBtnCancel;
	private OnMessageTextChangeListener medtPincodeTextChange;
	Button btnOk,btnCancel;
	public AutoCompleteTextView autocomplete_pincode;
	EditText edtPincode;
	private WebServices wsObj=new WebServices();
	
	
	public SelectPincodeDialog(Context context ,int alertType) {
		super(context, alertType);
		// The Back key can close the dialog, but a touch outside it cannot.
		this.setCancelable(true);
		// The stored context is later used for the progress dialog and the suggestion adapter.
		this.mContext = context;
		this.setCanceledOnTouchOutside(false);
	} 
	private Context mContext;
	
	public SelectPincodeDialog setOnOkClickListener(OnSendEventClickListener l)
	{
		mBtnOk = l;
		return this;
	}
	public SelectPincodeDialog setOnCancelClickListener(OnSendEventClickListener l)
	{
		mBtnCancel = l;
		return this;
	}
	
	public SelectPincodeDialog setOnTextChangeListener(OnMessageTextChangeListener l)
	{
		medtPincodeTextChange = l;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pincode);
		
		// A failure to load or apply the font is only logged, so the dialog still builds with the
		// default typeface.
		try {  
			  Typeface mFont=Typeface.createFromAsset(getContext().getAssets(),AppProperty.fontStyle);
			  	ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
				wsObj.setFont(root, mFont);
				
				} catch (Exception e) {
				e.printStackTrace();
				}
		btnOk=(Button)findViewById(R.id.dialog_ok);
		btnCancel=(Button)findViewById(R.id.dialog_cancel);
		autocomplete_pincode=(AutoCompleteTextView)findViewById(R.id.pincode_autocomplete);
		edtPincode=(EditText)findViewById(R.id.edtPincode);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Cancel is wired and then hidden, so its listener fires only if the button is made
		// visible again.
		btnCancel.setVisibility(View.GONE);
		// Only the plain text field is watched, not the autocomplete field.
		edtPincode.addTextChangedListener(this);
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fresh load starts each time onCreate runs.
		new GetAllPincodes().execute();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.dialog_ok)
		{
			// With no listener registered, the click is ignored.
			if(mBtnOk!=null)
			  mBtnOk.onClick(this);
		}else if(v.getId()==R.id.dialog_cancel)
		{
			if(mBtnCancel!=null)
			  mBtnCancel.onClick(this);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		medtPincodeTextChange.onTextChanged(s,start, before, count);
		
	}

	@Override
	public void afterTextChanged(Editable s) {
	  
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	public interface OnMessageTextChangeListener
	{
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

public 	interface OnSendEventClickListener
	{
		public void onClick(SelectPincodeDialog dialog);
	}
	/**
	 * The text comes from the plain text field, not from the autocomplete field.
	 */
	public String getMessage(){ return edtPincode.getText().toString();}
	
	
	
	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground fetches the list, and
	 * onPostExecute attaches it and dismisses the progress dialog.
	 */
	public class GetAllPincodes extends AsyncTask<String, String, Boolean>
	{
		ProgressDialog progressDialog;
		ArrayList<String> arrayListPinCodes=new ArrayList<String>();
		
		@Override
		protected void onPreExecute() {
			progressDialog=new ProgressDialog(mContext);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			arrayListPinCodes=wsObj.getAllPinCodes();
			boolean result=false;
			// An empty list makes the result false, so the autocomplete field gets no adapter.
			if(arrayListPinCodes.size()>0)
				result=true;
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
	            ArrayAdapter<String> arrayAdapterPincode=new ArrayAdapter<String>(mContext,android.R.layout.simple_list_item_1,arrayListPinCodes);
	            
				 autocomplete_pincode.setAdapter(arrayAdapterPincode);
				// A tap opens the full suggestion list, even before any character is typed.
				autocomplete_pincode.setOnClickListener(new View.OnClickListener(){
				
					@Override
					public void onClick(View arg0) {
						autocomplete_pincode.showDropDown();						
					}
				
				});
			}
			// The progress dialog is dismissed whether or not the load succeeded.
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
		
	}

}
