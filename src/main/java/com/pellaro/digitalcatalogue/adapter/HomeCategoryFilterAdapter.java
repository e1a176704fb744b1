/*
 * Shows a caller-supplied list of HomeCategoryFilter entries as filter chips, each with a label,
 * an optional icon and a background, all taken from the entry. The first position is styled apart,
 * with white text and no icon; every other row has black text and its icon. Icons and backgrounds
 * are local drawable resource ids, not URLs, and binding sets no click listeners. The list is kept
 * by reference, so changes to it need a notify call on this adapter.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.HomeCategoryFilter;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

public class HomeCategoryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions mImageOptions;
    private RecyclerListner mRecyclerListner;
    private ArrayList<HomeCategoryFilter> mCategoryFilters;
    private Context mContext;
    private WebServices webServices = new WebServices();

    public HomeCategoryFilterAdapter(Context context,ArrayList<HomeCategoryFilter> filters,RecyclerListner mRecyclerListner) {
        this.mContext = context;
        this.mRecyclerListner = mRecyclerListner;
        this.mCategoryFilters = filters;
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photoCell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_home_filter, parent, false);
        return new CategoryHolder(photoCell);
    }

    public void setType(int type) {
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {

        HomeCategoryFilter filter = mCategoryFilters.get(position);

        // A null entry is skipped, leaving the recycled holder with its last content.
        if (filter != null) {

            CategoryHolder holder = (CategoryHolder) rawHolder;

            holder.textview.setText(filter.getName());

            // Hiding the icon with GONE lets the label take its space at position 0. The else
            // branch sets VISIBLE again, so a holder recycled from position 0 shows its icon at
            // other positions.
            if (position == 0){
                holder.textview.setTextColor(ContextCompat.getColor(mContext,android.R.color.white));
                holder.imageView.setVisibility(View.GONE);
            }else {
                holder.textview.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
                holder.imageView.setVisibility(View.VISIBLE);
                // getImageUrl must return a drawable resource id here, since setImageResource
                // takes an int.
                holder.imageView.setImageResource(filter.getImageUrl());
            }

            // The background is set from the entry's resource id on every bind, so each chip can
            // carry its own drawable and a recycled holder never keeps the previous one.
            holder.parentLyt.setBackgroundResource(filter.getResource());
        }
    }

    /**
     * Clears the selected flag on every entry and sets it on the one at position, so exactly one
     * entry ends up selected, then rebinds all rows. A position outside the list makes get throw
     * IndexOutOfBoundsException.
     */
    private void setSelection(int position) {
        for (int i = 0; i < mCategoryFilters.size(); i++) {
            HomeCategoryFilter mFilter = mCategoryFilters.get(i);
            mFilter.setSelected(false);
            mCategoryFilters.set(i, mFilter);
            notifyItemChanged(position);
        }
        HomeCategoryFilter filter = mCategoryFilters.get(position);
        filter.setSelected(true);
        mCategoryFilters.set(position, filter);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return mCategoryFilters.size();
    }

    /**
     * The annotated fields are public so ButterKnife.bind can assign them through the matching
     * _ViewBinding class.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_lyt)
        public RelativeLayout parentLyt;

        @BindView(R.id.item_filter_image)
        public ImageView imageView;

        @BindView(R.id.item_filter_name)
        public Button textview;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // A failure while finding the mylayout group or while creating or applying the font is
            // printed and ignored, so the chip still shows in its default typeface.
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
