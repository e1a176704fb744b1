/*
 * Shows categories in a RecyclerView as rows with an image, a name and a product count, and
 * reports row taps to a RecyclerListner with their position. The holder finds its views by ID in
 * the constructor and then tries to apply the app's typeface to the mylayout container. Images are
 * fetched through the shared ImageLoader instance, using options built once in the constructor.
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

public class HomeSubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Category> mDataList;
    private final WebServices webServices = new WebServices();
    private RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    private final DisplayImageOptions mImageOptions;

    public HomeSubCategoryAdapter(Context context, ArrayList<Category> categories, RecyclerListner recyclerListner) {
        this.mContext = context;
        this.mDataList = categories;
        this.mRecyclerListner = recyclerListner;
        // Only the empty-URI and failure states show ic_error; no loading image is set. Images are
        // cached in memory and on disk, fade in over 500 ms and are decoded as RGB_565.
        this.mImageOptions = new DisplayImageOptions.Builder()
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
        return new ItemNewArrivalsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Category category = mDataList.get(position);

        // A null category leaves the recycled holder with the image, texts, tag and listener of
        // the row it last showed.
        if (category != null) {

            ItemNewArrivalsHolder holder = (ItemNewArrivalsHolder) viewHolder;

            // The image is fetched by URL through the shared loader; an empty URL shows ic_error.
            imageLoader.displayImage(category.getImageURL(), holder.imageView, mImageOptions);
            holder.mCategoryName.setText(category.getCategoryName());
            // The count is turned into text with String.valueOf, so setText is always handed a
            // string.
            holder.mProductCountTv.setText(String.valueOf(category.getProductCount()));
            // The position is also stored as the row's tag, so code that receives the clicked view
            // can read it back.
            holder.itemView.setTag(position);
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
        return this.mDataList.size();
    }

    private class ItemNewArrivalsHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView mCategoryName;
        private TextView mProductCountTv;

        public ItemNewArrivalsHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            mCategoryName = (TextView) itemView.findViewById(R.id.text);
            mProductCountTv = (TextView) itemView.findViewById(R.id.product_count_tv);
            // A missing font asset or a failure in setFont is printed and ignored, so the holder
            // is still created.
            try {
                ViewGroup root = (ViewGroup) itemView.findViewById(R.id.mylayout);
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                webServices.setFont(root, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
