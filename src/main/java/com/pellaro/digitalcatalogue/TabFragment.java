/*
 * Lists one status tab of the user's orders in a grid and handles each order's actions: open
 * details, cancel with feedback, delete, confirm receipt, pay, and open the invoice, estimate or
 * payment info. onViewCreated calls init, which starts LoadOrders for the status in the fragment
 * arguments; LoadOrders replaces QR_Result, rebinds OrdersAdapter, updates the host activity's tab
 * count and can open an order named by a notification. Row handlers copy the chosen order's
 * identifiers into static AppProperty fields before starting QuoteDetailsLoader, CancelOrders or
 * DeleteOrders, and QuoteDetailsLoader reads the quote id back from there. Several tasks share the
 * single mProgressDialog field, and a successful cancel, delete or receipt confirmation reloads
 * the tab through LoadOrders. When the server sends no net total, a row's total is rebuilt from
 * tax, promo, freight, insurance, packing, delivery charges and redeemed points.
 */
package com.pellaro.digitalcatalogue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.PaytmData;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.listner.ActionDeleteListner;
import com.milalor.util.CommonUtils;
import com.milalor.util.FeedbackAlertDialog;
import com.milalor.util.FileDownloader;
import com.milalor.util.HttpConnector;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.MyToastMessage;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Shows one tab of orders; the host activity passes the tab's status through newInstance, and each
 * instance keeps its own list and adapter.
 */
public class TabFragment extends Fragment {
    private Context mContext;
    /**
     * Argument key under which newInstance stores the tab status and init reads it back.
     */
    public static final String SELECTED = "SELECTED";
    private GridView listView;
    /**
     * Status sent to getQuoteRequests on each load. It starts as "Ordered", init replaces it from
     * the arguments, and the receipt and delete handlers change an empty value to "All" before
     * they reload.
     */
    public String SELECTED_TAB = "Ordered";
    public OrdersAdapter mOrderAdapter = null;
    private WebServices wsObj = new WebServices();
    private ProgressDialog mProgressDialog;
    private TextView mTVNoItem;
    private View mView;
    private static final int REQ_CODE = 1;
    /**
     * Static, so it holds whichever instance last had its view created; MyAlertDialogFragment
     * reaches its negative-button handler through this reference.
     */
    private static TabFragment mTabFragment;

    /**
     * Status of the order most recently opened; QuoteDetailsLoader uses it to choose the detail
     * screen, so it must be set before that task runs.
     */
    private String selectedStatus = "Ordered";
    private SwipeRefreshLayout refreshLayout;
    /**
     * Stops a second swipe from starting another load while one is pending;
     * LoadOrders.onPostExecute clears it, and the offline branch of onRefresh clears it at once.
     */
    private boolean isRefreshing = false;
    private ProgressBar mProgressIndicator;
    public String mScreenName = "OrderList";
    /**
     * The list the adapter draws. LoadOrders replaces the reference with each result, so code must
     * read this field again after a reload and not keep the old list.
     */
    public ArrayList<QuoteRequest> QR_Result;
    public ArrayList<QuoteRequest> QR_Result_Orig;
    /**
     * Added into every computed total by updateCalculationGST. This class assigns it only in this
     * initializer, so the value stays 0 unless set from outside.
     */
    public double shippingAmt = 0;
    /**
     * Scratch result shared by two calculations: calculateTotalAmountWithTax writes it for one
     * row, and updateCalculationGST reads it, so the first must run for the same position just
     * before the second.
     */
    public double taxTotal = 0;

