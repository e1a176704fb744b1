/*
 * Shows a list of HomeCategoryFilter names in a RecyclerView and keeps one of them flagged as
 * selected. Each row is inflated from the price-filter item layout, gets the app font, and has its
 * name set at bind time. Tapping either the name or the row marks that entry selected in the list,
 * refreshes the rows, and then reports the view and position to the RecyclerListner. The list is
 * held by reference, so the selection flags change on the same objects the caller passed in.
 */
package com.pellaro.digitalcatalogue.filter;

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
import com.pellaro.dclist.HomeCategoryFilter;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

public class HomePriceFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DisplayImageOptions mImageOptions;
    private RecyclerListner mRecyclerListner;
    /**
     * Must be non-null, because getItemCount and binding read it without a check.
     */
    private ArrayList<HomeCategoryFilter> mCategoryFilters;
    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private WebServices webServices = new WebServices();

    /**
     * Inner (non-static) class, so it reaches the adapter's webServices instance when applying the
     * font.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_filter_name)
        public TextView textview;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Any exception from looking up the root view or loading the font asset is only
            // logged, and the row is still created.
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

    public HomePriceFilterAdapter(Context context, ArrayList<HomeCategoryFilter> categoryFilter, RecyclerListner recyclerListner) {
        mContext = context;
        mRecyclerListner = recyclerListner;
        mCategoryFilters = categoryFilter;

        // Uses the error drawable for loading, empty and failed images, caches in memory and on
        // disk, fades in over 500 ms from every source, and decodes to RGB_565.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)    // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_error) // resource or drawable
                .showImageOnFail(R.drawable.ic_error)       // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true /* animateFromNetwork */, true /* animateFromDisk */, true /* animateFromMemory */)).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_price_filter, parent, false);
        return new CategoryHolder(view);
    }

    /**
     * Rebinds every row.
     */
    public void setType(int type) {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click handlers capture this bind-time position, so they act on whatever entry held
        // it when the row was last bound.
        final HomeCategoryFilter filter = mCategoryFilters.get(position);
        if (filter != null) {

            final CategoryHolder viewHolder = (CategoryHolder) holder;
            viewHolder.textview.setText(filter.getName());
            viewHolder.textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the callback already sees
                    // the tapped entry as the only selected one.
                    setSelection(position);
                    mRecyclerListner.OnClickItem(v, position);
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                    mRecyclerListner.OnClickItem(v, position);
                }
            });

        }
    }

    /**
     * Clears the flag on every entry, then sets it on the entry at position and redraws all rows.
     * With three entries and position 1, the flags end as false, true, false. Writing each element
     * back with set keeps the list size unchanged.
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
        return mCategoryFilters.size();
    }
}
