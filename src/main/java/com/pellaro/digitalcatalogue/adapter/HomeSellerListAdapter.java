/*
 * Shows sellers (Customer objects) in a RecyclerView, one inflated row per seller with its company
 * name and address, and reports taps to a RecyclerListner along with the row position. The
 * constructor keeps the caller's list by reference, so later changes to that list appear only
 * after a notify call such as setType. Each holder binds its two text views through ButterKnife
 * and then tries to apply the app's typeface to the row's parent layout.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Customer;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

public class HomeSellerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Customer> mSellers;
    private RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    private final DisplayImageOptions mImageOptions;
    private WebServices webServices = new WebServices();


    public HomeSellerListAdapter(final Context context, final ArrayList<Customer> sellers,
                                 final RecyclerListner recyclerListner) {
        this.mContext = context;
        this.mRecyclerListner = recyclerListner;
        this.mSellers = sellers;


        // Built once per adapter: the loading, empty-URI and failure states all show ic_error,
        // images are cached in memory and on disk, fade in over 500 ms and are decoded as RGB_565.
        this.mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_error) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_seller_list, parent, false);

        return new CategoryHolder(view);
    }

    /**
     * Rebinds every row from the current seller list; the type argument is not read.
     */
    public void setType(int type) {

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Customer seller = mSellers.get(position);

        // A null seller leaves the recycled holder unchanged, so it keeps the texts and listeners
        // of the seller it last showed.
        if (seller != null) {


            CategoryHolder holder = (CategoryHolder) viewHolder;

            // The name row shows the company name rather than the customer's personal name.
            holder.mNameTv.setText(seller.getCustCompanyName());
            holder.mAddressTv.setText(seller.getCustUserAddress());
            // The name view and the whole row report the same position, the one captured when this
            // row was bound.
            holder.mNameTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    mRecyclerListner.OnClickItem(v, position);

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    mRecyclerListner.OnClickItem(v, position);

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mSellers.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_seller_name)
        public TextView mNameTv;

        @BindView(R.id.text_seller_address)
        public TextView mAddressTv;


        public CategoryHolder(View itemView) {
            super(itemView);
            // Binding runs first so that both text views are set; a missing view ID makes the bind
            // throw here.
            ButterKnife.bind(this, itemView);

            // A failure while loading or applying the font is printed and ignored, so the holder
            // is still created.
            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.parent);
                try {
                    Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                    webServices.setFont(root, tf);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