    /**
     * Builds the fragment with its status in the arguments Bundle, sized for one entry, so the
     * status survives recreation by the framework.
     */
    public static final TabFragment newInstance(String selected) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString(SELECTED, selected);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the layout only; all wiring waits for onViewCreated, when the views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    /**
     * The order matters: mContext must be set before init, because init needs it to resolve the
     * indicator colour, and mTabFragment is set here so the static dialog callback reaches this
     * view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrderAdapter = new OrdersAdapter();
        mContext = getActivity();
        mTabFragment = this;
        mView = view;
        init(view);
    }

    /**
     * Starts QR_Result empty so the adapter can report zero rows before the first load returns. It
     * then wires the grid, progress indicator and swipe refresh, and starts the first load only
     * when a connection is available.
     */
    private void init(View mView) {
        QR_Result = new ArrayList<QuoteRequest>();
        listView = (GridView) mView.findViewById(R.id.main_gv1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped row's identifiers into the static selection before
                // QuoteDetailsLoader runs, because that task reads the quote id from AppProperty.
                // Unlike the status and details taps, this path takes the status from the data and
                // does not check connectivity first.
                AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                AppProperty.selOrderNumber = QR_Result.get(position).getOrderNo();
                AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();
                selectedStatus = QR_Result.get(position).getStatus();
                new QuoteDetailsLoader().execute();
            }
        });
        mTVNoItem = (TextView) mView.findViewById(R.id.tv_no_item);
        mProgressIndicator = (ProgressBar) mView.findViewById(R.id.loading);
        // LightingColorFilter multiplies each channel by indicatorColor and then adds the theme
        // colour, with each channel clamped, which tints the spinner.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(ClientConfig.indicatorColor, ContextCompat.getColor(mContext, R.color.app_theme)));
        if (wsObj.isInternetOn()) {
            SELECTED_TAB = getArguments().getString(SELECTED);
            new LoadOrders().execute(SELECTED_TAB);
        } else {
            wsObj.displayMessage(mView, MessageList.msgNoInternetConn, 1);
        }

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already pending the swipe is ignored and its spinner is left to the
                // running task, which stops it in onPostExecute.
                if (!isRefreshing) {
                    isRefreshing = true;
                    refreshLayout.setRefreshing(true);
                    if (wsObj.isInternetOn()) {
                        new LoadOrders().execute(SELECTED_TAB);
                    } else {
                        wsObj.displayMessage(refreshLayout, MessageList.msgNoInternetConn, 1);
                        isRefreshing = false;
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Creates a new dialog and overwrites mProgressDialog without dismissing any earlier one, so
     * callers test isProgressShowing first.
     */
    public void showProgressDialogs(String titile, String msg) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setTitle(titile);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Setting the field to null makes repeated calls do nothing and makes isProgressShowing return
     * false afterwards.
     */
    public void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    // check progress disalog is shoing or not
    public boolean isProgressShowing() {
        // A null field counts as not showing, so the first task to run can show its own dialog.
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }

    /**
     * Displays a confirmation dialog for cancelling or deleting an order
     */
    public void showDialog(String message, int icon, String bLeft, final String bRight) {
        // The right-hand label decides the action: "Cancel Order" (any case) opens the feedback
        // dialog and cancels only after it validates, and any other label runs DeleteOrders
        // straight away. With no connection it shows the socket error instead.
        MyAlertDialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.confirm, icon, message, bLeft, bRight, new ActionDeleteListner() {

                    @Override
                    public void onClickDelete() {
                        if (wsObj.isInternetOn()) {

                            if (bRight.equalsIgnoreCase("Cancel Order")) {
                                final FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(getActivity(), 0);
                                feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
                                    @Override
                                    public void onClick(FeedbackAlertDialog clicklistener) {
                                        // The checks apply only while the reason spinner is at
                                        // position 0: the message must have at least 5 characters
                                        // and the mobile number at least 10. For example, position
                                        // 0 with the message "late" (4 characters) shows the toast
                                        // and keeps the dialog open, while any other position
                                        // skips both checks.
                                        if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMessage.getText().length() < 5) {
                                            MyToastMessage.displayMessage(0, "Message should consist atleast 5 Characters", Toast.LENGTH_LONG, getActivity());
                                        } else if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && feedbackAlertDialog.edtMobile.getText().length() < 10) {
                                            MyToastMessage.displayMessage(0, "Invalid Number", Toast.LENGTH_LONG, getActivity());
                                        } else {
                                            feedbackAlertDialog.dismiss();
                                            // Feedback is sent before the cancel request starts,
                                            // so it goes out even if the cancel call fails later.
                                            CommonUtils.sendfeedback(getActivity(), feedbackAlertDialog.getMessage(), false, 0);
                                            new CancelOrders().execute();
                                        }

                                    }
                                });
                                feedbackAlertDialog.setOnCancelClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
                                    @Override
                                    public void onClick(FeedbackAlertDialog clicklistener) {
                                        feedbackAlertDialog.dismiss();
                                    }
                                });
                                feedbackAlertDialog.setOnTextChangeListener(new FeedbackAlertDialog.OnMessageTextChangeListener() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }
                                });

                                // Prefixes the feedback with the PO number that the cancel button
                                // stored in AppProperty.selPONumber.
                                feedbackAlertDialog.appendMsg = "Order No : " + AppProperty.selPONumber + "\n" + "\n" + "Cancellation Feedback : ";
                                feedbackAlertDialog.show();
                            } else {
                                new DeleteOrders().execute();
                            }

                        } else {
                            CommonUtils.showSockerError(1, listView);
                        }


                    }
                });
        newFragment.show(getFragmentManager(), "dialog");
    }


    /**
     * Loads the orders for the status in params[0]. userid is read when the task is built and is
     * replaced in onPreExecute by CustomerListForOrders.selCustKey when that key is positive, so
     * orders for another selected customer can be shown.
     */
    public class LoadOrders extends AsyncTask<String, Void, ArrayList<QuoteRequest>> {
        int userid = AppProperty.buyerUserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressIndicator.setVisibility(View.VISIBLE);
            if (CustomerListForOrders.selCustKey > 0) {
                userid = CustomerListForOrders.selCustKey;
                if (userid != AppProperty.buyerUserID) {
                    Customer c = AppProperty.customers.get(userid);
                }
            }
        }

        @Override
        protected ArrayList<QuoteRequest> doInBackground(String... params) {
            // Runs on the worker thread; a null or empty result is handled as "no items" in
            // onPostExecute.
            return wsObj.getQuoteRequests(params[0], userid);
        }

        @Override
        protected void onPostExecute(ArrayList<QuoteRequest> result) {
            super.onPostExecute(result);
            try {
                // Both lists are emptied first, so when the result is null or empty the grid shows
                // zero rows and not stale ones.
                if (QR_Result != null) {
                    QR_Result.clear();
                } else {
                    QR_Result = new ArrayList<>();
                }

                if (QR_Result_Orig != null) {
                    QR_Result_Orig.clear();
                } else {
                    QR_Result_Orig = new ArrayList<>();
                }

                // The socket flag is checked before the result, so a connection failure shows the
                // socket error and leaves the list empty.
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, mView);

                } else {
                    if (result != null && result.size() > 0) {
                        // Adopts the returned list itself as QR_Result; the adapter reads the
                        // field on every call, so notifyDataSetChanged below picks up the new
                        // reference.
                        QR_Result = result;
                        QR_Result_Orig.addAll(QR_Result);
                        mTVNoItem.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        mTVNoItem.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any failure while applying the result falls back to the empty-state view.
                e.printStackTrace();
                mTVNoItem.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            // The adapter is attached here and not in init, so the grid has no adapter until the
            // first load finishes.
            listView.setAdapter(mOrderAdapter);
            mOrderAdapter.notifyDataSetChanged();
            mProgressIndicator.setVisibility(View.GONE);
            listView.requestLayout();
            isRefreshing = false;
            refreshLayout.setRefreshing(false);
            // Sends the row count to the host, for example "12" for twelve orders; the cast and
            // call are guarded so a different host activity only logs the error.
            try {
                ((OrderList) getActivity()).changeCurrentTabText(String.valueOf(QR_Result.size()), SELECTED_TAB);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also closes a dialog left open by CancelOrders, which returns early on success and
            // relies on this reload to dismiss it.
            dissmissProgressDialog();

            // open the order referenced by a notification
            if (AppProperty.notificationOrderId > 0) {
                // The first row whose quote id matches resets the pending id to 0 so it opens
                // once, then simulates a tap, which runs the item listener and QuoteDetailsLoader.
                // If no row matches, the id stays set for a later load.
                for (int i=0;i<QR_Result.size();i++) {
                    if (AppProperty.notificationOrderId == QR_Result.get(i).getQuoteId()) {
                        AppProperty.notificationOrderId = 0;
                        listView.performItemClick(listView, i, getId());
                        AppProperty.hasDeepLink = false;
                        return;
                    }
                }
            }
        }
    }


    /**
     * Asks for confirmation and, when online, sends the receipt confirmation for the order at pos.
     * The row is read from QR_Result when Confirm is pressed, not when the dialog opens.
     */
    public void recievedOrdersAlert(final int pos) {
        AlertDialog.Builder alertDialog;

        // The Material light alert theme exists only from API 21, so older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        alertDialog.setCancelable(false);
        String msg = "I confirm that Order is Received";
        String title = "Order Received";
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (wsObj.isOnline()) {
                    new ConfirmedDeliveredOrder().execute(String.valueOf(QR_Result.get(pos).getQuoteId()));
                } else {
                    wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 0);
                }
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setIcon(R.drawable.c_alert).show();
    }

    /**
     * Sends the receipt confirmation for the quote id in params[0]; on a "success" status it
     * reloads the current tab, and otherwise it shows the server's message.
     */
    public class ConfirmedDeliveredOrder extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String str;
            // Builds a GET request from the stored login id, the Uri-encoded stored password and
            // the quote id.
            String confirmOrderURL = ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/ConfirmedDeliveredOrder?username=" + PreferenceManager.getUserPreference(getActivity(), "loginid", "") + "&password=" + Uri.encode(PreferenceManager.getUserPreference(getActivity(), "password", "")) + "&quoteId=" + params[0];

            HttpConnector httpConnector = new HttpConnector();
            try {
                // Any network error becomes a null result, which onPostExecute reports as a
                // connection error.
                str = httpConnector.sendGet(confirmOrderURL);
            } catch (Exception e) {
                str = null;
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                dissmissProgressDialog();
                if (result != null) {
                    Gson gson = new Gson();
                    // Parses the JSON into FilterResponse and compares its status with "success"
                    // ignoring case; a parse failure or a null status throws and is only logged by
                    // the catch below.
                    FilterResponse filterResponse = gson.fromJson(result, FilterResponse.class);
                    if (filterResponse.getStatus().equalsIgnoreCase("success")) {
                        // An empty tab status is changed to "All" before reloading, so the request
                        // has a status to filter on.
                        if (SELECTED_TAB.equals("")) {
                            SELECTED_TAB = "All";
                        }
                        new LoadOrders().execute(SELECTED_TAB);

                    } else {
                        wsObj.displayMessage(null, filterResponse.getMessage(), 1);
                    }
                } else {
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same as the titled overload, but uses the activity directly and sets no title.
     */
    public void showProgressDialogs(String msg) {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Starts the delete directly, without the label check in showDialog, and shows the socket
     * error when offline.
     */
    public void doPositiveClick() {
        if (wsObj.isInternetOn()) {
            new DeleteOrders().execute();
        } else {
            CommonUtils.showSockerError(1, listView);
        }
    }

    public void doNegativeClick() {

    }

    /**
     * Deletes the order through wsObj.deleteOrder, which takes no argument here, so it acts on the
     * selection stored beforehand; on success it reloads the tab.
     */
    public class DeleteOrders extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (!isProgressShowing()) {
                    showProgressDialogs("Deleting Order", "Please Wait...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return wsObj.deleteOrder();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the result is examined, so every path below runs with the dialog
            // already closed.
            dissmissProgressDialog();
            try {
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, mView);
                    dissmissProgressDialog();

                } else {

                    if (result != null) {
                        // The response is matched as text: anything containing "true" is a
                        // success, even if it also contains "false".
                        if (result.contains("true")) {
                            if (SELECTED_TAB.equals("")) {
                                SELECTED_TAB = "All";
                            }
                            wsObj.displayMessage(mView, "Order Deleted Successfully!", 1);
                            new LoadOrders().execute(SELECTED_TAB);
                        } else if (result.contains("false") && !result.contains("other")) {
                            try {
                                // The error text is the third field split on "|": "false|x|Order
                                // locked" shows "Order locked". With fewer than three fields the
                                // index fails and the generic "Error!!" is shown.
                                String msg = (result.split("\\|")[2]);
                                wsObj.displayMessage(mView, msg, 1);
                            } catch (Exception e) {
                                wsObj.displayMessage(mView, "Error!!", 1);
                            }
                        } else {
                            wsObj.displayMessage(mView, "Error!!", 1);
                        }
                    } else {
                        wsObj.displayMessage(mView, "Error!!", 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Cancels the selected order through wsObj.cancelOrder and, on success, reloads the tab; both
     * the confirm dialog and the order detail screen's result code 10 start it.
     */
    public class CancelOrders extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (!isProgressShowing()) {
                    showProgressDialogs("Cancelling Order", "Please Wait...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return wsObj.cancelOrder();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // With a socket error, and also with a null result, no reload starts and the code
                // falls through to the dismissal at the end.
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, mView);
                } else {
                    if (result != null) {
                        // The response rules match DeleteOrders: "true" anywhere means success,
                        // and "false" without "other" takes its message from the third "|" field.
                        if (result.contains("true")) {
                            wsObj.displayMessage(mView, "Order Cancelled Successfully!", 1);
                            // the reload dismisses the progress dialog when it finishes
                            new LoadOrders().execute(SELECTED_TAB);
                            return;
                        } else if (result.contains("false") && !result.contains("other")) {
                            try {
                                String msg = (result.split("\\|")[2]);
                                wsObj.displayMessage(mView, msg, 1);

                            } catch (Exception e) {
                                wsObj.displayMessage(mView, "Error!!", 1);
                            }

                        } else {
                            wsObj.displayMessage(mView, "Error!!", 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached by every path except success, so the dialog is not left open when no reload
            // will close it.
            dissmissProgressDialog();
        }
    }

    /**
     * Binds rows from the QR_Result field by position; each row holds order data, status-driven
     * visibility and its own action listeners.
     */
    public class OrdersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return QR_Result.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Views are inflated once and recycled with their ViewHolder; the asset font is
            // applied only at inflation, and if it fails to load the layout font is kept.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.order_list_rows, parent, false);
                try {
                    Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                    ViewGroup root = (ViewGroup) convertView.findViewById(R.id.mylayout);
                    wsObj.setFont(root, mFont);
                } catch (Exception e) {
                }
                vh = new ViewHolder();
                assert convertView != null;

                vh.orderno = (TextView) convertView.findViewById(R.id.tv_orders_no);

                vh.user_details_lyt = (LinearLayout) convertView.findViewById(R.id.user_details_lyt);
                vh.name_lyt = (LinearLayout) convertView.findViewById(R.id.name_lyt);
                vh.company_lyt = (LinearLayout) convertView.findViewById(R.id.company_lyt);
                vh.mobile_lyt = (LinearLayout) convertView.findViewById(R.id.mobile_lyt);
                vh.address_lyt = (LinearLayout) convertView.findViewById(R.id.address_lyt);

                vh.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                vh.companyTv = (TextView) convertView.findViewById(R.id.company_tv);
                vh.mobileTv = (TextView) convertView.findViewById(R.id.mobile_tv);
                vh.addressTv = (TextView) convertView.findViewById(R.id.address_tv);

                vh.totalqty = (TextView) convertView.findViewById(R.id.tv_total_qty);
                vh.totalamt = (TextView) convertView.findViewById(R.id.tv_total_amt);
                vh.date = (TextView) convertView.findViewById(R.id.tv_date);
                vh.status = (TextView) convertView.findViewById(R.id.tv_status);
                vh.payment = (TextView) convertView.findViewById(R.id.payment_tv);
                vh.recieved_payment_tv = (Button) convertView.findViewById(R.id.recieved_payment_tv);
                vh.layout = (LinearLayout) convertView.findViewById(R.id.mylayout);
                vh.amt_lyt = (LinearLayout) convertView.findViewById(R.id.amt_lyt);
                vh.lytDetails = (LinearLayout) convertView.findViewById(R.id.lytDetails);
                vh.btnDeleteOrder = (ImageButton) convertView.findViewById(R.id.delete_order);
                vh.hasPromo = (ImageButton) convertView.findViewById(R.id.hasPromo);
                vh.payment_info_ib = (ImageButton) convertView.findViewById(R.id.payment_info_ib);
                vh.cancel_order = (ImageButton) convertView.findViewById(R.id.cancel_order);

                vh.pdf_order = (TextView) convertView.findViewById(R.id.pdf_order);
                vh.plusTaxesTv = (TextView) convertView.findViewById(R.id.plusTaxes);
                vh.payment_info_lyt = (MaterialRippleLayout) convertView.findViewById(R.id.payment_info_layout);
                vh.invoice_lyt = (MaterialRippleLayout) convertView.findViewById(R.id.invoice_lyt);
                vh.promo_lyt = (MaterialRippleLayout) convertView.findViewById(R.id.promo_lyt);
                vh.estimateTv = (TextView) convertView.findViewById(R.id.tv_estimate);
                vh.estimate_lyt = (MaterialRippleLayout) convertView.findViewById(R.id.estimate_lyt);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Shown only for the Agent and Sales Executive roles; this code never hides it, so its
            // default visibility comes from the layout.
            if (AppProperty.buyerRole.equalsIgnoreCase("Agent") || AppProperty.buyerRole.equalsIgnoreCase("Sales Executive")) {
                vh.user_details_lyt.setVisibility(View.VISIBLE);
            }

            // The label text is wrapped in an UnderlineSpan covering its whole length so it looks
            // like a link.
            SpannableString content = new SpannableString(getString(R.string.invoice));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            vh.pdf_order.setText(content);

            SpannableString content2 = new SpannableString(getString(R.string.order));
            content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
            vh.estimateTv.setText(content2);

            // The pay button needs status "accepted" or "approved" and the feature flag; every
            // other case hides it, so a recycled row does not keep an earlier state.
            if (QR_Result.get(position).getStatus().equalsIgnoreCase("accepted") || QR_Result.get(position).getStatus().equalsIgnoreCase("approved")) {
                if (Util.hasFeatureShow(getString(R.string.show_paytm_payment))) {
                    vh.payment.setVisibility(View.VISIBLE);
                } else {
                    vh.payment.setVisibility(View.GONE);
                }
            } else {
                vh.payment.setVisibility(View.GONE);
            }

            if (QR_Result.get(position).getStatus().equalsIgnoreCase("delivered") && UILApplication.getAppFeatures().isShow_order_recieved_button()) {
                vh.recieved_payment_tv.setVisibility(View.VISIBLE);
            } else {
                vh.recieved_payment_tv.setVisibility(View.GONE);
            }

            if (ClientConfig.applyTax) {
                vh.payment_info_lyt.setVisibility(View.VISIBLE);
            } else {
                vh.payment_info_lyt.setVisibility(View.GONE);
            }

            // The invoice link needs both a non-empty quote UID and status "Delivered", while the
            // estimate link below needs only the UID.
            if (QR_Result.get(position).getQuoteUID() != null && !QR_Result.get(position).getQuoteUID().toString().isEmpty() && QR_Result.get(position).getStatus().equalsIgnoreCase("Delivered")) {
                vh.invoice_lyt.setVisibility(View.VISIBLE);
            } else {
                vh.invoice_lyt.setVisibility(View.GONE);
            }

            if (QR_Result.get(position).getQuoteUID() != null && !QR_Result.get(position).getQuoteUID().toString().isEmpty()) {
                vh.estimate_lyt.setVisibility(View.VISIBLE);
            } else {
                vh.estimate_lyt.setVisibility(View.GONE);
            }

            // The listeners capture this copy of the position and read QR_Result when clicked, so
            // they see the current list at click time.
            final int pos = position;
            vh.payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MakePaytmPayment makePaytmPayment = new MakePaytmPayment();
                    makePaytmPayment.execute(String.valueOf(QR_Result.get(pos).getQuoteId()));
                }
            });

            vh.recieved_payment_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recievedOrdersAlert(pos);
                }
            });


            // A final copy of the holder lets the click listeners read the row's status text when
            // clicked.
            final ViewHolder rowHolder = vh;
            // Any exception other than the caught number errors ends binding for this row: the
            // fields and listeners after the failing line are left as they were and the error is
            // only logged.
            try {
                // Uses the order number when present and otherwise the numeric PO number formatted
                // as a whole number.
                if (QR_Result.get(position).getOrderNo() != null && !QR_Result.get(position).getOrderNo().isEmpty()) {
                    vh.orderno.setText(QR_Result.get(position).getOrderNo());
                } else {
                    vh.orderno.setText(String.format("%d", QR_Result.get(position).getPoNumber()));
                }
                vh.totalqty.setText(String.format("%d", QR_Result.get(position).getTotalQty()));
                if (AppProperty.showPrice) {
                    String currency;
                    // The currency code picks a symbol string resource: "INR" and the code_hash
                    // resource have their own symbols, and every other code falls back to the USD
                    // resource.
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        currency = getString(R.string.Rs);
                    } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash))) {
                        currency = getString(R.string.code_sign);
                    } else {
                        currency = getString(R.string.USD);
                    }
                    vh.amt_lyt.setVisibility(View.VISIBLE);
                    // Price types 1 to 7 choose the matching total. Both branches below overwrite
                    // this text, so it stays visible only when the computed path throws
                    // NumberFormatException.
                    if (QR_Result.get(position).getPriceType() == 1) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt1()));
                    } else if (QR_Result.get(position).getPriceType() == 2) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt2()));
                    } else if (QR_Result.get(position).getPriceType() == 3) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt3()));
                    } else if (QR_Result.get(position).getPriceType() == 4) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt4()));
                    } else if (QR_Result.get(position).getPriceType() == 5) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt5()));
                    } else if (QR_Result.get(position).getPriceType() == 6) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt6()));
                    } else if (QR_Result.get(position).getPriceType() == 7) {
                        vh.totalamt.setText(String.format("%s%.2f", currency, QR_Result.get(position).getTotalAmt7()));
                    }
                    // A server net total is shown as given, without the currency prefix.
                    if (QR_Result.get(position).getNetTotal() != null && !QR_Result.get(position).getNetTotal().isEmpty()) {
                        vh.totalamt.setText(QR_Result.get(position).getNetTotal());
                    } else {
                        // taxTotal must be computed first, because updateCalculationGST reads it.
                        // Example: base 1000, promo 100, tax 162, no other charges gives 1062; 50
                        // points at 0.5 each subtract 25, giving 1037, shown as the currency
                        // symbol plus "1037.00".
                        try {
                            calculateTotalAmountWithTax(position);
                            double newTotal = updateCalculationGST(position, getTotalAmtForPriceType(QR_Result.get(position)));
                            newTotal = calculatePoints(position, newTotal);
                            // Math.round drops the fraction before formatting, so the total always
                            // shows ".00".
                            newTotal = Math.round(newTotal);
                            vh.totalamt.setText(String.format("%s%.2f", currency, newTotal));
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                } else {
                    vh.amt_lyt.setVisibility(View.GONE);
                }

                // Green marks a row that has a transaction id; rows without one get the plain
                // button colour.
                if (QR_Result.get(position).getTransactionId() != null && !QR_Result.get(position).getTransactionId().equalsIgnoreCase("")) {
                    vh.payment_info_ib.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.order_green));
                } else {
                    vh.payment_info_ib.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.button_background));
                }

                try {
                    // Shown when the promo discount parses as a non-zero value or the promo code
                    // is longer than 4 characters: "0" with "SAVE" hides it and "0" with "SAVE10"
                    // shows it. A parse failure or null hides it.
                    if (Double.parseDouble(QR_Result.get(position).getPromoDiscount()) > 0 || Double.parseDouble(QR_Result.get(position).getPromoDiscount()) < 0 || QR_Result.get(position).getPromo().length() > 4) {
                        vh.promo_lyt.setVisibility(View.VISIBLE);
                    } else {
                        vh.promo_lyt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    vh.promo_lyt.setVisibility(View.GONE);
                }

                vh.date.setText(QR_Result.get(position).getRequestDate());
                vh.status.setText(QR_Result.get(position).getStatus());
                vh.nameTv.setText(QR_Result.get(position).getRequestorName());
                // The company and mobile rows hide when their text is empty; a null value throws
                // and stops the rest of this row's binding.
                if (QR_Result.get(position).getRequestorCompanyName().isEmpty()) {
                    vh.company_lyt.setVisibility(View.GONE);
                } else {
                    vh.company_lyt.setVisibility(View.VISIBLE);
                }

                vh.companyTv.setText(QR_Result.get(position).getRequestorCompanyName());
                if (QR_Result.get(position).getRequestorPhone().isEmpty()) {
                    vh.mobile_lyt.setVisibility(View.GONE);
                } else {
                    vh.mobile_lyt.setVisibility(View.VISIBLE);
                }
                vh.mobileTv.setText(QR_Result.get(position).getRequestorPhone());


                // Joins address, landmark and city with commas and puts the email on a new line;
                // for example "A", "B", "C" gives "A,B,C". The trimmed raw text decides
                // visibility, and Util.removeCommas is applied only to the text shown.
                StringBuilder address = new StringBuilder();
                // For the one merchant path named here, the street address is left out of the row.
                if (!ClientConfig.merchantPath.equalsIgnoreCase("SPARKVISION")) {
                    if (QR_Result.get(position).getRequestorAddress() != null && !QR_Result.get(position).getRequestorAddress().isEmpty()) {
                        address.append(QR_Result.get(position).getRequestorAddress()).append(",");
                    }
                }

                if (QR_Result.get(position).getRequestorLandmark() != null && !QR_Result.get(position).getRequestorLandmark().isEmpty()) {
                    address.append(QR_Result.get(position).getRequestorLandmark()).append(",");
                }
                if (QR_Result.get(position).getRequestorCity() != null && !QR_Result.get(position).getRequestorCity().isEmpty()) {
                    address.append(QR_Result.get(position).getRequestorCity());
                }
                if (QR_Result.get(position).getRequestorEmail() != null && !QR_Result.get(position).getRequestorEmail().isEmpty()) {
                    address.append("\n").append(QR_Result.get(position).getRequestorEmail());
                }
                vh.addressTv.setText(Util.removeCommas(address.toString()));
                if (address.toString().trim().isEmpty()) {
                    vh.address_lyt.setVisibility(View.GONE);
                } else {
                    vh.address_lyt.setVisibility(View.VISIBLE);
                }


                // Each known status has its own colour, compared ignoring case; "Processing"
                // reuses the Packing colour and any other status gets the default.
                if (QR_Result.get(position).getStatus().equalsIgnoreCase("NEW")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_New));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Ready for dispatch")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Readyfordispatch));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Dispatched")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Dispatched));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Shipped")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Shipped));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("In-Transit")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_InTransit));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Exchange")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Exchange));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Stock Requested")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_StockRequested));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Sampling")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Sampling));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Sent")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Sent));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("ReScheduled")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_ReScheduled));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Cancelled")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Cancelled));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Deleted")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Deleted));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Ordered")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Ordered));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Approved")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Approved));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Pending")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Pending));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Delivered")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Delivered));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Client Deleted")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_ClientDeleted));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Packing")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Packing));
                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Processing")) {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Packing));
                } else {
                    vh.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_default));
                }

                // Stores the row's quote id and UID first, then checks the status text shown in
                // the row with a case-sensitive match.
                vh.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();
                        // For most merchant paths only "Delivered" or "Cancelled" orders can be
                        // deleted; for the one path named here only "New Order" can.
                        if (!ClientConfig.merchantPath.equalsIgnoreCase("PHOTOGIFTSEXPRESS")) {
                            if (rowHolder.status.getText().equals("Delivered") || rowHolder.status.getText().equals("Cancelled")) {
                                showDialog("Order once deleted cannot be retrieved", R.drawable.del_popup, "Close", "Delete Order");
                            } else {
                                wsObj.displayMessage(mView, "Order cannot be Deleted until Delivered", 1);
                            }
                        } else {
                            if (rowHolder.status.getText().equals("New Order")) {
                                showDialog("Order once deleted cannot be retrieved", R.drawable.del_popup, "Close", "Delete Order");
                            } else {
                                wsObj.displayMessage(mView, "Order cannot be Deleted until Delivered", 1);
                            }
                        }
                    }
                });

                vh.cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();
                        final String status = QR_Result.get(position).getStatus();
                        // Cancellation is offered only for the statuses in these string resources,
                        // compared ignoring case; other statuses get a message saying why they
                        // cannot be cancelled.
                        if (status.equalsIgnoreCase(getString(R.string.ordered)) || status.equalsIgnoreCase(getString(R.string.approved)) || status.equalsIgnoreCase(getString(R.string.pending)) || status.equalsIgnoreCase(getString(R.string.on_hold)) || status.equalsIgnoreCase(getString(R.string.quotation)) || status.equalsIgnoreCase(getString(R.string.new_order)) || status.equalsIgnoreCase(getString(R.string.enquiry_status)) || status.equalsIgnoreCase(getString(R.string.order_form))) {
                            showDialog("Order once Cancelled cannot be changed", R.drawable.cancel_order, "Dismiss", "Cancel Order");
                        } else {
                            // Statuses that mean work is under way are worded "is under"; all the
                            // rest are worded "has been".
                            if (status.equalsIgnoreCase("Packing") || status.equalsIgnoreCase("Processing") || status.equalsIgnoreCase("In Process") || status.equalsIgnoreCase("Shipping")) {
                                wsObj.displayMessage(mView, "Order is under " + status + ", Cannot be Cancelled", 1);
                            } else {
                                wsObj.displayMessage(mView, "Order has been " + status + ", Cannot be Cancelled", 1);
                            }
                        }
                    }
                });

                vh.pdf_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();

                        if (wsObj.isOnline()) {
                            // Opens the invoice page for the row's quote UID in an external viewer
                            // through an ACTION_VIEW intent.
                            String INVOICE_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GetInvoice?id=" + QR_Result.get(position).getQuoteUID();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(INVOICE_URL));
                            startActivity(browserIntent);
                        } else {
                            wsObj.displayMessage(rowHolder.pdf_order, MessageList.msgNoInternetConn, 0);
                        }

                    }
                });

                vh.estimateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();

                        if (wsObj.isOnline()) {
                            // Works like the invoice link but opens the estimate page; the offline
                            // message is anchored on the invoice label view.
                            String ESTIMATE_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GetEstimate?id=" + QR_Result.get(position).getQuoteUID();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ESTIMATE_URL));
                            startActivity(browserIntent);
                        } else {
                            wsObj.displayMessage(rowHolder.pdf_order, MessageList.msgNoInternetConn, 0);
                        }

                    }
                });

                // Opens the payment details for the order in this row, read when the button is
                // tapped.
                vh.payment_info_ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPaymentInfoDialog(QR_Result.get(position));
                    }
                });

                // Stores the row's identifiers, then takes the status from the label text, which
                // is what QuoteDetailsLoader uses to choose the detail screen.
                vh.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selOrderNumber = QR_Result.get(position).getOrderNo();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();
                        if (wsObj.isInternetOn()) {
                            selectedStatus = rowHolder.status.getText().toString();
                            new QuoteDetailsLoader().execute();
                        } else {
                            wsObj.displayMessage(mView, MessageList.msgNoInternetConn, 1);
                        }

                    }
                });

                // Has the same effect as tapping the status label, so the whole details area opens
                // the order.
                vh.lytDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selOrderNumber = QR_Result.get(position).getOrderNo();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selQuoteUID = QR_Result.get(position).getQuoteUID();
                        if (wsObj.isInternetOn()) {
                            selectedStatus = rowHolder.status.getText().toString();
                            new QuoteDetailsLoader().execute();
                        } else {
                            wsObj.displayMessage(mView, MessageList.msgNoInternetConn, 1);
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Builds a dialog from one order: the transaction row is hidden when the id is blank after
     * trimming, and the delivery time row is hidden when the time is 0. The time is shown as a raw
     * number.
     */
    private void showPaymentInfoDialog(QuoteRequest quoteRequest) {
        Dialog infoDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            infoDialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        } else {
            infoDialog = new Dialog(getActivity());
        }

        infoDialog.setContentView(R.layout.dialog_payment_info);
        infoDialog.setTitle("Payment Info");
        TextView transactionId = (TextView) infoDialog.findViewById(R.id.transactionid_tv);
        TextView paymentMode = (TextView) infoDialog.findViewById(R.id.paymentmode_tv);
        TextView paymentType = (TextView) infoDialog.findViewById(R.id.paymenttype_tv);
        TextView deliveryType = (TextView) infoDialog.findViewById(R.id.deliverytype_tv);
        TextView deliveryTime = (TextView) infoDialog.findViewById(R.id.deliverytime_tv);
        Button button_payment_ok = (Button) infoDialog.findViewById(R.id.payment_info_ok_btn);
        LinearLayout linearLayoutTransactionId = (LinearLayout) infoDialog.findViewById(R.id.transationId_layout);
        LinearLayout layout_delivery_time = (LinearLayout) infoDialog.findViewById(R.id.layout_deliverytime);
        if (quoteRequest != null) {
            if (quoteRequest.getTransactionId() != null && !quoteRequest.getTransactionId().trim().equalsIgnoreCase("")) {
                transactionId.setVisibility(View.VISIBLE);
                linearLayoutTransactionId.setVisibility(View.VISIBLE);
                transactionId.setText(quoteRequest.getTransactionId());
            } else {
                transactionId.setVisibility(View.GONE);
                linearLayoutTransactionId.setVisibility(View.GONE);
            }

            if (quoteRequest.getPreferredDeliveryTime() != 0L) {
                layout_delivery_time.setVisibility(View.VISIBLE);
            } else {
                layout_delivery_time.setVisibility(View.GONE);

            }
            paymentMode.setText(quoteRequest.getPaymentMode());
            paymentType.setText(quoteRequest.getPaymentType());
            deliveryType.setText(quoteRequest.getDeliveryType());
            deliveryTime.setText(String.valueOf(quoteRequest.getPreferredDeliveryTime()));
        }

        // A final copy lets the OK listener dismiss this dialog.
        final Dialog dialog = infoDialog;

        button_payment_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        infoDialog.show();
    }

    /**
     * Only results for REQ_CODE, the code QuoteDetailsLoader uses to start the detail screen, are
     * handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE) {
            switch (resultCode) {
                case 10: //cancel order
                    // Cancels the order that was selected when the detail screen was opened,
                    // because CancelOrders works on the stored selection.
                    cancelOrder();
                    break;
                case 999: //return from order details
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        // Reading the extras is wrapped in try, so a result with no extras only
                        // logs.
                        try {
                            boolean reload = bd.getBoolean("reload");
                            String status = bd.getString("status");
                            if (reload && (status == null || status.equals(""))) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Lets onActivityResult start a cancel without naming the task type.
     */
    private void cancelOrder() {
        CancelOrders cancelOrders = new CancelOrders();
        cancelOrders.execute();
    }

    /**
     * Confirmation dialog with two buttons. The listener is kept in a plain field and not in the
     * arguments, so a dialog rebuilt by the system has a null listener, and the null check makes
     * the positive button then do nothing.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        ActionDeleteListner mActionDeleteListner;

        /**
         * The labels, message, icon and title resource id go into the arguments Bundle, so they
         * can be read again when the dialog is created.
         */
        public static MyAlertDialogFragment newInstance(int title, int icon, String message, String bleft, String bright, ActionDeleteListner actionDeleteListner) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            frag.mActionDeleteListner = actionDeleteListner;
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
            String message = getArguments().getString("message");
            String bleft = getArguments().getString("bleft");
            String bright = getArguments().getString("bright");
            AlertDialog.Builder alert;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                alert = new AlertDialog.Builder(getActivity());
            }
            // The right-hand label goes on the positive button, which runs the listener; the
            // left-hand label goes on the negative button.
            alert.setIcon(icon).setTitle(title).setCancelable(true).setMessage(message).setPositiveButton(bright, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (mActionDeleteListner != null) {
                        mActionDeleteListner.onClickDelete();
                    }
                }
            }).setNegativeButton(bleft, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Goes through the static mTabFragment, so it reaches the instance whose view
                    // was created last.
                    mTabFragment.doNegativeClick();
                }
            });
            return alert.create();
        }
    }

    /**
     * Caches a row's view lookups so a recycled row can be rebound without calling findViewById
     * again.
     */
    private static class ViewHolder {
        TextView orderno, date, status, totalqty, totalamt, payment, plusTaxesTv, estimateTv;
        ImageButton btnDeleteOrder, hasPromo, payment_info_ib, cancel_order;
        LinearLayout layout, amt_lyt, lytDetails, user_details_lyt, name_lyt, company_lyt, mobile_lyt, address_lyt;
        TextView nameTv, companyTv, mobileTv, addressTv;
        MaterialRippleLayout promo_lyt, payment_info_lyt, invoice_lyt, estimate_lyt;
        Button recieved_payment_tv;
        TextView pdf_order;
    }

    /**
     * Fetches full details for AppProperty.selQuoteId, stores them in
     * AppProperty.selectedQuoteDetails for the next screen, and opens it for a result under
     * REQ_CODE.
     */
    private class QuoteDetailsLoader extends AsyncTask<Void, Void, QuoteRequest> {
        public ProgressDialog progressDialog;
        int userid = AppProperty.buyerUserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog can't be cancelled by the user, so it stays open until onPostExecute
                // dismisses it.
                progressDialog = ProgressDialog.show(mContext, "Loading Order Details", "Please Wait...", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the same rule as LoadOrders: a positive selected customer key replaces the
            // buyer's own id.
            if (CustomerListForOrders.selCustKey > 0) {
                userid = CustomerListForOrders.selCustKey;
            }
        }

        @Override
        protected QuoteRequest doInBackground(Void... params) {
            return wsObj.getQuoteDetails(AppProperty.selQuoteId, userid);
        }

        @Override
        protected void onPostExecute(QuoteRequest result) {
            super.onPostExecute(result);

            try {
                if (!AppProperty.socketException) {
                    if (result != null) {
                        AppProperty.selectedQuoteDetails = result;
                        Intent inputIntent;
                        // Orders with status "Stock Replied" (any case) open a separate screen;
                        // all others open the standard cart screen.
                        if (selectedStatus.equalsIgnoreCase("Stock Replied")) {
                            inputIntent = new Intent(mContext, InputQueryCartForStockReply.class);
                        } else {
                            inputIntent = new Intent(mContext, InputQueryCart.class);
                        }

                        startActivityForResult(inputIntent, REQ_CODE);
                        // Plays the slide-in animation right after the launch so the new screen
                        // enters from the right.
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        wsObj.displayMessage(mView, "No Data Found for this Order", 1);
                    }
                } else {
                    CommonUtils.showSockerError(1, mView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wsObj.displayMessage(mView, "Error!!", 1);
            }
            progressDialog.dismiss();
        }
    }

    // payment confiriation to paytm
    public class MakePaytmPayment extends AsyncTask<String, Void, String> {
        /**
         * Reads the stored login id and password when the task is built, which happens on the main
         * thread when the pay button is tapped.
         */
        SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
        public String PAYTM_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/OrderPaymentRequestorForClient";
        String username = myPrefs.getString("loginid", "");
        String password = myPrefs.getString("password", "");


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String str;
            try {
                String id = params[0];
                // Only the quote id is URL-encoded; the username and password are appended as
                // stored.
                String param = "quoteId=" + URLEncoder.encode(id, "UTF-8") + "&username=" + username + "&password=" + password;
                HttpConnector connector = new HttpConnector();
                str = connector.sendPost(PAYTM_URL, param); //str is the response returned by the hostserver
            } catch (Exception e) {
                e.printStackTrace();
                str = null;
            }
            return str;

        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                Gson gson = new Gson();
                // The response is parsed as PaytmData; payment starts only when parsing gives an
                // object whose error flag is false. Otherwise its message is toasted, or "Error"
                // when parsing gave null.
                PaytmData paytmData = gson.fromJson(result, PaytmData.class);
                if (paytmData != null && (!paytmData.getError())) {
                    makePaytmPayment(paytmData);
                } else {
                    Toast.makeText(mContext, paytmData != null ? paytmData.getMessage() : "Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }


    /**
     * Hands the server-built order fields to the Paytm SDK and starts the payment screen; only
     * success and failure give feedback, as toasts, and the other callbacks do nothing.
     */
    public void makePaytmPayment(PaytmData paytmData) {

        // Uses the production payment service, not the staging one.
        PaytmPGService Service = PaytmPGService.getProductionService();

        // A LinkedHashMap keeps the parameters in insertion order when they go to PaytmOrder.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();

        paramMap.put("ORDER_ID", paytmData.getORDER_ID());
        paramMap.put("MID", paytmData.getMID());
        paramMap.put("CUST_ID", paytmData.getCUST_ID());
        paramMap.put("CHANNEL_ID", paytmData.getCHANNEL_ID());
        paramMap.put("INDUSTRY_TYPE_ID", paytmData.getINDUSTRY_TYPE_ID());
        paramMap.put("WEBSITE", paytmData.getWEBSITE());
        paramMap.put("TXN_AMOUNT", paytmData.getTXN_AMOUNT());
        paramMap.put("EMAIL", paytmData.getEMAIL());
        paramMap.put("REQUEST_TYPE", paytmData.getREQUEST_TYPE());
        paramMap.put("CALLBACK_URL", paytmData.getCALLBACK_URL());
        // The SDK's MOBILE_NO key takes the MSISDN value from the server data.
        paramMap.put("MOBILE_NO", paytmData.getMSISDN());
        paramMap.put("MERC_UNQ_REF", paytmData.getMERC_UNQ_REF());
        paramMap.put("THEME", paytmData.getTHEME());

        PaytmOrder Order = new PaytmOrder(paramMap);

        // Both service addresses include the merchant path: the first generates the checksum and
        // the second receives the transaction result.
        PaytmMerchant Merchant = new PaytmMerchant("https://services.orderhub.example/" + ClientConfig.merchantPath + "/PaytmChecksumGenerator", "https://services.orderhub.example/" + ClientConfig.merchantPath + "/OrderPaymentResponseForClientHandler");


        // Initialize must come before startPaymentTransaction; the null third argument means no
        // client certificate is supplied.
        Service.initialize(Order, Merchant, null);


        Service.startPaymentTransaction(mContext, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String s) {

                    }

                    @Override
                    public void onTransactionSuccess(Bundle bundle) {
                        Toast.makeText(TabFragment.this.mContext, "Payment Transaction is successful ", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onTransactionFailure(String s, Bundle bundle) {
                        Toast.makeText(TabFragment.this.mContext, "Payment Transaction Failed ", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void networkNotAvailable() {

                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {

                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {

                    }

                    @Override
                    public void onBackPressedCancelTransaction() {

                    }
                });
    }

    /**
     * Picks the total that matches the order's price type. The default branch covers type 1 and
     * any value outside 2 to 7, so type 0 falls back to TotalAmt1.
     */
    private double getTotalAmtForPriceType(QuoteRequest quoteRequest) {
        switch (quoteRequest.getPriceType()) {
            case 2: return quoteRequest.getTotalAmt2();
            case 3: return quoteRequest.getTotalAmt3();
            case 4: return quoteRequest.getTotalAmt4();
            case 5: return quoteRequest.getTotalAmt5();
            case 6: return quoteRequest.getTotalAmt6();
            case 7: return quoteRequest.getTotalAmt7();
            default: return quoteRequest.getTotalAmt1();
        }
    }

    /**
     * Resets taxTotal to 0, then sets it from the order's product GST when tax applies. A
     * non-numeric value throws NumberFormatException, which getView catches, keeping the fallback
     * total.
     */
    public double calculateTotalAmountWithTax(int position) {

        taxTotal = 0;
        if (ClientConfig.applyTax && QR_Result.get(position).getTotalProductGST() != null && !QR_Result.get(position).getTotalProductGST().isEmpty()) {
            taxTotal = Double.parseDouble(QR_Result.get(position).getTotalProductGST());
        }
        return taxTotal;
    }

    /**
     * Computes total minus promo, plus taxTotal, freight, insurance and packing with their GST,
     * additional charges, shippingAmt and delivery charges; taxTotal must already hold this row's
     * value.
     */
    public double updateCalculationGST(int position, double totalAmt) {

        double totalAmount = totalAmt;
        double shippingAmount = shippingAmt;
        double totalQty = QR_Result.get(position).getTotalQty();
        double additionalChrges = 0;
        double deliveryCharges = 0;
        double subTotal;
        double promoDiscount = 0;
        double pointsDiscount;
        double netTotal;
        double frienghtAmt;

        // Additional charges are parsed without a local catch, so a bad value throws back to
        // getView.
        if (QR_Result.get(position).getAdditionalCharges() != null && !QR_Result.get(position).getAdditionalCharges().isEmpty()) {
            additionalChrges = Double.parseDouble(QR_Result.get(position).getAdditionalCharges());
        }


        // Delivery charges count only when the client config turns them on; a value that can't be
        // parsed counts as 0.
        if (ClientConfig.calculateDeliveryCharge) {
            try {
                if (QR_Result.get(position).getDeliveryCharges() != null && !QR_Result.get(position).getDeliveryCharges().isEmpty()) {
                    deliveryCharges = Double.parseDouble(QR_Result.get(position).getDeliveryCharges());
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        subTotal = totalAmount;

        // The literal strings "0" and "0.0" skip parsing; any other text that fails to parse also
        // counts as no discount.
        if (!QR_Result.get(position).getPromoDiscount().equals("0") && !QR_Result.get(position).getPromoDiscount().equals("0.0")) {
            try {
                promoDiscount = Double.parseDouble(QR_Result.get(position).getPromoDiscount());
            } catch (Exception e) {
                promoDiscount = 0;
                e.printStackTrace();
            }
        }

        subTotal = subTotal - promoDiscount;

        pointsDiscount = totalAmount - promoDiscount;

        // The tax is added after the promo is taken off, so the promo lowers the base but not the
        // tax.
        subTotal = (subTotal + taxTotal);

        frienghtAmt = frienghtAdditionalAmount(position);
        subTotal = subTotal + frienghtAmt + additionalChrges + shippingAmount + deliveryCharges;
        // Converting to a string and back leaves the value unchanged.
        netTotal = Double.parseDouble("" + subTotal);

        // The total is formatted with Util.formater and parsed back, so its rounding depends on
        // that formatter's pattern.
        return Double.parseDouble(Util.formater.format(netTotal));
    }

    /**
     * Subtracts the value of redeemed points when the points field is not empty; if parsing fails,
     * the total is returned unchanged.
     */
    private double calculatePoints(int position, Double netTotal) {
        double payableAmount = netTotal;
        double pointsAmount;
        if (!QR_Result.get(position).getPointsUsed().isEmpty()) {
            try {
                pointsAmount = getPointsAmount(position);
                payableAmount = (netTotal - pointsAmount);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return payableAmount;
    }

    /**
     * Values the points as pointsUsed times POINTGEN_1_POINT_RUPEE from the order's points JSON:
     * 200 points at 0.25 gives 50. A missing key, bad JSON or zero points gives 0.
     */
    private double getPointsAmount(int position) {
        double pointsUsed = 0;
        double pointsDiscount = 0;

        // This check trims first, so a points value of only spaces passes the untrimmed test in
        // calculatePoints but adds no discount here.
        if (!QR_Result.get(position).getPointsUsed().trim().isEmpty()) {
            pointsUsed = Double.parseDouble(QR_Result.get(position).getPointsUsed());
        }

        if (pointsUsed > 0 && QR_Result.get(position).getPointsData() != null && !QR_Result.get(position).getPointsData().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(QR_Result.get(position).getPointsData());
                if (jsonObject.has("POINTGEN_1_POINT_RUPEE")) {
                    pointsDiscount = (pointsUsed * jsonObject.getDouble("POINTGEN_1_POINT_RUPEE"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pointsDiscount;
    }

    /**
     * Adds freight, insurance and packing, each with its own GST. A charge counts only when it is
     * above 0, and a GST rate that can't be parsed adds no tax but keeps the charge itself.
     */
    private double frienghtAdditionalAmount(int position) {
        double totalFrieghtAmount = 0;
        double totalInsuranceAmount = 0;
        double totalPackingAmount = 0;

        try {
            if (QR_Result.get(position).getFreight() > 0) {
                totalFrieghtAmount = QR_Result.get(position).getFreight();
                String frieghtGst = QR_Result.get(position).getFreightgst();
                // One trailing "%" is removed before parsing, so "18%" and "18" give the same
                // rate.
                if (QR_Result.get(position).getFreightgst().contains("%")) {
                    frieghtGst = frieghtGst.substring(0, frieghtGst.length() - 1);
                }
                double temptax = 0;
                try {
                    temptax = (QR_Result.get(position).getFreight() * Double.parseDouble(frieghtGst)) / 100;
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // Example: freight 200 at "18%" adds 36, making 236.
                totalFrieghtAmount += temptax;
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        try {
            if (QR_Result.get(position).getInsurance() > 0) {
                String insuranceGst = QR_Result.get(position).getInsurancegst();
                if (QR_Result.get(position).getInsurancegst().contains("%")) {
                    insuranceGst = insuranceGst.substring(0, insuranceGst.length() - 1);
                }
                double temptax = 0;
                try {
                    temptax = (QR_Result.get(position).getInsurance() * Double.parseDouble(insuranceGst) / 100);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                totalInsuranceAmount = (QR_Result.get(position).getInsurance() + temptax);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        try {
            if (QR_Result.get(position).getPacking() > 0) {
                String packingGst = QR_Result.get(position).getPackinggst();
                if (QR_Result.get(position).getPackinggst().contains("%")) {
                    packingGst = packingGst.substring(0, packingGst.length() - 1);
                }
                double temptax = 0;
                try {
                    temptax = (QR_Result.get(position).getPacking() * Double.parseDouble(packingGst)) / 100;
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                totalPackingAmount = (QR_Result.get(position).getPacking() + temptax);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // Returns the sum of the three charges, each already including its GST, or 0 when none are
        // set.
        return (totalFrieghtAmount + totalInsuranceAmount + totalPackingAmount);
    }

    /**
     * A generic "Please wait..." dialog stored in the shared field, so dissmissProgressDialog
     * closes it like the others.
     */
    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * POSTs the selected quote id with type "gst" to the invoice endpoint; onPostExecute only
     * closes the progress dialog.
     */
    public class DownloadPDF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing()) {
                showProgressDialogs("", "Please wait...");
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String str;
            String invoiceURL = "https://app.orderhub.example/" + ClientConfig.merchantPath + "/GetInvoice";
            String parms = "quoteId=" + AppProperty.selQuoteId + "&type=gst";
            HttpConnector httpConnector = new HttpConnector();
            try {
                str = httpConnector.sendPost(invoiceURL, parms);
            } catch (Exception e) {
                // A failed request returns an empty string here, not null as in the other tasks.
                str = "";
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dissmissProgressDialog();
        }
    }

    /**
     * Downloads strings[0] to a file named strings[1] in a folder named after the merchant path on
     * external storage, then opens it in a PDF viewer; an empty result means the download failed.
     */
    private class DownloadFile extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, ClientConfig.merchantPath);
            // mkdir is called every time; if the folder already exists its result is ignored and
            // the existing folder is used.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // Creates the file before the download; if creation fails the error is only logged
                // and the download is still tried.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            boolean success = FileDownloader.downloadFile(fileUrl, pdfFile);

            if (success) {
                return pdfFile.getPath();
            } else {
                return "";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            if (!result.isEmpty()) {
                File file = new File(result);
                if (file.exists()) {
                    File pdfFile = new File(file.getPath());
                    final Uri path;
                    // From API 24 a file URI can't be shared with another app, so the file is
                    // exposed through a FileProvider with a fixed authority; older releases use a
                    // plain file URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        path = FileProvider.getUriForFile(getActivity(), "com.pellaro.photogiftsexpress.provider", pdfFile);
                    } else {
                        path = Uri.fromFile(pdfFile);
                    }
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(path, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack, and the read-permission
                    // flag lets it open the content URI.
                    pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(pdfIntent);
                    } catch (ActivityNotFoundException e) {
                        // A device with no PDF viewer gets a toast and does not crash.
                        Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    wsObj.displayMessage(listView, "File not found", 0);
                }
            } else {
                wsObj.displayMessage(listView, "File not found", 0);
            }
            super.onPostExecute(result);
        }

    }


}
