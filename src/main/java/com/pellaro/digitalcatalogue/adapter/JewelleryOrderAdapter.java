/*
 * Backs an autocomplete list of quote requests: getView shows each request as its order name
 * followed by an order number, and the name filter narrows the rows by a prefix of that number.
 * Wherever the order number is blank, the PO number takes its place, in the row label, in matching
 * and in the text chosen into the field. Filtering searches a copy of the full list taken at
 * construction and writes the matches back into the adapter with clear and add.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellaro.dclist.QuoteRequest;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

public class JewelleryOrderAdapter extends ArrayAdapter<QuoteRequest> {

    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private ArrayList<QuoteRequest> items;
    private ArrayList<QuoteRequest> itemsAll;
    private ArrayList<QuoteRequest> suggestions;
    private int viewResourceId;


    public JewelleryOrderAdapter(Context context, int viewResourceId, ArrayList<QuoteRequest> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // A shallow copy taken once here, so each filter pass searches every original request even
        // after clear and add have shrunk the shown list.
        this.itemsAll = (ArrayList<QuoteRequest>) items.clone();
        this.suggestions = new ArrayList<QuoteRequest>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        QuoteRequest quoteRequest = items.get(position);
        // A null request, or a layout without the txt view, leaves the recycled row showing its
        // earlier text.
        if (quoteRequest != null) {
            TextView orderLabel = (TextView) v.findViewById(R.id.txt);
            if (orderLabel != null) {
                String orderNO = quoteRequest.getOrderNo();
                // A blank order number falls back to the PO number. For example, order name
                // "Ring" with PO 1024 shows "Ring 1024".
                if (orderNO.trim().isEmpty() || orderNO.equalsIgnoreCase(""))
                    orderNO = String.valueOf(quoteRequest.getPoNumber());

                orderLabel.setText(quoteRequest.getOrderName() + " " + orderNO);

            }
        }
        return v;
    }


    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The chosen text is the order number, or the PO number as text when the order number
            // is blank.
            String str = "" + ((QuoteRequest) resultValue).getOrderNo();
            if (str.trim().isEmpty() || str.equalsIgnoreCase(""))
                str = "" + ((QuoteRequest) resultValue).getPoNumber();

            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<QuoteRequest> suggestions = new ArrayList<QuoteRequest>();
                for (QuoteRequest quoteRequest : itemsAll) {
                    // The constraint is trimmed and lowercased first, so " 10" matches a request
                    // with a blank order number and PO 1024.
                    if (quoteRequest.getOrderNo().trim().isEmpty() || quoteRequest.getOrderNo().equalsIgnoreCase("")) {
                        if (String.valueOf(quoteRequest.getPoNumber()).trim().toLowerCase().startsWith(constraint.toString().trim().toLowerCase())) {
                            suggestions.add(quoteRequest);
                        }
                    } else {

                        if (String.valueOf(quoteRequest.getOrderNo()).trim().toLowerCase().startsWith(constraint.toString().trim().toLowerCase())) {
                            suggestions.add(quoteRequest);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<QuoteRequest> filteredList = (ArrayList<QuoteRequest>) results.values;
            // Rows are replaced only when at least one request matched; zero matches or a null
            // constraint leave the previous rows shown.
            if (results != null && results.count > 0) {
                clear();
                for (QuoteRequest c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
