/*
 * Shows shipping addresses as a single-choice RecyclerView list, where each row holds an address
 * text and a radio-style image. Tapping the text, the radio, the row container or the item view
 * first moves the selection to that row, then informs the RecyclerListner. Because the listener is
 * called after the move, it can call getSelectedAddress and see the new choice. The selected state
 * is the isSelected flag on each ShippingAddress in the caller's list, so whatever flags the list
 * already carries decide which radio is drawn as on.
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

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    private Context mContext;
    private List<ShippingAddress> mAddressList;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RecyclerListner mRecyclerListner;
    private WebServices wsObj = new WebServices();

    public AddressAdapter(Context context, List<ShippingAddress> addresses,
                          RecyclerListner mRecyclerListner) {
        mAddressList = addresses;
        mContext = context;
        this.mRecyclerListner = mRecyclerListner;

        // Image loading options: the ic_error drawable is shown while loading, for an empty URI
        // and on failure. Loads are delayed by 50 ms, fade in over 1000 ms, use RGB_565 at exact
        // scale, and are cached in memory and on disk.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
                .build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Here the int parameter carries the view type, which equals the position because of
        // getItemViewType.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // isEmpty is called on every field, so each getter must return a non-null string.
        // Non-empty fields go in the order name, company, address, city, state, email, contact,
        // each followed by a newline except contact. For example, company "X" and contact "123"
        // give "X\n123".
        final ShippingAddress shippingAddress = mAddressList.get(position);
        StringBuilder address = new StringBuilder();
        if (!shippingAddress.getName().isEmpty()) {
            address.append(shippingAddress.getName()).append("\n");
        }
        if (!shippingAddress.getCompany().isEmpty()) {
            address.append(shippingAddress.getCompany()).append("\n");
        }
        if (!shippingAddress.getAddress().isEmpty()) {
            address.append(shippingAddress.getAddress()).append("\n");
        }
        if (!shippingAddress.getCity().isEmpty()) {
            address.append(shippingAddress.getCity()).append("\n");
        }
        if (!shippingAddress.getState().isEmpty()) {
            address.append(shippingAddress.getState()).append("\n");
        }
        if (!shippingAddress.getEmail().isEmpty()) {
            address.append(shippingAddress.getEmail()).append("\n");
        }
        if (!shippingAddress.getContact().isEmpty()) {
            address.append(shippingAddress.getContact());
        }

        holder.tvName.setText(address.toString());


        // The radio image comes only from the stored flag, so it stays correct after the rebinds
        // that resetSelection triggers.
        if (shippingAddress.isSelected()) {
            holder.addressRdo.setImageResource(R.mipmap.ic_radio_button_on);
        } else {
            holder.addressRdo.setImageResource(R.mipmap.ic_radio_button_off);
        }
        // Handles click event.
        holder.tvName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection moves before the listener runs, so the listener sees this row as
                // selected. The same position is passed on, and the view tells which part of the
                // row was tapped.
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
     * Sets every flag to false, then marks only the given position, leaving exactly one row
     * selected. notifyDataSetChanged rebinds all rows so each radio image is redrawn. For example,
     * with rows 0 to 3 and row 0 selected, tapping row 2 ends with only row 2 on. An out-of-range
     * position throws from the list's get.
     */
    private void resetSelection(int position) {
        for (int i = 0; i < mAddressList.size(); i++) {
            ShippingAddress add = mAddressList.get(i);
            add.setSelected(false);
            mAddressList.set(i, add);
        }

        ShippingAddress add = mAddressList.get(position);
        add.setSelected(true);
        mAddressList.set(position, add);


        notifyDataSetChanged();
    }

    /**
     * Returns the first address flagged as selected, or null when none is flagged, for example
     * before any tap if the list arrived with no flags set.
     */
    public ShippingAddress getSelectedAddress() {
        for (int i = 0; i < mAddressList.size(); i++) {
            if (mAddressList.get(i).isSelected()) {
                return mAddressList.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so RecyclerView does not move a holder from one row to a
        // different row.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        Button editBtn;
        ImageButton addressRdo;
        LinearLayout mAddressParent;

        /**
         * Finds the row's widgets, then loads the typeface from assets and passes it to
         * wsObj.setFont with the row's parent view. This runs once for each holder, and as an
         * inner class the holder uses the adapter's mContext.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.address_tv);
            editBtn = (Button) itemView.findViewById(R.id.edit_btn);
            addressRdo = (ImageButton) itemView.findViewById(R.id.address_rdo);
            mAddressParent = (LinearLayout) itemView.findViewById(R.id.address_larent);

            ViewGroup root = (ViewGroup) itemView.findViewById(R.id.parent);
            final Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
                    AppProperty.fontStyle);
            wsObj.setFont(root, mFont);
        }
    }


}
