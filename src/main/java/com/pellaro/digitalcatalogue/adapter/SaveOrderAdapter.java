/*
 * Lists saved orders, each held as a SavedOrderResponse whose data string contains a SavedOrder as
 * JSON. onBindViewHolder parses that JSON with Gson on every bind, then shows the table id, total
 * amount, total quantity and formatted order date. Taps on the delete button or on the whole row
 * go to the RecyclerListner along with the tapped view and the position. The adapter must be built
 * with a SavedOrderActivity context, because each holder calls that activity's setFont.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.instapos.SavedOrder;
import com.pellaro.digitalcatalogue.instapos.SavedOrderActivity;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.pellaro.listner.RecyclerListner;
import com.milalor.util.Util;

import java.util.List;

public class SaveOrderAdapter extends RecyclerView.Adapter<SaveOrderAdapter.MyViewHolder> {

    private List<SavedOrderResponse> mSaveOrderDataList;
    private Context mContext;
    private RecyclerListner mRecyclerListner;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mDisplayImageOptions;

    public SaveOrderAdapter(Context context, List<SavedOrderResponse> mSaveOrderDataList, RecyclerListner recyclerListner) {
        this.mSaveOrderDataList = mSaveOrderDataList;
        this.mContext = context;
        this.mRecyclerListner = recyclerListner;
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error).showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
                .delayBeforeLoading(50).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_orderdata_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SavedOrderResponse saveOrderData = mSaveOrderDataList.get(position);
        // The order details are stored as JSON text inside the response, so they are decoded here
        // on each bind rather than once when the list loads.
        SavedOrder savedOrder = new Gson().fromJson(saveOrderData.getData(),SavedOrder.class);
        // The number column shows the table id from the response wrapper, while the totals and the
        // date come from the decoded order.
        holder.tvOrderNo.setText(String.valueOf(saveOrderData.getTableId()));
        holder.tvTotalAmt.setText(String.valueOf(savedOrder.getTotalAmount()));
        holder.tvTotalQty.setText(String.valueOf(savedOrder.getTotalQty()));
        // The order date is passed to Util.getMilliesToDate, and the text it returns is shown as
        // is.
        holder.tvDate.setText(Util.getMilliesToDate(savedOrder.getOrderDate()));
        // Both listeners are replaced on every bind and capture the position fixed at that moment,
        // so a reused holder reports the position it was last bound to.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v, position);
            }
        });

        // The listener gets the row layout as its view here and the delete button above, which is
        // how it can tell the two actions apart for the same position.
        holder.mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerListner.OnClickItem(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mSaveOrderDataList == null ? 0 : mSaveOrderDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for the same position.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderNo, tvTotalAmt, tvTotalQty, tvDate;
        ImageButton mIvDelete;
        LinearLayout mParent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_orders_no);
            tvTotalAmt = (TextView) itemView.findViewById(R.id.tv_total_amt);
            tvTotalQty = (TextView) itemView.findViewById(R.id.tv_total_qty);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mIvDelete = (ImageButton) itemView.findViewById(R.id.delete_order);
            mParent = (LinearLayout) itemView.findViewById(R.id.parent);
            // This is the same view as mParent, looked up again as a ViewGroup; the cast of
            // mContext throws ClassCastException if the adapter was built with any other context.
            ViewGroup parent = (ViewGroup) itemView.findViewById(R.id.parent);
            ((SavedOrderActivity) mContext).setFont(parent);
        }
    }
}
