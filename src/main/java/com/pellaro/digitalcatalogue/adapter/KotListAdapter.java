/*
 * Shows one list row per KOT item with its parcel name, whole-number total quantity and a print
 * button; pressing the button builds a thermal-invoice URL for that item and passes it to the
 * StringListner given to the constructor. The adapter and its superclass share the same list, so
 * getCount and getView agree on size and positions.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.KotItem;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.StringListner;

import java.net.URLEncoder;
import java.util.ArrayList;

public class KotListAdapter extends ArrayAdapter<KotItem> {

    ArrayList<KotItem> kotItems = new ArrayList<KotItem>();
    StringListner mOnClickListener;
    private WebServices wsObj = new WebServices();

    public KotListAdapter(Context context, int textViewResourceId,
                          ArrayList<KotItem> objects, StringListner onClickListener) {
        super(context, textViewResourceId, objects);
        mOnClickListener = onClickListener;
        // Keeps the caller's list object itself, so changes made through the caller's reference
        // show here once the adapter is notified.
        this.kotItems = objects;

    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is not reused, so each returned view
        // carries its own click listener bound to this position.
        View v = inflater.inflate(R.layout.item_kot_list, null);

        TextView name = (TextView) v.findViewById(R.id.kot_tv);
        TextView qty = (TextView) v.findViewById(R.id.total_qty_tv);

        Button printBtn = (Button) v.findViewById(R.id.print_btn);

        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.parent);

        wsObj.setFont(viewGroup);

        name.setText(kotItems.get(position).getParcel());
        // The quantity is cast to int, which drops any fraction: a total of 2.7 shows as "2".
        qty.setText(String.valueOf((int) kotItems.get(position).getTotalQty()));


        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KotItem item = kotItems.get(position);

                try {
                    // The quote UID and parcel are URL-encoded so characters such as spaces or '&'
                    // do not split the query string; a parcel of "A 1" ends the query with
                    // parcelNo=A+1.
                    String url = "https://app.invoice-host.example/" + ClientConfig.merchantPath + "/GenerateThermalInvoice?id=" + URLEncoder.encode(item.getQuoteUID()) + "&status=Packing&parcelNo=" + URLEncoder.encode(item.getParcel(), "UTF-8");
                    mOnClickListener.OnClickItem(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return v;

    }

}
