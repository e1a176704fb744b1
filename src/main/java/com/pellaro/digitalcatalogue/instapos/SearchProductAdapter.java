/*
 * Supplies product suggestions for a search field. It shows each item's name and price and filters
 * them by what has been typed. The constructor keeps itemsAll as a copy of the starting list.
 * nameFilter matches against that copy on each query, then publishResults swaps the adapter's
 * visible items for the matches. Each match's product is also copied into the shared
 * Constants.productsToDisplay list.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

public class SearchProductAdapter extends ArrayAdapter<SearchItem> {

    private final String MY_DEBUG_TAG = "SearchProductAdapter";
    private ArrayList<SearchItem> items;
    private ArrayList<SearchItem> itemsAll;
    private ArrayList<SearchItem> suggestions;
    private int viewResourceId;
    private Context context;

    /**
     * ArrayAdapter keeps the passed list as its backing store, so clear() and add() in
     * publishResults change items itself. The shallow clone in itemsAll is what keeps the full set
     * searchable.
     */
    public SearchProductAdapter(Context context, int viewResourceId, ArrayList<SearchItem> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.context = context;
        this.itemsAll = (ArrayList<SearchItem>) items.clone();
        this.suggestions = new ArrayList<SearchItem>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when available; otherwise a new one is inflated from
        // viewResourceId.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        SearchItem search_product = items.get(position);
        if (search_product != null) {
            TextView name = (TextView) v.findViewById(R.id.tv_search_product);
            TextView price = (TextView) v.findViewById(R.id.tv_search_product_price);
            // The price is the currency string resource followed directly by getProductPrice(),
            // with no separator.
            price.setText(context.getResources().getString(R.string.Rs) + search_product.getProductPrice());
            if (name != null) {
                name.setText(search_product.getName());
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((SearchItem) (resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                ArrayList<SearchItem> suggestions = new ArrayList<SearchItem>();
                // productsToDisplay is rebuilt in publishResults from the matches.
                String searchPatterns[];
                // Single-word names match by prefix; longer names match the first two typed
                // characters against the initials of their first two words.
                for (SearchItem search_product : itemsAll) {
                    searchPatterns = search_product.getName().split(" ");
                    if (searchPatterns.length == 1) {
                        if (search_product.getName().toLowerCase().startsWith(String.valueOf(constraint).toLowerCase())) {
                            suggestions.add(search_product);
                        }
                    } else if (searchPatterns.length == 2) {
                        String firstPart = searchPatterns[0].trim();
                        String secondPart = searchPatterns[1].trim();
                        if (firstPart.toLowerCase().startsWith(String.valueOf(constraint.charAt(0)).toLowerCase().trim()) &&
                                secondPart.toLowerCase().startsWith(String.valueOf(constraint.charAt(1)).toLowerCase().trim())) {
                            suggestions.add(search_product);
                        }
                    } else {
                        // Names of three or more words are matched like two-word names; words
                        // after the second are ignored.
                        String firstPart = searchPatterns[0].trim();
                        String secondPart = searchPatterns[1].trim();
                        if (firstPart.toLowerCase().startsWith(String.valueOf(constraint.charAt(0)).toLowerCase().trim()) &&
                                secondPart.toLowerCase().startsWith(String.valueOf(constraint.charAt(1)).toLowerCase().trim())) {
                            suggestions.add(search_product);
                        }
                    }
                }
                filterResults = new Filter.FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                filterResults = new Filter.FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<SearchItem> filteredList = (ArrayList<SearchItem>) results.values;
            if (results != null && results.count > 0) {
                clear();
                Constants.productsToDisplay.clear();
                for (SearchItem c : filteredList) {
                    add(c);
                    // Each match's product id string is parsed to an Integer and used to look up
                    // the full product in Constants.all_productsnew. That keeps productsToDisplay
                    // in the same order as the suggestions.
                    Constants.productsToDisplay.add(Constants.all_productsnew.get(Integer.valueOf(c.getProductId())));
                }
                notifyDataSetChanged();
            }
        }
    };
}
