/*
 * Backs an autocomplete list of customers: getView builds one row per customer showing a display
 * name, landmark and city, and the name filter narrows the shown rows by prefix. Filtering
 * searches a copy of the full list taken at construction and writes the matches back into the
 * adapter with clear and add. getFilter returns the same filter every time, and that filter's
 * convertResultToString supplies the text placed in the field when a suggestion is chosen.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;

import java.util.ArrayList;

public class JewelleryCustomerAdapter extends ArrayAdapter<Customer> {

    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private ArrayList<Customer> items;
    private ArrayList<Customer> itemsAll;
    private ArrayList<Customer> suggestions;
    private int viewResourceId;


    public JewelleryCustomerAdapter(Context context, int viewResourceId, ArrayList<Customer> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // A shallow copy taken once here, so every filter pass searches the full original list
        // even after clear and add have shrunk the shown one. Customers added to the caller's list
        // later are not searched.
        this.itemsAll = (ArrayList<Customer>) items.clone();
        this.suggestions = new ArrayList<Customer>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        // items is the same list handed to the superclass, which clear and add also change, so
        // position indexes the currently filtered rows.
        Customer data = items.get(position);

        TextView tvName = (TextView) v.findViewById(R.id.name);
        TextView tvLandmark = (TextView) v.findViewById(R.id.landmark_tv);
        TextView tvCity = (TextView) v.findViewById(R.id.city_tv);


        tvName.setText(data.getCustName().trim());
        // A blank city, or one containing "anyType", shows the app name instead.
        if (data.getCustUserCity().trim().equalsIgnoreCase("") || data.getCustUserCity().trim().contains("anyType"))
            tvCity.setText(UILApplication.getAppContext().getString(R.string.app_name));
        else
            tvCity.setText(data.getCustUserCity().trim());

        if (data.getCustLandmark().trim().equalsIgnoreCase("") || data.getCustLandmark().trim().contains("anyType"))
            tvLandmark.setText("");
        else
            tvLandmark.setText(data.getCustLandmark().trim());


        // The personal name is preferred when it is non-blank and free of "anyType"; otherwise the
        // company name is used when it qualifies.
        if (!data.getCustName().trim().equalsIgnoreCase("")
                && !data.getCustName().trim().contains("anyType"))
            tvName.setText(data.getCustName().trim());
        else if (!data.getCustCompanyName().equalsIgnoreCase("")
                && !data.getCustCompanyName().trim().contains("anyType"))
            tvName.setText(data.getCustCompanyName().trim());

        // When both names are non-blank the row shows company first, for example company "Acme"
        // and name "Ravi" give "Acme/Ravi". This test does not exclude "anyType" values.
        if (!data.getCustName().trim().isEmpty() && !data.getCustCompanyName().trim().isEmpty()) {


            tvName.setText(String.format("%s/%s", data.getCustCompanyName().trim(), data.getCustName().trim()));
        }


        return v;
    }




    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The text put in the field is the company name, or the personal name when the company
            // name is blank.
            String str = ((Customer) resultValue).getCustCompanyName();
            if (str.trim().isEmpty())
                str = ((Customer) resultValue).getCustName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new suggestions list is built on every call, and the results refer to it
                // directly rather than to a copy.
                ArrayList<Customer> suggestions = new ArrayList<Customer>();
                for (Customer data : itemsAll) {
                    // Case-insensitive prefix match on either name, so "ac" matches company "Acme"
                    // and also a customer named "Acland".
                    if (data.getCustCompanyName().toLowerCase().startsWith(constraint.toString().toLowerCase())
                            || data.getCustName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(data);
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
            ArrayList<Customer> filteredList = (ArrayList<Customer>) results.values;
            // The shown rows are replaced only when something matched; with no matches, or a null
            // constraint, the previous rows stay.
            if (results != null && results.count > 0) {
                clear();
                for (Customer c : filteredList) {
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
