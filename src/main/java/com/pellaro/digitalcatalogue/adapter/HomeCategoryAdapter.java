/*
 * Shows a caller-supplied list of categories as cells with a remote image, the category name and
 * its product count. Binding loads the image through the shared image loader, fills both labels,
 * tags the row with its position and wires a click that passes the row and the position to the
 * RecyclerListner. The list is kept by reference, so changes to it appear only after a notify call
 * on this adapter.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions mImageOptions;
    private List<Category> mDataList;
    private Context mContext;
    private RecyclerListner mRecyclerListner;
    private WebServices webServices = new WebServices();

    public HomeCategoryAdapter(Context context, ArrayList<Category> datas,RecyclerListner mRecyclerListner) {
        this.mContext = context;
        this.mDataList = datas;
        this.mRecyclerListner   = mRecyclerListner;
        // No loading placeholder or reset is set, so a recycled cell keeps its previous image
        // until the new one arrives. ic_error covers only an empty URL or a failed load.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photoCell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
        return new ItemNewArrivalsHolder(photoCell);
    }

    /**
     * Views are found by id. The font setup is wrapped, so a missing mylayout group or font asset
     * is printed and the cell keeps its default typeface.
     */
    private class ItemNewArrivalsHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView mCategoryName;
        private TextView mProductCountTv;

        public ItemNewArrivalsHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.image);
            this.mCategoryName = (TextView) itemView.findViewById(R.id.text);
            this.mProductCountTv = (TextView) itemView.findViewById(R.id.product_count_tv);
            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout);
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                webServices.setFont(root, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {

        // A null entry is skipped, leaving the recycled holder with the content it last showed.
        final Category category = mDataList.get(position);

        if (category != null) {

            ItemNewArrivalsHolder holder = (ItemNewArrivalsHolder) rawHolder;

            imageLoader.displayImage(category.getImageURL(), holder.imageView, mImageOptions);
            holder.mCategoryName.setText(category.getCategoryName());
            // String.valueOf turns the count into text, so setText never receives it as a string
            // resource id.
            holder.mProductCountTv.setText(String.valueOf(category.getProductCount()));
            // The tag records the bound position on the row view. The click listener below uses
            // its own captured position instead.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerListner.OnClickItem(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return mDataList.size();
    }

}
