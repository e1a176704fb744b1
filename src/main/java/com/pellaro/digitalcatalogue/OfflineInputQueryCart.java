/*
 * Shows one saved offline order so the user can review it, save edited quantities, cancel it,
 * reschedule delivery or print it. onCreate reads the order from AppProperty.selectedQuoteDetails
 * and looks up each line's category data in the local database. It parses that data as a SOAP body
 * into OfflineItem records and joins them with the order lines into AtomPayment rows for the
 * RecyclerView adapter. It also sums GST per slab, and then updateCalculationGST fills the totals
 * sheet. Many fields are static and shared with the nested dialog fragments and the static cell
 * builders, so the latest instance created overwrites the previous one's references.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.AtomPayment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MyRecyclerAdapterOffline;
import com.pellaro.dclist.OfflineItem;
import com.pellaro.dclist.QuoteDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.ModifyOrders;
import com.milalor.util.Util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;

/**
 * The activity's own onClick handles only the save button; every other button gets its own
 * anonymous listener inside onCreate.
 */
public class OfflineInputQueryCart extends BaseActivity implements
        View.OnClickListener {

    /**
     * Rows of the bottom-sheet totals panel. onCreate fills the tax rows, and updateCalculationGST
     * fills the amount, shipping, discount, net total, quantity, courier, GSTIN and comment rows.
     */
    TextView textView_amount;
    TextView textView_subtotal_amount;
    TextView textView_shipping_amount;
    TextView textView_discount_amount;
    TextView textView_nettotal_amount;
    TextView textView_total_quantity;
    TextView textview_courier;
    TextView textView_gstin;
    TextView tvTitleNote;
    private TextView textView_comments;
    /**
     * Index taken from the SELPOS extra (0 when absent). On save it picks which stored SoapObject
     * in DatabaseHelper.orderList is rebuilt with the edited details.
     */
    int selectedData = 0;
    /**
     * Collects every OfflineItem parsed for every order line. When two lines share a category,
     * that category's products are appended twice. A property that isn't a SoapObject is stored as
     * a null entry.
     */
    ArrayList<OfflineItem> mAllproductArrayList = new ArrayList<OfflineItem>();
    /**
     * Rebuilt on each addProductDetails call, so it only ever holds the products of the most
     * recently parsed category.
     */
    ArrayList<OfflineItem> productArrayList;
    /**
     * Static dialog shared by ShowProdFragment's submit button, showProductDescDialog and
     * ReScheduleOrder, which either reuses it while it is showing or replaces it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Progress dialog for the PDF download. The print button builds and configures it before
     * starting DownloadTask, whose callbacks show, update and dismiss it.
     */
    ProgressDialog mProgressDialog;

    /**
     * Currency prefix put in front of every amount label. onCreate chooses it from
     * AppProperty.buyerCurrencySymbol.
     */
    private String mCurrency;

    /**
     * ShowProdFragment puts the static bitmap into this image view when it builds its dialog.
     */
    public static ImageView editProdImg;
    public static Bitmap bitmap;

    /**
     * Holder for the quantity table. AsyncTaskRunner.onPreExecute creates a new one each time the
     * product dialog opens, and addView fills it and attaches it to scroll.
     */
    private static LinearLayout linearLayout;
    private static LinearLayout mCourierLyt;
    /**
     * Wrapper around the cost rows. onCreate makes it visible just before updateCalculationGST
     * runs.
     */
    private static LinearLayout costing_Layout;
    /**
     * The sizeList container inside the product dialog; addView appends the quantity table to it.
     */
    static LinearLayout scroll;

    /**
     * Total quantity shown in the product dialog. It is reset to 0 in onCreateDialog and summed
     * line by line in addView, e.g. quantities 3 and 4 give 7.
     */
    private static int totQty = 0;
    /**
     * Parallel lists: index i in each describes the same quote-detail line. AsyncTaskRunner clears
     * them, addView fills them, and tableLayout reads them as one row per index.
     */
    static ArrayList<String> sizeArr = new ArrayList<String>();
    static ArrayList<String> price1Arr = new ArrayList<String>();
    static ArrayList<String> qtyArr = new ArrayList<String>();
    static ArrayList<String> colorArr = new ArrayList<String>();
    static ArrayList<String> pdIdArr = new ArrayList<String>();

    /**
     * Static handles to the most recently created activity. The static fragment classes reach the
     * activity through them to show dialogs and open the date picker.
     */
    private static Context mContext;
    private static OfflineInputQueryCart inputQueryCart;

    /**
     * Shared helper for fonts, snackbar-style messages, task colours and the reschedule web call,
     * used by both the activity and the static inner classes.
     */
    private static WebServices wsObj = new WebServices();
    /**
     * Every EditText made by editText() is appended here. On submit, ShowProdFragment reads each
     * one's tag as a pdId and its text as the quantity; AsyncTaskRunner clears the list before new
     * cells are built.
     */
    private static List<EditText> editTextList = new ArrayList<EditText>();

    /**
     * Product id, name, description and detail lines shown by ShowProdFragment. prodName and
     * prodDesc are compared with the empty string there, so they must not be null when that dialog
     * opens.
     */
    private static int selectedProductId = 0;
    private static String prodName;
    private static String prodDesc;
    private static ArrayList<QuoteDetails> selectedItemQuoteDetails = new ArrayList<QuoteDetails>();
    /**
     * Opened by openDB before onCreate reads stored product data. It is used again on save to
     * write the rebuilt order back.
     */
    private DatabaseHelper dbHelper;
    /**
     * Body of the most recently parsed category envelope; set to null when parsing fails, so
     * addProductDetails then adds nothing.
     */
    private SoapObject resultSoap;

    /**
     * Values for selectionType, which records the last button that opened a dialog.
     * MyAlertDialogFragment's positive button reads it to decide between finishing the activity
     * with a result (cancel) and opening the date picker (reschedule).
     */
    private static final int CANCEL_ORDER = 10;
    private static final int PRINT_ORDER = 20;
    private static final int RESCHEDULE_ORDER = 30;
    private static int selectionType = 0;
    static RecyclerView recyclerView;
    private static MyRecyclerAdapterOffline adapter;
    /**
     * Replaced in onCreate by the order's own status. The cancel button's checks compare against
     * this value.
     */
    private static String currentOrderStatus = "Delivered";

    /**
     * One row per GST slab, for 5, 12, 18 and 28 percent. Each row becomes visible only when its
     * slab's total is above zero.
     */
    private static LinearLayout tax1_lyt;
    private static LinearLayout tax2_lyt;
    private static LinearLayout tax3_lyt;
    private static LinearLayout tax4_lyt;
    private static LinearLayout net_total_lyt;
    private static LinearLayout sub_total_lyt;
    private static LinearLayout amt_lyt;
    private static LinearLayout shipping_amount_lyt;
    private static LinearLayout promo_amount_lyt;
    private LinearLayout gstinLyt;
    private LinearLayout commentLyt;

    TextView textView_tax1;
    TextView textView_tax1_amount;
    TextView textView_tax2;
    TextView textView_tax2_amount;
    TextView textView_tax3;
    TextView textView_tax3_amount;
    TextView textView_tax4;
    TextView textView_tax4_amount;
    TextView textOrderSummary;

    /**
     * Backing list handed to the adapter in setupListViewAdapter. onCreate clears and refills it
     * in place, then calls notifyDataSetChanged so the list shows the new rows.
     */
    private ArrayList<AtomPayment> atomPaymentsArray = new ArrayList<AtomPayment>();
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Sum of all slab totals. onCreate sets it before calling updateCalculationGST, which adds it
     * to the net total and subtracts it when GST is deducted from prices.
     */
    private double taxTotal = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_view);
        // The configured asset font is applied to every view under the root layout in one pass.
        Typeface mFont = Typeface.createFromAsset(getAssets(),
                AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);

        // The currency prefix is the Rs string for INR, the code_sign string when the symbol
        // equals code_hash (any case), and the USD string otherwise.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = getString(R.string.Rs);
        } else if (AppProperty.buyerCurrencySymbol
                .equalsIgnoreCase(getString(R.string.code_hash))) {
            mCurrency = getString(R.string.code_sign);
        } else {
            mCurrency = getString(R.string.USD);
        }

        // The static context handles must be set before any fragment or picker uses them, and
        // openDB must run before the product lookups further down.
        mContext = this;
        inputQueryCart = this;
        openDB();

        final Intent intent = getIntent();
        // Intent extras give the order's index and the buyer's company, name and city shown in the
        // header.
        selectedData = intent.getIntExtra("SELPOS", 0);
        String selectedUser = intent.getStringExtra(OfflineOrderActivity.SELECTED_USER_NAME);
        String selectedCity = intent.getStringExtra(OfflineOrderActivity.SELECTED_USER_CITY);
        String selectedCompany = intent.getStringExtra(OfflineOrderActivity.SELECTED_USER_COMPANY);
        // The adapter is bound to atomPaymentsArray while the list is still empty. The rows appear
        // once the join loop below fills the list and notifyDataSetChanged is called.
        setupListViewAdapter();

        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        TextView text1 = (TextView) findViewById(R.id.text1);
        TextView text2 = (TextView) findViewById(R.id.text2);
        TextView text3 = (TextView) findViewById(R.id.text3);
        TextView text4 = (TextView) findViewById(R.id.text4);
        LinearLayout compNameLyt = (LinearLayout) findViewById(R.id.compNameLyt);
        LinearLayout userNameLyt = (LinearLayout) findViewById(R.id.userNameLyt);
        LinearLayout userCityLyt = (LinearLayout) findViewById(R.id.userCityLyt);

        mCourierLyt = (LinearLayout) findViewById(R.id.courier_lyt);

        costing_Layout = (LinearLayout) findViewById(R.id.costing_Layout);
        textView_amount = (TextView) findViewById(R.id.textView_amount);
        textView_subtotal_amount = (TextView) findViewById(R.id.textView_subtotal_amount);
        textView_shipping_amount = (TextView) findViewById(R.id.textView_shipping_amount);
        textView_discount_amount = (TextView) findViewById(R.id.textView_discount_amount);
        textView_nettotal_amount = (TextView) findViewById(R.id.textView_nettotal_amount);
        textView_total_quantity = (TextView) findViewById(R.id.textView_total_quantity);
        textview_courier = (TextView) findViewById(R.id.textView_courier);
        textView_gstin = (TextView) findViewById(R.id.textView_gstin);
        textView_comments = (TextView) findViewById(R.id.textView_comments);
        textOrderSummary = (TextView) findViewById(R.id.tv_order_summary);
        gstinLyt = (LinearLayout) findViewById(R.id.gstin_lyt);
        commentLyt = (LinearLayout) findViewById(R.id.comment_lyt);

        View bottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // The summary label is measured before layout, so its current width and height are 0. The
        // peek height is then the label's own measured height, which means the collapsed sheet
        // shows only that label.
        textOrderSummary.measure(
                textOrderSummary.getWidth(),
                textOrderSummary.getHeight());
        mBottomSheetBehavior.setPeekHeight(textOrderSummary.getMeasuredHeight());
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Each time the sheet collapses, the peek height is set back to the label's height so the
        // label stays visible.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setPeekHeight(textOrderSummary.getMeasuredHeight());
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // Tapping the summary label collapses the sheet when it is expanded and expands it in
        // every other state.
        textOrderSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior
                            .setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    mBottomSheetBehavior
                            .setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        textView_tax1 = (TextView) findViewById(R.id.textView_tax1);
        textView_tax1_amount = (TextView) findViewById(R.id.textView_tax1_amount);
        textView_tax2 = (TextView) findViewById(R.id.textView_tax2);
        textView_tax2_amount = (TextView) findViewById(R.id.textView_tax2_amount);
        textView_tax3 = (TextView) findViewById(R.id.textView_tax3);
        textView_tax3_amount = (TextView) findViewById(R.id.textView_tax3_amount);
        textView_tax4 = (TextView) findViewById(R.id.textView_tax4);
        textView_tax4_amount = (TextView) findViewById(R.id.textView_tax4_amount);
        tax1_lyt = (LinearLayout) findViewById(R.id.tax1_lyt);
        tax2_lyt = (LinearLayout) findViewById(R.id.tax2_lyt);
        tax3_lyt = (LinearLayout) findViewById(R.id.tax3_lyt);
        tax4_lyt = (LinearLayout) findViewById(R.id.tax4_lyt);
        net_total_lyt = (LinearLayout) findViewById(R.id.net_total_lyt);
        sub_total_lyt = (LinearLayout) findViewById(R.id.sub_total_lyt);
        amt_lyt = (LinearLayout) findViewById(R.id.amt_lyt);
        shipping_amount_lyt = (LinearLayout) findViewById(R.id.shipping_amount_lyt);
        promo_amount_lyt = (LinearLayout) findViewById(R.id.promo_amount_lyt);

         // ClientConfig flags hide the company, user and city header rows. The texts are still set
         // below, just not shown.
         if (!ClientConfig.showusercompanyname) {
             compNameLyt.setVisibility(View.GONE);
         }
        if (!ClientConfig.showusername) {
            userNameLyt.setVisibility(View.GONE);
        }
        if (!ClientConfig.showusercity) {
            userCityLyt.setVisibility(View.GONE);
        }

         text1.setText(selectedCompany);
         text2.setText(selectedUser);
         text4.setText(selectedCity);
         // The PO number is shown as a plain decimal.
         text3.setText(String.format("%d", AppProperty.selPONumber));

        Button cancelOrder = (Button) findViewById(R.id.cancel_order);
        Button saveOrder = (Button) findViewById(R.id.save_order);
        saveOrder.setOnClickListener(this);
        Button printOrder = (Button) findViewById(R.id.print_order);
        Button rescheduleOrder = (Button) findViewById(R.id.reschedule_order);
        MaterialRippleLayout rescheduleOrderLyt = (MaterialRippleLayout) findViewById(R.id.res_order_lyout);

        // Whether the reschedule button shows at all depends on ClientConfig. A finished order
        // hides it again further down.
        if (ClientConfig.allowReschedule) {
            rescheduleOrderLyt.setVisibility(View.VISIBLE);
        } else {
            rescheduleOrderLyt.setVisibility(View.GONE);
        }

        if (printOrder != null) {
            printOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Printing follows one of two paths. With createPDFOnDevice, createDocument
                    // calls printPDFFile directly on the existing file. Otherwise a PDF is
                    // downloaded first and printed once the download succeeds.
                    selectionType = PRINT_ORDER;

                    if (ClientConfig.createPDFOnDevice) {
                        new createDocument().execute();
                    } else {
                        // From Lollipop on, the progress dialog uses the Material light dialog
                        // theme; earlier versions use the default theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressDialog = new ProgressDialog(OfflineInputQueryCart.this, android.R.style.Theme_Material_Light_Dialog);
                        } else {
                            mProgressDialog = new ProgressDialog(OfflineInputQueryCart.this);
                        }

                        mProgressDialog.setMessage("Downloading file to Print, Please Wait...");
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(true);

                        // execute runs DownloadTask.onPreExecute at once on this thread, and that
                        // shows mProgressDialog, so the dialog has to be fully set up before this
                        // call.
                        final DownloadTask downloadTask = new DownloadTask(OfflineInputQueryCart.this);
                        downloadTask.execute();

                        // cancelling the dialog stops the download
                        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadTask.cancel(true);
                            }
                        });
                    }
                }
            });
        }

        if (cancelOrder != null) {
            cancelOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The status test is case-sensitive here: only exactly "Ordered" gets the
                    // confirmation dialog. The listed in-progress states, in any case, get an
                    // "under" message, and any other status gets a "has been" message.
                    selectionType = CANCEL_ORDER;

                    if (currentOrderStatus.equals("Ordered")) {
                        showDialog("Order once Cancelled cannot be changed", R.drawable.cancel_order, "Dismiss", "Cancel Order");
                    } else if (currentOrderStatus.equalsIgnoreCase("Packing") ||
                            currentOrderStatus.equalsIgnoreCase("Processing")
                            || currentOrderStatus.equalsIgnoreCase("In Process")
                            || currentOrderStatus.equalsIgnoreCase("Shipping")
                            || currentOrderStatus.equalsIgnoreCase("Shipped")) {
                        wsObj.displayMessage(recyclerView, "Order is under " + currentOrderStatus
                                + ", Cannot be Cancelled", 1);
                    } else {
                        wsObj.displayMessage(recyclerView, "Order has been " + currentOrderStatus
                                + ", Cannot be Cancelled", 1);
                    }
                }
            });
        }

        if (rescheduleOrder != null) {
            rescheduleOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // A preferred delivery time above 0 means one is already set. The user sees it
                    // and is asked to confirm before the picker opens. Without one, the picker
                    // opens at once.
                    if (AppProperty.selectedQuoteDetails.getPreferredDeliveryTime() > 0) {
                        selectionType = RESCHEDULE_ORDER;
                        String min;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(AppProperty.selectedQuoteDetails.getPreferredDeliveryTime());
                        calendar.setTimeZone(TimeZone.getDefault());
                        // The minute is zero-padded by %02d, e.g. 5 becomes 05. The hour is not
                        // padded, so the time reads like 9:05.
                        min = String.format("%02d", calendar.get(Calendar.MINUTE));

                        if (min.equals("0")) {
                            min = "00";
                        }
                        // The date is built by hand as day/short-month/year followed by the hour
                        // and minute, using the default time zone set above.
                        String time = calendar.get(Calendar.DATE) + "/" + new SimpleDateFormat("MMM").format(calendar.getTime()) + "/" + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + min;

                        showDialog("Previous Time is(IST):\n" + time + "\n\nDo you want to Re-Schedule this order?",
                                R.drawable.c_alert, "Dismiss", "Re-schedule");
                    } else {
                        showScheduleTimeDialog();
                    }
                }
            });
        }

        try {
            String UTF8_Encoding = "UTF-8";
            // Everything from here to the adapter refresh shares one try. Any exception, such as a
            // bad productId or an unparseable amount, ends the loops early and skips the remaining
            // tax rows.
            ArrayList<QuoteDetails> selQuoteDetails = AppProperty.selectedQuoteDetails.getQuoteDetails();

            currentOrderStatus = AppProperty.selectedQuoteDetails.getStatus();

            // A cancelled or delivered order, in any case, hides both the cancel and reschedule
            // actions.
            if (currentOrderStatus.equalsIgnoreCase("cancelled")
                    || currentOrderStatus.equalsIgnoreCase("delivered")) {
                cancelOrder.setVisibility(View.GONE);
                rescheduleOrder.setVisibility(View.GONE);
                rescheduleOrderLyt.setVisibility(View.GONE);

            } else {
                cancelOrder.setVisibility(View.VISIBLE);
            }

            // The shared image-viewer lists are cleared and rebuilt below, in the order products
            // are matched.
            Constants.imageViewerDesc.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerUrls.clear();
            for (int i = 0; i < selQuoteDetails.size(); i++) {

                int categoryId = selQuoteDetails.get(i).getCatId();
                String result = "";
                // Lines with category id 9999 keep result empty, so no lookup or parse is done for
                // them.
                if(categoryId != 9999) {
                    result = dbHelper.GetProductData(categoryId);
                }

                if (result != null && !result.equals("")) {
                    // The stored category data is read as a SOAP 1.1 envelope, and its bodyIn is
                    // treated as a SoapObject whose properties are individual products.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    ByteArrayInputStream inputStream;
                    try {
                        inputStream = new ByteArrayInputStream(result.getBytes());

                        XmlPullParser p = Xml.newPullParser();
                        p.setInput(inputStream, UTF8_Encoding);
                        envelope.parse(p);
                        resultSoap = (SoapObject) envelope.bodyIn;
                    } catch (Exception e1) {
                        resultSoap = null;
                        e1.printStackTrace();
                    }

                    // addProductDetails runs once per order line, so a category used by several
                    // lines is parsed and appended once per line.
                    int pid = selQuoteDetails.get(i).getPdId();
                    addProductDetails(resultSoap, pid);
                }
            }

            // The user is only told when no product could be parsed. The order can still be saved
            // without product data.
            if(mAllproductArrayList == null || mAllproductArrayList.size() == 0) {
                wsObj.displayMessage(recyclerView, "Product Data Not Availbale, Kindly Sync Data to view the Products in Offline Order.\nHowever the Order can still be synced!", 0);
            }

            atomPaymentsArray.clear();
            // productId and pId record the product ids and pdIds already seen. They let the join
            // below skip repeats caused by the same category being parsed more than once.
            ArrayList<Integer> productId = new ArrayList<Integer>();
            ArrayList<Integer> pId = new ArrayList<Integer>();

            double tax1TotalValue = 0;
            double tax2TotalValue = 0;
            double tax3TotalValue = 0;
            double tax4TotalValue = 0;

            int tax1prodCount = 0;
            int tax2prodCount = 0;
            int tax3prodCount = 0;
            int tax4prodCount = 0;

            taxTotal = 0;

            // This joins each order line with every cached product that has the same product id.
            // One AtomPayment row takes its name, description, item code and image from the
            // product, and its prices, quantities, size, colour and tax fields from the order
            // line.
            for (int j = 0; j < selQuoteDetails.size(); j++) {
                for (int k = 0; k < mAllproductArrayList.size(); k++) {
                    if (selQuoteDetails.get(j).getProductId() == mAllproductArrayList.get(k).getProductId()) {
                        String size = selQuoteDetails.get(j).getSizeUnitValue() + " " + selQuoteDetails.get(j).getSizeUnit();
                        String color = selQuoteDetails.get(j).getColor();
                        AtomPayment atomPayment = new AtomPayment(selQuoteDetails.get(j).getProductId(),
                                mAllproductArrayList.get(k).getName(),
                                mAllproductArrayList.get(k).getDescription(),
                                "" + selQuoteDetails.get(j).getQuantity(),
                                "",
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice1())),
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice2())),
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice3())),
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice4())),
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice5())),
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice6())),
                                String.format("%s", Util.formater.format(selQuoteDetails.get(j).getPrice7())),
                                "", "", "",
                                mAllproductArrayList.get(k).getItemCode(), selQuoteDetails.get(j).getTotalAmount(),
                                selQuoteDetails.get(j).getQuantity(), selQuoteDetails.get(j).getTotalGrossqty(),
                                1, 1, mAllproductArrayList.get(k).getImageURL(), String.valueOf(selQuoteDetails.get(j).getPrice1()),
                                size, color, selQuoteDetails.get(j).getPdId(), 0, selQuoteDetails.get(j).getCatId(),
                                AppProperty.catNameMapping.get(selQuoteDetails.get(j).getCatId()),
                                String.valueOf(selQuoteDetails.get(j).getShippingAmt()), selQuoteDetails.get(j).getProductBrand(),
                                selQuoteDetails.get(j).getStyle(),selQuoteDetails.get(j).getGST(), selQuoteDetails.get(j).getHSNCode(),
                                selQuoteDetails.get(j).getNetWeight(), selQuoteDetails.get(j).getGrossWeight(), selQuoteDetails.get(j).getPieces(),
                                selQuoteDetails.get(j).getStockType(), selQuoteDetails.get(j).getGrossQty());
                        // The image-viewer lists get an entry for every match, including repeats
                        // skipped below. When duplicates exist, their positions don't line up with
                        // the adapter rows.
                        Constants.imageViewerDesc.add(mAllproductArrayList.get(k).getDescription());
                        Constants.imageViewerTitle.add(mAllproductArrayList.get(k).getName());
                        Constants.imageViewerUrls.add(mAllproductArrayList.get(k).getImageURL());
                        // a product already listed is only added again for a new pdId
                        if (!productId.contains(mAllproductArrayList.get(k).getProductId())) {
                            atomPaymentsArray.add(atomPayment);
                        } else if (productId.contains(mAllproductArrayList.get(k).getProductId())) {
                            if (!pId.contains(selQuoteDetails.get(j).getPdId())) {
                                atomPaymentsArray.add(atomPayment);
                            }
                        }
                        // The ids are recorded after the check. Example: if category 3 was parsed
                        // twice, the line for product 7 with pdId 1 matches twice. The first match
                        // is added; on the second, both ids are already recorded, so it is
                        // skipped. A later line for product 7 with pdId 2 is still added.
                        pId.add(selQuoteDetails.get(j).getPdId());
                        productId.add(mAllproductArrayList.get(k).getProductId());
                    }
                }

                // Tax is summed once per order line, whether or not a cached product matched that
                // line.
                if (ClientConfig.applyTax) {
                    String gst = selQuoteDetails.get(j).getGST();
                    // The line total is a string. With DEDUCT_GST_WHILE_CREATING_ORDER set, it is
                    // first turned into its pre-GST amount so tax is computed on the net price.
                    double prodAmount =  Double.parseDouble(selQuoteDetails.get(j).getTotalAmount());
                    if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) {
                        prodAmount = CommonUtils.deductGSTOnPriceOffline(prodAmount, gst);
                    }

                    // Only the exact slabs "5%", "12%", "18%" and "28%" are counted; any other GST
                    // value adds nothing. Example: "12%" on 1000 gives 0.12 and adds 120 to the
                    // 12% total.
                    if (gst != null && gst.equalsIgnoreCase("5%")) {
                        tax1_lyt.setVisibility(View.VISIBLE);
                        // Each String.format("%s") and parse round trip turns the double into text
                        // and back unchanged, so no rounding happens here.
                        double divVal1 = Double.parseDouble(String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100));
                        tax1TotalValue += Double.parseDouble(String.format("%s", Double.parseDouble(String.format("%s", divVal1)) * Double.parseDouble(String.format("%s", prodAmount))));
                        // The slab label shows how many lines fall in it, e.g. the gst_txt string
                        // followed by "12% (2)". Both currency branches produce the same text.
                        tax1prodCount++;

                        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                            textView_tax1.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax1prodCount + ")");
                        } else {
                            textView_tax1.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax1prodCount + ")");
                        }
                    } else if (gst != null && gst.equalsIgnoreCase("12%")) {
                        tax2_lyt.setVisibility(View.VISIBLE);
                        double divVal2 = Double.parseDouble(String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100));
                        tax2TotalValue += Double.parseDouble(String.format("%s", Double.parseDouble(String.format("%s", divVal2)) * Double.parseDouble(String.format("%s", prodAmount))));
                        tax2prodCount++;

                        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                            textView_tax2.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax2prodCount + ")");
                        } else {
                            textView_tax2.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax2prodCount + ")");
                        }
                    } else if (gst != null && gst.equalsIgnoreCase("18%")) {
                        tax3_lyt.setVisibility(View.VISIBLE);
                        double divVal3 = Double.parseDouble(String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100));
                        tax3TotalValue += Double.parseDouble(String.format("%s", Double.parseDouble(String.format("%s", divVal3)) * Double.parseDouble(String.format("%s", prodAmount))));
                        tax3prodCount++;

                        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                            textView_tax3.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax3prodCount + ")");
                        } else {
                            textView_tax3.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax3prodCount + ")");
                        }
                    } else if (gst != null && gst.equalsIgnoreCase("28%")) {
                        tax4_lyt.setVisibility(View.VISIBLE);
                        double divVal4 = Double.parseDouble(String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100));
                        tax4TotalValue += Double.parseDouble(String.format("%s", Double.parseDouble(String.format("%s", divVal4)) * Double.parseDouble(String.format("%s", prodAmount))));
                        tax4prodCount++;

                        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                            textView_tax4.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax4prodCount + ")");
                        } else {
                            textView_tax4.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax4prodCount + ")");
                        }
                    }
                }
            }

            // Slab rows are finally shown by total amount rather than line count. A slab whose
            // lines all totalled zero is hidden even though the loop made it visible.
            if (ClientConfig.applyTax) {
                taxTotal += tax1TotalValue + tax2TotalValue + tax3TotalValue + tax4TotalValue;

                textView_tax1_amount.setText(mCurrency + Util.formater.format(tax1TotalValue));
                textView_tax2_amount.setText(mCurrency + Util.formater.format(tax2TotalValue));
                textView_tax3_amount.setText(mCurrency + Util.formater.format(tax3TotalValue));
                textView_tax4_amount.setText(mCurrency + Util.formater.format(tax4TotalValue));

                if (tax1TotalValue > 0) {
                    tax1_lyt.setVisibility(View.VISIBLE);
                } else {
                    tax1_lyt.setVisibility(View.GONE);
                }

                if (tax2TotalValue > 0) {
                    tax2_lyt.setVisibility(View.VISIBLE);
                } else {
                    tax2_lyt.setVisibility(View.GONE);
                }

                if (tax3TotalValue > 0) {
                    tax3_lyt.setVisibility(View.VISIBLE);
                } else {
                    tax3_lyt.setVisibility(View.GONE);
                }

                if (tax4TotalValue > 0) {
                    tax4_lyt.setVisibility(View.VISIBLE);
                } else {
                    tax4_lyt.setVisibility(View.GONE);
                }
            } else {
                tax1_lyt.setVisibility(View.GONE);
                tax2_lyt.setVisibility(View.GONE);
                tax3_lyt.setVisibility(View.GONE);
                tax4_lyt.setVisibility(View.GONE);
            }

            // The adapter shares atomPaymentsArray, so this refresh is all it needs to show the
            // rebuilt rows.
            adapter.notifyDataSetChanged();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            costing_Layout.setVisibility(View.VISIBLE);
            // Must run after the tax loop, because it reads taxTotal to build the net total.
            updateCalculationGST();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Turns each property of one category's SOAP body into an OfflineItem, appending it to both
     * the per-call list and mAllproductArrayList. A missing name, description, image or item code
     * becomes an empty string.
     */
    private void addProductDetails(final SoapObject resultSoap, int pid) {
        productArrayList = new ArrayList<OfflineItem>();
        productArrayList.clear();

        if (resultSoap != null) {
            for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                OfflineItem product = null;
                Object property = resultSoap.getProperty(i);

                // A property that isn't a SoapObject leaves product null, and that null is still
                // appended to both lists.
                if (property instanceof SoapObject) {
                    SoapObject prod = (SoapObject) property;
                    product = new OfflineItem();
                    // productId is read without a hasProperty check. A missing or non-numeric
                    // value throws, and the exception goes up to onCreate's try, which stops the
                    // remaining lines.
                    product.setProductId(Integer.parseInt(prod
                            .getPropertyAsString("productId")));

                    if (prod.hasProperty("categoryId")) {
                        product.setCategoryId(Integer.parseInt(prod
                                .getPropertyAsString("categoryId")));
                    } else {
                        product.setCategoryId(0);
                    }

                    int mCatId = product.getCategoryId();

                    if (prod.hasProperty("name")) {
                        product.setName(prod.getPropertyAsString("name"));
                        DisplayDebugMessage.show("name is::" + prod.getPropertyAsString("name"));
                    } else {
                        product.setName("");
                    }
                    // Text containing anyType, which is how ksoap2 prints an empty nested element,
                    // is replaced with an empty string.
                    if (product.getName().contains("anyType")) {
                        product.setName("");
                    }

                    if (prod.hasProperty("description")) {
                        product.setDescription(prod.getPropertyAsString("description"));
                    } else {
                        product.setDescription("");
                    }
                    if (product.getDescription().contains("anyType")) {
                        product.setDescription("");
                    }
                    if (prod.hasProperty("imageSource")) {
                        // The image address is FILES_HOSTNAME, then merchantPath, a slash and
                        // imageSource. If imageSource holds anyType, the whole address is cleared
                        // by the check below.
                        product.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + prod.getPropertyAsString("imageSource"));
                    } else {
                        product.setImageURL("");
                    }
                    if (product.getImageURL().contains("anyType")) {
                        product.setImageURL("");
                    }

                    // The item code is kept only when it is present and doesn't contain anyType.
                    if (prod.hasProperty("itemCode")
                            && !prod.getPropertyAsString("itemCode").contains("anyType")) {
                        product.setItemCode(prod.getProperty("itemCode").toString());
                    } else {
                        product.setItemCode("");
                    }
                }
                productArrayList.add(product);

                mAllproductArrayList.add(product);
            }
        }
    }

    /**
     * Opens a date-time picker that starts at the current time. A choice less than
     * AlarmManager.INTERVAL_HALF_HOUR (1,800,000 ms) ahead is rejected, e.g. 20 minutes ahead is
     * 1,200,000 ms and is refused. Otherwise ReScheduleOrder runs with the chosen epoch
     * milliseconds.
     */
    public void showScheduleTimeDialog() {
        // mContext must be a BaseActivity for the support fragment manager. It is the static
        // handle set in onCreate.
        new SlideDateTimePicker.Builder(((BaseActivity)mContext).getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        long position2 = date.getTime() - new Date().getTime();
                        if(position2 < AlarmManager.INTERVAL_HALF_HOUR) {
                            wsObj.displayMessage(null, "Delivery Time should atleast be half an hour or later", 1);
                        } else {
                            new ReScheduleOrder().execute(date.getTime());
                        }
                    }
                })
                .setIsTime(true)
                .setMinDate(new Date())
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }

    /**
     * Binds the adapter to the row list that onCreate fills later, with a vertical linear layout
     * manager.
     */
    private void setupListViewAdapter() {
        adapter = new MyRecyclerAdapterOffline(this, R.layout.offline_product_item, atomPaymentsArray);
        recyclerView = (RecyclerView) findViewById(R.id.EnterPays_atomPaysList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the product detail dialog and closes the shared progress dialog if it is still on
     * screen.
     */
    void showProductDescDialog() {

        ShowProdFragment newFragment = ShowProdFragment
                .newInstance("Product Order Details");
        newFragment.show(getFragmentManager(), "dialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The left label becomes the negative (dismiss) button and the right label the positive
     * action. selectionType must already be set, because the fragment reads it when the positive
     * button is pressed.
     */
    public void showDialog(final String message, final int icon, final String bLeft, final String bRight) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.confirm, icon, message, bLeft, bRight);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Confirmation dialog whose title, icon, message and button labels travel in the arguments
     * Bundle, so the fragment can be rebuilt from them. What the positive button does depends on
     * the static selectionType.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title, int icon, String message,
                                                        String bleft, String bright) {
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
            String message = getArguments().getString("message");
            String bleft = getArguments().getString("bleft");
            String bright = getArguments().getString("bright");

            AlertDialog.Builder alert;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                alert = new AlertDialog.Builder(getActivity());
            }
           alert.setIcon(icon)
           .setTitle(title)
           .setCancelable(true)
           .setMessage(message)
           .setPositiveButton(bright, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                   // Cancel confirmation finishes the activity with result code CANCEL_ORDER (10)
                   // and an empty intent, leaving the caller to act on the cancellation.
                   if (selectionType == CANCEL_ORDER) {
                       dismiss();
                       Intent i = new Intent();
                       getActivity().setResult(selectionType, i);
                       getActivity().finish();
                   } else if (selectionType == RESCHEDULE_ORDER) {
                       // Reschedule confirmation opens the picker through the static activity
                       // handle, because this static fragment has no outer instance.
                       inputQueryCart.showScheduleTimeDialog();
                   }
               }
           }).setNegativeButton(bleft, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int whichButton) {
                           dismiss();
                       }
           });

            return alert.create();
        }
    }

    /**
     * Sends the PDF named by AppProperty.fileCreatedtoPrint, from a fixed folder under external
     * storage plus ClientConfig.folderName, to the system print service. Below KitKat, or on any
     * failure, it shows an unsupported-print message instead.
     */
    void printPDFFile() {

        try {
            // PrintManager needs an API level above JELLY_BEAN_MR2.
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                try {
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                    String jobName = OfflineInputQueryCart.this.getString(R.string.app_name) + " Document";

                    PrintDocumentAdapter delegateAdapter = new PrintDocumentAdapter() {
                        @Override
                        public void onLayout(PrintAttributes oldAttributes,
                                             PrintAttributes newAttributes,
                                             CancellationSignal cancellationSignal,
                                             LayoutResultCallback callback, Bundle extras) {

                            try {
                                // On print dialog dismiss, onLayout() gets called again. So check for cancellation
                                // with the signal object before proceeding.
                                if (cancellationSignal.isCanceled()) {
                                    callback.onLayoutCancelled();
                                    return;
                                }

                                // Layout reports a single document of unknown page count and says
                                // the content changed, so the print framework then asks onWrite
                                // for the bytes.
                                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("DC Print")
                                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                                        .build();

                                callback.onLayoutFinished(pdi, true);
                            } catch (Exception e) {
                                wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
                            }
                        }

                        @Override
                        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                            CancellationSignal cancellationSignal,
                                            WriteResultCallback callback) {

                            // onWrite copies the saved file into the print destination in 1 KB
                            // chunks and reports all pages as written. A missing file or a copy
                            // error is reported to the framework as a write failure.
                            InputStream input = null;
                            OutputStream output = null;
                            try {
                                input = new FileInputStream(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/" + AppProperty.fileCreatedtoPrint);
                                output = new FileOutputStream(destination.getFileDescriptor());
                                byte[] buf = new byte[1024];
                                int bytesRead;

                                while ((bytesRead = input.read(buf)) > 0) {
                                    output.write(buf, 0, bytesRead);
                                }

                                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                            } catch (FileNotFoundException ee) {
                                wsObj.displayMessage(null, "File Not Found", 1);
                                callback.onWriteFailed(ee.getMessage());
                            } catch (Exception e) {
                                wsObj.displayMessage(null, "Error Printing File", 1);
                                callback.onWriteFailed(e.getMessage());
                            } finally {
                                try {
                                    if (input != null) {
                                        input.close();
                                    }

                                    if (output != null) {
                                        output.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    // The job name is the app name followed by " Document"; passing null
                    // attributes lets the print dialog choose them.
                    printManager.print(jobName, delegateAdapter, null);
                } catch (Exception e) {
                    wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
                }
            } else {
                wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
        }
    }

    /**
     * Fills the totals sheet from the selected order. The net total is the amount (minus taxTotal
     * when GST is deducted), minus the promo discount, plus taxTotal, plus shipping when delivery
     * charges apply. Example without deduction: 1000 - 50 + 120 + 30 = 1100; with deduction: 880 -
     * 50 + 120 + 30 = 980.
     */
    public void updateCalculationGST() {
        try {
            // A zero TotalAmt1 hides both the amount and subtotal rows.
            if (AppProperty.selectedQuoteDetails.getTotalAmt1() == 0) {
                amt_lyt.setVisibility(View.GONE);
                sub_total_lyt.setVisibility(View.GONE);
            } else {
                amt_lyt.setVisibility(View.VISIBLE);
                sub_total_lyt.setVisibility(View.VISIBLE);
            }

            textView_subtotal_amount.setText(mCurrency + AppProperty.selectedQuoteDetails.getTotalAmt1());

            textView_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(String.valueOf(AppProperty.selectedQuoteDetails.getTotalAmt1()))));

            textView_total_quantity.setText("" + AppProperty.selectedQuoteDetails.getTotalQty());

            // The GSTIN, comment and courier rows are only ever made visible here, and only for
            // non-blank values.
            if(AppProperty.selectedQuoteDetails.getRequestorGSTNo() != null && !AppProperty.selectedQuoteDetails.getRequestorGSTNo().trim().isEmpty()) {
                gstinLyt.setVisibility(View.VISIBLE);
                textView_gstin.setText("" + AppProperty.selectedQuoteDetails.getRequestorGSTNo());
            }

            if(AppProperty.selectedQuoteDetails.getRequestorComment() != null && !AppProperty.selectedQuoteDetails.getRequestorComment().trim().isEmpty()) {
                commentLyt.setVisibility(View.VISIBLE);
                textView_comments.setText("" + AppProperty.selectedQuoteDetails.getRequestorComment());
            }

            if(AppProperty.selectedQuoteDetails.getDispatchThrough() != null && !AppProperty.selectedQuoteDetails.getDispatchThrough().trim().isEmpty()) {
                mCourierLyt.setVisibility(View.VISIBLE);
                textview_courier.setText("" + AppProperty.selectedQuoteDetails.getDispatchThrough());
            }

            // Shipping is additional charges plus delivery charges. If the sum fails to parse, the
            // label shows the raw additional-charges text followed by the parsed delivery charge.
            // If the delivery charge itself is not numeric, the exception reaches the outer catch
            // and the rest of the sheet is skipped.
            if(ClientConfig.calculateDeliveryCharge) {
                shipping_amount_lyt.setVisibility(View.VISIBLE);
                try {
                    textView_shipping_amount.setText(mCurrency + Util.formater.format(
                            Double.parseDouble(AppProperty.selectedQuoteDetails.getAdditionalCharges())
                                    + Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges())
                    ));
                } catch (NumberFormatException ex) {
                    textView_shipping_amount
                            .setText(mCurrency
                                    + AppProperty.selectedQuoteDetails
                                    .getAdditionalCharges() + Double
                                    .parseDouble(AppProperty.selectedQuoteDetails
                                            .getDeliveryCharges()));
                    ex.printStackTrace();
                }
            } else {
                shipping_amount_lyt.setVisibility(View.GONE);
            }

            // The subtotal is read back from the amount label after the currency prefix is
            // removed, so it depends on that label having been set just above.
            double subTotal = 0;
            try {
                if (!Util.removeCurrencySymbol(textView_amount.getText().toString())
                        .equals("")) {
                    subTotal = Double.parseDouble(Util.removeCurrencySymbol(textView_amount
                            .getText().toString()));
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            // A promo of "0", "0.0" or "0.00" hides the discount row; any other value is
            // formatted, or shown as raw text if it won't parse.
            if (!AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0")
                    && !AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0.0")
                    && !AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0.00")) {
                try {
                    textView_discount_amount.setText(mCurrency + Util.formater
                            .format(Double.parseDouble(""
                                    + AppProperty.selectedQuoteDetails.getPromoDiscount())));
                } catch (Exception ex) {
                    textView_discount_amount.setText(mCurrency
                            + AppProperty.selectedQuoteDetails.getPromoDiscount());
                    ex.printStackTrace();
                }

                promo_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                promo_amount_lyt.setVisibility(View.GONE);
            }

            textView_subtotal_amount.setText(String.format("%s%s", mCurrency, Util.formater.format(subTotal)));

            // When prices include GST, taxTotal is taken out of both the shown subtotal and
            // amount. Example: 1000 with 120 tax shows 880.
            if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) {
                double dedectSubtotal = subTotal - taxTotal;
                double amount = Double.parseDouble(Util.removeCurrencySymbol(textView_amount.getText().toString()));
                textView_subtotal_amount.setText(String.format("%s%s", mCurrency, Util.formater.format(dedectSubtotal)));
                textView_amount.setText(String.format("%s%s", mCurrency, Util.formater.format(amount - taxTotal)));
                subTotal = dedectSubtotal;
            }

            // The discount is parsed from its label's text, so the label has to hold a number once
            // the currency is stripped. Otherwise NumberFormatException skips the net total.
            subTotal -= Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));
            subTotal += taxTotal;

            if(ClientConfig.calculateDeliveryCharge) {
                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_shipping_amount.getText().toString()));
            }

            double nettotal = Double.parseDouble(subTotal + "");

            // A net total of exactly zero hides the net-total row.
            if (nettotal == 0.0) {
                net_total_lyt.setVisibility(View.GONE);
            } else {
                net_total_lyt.setVisibility(View.VISIBLE);
            }

            textView_nettotal_amount.setText(mCurrency + Util.formater.format(nettotal));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialog listing each detail line of selectedItemQuoteDetails with its size, colour, price and
     * quantity. When quantities are editable, submit writes the new quantities back through
     * CommonUtils.inputQueryCartModify.
     */
    public static class ShowProdFragment extends DialogFragment {

        ViewGroup root;

        public static ShowProdFragment newInstance(String title) {
            ShowProdFragment frag = new ShowProdFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            frag.setArguments(args);
            return frag;
        }

        public ShowProdFragment() {
            // Required empty public constructor
        }

        /**
         * The first detail line decides which columns every row shows, so selectedItemQuoteDetails
         * must hold at least one line. It fills the parallel arrays, builds the table, then
         * attaches it to scroll through linearLayout.
         */
        public void addView() {
            boolean showColor = false;
            boolean showPrice = false;
            boolean showSize = false;

            TextView prodSize = (TextView) root.findViewById(R.id.prodSize);
            TextView prodColor = (TextView) root.findViewById(R.id.prodColor);
            TextView prodPrice = (TextView) root.findViewById(R.id.prodPrice);

            if (!selectedItemQuoteDetails.get(0).getAvlColor().equals("")) {
                showColor = true;
            } else {
                prodColor.setVisibility(View.GONE);
            }

            if (!selectedItemQuoteDetails.get(0).getAvlPrice().equals("")) {
                showPrice = true;
            } else {
                prodPrice.setVisibility(View.GONE);
            }

            if (!selectedItemQuoteDetails.get(0).getAvlSize().equals("")) {
                showSize = true;
            } else {
                prodSize.setVisibility(View.GONE);
            }

            for (int i = 0; i < selectedItemQuoteDetails.size(); i++) {
                totQty += selectedItemQuoteDetails.get(i).getQuantity();

                // Size value and unit are joined without a space and trimmed, e.g. 10 and kg give
                // 10kg.
                sizeArr.add(String.format("%s%s", selectedItemQuoteDetails.get(i)
                        .getSizeUnitValue(), selectedItemQuoteDetails.get(i)
                        .getSizeUnit()).trim());
                colorArr.add(selectedItemQuoteDetails.get(i).getColor());
                price1Arr.add(String.format("%s",
                        Util.formater.format(selectedItemQuoteDetails
                                .get(i).getPrice1())));
                qtyArr.add(String.format("%d", selectedItemQuoteDetails.get(i)
                        .getQuantity()));
                pdIdArr.add(String.format("%d", selectedItemQuoteDetails.get(i)
                        .getPdId()));
            }

            // linearLayout must be the new instance created in onPreExecute, because a view that
            // already has a parent can't be added to scroll again.
            linearLayout.addView(tableLayout(sizeArr, colorArr, price1Arr,
                    qtyArr, pdIdArr, showColor, showPrice, showSize));
            linearLayout.requestLayout();
            scroll.addView(linearLayout);
            scroll.requestLayout();
        }

        @Override
        @SuppressLint("InflateParams")
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            root = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.productdialogfragment, null);

            EditText name = (EditText) root.findViewById(R.id.prodname);
            EditText model = (EditText) root.findViewById(R.id.prodmno);
            TextInputLayout floatName = (TextInputLayout) root.findViewById(R.id.floatprodname);
            TextInputLayout floatModel = (TextInputLayout) root.findViewById(R.id.floatprodmno);
            EditText totalQty = (EditText) root.findViewById(R.id.prodTotalQty);
            Button cancel = (Button) root.findViewById(R.id.Cancel);
            Button submit = (Button) root.findViewById(R.id.submit);
            // totQty is reset before the async runner starts, so the quantity field first shows 0
            // and is corrected in onPostExecute.
            totQty = 0;
            editProdImg = (ImageView) root.findViewById(R.id.editImg);

            scroll = (LinearLayout) root.findViewById(R.id.sizeList);

            try {
                // HEADER TITLE FONT
                Typeface tf = Typeface.createFromAsset(UILApplication
                        .getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup rootFont = (ViewGroup) root
                        .findViewById(R.id.mylayout);
                OfflineInputQueryCart.wsObj.setFont(rootFont, tf);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Data Display Async Task
                new AsyncTaskRunner().execute(this);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = ProgressDialog.show(
                                ShowProdFragment.this.getActivity(),
                                "Loading",
                                "Please Wait...",
                                true, false);
                        progressDialog.setCancelable(false);

                        try {
                            ArrayList<Integer> pdId = new ArrayList<Integer>();
                            ArrayList<Integer> qty = new ArrayList<Integer>();

                            // With direct entry, nothing is written back. Otherwise each
                            // registered cell's tag gives a pdId and its text a quantity, with
                            // empty text counting as 0. A non-numeric value throws before
                            // inputQueryCartModify is called, so no change is sent.
                            if (!ClientConfig.quoteDetailsDirectEntry) {
                                for (EditText editText : editTextList) {
                                    pdId.add(Integer.parseInt(editText.getTag().toString()));

                                    if (!editText.getText().toString().equals("")) {
                                        qty.add(Integer.parseInt(editText.getText().toString()));
                                    } else {
                                        qty.add(Integer.parseInt("0"));
                                    }
                                }

                                CommonUtils.inputQueryCartModify(selectedProductId, pdId, qty);
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // The adapter is refreshed and both dialogs close, whether or not the
                        // quantities were written back.
                        adapter.notifyDataSetChanged();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        dismiss();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            editProdImg.setImageBitmap(bitmap);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication
                        .getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(tf);
                model.setTypeface(tf);
                totalQty.setTypeface(tf);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            name.setText(String.format("%s", prodName));
            model.setText(String.format("%s", prodDesc));

            // An empty name or description hides both the field and its floating label; a
            // non-empty one shows both.
            if (prodName.equals("")) {
                name.setVisibility(View.GONE);
                floatName.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                floatName.setVisibility(View.VISIBLE);
            }

            if (prodDesc.equals("")) {
                model.setVisibility(View.GONE);
                floatModel.setVisibility(View.GONE);
            } else {
                model.setVisibility(View.VISIBLE);
                floatModel.setVisibility(View.VISIBLE);
            }

            totalQty.setText(String.format("%d", totQty));
            return new AlertDialog.Builder(getActivity()).setView(root).create();
        }

        /**
         * Its background step only returns true. Its real job is ordering: clear shared state
         * before the dialog is built, then fill the table and total once the dialog exists.
         */
        private class AsyncTaskRunner extends
                AsyncTask<ShowProdFragment, Void, Boolean> {
            ProgressDialog progressDialog;

            @Override
            protected Boolean doInBackground(ShowProdFragment... params) {
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                addView();
                ((EditText) root.findViewById(R.id.prodTotalQty)).setText(String.format("%d", totQty));
                // The progress dialog closes the same way whatever the result.
                if (result) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(mContext, "Loading", "Please Wait...", true,
                        false);
                progressDialog.setCancelable(false);

                sizeArr.clear();
                colorArr.clear();
                price1Arr.clear();
                qtyArr.clear();
                pdIdArr.clear();
                editTextList.clear();

                linearLayout = new LinearLayout(UILApplication.getAppContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
        }

    }

    /**
     * Builds the quantity table: an empty first row, one row per index of sizeArr, then an empty
     * last row. The other lists must be at least as long as sizeArr, because each row reads the
     * same index from all of them.
     */
    public static TableLayout tableLayout(ArrayList<String> sizeArr,
                                          ArrayList<String> colorArr, ArrayList<String> priceArr,
                                          ArrayList<String> qtyArr, ArrayList<String> pdId,
                                          boolean showColor, boolean showPrice, boolean showSize) {
        TableLayout tableLayout = new TableLayout(UILApplication.getAppContext());
        TableLayout.LayoutParams paramsT = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableLayout.setLayoutParams(paramsT);

        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        TableRow tableRow2 = new TableRow(UILApplication.getAppContext());
        tableRow2.setOrientation(TableRow.HORIZONTAL);
        tableRow2.setLayoutParams(rowLayoutParams);
        tableLayout.addView(tableRow2);

        for (int i = 0; i < sizeArr.size(); i++) {
            TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
            tableRow1.setLayoutParams(rowLayoutParams);

            if (showSize) {
                tableRow1.addView(textView("Text Tag", sizeArr.get(i)));
            }
            if (showColor) {
                tableRow1.addView(textView("Text Tag", colorArr.get(i)));
            }
            if (showPrice) {
                tableRow1.addView(textView("Text Tag", priceArr.get(i)));
            }

            // With quoteDetailsQtyEditable, the quantity becomes an EditText tagged with its pdId
            // so submit can match it; otherwise it is a plain text cell.
            if (ClientConfig.quoteDetailsQtyEditable) {
                tableRow1.addView(editText(pdId.get(i), "Qty", qtyArr.get(i), true));
            } else {
                tableRow1.addView(textView("Text Tag", qtyArr.get(i)));
            }

            tableLayout.addView(tableRow1);
        }

        TableRow tableRow3 = new TableRow(UILApplication.getAppContext());
        tableRow3.setLayoutParams(rowLayoutParams);
        tableLayout.addView(tableRow3);

        return tableLayout;
    }

    /**
     * Width 0 with weight 1 splits the row equally among its cells, and a top margin of 10 spaces
     * the rows.
     */
    public static TextView textView(String Tag, String Text) {
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        rowLayoutParams.setMargins(0, 10, 0, 0);
        TextView textView = new TextView(UILApplication.getAppContext());
        textView.setTag(Tag);
        textView.setText(Text);
        textView.setTextColor(Color.BLACK);

        textView.setLayoutParams(rowLayoutParams);
        return textView;
    }

    /**
     * Builds a numeric, single-line quantity cell tagged with the pdId string and registers it in
     * editTextList. That list is what ShowProdFragment's submit button reads.
     */
    public static EditText editText(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams rowLayoutParams = (new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        rowLayoutParams.setMargins(0, 10, 0, 0);
        final EditText editText = new EditText(UILApplication.getAppContext());
        editText.setTag(Tag);
        editText.setHint(Hint);
        editText.setHintTextColor(Color.LTGRAY);
        editText.setSingleLine(true);
        editText.setBackgroundResource(R.drawable.underline);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setImeActionLabel("Next", EditorInfo.IME_ACTION_NONE);
        editText.setTextColor(Color.BLACK);
        editText.setText(Text);
        editText.setEnabled(true);
        // InputType.TYPE_CLASS_NUMBER brings up a numeric keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        editText.setLayoutParams(rowLayoutParams);

        // These override the setEnabled(true) above. The only call shown passes true, so quantity
        // cells can be edited.
        editText.setFocusable(enabled);
        editText.setEnabled(enabled);

        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching a cell whose text is 0, 0.0 or a lone dot clears it so the user types
                // over the placeholder. Returning false lets the normal touch handling, such as
                // focus and cursor, still happen.
                if (editText.getText().toString().trim().equals("0")
                        || editText.getText().toString().trim()
                        .equals("0.0")
                        || editText.getText().toString().trim()
                        .equals(".")) {
                    editText.setText("");
                }
                return false;
            }
        });
        editTextList.add(editText);
        return editText;
    }

    /**
     * Downloads the print PDF to the file printPDFFile reads, showing progress in mProgressDialog
     * and holding a partial wake lock while it runs. A null result means success and starts
     * printing; any other result is shown as a download error.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // The wake lock taken here is released in onPostExecute or onCancelled.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // The download address is fixed here; the task's sUrl arguments are not consulted.
                String fileName = "http://files.example/pdf/catalogue/Sample Store/sd.pdf";

                // re-encode the address so the space in the path is escaped
                URL url = new URL(fileName);
                // The multi-argument URI constructor escapes characters a URL path can't hold,
                // e.g. a space becomes %20. The two replacements then turn an escaped backslash-n,
                // and a doubly escaped %0A, into a plain %0A.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(),
                        url.getHost(), url.getPort(), url.getPath(),
                        url.getQuery(), url.getRef());
                String u = uri.toASCIIString();
                u = u.replaceAll("%5Cn", "%0A");
                u = u.replaceAll("%250A", "%0A");

                url = new URL(u);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error
                // report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " "
                            + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                // Setting this name here makes printPDFFile open the file that was just
                // downloaded.
                AppProperty.fileCreatedtoPrint = "Print.pdf";

                output = new FileOutputStream(Environment.getExternalStorageDirectory()
                        + "/Bizmate/" + ClientConfig.folderName + "/"
                        + AppProperty.fileCreatedtoPrint);

                byte[] data = new byte[4096];
                long total = 0;
                int count;

                // Reading stops at end of stream (-1). Cancelling closes the input and returns
                // early, and AsyncTask then calls onCancelled instead of onPostExecute.
                while ((count = input.read(data)) != -1) {
                    // allowing user to cancel background download
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) { // only if total length is known
                        // Progress is a percentage computed in long arithmetic, e.g. 2048 of 8192
                        // bytes gives 25. It is only sent when the server reported a length.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                // Any exception is returned as its text and appears in the error toast.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // On cancel, only the wake lock is released; the dialog has already been dismissed by
            // its own cancel.
            mWakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result,
                        Toast.LENGTH_LONG).show();
            else
                printPDFFile();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save rebuilds the stored request for this order with the adapter's edited details
            // and stores the response under the PO number. It closes the screen only when the
            // response is non-empty; otherwise it stays open with no message.
            case R.id.save_order:
                SoapObject request = DatabaseHelper.orderList.get(selectedData);
                ModifyOrders modifyOrders = new ModifyOrders();
                String responds = modifyOrders.createQuoteRequestMain(request, 1, adapter.getUpdatedDetails());
                if (responds != null && !responds.equalsIgnoreCase("")) {
                    dbHelper.UpdateOrderData(responds.toString(), String.valueOf(AppProperty.selPONumber), "");
                    wsObj.displayMessage(textView_amount, "Order Saved Successfully", 0);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the application context, so the helper doesn't hold a reference to this activity.
     */
    public void openDB() {
        dbHelper = new DatabaseHelper(UILApplication.getAppContext());
    }

    /**
     * Removes the first currency symbol found, checking INR, then USD, then the hash code sign.
     * The INR string goes through replaceAll and is treated as a regular expression; the other two
     * are replaced literally.
     */
    private String removeCurrencySymbol(String value) {
        String INR = getString(R.string.Rs);
        String USD = getString(R.string.USD);
        String HASH = getString(R.string.code_sign);

        if (value.contains(INR)) {
            value = value.replaceAll(INR, "");
        } else if (value.contains(USD)) {
            value = value.replace(USD, "");
        } else if (value.contains(HASH)) {
            value = value.replace(HASH, "");
        }

        return value;
    }

    /**
     * Shows a progress dialog and then prints. doInBackground always returns 1, so onPostExecute
     * always calls printPDFFile on the file already named by AppProperty.fileCreatedtoPrint.
     */
    public class createDocument extends AsyncTask<Void, Void, Integer> {

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(OfflineInputQueryCart.this, "Creating Document for Printing\n",
                        "\nPlease Wait... ", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (result > 0) {
                    printPDFFile();
                } else {
                    Toast.makeText(OfflineInputQueryCart.this, "Failed to create Document", Toast.LENGTH_LONG).show();
                }

                progressDialog.dismiss();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the new delivery time, in epoch milliseconds, through the web service and reports the
     * outcome. A socket error is shown first; otherwise the reply text decides between success, a
     * server message and a generic error.
     */
    public class ReScheduleOrder extends AsyncTask<Long, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The shared static progress dialog is reused if it is already showing; otherwise
                // a new non-cancellable one is created.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setTitle("Updating Order");
                } else {
                    progressDialog = ProgressDialog.show(OfflineInputQueryCart.this, "Updating Order", "Please Wait...", true,
                            false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Long... params) {
            return wsObj.rescheduleQuote(params[0]);
        }

        @Override
        protected void onPostExecute(String rescheduleResult) {
            super.onPostExecute(rescheduleResult);
            try {
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, recyclerView);
                } else {
                    if (rescheduleResult != null) {

                        // Any reply containing true counts as success. A reply containing false
                        // and not other is split on pipes and its third field is shown, e.g.
                        // false|x|Slot full shows Slot full. Fewer fields, or any other reply,
                        // gives the generic error.
                        if(rescheduleResult.contains("true")) {
                            wsObj.displayMessage(recyclerView, "Order Scheduled Successfully!", 1);
                        } else if(rescheduleResult.contains("false") && !rescheduleResult.contains("other")) {
                            try {
                                String[] resultString = rescheduleResult.split("\\|");
                                wsObj.displayMessage(recyclerView, resultString[2], 1);
                            } catch (Exception e) {
                                wsObj.displayMessage(recyclerView, "Error!!", 1);
                            }
                        } else {
                            wsObj.displayMessage(recyclerView, "Error!!", 1);
                        }
                    } else {
                        wsObj.displayMessage(recyclerView, "Error!!", 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is dismissed outside the try, so it closes even when showing the message
            // fails.
            progressDialog.dismiss();
        }
    }
}
