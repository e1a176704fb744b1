/*
 * Lists the orders saved in the local database and lets the user open, delete, print or send them
 * to the server. Rows are filtered by the status chosen in a spinner, by an optional From/To date
 * range and by a text search. LoadOrders fills QR_Result, which OrdersAdapter reads directly, and
 * QR_ResultTemp holds the snapshot that the search filters from. Sending runs either
 * SyncSingleOrders for one tapped order or a background thread over DatabaseHelper's static lists,
 * which reports through the static progressHandler and dialog. Row taps set selectedPOS and the
 * AppProperty selection fields before QuoteDetailsLoader opens an editor or builds receipt text
 * for EpsonPrintActivity, and a long press switches the grid into multi-select mode.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.bluetooth.JTProperty;
import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.bluetooth.StickerOne;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.caching.MessageUpdater;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.GstData;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OfflineItem;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;
import com.pellaro.epson.EpsonPrintActivity;
import com.pellaro.listner.ActionPrintListner;
import com.milalor.util.CommonUtils;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;

/**
 * OfflineOrderActivity displays the list of the offline orders along with their status.
 */

public class OfflineOrderActivity extends AppCompatActivity implements Runnable,
        OnClickListener {
    /**
     * Intent extra keys, together with the two fields below, under which QuoteDetailsLoader passes
     * the tapped order's requestor name, city and company to OfflineInputQueryCart.
     */
    public static String SELECTED_USER_NAME = "name";
    public static String SELECTED_USER_CITY = "city";
    public static String SELECTED_USER_COMPANY = "company";
    /**
     * Holds "order" when set by syncOfflineOrders, otherwise possibly "data". progressHandler and
     * cachingstartnotify both read it to choose their caption texts, so it must be set before a
     * sync starts.
     */
    static String syncType;
    /**
     * Horizontal progress dialog created by threadingforOrderSync. It is static because the static
     * progressHandler updates and dismisses it from the messages sent during syncPendingOrders.
     */
    static ProgressDialog dialog;
    /**
     * Opened by run() on the connect thread, and closed by closeSocket from onStop or after a
     * failed connect attempt.
     */
    public static BluetoothSocket mBluetoothSocket;
    static String reasonMessage;
    /**
     * Snapshot of QR_Result taken when the search box opens. searchOrderByCustomer filters from it
     * back into QR_Result, so clearing it, as reloadData does, leaves a later search nothing to
     * match.
     */
    public static ArrayList<QuoteRequest> QR_ResultTemp;
    /**
     * Set to the most recently created instance in onCreate, so the static MyAlertDialogFragment
     * can call doPositiveClick and doNegativeClick without holding a listener.
     */
    public static OfflineOrderActivity orderList;
    /**
     * Request code for the system prompt that enables Bluetooth. A RESULT_OK return makes
     * onActivityResult open DeviceListActivity so a printer can be picked.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQ_CODE = 1;
    /**
     * Rows currently shown in the grid. OrdersAdapter reads this field on every call, so any code
     * that replaces or mutates it must follow up with notifyDataSetChanged or a fresh load.
     */
    public ArrayList<QuoteRequest> QR_Result;
    public ArrayList<QuoteRequest> QR_Result_Orig;
    private GridView listView;
    public String SELECTED_TAB = "Ordered";
    SharedPreferences myPrefs;
    /**
     * Created in onCreate before init runs, because the LoadOrders task started inside init
     * attaches this adapter in onPostExecute.
     */
    public OrdersAdapter mOrderAdapter = null;
    private TextView mTVNoItem, mTotalOrderAmountTv, mTotalQtyTv;
    private EditText mEDTSearch;
    private Menu mMenu;
    String selectedUserName;
    String selectedUserCity;
    String selectedUserCompany;
    Notification notifyDetails;
    private NotificationManager mNotificationManager;
    /**
     * Status text of the last tapped row, copied from the row's status view. QuoteDetailsLoader
     * sends "Stock Replied" orders to the stock reply screen and every other status to the offline
     * cart editor.
     */
    private String selectedStatus = "Ordered";
    /**
     * Guards the swipe-to-refresh so a second pull doesn't start another load while one is
     * running; LoadOrders.onPostExecute clears it.
     */
    private boolean isRefreshing = false;

    /**
     * This handler is used to update the progress messages
     **/
    @SuppressLint("HandlerLeak")
    static Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A total of 111111 in the message data is treated as an interrupted run and only
            // changes the message text. Every other message is a normal step, and both kinds still
            // advance the bar below.
            if (msg.getData().getInt("total") == 111111) {
                if (syncType.equalsIgnoreCase("data")) {
                    dialog.setMessage("Caching Interrupted for : " + AppProperty.selCat
                            + "\n");
                } else {
                    dialog.setMessage("Syncing Interrupted\n");
                }
            } else {
                if (syncType.equalsIgnoreCase("data")) {
                    dialog.setTitle("Caching for " + AppProperty.selCat
                            + " in progress");
                } else {
                    dialog.setTitle("Syncing of Orders in progress");
                }
                dialog.setMessage("\nPlease Wait...This process may take several minutes.");
            }

            // Steps the bar by AppProperty.increment, which syncPendingOrders sets to 1, against a
            // max equal to the order count. For example, with 4 orders the fourth message brings
            // progress to 4, and 4 >= 4 closes the dialog.
            dialog.incrementProgressBy(AppProperty.increment);

            if (dialog.getProgress() >= dialog.getMax()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Confirmation dialog whose title, icon, message and button labels travel in the arguments
     * Bundle, so they survive the fragment being recreated. Its buttons reach the activity through
     * the static orderList reference.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        /**
         * title and icon are resource ids, and the texts are plain strings. bleft labels the
         * negative button and bright labels the positive button.
         */
        public static MyAlertDialogFragment newInstance(int title, int icon,
                                                        String message, String bleft, String bright) {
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

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            int icon = getArguments().getInt("icon");
            String message = getArguments().getString("message");
            String bleft = getArguments().getString("bleft");
            String bright = getArguments().getString("bright");
            AlertDialog.Builder alert;
            // The Material light dialog theme exists only from Lollipop on, so older versions fall
            // back to the default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                alert = new AlertDialog.Builder(getActivity());
            }
            return alert
                    .setIcon(icon)
                    .setTitle(title)
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(bright,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Positive answer goes to doPositiveClick, which starts
                                    // DeleteOrders when a connection is available and shows the
                                    // socket error otherwise.
                                    OfflineOrderActivity.orderList
                                            .doPositiveClick();
                                }
                            })
                    .setNegativeButton(bleft,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Negative answer goes to doNegativeClick, which does nothing,
                                    // so the dialog just closes.
                                    OfflineOrderActivity.orderList
                                            .doNegativeClick();
                                }
                            }).create();
        }
    }

    /**
     * Shared helper used here for connectivity checks, the server calls that send, cancel or
     * delete orders, font setup and on-screen messages.
     */
    WebServices wsObj = new WebServices();
    /**
     * Either "All" or "Single". The sync-all menu item and the row sync button set it before
     * syncOfflineOrders, and SyncOrders.onPostExecute picks the path from it.
     */
    String syncAll = "All";
    /**
     * Null on devices without Bluetooth. scanCode checks for this before any Bluetooth call.
     */
    private BluetoothAdapter mBluetoothAdapter;

    private UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Printer resolved in connectBluetooth from the saved address and read by run() on the connect
     * thread.
     */
    BluetoothDevice mBluetoothDevice;

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the dialog, the toast and the menu. run() sends a message here only after the socket
     * connects.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Closes the "Connecting..." dialog that connectBluetooth opened.
            mBluetoothConnectProgressDialog.dismiss();
            Toast.makeText(OfflineOrderActivity.this, "Device Connected",
                    Toast.LENGTH_SHORT).show();
            // mMenu is set in onCreateOptionsMenu; swapping the icon marks the printer as
            // connected.
            mMenu.findItem(R.id.item_bluetooth).setIcon(
                    R.drawable.ic_action_bluetooth_connected);
        }
    };
    /**
     * Index into QR_Result of the last tapped row. QuoteDetailsLoader reads it after its
     * background step to pick the order it opens or prints.
     */
    private int selectedPOS = 0;
    private String mCurrency = "";
    private ProgressDialog mProgressDialog;
    private boolean mailSent = false;
    private EditText mFromEdt, mToEdt;
    private DatePickerDialog mFromDatePickerDialog;
    private DatePickerDialog mToDatePickerDialog;
    /**
     * True while multi-select mode is on. In that mode row taps toggle selection instead of
     * opening the order, and the menu shows delete-all and select-all in place of sync-all.
     */
    private boolean mOrderSelected = false;
    /**
     * PO numbers of the selected rows. Additions are guarded by contains so each number appears
     * once, and removal goes through indexOf so the value is removed, not an index.
     */
    private ArrayList<Integer> mSelectedOrders = new ArrayList<>();
    private LinearLayout mTotalAmtLayout;
    private double mTotalAmount = 0.0;
    /**
     * Added into every total that updateCalculationGST computes, as is taxTotal below. Neither is
     * assigned anywhere in this class, so each contributes 0.0.
     */
    private double shippingAmt = 0.0;
    private double taxTotal = 0.0;
    private Spinner mOfflineSpn;
    private ProgressBar mProgressIndicator;
    /**
     * Set by the row print button outside selection mode. It makes QuoteDetailsLoader build a
     * receipt instead of opening the editor, and the loader resets it afterwards.
     */
    private boolean isPrint = false;
    /**
     * Tracks the select-all toggle so the menu title switches between select-all and
     * remove-selection.
     */
    private boolean mSelectAll = false;
    /**
     * Products parsed for the receipt being built. getPrintTextNextaurant clears it and fills it
     * through addProductDetails, then matches order lines against it by product id.
     */
    private ArrayList<OfflineItem> mAllproductArrayList;
    /**
     * Quantity total recomputed by getTotalOrderAmount and shown next to the amount total after
     * each load.
     */
    private int mTotalQty = 0;
    private Context mContext;
    private SwipeRefreshLayout refreshLayout;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_order);
        // Stored before init so that dialog callbacks started from here already reach this
        // instance.
        orderList = this;
        // The adapter must exist before init, since LoadOrders, started inside init, calls
        // setAdapter with it in onPostExecute.
        mOrderAdapter = new OrdersAdapter();
        mContext = this;
        init();
    }

    private void init() {
        // New, empty search snapshot. The field is static, so this also drops rows left over from
        // an earlier instance.
        QR_ResultTemp = new ArrayList<>();
        openDB();
        myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        // When the app configuration forbids screenshots, FLAG_SECURE blocks screen capture of
        // this window and blanks it in the recent-apps view.
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Failures while setting the task icon and color are only logged, so the screen still
            // opens.
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setFont();
        productArrayList = new ArrayList<>();
        mAllproductArrayList = new ArrayList<>();
        mEDTSearch = (EditText) findViewById(R.id.search);
        // The search box stays hidden until the search menu item reveals it.
        mEDTSearch.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mFromEdt = (EditText) findViewById(R.id.from_edt);
        mToEdt = (EditText) findViewById(R.id.to_edt);
        mOfflineSpn = (Spinner) findViewById(R.id.offline_status_filter_spn);
        // The date fields can't take focus but stay clickable, so a tap reaches onClick and opens
        // a date picker instead of the keyboard.
        mFromEdt.setFocusable(false);
        mToEdt.setFocusable(false);
        mFromEdt.setClickable(true);
        mToEdt.setClickable(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Offline Orders");
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
        // Tints the back arrow with the action bar text color before it is set as the up
        // indicator.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        QR_Result = new ArrayList<>();
        // Both calls attach listeners to the search and date fields, so they must run after those
        // views are looked up above.
        getSearch();
        setDateTimeField();

        listView = (GridView) findViewById(R.id.main_gv1);
        mTVNoItem = (TextView) findViewById(R.id.tv_no_item);
        mTotalOrderAmountTv = (TextView) findViewById(R.id.totalamount_tv);
        mTotalQtyTv = (TextView) findViewById(R.id.total_quantity_tv);
        mTotalAmtLayout = (LinearLayout) findViewById(R.id.total_amount_lyt);
        mProgressIndicator = (ProgressBar) findViewById(R.id.loading);
        // Tints the loading spinner by combining ClientConfig.indicatorColor with the app theme
        // color in a LightingColorFilter.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(ClientConfig.indicatorColor, ContextCompat.getColor(mContext, R.color.app_theme)));

        // Picks the currency prefix for row amounts by case-insensitive match. For example, "inr"
        // gives R.string.Rs, a value equal to R.string.code_hash gives R.string.code_sign, and
        // anything else gives R.string.USD.
        if ((AppProperty.buyerCurrencySymbol).equalsIgnoreCase("INR")) {
            mCurrency = getString(R.string.Rs);
        } else if ((AppProperty.buyerCurrencySymbol).equalsIgnoreCase(getString(R.string.code_hash))) {
            mCurrency = getString(R.string.code_sign);
        } else {
            mCurrency = getString(R.string.USD);
        }
        // Starts before refreshLayout is assigned below. This works because onPostExecute, which
        // uses refreshLayout, runs later on the main thread, after init has returned.
        new LoadOrders().execute();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores pulls made while a load is still running, so only one LoadOrders task
                // runs from swipes at a time.
                if (!isRefreshing) {
                    isRefreshing = true;
                    refreshLayout.setRefreshing(true);
                    new LoadOrders().execute();
                }
            }
        });
        // The total bar shows only with the POS feature. getTotalOrderAmount decides again after
        // each load, taking showPrice into account as well.
        if (Util.hasFeatureShow(getString(R.string.is_pos))) {
            mTotalAmtLayout.setVisibility(View.VISIBLE);
        } else {
            mTotalAmtLayout.setVisibility(View.GONE);
        }

        /*
         * On Order status selection
         */
        mOfflineSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any change of status reloads from the database. A Spinner normally also reports
                // its initial selection after the first layout, which adds one more load at
                // startup.
                new LoadOrders().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The StickerOne print popup is built only when the app has the print feature; otherwise
        // actPopUp stays null.
        if (UILApplication.getAppFeatures().isHas_print()) {
            actPopUp = new StickerOne(this, new ActionPrintListner() {
                @Override
                public void onPrint() {
                    // Each popup callback hides the soft keyboard for whatever view has focus in
                    // the popup, so it doesn't stay open after the popup's actions.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = actPopUp.getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                }

                @Override
                public void onDone(String mobile) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = actPopUp.getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    // Finishing the popup clears the header, body and footer receipt texts in
                    // AppProperty, so the next print starts empty.
                    clearPrinterText();
                    actPopUp.dismiss();
                }

                @Override
                public void onCancel() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = actPopUp.getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    actPopUp.dismiss();
                }

                @Override
                public void onConnectPrinter(boolean isConnected) {
                    // Without a saved printer address the user picks one in DeviceListActivity;
                    // with one, the app connects straight away.
                    if (PreferenceManager.getPreference(OfflineOrderActivity.this, "buletoothaddress").isEmpty()) {
                        ListPairedDevices();
                        Intent connectIntent = new Intent(OfflineOrderActivity.this, DeviceListActivity.class);
                        startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        connectBluetooth();
                    }
                }
            });
            // Not cancellable, so the popup closes only through onDone or onCancel.
            actPopUp.setCancelable(false);
        }
    }

    private void getSearch() {

        mEDTSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed and lower-cased before matching; for example, typing " Acme
                // " searches for "acme".
                searchOrderByCustomer(s.toString().trim().toLowerCase());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private DatabaseHelper dbHelper;

    /**
     * Database methods
     **/
    public void openDB() {
        // Uses the application context, so the helper doesn't keep this activity alive. It is
        // called before most database uses in this class, and each call creates a new
        // DatabaseHelper.
        dbHelper = new DatabaseHelper(UILApplication.getAppContext());
    }

    /**
     * Rebuilds QR_Result in place from the QR_ResultTemp snapshot. Each order becomes "company -
     * name - phone - PO" and is kept if its lower-cased text contains the query; for example,
     * "trad" matches "Acme Traders - Buyer - 555 - 12".
     */
    private void searchOrderByCustomer(String searchQry) {
        QR_Result.clear();
        if (!searchQry.isEmpty()) {
            for (int i = 0; i < QR_ResultTemp.size(); i++) {
                QuoteRequest quoteRequest = QR_ResultTemp.get(i);
                String s = quoteRequest.getRequestorCompanyName() + " - " + quoteRequest.getRequestorName()
                        + " - " + quoteRequest.getRequestorPhone() + " - " + quoteRequest.getPoNumber();
                if (s.toLowerCase().contains(searchQry)) {
                    QR_Result.add(quoteRequest);
                }
            }
        } else {
            // An empty query restores every row in the snapshot.
            QR_Result.addAll(QR_ResultTemp);
        }
        // The adapter reads QR_Result directly, so a notify is enough to redraw the filtered rows.
        mOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Setting Font Style
     **/
    private void setFont() {
        // Loads the font from the asset path in AppProperty.fontStyle and applies it across the
        // main layout. A missing asset is caught and logged, leaving the default font.
        try {
            Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) findViewById(R.id.mymainlayout);
            wsObj.setFont(root, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs again on every invalidateOptionsMenu. Selection mode shows delete-all and select-all
     * and hides sync-all, and normal mode does the reverse. Delete always starts hidden and search
     * visible, and the search box is hidden, though its text is left as it was.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_offline_orderlist, menu);
        // Kept so onOptionsItemSelected and mHandler can reach menu items later.
        mMenu = menu;
        MenuItem menuItem_delete = mMenu.findItem(R.id.item_delete);
        MenuItem menuItem_search = mMenu.findItem(R.id.item_search);
        MenuItem menuItem_syncAll = mMenu.findItem(R.id.item_sync_all);
        MenuItem menuItem_delete_all = mMenu.findItem(R.id.item_delete_all);
        MenuItem menuItem_select_all = mMenu.findItem(R.id.item_select_all);
        menuItem_delete.setVisible(false);
        menuItem_search.setVisible(true);

        mEDTSearch.setVisibility(View.GONE);

        if (mOrderSelected) {
            menuItem_syncAll.setVisible(false);
            menuItem_delete_all.setVisible(true);
            menuItem_select_all.setVisible(true);
        } else {
            menuItem_syncAll.setVisible(true);
            menuItem_delete_all.setVisible(false);
            menuItem_select_all.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        MenuItem menuItem_delete = mMenu.findItem(R.id.item_delete);
        MenuItem menuItem_search = mMenu.findItem(R.id.item_search);
        MenuItem menuItem_select_all = mMenu.findItem(R.id.item_select_all);
        switch (id) {
            case R.id.item_backup:
                // Backup needs a connection; without one, the no-connection message is shown
                // instead.
                if (!wsObj.isOnline()) {
                    wsObj.displayMessage(listView, MessageList.msgNoInternetConn, 0);
                } else {
                    Util.backupData();
                }
                break;
            // Acts as the close-search button. Clearing the text fires onTextChanged with an empty
            // query, which restores the full snapshot, before the box and keyboard are hidden.
            case R.id.item_delete:
                item.setVisible(false);
                menuItem_search.setVisible(true);
                mEDTSearch.setText("");
                mEDTSearch.setVisibility(View.GONE);
                Util.hideKeyboard(this);
                break;
            case R.id.item_sync_all:
                syncAll = "All";
                syncOfflineOrders();
                break;
            // Deletes each selected PO from the local database, then leaves selection mode,
            // rebuilds the menu and reloads. With an empty selection nothing happens.
            case R.id.item_delete_all:
                if (mSelectedOrders != null && mSelectedOrders.size() != 0) {
                    for (Integer poNumber : mSelectedOrders) {
                        openDB();
                        dbHelper.DeleteOrderData("" + poNumber);
                    }
                    wsObj.displayMessage(toolbar, "Delete Order Successfully", 0);
                    mSelectedOrders.clear();
                    mOrderSelected = false;
                    mSelectAll = false;
                    invalidateOptionsMenu();
                    reloadData();
                }
                break;
            case R.id.item_select_all:
                // Flips between selecting every shown row and clearing every row. The PO list is
                // rebuilt from QR_Result, so only rows visible under the current filters get
                // selected.
                mSelectAll = !mSelectAll;
                if (mSelectAll) {
                    menuItem_select_all.setTitle(R.string.remove_selection);
                } else {
                    menuItem_select_all.setTitle(getString(R.string.select_all));
                }
                int i;
                mSelectedOrders.clear();
                for (i = 0; i < QR_Result.size(); i++) {
                    if (mSelectAll) {
                        mSelectedOrders.add(QR_Result.get(i).getPoNumber());
                    }

                    QR_Result.get(i).setSelected(mSelectAll);
                }
                // Clearing the selection also ends selection mode, so the menu switches back to
                // sync-all.
                if (mSelectedOrders.size() == 0) {
                    mOrderSelected = false;
                    invalidateOptionsMenu();
                }
                mOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.item_search:
                // Snapshots the currently loaded rows before the box appears, so the search only
                // narrows what the status and date filters already loaded.
                QR_ResultTemp.clear();
                QR_ResultTemp.addAll(QR_Result);
                item.setVisible(false);
                mEDTSearch.setVisibility(View.VISIBLE);
                menuItem_delete.setVisible(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialog(String message, int icon, String bLeft, String bRight) {
        // The dialog title is always R.string.confirm; the caller supplies the message, the icon
        // and both button labels.
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.confirm, icon, message, bLeft, bRight);
        newFragment.show(getFragmentManager(), "dialog");
    }

    public void doPositiveClick() {
        // Deleting on the server needs a connection; without one, the socket error for REQ_CODE is
        // shown on the grid.
        if (wsObj.isInternetOn()) {
            new DeleteOrders().execute();
        } else {
            CommonUtils.showSockerError(REQ_CODE, listView);
        }
    }

    public void doNegativeClick() {
    }

    /**
     * Handles results for REQ_CODE, Bluetooth enabling and Epson printing. REQ_CODE and
     * REQUEST_CONNECT_DEVICE are both 1, so a return from the device list also lands in the
     * REQ_CODE branch. Every handled result ends in reloadData().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE) {
            // Result code 10 from the order screen starts CancelOrders. Any REQ_CODE return then
            // falls through to the reload below.
            if (resultCode == 10) {
                new CancelOrders().execute();
            } else if (resultCode == 999 && data != null) {
                Bundle bundle = data.getExtras();
                try {
                    boolean reload = bundle.getBoolean("reload");
                    String status = bundle.getString("status");

                    if (reload && (status == null || status.equals(""))) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            reloadData();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            // Once Bluetooth is on, the user is sent to pick a printer, since scanCode cleared the
            // saved address before asking.
            ListPairedDevices();
            Intent connectIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
            reloadData();
        } else if (requestCode == UserDetailsFragment.EPSON_REQUEST
                && resultCode == RESULT_OK) {
            if (data != null && resultCode == RESULT_OK) {
                clearPrinterText();
            }
            reloadData();
        }
    }

    public void syncOfflineOrders() {
        // syncType is set before any task starts, so progressHandler and the start notification
        // pick the order texts.
        syncType = "order";
        try {
            if (wsObj.isOnline()) {
                new SyncOrders().execute();
            } else {
                wsObj.displayMessage(toolbar, MessageList.msgNoInternetConn, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the date pickers of the date filter
     **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_edt:
                mFromDatePickerDialog.show();
                break;
            case R.id.to_edt:
                mToDatePickerDialog.show();
                break;
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------

    /**
     * Load Orders depending on the status
     **/
    public class LoadOrders extends AsyncTask<String, Void, ArrayList<QuoteRequest>> {
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<QuoteRequest> doInBackground(String... params) {
            // The status label chosen in the spinner, for example "Ordered", is the filter passed
            // to GetPendingOrderData.
            openDB();
            return dbHelper.GetPendingOrderData(mOfflineSpn.getSelectedItem().toString());
        }

        @Override
        protected void onPostExecute(ArrayList<QuoteRequest> result) {
            super.onPostExecute(result);
            // The rows are copied into a local list, so the filtering below doesn't change the
            // list the database helper returned.
            ArrayList<QuoteRequest> quoteRequests = new ArrayList<>();
            quoteRequests.addAll(result);
            try {
                // Cleared in place rather than replaced, because the adapter reads whatever list
                // the field holds at draw time.
                if (QR_Result != null) {
                    QR_Result.clear();
                } else {
                    QR_Result = new ArrayList<>();
                }

                if ((quoteRequests).size() > 0) {
                    // Date filtering applies only when both From and To are filled. Orders are
                    // kept when their parsed request date equals or falls after From and equals or
                    // falls before To, so both bounds are inclusive.
                    if (!mFromEdt.getText().toString().trim().isEmpty()
                            && !mToEdt.getText().toString().trim().isEmpty()) {
                        Date from = Util.getDateParse(mFromEdt.getText().toString());
                        Date to = Util.getDateParse(mToEdt.getText().toString());
                        for (int i = 0; i < (quoteRequests).size(); i++) {
                            Date orderDate = Util.getDateTimeParse(quoteRequests.get(i)
                                    .getRequestDate());
                            if ((orderDate.equals(from) || orderDate.after(from))
                                    && (orderDate.equals(to) || orderDate.before(to))) {
                                QR_Result.add(quoteRequests.get(i));
                            }
                        }
                        // When every row falls outside the range, the "no item" text replaces the
                        // grid.
                        if (QR_Result.size() == 0) {
                            mTVNoItem.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            mTVNoItem.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without a full date range, every row for the chosen status is shown.
                        QR_Result.addAll(quoteRequests);
                        mTVNoItem.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTVNoItem.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTVNoItem.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            // The same adapter is attached again on each load, which resets the grid to the
            // current QR_Result.
            listView.setAdapter(mOrderAdapter);
            mOrderAdapter.notifyDataSetChanged();
            mProgressIndicator.setVisibility(View.GONE);
            listView.requestLayout();

            // Clearing the flag and the spinner lets the next swipe start a new load.
            isRefreshing = false;
            refreshLayout.setRefreshing(false);

            // Totals are computed only after QR_Result is final, because getTotalOrderAmount walks
            // it and also sets mTotalQty, which the next line reads.
            mTotalOrderAmountTv.setText(getTotalOrderAmount());
            mTotalQtyTv.setText(String.valueOf(mTotalQty));
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------

    /**
     * Adapter for displaying information:QR_Results
     */
    public class OrdersAdapter extends BaseAdapter {

        public OrdersAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the live QR_Result field, so the count follows reloadData replacing the list.
            return QR_Result.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows don't go through getItem; every row reads QR_Result by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and sets the font only for new views, since recycled views already carry
            // the font and the holder.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.offline_order_list_rows, parent, false);
                try {
                    Typeface mFont = Typeface.createFromAsset(UILApplication
                            .getAppContext().getAssets(), AppProperty.fontStyle);
                    ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
                    wsObj.setFont(root, mFont);
                } catch (Exception e) {
                }
                holder = new ViewHolder();
                assert view != null;
                holder.customeName = (TextView) view.findViewById(R.id.tv_customer_name);
                holder.companyName = (TextView) view.findViewById(R.id.tv_company_name);
                holder.mobileNumber = (TextView) view.findViewById(R.id.tv_mobile_number);
                holder.orderno = (TextView) view.findViewById(R.id.tv_orders_no);
                holder.totalqty = (TextView) view.findViewById(R.id.tv_total_qty);
                holder.totalamt = (TextView) view.findViewById(R.id.tv_total_amt);
                holder.date = (TextView) view.findViewById(R.id.tv_date);
                holder.status = (TextView) view.findViewById(R.id.tv_status);
                holder.mPrintLyt = (MaterialRippleLayout) view
                        .findViewById(R.id.print_lyt);
                holder.printOrder = (ImageButton) view
                        .findViewById(R.id.ib_print_order);
                holder.layout = (LinearLayout) view.findViewById(R.id.mylayout);
                holder.amt_lyt = (LinearLayout) view.findViewById(R.id.amt_lyt);
                holder.lytDetails = (LinearLayout) view.findViewById(R.id.lytDetails);
                holder.btnDeleteOrder = (ImageButton) view.findViewById(R.id.delete_order);
                holder.sync_order = (ImageButton) view.findViewById(R.id.ib_sync_order);
                holder.orderLyt = (FrameLayout) view.findViewById(R.id.order_layout);
                holder.selectionLyt = (FrameLayout) view.findViewById(R.id.selected_layout);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The print button area is shown only when the POS feature is on.
            if (Util.hasFeatureShow(getString(R.string.is_pos))) {
                holder.mPrintLyt.setVisibility(View.VISIBLE);
            }
            try {
                holder.orderno.setText(String.format("%d", QR_Result.get(position).getPoNumber()));
                holder.totalqty.setText(String.format("%d", QR_Result.get(position).getTotalQty()));

                holder.customeName.setText(QR_Result.get(position).getRequestorName());
                holder.companyName.setText(QR_Result.get(position).getRequestorCompanyName());
                holder.mobileNumber.setText(QR_Result.get(position).getRequestorPhone());
                // Amounts appear only when prices are shown. buyerPriceType "1" to "7" picks which
                // of the seven total columns is formatted first.
                if (AppProperty.showPrice) {
                    holder.amt_lyt.setVisibility(View.VISIBLE);
                    if (AppProperty.buyerPriceType.equalsIgnoreCase("1")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency,
                                QR_Result.get(position).getTotalAmt1()));
                    } else if (AppProperty.buyerPriceType.equalsIgnoreCase("2")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt2()));
                    } else if (AppProperty.buyerPriceType.equalsIgnoreCase("3")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt3()));
                    } else if (AppProperty.buyerPriceType.equalsIgnoreCase("4")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt4()));
                    } else if (AppProperty.buyerPriceType.equalsIgnoreCase("5")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt5()));
                    } else if (AppProperty.buyerPriceType.equalsIgnoreCase("6")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt6()));
                    } else if (AppProperty.buyerPriceType.equalsIgnoreCase("7")) {
                        holder.totalamt.setText(String.format("%s%.2f", mCurrency, QR_Result.get(position).getTotalAmt7()));
                    }
                    // Replaces the text set above with updateCalculationGST applied to
                    // getTotalAmt1, rounded to a whole number and shown with two decimals. For
                    // example, 1088.4 becomes 1088.00 after the symbol from
                    // Util.addCurrencySymbol.
                    double totalAmt = updateCalculationGST(position, QR_Result.get(position).getTotalAmt1());
                    totalAmt = Math.round(totalAmt);
                    holder.totalamt.setText(String.format("%s%.2f", Util.addCurrencySymbol(), totalAmt));
                } else {
                    holder.amt_lyt.setVisibility(View.GONE);
                }

                // The overlay marks selected rows. It is set on every bind because recycled views
                // keep the previous row's state.
                if (QR_Result.get(position).isSelected()) {
                    holder.selectionLyt.setVisibility(View.VISIBLE);
                } else {
                    holder.selectionLyt.setVisibility(View.GONE);
                }

                holder.date.setText(QR_Result.get(position).getRequestDate());

                holder.status.setText(QR_Result.get(position).getStatus());

                // Status labels are matched case-insensitively to a color. "Processing" shares the
                // Packing color, and any unlisted status gets order_default.
                if (QR_Result.get(position).getStatus().equalsIgnoreCase("NEW")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_New));

                } else if (QR_Result.get(position).getStatus().equalsIgnoreCase("Ready for dispatch")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Readyfordispatch));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Dispatched")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Dispatched));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Shipped")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Shipped));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("In-Transit")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_InTransit));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Exchange")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Exchange));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Stock Requested")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_StockRequested));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Sampling")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Sampling));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Sent")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Sent));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("ReScheduled")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_ReScheduled));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Cancelled")) {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Cancelled));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Deleted")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Deleted));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Ordered")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Ordered));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Approved")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Approved));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Pending")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Pending));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Delivered")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Delivered));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Client Deleted")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_ClientDeleted));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Packing")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Packing));

                } else if (QR_Result.get(position).getStatus()
                        .equalsIgnoreCase("Processing")) {
                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_Packing));
                } else {

                    holder.status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_default));
                }

                // Stores this row's quote id and PO number in AppProperty before asking, because
                // deleteOrdersAlert deletes by AppProperty.selPONumber.
                holder.btnDeleteOrder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        deleteOrdersAlert(position);
                    }
                });

                // Listeners are recreated on every bind and capture this position and holder, so a
                // recycled view always acts on the row it currently shows.
                final ViewHolder finalHolder = holder;
                // To print order bill
                holder.printOrder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside selection mode this tap prints: isPrint becomes true and the
                        // GST-adjusted total of getTotalAmt1 and the promo discount are staged in
                        // AppProperty for the receipt. Inside selection mode it toggles the row's
                        // selection instead.
                        selectedPOS = position;
                        isPrint = !mOrderSelected;
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        AppProperty.total_amount_print = "0";
                        AppProperty.total_amount_print = Util.formater.format(updateCalculationGST(position,QR_Result.get(position).getTotalAmt1()));
                        AppProperty.promoDiscount = QR_Result.get(position).getPromoDiscount();

                        if (!mOrderSelected) {
                            selectedUserName = QR_Result.get(position).getRequestorName();
                            selectedUserCity = QR_Result.get(position).getRequestorCity();
                            selectedUserCompany = QR_Result.get(position).getRequestorCompanyName();
                            selectedStatus = finalHolder.status.getText().toString();
                            new QuoteDetailsLoader().execute();
                        } else {
                            if (!mSelectedOrders.contains(AppProperty.selPONumber)) {
                                mSelectedOrders.add(AppProperty.selPONumber);
                                QR_Result.get(position).setSelected(true);
                            } else {
                                mSelectedOrders.remove(mSelectedOrders.indexOf(AppProperty.selPONumber));
                                QR_Result.get(position).setSelected(false);
                            }
                        }

                        // Removing the last selected row ends selection mode, and the menu is
                        // rebuilt to match.
                        if (mSelectedOrders.size() == 0) {
                            mOrderSelected = false;
                            invalidateOptionsMenu();
                        }
                        OrdersAdapter.this.notifyDataSetChanged();
                    }
                });

                final ViewHolder finalHolder1 = holder;
                holder.status.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as a details tap. isPrint is not touched here, so outside
                        // selection mode QuoteDetailsLoader opens the order editor.
                        selectedPOS = position;
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        if (!mOrderSelected) {
                            selectedUserName = QR_Result.get(position).getRequestorName();
                            selectedUserCity = QR_Result.get(position).getRequestorCity();
                            selectedUserCompany = QR_Result.get(position).getRequestorCompanyName();
                            selectedStatus = finalHolder1.status.getText().toString();
                            new QuoteDetailsLoader().execute();
                        } else {
                            if (!mSelectedOrders.contains(AppProperty.selPONumber)) {
                                mSelectedOrders.add(AppProperty.selPONumber);
                                QR_Result.get(position).setSelected(true);
                            } else {
                                mSelectedOrders.remove(mSelectedOrders.indexOf(AppProperty.selPONumber));
                                QR_Result.get(position).setSelected(false);
                            }
                        }

                        if (mSelectedOrders.size() == 0) {
                            mOrderSelected = false;
                            invalidateOptionsMenu();
                        }
                        OrdersAdapter.this.notifyDataSetChanged();
                    }
                });

                final ViewHolder finalHolder2 = holder;
                holder.lytDetails.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside selection mode the tap records the requestor and status for the
                        // editor and starts QuoteDetailsLoader. Inside it, the tap adds or removes
                        // this PO from the selection.
                        selectedPOS = position;
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        if (!mOrderSelected) {
                            selectedUserName = QR_Result.get(position).getRequestorName();
                            selectedUserCity = QR_Result.get(position).getRequestorCity();
                            selectedUserCompany = QR_Result.get(position).getRequestorCompanyName();
                            selectedStatus = finalHolder2.status.getText().toString();
                            new QuoteDetailsLoader().execute();
                        } else {
                            if (!mSelectedOrders.contains(AppProperty.selPONumber)) {
                                mSelectedOrders.add(AppProperty.selPONumber);
                                QR_Result.get(position).setSelected(true);
                            } else {
                                mSelectedOrders.remove(mSelectedOrders.indexOf(AppProperty.selPONumber));
                                QR_Result.get(position).setSelected(false);
                            }
                        }

                        if (mSelectedOrders.size() == 0) {
                            mOrderSelected = false;
                            invalidateOptionsMenu();
                        }
                        OrdersAdapter.this.notifyDataSetChanged();
                    }
                });

                holder.lytDetails.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press turns on selection mode and selects this row, adding its PO
                        // once, then rebuilds the menu to show the bulk actions.
                        selectedPOS = position;
                        AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                        AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                        mOrderSelected = true;
                        if (!mSelectedOrders.contains(AppProperty.selPONumber)) {
                            mSelectedOrders.add(AppProperty.selPONumber);
                        }
                        QR_Result.get(position).setSelected(true);
                        invalidateOptionsMenu();
                        OrdersAdapter.this.notifyDataSetChanged();
                        return false;
                    }
                });

                holder.sync_order.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single-order sending works only outside selection mode. It sets syncAll
                        // to "Single" and the AppProperty selection before syncOfflineOrders, so
                        // SyncSingleOrders can find this PO.
                        if (!mOrderSelected) {
                            if (wsObj.isInternetOn()) {
                                syncAll = "Single";
                                selectedPOS = position;
                                AppProperty.selPONumber = QR_Result.get(position).getPoNumber();
                                AppProperty.selQuoteId = QR_Result.get(position).getQuoteId();
                                syncOfflineOrders();
                            } else {
                                wsObj.displayMessage(toolbar,
                                        MessageList.msgNoInternetConn, 1);
                            }

                        }
                    }
                });
            } catch (Exception e) {
                // An exception while binding is logged and the view is returned as far as it was
                // filled.
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * ViewHolder Methods
     **/
    private class ViewHolder {

        public TextView customeName;
        public TextView companyName;
        public TextView mobileNumber;
        TextView orderno, totalqty, totalamt, date, status;
        public MaterialRippleLayout mPrintLyt;
        ImageButton printOrder;
        LinearLayout layout, amt_lyt, lytDetails;
        ImageButton btnDeleteOrder;
        ImageButton sync_order;
        FrameLayout orderLyt;
        /**
         * Overlay shown over rows whose QuoteRequest is marked selected.
         */
        FrameLayout selectionLyt;
    }

    // ----------------------------------------------------------------------------------------------------------------------------

    /**
     * Loader for opening or printing the selected order's details
     **/
    private class QuoteDetailsLoader extends AsyncTask<Void, Void, ArrayList<QuoteRequest>> {
        int userid = AppProperty.buyerUserID;
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is blocking and not cancellable; onPostExecute dismisses it at the
                // end, whatever the outcome.
                progressDialog = ProgressDialog.show(mContext,
                        "Loading Order Details", "Please Wait...", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CustomerListForOrders.selCustKey > 0) {
                userid = CustomerListForOrders.selCustKey;
            }
        }

        @Override
        protected ArrayList<QuoteRequest> doInBackground(Void... args) {
            openDB();
            // Reads DatabaseHelper.offlineOrderList; the chosen order itself is taken from
            // QR_Result at selectedPOS.
            return DatabaseHelper.offlineOrderList;
        }

        protected void onPostExecute(ArrayList<QuoteRequest> result) {
            super.onPostExecute(result);
            ArrayList<QuoteRequest> quoteRequests = new ArrayList<>();
            quoteRequests.addAll(result);
            try {
                if (result != null) {

                    // The order handed to the next screen or to the receipt is the QR_Result row
                    // at selectedPOS, stored in AppProperty.selectedQuoteDetails.
                    AppProperty.selectedQuoteDetails = QR_Result.get(selectedPOS);

                    if (!isPrint) {
                        Intent intent;

                        // "Stock Replied" orders open the stock reply screen without extras.
                        // Others open OfflineInputQueryCart with SELPOS set to the PO's index in
                        // DatabaseHelper.poNum (or -1 if absent) plus the requestor extras.
                        if (selectedStatus
                                .equalsIgnoreCase("Stock Replied")) {
                            intent = new Intent(mContext,
                                    InputQueryCartForStockReply.class);
                        } else {
                            intent = new Intent(mContext,
                                    OfflineInputQueryCart.class);
                            intent.putExtra("SELPOS", findSyncIndex(AppProperty.selPONumber));
                            intent.putExtra(SELECTED_USER_NAME, selectedUserName);
                            intent.putExtra(SELECTED_USER_CITY, selectedUserCity);
                            intent.putExtra(SELECTED_USER_COMPANY, selectedUserCompany);

                        }
                        // The screen returns to onActivityResult under REQ_CODE, which reloads the
                        // list and may start CancelOrders.
                        startActivityForResult(intent, REQ_CODE);
                        overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
                    } else {
                        // Reset first, so that later taps open the editor unless the print button
                        // is pressed again.
                        isPrint = false;
                        if (UILApplication.getAppFeatures().isHas_print()) {
                            String printerType = PreferenceManager.getPreference(mContext, "printer");
                            String printText = "";

                            // Earlier receipt text is cleared before the new parts are built.
                            clearPrinterText();
                            if (UILApplication.getAppFeatures().isHas_print()) {
                                printText = getPrintTextNextaurant(selectedPOS, AppProperty.total_amount_print, AppProperty.promoDiscount);
                            }


                            // The receipt is split into header, body and footer in AppProperty.
                            // The body and footer each start with a newline, and the Epson screen
                            // learns the order number and offline mode from the extras.
                            AppProperty.printTextHeader = getHeader();
                            AppProperty.printText = "\n" + printText;
                            AppProperty.printTextFooter = "\n" + getFooter();
                            Intent intent1 = new Intent(OfflineOrderActivity.this, EpsonPrintActivity.class);
                            intent1.putExtra("offline", true);
                            intent1.putExtra("orderNo", QR_Result.get(selectedPOS).getPoNumber());
                            // The EPSON_REQUEST result clears the receipt texts and reloads the
                            // list in onActivityResult.
                            startActivityForResult(intent1, UserDetailsFragment.EPSON_REQUEST);

                        }
                    }

                } else {
                    wsObj.displayMessage(toolbar,
                            "No Data Found for this Order", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wsObj.displayMessage(toolbar, "Error!!", 1);

            }

            progressDialog.dismiss();
        }

    }

    public void reloadData() {
        // Swaps in a new list and empties the search snapshot before the reload, so an open search
        // has to be reopened to filter the new rows.
        QR_Result = new ArrayList<>();
        QR_Result.clear();
        QR_ResultTemp.clear();
        new LoadOrders().execute();
    }

    // ----------------------------------------------------------------------------------------------------------------------------

    /**
     * Threads for Syncing Pending Orders
     **/
    public void threadingforOrderSync(final int max) {
        // Builds the static dialog with max set to the order count before the thread starts, since
        // the thread's progress messages step this dialog through progressHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(OfflineOrderActivity.this, android.R.style.Theme_Material_Light_Dialog);
        } else {
            dialog = new ProgressDialog(OfflineOrderActivity.this);
        }
        dialog.setCancelable(false);
        dialog.setTitle("Syncing Orders");
        dialog.setIcon(R.drawable.c_alert);
        // The message shows AppProperty.selOrderNum out of the total as it stands now.
        // syncPendingOrders updates that index per order, but only the handler changes the dialog
        // text afterwards.
        dialog.setMessage("Syncing Order Ref: Offline " + AppProperty.selOrderNum + "/" + max + ", Please Wait... ");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        dialog.setMax(max);
        dialog.show();
        // Sending happens on a plain thread so the network calls stay off the main thread while
        // the non-cancellable dialog is shown.
        Thread background = new Thread(new Runnable() {
            public void run() {
                syncPendingOrders();
            }
        });
        background.start();

    }

    public class SyncOrders extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared spinner dialog only if no other task's dialog is already up, so
            // dialogs don't stack.
            if (!isProgressShowing()) {
                showProgressDialogs("Syncing Orders", "Please Wait...");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                openDB();
                // The returned list is not kept; onPostExecute then works from DatabaseHelper's
                // static order lists.
                dbHelper.GetPendingOrderData(mOfflineSpn.getSelectedItem().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (syncAll.equalsIgnoreCase("All")) {
                    // For "All", getPendingData decides whether anything is left to send, and the
                    // progress max is DatabaseHelper.orderList's size.
                    if (dbHelper.getPendingData()) {
                        threadingforOrderSync(DatabaseHelper.orderList.size());
                        mOrderAdapter.notifyDataSetChanged();
                    } else {
                        wsObj.displayMessage(toolbar, "No Offline Orders Available to Sync", 2);
                    }
                } else {
                    // SyncSingleOrders.onPreExecute runs inside execute(); it sees this task's
                    // dialog still showing and shows none of its own, and the next line then
                    // closes the shared dialog.
                    new SyncSingleOrders().execute();
                }
                dissmissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one order. The tapped order is found in DatabaseHelper.orderList by its PO number,
     * through DatabaseHelper.poNum which holds the same orders in the same order.
     */
    public class SyncSingleOrders extends AsyncTask<String, Void, Integer> {

        public ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing()) {
                showProgressDialogs("Syncing Order", "Please Wait...");
            }

        }

        @Override
        protected Integer doInBackground(String... params) {
            int index = findSyncIndex(AppProperty.selPONumber);
            // A PO that isn't in DatabaseHelper.poNum yields 0, which onPostExecute reports as an
            // error.
            if (index < 0) {
                return 0;
            }
            // A positive return from createQuoteRequesttoSync counts as sent, as onPostExecute
            // checks.
            int req = wsObj.createQuoteRequesttoSync(DatabaseHelper.orderList
                    .get(index));

            return req;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            dissmissProgressDialog();
            // A socket exception flagged during the call takes priority and is reported with the
            // same error text as a failed send.
            if (!AppProperty.socketException) {

                if ((result) > 0) {
                    openDB();
                    // The PO is marked with the synced status string locally, then the list
                    // reloads so the row shows its new status.
                    dbHelper.UpdateOrderData("", ""
                                    + String.valueOf(AppProperty.selPONumber),
                            UILApplication.getAppContext()
                                    .getString(R.string.synced));
                    wsObj.displayMessage(toolbar,
                            "Orders Sent Successfully", 0);

                    reloadData();
                } else {
                    wsObj.displayMessage(toolbar, "Error Sending order", 0);

                }
            } else {
                wsObj.displayMessage(toolbar, "Error Sending order", 0);
            }
        }
    }

    /**
     * Returns the first index in DatabaseHelper.poNum whose text equals the PO number, or -1. For
     * example, with poNum holding 101 and 102, searching for 102 returns 1. Comparing as strings
     * keeps the match independent of the list's element type.
     */
    private int findSyncIndex(int poNumber) {
        for (int i = 0; i < DatabaseHelper.poNum.size(); i++) {
            if (String.valueOf(DatabaseHelper.poNum.get(i)).equals(String.valueOf(poNumber))) {
                return i;
            }
        }
        return -1;
    }

    public String getTotalOrderAmount() {
        // Sums the GST-adjusted totals of every shown row, using the column picked by
        // buyerPriceType, and adds up quantities into mTotalQty. For example, rows of 1088.4 and
        // 500.7 give 1589.1, which Math.round makes 1589 before Util.formater formats it.
        double totalAmount = 0;
        mTotalQty = 0;

        // Without showPrice or the POS feature the bar is hidden, and the result is the currency
        // symbol with a formatted 0 while mTotalQty stays 0.
        if (AppProperty.showPrice && Util.hasFeatureShow(getString(R.string.is_pos))) {
            mTotalAmtLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < QR_Result.size(); i++) {
                QuoteRequest quoteRequest = QR_Result.get(i);
                mTotalQty += quoteRequest.getTotalQty();
                if (AppProperty.buyerPriceType.equalsIgnoreCase("1")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt1());
                } else if (AppProperty.buyerPriceType.equalsIgnoreCase("2")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt2());
                } else if (AppProperty.buyerPriceType.equalsIgnoreCase("3")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt3());
                } else if (AppProperty.buyerPriceType.equalsIgnoreCase("4")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt4());
                } else if (AppProperty.buyerPriceType.equalsIgnoreCase("5")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt5());
                } else if (AppProperty.buyerPriceType.equalsIgnoreCase("6")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt6());
                } else if (AppProperty.buyerPriceType.equalsIgnoreCase("7")) {
                    totalAmount += updateCalculationGST(i, quoteRequest.getTotalAmt7());
                }
            }
        } else {
            mTotalAmtLayout.setVisibility(View.GONE);
        }

        return String.format("%s%s", Util.addCurrencySymbol(), Util.formater.format(Math.round(totalAmount)));
    }

    /**
     * Runs on the thread from threadingforOrderSync. It sends DatabaseHelper.orderList in order
     * and stops at the first failure; orders sent before the failure stay marked as synced.
     */
    public void syncPendingOrders() {
        try {
            boolean error = false;
            cachingstartnotify();

            int req = 0;
            openDB();
            // Each progress message then advances the static dialog by one order.
            AppProperty.increment = 1;

            for (int i = 0; i < DatabaseHelper.orderList.size(); i++) {

                // Connectivity is checked before every order, so losing the network mid-run stops
                // at the current order.
                if (!wsObj.isInternetOn()) {
                    dialog.dismiss();

                    wsObj.displayMessage(toolbar, MessageList.msgErrorinConn, 1);
                    error = true;
                    break;
                }

                // AppProperty.selOrderNum is set to the index of the order being sent.
                AppProperty.selOrderNum = i;

                // An order whose entry in DatabaseHelper.offlineOrderList already carries the
                // synced status counts as success without being sent again.
                if ((DatabaseHelper.offlineOrderList.get(i).getStatus())
                        .equalsIgnoreCase(UILApplication.getAppContext()
                                .getString(R.string.synced))) {
                    req = 1;
                } else {
                    req = wsObj
                            .createQuoteRequesttoSync(DatabaseHelper.orderList
                                    .get(i));
                }

                // A socket exception raised by the send aborts the run with an error step, even
                // before req is checked.
                if (AppProperty.socketException) {
                    MessageUpdater.errorMsg(progressHandler);
                    error = true;
                    break;
                }
                if (req > 0) {
                    // The success status is written under DatabaseHelper.poNum at the same index
                    // i, which relies on poNum lining up with orderList.
                    dbHelper.UpdateOrderData("",
                            "" + String.valueOf(DatabaseHelper.poNum.get(i)),
                            UILApplication.getAppContext().getString(
                                    R.string.synced));
                    MessageUpdater.messageUpdater(progressHandler);
                } else {
                    // A send that returns 0 or less stops the loop, so the remaining orders stay
                    // unsent.
                    MessageUpdater.errorMsg(progressHandler);
                    error = true;
                    break;
                }
            }
            // The end notification reports success only when neither a socket exception nor any
            // stop occurred.
            cachingclosenotify(error);

            // The activity closes only if the dialog is still up at this point, after a last
            // dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Notification triggers While syncing
     **/
    public void cachingstartnotify() {
        try {
            // Both notifications are built with MainActivity.activity as their context, not this
            // activity.
            mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyDetails = new Notification(R.drawable.c_notify, "Alert!!!",
                    System.currentTimeMillis());
            notifyDetails.defaults = Notification.DEFAULT_ALL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        CharSequence contentText;
        CharSequence contentTitle;

        // The texts depend on syncType: "order" announces sending orders, and any other value
        // announces caching.
        if (syncType.equals("order")) {
            contentText = "Please wait while your orders are sent. This may take some time.";
            contentTitle = "Sending Orders!!";

        } else {
            contentText = "Please wait while your data is being cached. This may take some time.";
            contentTitle = "Caching Process Started!!";
        }
        notifyDetails.vibrate = new long[]{1, 200};

        Intent notifyIntent = new Intent();
        // The content intent wraps an empty Intent and is usable once, so a tap only dismisses the
        // notification through auto-cancel.
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity,
                0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                MainActivity.activity);
        notifyDetails = builder.setContentIntent(intent)
                .setSmallIcon(R.drawable.c_notify)
                .setTicker("Caching Process Started!!")
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentTitle(contentTitle).setContentText(contentText)
                .build();

        // Posted under id 1; the end notification uses id 2, so both stay visible.
        mNotificationManager.notify(1, notifyDetails);
    }

    public void cachingclosenotify(boolean error) {
        try {
            mNotificationManager = (NotificationManager) MainActivity.activity.getSystemService(Context.NOTIFICATION_SERVICE);

            notifyDetails = new Notification(R.drawable.c_notify, "Alert!!!",
                    System.currentTimeMillis());
            notifyDetails.defaults = Notification.DEFAULT_ALL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        CharSequence contentText;
        CharSequence contentTitle;

        // Success texts need both no socket exception and no error from syncPendingOrders;
        // otherwise the notice says some orders may have been sent.
        if ((!AppProperty.socketException) && (!error)) {
            contentText = "Orders Sent Successfully!!";
            contentTitle = "Sending Orders Complete!!";
        } else {
            contentText = "Syncing Unsuccessfull, Some orders may have been Sent";
            contentTitle = "Sending Orders Complete!!";
        }

        notifyDetails.vibrate = new long[]{1, 200};

        Intent notifyIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(MainActivity.activity,
                0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                MainActivity.activity);
        notifyDetails = builder
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.c_notify)
                .setTicker("Caching Process Completed!!!")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentTitle(contentTitle)
                .setContentText(contentText).build();

        // Id 2 keeps this notice apart from the start notice posted under id 1.
        mNotificationManager.notify(2, notifyDetails);
    }

    /**
     * Show progress dialog
     *
     * @param titile Title of the Progress dialog
     * @param msg    Message to be shown in the progress dialog
     **/
    public void showProgressDialogs(String titile, String msg) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mProgressDialog = new ProgressDialog(MainActivity.activity, android.R.style.Theme_Material_Light_Dialog);
        } else {
            mProgressDialog = new ProgressDialog(MainActivity.activity);
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setTitle(titile);
        // Not cancellable, so only dissmissProgressDialog closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Dissmiss progress dialog
     **/
    public void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            // Nulling the field after dismissing makes isProgressShowing report false, so the next
            // task may show its own dialog.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Is progress dialog showing or not
     *
     * @return boolean ( True/ False )
     **/
    public boolean isProgressShowing() {
        // A null dialog counts as not showing.
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }

    public class CancelOrders extends AsyncTask<Void, Void, String> {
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

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A socket exception flagged during the call shows the socket error instead of
                // parsing the reply.
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(REQ_CODE, toolbar);
                } else {
                    if (result != null) {
                        // A reply containing "true" is a success and triggers a reload. One
                        // containing "false" but not "other" shows its third "|" field, for
                        // example "false|x|Already shipped" shows "Already shipped". Any other
                        // reply shows "Error!!", and a null reply shows nothing.
                        if ((result).contains("true")) {
                            wsObj.displayMessage(toolbar, "Order Cancelled Successfully!", 1);
                            new LoadOrders().execute();
                        } else if ((result).contains("false")
                                && !(result).contains("other")) {
                            try {
                                wsObj
                                        .displayMessage(toolbar, (result
                                                .split("\\|"))[2], 1);
                            } catch (Exception e) {
                                wsObj.displayMessage(toolbar, "Error!!", 1);

                            }
                        } else {
                            wsObj.displayMessage(toolbar, "Error!!", 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog is closed after the reply is handled, even when handling throws.
            dissmissProgressDialog();
        }
    }

    public class DeleteOrders extends AsyncTask<Void, Void, String> {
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

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closed before the reply is read, unlike CancelOrders, so the messages below show
            // without the dialog.
            dissmissProgressDialog();
            try {
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(REQ_CODE, toolbar);
                    dissmissProgressDialog();

                } else {
                    if (result != null) {
                        // Reply texts are read the same way as in CancelOrders, except that a null
                        // reply here also shows "Error!!".
                        if ((result).contains("true")) {
                            wsObj.displayMessage(toolbar,
                                    "Order Deleted Successfully!", 1);
                            new LoadOrders().execute();
                        } else if ((result).contains("false")
                                && !(result).contains("other")) {
                            try {
                                wsObj
                                        .displayMessage(toolbar,
                                                (result
                                                        .split("\\|"))[2], 1);
                            } catch (Exception e) {
                                wsObj.displayMessage(toolbar,
                                        "Error!!", 1);
                            }
                        } else {
                            wsObj.displayMessage(toolbar,
                                    "Error!!", 1);
                        }
                    } else {
                        wsObj.displayMessage(toolbar, "Error!!",
                                1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteOrdersAlert(int position) {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        alertDialog.setCancelable(false);
        String message = "This will delete the item from the order";
        String title = "Delete Item from order";
        alertDialog.setTitle(title);
        alertDialog
                .setMessage(message)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deletes only outside selection mode, and only the local row for
                                // AppProperty.selPONumber, which the row's delete button set.
                                // Nothing is sent to the server.
                                if (!mOrderSelected) {
                                    openDB();
                                    dbHelper.DeleteOrderData("" + AppProperty.selPONumber);
                                    wsObj.displayMessage(toolbar, "Delete Order Successfully", 0);
                                    reloadData();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(R.drawable.warrning).show();
    }


    /**
     * Empties the three AppProperty parts that make up a receipt, so old text can't leak into the
     * next print.
     */
    private static void clearPrinterText() {
        AppProperty.printText = "";
        AppProperty.printTextHeader = "";
        AppProperty.printTextFooter = "";
    }

    /**
     * Builds the receipt body for the order at position. Product names are looked up from cached
     * product XML for each line's category, then one line is written per product id, followed by
     * the totals block. The totals use the passed total and discount texts.
     */
    private String getPrintTextNextaurant(int position, String totalAmount, String discountAmount) {
        ArrayList<Integer> productIdList = new ArrayList<>();
        String printData = "";
        String UTF8_Encoding = "UTF-8";
        DecimalFormat decformater = new DecimalFormat("0.00");
        double printAmount = 0;
        int printItems = 0;
        // Item row columns: the name left-aligned to 24 characters, quantity right-aligned to 4,
        // "x", rate right-aligned to 6, "=", then the amount right-aligned to 8.
        String formatTitle = "%-24s %4s %-1s %6s %1s%8s";
        String format1 = "%-24s %4s %-1s %6s %1s%8s";
        // Totals rows put the label in the 14-wide fourth column and the value right-aligned to 8.
        // The round-off and GST variants narrow that column to 20 and 18.
        String format2 = "%-6s %-4s %-11s %-14s%-1s%8s";
        String formatroundoff = "%-6s %-4s %-5s %-20s%-1s%8s";
        String format2Gst = "%-6s %-4s %-5s %-18s%-1s%8s";
        // Rule line taken from a string resource with any asterisks removed before printing.
        String value = getString(R.string.underline_epson);
        value = value.replaceAll("\\*", "");
        printData = printData + "\n" + value + "\n" + String.format(formatTitle, "Particulars", "Qty", "x", "Rate", "=", "Amount\n");
        value = getString(R.string.underline_epson);
        value = value.replaceAll("\\*", "");
        printData = printData + value;
        try {
            ArrayList<QuoteDetails> quoteDetailsList = QR_Result.get(position).getQuoteDetails();
            // Products from an earlier receipt are dropped so matching only sees this order's
            // products.
            mAllproductArrayList.clear();
            for (int j = 0; j < quoteDetailsList.size(); j++) {
                QuoteDetails quoteDetails = quoteDetailsList.get(j);
                int categoryId = quoteDetails.getCatId();
                String result = "";

                // Lines with category id 9999 skip the product lookup, so nothing is parsed or
                // added for them in this step.
                if (categoryId != 9999) {
                    result = dbHelper
                            .GetProductData(categoryId);

                }

                if ((result != null && !(result).equals(""))) {
                    // The cached text for the category is parsed as a SOAP 1.1 envelope. Its body
                    // becomes resultSoap, and a parse failure is only logged.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    try {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                                result.getBytes());
                        XmlPullParser p = Xml.newPullParser();
                        p.setInput(inputStream, UTF8_Encoding);
                        envelope.parse(p);
                        resultSoap = (SoapObject) envelope.bodyIn;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int pid = quoteDetails.getPdId();
                    // Adds the parsed products to mAllproductArrayList for the matching pass
                    // below.
                    addProductDetails(resultSoap, pid);
                }
            }

            for (int j = 0; j < quoteDetailsList.size(); j++) {
                for (int k = 0; k < mAllproductArrayList.size(); k++) {
                    if (quoteDetailsList.get(j).getProductId() == mAllproductArrayList.get(k).getProductId()) {
                        // Prints each product id only once, at its first matching order line, even
                        // if several lines or products share that id.
                        if (!productIdList.contains(quoteDetailsList.get(j).getProductId())) {
                            productIdList.add(quoteDetailsList.get(j).getProductId());
                            String itemName;
                            // Names longer than 24 characters are cut to the first 22 plus "..", so
                            // they fit the 24-wide column.
                            if (mAllproductArrayList.get(k).getName().length() > 24) {
                                itemName = mAllproductArrayList.get(k).getName()
                                        .substring(0, 22)
                                        + "..";
                            } else {
                                itemName = mAllproductArrayList.get(k).getName();
                            }

                            double amount = 0;
                            double totalAmt = 0;
                            int qty = 0;
                            try {
                                qty = quoteDetailsList.get(j).getQuantity();
                                amount = quoteDetailsList.get(j).getPrice1();
                                // The line amount is getPrice1 times quantity, so price types
                                // other than 1 don't affect the receipt rows.
                                totalAmt = amount * qty;
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                            }

                            // For example, 3 of an item at 40 prints the name padded to 24, then "
                            // 3 x  40.00 =   120.00".
                            String printDoc = String.format(format1, itemName, qty,
                                    "x", String.valueOf(decformater.format(amount)),
                                    "=", decformater.format(totalAmt));
                            if ((quoteDetailsList.size() - j) != 0) {
                                printData = printData + "\n";
                            }

                            printData = printData + printDoc;
                            // Sub Total and the item count come from the printed rows, not from
                            // the order's stored totals.
                            printAmount = printAmount + totalAmt;
                            printItems = printItems + qty;

                        }
                    }
                }
            }
            // Currency symbols are stripped before parsing. A text that still doesn't parse throws
            // NumberFormatException, which skips the totals block.
            totalAmount = Util.removeCurrencySymbol(totalAmount);
            double promoDiscount = Double.parseDouble(Util.removeCurrencySymbol(discountAmount));
            double d = Double.parseDouble(totalAmount);
            d = (d * 5) / 100;
            String bottomDoct = String.format(format2, "Items:", Util.removeCurrencySymbol(String.valueOf(printItems)), "", "Sub Total", "=",
                    Util.removeCurrencySymbol(String.valueOf(Util.formater.format(printAmount))));

            // The CGST and SGST rows are fixed "(Inclusive) 2.5%" labels with no amount printed.
            String bottomCGst = String.format(format2Gst, "", "", "", "(Inclusive)CGST-2.5%", "", "");
            String bottomSGst = String.format(format2Gst, "", "", "", "(Inclusive)SGST-2.5%", "", "");
            // Net total is the sub total minus discount, rounded to a whole number, and RoundOff
            // shows the signed difference. For example, 245.60 prints RoundOff -0.40 and Net Total
            // 246.
            double payableAmount = printAmount - promoDiscount;
            double roundOff = Math.round(payableAmount);
            double roundOffDiff = payableAmount - roundOff;
            String bottomDoctRoundOffAmount = String.format(formatroundoff, "", "", "", "RoundOff(+/-)", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOffDiff))));
            String bottomDoctNetAmount = String.format(format2, "", "", "", "Net Total", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOff))));
            String bottomDoctPromo = String.format(format2, "", "", "", "Discount", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(promoDiscount))));
            String value1 = getString(R.string.underline_epson);
            value1 = value1.replaceAll("\\*", "");
            // Block order: rule, items and sub total, discount, CGST, SGST, round-off, net total.
            printData = printData + "\n" + value1 + "\n" + bottomDoct + "\n" + bottomDoctPromo + "\n" + bottomCGst + "\n" + bottomSGst + "\n" + bottomDoctRoundOffAmount + "\n" + bottomDoctNetAmount;
        } catch (NumberFormatException e) {
            // On a number format error the item lines built so far are still returned, without the
            // totals block.
            e.printStackTrace();
        }
        return printData;
    }

    private String getHeader() {
        // Header values default to ClientConfig. When the stored GST JSON parses to an object, the
        // seller company, address, email, contact and GSTIN replace them.
        String title = ClientConfig.brandName;
        String name = "";
        String address = ClientConfig.forcity;
        String mail = ClientConfig.email;
        String phone = ClientConfig.call;
        String vattinno = "";

        String format2 = "%6s %4s %11s %14s%1s%8s";
        String formataddress = "%6s %4s %11s %8s%1s%8s";
        String formatGst = "%6s %4s %11s %9s%1s%8s";
        String formatMail = "%6s %4s %11s %9s%1s%8s";
        String formatDate = "%6s %4s %11s %4s%1s%16s";
        GstData gstData = new Gson().fromJson(AppProperty.buyerGstData, GstData.class);

        if (gstData != null) {
            title = gstData.getSellerCompany();
            address = gstData.getSellerAddress().trim();
            mail = gstData.getSellerEmail();
            phone = gstData.getSellerContact();
            vattinno = gstData.getSellerGSTNo();
        }

        if (!title.isEmpty()) {
            // The title is right-aligned in a 14-wide column after 24 spaces of empty columns,
            // then followed by 9 spaces. For example, "Shop" starts after 34 spaces.
            title = String.format(format2, "", "", "", title, "", "");
        }
        if (!name.isEmpty()) {
            String.format(format2, "", "", name, "", "", "");
        }
        if (!address.isEmpty()) {
            // The address sits right-aligned in the 11-wide third column after 12 spaces, with 18
            // trailing spaces, and a longer address is not cut.
            address = String.format(formataddress, "", "", address, "", "", "");
        }
        if (!mail.isEmpty()) {
            String.format(formatGst, "", "", "", "", "", "");
        }
        if (!phone.isEmpty()) {
            String.format(formatMail, "", "", phone, "", "", "");
        }
        if (!vattinno.isEmpty()) {
            // The GSTIN text goes into the fourth column after 24 spaces. The header joins it to
            // the address without a newline, so both share one text line.
            vattinno = String.format(formatGst, "", "", "", "GSTIN:" + vattinno, "", "");
        }

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd/MM/yy HH:mm");
        String datetime = formatter.format(currentDate.getTime());
        if (!datetime.isEmpty()) {
            // The date is formatted "dd/MM/yy HH:mm" (14 characters, so it overflows its 11-wide
            // column unpadded). After 6 spaces comes "Bill No:" with the "ordernum" preference (0
            // when unset), right-aligned to 16.
            datetime = String.format(formatDate, "", "", datetime, "", "", "Bill No:" + (PreferenceManager.getUserIntPreference(this, "ordernum", 0)));
        }
        // Only the title, address, GSTIN and date lines make up the header; the email and phone
        // values are not included.
        String header = title + "\n" + address + vattinno + "\n" + datetime;

        return header;
    }

    private String getFooter() {
        // The footer text goes into the fourth column after 27 spaces of empty columns. Because
        // the text starts with a newline, those spaces end up on the line before the dashes.
        String format2 = "%-6s %-4s %-14s %-26s%-1s%9s";
        GstData gstData = new Gson().fromJson(AppProperty.buyerGstData, GstData.class);
        String footer = "\n--------------------------Visit again--------------------------";
        if (gstData != null) {
            // With GST data, the seller's footer text from getFooter1 sits between dash runs;
            // without it, a fixed "Visit again" line is used.
            footer = "\n-------------------" + gstData.getFooter1() + "------------------------";
        }


        return String.format(format2, "", "",
                "", footer,
                "", "");
    }

    /**
     * Print popup, created in init only when the app has the print feature, and null otherwise.
     */
    private StickerOne actPopUp;


    /**
     * Enables Bluetooth, picks a paired printer or connects to the saved one
     **/
    public void scanCode() {
        try {

            // A null adapter means the device has no Bluetooth, so only a toast is shown.
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "Your device does not support Bluetooth connectivity", Toast.LENGTH_SHORT).show();

            } else {
                // Asking to enable Bluetooth also clears the saved printer address, so after
                // enabling, onActivityResult sends the user to pick a printer again.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    PreferenceManager.setPreference(this, "buletoothaddress", "");


                } else {
                    // With Bluetooth on, the user picks a printer if none is saved; otherwise the
                    // app connects to the saved one.
                    if (PreferenceManager.getPreference(this, "buletoothaddress").isEmpty()) {
                        ListPairedDevices();
                        Intent connectIntent = new Intent(this, DeviceListActivity.class);
                        startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        connectBluetooth();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void ListPairedDevices() {
        // Only logs the name and address of each bonded device. The picking itself happens in
        // DeviceListActivity.
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter
                .getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
                Log.v("TAG",
                        "PairedDevices: " + mDevice.getName() + "  "
                                + mDevice.getAddress());

            }
        }
    }

    @Override
    public void run() {
        // Runs on the thread started by connectBluetooth, because opening the socket blocks.
        try {
            // The shared socket, which DocumentPrinter writes to.
            mBluetoothSocket = BlueToothConnectionService.connect(mBluetoothDevice.getAddress());
            // Signals mHandler, whose main-thread handler closes the dialog, shows the toast and
            // switches the menu icon.
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d("TAG", "CouldNotConnectToSocket", eConnectException);
            // On failure the socket is closed if one exists and the connecting dialog is closed;
            // the menu icon stays unchanged.
            closeSocket(mBluetoothSocket);
            if (mBluetoothConnectProgressDialog != null && mBluetoothConnectProgressDialog.isShowing()) {
                mBluetoothConnectProgressDialog.dismiss();
            }
        }
    }

    /**
     * "Connecting..." dialog shown while run() opens the socket.
     */
    private ProgressDialog mBluetoothConnectProgressDialog;

    private void connectBluetooth() {

        String bluetooth_address = PreferenceManager.getPreference(this, "buletoothaddress");
        // The saved address is also handed to JTProperty.deviceToPrint, even when it is empty.
        JTProperty.deviceToPrint = bluetooth_address;
        if (!bluetooth_address.isEmpty()) {
            mBluetoothDevice = mBluetoothAdapter
                    .getRemoteDevice(bluetooth_address);
            // Any earlier connecting dialog is closed first so only one is shown.
            if (mBluetoothConnectProgressDialog != null && mBluetoothConnectProgressDialog.isShowing()) {
                mBluetoothConnectProgressDialog.dismiss();
                mBluetoothConnectProgressDialog = null;
            }
            mBluetoothConnectProgressDialog = ProgressDialog.show(this, "Connecting...", mBluetoothDevice.getName() + " : "
                    + mBluetoothDevice.getAddress(), true, false);
            // The thread runs this activity's run(), which connects to mBluetoothDevice.
            Thread mBlutoothConnectThread = new Thread(this);
            mBlutoothConnectThread.start();
        }
    }

    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // A null socket is skipped, and a failed close is only logged.
            if (nOpenSocket != null) {
                nOpenSocket.close();
            }
            Log.d("TAG", "SocketClosed");
        } catch (IOException ex1) {
            Log.d("TAG", "CouldNotCloseSocket");
        }


    }

    private ArrayList<OfflineItem> productArrayList;
    /**
     * Body of the last parsed product response. It is a field, so it keeps its value between calls
     * to addProductDetails.
     */
    private SoapObject resultSoap;

    private void addProductDetails(SoapObject resultSoap, int pid) {

        // Reads every child SoapObject of the response as a product: the product id is required
        // and parsed as an int, and other fields fall back to an empty string or 0. The results
        // are appended to mAllproductArrayList.
        productArrayList = new ArrayList<>();
        productArrayList.clear();
        if (resultSoap != null) {

            for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                OfflineItem product = null;
                Object property = resultSoap.getProperty(i);
                ArrayList<Integer> keys = new ArrayList<Integer>();

                if (property instanceof SoapObject) {
                    SoapObject prod = (SoapObject) property;
                    product = new OfflineItem();

                    // A product id that isn't numeric throws NumberFormatException, which
                    // getPrintTextNextaurant catches around the whole receipt.
                    product.setProductId(Integer.parseInt(prod
                            .getPropertyAsString("productId")));

                    // A product without categoryId gets 0.
                    if (prod.hasProperty("categoryId")) {
                        product.setCategoryId(Integer.parseInt(prod
                                .getPropertyAsString("categoryId")));
                    } else {
                        product.setCategoryId(0);
                    }

                    product.getCategoryId();

                    if (prod.hasProperty("name")) {
                        product.setName(prod.getPropertyAsString("name"));
                        DisplayDebugMessage.show("name is::"
                                + prod.getPropertyAsString("name"));
                    } else {
                        product.setName("");
                    }
                    // Text containing "anyType" is treated as absent and blanked, here and for the
                    // description, image URL and item code.
                    if (product.getName().contains("anyType")) {
                        product.setName("");
                    }
                    if (prod.hasProperty("description")) {
                        product.setDescription(prod
                                .getPropertyAsString("description"));
                    } else {
                        product.setDescription("");
                    }
                    if (product.getDescription().contains("anyType")) {
                        product.setDescription("");
                    }
                    if (prod.hasProperty("imageSource")) {
                        // The image URL is built from the files host, the merchant path and the
                        // image source name joined with "/".
                        product.setImageURL(ClientConfig.FILES_HOSTNAME
                                + ClientConfig.merchantPath + "/"
                                + prod.getPropertyAsString("imageSource"));
                    } else {
                        product.setImageURL("");
                    }
                    if (product.getImageURL().contains("anyType")) {
                        product.setImageURL("");
                    }

                    if ((prod.hasProperty("itemCode"))
                            && (!prod.getPropertyAsString("itemCode")
                            .contains("anyType"))) {
                        product.setItemCode(prod.getProperty("itemCode")
                                .toString());
                    } else {
                        product.setItemCode("");
                    }
                }
                productArrayList.add(product);
                mAllproductArrayList.addAll(productArrayList);
            }
        }
    }

    @Override
    protected void onStop() {
        if (Util.hasFeatureShow(getString(R.string.is_pos))) {
            // With the POS feature on, leaving the screen closes the printer socket.
            closeSocket(mBluetoothSocket);
        }
        super.onStop();
    }

    private void setDateTimeField() {
        mFromEdt.setOnClickListener(this);
        mToEdt.setOnClickListener(this);
        // Dates are written as "dd-MM-yyyy"; LoadOrders parses the same text back through
        // Util.getDateParse.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open on today's date.
        mFromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                mFromEdt.setText(dateFormatter.format(newDate.getTime()));
                // Choosing one bound reloads only when the other is already filled, since
                // LoadOrders filters by date only when both are set.
                if (!mToEdt.getText().toString().trim().isEmpty()) {
                    new LoadOrders().execute();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        mToDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                mToEdt.setText(dateFormatter.format(newDate.getTime()));
                // The To picker reloads only when From is already filled.
                if (!mFromEdt.getText().toString().trim().isEmpty()) {
                    new LoadOrders().execute();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    /*
     * GST Price Calculation
     */

    public double updateCalculationGST(int i, double totalAmt) {

        // Works out an order's payable total: the passed amount minus the promo discount, plus
        // taxTotal, GST-inclusive freight, insurance and packing, the additional charges,
        // shippingAmt, and, when enabled, delivery charges. For example, 1000 with promo "50",
        // freight 100 at "18%" and additional "20" gives 1000 - 50 + 118 + 20 = 1088.
        double promoDiscount = 0, additionalChrges = 0, deliveryCharges = 0;
        double grandtotal = 0, totalAmount = 0.0;
        totalAmount = totalAmt;
        double shippingAmount = shippingAmt;
        int totalQty = QR_Result.get(i).getTotalQty();

        // Additional charges are added only when the order has non-empty text for them.
        if (QR_Result.get(i).getAdditionalCharges() != null && !QR_Result.get(i).getAdditionalCharges().isEmpty()) {
            additionalChrges = Double.parseDouble(QR_Result.get(i).getAdditionalCharges());
        }

        // Delivery charges count only when ClientConfig.calculateDeliveryCharge is on; text that
        // won't parse leaves them at 0.
        if (ClientConfig.calculateDeliveryCharge) {
            try {
                if (QR_Result.get(i).getDeliveryCharges() != null && !QR_Result.get(i).getDeliveryCharges().isEmpty()) {
                    deliveryCharges = Double.parseDouble(QR_Result.get(i).getDeliveryCharges());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        grandtotal = totalAmount;

        // "0", "0.0" and "0.00" count as no discount without parsing; any other text is parsed,
        // and a parse failure also gives 0.
        if (QR_Result.get(i).getPromoDiscount().equals("0")
                || QR_Result.get(i).getPromoDiscount().equals("0.0") || QR_Result.get(i).getPromoDiscount().equals("0.00")) {
            promoDiscount = 0;
        } else {
            try {
                promoDiscount = Double.parseDouble(QR_Result.get(i).getPromoDiscount());
            } catch (Exception e) {
                promoDiscount = 0;
                e.printStackTrace();
            }
        }
        grandtotal = grandtotal - promoDiscount;
        totalAmt = (totalAmount - promoDiscount);

        grandtotal += taxTotal;


        // Freight, insurance and packing each come with their own GST added, as worked out in
        // frienghtAdditionalAmount.
        double frienghtAmount = frienghtAdditionalAmount(i);
        grandtotal += frienghtAmount;
        grandtotal = grandtotal + additionalChrges + shippingAmount + deliveryCharges;
        String total = grandtotal + "";
        double nettotal = Double.parseDouble(total);
        // The sum is formatted with Util.formater and parsed back, so the result carries that
        // formatter's rounding.
        nettotal = Double.parseDouble(Util.formater.format(nettotal));
        total = nettotal + "";
        return Double.parseDouble(total);
    }

    private double frienghtAdditionalAmount(int i) {

        // Adds each of freight, insurance and packing that is above 0, each raised by its own GST
        // rate. For example, freight 100 at "18%" gives 118, and insurance 50 at "5" gives 52.5.
        double totalFrieghtAmount = 0;
        double totalInsuranceAmount = 0;
        double totalPackingAmount = 0;
        try {
            if (QR_Result.get(i).getFreight() > 0) {
                totalFrieghtAmount = QR_Result.get(i).getFreight();
                String frieghtGst = QR_Result.get(i).getFreightgst();
                // A trailing "%" is removed, so "18%" and "18" both parse as 18.
                if (QR_Result.get(i).getFreightgst().contains("%")) {
                    frieghtGst = frieghtGst.substring(0, frieghtGst.length() - 1);

                }
                double temptax = 0;
                // A rate that won't parse leaves the tax at 0, so the base freight alone is
                // counted.
                try {
                    temptax = (((QR_Result.get(i).getFreight() * Double.parseDouble(frieghtGst)) / 100));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                totalFrieghtAmount = (totalFrieghtAmount) + (temptax);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (QR_Result.get(i).getInsurance() > 0) {
                String insuranceGst = QR_Result.get(i).getInsurancegst();
                if (QR_Result.get(i).getInsurancegst().contains("%")) {
                    insuranceGst = insuranceGst.substring(0, insuranceGst.length() - 1);
                }
                double temptax = 0;
                try {
                    temptax = (((QR_Result.get(i).getInsurance() * Double.parseDouble(insuranceGst)) / 100));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Insurance is counted with its GST only when above 0; otherwise it adds nothing.
                totalInsuranceAmount = QR_Result.get(i).getInsurance() + temptax;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (QR_Result.get(i).getPacking() > 0) {
                String packingGst = QR_Result.get(i).getPackinggst();
                if (QR_Result.get(i).getPackinggst().contains("%")) {
                    packingGst = packingGst.substring(0, packingGst.length() - 1);
                }
                double temptax = 0;
                try {
                    temptax = (((QR_Result.get(i).getPacking() * Double.parseDouble(packingGst)) / 100));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Packing follows the same rule as insurance, using the packing GST rate.
                totalPackingAmount = QR_Result.get(i).getPacking() + temptax;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The sum of the three amounts, each 0 when its base is 0 or less.
        return (totalFrieghtAmount + totalInsuranceAmount + totalPackingAmount);
    }
}
