package com.pellaro.digitalcatalogue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.invoice.AddInvoice;
import com.pellaro.digitalcatalogue.invoice.AddInvoiceJewellery;
import com.pellaro.listner.ActionListner;
import com.pellaro.listner.LoadProductsBarcode;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera barcode scanner of the order forms (AddInvoice, AddInvoiceJewellery start it for result,
 * request 222, after the CAMERA permission). Each code read is returned with setResult (extra
 * SCAN_RESULT) and looked up by barcode; the product found goes to the calling form through its
 * addBarCodeProducts with this activity, so a quantity selector opens over the scanner. Scanning
 * then resumes until the user goes back.
 */
public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

	public static final String SCAN_RESULT = "SCAN_RESULT";
	private ZXingScannerView mScannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScannerView = new ZXingScannerView(this);
		setContentView(mScannerView);
		setTitle(R.string.scan_barcode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {
		String code = rawResult.getText();
		Intent data = new Intent();
		data.putExtra(SCAN_RESULT, code);
		setResult(RESULT_OK, data);
		// "Name" is the first search field of the forms' spinner.
		new LoadProductsBarcode(new ActionListner() {
			@Override
			public void onResult() {
				addToForm();
			}
		}).execute(code, "Name");
	}

	private void addToForm() {
		if (isFinishing()) {
			return;
		}
		if (AppProperty.socketException) {
			Toast.makeText(this, MessageList.msgErrorinConn, Toast.LENGTH_SHORT).show();
		} else if (Constants.productsnew.size() == 0) {
			Toast.makeText(this, "No Items Found", Toast.LENGTH_SHORT).show();
		} else {
			Product product = (Product) Constants.productsnew.values().toArray()[0];
			Toast.makeText(this, product.getName(), Toast.LENGTH_SHORT).show();
			// The form that started the scanner takes the product.
			ComponentName caller = getCallingActivity();
			boolean jewellery = caller != null ? caller.getClassName().equals(AddInvoiceJewellery.class.getName())
					: AddInvoice.mAddInvoice == null;
			if (jewellery && AddInvoiceJewellery.mAddInvoice != null) {
				AddInvoiceJewellery.mAddInvoice.addBarCodeProducts(this, false);
			} else if (!jewellery && AddInvoice.mAddInvoice != null) {
				AddInvoice.mAddInvoice.addBarCodeProducts(this, false, true);
			} else {
				finish();
				return;
			}
		}
		mScannerView.resumeCameraPreview(this);
	}
}
