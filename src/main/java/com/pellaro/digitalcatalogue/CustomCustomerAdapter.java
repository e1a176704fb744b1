/*
 * Adapts a list of Customer rows for a filtering list view and fills each row with a display name,
 * city and landmark. firstLoad keeps the given list, which ArrayAdapter also holds, and a clone of
 * it as the full search set. nameFilter searches that clone. publishResults replaces the adapter's
 * contents with the matches through clear and add, and those calls also change items, the same
 * list object. getView recycles rows through a ViewHolder, then picks the name text from the
 * isShow_name_customeList feature flag and the customer's name and company fields.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Customer;

import java.util.ArrayList;

public class CustomCustomerAdapter extends ArrayAdapter<Customer> {
    /**
     * The same list object given to super, so clear and add in publishResults change it, and
     * getView reads rows by position from it.
     */
    private ArrayList<Customer> items;
    /**
     * A shallow copy taken once. Filtering always searches it, so narrowing the list to "ab" and
     * then typing "a" still finds rows removed earlier.
     */
    private ArrayList<Customer> itemsAll;
    private ArrayList<Customer> suggestions;
    private DisplayImageOptions options;
    private int viewResourceId;
    private WebServices wsObj = new WebServices();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean showImage = false;

    public CustomCustomerAdapter(Context context, int viewResourceId, ArrayList<Customer> items) {
        super(context, viewResourceId, items);
        firstLoad(context, viewResourceId, items, false);
    }

    public CustomCustomerAdapter(Context context, int viewResourceId, ArrayList<Customer> items, boolean showImage) {
        super(context, viewResourceId, items);
        firstLoad(context, viewResourceId, items, showImage);
    }

    public void firstLoad(Context context, int viewResourceId, ArrayList<Customer> items, boolean showImage) {
        this.items = items;
        this.itemsAll = (ArrayList<Customer>) items.clone();
        this.suggestions = new ArrayList<Customer>();
        this.viewResourceId = viewResourceId;
        this.showImage = showImage;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, layout_* attributes on the row root are not applied.
            v = vi.inflate(viewResourceId, null);
            holder = new ViewHolder();
            assert v != null;
            // Font errors are swallowed so the row still binds even if the layout has no mylayout
            // view or the asset fails to load.
            try {
                Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup tvl = (ViewGroup) v.findViewById(R.id.mylayout);
                wsObj.setFont(tvl, mFont);
            } catch (Exception e) {

            }
            holder.tvName = (TextView) v.findViewById(R.id.name);
            holder.tvLandmark = (TextView) v.findViewById(R.id.landmark_tv);
            holder.tvCity = (TextView) v.findViewById(R.id.city_tv);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // After filtering, position indexes the filtered contents of items, not itemsAll.
        Customer data = items.get(position);
        if (UILApplication.getAppFeatures().isShow_name_customeList()) {
            holder.tvName.setText(data.getCustName().trim());
        } else {
            holder.tvName.setText(data.getCustCompanyName().trim());
        }

        // A blank city, or one containing "anyType", is treated as missing and replaced by the
        // app_name string.
        if (data.getCustUserCity().trim().equalsIgnoreCase("") || data.getCustUserCity().trim().contains("anyType")) {
            holder.tvCity.setText(UILApplication.getAppContext().getString(R.string.app_name));
        } else {
            holder.tvCity.setText(data.getCustUserCity().trim());
        }

        if (data.getCustLandmark().trim().equalsIgnoreCase("") || data.getCustLandmark().trim().contains("anyType")) {
            holder.tvLandmark.setText("");
        } else {
            holder.tvLandmark.setText(data.getCustLandmark().trim());
        }

        // The name is set up to three times, and the last write wins. With name "N", company "C"
        // and the flag true, this gives "N" and the next block then gives "C/N". With the flag
        // false, it gives "C". With an empty name and the flag true, the first write leaves "" and
        // the else branch puts "C".
        if (!data.getCustName().trim().equalsIgnoreCase("") && !data.getCustName().trim().contains("anyType")&& UILApplication.getAppFeatures().isShow_name_customeList()) {
            holder.tvName.setText(data.getCustName().trim());
        } else if(!data.getCustCompanyName().equalsIgnoreCase("") && !data.getCustCompanyName().trim().contains("anyType")){
            holder.tvName.setText(data.getCustCompanyName().trim());
        }

        // This check tests only for emptiness after trimming, unlike the checks above.
        if (!data.getCustName().trim().isEmpty() && !data.getCustCompanyName().trim().isEmpty()) {
            if (UILApplication.getAppFeatures().isShow_name_customeList()) {
                holder.tvName.setText(String.format("%s/%s", data.getCustCompanyName().trim(), data.getCustName().trim()));
            } else {
                holder.tvName.setText(String.format("%s", data.getCustCompanyName().trim().trim()));
            }
        }
        return v;
    }

    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        // Gives the text a filtering view such as AutoCompleteTextView shows for a picked
        // suggestion: the company name, even when the row displays the person's name.
        public String convertResultToString(Object resultValue) {
            return ((Customer) (resultValue)).getCustCompanyName();
        }

        // Runs on the Filter's worker thread. It matches by case-insensitive prefix on company or
        // name, so "ac" matches company "Acme". A null constraint returns empty results with count
        // 0.
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<Customer> suggestions = new ArrayList<Customer>();
                for (Customer data : itemsAll) {
                    if (data.getCustCompanyName().toLowerCase().startsWith(constraint.toString().toLowerCase()) || data.getCustName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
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

        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Customer> filteredList = (ArrayList<Customer>) results.values;
            // Zero matches, including the null-constraint case, leave the previous rows on screen
            // instead of clearing them.
            if (results.count > 0) {
                clear();
                for (Customer data : filteredList) {
                    // ArrayAdapter's add notifies observers by default, and the final
                    // notifyDataSetChanged covers the whole batch.
                    add(data);
                }
                notifyDataSetChanged();
            }
        }
    };

    public class ViewHolder {
        public TextView tvName, tvCompanyName, tvLandmark, tvCity;
    }
}
