/*
 * Shows Payment records as statement rows, one item_balance row per payment, with the date,
 * customer name, payment type, paid amount and opening balance. The constructor picks a currency
 * prefix once and stores it in mCurrency, and onBindViewHolder puts it in front of both money
 * values. Rows read itemList directly, so that list must stay in place and the adapter must be
 * notified when it changes.
 */
package com.pellaro.digitalcatalogue.instapos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Payment;
import com.pellaro.digitalcatalogue.R;

import java.util.List;

public class BalanceStatementAdapter extends RecyclerView.Adapter<BalanceStatementAdapter.RecyclerViewHolders> {

    private List<Payment> itemList;
    private Context context;
    /**
     * Prefix put in front of every amount. It is fixed at construction, so a later change of buyer
     * currency only shows in a new adapter.
     */
    private String mCurrency = "";


    public BalanceStatementAdapter(Context context, List<Payment> itemList) {
        this.itemList = itemList;
        this.context = context;

        // The match ignores case, so "INR" or "inr" selects the rupee string and any other code
        // falls back to the USD string.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = context.getString(R.string.Rs);
        } else {
            mCurrency = context.getString(R.string.USD);
        }

    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false);

        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        Payment payment = itemList.get(position);

        // The cash amount wins unless it is blank. With cash "  " and cheque "500", the cheque
        // value is used and the row shows mCurrency + "500".
        String amount = payment.getCashAmount().trim().isEmpty() ? payment.getCheckAmount() : payment.getCashAmount();
        String paymenttype = payment.getPaymenttype();

        holder.date.setText(payment.getDate());
        holder.totalAmount.setText(mCurrency + amount);
        holder.paymentType.setText(paymenttype);
        holder.name.setText(payment.getCustomerName());
        holder.balance.setText(mCurrency + payment.getOpeningBalance());
    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes its own view type, so a holder is never reused for a different
        // row and onCreateViewHolder runs for each new position.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        public TextView name, date,totalAmount,paymentType,balance;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_username_tv);
            date = itemView.findViewById(R.id.item_date_tv);
            totalAmount = itemView.findViewById(R.id.item_amount_tv);
            paymentType = itemView.findViewById(R.id.item_type_tv);
            balance = itemView.findViewById(R.id.item_balance_tv);
            ViewGroup layout = (ViewGroup) itemView.findViewById(R.id.parent);
        }
    }
}
