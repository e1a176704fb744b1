/*
 * Binds Product objects to RecyclerView rows built from one layout, each showing the image, name
 * and a Rs-prefixed price, and reports taps to a RecyclerListner with the row position. The view
 * holder looks up its views once and applies the app's asset font; onBindViewHolder fills them and
 * skips null products. setType stores a type value and rebinds every row, while binding does not
 * depend on it.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions mImageOptions;
    private Context mContext;
    private WebServices webServices = new WebServices();
    private RecyclerListner mRecyclerListner;
    private int mType = 1;
    private List<Product> mDataList;

    public ProductsAdapter(Context context, ArrayList<Product> data, int type, RecyclerListner recyclerListner) {
        mContext = context;
        mDataList = data;
        mType = type;
        mRecyclerListner = recyclerListner;

        // Images fade in over 500 ms whether they come from network, disk or memory, follow EXIF
        // orientation, use RGB_565 and are cached in memory and on disk, with ic_error for
        // loading, empty and failed cases.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // viewType is ignored: every row uses type_product_1 and the same holder class, which
        // onBindViewHolder relies on when it casts.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_product_1, parent, false);
        return new ItemNewArrivalsHolder(view);
    }


    public void setType(int type) {
        mType = type;
        // Changing the type rebinds every row through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {

        Product product = mDataList.get(position);
        // A null entry is skipped entirely, so a recycled holder keeps the text and image of the
        // product it showed before.
        if (product != null) {

            final ItemNewArrivalsHolder holder = (ItemNewArrivalsHolder) rawHolder;

            imageLoader.displayImage(product.getImageURL(), holder.imageView, mImageOptions);

            holder.mNameTv.setText(product.getName());
            // The price text is appended straight after the Rs resource string, whatever the buyer
            // currency.
            holder.mPriceTv.setText(mContext.getString(R.string.Rs) + product.getPriceToShow());

            // The bind-time position is kept on the row as its tag, the same value passed to the
            // listener.
            holder.itemView.setTag(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position sent is the one captured at bind, not the holder's current
                    // adapter position.
                    mRecyclerListner.OnClickItem(view, position);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // mDataList has to be non-null; the constructor stores the caller's list as it is.
        return mDataList.size();
    }

    private class ItemNewArrivalsHolder extends RecyclerView.ViewHolder {

        private TextView mNameTv, mPriceTv, mPriceOld, mOutOffStockTv;
        private ImageView imageView;
        private LinearLayout mPriceLayout;

        public ItemNewArrivalsHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.product_iv);
            mNameTv = (TextView) itemView.findViewById(R.id.product_name_iv);
            mPriceTv = (TextView) itemView.findViewById(R.id.product_price_iv);
            mPriceOld = (TextView) itemView.findViewById(R.id.product_price_mrp_tv);
            mOutOffStockTv = (TextView) itemView.findViewById(R.id.outofstock_iv);
            mPriceLayout = (LinearLayout) itemView.findViewById(R.id.price_layout);

            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout); //Id of the root ViewGroup
                try {
                    // The font is loaded through the application context; any failure finding the
                    // root or loading the font is printed and leaves the default font, so creating
                    // the holder still succeeds.
                    final Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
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
