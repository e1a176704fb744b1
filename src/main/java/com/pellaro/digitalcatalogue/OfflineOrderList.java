/*
 * Shows orders saved on the device in a grid and, when a row is tapped while connected, fetches
 * that quote's details over the network and opens InputQueryCart. onCreate runs init, which sets
 * up window flags, fonts, the currency prefix and the click handler, then starts LoadOrders.
 * LoadOrders asks DatabaseHelper for pending orders, reverses the list, stores it in QR_Result and
 * installs a fresh OrdersAdapter. The adapter and every click handler index QR_Result by grid
 * position. Selections pass between screens through static fields: AppProperty.selQuoteId,
 * selPONumber and selectedQuoteDetails, plus CustomerListForOrders.selCustKey for the user id.
 */
package com.pellaro.digitalcatalogue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.QuoteRequest;
import com.milalor.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * QR_Result is the one list behind the grid, so a position from the grid or a row listener maps
 * straight to an entry in it.
 */
public class OfflineOrderList extends BaseActivity {
    /*
     * Local Variable
     */
    static final int REQ_CODE = 1;
    SharedPreferences myPrefs;
    /**
     * Helper used for connectivity checks, on-screen messages, fonts, the task icon and the
     * quote-details request.
     */
    WebServices wsObj = new WebServices();
    public static OfflineOrderList orderList;
    /**
     * Loading dialog for LoadOrders, which reuses it if it is still showing; QuoteDetailsLoader
     * keeps its own separate dialog.
     */
    public ProgressDialog progressDialog;
    private Context context;
    /**
     * Null until the first LoadOrders finishes; after that onPostExecute sets it to the reversed
     * result or an empty list, so the adapter never sees null.
     */
    private ArrayList<QuoteRequest> QR_Result;
    GridView listView;
    private TextView tvTitle;
    /**
     * Currency prefix chosen in init and used both to format row amounts and to build the
     * zero-amount text those amounts are compared with.
     */
    private String mCurrency = "";
    /**
     * Created lazily by openDB and reused by every later load.
     */
    private DatabaseHelper dbHelper;

