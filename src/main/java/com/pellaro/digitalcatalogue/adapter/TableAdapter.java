/*
 * Shows a list of tables as RecyclerView rows with name, floor and seat count, plus a coloured
 * indicator button read from the shared AppProperty.mTableQuoteIds map, keyed by table id. Taps on
 * the name or on the row container go to the RecyclerListner with the row's position. The adapter
 * keeps the list reference it was given, so changes made to that list by its owner show up on the
 * next bind.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Table;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.MyViewHolder> {

    private Context mContext;
    private List<Table> mTableList;
    private RecyclerListner mRecyclerListner;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public TableAdapter(Context mContext, List<Table> tables, RecyclerListner listner) {
        mTableList = tables;
        this.mContext = mContext;
        mRecyclerListner = listner;

        // Universal Image Loader options: one error drawable is shown while loading, for an empty
        // URI and on failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes
        // per pixel instead of 4 for ARGB_8888) and scaled exactly to the view. They fade in over
        // 1000 ms after a 50 ms delay.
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
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_table_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        Table table = mTableList.get(position);
        holder.tvName.setText(table.getName());

        // A table on floor 3 with 6 seats reads "Floor 3" and "Seats 6".
        holder.tvFloor.setText("Floor "+String.valueOf(table.getFloor()));
        holder.tvSeats.setText("Seats "+String.valueOf(table.getSeats()));

        // The typeface is loaded from assets on every bind, from the path held in
        // AppProperty.fontStyle.
        Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle );
        holder.tvName.setTypeface(tf);
        holder.tvFloor.setTypeface(tf);
        holder.tvSeats.setTypeface(tf);

        // Green when the table has an open quote, red otherwise
        if(AppProperty.mTableQuoteIds.get(table.getId())!=null && AppProperty.mTableQuoteIds.get(table.getId())!=0){
            // A missing map entry and a quote id of 0 both count as no quote, so only a non-zero
            // id turns the button green.
            holder.mTableIndicatorFab.setBackgroundTintList(ColorStateList.valueOf
            (ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.holo_green_dark)));
        }else{
            holder.mTableIndicatorFab.setBackgroundTintList(ColorStateList.valueOf
                    (ContextCompat.getColor(UILApplication.getAppContext(), android.R.color.holo_red_dark)));
        }

        // Both listeners capture the position passed to this bind, so the callback gets the index
        // the row had when it was last bound.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v,position);
            }
        });
        holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v,position);
            }
        });


    }


    @Override
    public int getItemCount () {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return (null == mTableList ? 0 : mTableList.size());
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position and creates a new one for each new position.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Looks up the row's child views once, when the holder is created, so onBindViewHolder only
     * sets values on them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName,tvFloor,tvSeats;
        LinearLayout mParentLayout;
        ViewGroup mParent;
        FloatingActionButton mTableIndicatorFab;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.name_tv);
            tvFloor = (TextView) itemView.findViewById(R.id.floor_tv);
            tvSeats = (TextView) itemView.findViewById(R.id.seats_tv);
            mParent = (ViewGroup)itemView.findViewById(R.id.parent);
            mParentLayout = (LinearLayout)itemView.findViewById(R.id.parent_layout);
            mTableIndicatorFab = (FloatingActionButton)itemView.findViewById(R.id.table_indicator_fab);

        }


    }

}
