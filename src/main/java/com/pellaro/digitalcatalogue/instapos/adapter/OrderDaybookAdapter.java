/*
 * Lists DayBookOrder entries, inflating one instapos_orderlist_item row per order and filling in
 * the id, date, item count text, amount, type and customer name. When each holder is created, it
 * looks up its TextViews and asks the hosting activity to apply its font to the row's parent
 * layout. For that, the context given to the constructor is also used as a BaseContextActivity.
 * The type label is hidden for orders whose type is blank.
 */
package com.pellaro.digitalcatalogue.instapos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaro.dclist.DayBookOrder;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.base.BaseContextActivity;

import java.util.List;

public class OrderDaybookAdapter extends RecyclerView.Adapter<OrderDaybookAdapter.RecyclerViewHolders> {

    private List<DayBookOrder> itemList;
    /**
     * Holders also use this to reach setFont, so it must be a BaseContextActivity or the cast in
     * RecyclerViewHolders throws ClassCastException.
     */
    private Context context;

    public OrderDaybookAdapter(Context context, List<DayBookOrder> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {


           View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.instapos_orderlist_item, parent, false);

        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        DayBookOrder order = itemList.get(position);

            holder.orderID.setText(String.valueOf(order.getId()));
            holder.date.setText(order.getDate());
            holder.totalQty.setText(order.getItems());
            holder.totalAmount.setText(order.getAmount());
            holder.paymentType.setText(order.getType());

            // Both branches set the visibility so that a rebound holder never keeps GONE from an
            // earlier bind. An order whose type is only spaces hides the label.
            if (order.getType().trim().isEmpty()){
                holder.paymentType.setVisibility(View.GONE);
            }else {
                holder.paymentType.setVisibility(View.VISIBLE);
            }
        holder.customer_name.setText(order.getCustomerName());
    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are not shared
        // between rows.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        public TextView orderID, date,totalQty,totalAmount,paymentType,customer_name;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            orderID = itemView.findViewById(R.id.tv_orderIds);
            date = itemView.findViewById(R.id.tv_orderDate);
            totalQty = itemView.findViewById(R.id.tv_order_quantity);
            totalAmount = itemView.findViewById(R.id.tv_order_amount);
            paymentType = itemView.findViewById(R.id.tv_order_type);
            customer_name = itemView.findViewById(R.id.tv_order_cust_name);
            // The font is applied once per holder here, not on each bind, because the same views
            // are kept across rebinding.
            ViewGroup layout = (ViewGroup) itemView.findViewById(R.id.parent);
           ((BaseContextActivity)context).setFont(layout);
        }
    }
}
