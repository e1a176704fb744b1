/*
 * Shows shipping addresses in a RecyclerView, one multi-line text block per row, and passes every
 * tap to the RecyclerListner given at construction. onBindViewHolder builds each row's text and
 * sets the click listeners. The receiver gets the tapped view and the row position, and tells the
 * text, row, item and edit taps apart by the view. Selection is a flag stored on each
 * ShippingAddress, so resetSelection and getSelectedAddress read and change the caller's own list
 * objects.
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

public class AddAddressAdapter extends RecyclerView.Adapter<AddAddressAdapter.MyViewHolder> {

    private Context mContext;
    private List<ShippingAddress> mAddressList;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RecyclerListner mRecyclerListner;
    private WebServices wsObj = new WebServices();

    public AddAddressAdapter(Context context, List<ShippingAddress> addresses,
                          RecyclerListner mRecyclerListner) {
        // The caller's list reference is kept, so later changes to it appear after a notify call,
        // and the selection flags set here are visible to the caller.
        mAddressList = addresses;
        mContext = context;
        this.mRecyclerListner = mRecyclerListner;

        // Placeholder settings: ic_error is shown while loading, for an empty URI and on failure.
        // Loads wait 50 ms, fade in over 1000 ms, decode as RGB_565 scaled exactly to the view,
        // and are cached in memory and on disk.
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
        // The int passed to this method is the view type, which getItemViewType sets equal to the
        // row position, so a new row layout is inflated for each row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_address_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every getter must return a non-null string, because isEmpty is called on each one.
        // Non-empty fields are joined with newlines in the order name, company, address, city,
        // state, email, contact. For name "A" and city "B" with the rest empty, the text is
        // "A\nB\n". Contact is the only field that adds no newline after itself.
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

        // Handles click event.
        holder.tvName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, and all four listeners report that
                // same value.
                mRecyclerListner.OnClickItem(v, position);
            }
        });


        holder.mAddressParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v, position);
            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v, position);
            }
        });

    }

    /**
     * Clears the flag on every address, then sets it on the given one, so at most one address
     * stays selected. notifyDataSetChanged then rebinds every row. For three rows and position 1,
     * the flags end as false, true, false. The position must lie within the list.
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
     * Scans from the start and returns the first selected address, or null when the list is empty
     * or nothing is selected.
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
        // A null list counts as empty.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView never reuses a holder built
        // for one row to show another row.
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
         * The font is loaded from assets each time a holder is created and passed, with the row's
         * parent container, to wsObj.setFont. As an inner class, the holder reads the adapter's
         * mContext.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.address_tv);
            editBtn = (Button) itemView.findViewById(R.id.edit_btn);
            mAddressParent = (LinearLayout) itemView.findViewById(R.id.address_larent);

            ViewGroup root = (ViewGroup) itemView.findViewById(R.id.parent);
            final Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
                    AppProperty.fontStyle);
            wsObj.setFont(root, mFont);
        }
    }


}
