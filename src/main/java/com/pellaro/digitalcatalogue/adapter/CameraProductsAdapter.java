/*
 * Shows products as image-only RecyclerView rows and reports a tap on a row to the RecyclerListner
 * with its position. Every row uses the one item_camera_products layout and the one holder type.
 * Images are loaded from each product's URL through the shared image loader, using options fixed
 * in the constructor.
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

public class CameraProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ImageLoader imageLoader = ImageLoader.getInstance();
    private WebServices webServices = new WebServices();
    private List<Product> mDataList;
    private RecyclerListner mRecyclerListner;
    private final DisplayImageOptions mImageOptions;
    private Context mContext;

    public CameraProductsAdapter(Context context, ArrayList<Product> dataList, RecyclerListner mRecyclerListner) {
        mContext = context;
        mDataList = dataList;
        this.mRecyclerListner = mRecyclerListner;


        // The error drawable covers loading, an empty URL and failure. Images fade in over 500 ms
        // from the network, the disk cache or the memory cache, with EXIF orientation applied and
        // RGB_565 bitmaps to save memory.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_camera_products, parent, false);
        return new ItemNewArrivalsHolder(view);

    }


    /**
     * Calls only notifyDataSetChanged, so every row is rebound; the type argument is not stored or
     * read.
     */
    public void setType(int type) {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {

        final Product product = mDataList.get(position);

        // A null entry is skipped, so a recycled holder keeps the image and click listener from
        // its previous binding.
        if (product != null) {


            // This cast always holds, because onCreateViewHolder only creates
            // ItemNewArrivalsHolder.
            ItemNewArrivalsHolder holder = (ItemNewArrivalsHolder) rawHolder;

            imageLoader.displayImage(product.getImageURL(),
                    holder.imageView, mImageOptions);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerListner.OnClickItem(v, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because size() is called on it
        // directly.
        return mDataList.size();
    }


    private class ItemNewArrivalsHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ItemNewArrivalsHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.product_iv);
            // Font failures are printed and ignored, so the holder still gets its image view.
            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout);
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
