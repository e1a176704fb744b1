/*
 * Displays InvoiceData rows showing quantity, product, rate and price in invoice_list_data_row
 * views, reusing a recycled row when the ListView offers one. The constructor records each item's
 * starting index in mIdMap so that getItemId can return stable ids, which hasStableIds advertises.
 */
package com.pellaro.digitalcatalogue.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceListViewAdapter extends ArrayAdapter<InvoiceData> {
	LayoutInflater lInflater;
	Context ctx;

	public InvoiceListViewAdapter(Context context, int ViewResourceId, ArrayList<InvoiceData> prod) {
		super(context, ViewResourceId, prod);
		lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = context;
		// Field initializers have already run once super() returned, so mIdMap exists here. Items
		// that are equal under InvoiceData's equals and hashCode share one entry, which holds the
		// last index.
		for (int i = 0; i < prod.size(); ++i) {
			mIdMap.put(prod.get(i), i);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = lInflater.inflate(R.layout.invoice_list_data_row, parent, false);
		}

		InvoiceData p = getItem(position);

		TextView qty = (TextView) view.findViewById(R.id.txtQty);
		TextView product = (TextView) view.findViewById(R.id.txtProduct);
		TextView rate = (TextView) view.findViewById(R.id.txtRate);
		TextView price = (TextView) view.findViewById(R.id.txtPrice);
		qty.setText(p.getQty());
		product.setText(p.getProduct());
		rate.setText(p.getRate());
		price.setText(p.getPrice());

		return view;
	}

	final int INVALID_ID = -1;

	HashMap<InvoiceData, Integer> mIdMap = new HashMap<>();

	@Override
	public long getItemId(int position) {
		// The bounds check uses the map's size rather than the list's, and a position out of range
		// returns -1.
		if (position < 0 || position >= mIdMap.size()) {
			return INVALID_ID;
		}
		InvoiceData item = getItem(position);
		return mIdMap.get(item);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
