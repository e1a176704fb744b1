/*
 * Lists ProductFilterType entries as tappable text rows in a RecyclerView and colours each row by
 * its selected flag. Binding cleans up the name, and may mark the row selected when it matches the
 * first stored filter in AppProperty.mFilterList. A tap toggles that row, clears all the others,
 * redraws the list and then informs the RecyclerListner. getSelectedFilter lets the caller read
 * the outcome from the same shared list objects.
 */
package com.pellaro.digitalcatalogue.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

public class ProductFilterAdapter extends RecyclerView.Adapter<ProductFilterAdapter.MyViewHolder> {
    private List<ProductFilterType> mFilterObjectList;
    private Context mContext;
    private RecyclerListner mRecyclerListner;
    /**
     * Built with error placeholders, a 50 ms delay before loading, a view reset before each load,
     * a 1000 ms fade, exact scaling, RGB_565 decoding, and both memory and disk caches.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private WebServices wsObj = new WebServices();


    /**
     * ******************************************************************************************************
     * Product filter adapter class constructor
     *
     * @param context          - context of the called activity
     * @param filterObjectList - list of filter types
     * @param mRecyclerListner - listener notified on item clicks
     * ******************************************************************************************************
     */
    public ProductFilterAdapter(Context context, List<ProductFilterType> filterObjectList, RecyclerListner mRecyclerListner) {
        mFilterObjectList = filterObjectList;

        mContext = context;
        this.mRecyclerListner = mRecyclerListner;

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }


    /**
     * ******************************************************************************************************
     * Product filter adapter view holder class
     * ******************************************************************************************************
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        /**
         * Defining views by id
         *
         * @param itemView - View
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.product_filter_tv);
            ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.parent);
            // Unlike the home adapter's holder, this code is not wrapped in a try, so a font asset
            // that fails to load throws out of onCreateViewHolder.
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), AppProperty.fontStyle);
            wsObj.setFont(viewGroup, mFont);
        }
    }


    /**
     * **********************************************************************************************
     * In this overridden method we inflate our item layout for the product filter adapter
     * Layout -> item_product_filter
     * ***********************************************************************************************
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_filter, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * **********************************************************************************************
     * This method sets the filter name and selection state into the adapter view
     * ***********************************************************************************************
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProductFilterType filterObject = mFilterObjectList.get(position);
        // The name is trimmed and every pipe becomes a space, so " Red|Blue " shows as "Red Blue".
        // This cleaned text is also what gets compared with the stored filter.
        String name = filterObject.getName().trim().replaceAll("\\|", " ");
        holder.tvName.setText(name);

        // The first element of AppProperty.mFilterList is parsed from JSON as a FilterType. This
        // step only ever sets the flag, so a row whose name matches that stored filter, ignoring
        // case, comes back selected each time it is bound.
        if (AppProperty.mFilterList.size() > 0) {
            FilterType mFilter = new Gson().fromJson(AppProperty.mFilterList.get(0), FilterType.class);
            if (name.equalsIgnoreCase(mFilter.getName())) {
                filterObject.setSelected(true);
            }
        }

        // Selected rows get the theme background with white text, and other rows get a white
        // background with the action-bar text colour. Both branches set both colours because a
        // holder is rebound whenever the list changes.
        if (filterObject.isSelected()) {
            holder.tvName.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.app_theme));
            holder.tvName.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.white));
        } else {
            holder.tvName.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.white));
            holder.tvName.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.actionbar_text));

        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetSelection runs before the callback, so the listener sees the new state. The
                // position used is the one captured at this bind.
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
    }

    /**
     * Clears every other entry and flips the tapped one, so a second tap on a selected row leaves
     * nothing selected. Starting from false, true, false: tapping 1 gives all false, and tapping 2
     * gives false, false, true. notifyDataSetChanged then rebinds all rows, which also reapplies
     * the stored-filter rule in onBindViewHolder.
     */
    private void resetSelection(int position) {

        for (int i = 0; i < mFilterObjectList.size(); i++) {
            if (i != position) {
                ProductFilterType filterType = mFilterObjectList.get(i);
                filterType.setSelected(false);
                mFilterObjectList.set(i, filterType);
            }
        }
        ProductFilterType filterType = mFilterObjectList.get(position);
        if (filterType.isSelected()) {
            filterType.setSelected(false);
        } else {
            filterType.setSelected(true);
        }
        mFilterObjectList.set(position, filterType);
        notifyDataSetChanged();
    }

    /**
     * Returns the first entry flagged selected, scanning from index 0, or null when none is.
     */
    public ProductFilterType getSelectedFilter() {
        for (int i = 0; i < mFilterObjectList.size(); i++) {
            if (mFilterObjectList.get(i).isSelected())
                return mFilterObjectList.get(i);
        }
        return null;
    }

    /**
     * @return the number of items in the filter list
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFilterObjectList == null ? 0 : mFilterObjectList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }
}
