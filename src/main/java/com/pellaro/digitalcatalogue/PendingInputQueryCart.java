/*
 * Shows one pending order's line items in a list, a bottom sheet with its amount, discount, tax,
 * shipping and net total, and buttons to cancel, print or reschedule the order. onCreate fills the
 * adapter with one row per distinct product id from AppProperty.selectedQuoteDetails, adds GST per
 * rate into taxTotal, then calls updateCalculationGST to build the totals. Tapping a multi-variant
 * row copies that product's variants into static fields and opens ShowProdFragment, which builds a
 * size/color/price/quantity table through the static tableLayout and editText helpers; submit
 * reads the quantities back from editTextList. Cancel and reschedule confirmations go through
 * MyAlertDialogFragment, whose positive button acts on the static selectionType, while print
 * either downloads a PDF with DownloadTask or prints the stored file directly. Most state is
 * static so the nested static fragments can reach it, which means onCreate must run first to set
 * mContext, inputQueryCart and adapter.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.AtomPayment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MyRecyclerAdapter;
import com.pellaro.dclist.QuoteDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.Util;

import java.io.File;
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

public class PendingInputQueryCart extends BaseActivity {

    /**
     * Codes stored in selectionType when a button is pressed; CANCEL_ORDER (10) is also handed
     * back to the calling activity as the result code when a cancel is confirmed.
     */
    private static final int CANCEL_ORDER = 10;
    private static final int PRINT_ORDER = 20;
    private static final int RESCHEDULE_ORDER = 30;
    /**
     * Set in onCreate so the static MyAlertDialogFragment can call showScheduleTimeDialog on the
     * live activity.
     */
    private static PendingInputQueryCart inputQueryCart;
    /**
     * Activity context set in onCreate; the date-time picker takes its fragment manager from it
     * and AsyncTaskRunner shows its loading dialog on it.
     */
    private static Context mContext;
    /**
     * Loading dialog shared by the row click, showProductDescDialog, the product dialog's submit
     * button and ReScheduleOrder, so whichever shows it last is the one the others dismiss or
     * reuse.
     */
    public static ProgressDialog progressDialog;
    /**
     * Besides listing rows, this view is the anchor passed to wsObj.displayMessage for status
     * messages.
     */
    static RecyclerView recyclerView;
    /**
     * Container (R.id.sizeList) inside the current product dialog; addView appends the freshly
     * built table layout to it.
     */
    static LinearLayout scroll;
    private static MyRecyclerAdapter adapter;
    /**
     * These five lists are parallel: index i in each describes the same variant.
     * AsyncTaskRunner.onPreExecute clears them and addView refills them before tableLayout reads
     * them.
     */
    static ArrayList<String> sizeArr = new ArrayList<>();
    static ArrayList<String> price1Arr = new ArrayList<>();
    static ArrayList<String> qtyArr = new ArrayList<>();
    static ArrayList<String> colorArr = new ArrayList<>();
    /**
     * Variant ids as strings; tableLayout passes them on as tags of the quantity fields so submit
     * can parse them back into integers.
     */
    static ArrayList<String> pdIdArr = new ArrayList<>();
    private static WebServices wsObj = new WebServices();
    /**
     * Name and description of the tapped row, copied on click and shown in the product dialog,
     * which hides each field whose value is empty.
     */
    private static String prodName;
    private static String prodDesc;
    /**
     * Product image for the tapped row, taken from the image loader's memory cache or decoded from
     * its disk cache file, then placed into editProdImg.
     */
    public static Bitmap bitmap;
    public static ImageView editProdImg;
    /**
     * Replaced with a new vertical layout each time the product dialog opens, so it never already
     * has a parent when addView attaches it to scroll.
     */
    private static LinearLayout linearLayout;
    /**
     * Every quantity field made by editText() is appended here. The row click clears it before a
     * dialog is built, so submit only sees the fields of the dialog on screen.
     */
    private static List<EditText> editTextList = new ArrayList<>();
    /**
     * Sum of the quantities of the selected product's variants; reset on row click and in
     * onCreateDialog, then accumulated in addView.
     */
    private static int totQty = 0;
    private static int selectedProductId = 0;
    /**
     * Variants of the product behind the tapped row; addView reads entry 0 to decide which columns
     * to show, so it must be non-empty when the dialog opens.
     */
    private static ArrayList<QuoteDetails> selectedItemQuoteDetails = new ArrayList<>();
    /**
     * Read by MyAlertDialogFragment's positive button: CANCEL_ORDER finishes with a result,
     * RESCHEDULE_ORDER opens the time picker, and any other value makes the button do nothing.
     */
    private static int selectionType = 0;
    private static LinearLayout costing_Layout;
    private static LinearLayout net_total_lyt;
    private static LinearLayout sub_total_lyt;
    private static LinearLayout amt_lyt;
    private static LinearLayout tax1_lyt, tax2_lyt, tax3_lyt, tax4_lyt;
    private static LinearLayout shipping_amount_lyt;
    private static LinearLayout promo_amount_lyt;
    /**
     * Overwritten in onCreate from the order's status; the cancel button compares it to decide
     * between a confirmation and a refusal message.
     */
    private static String currentOrderStatus = "Delivered";

    TextView textView_amount, textView_subtotal_amount, textView_tax1_amount, textView_tax2_amount, textView_tax3_amount, textView_tax4_amount;
    TextView textView_shipping_amount, textView_discount_amount, textView_nettotal_amount;
    TextView textView_tax1, textView_tax2, textView_tax3, textView_tax4, textView_total_quantity, tvTitleNote;
    ProgressDialog mProgressDialog;
    /**
     * Controls the totals sheet; its peek height is the measured height of the summary label so
     * only that label shows when collapsed.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    TextView textOrderSummary;

    /**
     * Sum of the four GST buckets computed in onCreate; updateCalculationGST adds it to the net
     * total, so it must be set before that call.
     */
    private double taxTotal = 0;

    /**
     * Builds a table with an empty first row, one row per index of sizeArr, and an empty last row.
     * Columns appear in the order size, color, price, quantity; each shown list must be at least
     * as long as sizeArr, and qtyArr and pdId are read for every row. Example: two variants with
     * showSize and showPrice true, showColor false and editable quantities give four rows, the
     * middle two holding [size, price, quantity field].
     */
    public static TableLayout tableLayout(ArrayList<String> sizeArr, ArrayList<String> colorArr, ArrayList<String> priceArr, ArrayList<String> qtyArr, ArrayList<String> pdId, boolean showColor, boolean showPrice, boolean showSize) {
        TableLayout tableLayout = new TableLayout(UILApplication.getAppContext());
        TableLayout.LayoutParams paramsT = new
                TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableLayout.setLayoutParams(paramsT);
        // Weight 1 lets each row fill the table width.
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
        final TableRow tableRow = new TableRow(UILApplication.getAppContext());
        tableRow.setOrientation(TableRow.HORIZONTAL);
        tableRow.setLayoutParams(rowLayoutParams);
        // Header row added with no children, ahead of any data row.
        tableLayout.addView(tableRow);
        for (int i = 0; i < sizeArr.size(); i++) {
            final TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
            tableRow1.setLayoutParams(rowLayoutParams);
            // The three checks are independent rather than else-if, so any mix of size, color and
            // price columns can appear.
            if (showSize) {
                tableRow1.addView(textView("Text Tag", sizeArr.get(i)));
            } if (showColor) {
                tableRow1.addView(textView("Text Tag", colorArr.get(i)));
            } if (showPrice) {
                tableRow1.addView(textView("Text Tag", priceArr.get(i)));
            } if (ClientConfig.quoteDetailsQtyEditable) {
                tableRow1.addView(editText(pdId.get(i), "Qty", qtyArr.get(i), true));
            } else {
                tableRow1.addView(textView("Text Tag", qtyArr.get(i)));
            }
            tableLayout.addView(tableRow1);
        }
        // Trailing empty row after the data rows.
        final TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
        tableRow1.setLayoutParams(rowLayoutParams);
        tableLayout.addView(tableRow1);
        return tableLayout;
    }

    /**
     * Width 0 with weight 1 makes every cell in a row share the width equally; the 10px top margin
     * spaces rows apart.
     */
    public static TextView textView(String Tag, String Text) {
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
        rowLayoutParams.setMargins(0, 10, 0, 0);
        final TextView textView = new TextView(UILApplication.getAppContext());
        textView.setTag(Tag);
        textView.setText(Text);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(rowLayoutParams);
        return textView;
    }

    /**
     * Creates a numeric single-line field that is focusable and enabled only when enabled is true;
     * the setEnabled(true) call is superseded by setEnabled(enabled) further down. Every call also
     * appends the field to editTextList, so callers must clear that list before building a new set
     * of fields.
     */
    public static EditText editText(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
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
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setLayoutParams(rowLayoutParams);
        editText.setFocusable(enabled);
        editText.setEnabled(enabled);
        // Touching a field whose trimmed text is "0", "0.0" or "." empties it so the user types a
        // fresh number; returning false lets the touch continue to give focus and place the
        // cursor.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editText.getText().toString().trim().equals("0") || editText.getText().toString().trim().equals("0.0") || editText.getText().toString().trim().equals(".")) {
                    editText.setText("");
                }
                return false;
            }
        });
        PendingInputQueryCart.editTextList.add(editText);
        return editText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        // Locked to portrait; onConfigurationChanged only delegates to the superclass.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        String selectedUser = intent.getStringExtra(PendingOrderActivity.SELECTED_USER_NAME);
        String selectedCity = intent.getStringExtra(PendingOrderActivity.SELECTED_USER_CITY);
        String selectedCompany = intent.getStringExtra(PendingOrderActivity.SELECTED_USER_COMPANY);
        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        // Both static references are set before setupListViewAdapter and before any dialog or
        // picker can read them.
        mContext = PendingInputQueryCart.this;
        inputQueryCart = PendingInputQueryCart.this;
        // The adapter must exist before the insertion loop further down adds rows to it.
        setupListViewAdapter();

        // Failures while setting the task icon and color are only logged so the screen still
        // opens.
        try {
            wsObj.setTaskIconAndColor(PendingInputQueryCart.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView text1 = (TextView) findViewById(R.id.text1);
        TextView text2 = (TextView) findViewById(R.id.text2);
        TextView text3 = (TextView) findViewById(R.id.text3);
        TextView text4 = (TextView) findViewById(R.id.text4);
        LinearLayout compNameLyt = (LinearLayout) findViewById(R.id.compNameLyt);
        LinearLayout userNameLyt = (LinearLayout) findViewById(R.id.userNameLyt);
        LinearLayout userCityLyt = (LinearLayout) findViewById(R.id.userCityLyt);
        costing_Layout = (LinearLayout) findViewById(R.id.costing_Layout);
        textView_amount = (TextView) findViewById(R.id.textView_amount);
        textView_subtotal_amount = (TextView) findViewById(R.id.textView_subtotal_amount);
        textView_shipping_amount = (TextView) findViewById(R.id.textView_shipping_amount);
        textView_discount_amount = (TextView) findViewById(R.id.textView_discount_amount);
        textView_nettotal_amount = (TextView) findViewById(R.id.textView_nettotal_amount);
        textView_total_quantity = (TextView) findViewById(R.id.textView_total_quantity);

        textOrderSummary = (TextView) findViewById(R.id.tv_order_summary);

        View bottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Before layout the width and height are 0, and a measure spec of 0 means unspecified
        // size, so the measured height is the label's natural height, used as the collapsed peek
        // height.
        textOrderSummary.measure(textOrderSummary.getWidth(),
                textOrderSummary.getHeight());
        mBottomSheetBehavior.setPeekHeight(textOrderSummary
                .getMeasuredHeight());
        mBottomSheetBehavior
                .setState(BottomSheetBehavior.STATE_COLLAPSED);

        mBottomSheetBehavior
                .setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet,
                                               int newState) {
                        // Re-applies the peek height whenever the sheet settles collapsed.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                            mBottomSheetBehavior
                                    .setPeekHeight(textOrderSummary
                                            .getMeasuredHeight());
                        }

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet,
                                        float slideOffset) {

                    }
                });

        // Tapping the summary label toggles the sheet: expanded collapses it, any other state
        // expands it.
        textOrderSummary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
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

        // Each of company, user name and city can be hidden by client configuration.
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
        // Formatted with %d, so AppProperty.selPONumber must hold an integer type or String.format
        // throws.
        text3.setText(String.format("%d", AppProperty.selPONumber));

        final Button cancelOrder = (Button) findViewById(R.id.cancel_order);
        Button printOrder = (Button) findViewById(R.id.print_order);
        final Button rescheduleOrder = (Button) findViewById(R.id.reschedule_order);
        final MaterialRippleLayout rescheduleOrderLyt = (MaterialRippleLayout) findViewById(R.id.res_order_lyout);
        // Reschedule visibility starts from configuration; the status check below can still hide
        // it for cancelled or delivered orders.
        if (ClientConfig.allowReschedule) {
            rescheduleOrderLyt.setVisibility(View.VISIBLE);
        } else {
            rescheduleOrderLyt.setVisibility(View.GONE);
        }
        // Each button is null-checked so layouts without it still work.
        if (printOrder != null) {
            printOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionType = PRINT_ORDER;
                    // With createPDFOnDevice set, createDocument goes straight to printPDFFile
                    // using the file named by AppProperty.fileCreatedtoPrint, with no download.
                    if (ClientConfig.createPDFOnDevice) {
                        new createDocument().execute();
                    } else {
                        // Lollipop and later get the Material light dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressDialog = new ProgressDialog(PendingInputQueryCart.this, android.R.style.Theme_Material_Light_Dialog);
                        } else {
                            mProgressDialog = new ProgressDialog(PendingInputQueryCart.this);
                        }
                        mProgressDialog.setMessage("Downloading file to Print, Please Wait...");
                        // Starts indeterminate; DownloadTask.onProgressUpdate switches to a 0-100
                        // bar once the server reports a length.
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(true);

// execute this when the downloader must be fired
                        final DownloadTask downloadTask = new DownloadTask(PendingInputQueryCart.this);
                        // execute() runs onPreExecute on this thread, which shows mProgressDialog,
                        // so the dialog is up before the cancel listener is attached.
                        downloadTask.execute();
                        // Backing out of the dialog cancels the task; the copy loop sees
                        // isCancelled and stops, and onCancelled releases the wake lock.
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
                public void onClick(View v) {
                    selectionType = CANCEL_ORDER;

                    // Only an exact, case-sensitive "Ordered" offers the cancel confirmation. For
                    // example "Shipped" shows "Order is under Shipped, Cannot be Cancelled", and a
                    // status outside that list, such as "Returned", shows "Order has been
                    // Returned, Cannot be Cancelled".
                    if (currentOrderStatus.equals("Ordered")) {
                        showDialog("Order once Cancelled cannot be changed", R.drawable.cancel_order, "Dismiss", "Cancel Order");
                    } else if (currentOrderStatus.equalsIgnoreCase("Packing") || currentOrderStatus.equalsIgnoreCase("Processing") || currentOrderStatus.equalsIgnoreCase("In Process") || currentOrderStatus.equalsIgnoreCase("Shipping") || currentOrderStatus.equalsIgnoreCase("Shipped")) {
                        wsObj.displayMessage(recyclerView, "Order is under " + currentOrderStatus + ", Cannot be Cancelled", 1);
                    } else {
                        wsObj.displayMessage(recyclerView, "Order has been " + currentOrderStatus + ", Cannot be Cancelled", 1);
                    }
                }
            });
        }

        if (rescheduleOrder != null) {
            rescheduleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A positive preferred delivery time means the order already has a slot, so it
                    // is shown first and the user must confirm; otherwise the picker opens
                    // directly.
                    if (AppProperty.selectedQuoteDetails.getPreferredDeliveryTime() > 0) {
                        selectionType = RESCHEDULE_ORDER;
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(AppProperty.selectedQuoteDetails.getPreferredDeliveryTime());
                        // Calendar fields below are read in the device's default time zone.
                        cal.setTimeZone(TimeZone.getDefault());
                        // %02d pads the minute to two digits, so minute 7 gives "07".
                        String min = String.format("%02d", cal.get(Calendar.MINUTE));
                        if (min.equals("0")) {
                            min = "00";
                        }
                        // Day and 24-hour hour are unpadded and the month is the three-letter name
                        // from SimpleDateFormat("MMM") in the default locale, giving
                        // day/month/year hour:minute.
                        String time = cal.get(Calendar.DAY_OF_MONTH) + "/" + new SimpleDateFormat("MMM").format(cal.getTime()) + "/" + cal.get(Calendar.YEAR) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + min;
                        showDialog("Previous Time is(IST):\n" + time + "\n\nDo you want to Re-Schedule this order?", R.drawable.c_alert, "Dismiss", "Re-schedule");
                    } else {
                        showScheduleTimeDialog();
                    }
                }
            });
        }

        // Any exception here, such as a null status or an amount that will not parse, is logged;
        // rows inserted before it stay in the list.
        try {
            ArrayList<QuoteDetails> selQuoteDetails = AppProperty.selectedQuoteDetails.getQuoteDetails();
            // Product ids already inserted; the quote has one entry per variant, so only the first
            // entry of each product creates a row and contributes GST below.
            ArrayList<Integer> prodIdAdded = new ArrayList<>();
            currentOrderStatus = AppProperty.selectedQuoteDetails.getStatus();
            // Cancelled or delivered orders (ignoring case) hide both cancel and reschedule; other
            // statuses show cancel.
            if (currentOrderStatus.equalsIgnoreCase("cancelled") || currentOrderStatus.equalsIgnoreCase("delivered")) {
                cancelOrder.setVisibility(View.GONE);
                rescheduleOrder.setVisibility(View.GONE);
                rescheduleOrderLyt.setVisibility(View.GONE);
            } else {
                cancelOrder.setVisibility(View.VISIBLE);
            }
            // The image viewer lists are rebuilt in row order, so index i in them matches adapter
            // position i.
            Constants.imageViewerDesc.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerUrls.clear();
            // One total and one product count per GST rate bucket: 1 is 5%, 2 is 12%, 3 is 18%, 4
            // is 28%.
            double tax1TotalValue = 0;
            double tax2TotalValue = 0;
            double tax3TotalValue = 0;
            double tax4TotalValue = 0;
            int tax1prodCount = 0;
            int tax2prodCount = 0;
            int tax3prodCount = 0;
            int tax4prodCount = 0;
            taxTotal = 0;

            for (int i = 0; i < selQuoteDetails.size(); i++) {
                if (!prodIdAdded.contains(selQuoteDetails.get(i).getProductId())) {
                    prodIdAdded.add(selQuoteDetails.get(i).getProductId());
                    // Inserted at prodIdAdded.size() - 1, which is the end of the list, with
                    // prices pre-formatted by Util.formater and the category name looked up from
                    // AppProperty.catNameMapping.
                    adapter.insert(new AtomPayment(selQuoteDetails.get(i).getProductId(), selQuoteDetails.get(i).getProductName(), selQuoteDetails.get(i).getProductDesc(),
                            "" + selQuoteDetails.get(i).getQuantity(), "",
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice1())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice2())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice3())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice4())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice5())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice6())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice7())),
                            selQuoteDetails.get(i).getSizeUnit().trim(), selQuoteDetails.get(i).getSizeUnitValue().trim(),
                            selQuoteDetails.get(i).getColor().trim(), selQuoteDetails.get(i).getItemCode(),
                            selQuoteDetails.get(i).getTotalAmount(), selQuoteDetails.get(i).getTotalqty(), selQuoteDetails.get(i).getTotalGrossqty(), 0, 1,
                            selQuoteDetails.get(i).getProductImage(), selQuoteDetails.get(i).getAvlPrice(), selQuoteDetails.get(i).getAvlSize(), selQuoteDetails.get(i).getAvlColor(),
                            selQuoteDetails.get(i).getPdId(), selQuoteDetails.get(i).getAvailableStock(), selQuoteDetails.get(i).getCatId(), AppProperty.catNameMapping.get(selQuoteDetails.get(i).getCatId()),
                            String.valueOf(selQuoteDetails.get(i).getShippingAmt()), selQuoteDetails.get(i).getProductBrand(), selQuoteDetails.get(i).getStyle(), selQuoteDetails.get(i).getGST(), selQuoteDetails.get(i).getHSNCode(), selQuoteDetails.get(i).getNetWeight(), selQuoteDetails.get(i).getGrossWeight(), selQuoteDetails.get(i).getPieces(), selQuoteDetails.get(i).getStockType(), selQuoteDetails.get(i).getGrossQty()), prodIdAdded.size() - 1);
                    Constants.imageViewerDesc.add(selQuoteDetails.get(i).getProductDesc());
                    Constants.imageViewerTitle.add(selQuoteDetails.get(i).getProductName());
                    Constants.imageViewerUrls.add(selQuoteDetails.get(i).getProductImage());
                    if (ClientConfig.applyTax) {
                        String gst = selQuoteDetails.get(i).getGST();
                        double prodAmount = Double.parseDouble(selQuoteDetails.get(i).getTotalAmount());
                        // The GST string must equal one of the four rates ignoring case; any other
                        // value, including null, "0%" or "5" without a sign, adds no tax.
                        if (gst != null && gst.equalsIgnoreCase("5%")) {

                            tax1_lyt.setVisibility(View.VISIBLE);

                            // Example: gst "12%" gives 12 / 100 = 0.12; with a total amount of
                            // 250.0 the tax is 30.0, added to tax2TotalValue, and the label
                            // becomes the gst_txt string, "12%" and the product count so far, e.g.
                            // "(1)".
                            String divVal = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxVal = String.format("%s", Double.parseDouble(divVal) * Double.parseDouble(String.format("%s", prodAmount)));

                            tax1TotalValue = tax1TotalValue + Double.parseDouble(taxVal);
                            tax1prodCount = tax1prodCount + 1;
                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax1.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax1prodCount + ")");
                            } else {
                                textView_tax1.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax1prodCount + ")");
                            }

                        } else if (gst != null && gst.equalsIgnoreCase("12%")) {
                            tax2_lyt.setVisibility(View.VISIBLE);

                            String divVal = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxVal = String.format("%s", Double.parseDouble(divVal) * Double.parseDouble(String.format("%s", prodAmount)));

                            tax2TotalValue = tax2TotalValue + Double.parseDouble(taxVal);

                            tax2prodCount = tax2prodCount + 1;
                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax2.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax2prodCount + ")");
                            } else {
                                textView_tax2.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax2prodCount + ")");
                            }

                        } else if (gst != null && gst.equalsIgnoreCase("18%")) {
                            tax3_lyt.setVisibility(View.VISIBLE);
                            String divVal = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxVal = String.format("%s", Double.parseDouble(divVal) * Double.parseDouble(String.format("%s", prodAmount)));
                            tax3TotalValue = tax3TotalValue + Double.parseDouble(taxVal);
                            tax3prodCount = tax3prodCount + 1;
                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax3.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax3prodCount + ")");
                            } else {
                                textView_tax3.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax3prodCount + ")");
                            }

                        } else if (gst != null && gst.equalsIgnoreCase("28%")) {
                            tax4_lyt.setVisibility(View.VISIBLE);

                            String divVal = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxVal = String.format("%s", Double.parseDouble(divVal) * Double.parseDouble(String.format("%s", prodAmount)));
                            tax4TotalValue = tax4TotalValue + Double.parseDouble(taxVal);
                            tax4prodCount = tax4prodCount + 1;
                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax4.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax4prodCount + ")");
                            } else {
                                textView_tax4.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax4prodCount + ")");
                            }

                        }

                    }
                }
            }
            if (ClientConfig.applyTax) {
                // taxTotal is reset before the loop, so it ends as the plain sum of the four
                // buckets.
                taxTotal = taxTotal + tax1TotalValue + tax2TotalValue + tax3TotalValue + tax4TotalValue;
                // Prefix chosen by buyer currency: INR uses the Rs string, a match with the
                // code_hash string uses code_sign, anything else uses USD.
                if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                    textView_tax1_amount.setText(getString(R.string.Rs) + Util.formater.format((tax1TotalValue)));
                    textView_tax2_amount.setText(getString(R.string.Rs) + Util.formater.format((tax2TotalValue)));
                    textView_tax3_amount.setText(getString(R.string.Rs) + Util.formater.format((tax3TotalValue)));
                    textView_tax4_amount.setText(getString(R.string.Rs) + Util.formater.format((tax4TotalValue)));
                } else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash))) {
                    textView_tax1_amount.setText(getString(R.string.code_sign) + Util.formater.format((tax1TotalValue)));
                    textView_tax2_amount.setText(getString(R.string.code_sign) + Util.formater.format((tax2TotalValue)));
                    textView_tax3_amount.setText(getString(R.string.code_sign) + Util.formater.format((tax3TotalValue)));
                    textView_tax4_amount.setText(getString(R.string.code_sign) + Util.formater.format((tax4TotalValue)));
                } else {
                    textView_tax1_amount.setText(getString(R.string.USD) + Util.formater.format((tax1TotalValue)));
                    textView_tax2_amount.setText(getString(R.string.USD) + Util.formater.format((tax2TotalValue)));
                    textView_tax3_amount.setText(getString(R.string.USD) + Util.formater.format((tax3TotalValue)));
                    textView_tax4_amount.setText(getString(R.string.USD) + Util.formater.format((tax4TotalValue)));
                }
                // Final visibility follows each bucket's total, so a rate whose products all had a
                // zero amount is hidden again even though the loop showed it.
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
                // With tax disabled all four tax rows stay hidden.
                tax1_lyt.setVisibility(View.GONE);
                tax2_lyt.setVisibility(View.GONE);
                tax3_lyt.setVisibility(View.GONE);
                tax4_lyt.setVisibility(View.GONE);
            }
            // One refresh after all inserts.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so the totals are still shown when loading the items failed part
        // way.
        try {
            costing_Layout.setVisibility(View.VISIBLE);
            updateCalculationGST();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the date-time picker on the activity's support fragment manager with the current
     * moment as the earliest date. 1800000 ms is 30 minutes: a pick 20 minutes ahead only shows a
     * message, while a pick 45 minutes ahead starts ReScheduleOrder with the chosen epoch
     * milliseconds.
     */
    public void showScheduleTimeDialog() {
        new SlideDateTimePicker.Builder(((BaseActivity) mContext).getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        if (date.getTime() - new Date().getTime() < 1800000)
                            wsObj.displayMessage(null, "Delivery Time should atleast be half an hour or later", 1);
                        else
                            new ReScheduleOrder().execute(date.getTime());
                    }
                })
                .setIsTime(true)
                .setMinDate(new Date())
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }

    /**
     * Creates the adapter with an empty list, attaches it to the recycler view and sets the row
     * click handler that opens the variant dialog.
     */
    private void setupListViewAdapter() {
        adapter = new MyRecyclerAdapter(this, R.layout.atom_pay_list_item, new ArrayList<AtomPayment>());
        recyclerView = (RecyclerView) findViewById(R.id.EnterPays_atomPaysList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyRecyclerAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Product id of the tapped row, kept static for ShowProdFragment and for submit.
                selectedProductId = adapter.items.get(position).getProductID();
                // The dialog opens only when the sparse map has no entry for the product or lists
                // more than one variant; tapping a product with exactly one mapped variant does
                // nothing.
                if (AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId) == null || AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId).size() > 1) {
                    // Non-cancelable; dismissed by showProductDescDialog, or in the catch below if
                    // showing the dialog fails.
                    progressDialog = ProgressDialog.show(PendingInputQueryCart.this, "Loading", "Please Wait...", true, false);
                    progressDialog.setCancelable(false);
                    totQty = 0;
                    // Clears fields from any earlier dialog so submit only reads this product's
                    // quantities.
                    editTextList.clear();
                    prodName = adapter.items.get(position).getName();
                    prodDesc = adapter.items.get(position).getDesc();
                    // Uses the sparse map's list when present; otherwise collects every quote
                    // entry with the same product id.
                    if (AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId) != null) {
                        selectedItemQuoteDetails = AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId);
                    } else {
                        selectedItemQuoteDetails = new ArrayList<>();
                        for (QuoteDetails qd : AppProperty.selectedQuoteDetails.getQuoteDetails()) {
                            if (qd.getProductId() == selectedProductId) {
                                selectedItemQuoteDetails.add(qd);
                            }
                        }
                    }
                    try {
                        // Looks up the image URL of the quote entry at the tapped position in the
                        // memory cache, falling back to decoding the image loader's disk cache
                        // file; any failure is only logged.
                        Bitmap mSaveBit = imageLoader.getMemoryCache().get(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position).getProductImage());
                        if (mSaveBit == null) {
                            File imageFile = imageLoader.getDiskCache().get(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position).getProductImage());
                            PendingInputQueryCart.bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        } else {
                            PendingInputQueryCart.bitmap = mSaveBit;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        showProductDescDialog();
                    } catch (Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Shows the variant dialog under the tag "dialog" on the framework fragment manager, then
     * dismisses the loading dialog raised by the row click.
     */
    void showProductDescDialog() {
        ShowProdFragment newFragment = ShowProdFragment.newInstance("Product Order Details");
        newFragment.show(getFragmentManager(), "dialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Confirmation dialog whose contents travel in its arguments bundle, so they are available
     * again when the fragment is recreated; its buttons act on the outer class's static state.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title, int icon, String message, String bleft, String bright) {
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
                        // Cancel sends result code CANCEL_ORDER with an empty intent and finishes,
                        // leaving the caller to act on it; reschedule opens the picker through
                        // inputQueryCart.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (selectionType == CANCEL_ORDER) {
                                MyAlertDialogFragment.this.dismiss();
                                Intent i = new Intent();
                                getActivity().setResult(selectionType, i);
                                getActivity().finish();
                            } else if (selectionType == RESCHEDULE_ORDER) {
                                inputQueryCart.showScheduleTimeDialog();
                            }

                        }
                    })
                    .setNegativeButton(bleft, new DialogInterface.OnClickListener() {
                        // The negative button only closes the dialog.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            MyAlertDialogFragment.this.dismiss();
                        }
                    });
            return alert.create();
        }
    }

    /**
     * The title is always the confirm string; message, icon and button labels come from the
     * caller.
     */
    public void showDialog(String message, int icon, String bLeft, String bRight) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.confirm, icon, message, bLeft, bRight);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Downloads a PDF to external storage and prints it. doInBackground returns null on success or
     * an error text, which onPostExecute shows as a toast instead of printing. mProgressDialog
     * must be created before execute().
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
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the download even if the screen
            // turns off. It is released in onPostExecute or onCancelled.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // Held until onPostExecute or onCancelled releases it.
            mWakeLock.acquire();
            // Shows the dialog the click handler configured just before execute().
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            // Progress arrives as a percentage, so the bar's maximum is 100.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock is released before the dialog is dismissed and before a print or error
            // toast.
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                printPDFFile();
        }

        @Override
        protected void onCancelled(String result) {
            // Only the wake lock needs releasing here; onPostExecute is not called for a cancelled
            // task, so nothing is printed.
            mWakeLock.release();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String fileName = "http://files.example/PDFFILES/Catalogue/Sample Shop/sd.pdf";
                URL url = new URL(fileName);

                // The multi-argument URI constructor percent-encodes characters illegal in a URL,
                // such as a space in the path becoming "%20", and toASCIIString also encodes
                // non-ASCII characters.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                String changedURL = uri.toASCIIString();
                changedURL = changedURL.replaceAll("%5Cn", "%0A");   // newline shows %5Cn
                changedURL = changedURL.replaceAll("%250A", "%0A");     // enter/n shows %250A

                java.net.URL u = new URL(changedURL);

                connection = (HttpURLConnection) u.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Stored in AppProperty so printPDFFile's onWrite reads the same file name.
                AppProperty.fileCreatedtoPrint = "Print.pdf";
                // The folder under external storage must already exist; otherwise FileOutputStream
                // throws, and the catch returns that error as the toast text.
                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/" + AppProperty.fileCreatedtoPrint);

                // Copies in 4096-byte chunks, checking for cancellation before each write.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        // Returning here still runs the finally block, which closes the output
                        // stream and disconnects.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result, shown as "Download error: " plus that
                // text.
                return e.toString();
            } finally {
                // Runs on every exit path, including the HTTP error and cancel returns; close
                // failures are ignored.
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
    }

    /**
     * Printing needs PrintManager, available only above JELLY_BEAN_MR2 (API 19 and later); older
     * devices and any exception while starting the job show a not-supported message.
     */
    void printPDFFile() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

                    String jobName = getString(R.string.app_name) + " Document";

                    // The adapter streams the stored PDF as-is: onLayout reports a document and
                    // onWrite copies the file into the print framework's descriptor.
                    PrintDocumentAdapter pda = new PrintDocumentAdapter() {
                        @Override
                        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                            try {
                                // A cancelled layout is reported as cancelled; otherwise the
                                // document info is sent with changed set to true so the framework
                                // requests a write.
                                if (cancellationSignal.isCanceled()) {
                                    callback.onLayoutCancelled();
                                } else {
                                    PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("DC Print").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
                                    callback.onLayoutFinished(pdi, true);
                                }
                            } catch (Exception e) {
                                wsObj.displayMessage(null, "Your Device does not support Print Feature", 1);
                            }
                        }

                        @Override
                        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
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
                                callback.onWriteFailed("File Not Found");
                            } catch (Exception e) {
                                wsObj.displayMessage(null, "Error Printing File", 1);
                                callback.onWriteFailed("Error Printing File");
                            } finally {
                                // Streams are closed on every path; errors while closing are only
                                // logged.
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
                    // Null attributes let the print dialog start from its defaults.
                    printManager.print(jobName, pda, null);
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
     * Variant dialog for the tapped product. onCreateDialog inflates the layout and starts
     * AsyncTaskRunner, whose onPreExecute resets the static lists and layout and whose
     * onPostExecute calls addView to build the table; submit sends the entered quantities on and
     * closes.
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

        /**
         * Entry 0 of selectedItemQuoteDetails decides the columns: an empty available-color, price
         * or size string hides that header and leaves the column out. It then sums quantities into
         * totQty, fills the parallel lists, and attaches a new table to scroll, so it must run
         * after AsyncTaskRunner.onPreExecute has cleared the lists and created linearLayout.
         */
        public void addView() {

            TextView prodSize = (TextView) root.findViewById(R.id.prodSize);
            TextView prodColor = (TextView) root.findViewById(R.id.prodColor);
            TextView prodPrice = (TextView) root.findViewById(R.id.prodPrice);

            boolean showColor = false;
            boolean showPrice = false;
            boolean showSize = false;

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

                totQty = totQty + selectedItemQuoteDetails.get(i).getQuantity();

                // Size text is value followed by unit, trimmed: "10" and "kg" give "10kg"; both
                // empty give "".
                sizeArr.add(String.format("%s%s", selectedItemQuoteDetails.get(i).getSizeUnitValue(), selectedItemQuoteDetails.get(i).getSizeUnit()).trim());
                colorArr.add(selectedItemQuoteDetails.get(i).getColor());
                price1Arr.add(String.format("%s", Util.formater.format(selectedItemQuoteDetails.get(i).getPrice1())));
                qtyArr.add(String.format("%d", selectedItemQuoteDetails.get(i).getQuantity()));
                // Variant id as a decimal string, used later as the quantity field's tag.
                pdIdArr.add(String.format("%d", selectedItemQuoteDetails.get(i).getPdId()));
            }
            PendingInputQueryCart.linearLayout.addView(tableLayout(sizeArr, colorArr, price1Arr, qtyArr, pdIdArr, showColor, showPrice, showSize));
            PendingInputQueryCart.linearLayout.requestLayout();
            // linearLayout was created fresh for this dialog, so it has no parent yet when it is
            // added to scroll.
            scroll.addView(PendingInputQueryCart.linearLayout);
            scroll.requestLayout();
        }

        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated without a parent because the dialog builder supplies its own container.
            root = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.productdialogfragment, null);

            final EditText name = (EditText) root.findViewById(R.id.prodname);
            final EditText model = (EditText) root.findViewById(R.id.prodmno);
            TextInputLayout floatName = (TextInputLayout) root.findViewById(R.id.floatprodname);
            TextInputLayout floatModel = (TextInputLayout) root.findViewById(R.id.floatprodmno);
            final EditText totalQty = (EditText) root.findViewById(R.id.prodTotalQty);
            Button cancel = (Button) root.findViewById(R.id.Cancel);
            final Button submit = (Button) root.findViewById(R.id.submit);
            // Reset so addView's sum starts from zero for this product.
            totQty = 0;

            editProdImg = (ImageView) root.findViewById(R.id.editImg);
            // Points the static scroll at this dialog's container, where addView places the table.
            scroll = (LinearLayout) root.findViewById(R.id.sizeList);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup rootFont = (ViewGroup) root.findViewById(R.id.mylayout);
                wsObj.setFont(rootFont, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // onPreExecute runs synchronously inside execute(); onPostExecute comes later on
                // the main thread, after root has been assigned, and calls addView.
                new AsyncTaskRunner().execute(this);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Unless direct entry is configured, builds parallel id and quantity lists from
                // editTextList, with empty text counting as 0. Example: tags "41" and "42" with
                // texts "3" and "" give pdId [41, 42] and qty [3, 0] for
                // CommonUtils.inputQueryCartModify. Non-numeric text throws NumberFormatException,
                // which skips the whole update.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please Wait...", true, false);
                        progressDialog.setCancelable(false);
                        try {
                            ArrayList<Integer> pdId = new ArrayList<>();
                            ArrayList<Integer> qty = new ArrayList<>();
                            if (!ClientConfig.quoteDetailsDirectEntry) {
                                for (EditText editText : editTextList) {
                                    pdId.add(Integer.parseInt(editText.getTag().toString()));
                                    if (!editText.getText().toString().equals("")) {
                                        qty.add(Integer.parseInt(editText.getText().toString()));
                                    } else {
                                        qty.add(0);
                                    }
                                }
                                CommonUtils.inputQueryCartModify(selectedProductId, pdId, qty);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The list is refreshed and the loading dialog closed whether or not the
                        // update ran.
                        adapter.notifyDataSetChanged();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows the bitmap stored by the row click.
            PendingInputQueryCart.editProdImg.setImageBitmap(PendingInputQueryCart.bitmap);
            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(tf);
                model.setTypeface(tf);
                totalQty.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            name.setText(String.format("%s", prodName));
            model.setText(String.format("%s", prodDesc));
            // Empty name or description hides both the field and its floating label.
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
            // totQty is 0 at this point because addView has not run yet; onPostExecute writes the
            // final total into the same field.
            totalQty.setText(String.format("%d", totQty));

            // A plain dialog around the inflated view; the layout's own Cancel and Submit buttons
            // handle closing.
            return new AlertDialog.Builder(getActivity()).setView(root).create();
        }

        /**
         * Task used to defer addView to onPostExecute while showing a loading dialog;
         * doInBackground does no work.
         */
        private class AsyncTaskRunner extends AsyncTask<ShowProdFragment, Void, Boolean> {
            /**
             * Own dialog for this task, separate from the outer static progressDialog.
             */
            ProgressDialog progressDialog;

            @Override
            protected Boolean doInBackground(ShowProdFragment... params) {
                // addView touches views, so it runs in onPostExecute on the main thread.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Builds the table, then shows the total quantity addView just summed.
                ShowProdFragment.this.addView();
                ((EditText) root.findViewById(R.id.prodTotalQty)).setText(String.format("%d", totQty));
                if (result) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onPreExecute() {
                // Shown on the activity stored in mContext; the lists and the layout are reset
                // here so addView starts empty.
                progressDialog = ProgressDialog.show(mContext, "Loading", "Please Wait...", true, false);
                progressDialog.setCancelable(false);
                PendingInputQueryCart.sizeArr.clear();
                PendingInputQueryCart.colorArr.clear();
                PendingInputQueryCart.price1Arr.clear();
                PendingInputQueryCart.qtyArr.clear();
                PendingInputQueryCart.pdIdArr.clear();
                PendingInputQueryCart.linearLayout = new LinearLayout(UILApplication.getAppContext());
                PendingInputQueryCart.linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                PendingInputQueryCart.linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    /**
     * Builds totals from the server's own tax fields. Amount is getTotalAmt1, the promo discount
     * is subtracted, each tax row is shown when its name is non-empty and its value is not "0",
     * "0.0" or "0.00", all four values are added, then shipping. Example: amount 1000, discount
     * 50, tax values "90", "0", "0", "0" and shipping 40 give subtotal 950 and net total 1080.
     */
    public void updateCalculation() {
        try {
            // A zero amount hides both the amount and subtotal rows.
            if (AppProperty.selectedQuoteDetails.getTotalAmt1() == 0) {
                amt_lyt.setVisibility(View.GONE);
                sub_total_lyt.setVisibility(View.GONE);
            } else {
                amt_lyt.setVisibility(View.VISIBLE);
                sub_total_lyt.setVisibility(View.VISIBLE);
            }
            textView_subtotal_amount.setText("" + AppProperty.selectedQuoteDetails.getTotalAmt1());
            textView_amount.setText("" + Util.formater.format(Double.parseDouble(String.valueOf(AppProperty.selectedQuoteDetails.getTotalAmt1()))));
            textView_total_quantity.setText("" + AppProperty.selectedQuoteDetails.getTotalQty());
            if (ClientConfig.calculateDeliveryCharge) {
                shipping_amount_lyt.setVisibility(View.VISIBLE);
                try {
                    // Shipping is additional plus delivery charges, e.g. "20" and "30.5" give
                    // 50.5; if additional charges do not parse, the catch shows the raw string
                    // joined to the parsed delivery charge.
                    textView_shipping_amount.setText("" + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getAdditionalCharges()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges())));
                } catch (NumberFormatException e) {
                    textView_shipping_amount.setText(AppProperty.selectedQuoteDetails.getAdditionalCharges() + Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges()));
                    e.printStackTrace();
                }
            } else {
                shipping_amount_lyt.setVisibility(View.GONE);
            }
            double subTotal = 0.0;
            try {
                // The amount is read back from the formatted text, so its parse depends on
                // Util.formater's output; a parse failure leaves subTotal at 0.0.
                if (!textView_amount.getText().equals("")) {
                    subTotal = Double.parseDouble(textView_amount.getText().toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Discount is shown unless it is exactly "0" or "0.0".
            if (!AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0") && !AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0.0")) {
                try {
                    textView_discount_amount.setText(Util.formater.format(Double.parseDouble("" + AppProperty.selectedQuoteDetails.getPromoDiscount())));
                } catch (Exception e) {
                    textView_discount_amount.setText("" + AppProperty.selectedQuoteDetails.getPromoDiscount());
                    e.printStackTrace();
                }
                promo_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                promo_amount_lyt.setVisibility(View.GONE);
            }
            // Subtracts whatever number the discount view holds, whether or not its row is
            // visible.
            subTotal = subTotal - Double.parseDouble(textView_discount_amount.getText().toString());
            textView_subtotal_amount.setText(Util.formater.format(subTotal));
            try {
                if (AppProperty.selectedQuoteDetails.getTax1Name() != null && !AppProperty.selectedQuoteDetails.getTax1Name().equals("") && !AppProperty.selectedQuoteDetails.getTax1Value().equals("0.00") && !AppProperty.selectedQuoteDetails.getTax1Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax1Value().equals("0")) {
                    tax1_lyt.setVisibility(View.VISIBLE);
                    textView_tax1.setText(AppProperty.selectedQuoteDetails.getTax1Name() + " @ " + AppProperty.selectedQuoteDetails.getTax1Rate());
                    textView_tax1_amount.setText(AppProperty.selectedQuoteDetails.getTax1Value());
                } else
                    tax1_lyt.setVisibility(View.GONE);
                if (AppProperty.selectedQuoteDetails.getTax2Name() != null && !AppProperty.selectedQuoteDetails.getTax2Name().equals("") && !AppProperty.selectedQuoteDetails.getTax2Value().equals("0.00") && !AppProperty.selectedQuoteDetails.getTax2Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax2Value().equals("0")) {
                    tax2_lyt.setVisibility(View.VISIBLE);
                    textView_tax2.setText(AppProperty.selectedQuoteDetails.getTax2Name() + " @ " + AppProperty.selectedQuoteDetails.getTax2Rate());
                    textView_tax2_amount.setText(AppProperty.selectedQuoteDetails.getTax2Value());
                } else
                    tax2_lyt.setVisibility(View.GONE);
                if (AppProperty.selectedQuoteDetails.getTax3Name() != null && !AppProperty.selectedQuoteDetails.getTax3Name().equals("") && !AppProperty.selectedQuoteDetails.getTax3Value().equals("0.00") && !AppProperty.selectedQuoteDetails.getTax3Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax3Value().equals("0")) {
                    tax3_lyt.setVisibility(View.VISIBLE);
                    textView_tax3.setText(AppProperty.selectedQuoteDetails.getTax3Name() + " @ " + AppProperty.selectedQuoteDetails.getTax3Rate());
                    textView_tax3_amount.setText(AppProperty.selectedQuoteDetails.getTax3Value());
                } else
                    tax3_lyt.setVisibility(View.GONE);
                if (AppProperty.selectedQuoteDetails.getTax4Name() != null && !AppProperty.selectedQuoteDetails.getTax4Name().equals("") && !AppProperty.selectedQuoteDetails.getTax4Value().equals("0.00") && !AppProperty.selectedQuoteDetails.getTax4Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax4Value().equals("0")) {
                    tax4_lyt.setVisibility(View.VISIBLE);
                    textView_tax4.setText(AppProperty.selectedQuoteDetails.getTax4Name() + " @ " + AppProperty.selectedQuoteDetails.getTax4Rate());
                    textView_tax4_amount.setText(AppProperty.selectedQuoteDetails.getTax4Value());
                } else
                    tax4_lyt.setVisibility(View.GONE);

                // All four tax values are added whatever their visibility; any value that does not
                // parse throws, and the catch leaves subTotal without taxes.
                subTotal = subTotal + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax1Value()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax2Value()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax3Value()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax4Value());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ClientConfig.calculateDeliveryCharge) {
                // Shipping is added from the text set above, not recomputed.
                subTotal += Double.parseDouble(textView_shipping_amount.getText().toString());
            }
            double nettotal = Double.parseDouble("" + subTotal);
            // A net total of exactly zero hides the net total row.
            if (nettotal == 0) {
                net_total_lyt.setVisibility(View.GONE);
            } else {
                net_total_lyt.setVisibility(View.VISIBLE);
            }
            textView_nettotal_amount.setText(Util.formater.format(nettotal));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as updateCalculation, except tax is taxTotal summed from item GST in onCreate
     * instead of the server's tax fields. Example: amount 1000, discount 0, taxTotal 120 and
     * shipping 0 give net total 1120.
     */
    public void updateCalculationGST() {
        try {
            if (AppProperty.selectedQuoteDetails.getTotalAmt1() == 0) {
                amt_lyt.setVisibility(View.GONE);
                sub_total_lyt.setVisibility(View.GONE);
            } else {
                amt_lyt.setVisibility(View.VISIBLE);
                sub_total_lyt.setVisibility(View.VISIBLE);
            }
            textView_subtotal_amount.setText("" + AppProperty.selectedQuoteDetails.getTotalAmt1());
            textView_amount.setText("" + Util.formater.format(Double.parseDouble(String.valueOf(AppProperty.selectedQuoteDetails.getTotalAmt1()))));
            textView_total_quantity.setText("" + AppProperty.selectedQuoteDetails.getTotalQty());
            if (ClientConfig.calculateDeliveryCharge) {
                shipping_amount_lyt.setVisibility(View.VISIBLE);
                try {
                    textView_shipping_amount.setText("" + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getAdditionalCharges()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges())));
                } catch (NumberFormatException e) {
                    textView_shipping_amount.setText(AppProperty.selectedQuoteDetails.getAdditionalCharges() + Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges()));
                    e.printStackTrace();
                }
            } else {
                shipping_amount_lyt.setVisibility(View.GONE);
            }
            double subTotal = 0.0;
            try {
                if (!textView_amount.getText().equals("")) {
                    subTotal = Double.parseDouble(textView_amount.getText().toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0") && !AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0.0")) {
                try {
                    textView_discount_amount.setText(Util.formater.format(Double.parseDouble("" + AppProperty.selectedQuoteDetails.getPromoDiscount())));
                } catch (Exception e) {
                    textView_discount_amount.setText("" + AppProperty.selectedQuoteDetails.getPromoDiscount());
                    e.printStackTrace();
                }
                promo_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                promo_amount_lyt.setVisibility(View.GONE);
            }
            subTotal = subTotal - Double.parseDouble(textView_discount_amount.getText().toString());
            // Subtotal shown after discount and before tax and shipping.
            textView_subtotal_amount.setText(Util.formater.format(subTotal));
            try {
                subTotal += taxTotal;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ClientConfig.calculateDeliveryCharge) {
                subTotal += Double.parseDouble(textView_shipping_amount.getText().toString());
            }
            double nettotal = Double.parseDouble("" + subTotal);
            if (nettotal == 0) {
                net_total_lyt.setVisibility(View.GONE);
            } else {
                net_total_lyt.setVisibility(View.VISIBLE);
            }
            textView_nettotal_amount.setText(Util.formater.format(nettotal));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then prints the stored file in onPostExecute; as shown,
     * doInBackground returns 1, so the print branch runs and the dialog is dismissed after
     * printPDFFile returns.
     */
    public class createDocument extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(PendingInputQueryCart.this, "Creating Document for Printing\n", "\nPlease Wait... ", true, false);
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
                    Toast.makeText(PendingInputQueryCart.this, "Failed to create Document", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the chosen epoch milliseconds to wsObj.rescheduleQuote and reports the outcome with
     * displayMessage on the recycler view.
     */
    public class ReScheduleOrder extends AsyncTask<Long, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Reuses the shared dialog if one is already showing, changing its texts, instead
                // of stacking a second one.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setTitle("Updating Order");
                } else {
                    progressDialog = ProgressDialog.show(PendingInputQueryCart.this, "Updating Order", "Please Wait...", true, false);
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A socket failure flagged in AppProperty takes priority over whatever result came
                // back.
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, recyclerView);
                } else if (result != null) {
                    // Any result containing "true" counts as success. One containing "false" but
                    // not "other" shows its third pipe-separated field, so "false|x|Slot
                    // unavailable" shows "Slot unavailable"; a result with fewer fields, or
                    // anything else, shows "Error!!".
                    if (result.contains("true")) {
                        // Reschedule success
                        wsObj.displayMessage(recyclerView, "Order Scheduled Successfully!", 1);
                    } else if (result.contains("false") && !result.contains("other")) {
                        try {
                            wsObj.displayMessage(recyclerView, result.split("\\|")[2], 1);
                        } catch (Exception e) {
                            wsObj.displayMessage(recyclerView, "Error!!", 1);
                        }
                    } else {
                        wsObj.displayMessage(recyclerView, "Error!!", 1);
                    }
                } else {
                    wsObj.displayMessage(recyclerView, "Error!!", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismisses the shared dialog shown or reused in onPreExecute, whatever the outcome.
            progressDialog.dismiss();
        }
    }

}
