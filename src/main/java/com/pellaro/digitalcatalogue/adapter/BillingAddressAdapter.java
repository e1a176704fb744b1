/*
 * Shows a list of ShippingAddress entries as single-choice rows, each a multi-line text block
 * beside a radio icon. A tap on the text, the radio icon, the row container or the item view makes
 * that address the only selected one. It does this by rewriting every entry's selected flag and
 * rebinding the whole list, and only then notifies the RecyclerListner. The selection lives in the
 * ShippingAddress objects themselves, so the caller's list reflects it and getSelectedAddress
 * reads it back.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ShippingAddress;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

public class BillingAddressAdapter extends RecyclerView.Adapter<BillingAddressAdapter.MyViewHolder> {

    /**
     * The caller's list; resetSelection changes the selected flags of its entries in place.
     */
    private List<ShippingAddress> mAddressList;
    private RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mDisplayImageOptions;
    private WebServices wsObj = new WebServices();
    private Context mContext;

    public BillingAddressAdapter(Context context, List<ShippingAddress> addressList, RecyclerListner recyclerListner) {
        mAddressList = addressList;
        mContext = context;
        mRecyclerListner = recyclerListner;


        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true).build();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field read below must be non-null, because isEmpty is called on each one.
        ShippingAddress info = mAddressList.get(position);

        // Each non-empty field gets its own line in a fixed order, with contact last and no
        // trailing newline after it. For example, name "A", city "B" and an empty contact give
        // "A\nB\n".
        StringBuilder sb = new StringBuilder();

        if (!info.getName().isEmpty())
            sb.append(info.getName()).append("\n");
        if (!info.getCompany().isEmpty())
            sb.append(info.getCompany()).append("\n");

        if (!info.getAddress().isEmpty())
            sb.append(info.getAddress()).append("\n");
        if (!info.getCity().isEmpty())
            sb.append(info.getCity()).append("\n");
        if (!info.getState().isEmpty())
            sb.append(info.getState()).append("\n");
        if (!info.getEmail().isEmpty())
            sb.append(info.getEmail()).append("\n");
        if (!info.getContact().isEmpty())
            sb.append(info.getContact());


        // The icon is set on every bind because a holder may be recycled from a row in the other
        // state.
        if (info.isSelected())
            holder.addressRdo.setImageResource(R.mipmap.ic_radio_button_on);
        else
            holder.addressRdo.setImageResource(R.mipmap.ic_radio_button_off);

        holder.tvName.setText(sb.toString());

        // All four click targets behave alike, so a tap anywhere in the row selects it before the
        // listener runs, and the listener already sees the new selection.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(v, position);
            }
        });
        holder.addressRdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(v, position);
            }
        });

        holder.mAddressParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(v, position);
            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Clears the flag on every address, then sets it only at position, so at most one address is
     * selected. With three addresses and position 1, the flags end as false, true, false.
     * notifyDataSetChanged then rebinds every row so the old radio icon turns off.
     */
    private void resetSelection(int position) {

        for (int i = 0; i < mAddressList.size(); i++) {
            ShippingAddress address = mAddressList.get(i);
            address.setSelected(false);
            mAddressList.set(i, address);
        }
        ShippingAddress add = mAddressList.get(position);
        add.setSelected(true);
        mAddressList.set(position, add);


        notifyDataSetChanged();

    }

    /**
     * Returns the first address whose flag is set, or null when none is, which is the case before
     * any tap unless the caller set a flag.
     */
    public ShippingAddress getSelectedAddress() {
        ShippingAddress selectedAddress = null;
        for (int i = 0; i < mAddressList.size(); i++) {

            if (mAddressList.get(i).isSelected()) {
                selectedAddress = mAddressList.get(i);
                break;
            }

        }
        return selectedAddress;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mAddressList == null) ? 0 : mAddressList.size();
    }

    /**
     * One view type per position, so RecyclerView reuses a holder only for the same position.
     */
    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * An inner class rather than a static one, because it reads the adapter's mContext and wsObj
     * to set up the font.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        Button editBtn;
        ImageButton addressRdo;

        LinearLayout mAddressParent;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.address_tv);
            addressRdo = (ImageButton) itemView.findViewById(R.id.address_rdo);
            editBtn = (Button) itemView.findViewById(R.id.edit_btn);

            mAddressParent = (LinearLayout) itemView.findViewById(R.id.address_larent);

            ViewGroup parent = (ViewGroup) itemView.findViewById(R.id.parent);
            // Font creation isn't wrapped in a try here, so a bad AppProperty.fontStyle path
            // throws out of onCreateViewHolder.
            Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);
            wsObj.setFont(parent, mTypeface);
        }

    }

}
