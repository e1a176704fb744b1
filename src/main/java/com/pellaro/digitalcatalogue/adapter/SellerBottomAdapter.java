/*
 * Supplies list rows for sellers, each showing the name and price from a
 * BottomSheetFragment.SellerBean. The same list is passed to ArrayAdapter, so its item count and
 * this adapter's position lookups agree.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.fragment.BottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

public class SellerBottomAdapter extends ArrayAdapter<BottomSheetFragment.SellerBean> {

    private Context mContext;
    private List<BottomSheetFragment.SellerBean> sellerList = new ArrayList<>();

    public SellerBottomAdapter(@NonNull Context context, ArrayList<BottomSheetFragment.SellerBean> list) {
        // A layout id of 0 is passed because getView inflates item_seller_bottom itself.
        super(context, 0, list);
        mContext = context;
        sellerList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItem = convertView;
        // A recycled row is reused as is, with only its two texts overwritten; a new row is
        // inflated only when none is offered.
        if (listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.item_seller_bottom, parent, false);

        BottomSheetFragment.SellerBean currentSeller = sellerList.get(position);

        TextView name = (TextView) listItem.findViewById(R.id.name_tv);
        name.setText(currentSeller.seller);

        TextView price = (TextView) listItem.findViewById(R.id.price_tv);
        // The price is converted with String.valueOf and shown without any number formatting.
        price.setText(String.valueOf(currentSeller.sellerPrice));

        return listItem;
    }
}
