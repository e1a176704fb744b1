/*
 * Keeps one list, QR_Result, that the list view's adapter reads by position. LoadOrders is the
 * only task that fills it, clearing it first each time. Tapping a row records that order's ids in
 * AppProperty statics and fetches its full details. The detail screen then opens for result
 * REQ_CODE, and onActivityResult either cancels the order or reloads the list. Each network step
 * first checks isInternetOn and, once it finishes, checks AppProperty.socketException.
 */
package com.pellaro.digitalcatalogue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milalor.util.CommonUtils;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.QuoteRequest;

import java.util.ArrayList;

/**
 * Pending orders of the user's sub-users (CustomerListForOrders "Pending Orders"):
 * getPendingQuotationsWithSubUsers. A row opens the order's details in PendingInputQueryCart
 * (AppProperty.selectedQuoteDetails, extras SELECTED_USER_*); its result 10 cancels the order on
 * the server and the list reloads.
 */
public class PendingOrderActivity extends AppCompatActivity {

    /**
     * Extra keys that the detail screen reads for the requestor's name, city and company.
     */
    public static String SELECTED_USER_NAME = "name";
    public static String SELECTED_USER_CITY = "city";
    public static String SELECTED_USER_COMPANY = "company";
    /**
     * Request code of the detail screen; onActivityResult ignores results sent back under any
     * other code.
     */
    private static final int REQ_CODE = 1;
    /**
     * Result code the detail screen returns to ask that the selected order be cancelled.
     */
    private static final int CANCEL_ORDER = 10;
    private final WebServices wsObj = new WebServices();
    /**
     * Backing list of the adapter; it is changed only in onPostExecute on the UI thread, and each
     * change is followed by notifyDataSetChanged.
     */
    private final ArrayList<QuoteRequest> QR_Result = new ArrayList<>();
    private final OrdersAdapter mOrderAdapter = new OrdersAdapter();
    private Toolbar toolbar;
    private ListView listView;
    private TextView mTVNoItem;
    private ProgressBar mProgressIndicator;
    /**
     * Shared by QuoteDetailsLoader and CancelOrders: each shows it in onPreExecute and dismisses
     * it in onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * Name and company of the last tapped row, held until QuoteDetailsLoader finishes and passes
     * them on as extras.
     */
    private String selectedUserName = "", selectedUserCompany = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order);
        // When the client configuration forbids screenshots, FLAG_SECURE blocks screenshots of
        // this window.
        if (!AppProperty.screenShotAllowed) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        toolbar = (Toolbar) findViewById(R.id.pending_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.pending_orders);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.pending_orders_lv);
        mTVNoItem = (TextView) findViewById(R.id.pending_no_item_tv);
        mProgressIndicator = (ProgressBar) findViewById(R.id.pending_loading);
        listView.setAdapter(mOrderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes QR_Result directly, since the adapter maps rows to list
                // positions one to one.
                QuoteRequest order = QR_Result.get(position);
                // These statics mark the selected order; QuoteDetailsLoader reads selQuoteId when
                // it calls getQuoteDetails.
                AppProperty.selQuoteId = order.getQuoteId();
                AppProperty.selPONumber = order.getPoNumber();
                AppProperty.selOrderNumber = order.getOrderNo();
                selectedUserName = order.getRequestorName();
                selectedUserCompany = order.getRequestorCompanyName();
                // With no connection the tap only shows a message and no detail screen opens.
                if (wsObj.isInternetOn()) {
                    new QuoteDetailsLoader().execute();
                } else {
                    wsObj.displayMessage(toolbar, MessageList.msgNoInternetConn, 1);
                }
            }
        });
        // First load of the list; it runs again after the detail screen returns and after a
        // successful cancel.
        loadOrders();
    }

    private void loadOrders() {
        if (wsObj.isInternetOn()) {
            new LoadOrders().execute();
        } else {
            wsObj.displayMessage(toolbar, MessageList.msgNoInternetConn, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result under REQ_CODE reloads the list, including RESULT_CANCELED (0) when the
        // user simply backs out.
        if (requestCode == REQ_CODE && resultCode == CANCEL_ORDER) {
            new CancelOrders().execute();
        } else if (requestCode == REQ_CODE) {
            loadOrders();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class LoadOrders extends AsyncTask<Void, Void, ArrayList<QuoteRequest>> {
        @Override
        protected void onPreExecute() {
            mProgressIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<QuoteRequest> doInBackground(Void... params) {
            // Fetches the pending orders of the current buyer's sub-users.
            return wsObj.getQuoteRequestsForPendingOrdersofSubUsers(AppProperty.buyerUserID);
        }

        @Override
        protected void onPostExecute(ArrayList<QuoteRequest> result) {
            mProgressIndicator.setVisibility(View.GONE);
            // The list is cleared before the outcome is checked, so a failed load leaves an empty
            // list with the "no item" text rather than stale rows.
            QR_Result.clear();
            // The socket flag is checked first, so after a connection error any returned list is
            // discarded.
            if (AppProperty.socketException) {
                CommonUtils.showSockerError(1, toolbar);
            } else if (result != null) {
                QR_Result.addAll(result);
            }
            mTVNoItem.setVisibility(QR_Result.isEmpty() ? View.VISIBLE : View.GONE);
            mOrderAdapter.notifyDataSetChanged();
        }
    }

    private class QuoteDetailsLoader extends AsyncTask<Void, Void, QuoteRequest> {
        @Override
        protected void onPreExecute() {
            // An indeterminate dialog the user cannot cancel blocks further taps until the details
            // arrive.
            progressDialog = ProgressDialog.show(PendingOrderActivity.this, "Loading Order Details", "Please Wait...", true, false);
        }

        @Override
        protected QuoteRequest doInBackground(Void... params) {
            return wsObj.getQuoteDetails(AppProperty.selQuoteId, AppProperty.buyerUserID);
        }

        @Override
        protected void onPostExecute(QuoteRequest result) {
            progressDialog.dismiss();
            if (AppProperty.socketException) {
                CommonUtils.showSockerError(1, toolbar);
            } else if (result == null) {
                wsObj.displayMessage(toolbar, "No Data Found for this Order", 1);
            } else {
                // The detail screen gets the full order through this static rather than an extra.
                AppProperty.selectedQuoteDetails = result;
                Intent intent = new Intent(PendingOrderActivity.this, PendingInputQueryCart.class);
                intent.putExtra(SELECTED_USER_NAME, selectedUserName);
                // City comes from the fetched details, while name and company come from the tapped
                // list row.
                intent.putExtra(SELECTED_USER_CITY, result.getRequestorCity());
                intent.putExtra(SELECTED_USER_COMPANY, selectedUserCompany);
                startActivityForResult(intent, REQ_CODE);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }

    /**
     * Cancels AppProperty.selQuoteId. As on the order list, a reply holding "true" is a success and
     * "false|code|message" shows its message.
     */
    private class CancelOrders extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(PendingOrderActivity.this, "Cancelling Order", "Please Wait...", true, false);
        }

        @Override
        protected String doInBackground(Void... params) {
            return wsObj.cancelOrder();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (AppProperty.socketException) {
                CommonUtils.showSockerError(1, toolbar);
            } else if (result != null && result.contains("true")) {
                wsObj.displayMessage(toolbar, "Order Cancelled Successfully!", 1);
                loadOrders();
            } else if (result != null && result.contains("false") && result.split("\\|").length > 2) {
                wsObj.displayMessage(toolbar, result.split("\\|")[2], 1);
            } else {
                wsObj.displayMessage(toolbar, "Error!!", 1);
            }
        }
    }

    private class OrdersAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count follows QR_Result, so the list is empty until the first load completes.
            return QR_Result.size();
        }

        @Override
        public Object getItem(int position) {
            return QR_Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching how the click listener indexes QR_Result.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled row views are reused; only new rows are inflated.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.pending_order_list_rows, parent, false);
            }
            QuoteRequest order = QR_Result.get(position);
            // Falls back to the PO number when the order number is null or empty, e.g. an empty
            // order number with PO 4512 shows 4512.
            String orderNo = order.getOrderNo() != null && !order.getOrderNo().isEmpty()
                    ? order.getOrderNo() : String.valueOf(order.getPoNumber());
            ((TextView) view.findViewById(R.id.pending_order_no_tv)).setText(getString(R.string.order_no_format, orderNo));
            ((TextView) view.findViewById(R.id.pending_status_tv)).setText(order.getStatus());
            ((TextView) view.findViewById(R.id.pending_name_tv)).setText(order.getRequestorName());
            ((TextView) view.findViewById(R.id.pending_company_tv)).setText(order.getRequestorCompanyName());
            ((TextView) view.findViewById(R.id.pending_date_tv)).setText(order.getRequestDate());
            ((TextView) view.findViewById(R.id.pending_qty_tv)).setText("Qty : " + order.getTotalQty());
            TextView amount = (TextView) view.findViewById(R.id.pending_amount_tv);
            // Prices are hidden in every row when the showPrice setting is off.
            if (AppProperty.showPrice) {
                amount.setVisibility(View.VISIBLE);
                // A non-empty, server-formatted net total is shown as is; otherwise totalAmt1 is
                // formatted to two decimals after the currency symbol, e.g. 1234.5 becomes symbol
                // + "1234.50".
                amount.setText(order.getNetTotal() != null && !order.getNetTotal().isEmpty() ? order.getNetTotal()
                        : String.format("%s%.2f", Util.addCurrencySymbol(), order.getTotalAmt1()));
            } else {
                amount.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
