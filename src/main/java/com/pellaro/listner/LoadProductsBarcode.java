package com.pellaro.listner;

import android.os.AsyncTask;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.WebServices;

/**
 * Looks products up by barcode (params: the code, the field to search by) into
 * Constants.productsnew, then tells the listener on the main thread. A failed request is only
 * logged; the listener checks AppProperty.socketException and the list.
 */
public class LoadProductsBarcode extends AsyncTask<String, Void, Void> {

	private final ActionListner mActionListner;
	private final WebServices wsObj = new WebServices();

	public LoadProductsBarcode(ActionListner actionListner) {
		AppProperty.currentCounter = 0;
		mActionListner = actionListner;
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			wsObj.getAllProductsByBarcode("cw", params[0], params[1], true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		mActionListner.onResult();
	}
}
