/*
 * Shows Payment records as item_instapos_payment rows with the date, customer name, amount and a
 * payment method label. Unlike the balance statement, the method is not read from the payment but
 * inferred from which amount field is filled, and amounts appear without a currency prefix.
 */
package com.pellaro.digitalcatalogue.instapos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaro.dclist.Payment;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.RecyclerViewHolders> {

    private List<Payment> itemList;
    private Context context;

    public PaymentListAdapter(Context context, List<Payment> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instapos_payment, parent, false);

        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        Payment payment = itemList.get(position);

        // A blank cash amount means the cheque amount is shown. For example, cash "" with cheque
        // "250" displays "250".
        String amount = payment.getCashAmount().trim().isEmpty() ? payment.getCheckAmount() : payment.getCashAmount();
        // This uses the same test as the amount. A blank or whitespace-only cash amount labels the
        // row with the cheque string, and any other value gets the cash string, so a payment with
        // both amounts filled shows as cash.
        String paymenttype = payment.getCashAmount().trim().isEmpty() ? context.getString(R.string.cheque) : context.getString(R.string.cash);

        holder.date.setText(payment.getDate());
        holder.totalAmount.setText(amount);
        holder.paymentType.setText(paymenttype);
        holder.name.setText(payment.getCustomerName());
    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so rows never share holders.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        public TextView name, date,totalAmount,paymentType;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name_tv);
            date = itemView.findViewById(R.id.item_date_tv);
            totalAmount = itemView.findViewById(R.id.item_amount_tv);
            paymentType = itemView.findViewById(R.id.item_type_tv);

        }
    }
}
