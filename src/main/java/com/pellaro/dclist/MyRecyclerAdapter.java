package com.pellaro.dclist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Order-edit list of an online order. Rows bind as in MyRecyclerAdapterOffline; a tap on a row
 * goes to the listener set with setOnItemClickListener, with the row's position.
 */
public class MyRecyclerAdapter extends MyRecyclerAdapterOffline {

    private MyClickListener mClickListener;

    public MyRecyclerAdapter(Context mContext, int layoutResourceId, ArrayList<AtomPayment> items) {
        super(mContext, layoutResourceId, items);
    }

    @Override
    public void setOnItemClickListener(MyClickListener clickListener) {
        super.setOnItemClickListener(clickListener);
        mClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final AtomPaymentHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int row = holder.getAdapterPosition();
                if (mClickListener != null && row != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(row, v);
                }
            }
        };
        holder.itemView.setOnClickListener(rowClick);
        if (holder.layout != null) {
            holder.layout.setOnClickListener(rowClick);
        }
    }
}
