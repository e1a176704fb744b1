/*
 * Shows the details of the one order held in AppProperty.selectedQuoteDetails: onCreate fills the
 * buyer header, adds one RecyclerView row per distinct product, totals GST per rate, then calls
 * updateCalculationGST and calculatePoints to build the cost summary in a bottom sheet. Buttons
 * open invoice or estimate pages in a browser, cancel the order through a confirmation and a
 * feedback dialog, reschedule it through a date-time picker and ReScheduleOrder, print a PDF
 * through the Android print framework, and start a Paytm payment with parameters fetched from the
 * server. Tapping a product row opens ShowProdFragment, which lists that product's variant lines
 * in a table built by the static tableLayout, textView and editText helpers. Much of the state is
 * static (adapter, the parallel variant lists, the selected product, selectionType and the
 * activity itself), so the static nested fragments can reach it. onCreate has to set these statics
 * before any fragment or task reads them.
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
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.AtomPayment;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.MyRecyclerAdapter;
import com.pellaro.dclist.PaytmData;
import com.pellaro.dclist.QuoteDetails;
import com.milalor.util.CommonUtils;
import com.milalor.util.FeedbackAlertDialog;
import com.milalor.util.HttpConnector;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.MyToastMessage;
import com.milalor.util.PreferenceManager;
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
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that renders one selected order and runs its actions. The AsyncTask and DialogFragment
 * classes nested at the end carry the cancel, payment, print and reschedule flows. Each of them
 * reports back through this activity's views, dialogs and static fields.
 */
public class InputQueryCart extends BaseActivity {

    /**
     * Codes stored in selectionType so the shared confirmation dialog knows what its positive
     * button should do. The cancel code is also passed to setResult as the activity result code
     * when the cancel flow finishes.
     */
    private static final int CANCEL_ORDER = 10;
    private static final int PRINT_ORDER = 20;
    private static final int RESCHEDULE_ORDER = 30;
    /**
     * Image of the last tapped product, taken from the image loader's memory cache or disk cache
     * in the row click handler and shown by ShowProdFragment; it stays null when neither cache has
     * the image.
     */
    public static Bitmap bitmap;
    /**
     * Used as the anchor view for the cancel-rule and reschedule messages, as well as holding the
     * product rows.
     */
    static RecyclerView recyclerView;
    /**
     * Container in the product dialog that receives the variant table; it is reassigned each time
     * ShowProdFragment builds its view.
     */
    static LinearLayout scroll;
    /**
     * Parallel lists with one entry per variant line of the tapped product, so index i in every
     * list describes the same line. AsyncTaskRunner.onPreExecute clears them and addView refills
     * them before they are passed to tableLayout.
     */
    static ArrayList<String> itemcodeArr = new ArrayList<String>();
    static ArrayList<String> sizeArr = new ArrayList<String>();
    static ArrayList<String> price1Arr = new ArrayList<String>();
    static ArrayList<String> qtyArr = new ArrayList<String>();
    static ArrayList<String> colorArr = new ArrayList<String>();
    static ArrayList<String> pdIdArr = new ArrayList<String>();
    /**
     * Image view inside the product dialog, assigned in ShowProdFragment.onCreateDialog and filled
     * from the static bitmap.
     */
    public static ImageView editProdImg;
    /**
     * Shared "Loading" dialog used by the row click handler, the product dialog's submit button
     * and ReScheduleOrder. Whichever of them runs last replaces or reuses it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Vertical layout recreated in AsyncTaskRunner.onPreExecute for each opening of the product
     * dialog. It holds the variant table until addView places it into scroll.
     */
    private static LinearLayout linearLayout;
    /**
     * Adapter whose rows are inserted in onCreate, one per distinct product id. The product
     * dialog's submit button refreshes it with notifyDataSetChanged.
     */
    private static MyRecyclerAdapter adapter;
    /**
     * Static references to the running activity, set at the start of onCreate. The static dialog
     * fragments use them to show pickers, post messages, set the result and finish the screen.
     */
    private static Context mContext;
    private static InputQueryCart inputQueryCart;
    /**
     * Rows of the cost summary. Each one is switched between VISIBLE and GONE by onCreate,
     * updateCalculationGST, updateCalculation or frienghtAdditionalAmount, depending on whether
     * its amount is non-zero.
     */
    private static LinearLayout costing_Layout, amt_lyt, tax1_lyt, tax2_lyt, tax3_lyt, tax4_lyt, freight_lyt, insurance_lyt, packing_lyt, volumetricWeightLyt;
    private static LinearLayout net_total_lyt, sub_total_lyt;
    private static LinearLayout promo_amount_lyt, shipping_amount_lyt, gross_total_lyt, additional_charge_lyt, delivery_charge_lyt, mRoundoffLyt, mCourierLyt;
    /**
     * Name and item code of the tapped row, copied by the click handler and shown by
     * ShowProdFragment. The dialog hides each field when its value is an empty string.
     */
    private static String prodName, prodItemcode;
    /**
     * Shared helper used here for fonts, the connectivity check, snack/toast messages and the
     * cancel and reschedule server calls.
     */
    private static WebServices wsObj = new WebServices();
    /**
     * Every quantity field created by editText is appended here. The row click clears the list,
     * and the product dialog's submit button reads each field's tag (the variant pdId) and its
     * text.
     */
    private static List<EditText> editTextList = new ArrayList<EditText>();
    /**
     * Running sum of the tapped product's variant quantities. It is reset to 0 by the row click
     * and by onCreateDialog, and addView adds each line's quantity to it.
     */
    private static int totQty = 0;
    /**
     * Product id of the tapped row, used to find its variant lines and sent with the edited
     * quantities on submit.
     */
    private static int selectedProductId = 0;
    /**
     * Variant lines of the tapped product, read by addView. The row click takes them from the
     * sparse map, or else filters the full detail list by product id.
     */
    private static ArrayList<QuoteDetails> selectedItemQuoteDetails = new ArrayList<QuoteDetails>();
    /**
     * Set by the print, cancel and reschedule buttons just before they act. MyAlertDialogFragment
     * reads it only when its positive button is pressed.
     */
    private static int selectionType = 0;
    /**
     * Status of the shown order. It holds "Delivered" until onCreate reads the real status, and
     * the cancel button's rules compare against it.
     */
    private static String currentOrderStatus = "Delivered";
    private LinearLayout commentLyt, mPointsLyt, gstinLyt;
    private String mCurrency;
    private MaterialRippleLayout mCancelLyt, view_estimate_lyt, paymentOrderLyt;
    private MaterialRippleLayout view_invoice_lyt;
    private Button mInvoiceBtn, mViewEstimate;
    public String mScreenName = "OrderDetails";
    /**
     * Shipping total for the order, summed in onCreate as quantity times per-unit shipping of each
     * product's first line. The calculation methods show it only when it is above zero.
     */
    private double shippingAmt = 0;
    TextView textView_tax1, textView_tax1_amount, textView_tax2, textView_tax2_amount, textView_tax3, textView_tax3_amount, textView_tax4, textView_tax4_amount;
    TextView textView_discount_amount, textView_grosstotal_amount;
    TextView textView_subtotal_amount, textView_shipping_amount, textView_delivery_charges, textView_additional_charges, textView_amount, textView_total_quantity;
    TextView textView_nettotal_amount;
    TextView mPointsUsedTv, mPointsUsedTitle, mPayableAmountTv, mRoundoffAmountTv, mRoundOffTitleTv;
    TextView textOrderSummary;
    private TextView textView_comments, textView_gstin;
    TextView textview_freight, textview_insurance, textview_packing, textview_freight_amount, textview_insurance_amount, textview_packing_amount;
    TextView tvTitleNote, textview_courier, textview_volumetric_weight;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Sum of the four GST rate totals computed in onCreate. updateCalculationGST adds it to the
     * net total after the promo discount.
     */
    private double taxTotal = 0;
    /**
     * Analytics tracker from the application, used by sendScreenName and sendEvent.
     */
    private Tracker mTracker;
    private String mPaymentType;
    /**
     * Instance progress dialog, shared by the print download (built by the print button before
     * DownloadTask starts) and the cancel task (built by showProgressDialogs).
     * dissmissProgressDialog sets it back to null.
     */
    ProgressDialog mProgressDialog;

    /**
     * Builds the variant table from the parallel lists. It adds an empty first row, then one row
     * per index of sizeArr, then an empty last row, so three variants give five rows. Each data
     * row gets item code, size, color and price cells only when their flag is set, followed by a
     * quantity cell. Every list must be at least as long as sizeArr, or get(i) throws.
     */
    public static TableLayout tableLayout(ArrayList<String> itemcodeArr, ArrayList<String> sizeArr, ArrayList<String> colorArr, ArrayList<String> priceArr, ArrayList<String> qtyArr, ArrayList<String> pdId, boolean showColor, boolean showPrice, boolean showSize, boolean showItemcode) {
        TableLayout tableLayout = new TableLayout(UILApplication.getAppContext());
        TableLayout.LayoutParams paramsT = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        tableLayout.setLayoutParams(paramsT);
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f);

        // Empty leading row, added before the data rows.
        TableRow tableRow = new TableRow(UILApplication.getAppContext());
        tableRow.setOrientation(LinearLayout.HORIZONTAL);
        tableRow.setLayoutParams(rowLayoutParams);
        tableLayout.addView(tableRow);

        // The row count comes from sizeArr alone; the other lists are indexed with the same i.
        for (int i = 0; i < sizeArr.size(); i++) {
            TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
            tableRow1.setLayoutParams(rowLayoutParams);
            if (showItemcode)
                tableRow1.addView(InputQueryCart.textView("Text Tag", itemcodeArr.get(i)));
            if (showSize)
                tableRow1.addView(InputQueryCart.textView("Text Tag", sizeArr.get(i)));
            if (showColor)
                tableRow1.addView(InputQueryCart.textView("Text Tag", colorArr.get(i)));
            if (showPrice)
                tableRow1.addView(InputQueryCart.textView("Text Tag", priceArr.get(i)));
            // With editable quantities the cell is an EditText tagged with the variant's pdId, so
            // the submit handler can pair each typed quantity with its variant.
            if (ClientConfig.quoteDetailsQtyEditable) {
                tableRow1.addView(InputQueryCart.editText(pdId.get(i), "Qty", qtyArr.get(i), true));
            } else {
                tableRow1.addView(InputQueryCart.textView("Text Tag", qtyArr.get(i)));
            }
            tableLayout.addView(tableRow1);

        }
        // Empty trailing row after the last variant.
        TableRow tableRow1 = new TableRow(UILApplication.getAppContext());
        tableRow1.setLayoutParams(rowLayoutParams);
        tableLayout.addView(tableRow1);

