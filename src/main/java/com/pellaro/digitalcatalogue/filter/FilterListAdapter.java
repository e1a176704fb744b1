/*
 * Renders FilterList rows as a name label with a checkbox and toggles a row's selection on any
 * tap. The list is held by reference, so changes made by the owner show after
 * notifyDataSetChanged. Each tap first flips isSelected through resetSelection and then passes the
 * updated row to the RecyclerListner, so the listener sees the new state. getSelectedFilter
 * returns the first selected row, or null when none is selected.
 */
package com.pellaro.digitalcatalogue.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dao.RecyclerListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.MyViewHolder> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<FilterList> mFilterObjectList;
    private Context mContext;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Used by the view holder to apply the asset font to every row.
     */
    private WebServices wsObj = new WebServices();
    private RecyclerListner mRecyclerListner;

    public FilterListAdapter(Context context, List<FilterList> mFilterObjectList, RecyclerListner mRecyclerListner) {
        this.mFilterObjectList = mFilterObjectList;
        this.mContext = context;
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FilterList filterObject = mFilterObjectList.get(position);
        // Pipes are replaced only in the displayed text, while the stored name keeps them, so
        // "Red|Blue" shows as "Red Blue".
        String mName = filterObject.getName().trim().replaceAll("\\|", " ");
        holder.tvName.setText(mName);
        // Set from the model on every bind because holders are reused and would otherwise keep the
        // previous row's check state.
        holder.filterRdo.setChecked(filterObject.isSelected());

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. This stays correct because
                // resetSelection calls notifyDataSetChanged, which rebinds every row with fresh
                // listeners.
                resetSelection(position);
                mRecyclerListner.OnClickItem(view, mFilterObjectList.get(position));
            }
        });

        // The CheckBox toggles itself on click; resetSelection then flips the model, and the
        // rebind sets the box to the model's value, so both end up in the same state.
        holder.filterRdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(view, mFilterObjectList.get(position));
            }
        });

        holder.mFilterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(view, mFilterObjectList.get(position));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelection(position);
                mRecyclerListner.OnClickItem(view, mFilterObjectList.get(position));
            }
        });
    }

    /**
     * Flips the flag on the same object that is already in the list. The set call puts that object
     * back in place, and notifyDataSetChanged redraws all rows.
     */
    private void resetSelection(int position) {
        FilterList filterObject = mFilterObjectList.get(position);
        if (filterObject.isSelected()) {
            filterObject.setSelected(false);
        } else {
            filterObject.setSelected(true);
        }
        mFilterObjectList.set(position, filterObject);
        notifyDataSetChanged();
    }

    public FilterList getSelectedFilter() {
        FilterList filterObject = null;
        // Stops at the first selected row, so when several are selected only the lowest position
        // is returned.
        for (int i = 0; i < mFilterObjectList.size(); i++) {
            if (mFilterObjectList.get(i).isSelected()) {
                filterObject = mFilterObjectList.get(i);
                break;
            }
        }
        return filterObject;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return (null == mFilterObjectList ? 0 : mFilterObjectList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox filterRdo;
        TextView tvName;
        LinearLayout mFilterParent;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.filter_tv);
            filterRdo = (CheckBox) view.findViewById(R.id.filter_rdo);
            mFilterParent = (LinearLayout) view.findViewById(R.id.filter_larent);

            // The font is loaded from AppProperty.fontStyle once per holder when it is created.
            // createFromAsset throws if that asset is missing.
            ViewGroup parentView = (ViewGroup) view.findViewById(R.id.parent);
            Typeface mFont = android.graphics.Typeface.createFromAsset(mContext.getAssets(),
                    AppProperty.fontStyle);
            wsObj.setFont(parentView, mFont);
        }
    }


}