    /*
     * methods to override and manage
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_list);
        context = this;
        // The static reference is overwritten by each new instance and keeps the latest activity
        // reachable from elsewhere until it is destroyed.
        orderList = this;
        init();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so a newer
        // activity created before this one is destroyed keeps its reference.
        if (orderList == this)
            orderList = null;
        super.onDestroy();
    }

    private void init() {
        myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        // When the configuration disallows screenshots, FLAG_SECURE keeps the window out of
        // screenshots and screen recordings.
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each setup step has its own try block, so a failure while setting the task icon or
        // loading the font asset does not stop the rest of init.
        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Typeface mFont = Typeface.createFromAsset(this.getAssets(), AppProperty.fontStyle);
            ViewGroup mContainer = (ViewGroup) findViewById(R.id.mymainlayout);
            wsObj.setFont(mContainer, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps the buyer currency code to a display prefix: "INR" (any case) gives the Rs string,
        // a match with the code_hash string gives code_sign, and any other code falls back to the
        // USD string.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
            mCurrency = getString(R.string.Rs);
        else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash)))
            mCurrency = getString(R.string.code_sign);
        else
            mCurrency = getString(R.string.USD);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.offlineorders));
        listView = (GridView) findViewById(R.id.main_gv1);
        // The shared layout has a filter bar, and this screen hides it.
        LinearLayout filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
        assert filter_layout != null;
        filter_layout.setVisibility(View.GONE);
        // Stores the tapped order's PO number and quote id in AppProperty before starting the
        // loader, because the loader reads selQuoteId when it runs; taps can only happen once
        // LoadOrders has set QR_Result and the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                if (wsObj.isInternetOn()) {
                    new QuoteDetailsLoader().execute();
                } else
                    wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 1);
            }
        });
        // Orders always load, since LoadOrders reads from the local database; the message only
        // notes that there is no connectivity.
        new LoadOrders().execute();
        if (!wsObj.isInternetOn())
            wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 1);
    }

    /**
     * bleft labels the negative button and bright labels the positive one; the title is always the
     * confirm string.
     */
    public void showDialog(String msg, int icon, String bleft, String bright) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.confirm, icon, msg, bleft,
                bright);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * All dialog values travel in the arguments bundle, so the fragment can be rebuilt from them;
     * the button callbacks cast getActivity() to OfflineOrderList, so the fragment must be hosted
     * by this activity.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title, int icon, String message, String bleft,
                                                        String bright) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            args.putInt("icon", icon);
            args.putString("message", message);
            args.putString("bleft", bleft);
            args.putString("bright", bright);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            int icon = getArguments().getInt("icon");
            String bleft = getArguments().getString("bleft");
            String bright = getArguments().getString("bright");
            String message = getArguments().getString("message");

            AlertDialog.Builder alert;
            // The Material light dialog theme is used only on Lollipop and later; older versions
            // get the builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            else
                alert = new AlertDialog.Builder(getActivity());
            // The positive button (bright) routes to doPositiveClick and the negative button
            // (bleft) to doNegativeClick in the host activity.
            alert.setIcon(icon)
                    .setTitle(title)
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(bright,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    ((OfflineOrderList) getActivity()).doPositiveClick();
                                }
                            }
                    )
                    .setNegativeButton(bleft, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ((OfflineOrderList) getActivity()).doNegativeClick();

                        }
                    }
                    );
            return alert.create();
        }
    }


    /**
     * Only the offline branch acts: with no connectivity it shows the socket error on the grid.
     */
    public void doPositiveClick() {
        if (wsObj.isInternetOn()) {

        }
        else {
            CommonUtils.showSockerError(1,listView);
        }
    }

    public void doNegativeClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Creates the helper once, using MainActivity.activity as its context rather than this
     * activity; LoadOrders calls it from its background thread before each database read.
     */
    public void openDB() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(MainActivity.activity);
        }
    }

    /*
     * Async Tasks
     */
    private class QuoteDetailsLoader extends AsyncTask<Void, Void, QuoteRequest> {
        /**
         * This field hides the activity's progressDialog, so closing the details spinner never
         * touches the list-loading dialog.
         */
        public ProgressDialog progressDialog;
        /**
         * Starts as the buyer's id; onPreExecute may replace it with the selected customer before
         * the request runs.
         */
        int userid = AppProperty.buyerUserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(OfflineOrderList.this, "Loading Order Details", "Please Wait...", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A positive selCustKey means a customer was chosen for orders; for example, 57 makes
            // the request for user 57, while 0 keeps the buyer's id.
            if (CustomerListForOrders.selCustKey > 0) userid = CustomerListForOrders.selCustKey;
        }

        @Override
        protected QuoteRequest doInBackground(Void... params) {
            // Runs off the main thread and sends the quote id that the click handler placed in
            // AppProperty.selQuoteId.
            return wsObj.getQuoteDetails(AppProperty.selQuoteId, userid);
        }

        @Override
        protected void onPostExecute(QuoteRequest result) {
            super.onPostExecute(result);
            try {
                // A set socketException flag is checked before the result, so the socket error is
                // shown instead of opening details or reporting no data.
                if (!AppProperty.socketException) {
                    if (result != null) {
                        // The details reach InputQueryCart through the static AppProperty field,
                        // so it must be set before the activity is started.
                        AppProperty.selectedQuoteDetails = result;
                        Intent i = new Intent(OfflineOrderList.this, InputQueryCart.class);
                        startActivityForResult(i, REQ_CODE);
                        // overridden to animate right to left transition
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        wsObj.displayMessage(listView, "No Data Found for this Order", 1);
                    }
                } else {
                    CommonUtils.showSockerError(1, listView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wsObj.displayMessage(listView, "Error!!", 1);
            }
            // The spinner is dismissed after every branch, including the exception path.
            progressDialog.dismiss();
        }
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView orderno, totalqty, totalamt, date, status;
        LinearLayout layout, amt_lyt, lytDetails;
        ImageButton btnDeleteOrder;
    }

    public class LoadOrders extends AsyncTask<String, Void, ArrayList<QuoteRequest>> {
        /**
         * The user id here only decides whether the title names a customer; the database query
         * below does not use it.
         */
        int userid = AppProperty.buyerUserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Reuses a dialog that is still on screen rather than stacking a second one.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setTitle("Loading Orders");
                } else {
                    progressDialog = ProgressDialog.show(OfflineOrderList.this, "Loading Orders", "Please Wait...", true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When a customer other than the buyer is selected and appears in
            // AppProperty.customers, the title becomes, for example, the order-list text plus "
            // for Name(login)"; otherwise the offline-orders title set in init stays.
            if (CustomerListForOrders.selCustKey > 0) {
                userid = CustomerListForOrders.selCustKey;
                if (userid != AppProperty.buyerUserID) {
                    Customer c = AppProperty.customers.get(userid);
                    if (c != null)
                        tvTitle.setText(getString(R.string.orderlist) + " for " + c.getCustName() + "(" + c.getCustLoginID() + ")");
                }
            }
        }

        @Override
        protected ArrayList<QuoteRequest> doInBackground(String... params) {
            // GetPendingOrderData fills the static DatabaseHelper.offlineOrderList, and that same
            // list object is returned, so the in-place reverse in onPostExecute also reorders the
            // static list.
            openDB();
            dbHelper.GetPendingOrderData("All");


            return DatabaseHelper.offlineOrderList;
        }

        @Override
        protected void onPostExecute(ArrayList<QuoteRequest> result) {
            super.onPostExecute(result);
            try {
                // Empties the previous list before the new result is checked.
                if (QR_Result != null) QR_Result.clear();
                if (AppProperty.socketException)
                    CommonUtils.showSockerError(1, listView);
                else if (result != null && result.size() > 0) {
                    // Reverses the database order in place, so the last row the database returned
                    // is shown first.
                    Collections.reverse(result);
                    QR_Result = result;
                } else {
                    wsObj.displayMessage(listView, "No Orders Found", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wsObj.displayMessage(listView, "No Orders Found", 1);
            }
            // Guarantees a non-null list before the adapter is attached, since getCount calls
            // size() on it directly.
            if (QR_Result == null)
                QR_Result = new ArrayList<QuoteRequest>();

            // A new adapter is attached on each load, so the grid rebuilds from the current
            // QR_Result.
            listView.setAdapter(new OrdersAdapter());
            progressDialog.dismiss();
        }
    }

    /**
     * Reads QR_Result directly, so the row count and row contents follow whatever list LoadOrders
     * last stored.
     */
    public class OrdersAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return QR_Result.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            View v = convertView;
            // Only a newly inflated row gets the font and holder setup; a recycled row takes its
            // holder from the tag.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.order_list_rows, viewGroup, false);
                try {
                    // Font errors are swallowed, so the row still shows with the default typeface.
                    Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                    ViewGroup mContainer = (ViewGroup) v.findViewById(R.id.mylayout);
                    wsObj.setFont(mContainer, mFont);
                } catch (Exception e) {
                }

                holder = new ViewHolder();
                assert v != null;
                holder.orderno = (TextView) v.findViewById(R.id.tv_orders_no);
                holder.totalqty = (TextView) v.findViewById(R.id.tv_total_qty);
                holder.totalamt = (TextView) v.findViewById(R.id.tv_total_amt);
                holder.date = (TextView) v.findViewById(R.id.tv_date);
                holder.status = (TextView) v.findViewById(R.id.tv_status);
                holder.layout = (LinearLayout) v.findViewById(R.id.mylayout);
                holder.amt_lyt = (LinearLayout) v.findViewById(R.id.amt_lyt);
                holder.lytDetails = (LinearLayout) v.findViewById(R.id.lytDetails);
                holder.btnDeleteOrder = (ImageButton) v.findViewById(R.id.delete_order);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            try {

                // The delete button is hidden on every offline row.
                holder.btnDeleteOrder.setVisibility(View.GONE);

                // Rows are labelled by local quote id; for example, quote id 12 shows "Offline -
                // 12".
                holder.orderno.setText(String.format("Offline - %d", QR_Result.get(position).getQuoteId()));
                holder.totalqty.setText(String.format("%d", QR_Result.get(position).getTotalQty()));
                // Price types 1 to 7 choose getTotalAmt1 to getTotalAmt7; for example, type 3 with
                // amount 1250.5 and prefix "$" shows "$1250.50". Any other type writes no amount
                // text.
                if (AppProperty.showPrice) {
                    holder.amt_lyt.setVisibility(View.VISIBLE);
                    if (QR_Result.get(position).getPriceType() == 1)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt1()));
                    else if (QR_Result.get(position).getPriceType() == 2)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt2()));
                    else if (QR_Result.get(position).getPriceType() == 3)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt3()));
                    else if (QR_Result.get(position).getPriceType() == 4)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt4()));
                    else if (QR_Result.get(position).getPriceType() == 5)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt5()));
                    else if (QR_Result.get(position).getPriceType() == 6)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt6()));
                    else if (QR_Result.get(position).getPriceType() == 7)
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt7()));
                } else {
                    holder.amt_lyt.setVisibility(View.GONE);
                }
                // Hides the amount row when no amount was written or the text is a formatted zero
                // total, so zero totals show no price.
                if (holder.totalamt.getText().toString().isEmpty() || (holder.totalamt.getText().toString().equals(String.format("%s%.2f", mCurrency, 0.0)))) {
                    holder.amt_lyt.setVisibility(View.GONE);
                }
                holder.date.setText(QR_Result.get(position).getRequestDate());
                holder.status.setText(QR_Result.get(position).getStatus());

                // Status colours use case-insensitive matches; "Processing" shares the Packing
                // colour, and any unmatched status gets order_default.
                if (QR_Result.get(position).getStatus().equalsIgnoreCase("NEW"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_New));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Ready for dispatch"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Readyfordispatch));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Dispatched"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Dispatched));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Shipped"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Shipped));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("In Transit"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_InTransit));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Exchange"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Exchange));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Stock Requested"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_StockRequested));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Sampling"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Sampling));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Sent"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Sent));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("ReScheduled"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_ReScheduled));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Cancelled"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Cancelled));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Deleted"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Deleted));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Ordered"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Ordered));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Approved"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Approved));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Pending"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Pending));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Delivered"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Delivered));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Client Deleted"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_ClientDeleted));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Packing"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Packing));
                else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Processing"))
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_Packing));
                else
                    holder.status.setBackgroundColor(ContextCompat.getColor(context, R.color.order_default));

                // A final copy of the holder lets the anonymous listener read this row's status
                // text.
                final ViewHolder holderRef = holder;
                holder.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        // Deletion goes to the confirm dialog only when the status text is exactly
                        // "Delivered" or "Cancelled"; this test is case-sensitive, unlike the
                        // colour mapping. The dialog's delete button leads to doPositiveClick.
                        if (holderRef.status.getText().equals("Delivered") || holderRef.status.getText().equals("Cancelled")) {
                            showDialog("Order once deleted cannot be retrieved", R.drawable.del_popup, "Close", "Delete Order");
                        } else {
                            wsObj.displayMessage(listView, "Order cannot be Deleted until Delivered", 1);
                        }
                    }
                });

                // A tap on the status label loads details the same way a grid item click does: it
                // stores the ids, then starts the loader or shows the no-connection message.
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        if (wsObj.isInternetOn()) {
                            new QuoteDetailsLoader().execute();
                        } else
                            wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 1);
                    }
                });

                // A tap on the details block follows the same path as the status label and the
                // grid item click.
                holder.lytDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        if (wsObj.isInternetOn()) {
                            new QuoteDetailsLoader().execute();
                        } else
                            wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 1);
                    }
                });

            } catch (Exception ex) {
                // A binding error is only printed, and the partly filled row is still returned to
                // the grid.
                ex.printStackTrace();
            }
            return v;
        }
    }
}