        return tableLayout;
    }

    /**
     * Creates a table cell with width 0 and weight 1, so every cell in a row takes an equal share
     * of the row width. The top margin is 10 px and the tag is stored as given.
     */
    public static TextView textView(String Tag, String Text) {
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        rowLayoutParams.setMargins(0, 10, 0, 0);

        TextView textView = new TextView(UILApplication.getAppContext());
        textView.setTag(Tag);
        textView.setText(Text);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(rowLayoutParams);
        return textView;
    }

    /**
     * Creates a numeric, single-line quantity cell. Its tag is the variant pdId string, and the
     * cell is appended to editTextList so the product dialog can read it back on submit. The
     * enabled flag decides both focusability and enabled state.
     */
    public static EditText editText(String Tag, String Hint, String Text, boolean enabled) {
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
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
        // The setEnabled(enabled) call further down runs after this one, so the passed flag
        // decides the final state.
        editText.setEnabled(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setLayoutParams(rowLayoutParams);
        editText.setFocusable(enabled);
        editText.setEnabled(enabled);
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the field holds "0", "0.0" or ".", touching it clears the text so the user
                // can type a quantity without deleting the placeholder first. Returning false lets
                // the normal touch handling (focus, cursor) continue.
                if (editText.getText().toString().trim().equals("0") || editText.getText().toString().trim().equals("0.0") || editText.getText().toString().trim().equals(".")) {
                    editText.setText("");
                }
                return false;
            }
        });
        // The list gains one entry per cell created. The row click clears it, so after a clear it
        // only holds the fields of the dialog opened next.
        editTextList.add(editText);
        return editText;
    }

    /**
     * Builds the whole screen in a fixed order. Statics and the adapter are set first, then views
     * and listeners, then rows and per-rate taxes from the selected order, then the cost summary,
     * and last an optional automatic payment. Later steps read shippingAmt and taxTotal, which the
     * product loop fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Resets the OrderId held by SplashScreen to 0 every time this screen opens.
        SplashScreen.OrderId = 0;
        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);

        ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);

        // Chooses the prefix written before every amount. "INR" maps to the Rs string, a currency
        // equal to the code_hash string maps to code_sign, and any other currency maps to the USD
        // string.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
            mCurrency = getString(R.string.Rs);
        } else {
            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash))) {
                mCurrency = getString(R.string.code_sign);
            } else {
                mCurrency = getString(R.string.USD);
            }
        }
        // These statics must be set before setupListViewAdapter and before any fragment or task
        // that uses mContext or inputQueryCart.
        mContext = this;
        inputQueryCart = this;

        UILApplication application = (UILApplication) getApplication();
        mTracker = application.getDefaultTracker();
        sendScreenName(mScreenName);

        // The adapter has to exist before the product loop below inserts rows into it.
        setupListViewAdapter();

        try {
            wsObj.setTaskIconAndColor(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        view_invoice_lyt = (MaterialRippleLayout) findViewById(R.id.view_invoice_lyt);
        view_estimate_lyt = (MaterialRippleLayout) findViewById(R.id.view_estimate_lyt);
        mCancelLyt = (MaterialRippleLayout) findViewById(R.id.material_cancel_order);
        mInvoiceBtn = (Button) findViewById(R.id.view_invoice_btn);
        mViewEstimate = (Button) findViewById(R.id.view_estimate_btn);
        final TextView text1 = (TextView) findViewById(R.id.text1);
        final TextView text2 = (TextView) findViewById(R.id.text2);
        final TextView text3 = (TextView) findViewById(R.id.text3);
        final TextView text4 = (TextView) findViewById(R.id.text4);
        LinearLayout compNameLyt = (LinearLayout) findViewById(R.id.compNameLyt);
        LinearLayout userNameLyt = (LinearLayout) findViewById(R.id.userNameLyt);
        LinearLayout userCityLyt = (LinearLayout) findViewById(R.id.userCityLyt);
        costing_Layout = (LinearLayout) findViewById(R.id.costing_Layout);
        textView_amount = (TextView) findViewById(R.id.textView_amount);
        textView_subtotal_amount = (TextView) findViewById(R.id.textView_subtotal_amount);
        textView_shipping_amount = (TextView) findViewById(R.id.textView_shipping_amount);
        textView_delivery_charges = (TextView) findViewById(R.id.textView_delivery_charges);
        textView_additional_charges = (TextView) findViewById(R.id.textView_additional_charges);
        textView_discount_amount = (TextView) findViewById(R.id.textView_discount_amount);
        textView_nettotal_amount = (TextView) findViewById(R.id.textView_nettotal_amount);
        textView_total_quantity = (TextView) findViewById(R.id.textView_total_quantity);
        textOrderSummary = (TextView) findViewById(R.id.tv_order_summary);
        textView_gstin = (TextView) findViewById(R.id.textView_gstin);
        textView_comments = (TextView) findViewById(R.id.textView_comments);
        gstinLyt = (LinearLayout) findViewById(R.id.gstin_lyt);
        commentLyt = (LinearLayout) findViewById(R.id.comment_lyt);
        View bottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The summary title's measured height becomes the peek height, so only the title strip
        // shows while the sheet is collapsed.
        textOrderSummary.measure(textOrderSummary.getWidth(), textOrderSummary.getHeight());
        mBottomSheetBehavior.setPeekHeight(textOrderSummary.getMeasuredHeight());
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mInvoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wsObj.isOnline()) {

                    // The invoice page address is the app host, the merchant path and the order's
                    // UID as the id query parameter. It opens in an external browser, and nothing
                    // opens when the device is offline.
                    String INVOICE_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GetInvoice?id=" + AppProperty.selQuoteUID;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(INVOICE_URL));
                    startActivity(browserIntent);
                } else {
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                }

            }
        });
        mViewEstimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wsObj.isOnline()) {

                    // Same pattern as the invoice button, pointed at the estimate page for the
                    // same UID.
                    String ESTIMATE_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GetEstimate?id=" + AppProperty.selQuoteUID;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ESTIMATE_URL));
                    startActivity(browserIntent);
                } else {
                    wsObj.displayMessage(view, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                }

            }
        });

        // Each time the sheet collapses, the peek height is set again from the title's measured
        // height.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setPeekHeight(textOrderSummary.getMeasuredHeight());
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        textOrderSummary.performClick();
        // toggles the order summary sheet
        textOrderSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
        textview_freight = (TextView) findViewById(R.id.textView_freight);
        textview_freight_amount = (TextView) findViewById(R.id.textView_freight_amount);
        textview_insurance = (TextView) findViewById(R.id.textView_insurance);
        textview_insurance_amount = (TextView) findViewById(R.id.textView_insurance_amount);
        textview_packing = (TextView) findViewById(R.id.textView_packing);
        textview_packing_amount = (TextView) findViewById(R.id.textView_packing_amount);
        textview_courier = (TextView) findViewById(R.id.textView_courier);
        textview_volumetric_weight = (TextView) findViewById(R.id.textView_volumetric_weight);
        mPointsUsedTv = (TextView) findViewById(R.id.textView_points_used);
        mPointsUsedTitle = (TextView) findViewById(R.id.points_redeemed_title);
        mPayableAmountTv = (TextView) findViewById(R.id.textView_payable_amount);
        mRoundoffAmountTv = (TextView) findViewById(R.id.textView_roundoff_amount);
        mRoundOffTitleTv = (TextView) findViewById(R.id.round_off_tv);

        mPointsLyt = (LinearLayout) findViewById(R.id.points_lyt);
        tax1_lyt = (LinearLayout) findViewById(R.id.tax1_lyt);
        tax2_lyt = (LinearLayout) findViewById(R.id.tax2_lyt);
        tax3_lyt = (LinearLayout) findViewById(R.id.tax3_lyt);
        tax4_lyt = (LinearLayout) findViewById(R.id.tax4_lyt);
        freight_lyt = (LinearLayout) findViewById(R.id.freight_lyt);
        insurance_lyt = (LinearLayout) findViewById(R.id.insurance_lyt);
        packing_lyt = (LinearLayout) findViewById(R.id.packing_lyt);
        mCourierLyt = (LinearLayout) findViewById(R.id.courier_lyt);
        volumetricWeightLyt = (LinearLayout) findViewById(R.id.volumetric_weight_lyt);
        net_total_lyt = (LinearLayout) findViewById(R.id.net_total_lyt);
        sub_total_lyt = (LinearLayout) findViewById(R.id.sub_total_lyt);
        amt_lyt = (LinearLayout) findViewById(R.id.amt_lyt);
        shipping_amount_lyt = (LinearLayout) findViewById(R.id.shipping_amount_lyt);
        promo_amount_lyt = (LinearLayout) findViewById(R.id.promo_amount_lyt);
        gross_total_lyt = (LinearLayout) findViewById(R.id.gross_total_lyt);
        additional_charge_lyt = (LinearLayout) findViewById(R.id.additional_charges_lyt);
        delivery_charge_lyt = (LinearLayout) findViewById(R.id.delivery_charges_lyt);
        mRoundoffLyt = (LinearLayout) findViewById(R.id.round_off_layout);
        textView_grosstotal_amount = (TextView) findViewById(R.id.textView_gross_sub_total);

        if (!ClientConfig.showusercompanyname)
            compNameLyt.setVisibility(View.GONE);
        if (!ClientConfig.showusername)
            userNameLyt.setVisibility(View.GONE);
        if (!ClientConfig.showusercity)
            userCityLyt.setVisibility(View.GONE);
        text1.setText(AppProperty.buyercompanyName);
        text2.setText(AppProperty.buyerName);
        text4.setText(AppProperty.buyercity);

        // Shows the order number when one is set, and otherwise the numeric PO number.
        if (AppProperty.selOrderNumber != null && !AppProperty.selOrderNumber.isEmpty()) {
            text3.setText(AppProperty.selOrderNumber);
        } else {
            text3.setText(String.format("%d", AppProperty.selPONumber));
        }

        // The invoice button needs both a quote UID and the status Delivered. The estimate button
        // below needs only the UID.
        if ((AppProperty.selQuoteUID == null || AppProperty.selQuoteUID.toString().isEmpty()) || !AppProperty.selectedQuoteDetails.getStatus().equalsIgnoreCase("Delivered")) {
            view_invoice_lyt.setVisibility(View.GONE);
        } else {
            view_invoice_lyt.setVisibility(View.VISIBLE);
        }
        if (AppProperty.selQuoteUID == null || AppProperty.selQuoteUID.toString().isEmpty()) {
            view_estimate_lyt.setVisibility(View.GONE);
        } else {
            view_estimate_lyt.setVisibility(View.VISIBLE);
        }

        Button cancelOrder = (Button) findViewById(R.id.cancel_order);
        Button paymentOrder = (Button) findViewById(R.id.payment_order);
        Button printOrder = (Button) findViewById(R.id.print_order);
        Button rescheduleOrder = (Button) findViewById(R.id.reschedule_order);
        MaterialRippleLayout rescheduleOrderLyt = (MaterialRippleLayout) findViewById(R.id.res_order_lyout);
        paymentOrderLyt = (MaterialRippleLayout) findViewById(R.id.material_payment_order);

        // Rescheduling is offered only when the client configuration allows it. A cancelled or
        // delivered order hides it again further down.
        if (ClientConfig.allowReschedule) {
            rescheduleOrderLyt.setVisibility(View.VISIBLE);
        } else {
            rescheduleOrderLyt.setVisibility(View.GONE);
        }
        // Sends the order's quote id to the server to get payment parameters. The transaction
        // itself starts in MakePaytmPayment.onPostExecute.
        paymentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (new MakePaytmPayment()).execute(String.valueOf(AppProperty.selectedQuoteDetails.getQuoteId()));
            }
        });

        if (printOrder != null) {
            printOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The print flag is stored, but printing starts right away without the
                    // confirmation dialog.
                    selectionType = PRINT_ORDER;
                    // With on-device PDF creation, createDocument prints the file already named in
                    // AppProperty.fileCreatedtoPrint. Otherwise the file is downloaded first and
                    // then printed.
                    if (ClientConfig.createPDFOnDevice) {
                        new createDocument().execute();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressDialog = new ProgressDialog(InputQueryCart.this, android.R.style.Theme_Material_Light_Dialog);
                        } else {
                            mProgressDialog = new ProgressDialog(InputQueryCart.this);
                        }

                        // The dialog is built before the task starts because execute runs
                        // onPreExecute at once on this thread, and onPreExecute shows
                        // mProgressDialog.
                        mProgressDialog.setMessage("Downloading file to Print, Please Wait...");
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(true);

                        final DownloadTask downloadTask = new DownloadTask(InputQueryCart.this);
                        downloadTask.execute();

                        // Cancelling the progress dialog cancels the download. doInBackground then
                        // stops at its next read, and onCancelled releases the wake lock.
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

                    // Open statuses (compared case-insensitively against the ordered, approved,
                    // pending, on-hold, quotation, new-order, enquiry and order-form strings) get
                    // a confirmation dialog. "Packing", "Processing", "In Process" and "Shipping"
                    // give "Order is under <status>, Cannot be Cancelled". Any other status gives
                    // "Order has been <status>, Cannot be Cancelled".
                    selectionType = CANCEL_ORDER;
                    if (currentOrderStatus.equalsIgnoreCase(getString(R.string.ordered)) || currentOrderStatus.equalsIgnoreCase(getString(R.string.approved))
                            || currentOrderStatus.equalsIgnoreCase(getString(R.string.pending)) || currentOrderStatus.equalsIgnoreCase(getString(R.string.on_hold)) || currentOrderStatus.equalsIgnoreCase(getString(R.string.quotation)) || currentOrderStatus.equalsIgnoreCase(getString(R.string.new_order)) || currentOrderStatus.equalsIgnoreCase(getString(R.string.enquiry_status)) || currentOrderStatus.equalsIgnoreCase(getString(R.string.order_form))) {
                        showDialog("Order once Cancelled cannot be changed", R.drawable.cancel_order, "Dismiss", "Cancel Order", currentOrderStatus);
                    } else if (currentOrderStatus.equalsIgnoreCase("Packing") || currentOrderStatus.equalsIgnoreCase("Processing") || currentOrderStatus.equalsIgnoreCase("In Process") || currentOrderStatus.equalsIgnoreCase("Shipping")) {
                        wsObj.displayMessage(recyclerView, "Order is under " + currentOrderStatus + ", Cannot be Cancelled", Toast.LENGTH_LONG);
                    } else {
                        wsObj.displayMessage(recyclerView, "Order has been " + currentOrderStatus + ", Cannot be Cancelled", Toast.LENGTH_LONG);
                    }
                }
            });
        }

        if (rescheduleOrder != null) {
            rescheduleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a preferred delivery time already exists, it is shown for confirmation
                    // before the picker opens. Otherwise the picker opens directly.
                    if (AppProperty.selectedQuoteDetails.getPreferredDeliveryTime() > 0) {
                        selectionType = RESCHEDULE_ORDER;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(AppProperty.selectedQuoteDetails.getPreferredDeliveryTime());
                        calendar.setTimeZone(TimeZone.getDefault());
                        // Minutes are zero-padded but hours and days are not, so day 5 at 9 hours
                        // 5 minutes reads "5/<short month>/<year> 9:05".
                        String min = String.format("%02d", calendar.get(Calendar.MINUTE));
                        if(min.equals("0")) {
                            min = "00";
                        }
                        String time = calendar.get(Calendar.DATE) + "/" + new SimpleDateFormat("MMM").format(calendar.getTime()) + "/" + calendar.get(Calendar.YEAR)
                                + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + min;
                        showDialog("Previous Time is(IST):\n" + time + "\n\nDo you want to Re-Schedule this order?", R.drawable.c_alert, "Dismiss", "Re-schedule", AppProperty.selectedQuoteDetails.getStatus());
                    } else {
                        showScheduleTimeDialog();
                    }
                }
            });
        }

        try {
            //To show product items in a list
            ArrayList<QuoteDetails> selQuoteDetails = AppProperty.selectedQuoteDetails.getQuoteDetails();
            // These values are read inside the try, so a missing detail list or status ends the
            // block through the catch below, and no product rows are added.
            mPaymentType = AppProperty.selectedQuoteDetails.getPaymentMode();
            currentOrderStatus = AppProperty.selectedQuoteDetails.getStatus();

            // The payment button appears only for accepted or approved orders, and only when the
            // Paytm feature flag is enabled.
            if (currentOrderStatus.equalsIgnoreCase("accepted") || currentOrderStatus.equalsIgnoreCase("approved")) {
                if (Util.hasFeatureShow(getString(R.string.show_paytm_payment))) {
                    paymentOrderLyt.setVisibility(View.VISIBLE);
                } else {
                    paymentOrderLyt.setVisibility(View.GONE);
                }
            } else {
                paymentOrderLyt.setVisibility(View.GONE);
            }

            ArrayList<Integer> prodIdAdded = new ArrayList<Integer>();
            // A cancelled or delivered order gets no cancel or reschedule buttons. Any other
            // status shows the cancel button.
            if (currentOrderStatus.equalsIgnoreCase("cancelled") || currentOrderStatus.equalsIgnoreCase("delivered")) {
                mCancelLyt.setVisibility(View.GONE);
                rescheduleOrder.setVisibility(View.GONE);
                rescheduleOrderLyt.setVisibility(View.GONE);
            } else {
                mCancelLyt.setVisibility(View.VISIBLE);
            }
            // The image viewer lists are rebuilt so that their index i matches row i of the
            // adapter.
            Constants.imageViewerDesc.clear();
            Constants.imageViewerTitle.clear();
            Constants.imageViewerUrls.clear();
            double tax1TotalValue = 0.0, tax2TotalValue = 0.0, tax3TotalValue = 0.0, tax4TotalValue = 0.0;
            int tax1prodCount = 0, tax2prodCount = 0, tax3prodCount = 0, tax4prodCount = 0;

            taxTotal = 0;
            // Walks every detail line but keeps only the first line of each product id. For ids 7,
            // 7, 9 it adds two rows at positions 0 and 1, and the second line of 7 adds no row, no
            // shipping and no tax.
            for (int i = 0; i < selQuoteDetails.size(); i++) {

                if (!prodIdAdded.contains(selQuoteDetails.get(i).getProductId())) {
                    prodIdAdded.add(selQuoteDetails.get(i).getProductId());
                    // The row is inserted at prodIdAdded.size() - 1, which is the end of the
                    // adapter's list, so rows keep the order in which products first appear.
                    adapter.insert(new AtomPayment(selQuoteDetails.get(i).getProductId(), selQuoteDetails.get(i).getProductName(), selQuoteDetails.get(i).getProductDesc(), "" + selQuoteDetails.get(i).getQuantity(), "",
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice1())), String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice2())), String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice3())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice4())), String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice5())), String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice6())),
                            String.format("%s", Util.formater.format(selQuoteDetails.get(i).getPrice7())), selQuoteDetails.get(i).getSizeUnit().trim(), selQuoteDetails.get(i).getSizeUnitValue().trim(), selQuoteDetails.get(i).getColor().trim(), selQuoteDetails.get(i).getItemCode(),
                            selQuoteDetails.get(i).getTotalAmount(), selQuoteDetails.get(i).getTotalqty(), selQuoteDetails.get(i).getTotalGrossqty(), 0, 1, selQuoteDetails.get(i).getProductImage(), selQuoteDetails.get(i).getAvlPrice(), selQuoteDetails.get(i).getAvlSize(),
                            selQuoteDetails.get(i).getAvlColor(), selQuoteDetails.get(i).getPdId(), selQuoteDetails.get(i).getAvailableStock(), selQuoteDetails.get(i).getCatId(), AppProperty.catNameMapping.get(selQuoteDetails.get(i).getCatId()),
                            String.valueOf(selQuoteDetails.get(i).getShippingAmt()), selQuoteDetails.get(i).getProductBrand(), selQuoteDetails.get(i).getStyle(), selQuoteDetails.get(i).getGST(), selQuoteDetails.get(i).getHSNCode(),
                            selQuoteDetails.get(i).getNetWeight(), selQuoteDetails.get(i).getGrossWeight(), selQuoteDetails.get(i).getPieces(), selQuoteDetails.get(i).getStockType(), selQuoteDetails.get(i).getGrossQty()), prodIdAdded.size() - 1);
                    Constants.imageViewerDesc.add(selQuoteDetails.get(i).getProductDesc());
                    Constants.imageViewerTitle.add(selQuoteDetails.get(i).getProductName());
                    Constants.imageViewerUrls.add(selQuoteDetails.get(i).getProductImage());

                    try {
                        double shippingAmt = selQuoteDetails.get(i).getShippingAmt();
                        // Adds quantity times per-unit shipping, so 3 units at 40 add 120. A
                        // failure on this line is logged and leaves the total unchanged.
                        this.shippingAmt += selQuoteDetails.get(i).getQuantity() * shippingAmt;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ////// Get separate tax in product Order detals
                    if (ClientConfig.applyTax) {

                        String gst = selQuoteDetails.get(i).getGST(); //eg. 5%

                        // The line's total amount is parsed from its string. A non-numeric value
                        // throws, the outer catch takes it, and the remaining lines are skipped.
                        double prodAmount = Double.parseDouble(selQuoteDetails.get(i).getTotalAmount());

                        // Only the four exact rate strings "5%", "12%", "18%" and "28%" are
                        // recognised; lines with any other GST value add no tax. The rate becomes
                        // a fraction, so "5%" gives 0.05, and 0.05 × 200 adds 10.0 to the first
                        // bucket. The product count in the label goes up by one, giving "(1)"
                        // after the first match.
                        if (gst != null && gst.equalsIgnoreCase("5%")) {
                            tax1_lyt.setVisibility(View.VISIBLE);
                            String divVal1 = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            tax1TotalValue += Double.parseDouble((String.format("%s", Double.parseDouble(divVal1) * Double.parseDouble((String.format("%s", prodAmount))))));
                            tax1prodCount++;

                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax1.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax1prodCount + ")");
                            } else {
                                textView_tax1.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax1prodCount + ")");
                            }

                        } else if (gst != null && gst.equalsIgnoreCase("12%")) {
                            // Same steps for the 12% bucket, with the result held in the second
                            // total and count.
                            tax2_lyt.setVisibility(View.VISIBLE);
                            String divVal2 = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxValue2 = String.format("%s", Double.parseDouble(divVal2) * Double.parseDouble((String.format("%s", prodAmount))));
                            tax2TotalValue += Double.parseDouble(taxValue2);

                            tax2prodCount++;

                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax2.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax2prodCount + ")");
                            } else {
                                textView_tax2.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax2prodCount + ")");
                            }

                        } else if (gst != null && gst.equalsIgnoreCase("18%")) {
                            // Same steps for the 18% bucket.
                            tax3_lyt.setVisibility(View.VISIBLE);
                            String divVal3 = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxValue3 = String.format("%s", Double.parseDouble(divVal3) * Double.parseDouble((String.format("%s", prodAmount))));
                            tax3TotalValue += Double.parseDouble(taxValue3);

                            tax3prodCount++;
                            if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                                textView_tax3.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax3prodCount + ")");
                            } else {
                                textView_tax3.setText(getString(R.string.gst_txt) + " " + gst + " (" + tax3prodCount + ")");
                            }

                        } else if (gst != null && gst.equalsIgnoreCase("28%")) {
                            // Same steps for the 28% bucket.
                            tax4_lyt.setVisibility(View.VISIBLE);
                            String divVal4 = String.format("%s", Double.parseDouble(gst.replaceAll("%", "")) / 100);
                            String taxValue4 = String.format("%s", Double.parseDouble(divVal4) * Double.parseDouble((String.format("%s", prodAmount))));
                            tax4TotalValue += Double.parseDouble(taxValue4);

                            tax4prodCount++;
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
                // taxTotal collects all four buckets and is added to the net total later in
                // updateCalculationGST.
                taxTotal += tax1TotalValue + tax2TotalValue + tax3TotalValue + tax4TotalValue;
                textView_tax1_amount.setText(mCurrency + Util.formater.format(tax1TotalValue));

                textView_tax2_amount.setText(mCurrency + Util.formater.format(tax2TotalValue));

                textView_tax3_amount.setText(mCurrency + Util.formater.format(tax3TotalValue));

                textView_tax4_amount.setText(mCurrency + Util.formater.format(tax4TotalValue));

                // A bucket row is shown only when its total is above zero. This replaces the
                // visibility set inside the loop, so a rate whose amounts sum to zero stays
                // hidden.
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
                // With tax switched off in the client configuration, all four GST rows are hidden
                // and taxTotal stays 0.
                tax1_lyt.setVisibility(View.GONE);
                tax2_lyt.setVisibility(View.GONE);
                tax3_lyt.setVisibility(View.GONE);
                tax4_lyt.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            costing_Layout.setVisibility(View.VISIBLE);
            // The summary runs after the product loop because it reads the shippingAmt and
            // taxTotal that the loop built.
            updateCalculationGST();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opened from an "orderpayment" notification, an accepted or approved order on one
        // particular merchant path starts payment at once without a tap.
        if ((currentOrderStatus.equalsIgnoreCase("accepted") || currentOrderStatus.equalsIgnoreCase("approved")) && ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
            if (AppProperty.notificationType.equalsIgnoreCase("orderpayment")) {
                if (wsObj.isOnline()) {
                    (new MakePaytmPayment()).execute(String.valueOf(AppProperty.selectedQuoteDetails.getQuoteId()));
                } else {
                    wsObj.displayMessage(costing_Layout, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
                }
            }
            // The notification type is cleared so that a later return to this screen does not
            // start the payment again.
            AppProperty.notificationType = "";
        }

    }

    /**
     * Opens a date-time picker whose earliest date is now. A chosen time less than 1,800,000 ms
     * (30 minutes) ahead is rejected with a message. For example, 20 minutes ahead is refused,
     * while 45 minutes ahead passes the epoch milliseconds to ReScheduleOrder. It uses the static
     * mContext so the confirmation fragment can also open it.
     */
    public void showScheduleTimeDialog() {
        new SlideDateTimePicker.Builder(((BaseActivity) mContext).getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        if (date.getTime() - new Date().getTime() < 1800000) {
                            wsObj.displayMessage(null, "Delivery Time should atleast be half an hour or later", Toast.LENGTH_LONG);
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
     * Creates the empty adapter and the list, and installs the row click handler that opens the
     * product dialog.
     */
    private void setupListViewAdapter() {
        adapter = new MyRecyclerAdapter(this, R.layout.atom_pay_list_item, new ArrayList<AtomPayment>());
        recyclerView = (RecyclerView) findViewById(R.id.EnterPays_atomPaysList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyRecyclerAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // The tapped row's product id is kept for the table and for the quantities sent on
                // submit.
                selectedProductId = adapter.items.get(position).getProductID();

                // The dialog opens only when the sparse map has no entry for the product, or has
                // more than one line for it. A product stored with exactly one line does nothing
                // on tap.
                if (AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId) == null
                        || AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId).size() > 1) {
                    progressDialog = ProgressDialog.show(InputQueryCart.this, "Loading", "Please Wait...", true, false);
                    progressDialog.setCancelable(false);

                    // Quantity sum, field list, name and item code are reset before the dialog
                    // reads them.
                    totQty = 0;
                    editTextList.clear();
                    prodName = adapter.items.get(position).getName();
                    prodItemcode = adapter.items.get(position).getItemCode();

                    if (AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId) != null) {
                        selectedItemQuoteDetails = AppProperty.selectedQuoteDetails.getSparseQuoteDetail().get(selectedProductId);
                    } else {
                        // Without a sparse-map entry, the lines are collected by matching the
                        // product id over the whole detail list.
                        selectedItemQuoteDetails = new ArrayList<>();
                        for (QuoteDetails qd : AppProperty.selectedQuoteDetails.getQuoteDetails()) {
                            if (qd.getProductId() == selectedProductId) {
                                selectedItemQuoteDetails.add(qd);
                            }
                        }
                    }

                    try {
                        // The image is looked up by the product image of the detail line at the
                        // same position in the full list, memory cache first and then the disk
                        // cache. Any failure leaves bitmap as it is.
                        Bitmap mSaveBit = imageLoader.getMemoryCache().get(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position).getProductImage());
                        bitmap = mSaveBit;
                        if (mSaveBit == null) {
                            File imageFile = imageLoader.getDiskCache().get(AppProperty.selectedQuoteDetails.getQuoteDetails().get(position).getProductImage());
                            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        (InputQueryCart.this).showProductDescDialog();

                    } catch (Exception e) {
                        // If opening the dialog throws, the loading dialog is closed here so it
                        // does not stay on screen.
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
     * Shows the product dialog and then closes the loading dialog. The fragment's own
     * AsyncTaskRunner shows a second loading dialog while the table is built.
     */
    void showProductDescDialog() {
        DialogFragment newFragment = ShowProdFragment.newInstance("Product Order Details");
        newFragment.show(getFragmentManager(), "dialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the confirmation fragment. What its positive button does is decided from selectionType
     * at the moment it is pressed.
     */
    private void showDialog(String message, int icon, String bLeft, String bRight, String status) {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.confirm, icon, message, bLeft, bRight, status);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Prints the file named by AppProperty.fileCreatedtoPrint from the client's folder on external
     * storage. This needs an API level above JELLY_BEAN_MR2; older devices get a "does not
     * support" message.
     */
    void printPDFFile() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                    String jobName = getString(R.string.app_name) + " Document";

                    PrintDocumentAdapter pda = new PrintDocumentAdapter() {
                        @Override
                        public void onLayout(PrintAttributes oldAttributes,
                                             PrintAttributes newAttributes,
                                             CancellationSignal cancellationSignal,
                                             LayoutResultCallback callback,
                                             Bundle extras) {

                            try {
                                // Layout reports a single document with no page count, so the
                                // print framework works out the pages from the PDF that onWrite
                                // streams.
                                if (cancellationSignal.isCanceled()) {
                                    callback.onLayoutCancelled();
                                } else {
                                    PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("DC Print").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                                            .build();
                                    callback.onLayoutFinished(pdi, true);
                                }
                            } catch (Exception e) {
                                wsObj.displayMessage(null, "Your Device does not support Print Feature", Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onWrite(PageRange[] pages,
                                            ParcelFileDescriptor destination,
                                            CancellationSignal cancellationSignal,
                                            WriteResultCallback callback) {

                            InputStream input = null;
                            OutputStream output = null;
                            try {

                                // The path must match the one DownloadTask writes to; a missing
                                // file is reported as "File Not Found" and the write fails.
                                input = new FileInputStream(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/" + AppProperty.fileCreatedtoPrint);
                                output = new FileOutputStream(destination.getFileDescriptor());

                                byte[] buf = new byte[1024];
                                int bytesRead;

                                // Copies in 1 KB chunks until read returns -1 at the end of the
                                // file, then reports all pages written.
                                while ((bytesRead = input.read(buf)) > 0) {
                                    output.write(buf, 0, bytesRead);
                                }

                                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                            } catch (FileNotFoundException e) {
                                callback.onWriteFailed(e.getMessage());
                                wsObj.displayMessage(null, "File Not Found", Toast.LENGTH_LONG);
                            } catch (Exception e) {
                                callback.onWriteFailed(e.getMessage());
                                wsObj.displayMessage(null, "Error Printing File", Toast.LENGTH_LONG);
                            } finally {
                                // Both streams are closed whether the copy succeeded or failed.
                                try {
                                    if (input != null)
                                        input.close();
                                    if (output != null)
                                        output.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    // Passing null attributes lets the print dialog start with its default
                    // settings.
                    printManager.print(jobName, pda, null);
                } catch (Exception e) {
                    wsObj.displayMessage(null, "Your Device does not support Print Feature", Toast.LENGTH_LONG);
                }
            } else {
                wsObj.displayMessage(null, "Your Device does not support Print Feature", Toast.LENGTH_LONG);
            }

        } catch (Exception e) {
            e.printStackTrace();
            wsObj.displayMessage(null, "Your Device does not support Print Feature", Toast.LENGTH_LONG);
        }
    }

    /**
     * Builds the cost summary from order-level tax names and values instead of the per-product GST
     * buckets, and has no freight, GSTIN or points steps. For TotalAmt1 1000, promo 100, tax
     * values 45 and 45, additional 20 and delivery 30, the gross shows 990 and the net 1040 (an
     * unparsable shipping view adds nothing). Most numbers are parsed back from the text just
     * written to the views.
     */
    public void updateCalculation() {
        try {

            try {
                // The amount and subtotal rows are hidden for an order whose TotalAmt1 is 0.
                if (AppProperty.selectedQuoteDetails.getTotalAmt1() == 0) {
                    amt_lyt.setVisibility(View.GONE);
                    sub_total_lyt.setVisibility(View.GONE);
                } else {
                    amt_lyt.setVisibility(View.VISIBLE);
                    sub_total_lyt.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView_grosstotal_amount.setText(mCurrency + AppProperty.selectedQuoteDetails.getTotalAmt1());

            textView_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(String.valueOf(AppProperty.selectedQuoteDetails.getTotalAmt1()))));

            textView_total_quantity.setText("" + AppProperty.selectedQuoteDetails.getTotalQty());

            if (shippingAmt > 0) {
                shipping_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                shipping_amount_lyt.setVisibility(View.GONE);
            }
            // These rows start visible, and the checks further down hide any whose displayed value
            // is empty or zero.
            additional_charge_lyt.setVisibility(View.VISIBLE);
            delivery_charge_lyt.setVisibility(View.VISIBLE);
            try {
                if (shippingAmt > 0) {
                    textView_shipping_amount.setText(mCurrency + Util.formater.format(shippingAmt));
                }
            } catch (NumberFormatException e) {
                textView_shipping_amount.setText(mCurrency + Util.formater.format(0));
                e.printStackTrace();
            }
            try {
                if (AppProperty.selectedQuoteDetails.getAdditionalCharges() != null && !AppProperty.selectedQuoteDetails.getAdditionalCharges().isEmpty()) {
                    textView_additional_charges.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getAdditionalCharges())));
                }
            } catch (NumberFormatException e) {
                // An unparsable additional charge zeroes both the additional and delivery texts.
                // The next block then writes delivery again if the order has a value for it.
                textView_additional_charges.setText(mCurrency + Util.formater.format(0));
                textView_delivery_charges.setText(mCurrency + Util.formater.format(0));
                e.printStackTrace();
            }
            try {
                if (AppProperty.selectedQuoteDetails.getDeliveryCharges() != null && !AppProperty.selectedQuoteDetails.getDeliveryCharges().isEmpty()) {
                    textView_delivery_charges.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges())));
                }
            } catch (NumberFormatException e) {
                textView_delivery_charges.setText(mCurrency + Util.formater.format(0));
                e.printStackTrace();
            }

            String additional = Util.removeCurrencySymbol(textView_additional_charges.getText().toString().trim());
            String delivery = Util.removeCurrencySymbol(textView_delivery_charges.getText().toString().trim());
            String shipping = Util.removeCurrencySymbol(textView_shipping_amount.getText().toString().trim());

            // A row is hidden when its stripped text is empty, "0.00" or "0". Because the checks
            // compare text, "0.0" would leave a row visible.
            if (additional.isEmpty() || additional.equalsIgnoreCase("0.00") || additional.equalsIgnoreCase("0")) {
                additional_charge_lyt.setVisibility(View.GONE);
            }
            if (delivery.isEmpty() || delivery.equalsIgnoreCase("0.00") || delivery.equalsIgnoreCase("0")) {
                delivery_charge_lyt.setVisibility(View.GONE);
            }
            if (shipping.isEmpty() || shipping.equalsIgnoreCase("0.00") || shipping.equalsIgnoreCase("0")) {
                shipping_amount_lyt.setVisibility(View.GONE);
            }

            double subTotal = 0;
            try {
                // The subtotal is recovered by stripping the currency symbol from the amount text
                // just written, so a parse failure leaves it at 0.
                if (!Util.removeCurrencySymbol(textView_amount.getText().toString()).equals(""))
                    subTotal = Double.parseDouble(Util.removeCurrencySymbol(textView_amount.getText().toString()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A promo value of "0" or "0.0" hides the discount row and does not write the discount
            // view.
            if (!AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0") && !AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0.0")) {
                try {
                    textView_discount_amount.setText(mCurrency + Util.formater.format(Double.parseDouble("" + AppProperty.selectedQuoteDetails.getPromoDiscount())));
                } catch (Exception e) {
                    textView_discount_amount.setText(mCurrency + AppProperty.selectedQuoteDetails.getPromoDiscount());
                    e.printStackTrace();
                }
                promo_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                promo_amount_lyt.setVisibility(View.GONE);
            }

            // When the discount view holds no number, this parse throws, and the outer catch ends
            // the calculation here, leaving the later rows as they were.
            subTotal -= Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));

            textView_grosstotal_amount.setText(mCurrency + Util.formater.format(subTotal));

            // The subtotal row uses the raw TotalAmt1 minus the discount, independent of the
            // displayed amount text.
            double afterPromoDiscAmt = AppProperty.selectedQuoteDetails.getTotalAmt1() - Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));

            textView_subtotal_amount.setText(mCurrency + Util.formater.format(afterPromoDiscAmt));

            try {
                // Each tax row is shown only with a non-empty name and a value other than "0.00",
                // "0.0" or "0". Its label is "<name> @ <rate>".
                if (AppProperty.selectedQuoteDetails.getTax1Name() != null && !AppProperty.selectedQuoteDetails.getTax1Name().equals("") && !AppProperty.selectedQuoteDetails.getTax1Value().equals("0.00")
                        && !AppProperty.selectedQuoteDetails.getTax1Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax1Value().equals("0")

                        ) {
                    tax1_lyt.setVisibility(View.VISIBLE);
                    textView_tax1.setText(AppProperty.selectedQuoteDetails.getTax1Name() + " @ " + AppProperty.selectedQuoteDetails.getTax1Rate());
                    textView_tax1_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getTax1Value())));
                } else {
                    tax1_lyt.setVisibility(View.GONE);
                }
                if (AppProperty.selectedQuoteDetails.getTax2Name() != null && !AppProperty.selectedQuoteDetails.getTax2Name().equals("") && !AppProperty.selectedQuoteDetails.getTax2Value().equals("0.00")
                        && !AppProperty.selectedQuoteDetails.getTax2Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax2Value().equals("0")

                        ) {
                    tax2_lyt.setVisibility(View.VISIBLE);
                    textView_tax2.setText(AppProperty.selectedQuoteDetails.getTax2Name() + " @ " + AppProperty.selectedQuoteDetails.getTax2Rate());
                    textView_tax2_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getTax2Value())));
                } else {
                    tax2_lyt.setVisibility(View.GONE);
                }
                if (AppProperty.selectedQuoteDetails.getTax3Name() != null && !AppProperty.selectedQuoteDetails.getTax3Name().equals("") && !AppProperty.selectedQuoteDetails.getTax3Value().equals("0.00")
                        && !AppProperty.selectedQuoteDetails.getTax3Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax3Value().equals("0")

                        ) {
                    tax3_lyt.setVisibility(View.VISIBLE);
                    textView_tax3.setText(AppProperty.selectedQuoteDetails.getTax3Name() + " @ " + AppProperty.selectedQuoteDetails.getTax3Rate());
                    textView_tax3_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getTax3Value())));
                } else {
                    tax3_lyt.setVisibility(View.GONE);
                }
                if (AppProperty.selectedQuoteDetails.getTax4Name() != null && !AppProperty.selectedQuoteDetails.getTax4Name().equals("") && !AppProperty.selectedQuoteDetails.getTax4Value().equals("0.00")
                        && !AppProperty.selectedQuoteDetails.getTax4Value().equals("0.0") && !AppProperty.selectedQuoteDetails.getTax4Value().equals("0")

                        ) {
                    tax4_lyt.setVisibility(View.VISIBLE);
                    textView_tax4.setText(AppProperty.selectedQuoteDetails.getTax4Name() + " @ " + AppProperty.selectedQuoteDetails.getTax4Rate());
                    textView_tax4_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getTax4Value())));
                } else {
                    tax4_lyt.setVisibility(View.GONE);
                }


                // All four tax values are added. A non-numeric one throws, the catch skips the
                // whole sum, and the subtotal stays at its after-discount value.
                subTotal += Double.parseDouble(AppProperty.selectedQuoteDetails.getTax1Value()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax2Value()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax3Value()) + Double.parseDouble(AppProperty.selectedQuoteDetails.getTax4Value());

            } catch (Exception e) {
                e.printStackTrace();
            }
            textView_grosstotal_amount.setText(mCurrency + Util.formater.format(subTotal));

            // Each extra charge is parsed from its view. One that does not parse is skipped and
            // adds nothing.
            try {
                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_additional_charges.getText().toString()));
            } catch (NumberFormatException e) {
            }
            try {
                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_shipping_amount.getText().toString()));
            } catch (NumberFormatException e) {
            }
            try {
                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_delivery_charges.getText().toString()));
            } catch (NumberFormatException e) {
            }

            double nettotal = Double.parseDouble("" + subTotal);
            // The net total row is hidden when the total is exactly 0.0.
            if (nettotal == 0.0) {
                net_total_lyt.setVisibility(View.GONE);
            } else {
                net_total_lyt.setVisibility(View.VISIBLE);
            }
            textView_nettotal_amount.setText(mCurrency + Util.formater.format(nettotal));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the cost summary that onCreate uses. The steps are: subtotal, minus promo discount,
     * plus per-product GST taxTotal, plus freight, insurance and packing with their own GST (shown
     * as gross total), then plus additional, shipping and delivery charges (net total). For
     * example, 1000 − 50 + 90 + 118 gives 1158 gross, and shipping 120 with zero additional and
     * delivery gives 1278 net. calculatePoints runs at the end.
     */
    public void updateCalculationGST() {
        try {

            try {
                if (AppProperty.selectedQuoteDetails.getTotalAmt1() == 0) {
                    amt_lyt.setVisibility(View.GONE);
                    sub_total_lyt.setVisibility(View.GONE);
                } else {
                    amt_lyt.setVisibility(View.VISIBLE);
                    sub_total_lyt.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView_grosstotal_amount.setText(mCurrency + AppProperty.selectedQuoteDetails.getTotalAmt1());

            textView_amount.setText(mCurrency + Util.formater.format(Double.parseDouble(String.valueOf(AppProperty.selectedQuoteDetails.getTotalAmt1()))));

            textView_total_quantity.setText("" + AppProperty.selectedQuoteDetails.getTotalQty());

            if (shippingAmt > 0) {
                shipping_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                shipping_amount_lyt.setVisibility(View.GONE);
            }
            additional_charge_lyt.setVisibility(View.VISIBLE);
            // The delivery row and its amount are used only when the client configuration
            // calculates delivery charges.
            if (ClientConfig.calculateDeliveryCharge) {
                delivery_charge_lyt.setVisibility(View.VISIBLE);
            }
            try {
                if (shippingAmt > 0) {
                    textView_shipping_amount.setText(mCurrency + Util.formater.format(shippingAmt));
                }
            } catch (NumberFormatException e) {
                textView_shipping_amount.setText(mCurrency + Util.formater.format(0));
                e.printStackTrace();
            }
            try {
                if (AppProperty.selectedQuoteDetails.getAdditionalCharges() != null && !AppProperty.selectedQuoteDetails.getAdditionalCharges().isEmpty()) {
                    textView_additional_charges.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getAdditionalCharges())));
                }
            } catch (NumberFormatException e) {
                textView_additional_charges.setText(mCurrency + Util.formater.format(0));
                textView_delivery_charges.setText(mCurrency + Util.formater.format(0));
                e.printStackTrace();
            }
            if (ClientConfig.calculateDeliveryCharge) {
                try {
                    if (AppProperty.selectedQuoteDetails.getDeliveryCharges() != null && !AppProperty.selectedQuoteDetails.getDeliveryCharges().isEmpty()) {
                        textView_delivery_charges.setText(mCurrency + Util.formater.format(Double.parseDouble(AppProperty.selectedQuoteDetails.getDeliveryCharges())));
                    }
                } catch (NumberFormatException e) {
                    textView_delivery_charges.setText(mCurrency + Util.formater.format(0));
                    e.printStackTrace();
                }
            }
            String additional = Util.removeCurrencySymbol(textView_additional_charges.getText().toString().trim());
            // Without delivery charge calculation the delivery text is taken as "0", so the check
            // below hides its row.
            String delivery = "0";
            if (ClientConfig.calculateDeliveryCharge) {
                delivery = Util.removeCurrencySymbol(textView_delivery_charges.getText().toString().trim());
            }
            String shipping = Util.removeCurrencySymbol(textView_shipping_amount.getText().toString().trim());

            if (additional.isEmpty() || additional.equalsIgnoreCase("0.00") || additional.equalsIgnoreCase("0")) {
                additional_charge_lyt.setVisibility(View.GONE);
            }
            if (delivery.isEmpty() || delivery.equalsIgnoreCase("0.00") || delivery.equalsIgnoreCase("0")) {
                delivery_charge_lyt.setVisibility(View.GONE);
            }
            if (shipping.isEmpty() || shipping.equalsIgnoreCase("0.00") || shipping.equalsIgnoreCase("0")) {
                shipping_amount_lyt.setVisibility(View.GONE);
            }

            double subTotal = 0;
            try {
                if (!Util.removeCurrencySymbol(textView_amount.getText().toString()).equals(""))
                    subTotal = Double.parseDouble(Util.removeCurrencySymbol(textView_amount.getText().toString()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0") && !AppProperty.selectedQuoteDetails.getPromoDiscount().equals("0.0")) {
                try {
                    textView_discount_amount.setText(String.format("%s%s", mCurrency, Util.formater.format(Double.parseDouble("" + AppProperty.selectedQuoteDetails.getPromoDiscount()))));
                } catch (Exception e) {
                    textView_discount_amount.setText(String.format("%s%s", mCurrency, AppProperty.selectedQuoteDetails.getPromoDiscount()));
                    e.printStackTrace();
                }
                promo_amount_lyt.setVisibility(View.VISIBLE);
            } else {
                promo_amount_lyt.setVisibility(View.GONE);
            }

            // A discount view holding no number throws here, and the catch at the end skips the
            // rest of the summary; calculatePoints still runs afterwards.
            subTotal -= Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));

            textView_grosstotal_amount.setText(mCurrency + Util.formater.format(subTotal));

            double afterPromoDiscAmt = AppProperty.selectedQuoteDetails.getTotalAmt1() - Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));

            textView_subtotal_amount.setText(mCurrency + Util.formater.format(afterPromoDiscAmt));

            // GSTIN, comment and courier rows are made visible only when the order has a non-blank
            // value for them.
            if (AppProperty.selectedQuoteDetails.getRequestorGSTNo() != null && !AppProperty.selectedQuoteDetails.getRequestorGSTNo().trim().isEmpty()) {
                gstinLyt.setVisibility(View.VISIBLE);
                textView_gstin.setText("" + AppProperty.selectedQuoteDetails.getRequestorGSTNo());
            }
            if (AppProperty.selectedQuoteDetails.getRequestorComment() != null && !AppProperty.selectedQuoteDetails.getRequestorComment().trim().isEmpty()) {
                commentLyt.setVisibility(View.VISIBLE);
                textView_comments.setText("" + AppProperty.selectedQuoteDetails.getRequestorComment());
            }

            if (AppProperty.selectedQuoteDetails.getDispatchThrough() != null && !AppProperty.selectedQuoteDetails.getDispatchThrough().trim().isEmpty()) {
                mCourierLyt.setVisibility(View.VISIBLE);
                textview_courier.setText("" + AppProperty.selectedQuoteDetails.getDispatchThrough());
            }
            if (AppProperty.selectedQuoteDetails.getAdditionalData() != null && !AppProperty.selectedQuoteDetails.getAdditionalData().trim().isEmpty()) {
                try {
                    // The additional data is parsed as JSON, and the volumetric weight key name
                    // comes from a string resource. Invalid JSON hides the row.
                    JSONObject jsonAdditionalDetails = new JSONObject(AppProperty.selectedQuoteDetails.getAdditionalData());
                    String volumetricWeight = "";
                    if (jsonAdditionalDetails.has(getString(R.string.volumetric_weight))) {
                        volumetricWeight = jsonAdditionalDetails.getString(getString(R.string.volumetric_weight));
                    }

                    if (!volumetricWeight.isEmpty()) {
                        String volume = volumetricWeight;
                        // The unit is stripped after lowercasing, so "2.5 KG" becomes "2.5 ", and
                        // parseDouble ignores the surrounding whitespace. A zero weight is not
                        // shown, and any non-zero weight is shown with its original text.
                        volume = volume.toLowerCase().replaceAll("kg", "");
                        if (!volume.isEmpty()) {
                            try {
                                if (Double.parseDouble(volume) == 0) {
                                    volumetricWeight = "";
                                }
                                if (!volumetricWeight.isEmpty()) {
                                    volumetricWeightLyt.setVisibility(View.VISIBLE);
                                    textview_volumetric_weight.setText(volumetricWeight);
                                }
                            } catch (NumberFormatException e) {
                                volumetricWeightLyt.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    volumetricWeightLyt.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            // Per-product GST is added after the discount, so tax is not reduced by the promo
            // amount here.
            subTotal += taxTotal;

            // Freight, insurance and packing come back with their GST already added, and the call
            // also shows or hides their rows.
            double frienghtAmount = frienghtAdditionalAmount();
            subTotal += frienghtAmount;

            // The gross total displayed here includes taxes and freight-type charges, but not
            // additional, shipping or delivery charges.
            textView_grosstotal_amount.setText(mCurrency + Util.formater.format(subTotal));

            try {

                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_additional_charges.getText().toString()));

            } catch (NumberFormatException e) {
            }
            try {

                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_shipping_amount.getText().toString()));
            } catch (NumberFormatException e) {
            }
            try {

                subTotal += Double.parseDouble(Util.removeCurrencySymbol(textView_delivery_charges.getText().toString()));
            } catch (NumberFormatException e) {
            }

            // The net total includes every charge. Its text is what calculatePoints reads back to
            // work out the payable amount.
            double nettotal = Double.parseDouble("" + subTotal);
            if (nettotal == 0.0) {
                net_total_lyt.setVisibility(View.GONE);
            } else {
                net_total_lyt.setVisibility(View.VISIBLE);
            }
            textView_nettotal_amount.setText(mCurrency + Util.formater.format(nettotal));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Runs outside the try, so points and round-off are shown even when the summary stopped
        // early.
        calculatePoints();
    }

    /**
     * Shows points redeemed, their money value and the payable amount, but only when the order's
     * points string is non-empty and parses above 0. Payable is the net total text minus
     * getPointsAmount. With round-off on, 1234.60 becomes 1235 with "(+)" 0.40, and 1234.40
     * becomes 1234 with "(-)" 0.40.
     */
    private void calculatePoints() {
        if (!AppProperty.selectedQuoteDetails.getPointsUsed().isEmpty()) {
            double pointsUsed = 0.0, pointsDiscount = 0, roundOff, payableAmount = 0, roundOffDiff = 0;
            try {
                pointsUsed = Double.parseDouble(AppProperty.selectedQuoteDetails.getPointsUsed());
                if (pointsUsed <= 0) {
                    return;
                }
                pointsDiscount = getPointsAmount();
                // The net total is parsed from its view. A failure leaves payableAmount at 0, and
                // 0 is then what gets shown.
                payableAmount = Double.parseDouble(Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim())) - pointsDiscount;

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            mPointsLyt.setVisibility(View.VISIBLE);
            mPointsUsedTitle.setText(String.format("%s(%s)", getString(R.string.points_redeemed), Util.formater.format(pointsUsed)));
            mPointsUsedTv.setText(String.format("%s", Util.formater.format(pointsDiscount)));
            if (AppProperty.roundOff) {
                // Math.round rounds half up, so 10.5 becomes 11.
                roundOff = Math.round(payableAmount);
                roundOffDiff = (payableAmount - roundOff);
                if (payableAmount > roundOff) {
                    mRoundOffTitleTv.setText(String.format("%s%s", getString(R.string.roundoff), "(-)"));
                    mRoundoffAmountTv.setText(String.format("%s%s", mCurrency, Util.formater.format(roundOffDiff)));
                } else {
                    mRoundOffTitleTv.setText(String.format("%s%s", getString(R.string.roundoff), "(+)"));
                    mRoundoffAmountTv.setText(String.format("%s%s", mCurrency, Util.formater.format(Math.abs(roundOffDiff))));
                }
                // The round-off row is hidden when the payable amount was already a whole number.
                if (Math.abs(roundOffDiff) == 0) {
                    mRoundoffLyt.setVisibility(View.GONE);
                } else {
                    mRoundoffLyt.setVisibility(View.VISIBLE);
                }

                payableAmount = roundOff;
            }
            mPayableAmountTv.setText(String.format("%s%s", mCurrency, Util.formater.format(payableAmount)));
        }
    }

    /**
     * Returns points used times the per-point value under the POINTGEN_1_POINT_RUPEE key of the
     * order's points JSON. For example, 200 points at 0.25 gives 50. It returns 0 when no points
     * were used, the JSON is missing, empty or invalid, or the key is absent.
     */
    private double getPointsAmount() {
        double pointsUsed = 0, pointsDiscount = 0;
        try {
            pointsUsed = Double.parseDouble(AppProperty.selectedQuoteDetails.getPointsUsed());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (pointsUsed > 0 && (AppProperty.selectedQuoteDetails.getPointsData() != null && !AppProperty.selectedQuoteDetails.getPointsData().isEmpty())) {
            try {
                JSONObject pointsData = new JSONObject(AppProperty.selectedQuoteDetails.getPointsData());
                if (pointsData.has("POINTGEN_1_POINT_RUPEE")) {
                    pointsDiscount = pointsUsed * pointsData.getDouble("POINTGEN_1_POINT_RUPEE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pointsDiscount;
    }

    /**
     * For each of freight, insurance and packing with a positive amount, adds GST at that charge's
     * own rate, shows the row with the total, and includes it in the returned sum. Charges at 0 or
     * below have their rows hidden and add nothing. For example, freight 100 at "18%" shows and
     * returns 118.
     */
    private double frienghtAdditionalAmount() {
        double totalFrieghtAmount = 0, totalInsuranceAmount = 0, totalPackingAmount = 0, temptax;
        try {
            if (AppProperty.selectedQuoteDetails.getFreight() > 0) {
                totalFrieghtAmount = AppProperty.selectedQuoteDetails.getFreight();
                String frieghtGst = AppProperty.selectedQuoteDetails.getFreightgst();
                // Removes the last character when the rate string contains "%", which assumes the
                // sign is at the end.
                if (AppProperty.selectedQuoteDetails.getFreightgst().contains("%")) {
                    frieghtGst = frieghtGst.substring(0, frieghtGst.length() - 1);
                }

                temptax = 0;
                try {
                    // A rate that does not parse leaves the tax at 0, so the charge is still
                    // counted without GST.
                    temptax = (AppProperty.selectedQuoteDetails.getFreight() * Double.parseDouble(frieghtGst)) / 100;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                totalFrieghtAmount += temptax;
                textview_freight_amount.setText(mCurrency + Util.formater.format(totalFrieghtAmount));
                freight_lyt.setVisibility(View.VISIBLE);
            } else {
                freight_lyt.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (AppProperty.selectedQuoteDetails.getInsurance() > 0) {
                String insuranceGst = AppProperty.selectedQuoteDetails.getInsurancegst();
                if (AppProperty.selectedQuoteDetails.getInsurancegst().contains("%")) {
                    insuranceGst = insuranceGst.substring(0, insuranceGst.length() - 1);
                }

                temptax = 0;
                try {
                    temptax = (AppProperty.selectedQuoteDetails.getInsurance() * Double.parseDouble(insuranceGst)) / 100;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Insurance and packing are built the same way as freight: base amount plus its
                // tax.
                totalInsuranceAmount = AppProperty.selectedQuoteDetails.getInsurance() + temptax;
                textview_insurance_amount.setText(mCurrency + Util.formater.format(totalInsuranceAmount));
                insurance_lyt.setVisibility(View.VISIBLE);
            } else {
                insurance_lyt.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (AppProperty.selectedQuoteDetails.getPacking() > 0) {
                String packingGst = AppProperty.selectedQuoteDetails.getPackinggst();
                if (AppProperty.selectedQuoteDetails.getPackinggst().contains("%")) {
                    packingGst = packingGst.substring(0, packingGst.length() - 1);
                }

                temptax = 0;
                try {
                    temptax = (AppProperty.selectedQuoteDetails.getPacking() * Double.parseDouble(packingGst)) / 100;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                totalPackingAmount = AppProperty.selectedQuoteDetails.getPacking() + temptax;
                textview_packing_amount.setText(mCurrency + Util.formater.format(totalPackingAmount));
                packing_lyt.setVisibility(View.VISIBLE);
            } else {
                packing_lyt.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Sum of the three charges including their GST; a charge that was not shown adds 0.
        return (totalFrieghtAmount + totalInsuranceAmount + totalPackingAmount);
    }

    /**
     * Starts a Paytm production transaction from server-supplied parameters. The order map's keys
     * are the SDK's parameter names, and MOBILE_NO takes the MSISDN field. The checksum and
     * response endpoints sit on this app's host and merchant path. Only success and failure give
     * feedback to the user, as toasts; the other callbacks do nothing.
     */
    public void makePaytmPayment(PaytmData paytmData) {
        PaytmPGService Service = PaytmPGService.getProductionService();

        // A LinkedHashMap keeps the parameters in the order they are inserted.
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
        paramMap.put("MOBILE_NO", paytmData.getMSISDN());
        paramMap.put("MERC_UNQ_REF", paytmData.getMERC_UNQ_REF());
        paramMap.put("THEME", paytmData.getTHEME());

        PaytmOrder Order = new PaytmOrder(paramMap);

        PaytmMerchant Merchant = new PaytmMerchant(
                ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PaytmChecksumGenerator",
                ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/OrderPaymentResponseForClientHandler");

        // The order and merchant must be initialized on the service before the transaction can
        // start.
        Service.initialize(Order, Merchant, null);

        Service.startPaymentTransaction(mContext, true, true,
                new PaytmPaymentTransactionCallback() {

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                    }

                    @Override
                    public void onTransactionSuccess(Bundle inResponse) {
                        Toast.makeText(mContext, "Payment Transaction is successful ", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onTransactionFailure(String inErrorMessage,
                                                     Bundle inResponse) {
                        Toast.makeText(mContext, "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void networkNotAvailable() {
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {

                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                    }

                });
    }

    /**
     * Strips the INR string when present, otherwise the USD string. Values with any other symbol
     * come back unchanged.
     */
    private String removeCurrencySymbol(String value) {
        String INR = getString(R.string.Rs);
        String USD = getString(R.string.USD);
        if (value.contains(INR)) {
            value = value.replaceAll(INR, "");
        } else if (value.contains(USD)) {
            value = value.replace(USD, "");
        }
        return value;
    }

    /**
     * Records a screen view under the given name on the application's tracker.
     */
    public void sendScreenName(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends an analytics event built from the category, action and label.
     */
    public void sendEvent(String category, String action, String label) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * Shows a one-time tap target on the order summary title. Its description mentions payment
     * only for one merchant path. cancelable(false) means it can only be dismissed by tapping the
     * target.
     */
    private void showPreview() {
        String desciptipn = "";
        if (ClientConfig.merchantPath.equalsIgnoreCase("SALVADOR")) {
            desciptipn = "Click or Slide here to view Order Summary or Make Payment / Cancel the Order";
        } else {
            desciptipn = "Click or Slide here to view Order Summary or Cancel the Order";
        }
        Drawable mydrawable = ContextCompat.getDrawable(this, R.drawable.cart_white);
        TapTargetView.showFor(this,
                TapTarget.forView(findViewById(R.id.tv_order_summary), "Order Summary", desciptipn)
                        .cancelable(false)
                        .drawShadow(true)
                        .tintTarget(false),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        // Stores the MAKEPAYTUTORIAL preference as true, then expands the sheet so
                        // the summary is revealed under the tutorial.
                        PreferenceManager.setBooleanPreference(mContext, "MAKEPAYTUTORIAL", true);
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        super.onTargetClick(view);
                    }
                });
    }

    /**
     * Replaces mProgressDialog with a new non-cancelable spinner and shows it; the cancel task
     * uses it.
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
     * Setting the field back to null makes isProgressShowing return false until a new dialog is
     * created.
     */
    public void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null ? mProgressDialog.isShowing() : false;
    }

    /**
     * Confirmation dialog shared by cancel and reschedule. Its texts travel in the arguments
     * Bundle, so the fragment can rebuild them when it is recreated. The negative button only
     * dismisses it.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        private String status;

        public static MyAlertDialogFragment newInstance(int title, int icon, String message, String bleft, String bright, String status) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            args.putInt("icon", icon);
            args.putString("message", message);
            args.putString("bleft", bleft);
            args.putString("bright", bright);
            args.putString("status", status);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments are read back here; status is kept in a field because the feedback
            // listener needs it later.
            int title = getArguments().getInt("title");
            int icon = getArguments().getInt("icon");
            String message = getArguments().getString("message");
            String bleft = getArguments().getString("bleft");
            String bright = getArguments().getString("bright");
            status = getArguments().getString("status");
            AlertDialog.Builder alert;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                alert = new AlertDialog.Builder(getActivity());
            }
            alert
                    .setIcon(icon)
                    .setTitle(title)
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(bright,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // Cancelling asks for feedback first. The cancel result is
                                    // only returned to the caller after the feedback passes the
                                    // checks below.
                                    if (selectionType == CANCEL_ORDER) {

                                        final FeedbackAlertDialog feedbackAlertDialog = new FeedbackAlertDialog(getActivity(), 0);
                                        feedbackAlertDialog.setOnOkClickListener(new FeedbackAlertDialog.OnSendEventClickListener() {
                                            @Override
                                            public void onClick(FeedbackAlertDialog clicklistener) {
                                                // With the first reason selected, the message must
                                                // have at least 5 characters and the mobile number
                                                // at least 10. Any other reason skips both checks.
                                                if ((feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0) && (feedbackAlertDialog.edtMessage.getText().length() < 5)
                                                        ) {
                                                    MyToastMessage.displayMessage(0, "Message should consist atleast 5 Characters", Toast.LENGTH_LONG, inputQueryCart);
                                                } else if (feedbackAlertDialog.mReasonSpn.getSelectedItemPosition() == 0 && (feedbackAlertDialog.edtMobile.getText().length() < 10)) {
                                                    MyToastMessage.displayMessage(0, "Invalid Number", Toast.LENGTH_LONG, inputQueryCart);
                                                } else {
                                                    feedbackAlertDialog.dismiss();
                                                    // The feedback is sent through CommonUtils with the
                                                    // activity as context before the screen closes.
                                                    CommonUtils.sendfeedback(inputQueryCart, feedbackAlertDialog.getMessage(), false, 0);

                                                    MyAlertDialogFragment.this.dismiss();
                                                    Intent i = new Intent();
                                                    i.putExtra("status", status);
                                                    // Returns the cancel code (10) as the result code,
                                                    // with the order status as an extra, and closes the
                                                    // details screen.
                                                    inputQueryCart.setResult(selectionType, i);
                                                    inputQueryCart.finish();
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
                                        // The feedback text starts with the PO number so the
                                        // cancellation can be matched to its order.
                                        feedbackAlertDialog.appendMsg = "Order No : " + AppProperty.selPONumber + "\n\nCancellation Feedback : ";
                                        feedbackAlertDialog.show();
                                    } else if (selectionType == RESCHEDULE_ORDER) {
                                        // For rescheduling, the positive button opens the
                                        // date-time picker on the activity.
                                        inputQueryCart.showScheduleTimeDialog();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(bleft,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    MyAlertDialogFragment.this.dismiss();
                                }
                            }
                    );

            return alert.create();
        }
    }

    /**
     * Dialog showing the tapped product's name, item code, image, variant table and total
     * quantity. onCreateDialog builds the fixed parts and resets totQty. Its AsyncTaskRunner then
     * builds the table in addView and writes the real total. It reads the statics the row click
     * filled.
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
         * Builds and attaches the variant table. The first variant line decides which columns
         * exist: an empty available color, price, size or item code string hides that column and
         * its header. selectedItemQuoteDetails must hold at least one line.
         */
        public void addView() {
            final TextView prodItemcode = (TextView) root.findViewById(R.id.prodItemcode);
            final TextView prodSize = (TextView) root.findViewById(R.id.prodSize);
            final TextView prodColor = (TextView) root.findViewById(R.id.prodColor);
            final TextView prodPrice = (TextView) root.findViewById(R.id.prodPrice);
            boolean showColor = false, showPrice = false, showSize = false, showItemcode = false;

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

            if (!selectedItemQuoteDetails.get(0).getItemCode().equals("")) {
                showItemcode = true;
            } else {
                prodItemcode.setVisibility(View.GONE);
            }

            // Fills the parallel lists in line order and sums quantities. The size cell is value
            // then unit, so "10" and "ml" become "10ml".
            for (int i = 0; i < selectedItemQuoteDetails.size(); i++) {

                totQty += selectedItemQuoteDetails.get(i).getQuantity();
                itemcodeArr.add(selectedItemQuoteDetails.get(i).getItemCode());
                sizeArr.add(String.format("%s%s", selectedItemQuoteDetails.get(i).getSizeUnitValue(), selectedItemQuoteDetails.get(i).getSizeUnit()).trim());
                colorArr.add(selectedItemQuoteDetails.get(i).getColor());
                price1Arr.add(String.format("%s", Util.formater.format(selectedItemQuoteDetails.get(i).getPrice1())));
                qtyArr.add(String.format("%d", selectedItemQuoteDetails.get(i).getQuantity()));
                pdIdArr.add(String.format("%d", selectedItemQuoteDetails.get(i).getPdId()));
            }

            // The table is added to the fresh linearLayout, and that layout is added to the
            // dialog's list container.
            linearLayout.addView(tableLayout(itemcodeArr, sizeArr, colorArr, price1Arr, qtyArr, pdIdArr, showColor, showPrice, showSize, showItemcode));
            linearLayout.requestLayout();
            scroll.addView(linearLayout);
            scroll.requestLayout();
        }

        @Override
        @SuppressLint("InflateParams")
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            root = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.productdialogfragment, null);

            final EditText name = (EditText) root.findViewById(R.id.prodname);
            final EditText model = (EditText) root.findViewById(R.id.prodmno);
            final TextInputLayout floatName = (TextInputLayout) root.findViewById(R.id.floatprodname);
            final TextInputLayout floatModel = (TextInputLayout) root.findViewById(R.id.floatprodmno);
            final EditText totalQty = (EditText) root.findViewById(R.id.prodTotalQty);
            final Button cancel = (Button) root.findViewById(R.id.Cancel);
            final Button submit = (Button) root.findViewById(R.id.submit);
            // The total is reset here, so the value written at the end of this method is 0. The
            // real sum is written when the runner finishes.
            totQty = 0;
            editProdImg = (ImageView) root.findViewById(R.id.editImg);
            scroll = (LinearLayout) root.findViewById(R.id.sizeList);

            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                ViewGroup rootFont = (ViewGroup) root.findViewById(R.id.mylayout);
                wsObj.setFont(rootFont, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // execute runs the runner's onPreExecute right away, clearing the lists and
                // creating linearLayout. Its onPostExecute comes later on the main thread, after
                // root has been assigned.
                new AsyncTaskRunner().execute(ShowProdFragment.this);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowProdFragment.this.dismiss();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On submit, unless direct entry is configured, each quantity field's tag
                        // becomes a pdId and its text a quantity, with empty text counting as 0.
                        // Fields tagged "31" and "32" holding "4" and "" give pdId [31, 32] and
                        // qty [4, 0]. A non-numeric entry stops collection, and nothing is sent.
                        progressDialog = ProgressDialog.show(getActivity(), "Loading", "Please Wait...", true, false);
                        progressDialog.setCancelable(false);
                        try {
                            ArrayList<Integer> pdId = new ArrayList<Integer>();
                            ArrayList<Integer> qty = new ArrayList<Integer>();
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
                        // The list is refreshed and the dialog closed whether or not quantities
                        // were sent.
                        adapter.notifyDataSetChanged();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ShowProdFragment.this.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null bitmap leaves the image view empty.
            editProdImg.setImageBitmap(bitmap);

            try {
                Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                name.setTypeface(tf);
                model.setTypeface(tf);
                totalQty.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            name.setText(String.format("%s", prodName));
            model.setText(String.format("%s", prodItemcode));
            // The name and item code fields and their floating labels are hidden when the value is
            // an empty string.
            if (prodName.equals("")) {
                name.setVisibility(View.GONE);
                floatName.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                floatName.setVisibility(View.VISIBLE);
            }
            if (prodItemcode.equals("")) {
                model.setVisibility(View.GONE);
                floatModel.setVisibility(View.GONE);
            } else {
                model.setVisibility(View.VISIBLE);
                floatModel.setVisibility(View.VISIBLE);
            }

            totalQty.setText(String.format("%d", totQty));

            return new AlertDialog.Builder(getActivity())
                    .setView(root)
                    .create();
        }

        /**
         * Does no background work; its result is always true. It defers building the table to
         * onPostExecute, which runs on the main thread after the dialog has been created, with a
         * loading dialog shown meanwhile.
         */
        private class AsyncTaskRunner extends AsyncTask<ShowProdFragment, Void, Boolean> {
            ProgressDialog progressDialog;

            @Override
            protected Boolean doInBackground(ShowProdFragment... params) {
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The table is built first, then the total quantity that addView summed is written
                // to the dialog's field.
                addView();
                ((EditText) root.findViewById(R.id.prodTotalQty)).setText(String.format("%d", totQty));
                if (result) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onPreExecute() {
                // Uses mContext, so the loading dialog belongs to the activity rather than to the
                // fragment.
                progressDialog = ProgressDialog.show(mContext, "Loading", "Please Wait...", true, false);
                progressDialog.setCancelable(false);

                // The lists are cleared so the table does not carry lines left over from the
                // previous product.
                itemcodeArr.clear();
                sizeArr.clear();
                colorArr.clear();
                price1Arr.clear();
                qtyArr.clear();
                pdIdArr.clear();

                linearLayout = new LinearLayout(UILApplication.getAppContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);

            }
        }
    }

    /**
     * Cancels the order on the server through wsObj.cancelOrder and reports the outcome. A socket
     * failure shows the socket error. A result containing "true" shows success. A result with
     * "false" and no "other" shows its third pipe-separated field, so "x|false|Too late" shows
     * "Too late". Anything else shows "Error!!", and a null result shows nothing.
     */
    public class CancelOrders extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A spinner is created only when none is showing, so an open dialog is reused.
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
            dissmissProgressDialog();
            super.onPostExecute(result);
            try {

                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, textView_shipping_amount);
                } else {
                    if (result != null) {
                        if (result.contains("true")) {
                            wsObj.displayMessage(textView_shipping_amount, "Order Cancelled Successfully!", Toast.LENGTH_LONG);
                        } else if (result.contains("false") && !result.contains("other")) {
                            try {
                                wsObj.displayMessage(textView_shipping_amount, result.split("\\|")[2], Toast.LENGTH_LONG);
                            } catch (Exception e) {
                                wsObj.displayMessage(textView_shipping_amount, "Error!!", Toast.LENGTH_LONG);
                            }
                        } else {
                            wsObj.displayMessage(textView_shipping_amount, "Error!!", Toast.LENGTH_LONG);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class MakePaytmPayment extends AsyncTask<String, Void, String> {
        /**
         * These fields are read when the task is constructed: the payment request URL plus the
         * saved login id and password, which default to empty strings.
         */
        SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        public String PAYTM_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/OrderPaymentRequestorForClient";
        String username = myPrefs.getString("loginid", "");
        String password = myPrefs.getString("password", "");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {

            String govUrl = PAYTM_URL;
            String param = null;
            String s = null;
            try {
                // Each value is URL-encoded as UTF-8 into a form body with the quote id, username
                // and password, then POSTed. Any failure returns null.
                param = "quoteId=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&username=" + URLEncoder.encode(username, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8");
                HttpConnector httpConnector = new HttpConnector();
                s = httpConnector.sendPost(govUrl, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                PaytmData paytmData = null;
                try {
                    // The response is parsed as JSON into PaytmData. A parse failure leaves it
                    // null, which leads to the generic "Error" toast.
                    paytmData = new Gson().fromJson(result, PaytmData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Payment starts only when the server reports no error; otherwise its message is
                // shown.
                if (paytmData != null && !paytmData.getError()) {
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
     * Downloads the PDF to print into the client's folder on external storage and then calls
     * printPDFFile. A partial wake lock keeps the CPU running from onPreExecute until
     * onPostExecute or onCancelled releases it. doInBackground returns null on success or after a
     * cancel, and otherwise an error text that is shown as a toast.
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
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            // mProgressDialog must already be built by the print button, since it is shown here.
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
        protected void onPostExecute(String result) {
            // A cancelled task does not reach this method, which is why onCancelled releases the
            // wake lock separately.
            mWakeLock.release();
            mProgressDialog.dismiss();
            // Any non-null result is an error text, such as "Server returned HTTP 404 Not Found"
            // or an exception string. Printing happens only on null.
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else {
                printPDFFile();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mWakeLock.release();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String fileName = "http://files.example/PDFFILES/Catalogue/Sample/sd.pdf";

                URL url = new URL(fileName);
                // The multi-argument URI constructor percent-escapes characters that are illegal
                // in a URL.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                String u = uri.toASCIIString();
                // Under standard URL escaping, "%5Cn" is an escaped backslash followed by n. Both
                // it and the double-escaped newline "%250A" are turned into the single-escaped
                // newline "%0A".
                u = u.replaceAll("%5Cn", "%0A").replaceAll("%250A", "%0A");

                connection = (HttpURLConnection) new URL(u).openConnection();
                connection.connect();


                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Sets the shared file name first, so printPDFFile later opens the same file this
                // task writes.
                AppProperty.fileCreatedtoPrint = "Print.pdf";
                // If the folder does not exist, opening the file throws and the exception text
                // becomes the returned error.
                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Bizmate/" + ClientConfig.folderName + "/" + AppProperty.fileCreatedtoPrint);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // Progress is a percentage of the known length, so 2048 bytes of 8192 gives
                    // 25. When the server sends no length, the dialog stays indeterminate.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception is returned as text instead of being thrown, so onPostExecute
                // shows it.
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
    }

    /**
     * Prints the file already named in AppProperty.fileCreatedtoPrint behind a "Creating Document"
     * dialog. The background step returns 1, so onPostExecute always reaches printPDFFile.
     */
    public class createDocument extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(InputQueryCart.this, "Creating Document for Printing\n", "\nPlease Wait... ", true, false);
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
                // A result of 0 or less would show the failure toast; the dialog is dismissed in
                // either case.
                if (result > 0) {
                    printPDFFile();
                } else {
                    Toast.makeText(InputQueryCart.this, "Failed to create Document", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the new delivery time in epoch milliseconds through wsObj.rescheduleQuote and reports
     * the outcome. The rules match CancelOrders, except that a null result also shows "Error!!".
     */
    public class ReScheduleOrder extends AsyncTask<Long, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // When the shared static loading dialog is already showing, it is retitled instead
                // of opening a second one.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setTitle("Updating Order");
                } else {
                    progressDialog = ProgressDialog.show(InputQueryCart.this, "Updating Order", "Please Wait...", true, false);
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
                if (AppProperty.socketException) {
                    CommonUtils.showSockerError(1, recyclerView);
                } else {
                    if (result != null) {
                        if (result.contains("true")) {
                            wsObj.displayMessage(recyclerView, "Order Scheduled Successfully!", Toast.LENGTH_LONG);

                        } else if (result.contains("false") && !result.contains("other")) {
                            try {
                                // The third pipe-separated field of a "false" reply carries the
                                // server's message. A reply with fewer fields shows "Error!!".
                                wsObj.displayMessage(recyclerView, result.split("\\|")[2], Toast.LENGTH_LONG);
                            } catch (Exception e) {
                                wsObj.displayMessage(recyclerView, "Error!!", Toast.LENGTH_LONG);
                            }
                        } else {
                            wsObj.displayMessage(recyclerView, "Error!!", Toast.LENGTH_LONG);
                        }
                    } else {
                        wsObj.displayMessage(recyclerView, "Error!!", Toast.LENGTH_LONG);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shared dialog is dismissed after every outcome, including errors.
            progressDialog.dismiss();
        }
    }
}
