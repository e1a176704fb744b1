/*
 * Builds an instant order form. The user picks products by typing in a search box, which triggers
 * a remote search once it holds more than two characters, or by scanning or typing a barcode, by
 * passing a product id in the launching intent, or by reading an NFC tag. Each chosen product
 * becomes one table row with quantity, rate and amount, and the totals update as rows come and go.
 * On start, LoadOrder rebuilds the rows from AppProperty.orderedCart. Products with several price
 * entries go through a shared quantity selector, which reports back through
 * CommonUtils.addTOCartInterface. Other products are added directly or through a quantity, price
 * and discount dialog. Leaving runs AddToCart, which writes single-price lines into the cart
 * before returning to MainActivity.
 */
package com.pellaro.digitalcatalogue.invoice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.customization.view.AutoResizeTextView;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.Login;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.ScannerActivity;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.listner.ActionListner;
import com.pellaro.listner.LoadProductsBarcode;
import com.pellaro.widgets.SwipeDismissTouchListener;
import com.milalor.util.CommonUtils;
import com.milalor.util.CryptUtil;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.CustomSearchAdapter;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Acts as the click listener for the add, continue and barcode buttons wired in init, and as the
 * NFC push callback target registered at the end of init.
 */
public class AddInvoice extends AppCompatActivity implements View.OnClickListener, NfcAdapter.OnNdefPushCompleteCallback, NfcAdapter.CreateNdefMessageCallback {

    private static final int BAR_CODE_REQUEST = 111;
    /**
     * Request code passed to requestPermissions in launchActivity and matched in
     * onRequestPermissionsResult to start the activity stored in mClss.
     */
    private static final int CAMERA_PERMISSION = 110;
    public static final String BAR_CODE = "barcode";
    /**
     * Points at the live instance. It is set in onCreate and cleared in onDestroy only while it
     * still refers to that same instance, so a newer instance is not unhooked by an older one
     * being destroyed.
     */
    public static AddInvoice mAddInvoice;
    Button btnAddInvoice, btnAddProduct;
    FloatingActionButton fabPlus, fabMinus;
    static DatabaseHelper dbHelper;
    /**
     * Backing list of searchAdapter. loadData rebuilds it in the same order as
     * Constants.productsnew.values(), so a dropdown position is also an index into productsnew.
     */
    public static ArrayList<SearchBean> searchData = new ArrayList<>();

    public static CustomAutoCompleteTextView searchProductsAutoText;
    private ProgressBar searchIndicator;
    public static CustomSearchAdapter searchAdapter;

    private TextView tvProdName, tvProdCode;
    private EditText edtQty;
    private ImageView imageViewProduct;
    private ImageView mDeleteTargetBtn;

    Button mBtnContinue;

    ScrollView invoiceDataSV;
    private TextView tvTotalValue, tvTotalQty, tvTotalItem;

    @BindView(R.id.table_no_tv)
    TextView table_no_tv;
    @BindView(R.id.order_status_spn)
    Spinner order_status_spn;
    private TableLayout addInvoiceTableLayout;
    TableRow row;
    WebServices wsObj = new WebServices();
    /**
     * Most recently built invoice line. The add paths, checkOldData and LoadOrder reassign it, so
     * it does not stay tied to any one row.
     */
    InvoiceData addInvoiceData = null;

    /**
     * Set by a row tap so that addSingleProduct uses mProduct instead of the product at
     * searchProductPos. addSingleProduct resets it after every use.
     */
    private boolean isFromClicked;
    /**
     * Index into the iteration order of Constants.productsnew.values(). The dropdown click sets
     * it, and the barcode and NFC paths reset it to 0 in addItemToCart.
     */
    private int searchProductPos = 0;
    /**
     * Running sums shown in the footer. addRow adds each row's price and quantity, and
     * removeCartItem subtracts them, so both must be called once per row.
     */
    private double totalPrice = 0.00, totalQty = 0.00;
    /**
     * Seller of the last multi-price product sent to the selector. AddToCart also passes it for
     * every single-price line it writes.
     */
    private int selectedSellerId = 0;

    private Spinner spinner_searchby, discount_type_edt;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Product id shared by the add paths. It keys Constants.productData and
     * AppProperty.orderedCart and matches the row tags, so it must be set before addItemToCart or
     * addSingleProduct runs.
     */
    private int selectedProductId = 0;

    /**
     * Activity class to start once the camera permission is granted. It is kept because the
     * permission result arrives in a separate callback.
     */
    private Class<?> mClss;
    private NfcAdapter mNfcAdapter;

    private FrameLayout mFrameBarcode;
    private CheckBox mBarCodeCheck;

    private Product mProduct;

    /**
     * One InvoiceData per visible table row, in the order the rows were added. It is static, so
     * AddToCart reads it from its background thread.
     */
    public static ArrayList<InvoiceData> addInvoiceDataArray;
    private EditText mFoodTypeEdt;
    private ArrayList<String> foodTypeLIst;
    private LinearLayout mProductDetailsLayout;
    private TextView mImageHeaderTv;
    private Context context;
    /**
     * Payload strings from the last NFC message, cleared before each new message is read.
     */
    private ArrayList<String> messagesReceivedArray = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Current search task. afterTextChanged cancels it and starts a fresh one on each qualifying
     * edit.
     */
    LoadProductsBySearch searchProducts;
    private ImageButton mIVBarCodeClear, mIVBarcode, mBtnBarcodeSearch;
    private LinearLayout mQuantityLayout;
    private AutoResizeTextView editText_discount;
    ArrayList<String> mOrderStatusList;
    /**
     * Set only by onBackPressed. It makes placeOrder leave the screen instead of warning when
     * there are no rows.
     */
    private boolean isBackPressed = false;
    /**
     * Kept so that onDestroy clears the global CommonUtils.addTOCartInterface only when it still
     * holds this activity's callback.
     */
    private CommonUtils.AddTOCartInterface mAddToCartInterface;

    /**
     * Sets up shared state, then calls init, which binds views and starts LoadOrder. After that it
     * installs the callback the shared quantity selector uses for products with several price
     * entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_invoice);
        ButterKnife.bind(this);
        context = this;
        mAddInvoice = this;
        AppProperty.fromNFC = false;
        dbHelper = new DatabaseHelper(this);
        imageLoader = ImageLoader.getInstance();
        addInvoiceDataArray = new ArrayList<>();
        mOrderStatusList = new ArrayList<>();
        // Product images show the error drawable while loading, for an empty URI and on failure.
        // They are cached in memory and on disk, fade in over 500 ms and are decoded as RGB_565,
        // which uses half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        AppProperty.selCatId =0;

        init();
        CommonUtils.addTOCartInterface = mAddToCartInterface = new CommonUtils.AddTOCartInterface() {
            // Called by the shared quantity selector after it has stored the per-size carts for
            // product p in AppProperty.orderedCart. It hides the inline quantity layout and
            // rebuilds the row for p from those carts.
            @Override
            public void addtoCart(Product p) {
                mQuantityLayout.setVisibility(View.GONE);
                addInvoiceData = new InvoiceData();

                // Removes any existing row for the same product, so each product keeps a single
                // row. It passes isFromClick true so removeCartItem keeps the orderedCart entry,
                // which the next step reads.
                int j = addInvoiceTableLayout.getChildCount();
                for (int i = 0; i < j; i++) {
                    View view = addInvoiceTableLayout.getChildAt(i);
                    if (view instanceof TableRow) {
                        TableRow row = (TableRow) view;

                        if (row.getTag().toString().equalsIgnoreCase(String.valueOf(p.getProductId()))) {
                            deleteItem(view, row.getTag().toString(), true);
                            break;
                        }
                    }
                }
                ArrayList<Cart> cartArrayList = AppProperty.orderedCart.get(p.getProductId().intValue()).getCarts();

                DisplayDebugMessage.show("pos of prod is:::" + searchProductPos);
                int quantity = 0;
                double totalAmount = 0.0;
                // Quantities are parsed as integers and priced with cart price 1. For example,
                // carts of 2 at 100.00 and 3 at 120.00 give quantity 5 and total 2*100 + 3*120 =
                // 560.00. A quantity that is not an integer throws NumberFormatException.
                for (Cart cart1 : cartArrayList) {
                    quantity += Integer.parseInt(cart1.getCartQty());
                    totalAmount += Integer.parseInt(cart1.getCartQty()) * Double.parseDouble(cart1.getCartPrice1());
                }

                addInvoiceData.setProduct(p.getName());
                addInvoiceData.setQty(String.valueOf(quantity));
                // The rate "Multi" marks a line priced per size. addRow then shows rate and price
                // as raw strings, deductDiscountPrice returns it unchanged, and AddToCart skips
                // writing the line again.
                addInvoiceData.setRate(String.valueOf("Multi"));
                addInvoiceData.setProductUrl(p.getImageURL());
                addInvoiceData.setMisc1("");
                addInvoiceData.setMisc2("");
                addInvoiceData.setNotes("");
                addInvoiceData.setCategoryId(p.getCategoryId());
                addInvoiceData.setProduct_id(String.format("%d", p.getProductId()));
                // Locale.US fixes the decimal point to '.', which Double.valueOf in addRow and
                // removeCartItem needs when it parses this price back.
                addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", totalAmount)));
                addInvoiceData.setStyle(p.getStyle());
                addInvoiceDataArray.add(addInvoiceData);

                // For one merchant path the message also shows the quantity and unit. Every other
                // path shows the plain text.
                String msg = ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING") ? addInvoiceData.getQty() + addInvoiceData.getUnit() + " Item Added" : "Item Added";
                wsObj.displayMessage(searchProductsAutoText, msg, Toast.LENGTH_SHORT);
                addRow(true, addInvoiceData);
            }

            // The selector was dismissed without adding anything, so only the inline quantity
            // layout is hidden.
            @Override
            public void cancelCart() {
                mQuantityLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Starts LoadOrder, which clears addInvoiceDataArray and adds a row for every entry already in
     * AppProperty.orderedCart.
     */
    public void firstCheck() {
        new LoadOrder().execute();
    }

    /**
     * Binds views and applies the merchant and feature switches. It wires search, quantity,
     * barcode and order status controls, loads the existing cart, handles a "pid" extra and
     * registers NFC callbacks. Views must be bound before anything reads them.
     */
    public void init() {

        mDeleteTargetBtn = (ImageView) findViewById(R.id.delete_target_btn);
        AppProperty.fromInstantOrder = false;
        searchProductsAutoText = (CustomAutoCompleteTextView) findViewById(R.id.searchAutoText);
        searchIndicator = (ProgressBar) findViewById(R.id.searchindicator);
        spinner_searchby = (Spinner) findViewById(R.id.spinner_nav);
        tvProdName = (TextView) findViewById(R.id.tv_prodname);
        tvProdCode = (TextView) findViewById(R.id.tv_prodcode);
        addInvoiceTableLayout = (TableLayout) findViewById(R.id.invoiceDataLayout);
        btnAddProduct = (Button) findViewById(R.id.btnAddProduct);
        btnAddInvoice = (Button) findViewById(R.id.btnAddInvoice);
        mBtnContinue = (Button) findViewById(R.id.continue_shopping);
        edtQty = (EditText) findViewById(R.id.edtQty);
        row = (TableRow) LayoutInflater.from(this).inflate(R.layout.table_row, addInvoiceTableLayout, false);
        invoiceDataSV = (ScrollView) findViewById(R.id.invoiceDataScrollView);

        tvTotalValue = (TextView) findViewById(R.id.txtTotal);
        tvTotalQty = (TextView) findViewById(R.id.txtTotalQty);
        tvTotalItem = (TextView) findViewById(R.id.txtTotalItem);
        fabPlus = (FloatingActionButton) findViewById(R.id.float_plus);
        fabMinus = (FloatingActionButton) findViewById(R.id.float_minus);
        mImageHeaderTv = (TextView) findViewById(R.id.image_header_tv);

        // Restaurant mode hides the continue button and shows the selected table number instead.
        if (ClientConfig.hasRestorent) {
            mBtnContinue.setVisibility(View.GONE);
            table_no_tv.setVisibility(View.VISIBLE);
            table_no_tv.setText(String.format("%s %d", getString(R.string.table_no), AppProperty.selectedTable));
        }
        // One merchant path labels the image column header "Vehicle". Otherwise the header follows
        // the image feature flag.
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            mImageHeaderTv.setText("Vehicle");
        } else {
            if (UILApplication.getAppFeatures().isShow_image_order_form())
                mImageHeaderTv.setVisibility(View.VISIBLE);
            else
                mImageHeaderTv.setVisibility(View.GONE);
        }

        // The swipe-to-delete tutorial appears until the user taps its target, which stores the
        // "deletetutorial" preference in showPreview.
        if (!PreferenceManager.getBooleanPreference(this, "deletetutorial")) {
            mDeleteTargetBtn.setVisibility(View.VISIBLE);
            showPreview();
        }
        mFrameBarcode = (FrameLayout) findViewById(R.id.barcode_frame);
        mIVBarcode = (ImageButton) findViewById(R.id.barcode_search_ib);
        mIVBarCodeClear = (ImageButton) findViewById(R.id.barcode_search_ib_clear);
        mBtnBarcodeSearch = (ImageButton) findViewById(R.id.search_barcode_btn);

        mBarCodeCheck = (CheckBox) findViewById(R.id.barcode_check);
        mQuantityLayout = (LinearLayout) findViewById(R.id.addition_layout);
        mQuantityLayout.setVisibility(View.GONE);
        mProductDetailsLayout = (LinearLayout) findViewById(R.id.lytProdDetails);
        mBarCodeCheck.setChecked(false);

        mIVBarcode.setOnClickListener(this);
        mIVBarCodeClear.setOnClickListener(this);
        mBtnBarcodeSearch.setOnClickListener(this);

        edtQty.setText("1");
        tvProdName.setText("");
        tvProdCode.setText("");
        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        addItemsToSpinner();
        initSearchProducts();
        // An unstarted task is created here so that afterTextChanged can always cancel the
        // previous task before starting the next.
        searchProducts = new LoadProductsBySearch();
        searchAdapter = new CustomSearchAdapter(this, R.layout.search_row, searchData, true);
        searchProductsAutoText.setAdapter(searchAdapter);

        btnAddInvoice.setOnClickListener(this);
        btnAddProduct.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);

        // The first entry is a placeholder, and choosing it clears
        // AppProperty.selected_order_status. A comma list is split and entries equal to "Sales
        // Order" (ignoring case) are dropped. For example, "Sales Order,Delivered,Cancelled" gives
        // the placeholder, Delivered and Cancelled. A single value without a comma is added as it
        // is.
        if (UILApplication.getAppFeatures().isShow_instant_order_status()) {
            if (!AppProperty.updateOrderStatus.isEmpty()) {
                order_status_spn.setVisibility(View.VISIBLE);
                mOrderStatusList.add("Select order status");
                if (AppProperty.updateOrderStatus.contains(",")) {
                    String order_status[] = AppProperty.updateOrderStatus.split(",");
                    for (String status : order_status) {
                        if (!status.equalsIgnoreCase("Sales Order"))//to hide sales order type we are doing this
                            mOrderStatusList.add(status);
                    }
                } else {
                    mOrderStatusList.add(AppProperty.updateOrderStatus);

                }
            }
        }
        // The adapter is set even when the feature is off or no statuses exist, in which case the
        // spinner gets an empty list.
        ArrayAdapter<String> mOrderListAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, mOrderStatusList);
        order_status_spn.setAdapter(mOrderListAdapter);

        // Price-related headers and the total follow AppProperty.showPrice. addRow hides or shows
        // the matching row cells the same way.
        if (!AppProperty.showPrice) {
            ((TextView) findViewById(R.id.title_rate)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title_price)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title_amount)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtTotal)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.title_rate)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title_price)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title_amount)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtTotal)).setVisibility(View.VISIBLE);
        }
        // An empty field is first set to 1, so a press turns it into 2. The num > 0 check keeps an
        // overflowed value from being written: Integer.MAX_VALUE + 1 wraps to a negative int.
        fabPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtQty.getText().toString().equals("")) {
                    edtQty.setText("1");
                }
                int num = Integer.parseInt(edtQty.getText().toString());
                ++num;
                if (num > 0) {
                    edtQty.setText(String.format("%d", num));
                }
            }
        });


        // Never lowers the quantity below 1. An empty field becomes 1 and stays there.
        fabMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtQty.getText().toString().equals("")) {
                    edtQty.setText("1");
                }
                int num = Integer.parseInt(edtQty.getText().toString());
                if (num > 1) {
                    --num;
                    edtQty.setText(String.format("%d", num));
                }
            }
        });


        // Barcode mode shows the scanner frame and search button and hides the product details.
        // Unchecking restores the details.
        mBarCodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mFrameBarcode.setVisibility(View.VISIBLE);
                    mBtnBarcodeSearch.setVisibility(View.VISIBLE);
                    mProductDetailsLayout.setVisibility(View.GONE);
                } else {
                    mFrameBarcode.setVisibility(View.GONE);
                    mBtnBarcodeSearch.setVisibility(View.GONE);
                    mProductDetailsLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Position 0 is the placeholder and maps to an empty status. Any other position stores its
        // text for use elsewhere through AppProperty.
        order_status_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    AppProperty.selected_order_status = "";
                } else {
                    AppProperty.selected_order_status = parent.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        firstCheck();
        // A "pid" extra loads that product by id, then adds it with showDialog true, so a
        // single-price product opens the quantity dialog.
        if (getIntent().hasExtra("pid")) {
            AppProperty.currentCounter = 0;
            new LoadProductsById(new ActionListner() {
                @Override
                public void onResult() {
                    addBarCodeProducts(AddInvoice.this, true, false);
                }
            }).execute(String.valueOf(getIntent().getIntExtra("pid", 0)));
        }
        // Both NFC callbacks are registered only when the device has an adapter. Otherwise a toast
        // reports that NFC is missing.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter != null) {
            // Register callback to set NDEF message
            mNfcAdapter.setNdefPushMessageCallback(this, this);
            // Register callback to listen for message-sent success
            mNfcAdapter.setOnNdefPushCompleteCallback(this, this);
        } else {
            Toast.makeText(this, "NFC not available on this device",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the "search by" spinner with two modes, "Name" and "Model No". Its selected text is
     * sent as the search field for both text search and barcode lookup.
     */
    public void addItemsToSpinner() {
        String array_spinneritems[] = new String[]{"Name", "Model No"};

        // A new drawable is made from the background's constant state and tinted with the action
        // bar text color, then set as the spinner background.
        Drawable spinnerDrawable = spinner_searchby.getBackground().getConstantState().newDrawable();
        spinnerDrawable.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);

        // setBackground exists only from Jelly Bean. Older releases use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            spinner_searchby.setBackground(spinnerDrawable);
        } else {
            //noinspection deprecation
            spinner_searchby.setBackgroundDrawable(spinnerDrawable);
        }

        ArrayAdapter<String> spinner_searchby_adapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, array_spinneritems) {

            // Affects default (closed) state of the spinner
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The typeface is loaded from assets on every getView and getDropDownView call, so
                // both the closed and the open spinner use the app font.
                View v = super.getView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
                ((TextView) v).setTypeface(externalFont);

                return v;
            }

            //Affects opened state of the spinner
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
                ((TextView) v).setTypeface(externalFont);
                return v;
            }
        };
        spinner_searchby_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_searchby.setAdapter(spinner_searchby_adapter);
    }

    /**
     * The continue and place order buttons differ only in the AppProperty.fromInstantOrder flag
     * they set before placeOrder. Add product, scan, clear and barcode search handle the picking
     * side.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_shopping:
                AppProperty.fromNFC = false;
                AppProperty.fromInstantOrder = false;
                placeOrder();
                break;
            case R.id.btnAddInvoice:
                AppProperty.fromInstantOrder = true;
                AppProperty.fromNFC = false;
                placeOrder();
                break;
            case R.id.btnAddProduct:
                try {
                    Product p = null;
                    // The product is taken by position from productsnew's values order. An
                    // out-of-range index or a null entry falls into the catch block, which shows
                    // "Please select Item to Add".
                    p = (Product) Constants.productsnew.values().toArray()[searchProductPos];
                    if (p == null) {
                        wsObj.displayMessage(addInvoiceTableLayout, "Invalid Item", Toast.LENGTH_LONG);
                    } else {
                        // An empty quantity or exactly "0" plays a Tada animation on the field and
                        // leaves the switch without adding. A value such as "00" passes this
                        // check.
                        if (edtQty.getText().toString().isEmpty() || edtQty.getText().toString().equals("0")) {
                            YoYo.with(Techniques.Tada).duration(500).playOn(edtQty);
                            break;
                        }
                        // A non-empty name label means a product was chosen. It is cleared before
                        // adding so a second press does not add the same product again.
                        if (!tvProdName.getText().equals("")) {
                            tvProdName.setText("");
                            tvProdCode.setText("");

                            addItemToCart(AddInvoice.this, false, p, false);
                        } else {
                            wsObj.displayMessage(addInvoiceTableLayout, "Please select Item to Add", Toast.LENGTH_LONG);
                        }
                    }
                } catch (Exception e) {
                    wsObj.displayMessage(addInvoiceTableLayout, "Please select Item to Add", Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
                break;
            case R.id.barcode_search_ib:
                launchActivity(ScannerActivity.class);
                break;

            case R.id.barcode_search_ib_clear:
                searchProductsAutoText.setText("");
                break;
            // Looks up the typed code using the selected search mode. The result goes to
            // addBarCodeProducts with isScanner true, which makes addItemToCart reset
            // searchProductPos to 0.
            case R.id.search_barcode_btn:
                if (!searchProductsAutoText.getText().toString().trim().isEmpty()) {
                    new LoadProductsBarcode(new ActionListner() {
                        @Override
                        public void onResult() {
                            addBarCodeProducts(AddInvoice.this, false, true);
                        }
                    }).execute(searchProductsAutoText.getText().toString(), spinner_searchby.getSelectedItem().toString());
                } else {
                    wsObj.displayMessage(searchProductsAutoText, "Invalid Barcode", Toast.LENGTH_SHORT);
                }
                break;

        }
    }

    /**
     * Four outcomes. With rows and no back press, AddToCart saves them. In restaurant mode after
     * back, the rows are dropped and the app goes home. With no rows after back, the app goes
     * home. Otherwise it shows "No items" and animates the search box.
     */
    private void placeOrder() {
        if (addInvoiceDataArray.size() > 0) {
            if (ClientConfig.hasRestorent && isBackPressed){
                addInvoiceDataArray.clear();
                homeActivity();
            }else {
                new AddToCart().execute();
            }
        } else if (isBackPressed) {
            addInvoiceDataArray.clear();
            homeActivity();
        } else {
            YoYo.with(Techniques.Tada).duration(500).playOn(searchProductsAutoText);
            wsObj.displayMessage(invoiceDataSV, "No items", Toast.LENGTH_LONG);
        }
    }

    /**
     * Starts clss with request code 222 when the camera permission is held. Otherwise it stores
     * clss and asks for the permission, and onRequestPermissionsResult starts it later.
     */
    public void launchActivity(Class<?> clss) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mClss = clss;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);

        } else {
            Intent intent = new Intent(this, clss);
            startActivityForResult(intent, 222);
        }

    }

    /**
     * Wires the search box. Choosing a dropdown item adds that product, touching reopens the
     * dropdown, and typing more than two characters starts a remote search through
     * LoadProductsBySearch.
     */
    public void initSearchProducts() {

        searchProductsAutoText.setFocusable(true);
        searchProductsAutoText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The flag is set before the text is cleared below, so the text watcher and a
                // search task that is already running skip the remote call caused by this pick.
                AppProperty.clickedFromSearch = true;
                DisplayDebugMessage.show("pos is:::" + pos);
                searchProductPos = pos;
                Product p = null;
                try {
                    // Dropdown position pos is used directly as an index into productsnew. This
                    // works because loadData builds searchData in the same values order.
                    p = (Product) Constants.productsnew.values().toArray()[searchProductPos];
                    AppProperty.clickedFromSearch = true;

                    searchProductsAutoText.setText("");
                    searchProductsAutoText.clearFocus();

                    Util.hideKeyboard(AddInvoice.this);
                    if (p != null) {
                        tvProdName.setText(p.getName());
                        tvProdCode.setText(p.getItemCode());
                        selectedProductId = p.getProductId();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (p == null) {

                } else {
                    try {
                        // A valid quantity and a product name are required. The add then uses
                        // isSimilar true, so a single-price product opens the quantity dialog
                        // instead of being added at price 0.
                        if(edtQty.getText().toString().isEmpty() || edtQty.getText().toString().equals("0")){
                            YoYo.with(Techniques.Tada).duration(500).playOn(edtQty);
                        }else {
                            if (!tvProdName.getText().equals("")) {
                                tvProdName.setText("");
                                tvProdCode.setText("");

                                addItemToCart(AddInvoice.this, true, p, false);
                            } else {
                                wsObj.displayMessage(addInvoiceTableLayout, "Please select Item to Add", Toast.LENGTH_LONG);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });

        // Resets clickedFromSearch and, when the box holds more than two characters and
        // productsnew has a first entry, reopens the dropdown. An empty productsnew throws at
        // index 0, which is caught. Returning false lets the view's own touch handling run.
        searchProductsAutoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                AppProperty.clickedFromSearch = false;

                if (searchProductsAutoText != null) {
                    if (searchProductsAutoText.getText().toString().length() <= 2) {
                    } else {
                        try {
                            AppProperty.clickedFromSearch = false;
                            Product p = null;
                            p = (Product) Constants.productsnew.values().toArray()[0];
                            if (p == null) {
                            } else {
                                searchProductsAutoText.showDropDown();
                                searchProductsAutoText.requestFocus();

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });

        searchProductsAutoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // In barcode mode, typed text swaps the scan button for the clear button and closes
            // the dropdown. An empty box brings the scan button back.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mBarCodeCheck.isChecked()) {
                    if (s.length() != 0) {
                        mIVBarcode.setVisibility(View.GONE);
                        mIVBarCodeClear.setVisibility(View.VISIBLE);
                        AppProperty.clickedFromSearch = false;
                        searchProductsAutoText.dismissDropDown();
                    } else {
                        mIVBarcode.setVisibility(View.VISIBLE);
                        mIVBarCodeClear.setVisibility(View.GONE);
                    }
                }
            }


            // Any edit clears the chosen product labels. Text set by choosing a completion, a pick
            // from the dropdown and input of two characters or fewer all skip the search.
            @Override
            public void afterTextChanged(Editable s) {
                String searchText = searchProductsAutoText.getText().toString();
                String searchBy = spinner_searchby.getSelectedItem().toString();
                tvProdName.setText("");
                tvProdCode.setText("");

                if (searchProductsAutoText.isPerformingCompletion()) {

                } else {
                    if (!AppProperty.clickedFromSearch) {
                        if (searchProductsAutoText.getText().toString().length() <= 2) {
                        } else {
                            try {
                                Product p = null;
                                p = (Product) Constants.productsnew.values().toArray()[0];
                                if (p == null) {

                                } else {
                                    searchProductsAutoText.showDropDown();
                                    searchProductsAutoText.requestFocus();

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // A cancelled AsyncTask does not run onPostExecute, so only the newest
                            // search refills the dropdown.
                            searchProducts.cancel(true);
                            searchProducts = new LoadProductsBySearch();
                            searchProducts.execute(searchText, searchBy);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds searchData from productsnew in values order, keeping dropdown positions aligned
     * with product indexes. Pipe characters are stripped from sizes and colors, for example
     * "S|M|L" becomes "SML", and null values become empty strings. The adapter is notified and the
     * dropdown reopened on each pass.
     */
    public void loadData() {
        searchData.clear();
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            Product p = (Product) Constants.productsnew.values().toArray()[i];
            SearchBean searchBean = new SearchBean();
            String size = p.getAvlSizes(), color = p.getAvlColors();

            if (size != null) {
                size = size.replaceAll("\\|", "");
            }
            if (color != null) {

                color = color.replaceAll("\\|", "");
            }
            searchBean = new SearchBean();
            searchBean.setName(p.getName());
            searchBean.setCatName(p.getCategory());
            searchBean.setBrand(p.getBrand());
            searchBean.setImageUrl(p.getImageURL());
            searchBean.setStyles(p.getStyle());
            searchBean.setColor(color != null ? color.trim() : "");
            searchBean.setSize(size != null ? size.trim() : "");
            searchData.add(searchBean);
            searchAdapter.notifyDataSetChanged();
            searchProductsAutoText.requestFocus();
            searchProductsAutoText.showDropDown();
        }
    }

    public Product getProductByProdId(int productId) {
        return Constants.sparseProductsforInstaCart.get(productId);
    }

    /**
     * Chooses how a product enters the order. A product with several price entries goes to the
     * shared quantity selector. A single-price product goes to the dialog when isSimilar is true,
     * or is added directly with the inline quantity.
     */
    public void addItemToCart(Activity activity, boolean isSimilar, Product p, boolean isSearch) {
        //this is fix from camera.
        if (isSearch || AppProperty.fromNFC)
            searchProductPos = 0;

        // A product with no price data gets one placeholder entry with all seven prices at 0.00.
        // It then counts as single-price and takes the direct or dialog path.
        if (Constants.productData.get(selectedProductId) == null) {
            ProductData productData = new ProductData();
            productData.setPrice1(0.00);
            productData.setPrice2(0.00);
            productData.setPrice3(0.00);
            productData.setPrice4(0.00);
            productData.setPrice5(0.00);
            productData.setPrice6(0.00);
            productData.setPrice7(0.00);
            ArrayList<ProductData> productDatas = new ArrayList<>();
            productDatas.add(productData);
            Constants.productData.put(selectedProductId, productDatas);
        }

        // products with more than one size entry go through the quantity selector
        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() != 0 && Constants.productData.get(selectedProductId).size() != 1) {

            // The product at searchProductPos supplies the seller and sale type. isChange is true
            // when the product is already in the cart. Sale types "1", "All" and "Set" (ignoring
            // case) set isOutOfRange. The entry count goes to the selector, whose
            // customQtySelector variant is used when that flag is on.
            Product prod = (Product) Constants.productsnew.values().toArray()[searchProductPos];


            boolean isChange = AppProperty.orderedCart.get(selectedProductId) != null;
            selectedSellerId = prod.getSeller();
            boolean isOutOfRange = false;
            if (prod.getSaleType().equalsIgnoreCase("1") || prod.getSaleType().equalsIgnoreCase("All") || prod.getSaleType().equalsIgnoreCase("Set")) {
                isOutOfRange = true;
            }
            int size = 0;
            if (Constants.productData.get(selectedProductId) != null) {
                size = Constants.productData.get(selectedProductId).size();
            }
            if (ClientConfig.customQtySelector) {
                CommonUtils.QuantitySelectorForShirts.newInstance(activity, "Alert", isChange, selectedProductId, null, 0, null, null, null, null, null,null, 1, isOutOfRange, size,AppProperty.selDepartment,null,selectedSellerId);
            } else {
                CommonUtils.QuantitySelector.newInstance(activity, "Alert", isChange, selectedProductId, null, 0, null, null, null, null, null,null, 0, isOutOfRange, size,AppProperty.selDepartment,null,selectedSellerId, new AddMultiSizeListner() {
                    @Override
                    public void addtoCart(Product product) {
                    }

                    @Override
                    public void cancelCart() {

                    }
                });
            }
        } else {
            // The direct add uses the inline quantity with price "0", discount "0" and type "%",
            // so that line's rate and amount both work out to zero.
            if (isSimilar)
                showQuantityDialog(activity, p);
            else {
                addSingleProduct(edtQty.getText().toString().trim(), "0", "0", "%", "");
            }
        }
    }

    //this is for normal order by single
    private void addSingleProduct(String qty, String price, String discount, String discountType, String foodType) {

        // Builds one line for selectedProductId and replaces any row it already has. The rate is
        // price less discount, and the amount is quantity times rate. For example, price 200,
        // discount 10 with type "%" gives rate 180.0, and quantity 3 gives amount "540.00". With
        // type "Amt" the rate is 190.0 and the amount 570.00.
        String mPrice = String.format("%s", 0.00);
        String sizeunit = "";
        // The discount is normalized through Util.formater before use. An empty or non-numeric
        // discount throws here, before any row changes.
        discount = Util.formater.format(Double.parseDouble(discount));
        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).get(0) != null) {
            mPrice = String.format("%s", Constants.productData.get(selectedProductId).get(0).getPrice1());
        }

        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).get(0) != null) {
            sizeunit = String.format("%s", Constants.productData.get(selectedProductId).get(0).getSizeUnit());
        }

        addInvoiceData = new InvoiceData();

        // A row tap sets isFromClicked, and that product held in mProduct replaces the one at
        // searchProductPos. The flag is cleared at once so later adds use the position again.
        Product p = (Product) Constants.productsnew.values().toArray()[searchProductPos];
        if (isFromClicked && mProduct != null)
            p = mProduct;
        isFromClicked = false;

        // An existing row for the same id is deleted with isFromClick true. Its totals are taken
        // off, but its orderedCart and database entries stay, since the new line replaces the row
        // rather than the cart item.
        int j = addInvoiceTableLayout.getChildCount();
        for (int i = 0; i < j; i++) {
            View view = addInvoiceTableLayout.getChildAt(i);
            if (view instanceof TableRow) {
                TableRow row = (TableRow) view;

                if (row.getTag().toString().equalsIgnoreCase(String.valueOf(selectedProductId))) {
                    deleteItem(view, row.getTag().toString(), true);
                    break;
                }
            }
        }

        DisplayDebugMessage.show("pos of prod is:::" + searchProductPos);
        addInvoiceData.setProduct(p.getName());
        addInvoiceData.setProductUrl(p.getImageURL());
        addInvoiceData.setQty(qty);
        addInvoiceData.setRate(String.valueOf(deductDiscountPrice(price, discount, discountType)));
        addInvoiceData.setDiscount(discount);
        addInvoiceData.setDiscountType(discountType);
        addInvoiceData.setMisc1("");
        addInvoiceData.setMisc2("");
        addInvoiceData.setNotes("");
        addInvoiceData.setUnit(p.getOrderedUnit());
        addInvoiceData.setOriginalPrice(price);
        addInvoiceData.setCategoryId(p.getCategoryId());
        addInvoiceData.setProduct_id(String.format("%d", selectedProductId));
        double amount = Double.valueOf(addInvoiceData.getQty()) * Double.valueOf(addInvoiceData.getRate());
        addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", amount)));
        addInvoiceData.setStyle(p.getStyle());
        addInvoiceData.setFoodType(foodType);
        addInvoiceDataArray.add(addInvoiceData);

        String msg = ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING") ? addInvoiceData.getQty() + addInvoiceData.getUnit() + " Item Added" : "Item Added";
        wsObj.displayMessage(searchProductsAutoText, msg, Toast.LENGTH_SHORT);
        addRow(false, addInvoiceData);
    }

    /**
     * Opens a dialog for the quantity and, when enabled, price, discount, discount type and food
     * type of a single-price product. The fields are prefilled from mProduct, which a row tap
     * fills with the row's values. OK validates the fields and hands them to addSingleProduct.
     */
    private void showQuantityDialog(Activity activity, final Product mProduct) {

        Dialog dialogSelection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogSelection = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogSelection = new Dialog(activity);
        }

        // The window is sized to full width and content height before the content view is set.
        Window window = dialogSelection.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialogSelection.setTitle("Enter Quantity");
        dialogSelection.setCancelable(true);
        dialogSelection.setContentView(R.layout.dialog_quantity);
        LinearLayout mFoodTypeLyt = (LinearLayout) dialogSelection.findViewById(R.id.food_type_lyt);
        mFoodTypeEdt = (EditText) dialogSelection.findViewById(R.id.food_type_edt);
        FloatingActionButton mAddFoodBtn = (FloatingActionButton) dialogSelection.findViewById(R.id.add_food_type_btn);
        final EditText editTextQuantity = (EditText) dialogSelection.findViewById(R.id.quantity_edt);
        final EditText editText_price = (EditText) dialogSelection.findViewById(R.id.price_edt);
        discount_type_edt = (Spinner) dialogSelection.findViewById(R.id.discount_type__edt);
        final EditText editText_payable_amount = (EditText) dialogSelection.findViewById(R.id.payable_amount_edt);
        final AutoCompleteTextView editText_discount = (AutoCompleteTextView) dialogSelection.findViewById(R.id.discount_edt);

        if (UILApplication.getAppFeatures().isShow_order_form_food_type()) {
            mFoodTypeLyt.setVisibility(View.VISIBLE);
        }
        mAddFoodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFoodType(mFoodTypeEdt.getText().toString().trim());
            }
        });

        // Changing the type recomputes the payable amount. Index 0 is "%". For example, price 250
        // with discount 20 gives 250 - 50 = 200.0 for "%" and 230.0 for "Amt". An empty price or
        // discount copies the price unchanged. This handler writes String.valueOf output, while
        // the text watcher formats with Util.formater.
        discount_type_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!editText_discount.getText().toString().isEmpty()) {
                    if (!editText_price.getText().toString().trim().isEmpty()) {
                        String dis_amt = editText_discount.getText().toString().trim();
                        if (!dis_amt.isEmpty()) {
                            if (i == 0) {
                                double price = Double.parseDouble(editText_price.getText().toString().trim());
                                double disc = Double.parseDouble(dis_amt);
                                double totaldiscount = (price * disc) / 100;
                                editText_payable_amount.setText(String.valueOf(Double.parseDouble(editText_price.getText().toString().trim()) - totaldiscount));
                            } else {
                                double dd = Double.parseDouble(editText_price.getText().toString().trim()) - Double.parseDouble(dis_amt);
                                editText_payable_amount.setText(String.valueOf(dd));
                            }
                        } else {
                            editText_payable_amount.setText(editText_price.getText().toString().trim());
                        }
                    } else {
                        editText_payable_amount.setText(editText_price.getText().toString().trim());
                    }
                } else {
                    editText_payable_amount.setText(editText_price.getText().toString().trim());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Preset discount values from 5 to 30 in steps of 5 are offered as suggestions. The type
        // list order must stay "%" then "Amt", because the type handler treats index 0 as a
        // percentage.
        ArrayList<String> discounts = new ArrayList<>();
        discounts.add("5");
        discounts.add("10");
        discounts.add("15");
        discounts.add("20");
        discounts.add("25");
        discounts.add("30");

        ArrayList<String> discounts_type = new ArrayList<>();
        discounts_type.add("%");
        discounts_type.add("Amt");

        ArrayAdapter<String> discount_adapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_list_item_1, discounts);

        editText_discount.setAdapter(discount_adapter);

        ArrayAdapter<String> discount_adapter_type = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_list_item_1, discounts_type);

        discount_type_edt.setAdapter(discount_adapter_type);

        editText_discount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editText_discount.showDropDown();
                return false;
            }
        });
        final LinearLayout discount_lyt = (LinearLayout) dialogSelection.findViewById(R.id.discount_lyt);
        final LinearLayout price_lyt = (LinearLayout) dialogSelection.findViewById(R.id.price_lyt);
        LinearLayout payable_amt_lyt = (LinearLayout) dialogSelection.findViewById(R.id.payable_amount_lyt);

        // Recomputes the payable amount on each discount edit, using the selected type's text
        // instead of its index. For example, price 80 with discount 25 gives 60 for "%" and 55 for
        // "Amt". An empty discount or price copies the price.
        editText_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && !charSequence.toString().isEmpty()) {
                    if (!editText_price.getText().toString().trim().isEmpty()) {
                        String dis_amt = charSequence.toString().trim();
                        if (!dis_amt.isEmpty()) {
                            if (discount_type_edt.getSelectedItem().toString().equalsIgnoreCase("%")) {
                                double price = Double.parseDouble(editText_price.getText().toString().trim());
                                double disc = Double.parseDouble(dis_amt);
                                double totaldiscount = (price * disc) / 100;
                                editText_payable_amount.setText(Util.formater.format(Double.parseDouble(editText_price.getText().toString().trim()) - totaldiscount));
                            } else {
                                double dd = Double.parseDouble(editText_price.getText().toString().trim()) - Double.parseDouble(dis_amt);
                                editText_payable_amount.setText(Util.formater.format(dd));
                            }
                        } else {
                            editText_payable_amount.setText(editText_price.getText().toString().trim());
                        }
                    } else {
                        editText_payable_amount.setText(editText_price.getText().toString().trim());
                    }
                } else {
                    editText_payable_amount.setText(editText_price.getText().toString().trim());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Discount and payable fields appear only when the feature is on and prices are shown.
        // Buyers whose role is not sales executive see price, discount, payable amount and type as
        // read only.
        if (Util.hasFeatureShow(getString(R.string.show_order_form_discount)) && AppProperty.showPrice) {
            discount_lyt.setVisibility(View.VISIBLE);
            payable_amt_lyt.setVisibility(View.VISIBLE);
            if (!AppProperty.buyerRole.equalsIgnoreCase(getString(R.string.sales_executive))) {
                editText_price.setEnabled(false);
                editText_price.setClickable(false);
                editText_discount.setEnabled(false);
                editText_discount.setClickable(false);
                editText_payable_amount.setEnabled(false);
                editText_payable_amount.setClickable(false);
                discount_type_edt.setEnabled(false);
                discount_type_edt.setClickable(false);
            }

        }
        // The price row follows the same rule. The read-only block repeats so that the fields are
        // also locked when only the price feature is on.
        if (Util.hasFeatureShow(getString(R.string.show_order_form_price)) && AppProperty.showPrice) {
            price_lyt.setVisibility(View.VISIBLE);
            if (!AppProperty.buyerRole.equalsIgnoreCase(getString(R.string.sales_executive))) {
                editText_price.setEnabled(false);
                editText_price.setClickable(false);
                editText_discount.setEnabled(false);
                editText_discount.setClickable(false);
                editText_payable_amount.setEnabled(false);
                editText_payable_amount.setClickable(false);
                discount_type_edt.setEnabled(false);
                discount_type_edt.setClickable(false);

            }
        }


        // Values come from a row tap when present. A missing quantity defaults to 1.
        if (mProduct.getFoodType() != null) {
            mFoodTypeEdt.setText(String.valueOf(mProduct.getFoodType()));
        }
        if (mProduct.getQty() != null) {
            editTextQuantity.setText(String.valueOf(mProduct.getQty()));
        } else
            editTextQuantity.setText("1");
        // An empty or "0" actual price falls back to the price to show, which the row tap sets
        // from addDiscountPrice.
        if (mProduct.getActualPrice().isEmpty() || mProduct.getActualPrice().equalsIgnoreCase("0"))
            mProduct.setActualPrice(mProduct.getPriceToShow());
        editText_price.setText(mProduct.getActualPrice());

        // Only "Amt" (ignoring case) selects index 1. Any other type keeps "%".
        if (!mProduct.getDiscountType().isEmpty() && mProduct.getDiscountType().trim().equalsIgnoreCase("Amt"))
            discount_type_edt.setSelection(1);
        // The price is set before this line, so the text watcher fired by setting the discount
        // already sees a price and fills the payable amount. The stored discount must parse as a
        // number, or this throws.
        editText_discount.setText(Util.formater.format(Double.parseDouble(mProduct.getDiscount())));
        Button button_ok = (Button) dialogSelection.findViewById(R.id.ok_quantity_btn);
        FloatingActionButton fabPlus = (FloatingActionButton) dialogSelection.findViewById(R.id.float_plus);
        FloatingActionButton fabMinus = (FloatingActionButton) dialogSelection.findViewById(R.id.float_minus);
        TextView tv_itemcode = (TextView) dialogSelection.findViewById(R.id.tv_prodcode);
        TextView tv_itemName = (TextView) dialogSelection.findViewById(R.id.tv_prodname);
        ViewGroup viewGroup = (ViewGroup) dialogSelection.findViewById(R.id.parent);
        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        wsObj.setFont(viewGroup, mFont);

        if (mProduct != null) {
            tv_itemcode.setText(mProduct.getItemCode());
            tv_itemName.setText(mProduct.getName());
        }
        // Touching the discount clears it when it is zero or negative, so the user can type a
        // fresh value. Returning false keeps normal focus and cursor handling.
        editText_discount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!editText_discount.getText().toString().trim().isEmpty() && Double.parseDouble(editText_discount.getText().toString().trim()) <= 0) {
                    editText_discount.setText("");
                }
                return false;
            }
        });
        final Dialog dialog = dialogSelection;
        // Checks run in order. The quantity must be a positive integer. The price must be positive
        // only while the price row is visible, and the discount non-empty only while its row is
        // visible. A quantity that is not an integer throws NumberFormatException.
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qty = editTextQuantity.getText().toString().trim();
                String price = editText_price.getText().toString().trim();
                String discount = editText_discount.getText().toString().trim();
                String discountType = discount_type_edt.getSelectedItem().toString();
                String foodType = mFoodTypeEdt.getText().toString().trim();
                if (qty.isEmpty() || Integer.parseInt(qty) <= 0) {
                    wsObj.displayMessage(editTextQuantity, "Invalid Quantity", Toast.LENGTH_SHORT);
                } else if ((price.isEmpty() || Double.parseDouble(price) <= 0) && price_lyt.getVisibility() == View.VISIBLE) {
                    wsObj.displayMessage(editTextQuantity, "Invalid Price", Toast.LENGTH_SHORT);
                } else if (discount.isEmpty() && discount_lyt.getVisibility() == View.VISIBLE) {
                    wsObj.displayMessage(editTextQuantity, "Invalid Discount", Toast.LENGTH_SHORT);
                } else {
                    addSingleProduct(qty, price, discount, discountType, foodType);
                    dialog.dismiss();
                }
            }
        });
        fabPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextQuantity.getText().toString().equals("")) {
                    editTextQuantity.setText("1");
                }
                int num = Integer.parseInt(editTextQuantity.getText().toString());
                ++num;
                if (num > 0) {
                    editTextQuantity.setText(String.format("%d", num));
                }
            }
        });
        fabMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextQuantity.getText().toString().equals("")) {
                    editTextQuantity.setText("1");
                }
                int num = Integer.parseInt(editTextQuantity.getText().toString());
                if (num > 1) {
                    --num;
                    editTextQuantity.setText(String.format("%d", num));
                }
            }
        });
        dialogSelection.show();
    }

    /**
     * Removes the first line with this id from addInvoiceDataArray and takes its price and
     * quantity off the totals, for example 560.00 and 5 less 200.00 and 2 gives 360.00 and 3. It
     * then drops the matching QueryCartFragment item. The database row and orderedCart entry are
     * deleted only when fromClick is false.
     */
    public void removeCartItem(int prodId, boolean fromClick) {

        for (int i = 0; i < addInvoiceDataArray.size(); i++) {
            InvoiceData addInvoiceData = addInvoiceDataArray.get(i);
            if (Integer.parseInt(addInvoiceData.getProduct_id()) == prodId) {

                totalPrice -= Double.valueOf(addInvoiceData.getPrice());
                totalQty -= Double.valueOf(addInvoiceData.getQty());
                tvTotalValue.setText(String.format("%.2f", totalPrice));
                tvTotalQty.setText(String.format("%.2f", totalQty));
                addInvoiceDataArray.remove(i);
                tvTotalItem.setText(String.valueOf(addInvoiceDataArray.size()));
                break;
            }
        }


        try {
            for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                if (QueryCartFragment.itemData.get(j).getItemId() == prodId) {
                    QueryCartFragment.itemData.remove(j);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        boolean isChange = AppProperty.orderedCart.get(prodId) != null;

        // Replacing a row passes fromClick true, so the stored cart survives. A swipe passes
        // false, which deletes the item from both the database and AppProperty.orderedCart.
        if (isChange && !fromClick) {

            try {
                dbHelper.deleteSingleItem(prodId + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppProperty.orderedCart.remove(prodId);
        }
    }

    /**
     * Adds a table row for every line already in addInvoiceDataArray. Each addRow also adds that
     * line to the totals.
     */
    public void checkOldData() {
        if (addInvoiceDataArray.size() > 0) {
            for (int i = 0; i < addInvoiceDataArray.size(); i++) {
                addInvoiceData = addInvoiceDataArray.get(i);
                addRow(false, addInvoiceData);
            }
        }
    }

    /**
     * Inflates a row for one line, fills its cells, tags it with the product id, attaches tap,
     * image and swipe handlers, appends it and adds the line to the totals. The caller adds the
     * line to addInvoiceDataArray first, so the item count includes it.
     */
    public void addRow(boolean isFromNF, final InvoiceData addInvoiceData) {


        row = (TableRow) LayoutInflater.from(context).inflate(R.layout.table_row, addInvoiceTableLayout, false);

        imageViewProduct = (ImageView) row.findViewById(R.id.invoice_product_iv);
        imageLoader.displayImage(addInvoiceData.getProductUrl(), imageViewProduct, options);

        // One merchant path shows a vehicle cell, filled from the style, in place of the image.
        // Other paths follow the image feature flag.
        if (!ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            ((TextView) row.findViewById(R.id.txtVehicleName)).setVisibility(View.GONE);
            if (UILApplication.getAppFeatures().isShow_image_order_form()) {
                imageViewProduct.setVisibility(View.VISIBLE);
            } else {
                imageViewProduct.setVisibility(View.GONE);
            }

        } else {
            ((TextView) row.findViewById(R.id.txtVehicleName)).setVisibility(View.VISIBLE);
            imageViewProduct.setVisibility(View.GONE);
        }

        ((TextView) row.findViewById(R.id.txtVehicleName)).setText(addInvoiceData.getStyle());

        ((TextView) row.findViewById(R.id.txtQty)).setText(addInvoiceData.getQty());
        ((TextView) row.findViewById(R.id.txtProduct)).setText(addInvoiceData.getProduct());

        // A numeric rate and price are shown through Util.formater. "Multi" lines show the raw
        // rate and the preformatted total.
        if (!addInvoiceData.getRate().equalsIgnoreCase("Multi")) {
            ((TextView) row.findViewById(R.id.txtRate)).setText(Util.formater.format(Double.parseDouble(addInvoiceData.getRate())));
            ((TextView) row.findViewById(R.id.txtPrice)).setText(Util.formater.format(Double.parseDouble(addInvoiceData.getPrice())));
        } else {
            ((TextView) row.findViewById(R.id.txtRate)).setText(addInvoiceData.getRate());
            ((TextView) row.findViewById(R.id.txtPrice)).setText(addInvoiceData.getPrice());
        }
        ((TextView) row.findViewById(R.id.txtProductId)).setText(addInvoiceData.getProduct_id());
        ((TextView) row.findViewById(R.id.txtdiscount)).setText(addInvoiceData.getDiscount());
        ((TextView) row.findViewById(R.id.txtdiscount_type)).setText(addInvoiceData.getDiscountType());
        ((TextView) row.findViewById(R.id.txt_original_price)).setText(addInvoiceData.getOriginalPrice());
        ((TextView) row.findViewById(R.id.txtUnit)).setText(addInvoiceData.getUnit());
        if (ClientConfig.hasRestorent) {
            if (UILApplication.getAppFeatures().isShow_order_form_food_type()) {
                ((TextView) row.findViewById(R.id.food_type_edt)).setText(addInvoiceData.getFoodType());
            }
        }
        if (!AppProperty.showPrice) {
            ((TextView) row.findViewById(R.id.txtRate)).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.txtPrice)).setVisibility(View.GONE);
        } else {
            ((TextView) row.findViewById(R.id.txtRate)).setVisibility(View.VISIBLE);
            // With prices shown, one merchant path keeps the amount cell hidden and shows only the
            // rate.
            if (!ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING"))
                ((TextView) row.findViewById(R.id.txtPrice)).setVisibility(View.VISIBLE);
        }

        // Both tags hold the product id. The row tag finds duplicates in the add paths, and the
        // image tag looks up the product for the full-size view.
        imageViewProduct.setTag(addInvoiceData.getProduct_id());
        row.setTag(addInvoiceData.getProduct_id());
        // Tapping a row reloads its values into the product and reopens the quantity dialog for it
        // through addItemToCart with isSimilar true. getProductByProdId must find the id in
        // Constants.sparseProductsforInstaCart, or the setters below throw.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TableRow tr = (TableRow) v;
                if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
                }
                // These child indexes must match the order of cells in the table_row layout: 1
                // product id, 2 quantity, 4 rate, 7 discount, 8 discount type, 9 original price,
                // 10 unit and 11 food type.
                String prodId = ((TextView) tr.getChildAt(1)).getText().toString();
                String qty = ((TextView) tr.getChildAt(2)).getText().toString();
                String rate = ((TextView) tr.getChildAt(4)).getText().toString();
                String discount = ((TextView) tr.getChildAt(7)).getText().toString();
                String discountType = ((TextView) tr.getChildAt(8)).getText().toString();
                String originalPrice = ((TextView) tr.getChildAt(9)).getText().toString();
                String unit = ((TextView) tr.getChildAt(10)).getText().toString();
                String foodType = "";
                if (ClientConfig.hasRestorent) {
                    if (UILApplication.getAppFeatures().isShow_order_form_food_type()) {
                        foodType = ((TextView) tr.getChildAt(11)).getText().toString();
                    }
                }
                // An empty discount becomes "0" and a stored "%" sign is removed, so that the
                // numeric parse in addDiscountPrice succeeds.
                if (discount.isEmpty())
                    discount = "0";
                discount = discount.replaceAll("%", "");
                // Adds the discount onto the original price. For example, original 200 with
                // discount 10 and type "%" gives 220.0, and type "Amt" gives 210.0. The dialog
                // uses this as the actual price only when the original is empty or "0".
                rate = addDiscountPrice(originalPrice, discount, discountType);


                Product p = getProductByProdId(Integer.parseInt(prodId));
                selectedProductId = Integer.parseInt(prodId);
                p.setQty(qty);
                p.setDiscountType(discountType);
                p.setDiscount(discount);
                p.setPriceToShow(rate);
                p.setActualPrice(originalPrice);
                p.setUnit(unit);
                p.setFoodType(foodType);
                mProduct = p;
                isFromClicked = true;
                ArrayList<ProductData> quantityArray = Constants.productData.get(p.getProductId().intValue());
                try {
                    addItemToCart(AddInvoice.this, true, p, false);
                } catch (Exception ex) {
                    ex.getMessage();
                    wsObj.displayMessage(addInvoiceTableLayout, "Row error", Toast.LENGTH_LONG);
                }
            }
        });
        imageViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prodId = v.getTag().toString();
                Product p = getProductByProdId(Integer.parseInt(prodId));
                Intent intent = new Intent(AddInvoice.this, ImageFullSize.class);
                intent.putExtra("PRODUCTIMAGERESULT", p.getImageURL());
                startActivityForResult(intent, 221);
            }
        });
        // Swiping a row away deletes the line with isFromClick false, which also removes its cart
        // and database entries. The token is the product id string.
        row.setOnTouchListener(new SwipeDismissTouchListener(
                row, addInvoiceData.getProduct_id(),
                new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(Object token) {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        deleteItem(view, token.toString(), false);
                    }
                }));
        addInvoiceTableLayout.addView(row);
        addInvoiceTableLayout.requestLayout();
        invoiceDataSV.fullScroll(ScrollView.FOCUS_DOWN);
        // Every row's price must parse as a double. Single-price and "Multi" lines both store a
        // two-decimal string, so both add to the total.
        totalPrice += Double.valueOf(addInvoiceData.getPrice());
        totalQty += Double.valueOf(addInvoiceData.getQty());
        tvTotalValue.setText(String.format("%.2f", totalPrice));
        tvTotalQty.setText(String.format("%.2f", totalQty));
        tvTotalItem.setText(String.valueOf(addInvoiceDataArray.size()));
    }

    /**
     * Returns the price after the discount as a string. "Multi" is returned unchanged and an empty
     * price gives "0". A "%" type subtracts that share of the price, and any other type subtracts
     * the amount. For example "150", "10", "Amt" gives "140.0". An empty or zero discount returns
     * the price as a double string, such as "150.0".
     */
    private String deductDiscountPrice(String mPrice, String mDiscount, String discountType) {
        if (mPrice.equalsIgnoreCase("Multi") || mPrice.isEmpty()) {
            if (mPrice.isEmpty()) {
                return "0";
            }

            return mPrice;
        }
        double price = 0;
        if (discountType.equalsIgnoreCase("%")) {
            price = Double.parseDouble(mPrice);
            if (!mDiscount.isEmpty() && Double.parseDouble(mDiscount.replaceAll("%", "")) != 0) {
                price = Double.parseDouble(mPrice);
                double discount = Double.parseDouble(mDiscount.replaceAll("%", ""));
                price = price - (price * discount / 100);

            }
        } else {
            price = Double.parseDouble(mPrice);
            if (!mDiscount.isEmpty() && Double.parseDouble(mDiscount.replaceAll("%", "")) != 0) {
                price = Double.parseDouble(mPrice);
                double discount = Double.parseDouble(mDiscount.replaceAll("%", ""));
                price = price - discount;

            }

        }
        return String.valueOf(price);

    }

    /**
     * Adds the discount back onto a price, the reverse of deductDiscountPrice. The price is first
     * rounded through Util.formater and parsed again. For example "180", "20", "Amt" gives
     * "200.0". "Multi" is returned unchanged and an empty discount leaves the price.
     */
    private String addDiscountPrice(String mPrice, String mDiscount, String discountType) {
        if (mPrice.equalsIgnoreCase("Multi")) {
            return mPrice;
        }
        double price = Double.parseDouble(Util.formater.format(Double.parseDouble(mPrice)));
        if (!mDiscount.isEmpty()) {
            double discount = Double.parseDouble(mDiscount.replaceAll("%", ""));
            if (discountType.equalsIgnoreCase("%")) {
                price = (price + (price * discount / 100));
            } else {
                price = price + discount;
            }
        }
        return String.valueOf(price);

    }

    /**
     * Returns the discount as money. A "%" discount is that share of the price and any other type
     * is taken as the amount. For example, price 200 at 10% gives 20.0. AddToCart adds this to the
     * discounted rate to recover the pre-discount price.
     */
    private double getDiscountAmount(String mPrice, String mDiscount, String discountType) {
        double price = Double.parseDouble(mPrice);
        double d_amount = 0;
        if (!mDiscount.isEmpty()) {

            double discount = Double.parseDouble(mDiscount.replaceAll("%", ""));
            if (discountType.equalsIgnoreCase("%")) {
                d_amount = price * discount / 100;
            } else {
                d_amount = discount;
            }

        }
        return d_amount;

    }

    /**
     * The list entry and totals are removed before the view, so the footer and addInvoiceDataArray
     * already match the table when the layout refreshes.
     */
    public void deleteItem(View view, String productId, boolean isFromClick) {
        removeCartItem(Integer.parseInt(productId), isFromClick);
        addInvoiceTableLayout.removeView(view);
        addInvoiceTableLayout.requestLayout();
        invoiceDataSV.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Adds the first product in productsnew after a barcode, id or NFC lookup. A connection error
     * or an empty result shows a message instead. An empty or "0" inline quantity stops the add
     * with a Tada animation. The inline quantity layout is hidden only when the caller is
     * ScannerActivity.
     */
    public void addBarCodeProducts(Activity activity, boolean showDialog, boolean isScanner) {
        if (activity instanceof ScannerActivity)
            mQuantityLayout.setVisibility(View.GONE);
        try {
            if (!AppProperty.socketException) {
                if (Constants.productsnew.size() > 0) {
                    Collections.reverse(Constants.searchProductsCategoryList);
                    try {
                        Product p = null;
                        try {
                            p = (Product) Constants.productsnew.values().toArray()[0];
                            selectedProductId = p.getProductId();
                            // The product id is read on the line above, so a null entry throws
                            // there and reaches the catch below, which shows "Please select Item
                            // to Add".
                            if (p == null) {
                                wsObj.displayMessage(searchProductsAutoText, "Invalid Item", Toast.LENGTH_LONG);
                            } else {
                                if (edtQty.getText().toString().isEmpty() || edtQty.getText().toString().equals("0")) {
                                    YoYo.with(Techniques.Tada).duration(500).playOn(edtQty);
                                    return;
                                }
                                tvProdName.setText(p.getName());
                                tvProdCode.setText(p.getItemCode());
                                selectedProductId = p.getProductId();
                                if (!tvProdName.getText().equals("")) {
                                    tvProdName.setText("");
                                    tvProdCode.setText("");
                                    addItemToCart(activity, showDialog, p, isScanner);
                                } else {
                                    wsObj.displayMessage(searchProductsAutoText, "Please select Item to Add", Toast.LENGTH_LONG);
                                }
                            }
                        } catch (Exception ex) {
                            wsObj.displayMessage(searchProductsAutoText, "Please select Item to Add", Toast.LENGTH_LONG);
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    wsObj.displayMessage(searchProductsAutoText, "No Items Found", 2);
                }
            } else {
                wsObj.displayMessage(searchProductsAutoText, MessageList.msgErrorinConn, Toast.LENGTH_LONG);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * On grant, the class stored by launchActivity is started with request code 222. An empty or
     * denied result only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mClss != null) {
                        Intent intent = new Intent(this, mClss);
                        startActivityForResult(intent, 222);
                    }
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning null means Android Beam pushes no NDEF message from this activity.
     */
    @Override
    public NdefMessage createNdefMessage(NfcEvent nfcEvent) {

        return null;
    }

    @Override
    public void onNdefPushComplete(NfcEvent nfcEvent) {

    }

    /**
     * Reads a discovered NDEF message, decodes each text payload into an NFCDataBean and adds the
     * tagged product. Buyers who are not active are sent to SplashScreen with the product id
     * instead. Other intent actions are ignored.
     */
    private void handleNfcIntent(Intent NfcIntent) {
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(NfcIntent.getAction())) {
            // The action is cleared because onResume passes getIntent() here on every resume.
            // Without this, the same tag would be handled again each time the screen returns.
            NfcIntent.setAction("");
            Parcelable[] receivedArray =
                    NfcIntent.getParcelableArrayExtra(
                            NfcAdapter.EXTRA_NDEF_MESSAGES);
            AppProperty.fromNFC = true;
            if (receivedArray != null) {
                messagesReceivedArray.clear();
                // Only the first message in the parcel is read. Its records are collected except
                // the application record, whose payload equals the package name.
                NdefMessage receivedMessage = (NdefMessage) receivedArray[0];
                NdefRecord[] attachedRecords = receivedMessage.getRecords();

                for (NdefRecord record : attachedRecords) {
                    String string = new String(record.getPayload());
                    //Make sure we don't pass along our AAR (Android Application Record)
                    if (string.equals(getPackageName())) {
                        continue;
                    }
                    messagesReceivedArray.add(string);
                }
                Toast.makeText(this, "NFC Detected", Toast.LENGTH_LONG).show();
                for (String msg : messagesReceivedArray
                        ) {

                    try {

                        try {
                            // Removes everything before the last "en" in the payload. When "en" is
                            // absent, substring(0, -1) throws and the empty catch keeps the
                            // payload unchanged.
                            msg = msg.replace(msg.substring(0, msg.lastIndexOf("en")), "");
                        } catch (Exception ignored) {
                        }
                        // The payload is decoded through CryptUtil and parsed with Gson. A decode
                        // or parse failure is caught by the outer handler, and only that record is
                        // skipped.
                        String decodedData = CryptUtil.decode(msg);
                        final NFCDataBean nfcDataBean = new Gson().fromJson(decodedData, NFCDataBean.class);
                        if (!AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
                            // pass the product id from the tag on to the splash screen
                            AppProperty.NFCData = nfcDataBean.getPid();
                            Intent in = new Intent(this, SplashScreen.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        } else {
                            new LoadProductsById(new ActionListner() {
                                @Override
                                public void onResult() {
                                    addBarCodeProducts(AddInvoice.this, true, false);
                                }
                            }).execute(String.valueOf(nfcDataBean.getPid()));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this, "Received Blank Parcel", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * New intents are handled only while online and not logged in offline. Otherwise the logout
     * flag is set, Login is started as a new cleared task and this screen finishes. The new intent
     * is not passed to setIntent, so getIntent() in onResume still returns the launching intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        /* This method gets called, when a new Intent gets associated with the current activity instance.
         * Instead of creating a new activity, onNewIntent will be called.
         */
        if (wsObj.isOnline() && !AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            handleNfcIntent(intent);
        } else {
            AppProperty.logout = true;
            Intent intent_login = new Intent(this, Login.class);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent_login);
            finish();
        }
    }

    /**
     * Checks the connection and login state on every resume, with the same fallback to Login as
     * onNewIntent. When online it hands the launching intent to handleNfcIntent, which acts only
     * on an NDEF action not yet cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check to see that the Activity started due to an Android Beam
        if (wsObj.isOnline() && !AppProperty.loginStatus.equalsIgnoreCase("offline")) {
            handleNfcIntent(getIntent());
        } else {
            AppProperty.logout = true;
            Intent intent_login = new Intent(this, Login.class);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent_login);
            finish();
        }
    }

    /**
     * Back does not call super. It marks the back press, resets the selected table and runs the
     * continue button. placeOrder then saves any rows, or goes home when there are none.
     */
    @Override
    public void onBackPressed() {
        isBackPressed = true;
        AppProperty.selectedTable = 0;
        mBtnContinue.performClick();
    }


    /**
     * Gson fills this holder from the decoded tag text by field name, so the JSON keys must be
     * cid, name and pid. Only pid is read.
     */
    private class NFCDataBean {
        private int cid;
        private String name;
        private int pid;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }
    }

    /**
     * Shows a one-time tutorial on the delete target that cannot be dismissed by tapping outside.
     * Tapping the target hides the button and stores the preference that init checks.
     */
    private void showPreview() {
        String desciptipn = "Swipe to delete cart item";

        TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.delete_target_btn), "Delete",
                desciptipn).cancelable(false).drawShadow(true).targetCircleColorInt(Color.WHITE).tintTarget(false),
                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        mDeleteTargetBtn.setVisibility(View.GONE);
                        PreferenceManager.setBooleanPreference(AddInvoice.this, "deletetutorial", true);
                        super.onTargetClick(view);
                    }
                });
    }

    /**
     * Clears the order mode flags, returns to MainActivity above any screens on top of it, fades
     * over and finishes.
     */
    private void homeActivity() {
        AppProperty.fromNFC = false;
        AppProperty.fromInstantOrder = false;
        Intent intent = new Intent(AddInvoice.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Closes any open progress dialog before the window goes away. The static hooks are cleared
     * only when they still belong to this instance, since a newer AddInvoice may have set them.
     */
    @Override
    protected void onDestroy() {
        dissmissProgressDialog();
        if (mAddInvoice == this)
            mAddInvoice = null;
        if (CommonUtils.addTOCartInterface == mAddToCartInterface)
            CommonUtils.addTOCartInterface = null;
        super.onDestroy();
    }

    /**
     * Opens a multi-select list of AppProperty.foodTypeList with the entries already in data
     * checked. The select button writes the chosen types back into the food type field.
     */
    private void showFoodType(String data) {
        foodTypeLIst = new ArrayList<>();
        if (AppProperty.foodTypeList != null && AppProperty.foodTypeList.size() > 0)
            foodTypeLIst.addAll(AppProperty.foodTypeList);
        Dialog foodTypeDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            foodTypeDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
        } else {
            foodTypeDialog = new Dialog(this);
        }
        foodTypeDialog.setContentView(R.layout.dialog_foodtype);
        foodTypeDialog.setTitle("Select food type");

        final ListView departmentList = (ListView) foodTypeDialog.findViewById(R.id.departmentlist_lv);
        Button select_department = (Button) foodTypeDialog.findViewById(R.id.select_department);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, foodTypeLIst);
        departmentList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        departmentList.setAdapter(adapter);
        // Comma text is split and each entry is matched ignoring case, so "veg,jain" checks "Veg"
        // and "Jain". A single value must first match exactly through contains, and only then is
        // the case-insensitive loop run.
        if (!data.equalsIgnoreCase("")) {
            ArrayList<String> alresdySelected = new ArrayList<>();
            int k, z;
            if (data.contains(",")) {
                String strings[] = data.split(",");
                for (int j = 0; j < strings.length; j++) {
                    alresdySelected.add(strings[j]);
                }

                for (k = 0; k < foodTypeLIst.size(); k++) {
                    for (z = 0; z < alresdySelected.size(); z++) {
                        if (foodTypeLIst.get(k).equalsIgnoreCase(alresdySelected.get(z)))
                            departmentList.setItemChecked(k, true);
                    }
                }

            } else {
                if (foodTypeLIst.contains(data))
                    for (k = 0; k < foodTypeLIst.size(); k++) {
                        if (foodTypeLIst.get(k).equalsIgnoreCase(data))
                            departmentList.setItemChecked(k, true);
                    }
            }

        }

        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            }
        });
        final Dialog dialog = foodTypeDialog;
        select_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked array can hold positions whose value is false after an entry is
                // unchecked, so only true values are collected.
                SparseBooleanArray checked = departmentList.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add the item if it is checked
                    if (checked.valueAt(i))
                        selectedItems.add(adapter.getItem(position));
                }

                String[] outputStrArr = new String[selectedItems.size()];

                for (int i = 0; i < selectedItems.size(); i++) {
                    outputStrArr[i] = selectedItems.get(i);
                }

                StringBuilder str = new StringBuilder();
                for (String s :
                        outputStrArr) {
                    str.append(s).append(",");
                }
                // Joins the choices as "a,b," and removes "All,". For example, All and Veg give
                // "All,Veg," and then "Veg,", before Util.removeCommas runs.
                String foodTypes = str.toString();
                if (foodTypes.contains("All,")) {
                    foodTypes = foodTypes.replaceAll("All,", "");
                }
                mFoodTypeEdt.setText(Util.removeCommas(foodTypes));
                dialog.dismiss();
            }
        });
        foodTypeDialog.show();

    }

    /**
     * Fetches products for a comma list of ids in the background while a red indicator spins, then
     * calls the listener on the UI thread. The listener runs even when the fetch throws, so it
     * must check what was loaded.
     */
    public class LoadProductsById extends AsyncTask<String, Void, Void> {
        private ActionListner mActionListner;

        private WebServices wsObj = new WebServices();

        public LoadProductsById(ActionListner listner) {
            AppProperty.currentCounter = 0;
            mActionListner = listner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchIndicator.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
            searchIndicator.setVisibility(View.VISIBLE);
            searchIndicator.setProgress(1);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                wsObj.getAllProductsByIds(params[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            searchIndicator.setVisibility(View.GONE);
            mActionListner.onResult();
            super.onPostExecute(result);
        }
    }

    /**
     * Runs a remote product search for the typed text and chosen mode, then fills the dropdown
     * through loadData when productsnew has results. An empty result or a connection error shows a
     * message instead.
     */
    public class LoadProductsBySearch extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppProperty.currentCounter = 0;
            searchIndicator.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
            searchIndicator.setVisibility(View.VISIBLE);
            searchIndicator.setProgress(1);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Checked again on the worker thread, because a dropdown pick made after the task
                // started sets this flag and the now-stale query is then skipped.
                if (!AppProperty.clickedFromSearch) {
                    // params[0] is the search text, params[1] the field to search by
                    wsObj.getAllProductsBySearch("cw", params[0], params[1]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * The "No Items Found" message is skipped while a completion is being applied, so choosing
         * an item does not show it.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                searchIndicator.setVisibility(View.GONE);
                if (!AppProperty.socketException) {
                    if (Constants.productsnew.size() > 0) {
                        Collections.reverse(Constants.searchProductsCategoryList);
                        try {
                            searchData.clear();
                            loadData();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (!searchProductsAutoText.isPerformingCompletion()) {
                            wsObj.displayMessage(searchProductsAutoText, "No Items Found", 2);
                        }
                    }
                } else {
                    wsObj.displayMessage(searchProductsAutoText, MessageList.msgErrorinConn, Toast.LENGTH_LONG);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Writes every single-price line into the cart from a background thread, then clears the list
     * and returns to MainActivity. A line already in the cart has its old entry and
     * QueryCartFragment item removed first, so it is replaced and not added twice. "Multi" lines
     * were already stored by the quantity selector and are skipped.
     */
    private class AddToCart extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            for (int position = 0; position < addInvoiceDataArray.size(); position++) {
                InvoiceData addInvoiceData = addInvoiceDataArray.get(position);

                boolean isChange = AppProperty.orderedCart.get(Integer.parseInt(addInvoiceData.getProduct_id())) != null;

                if (isChange) {

                    if (!addInvoiceData.getRate().equalsIgnoreCase("Multi")) {
                        AppProperty.orderedCart.remove(Integer.parseInt(addInvoiceData.getProduct_id()));
                        try {
                            if (QueryCartFragment.itemData != null) {
                                for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                                    if (QueryCartFragment.itemData.get(j).getItemId() == Integer.parseInt(addInvoiceData.getProduct_id())) {
                                        QueryCartFragment.itemData.remove(j);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!addInvoiceData.getRate().equalsIgnoreCase("Multi")) {
                    // Rebuilds the pre-discount price sent as the cart price. For example,
                    // original 200 at 10% gives discount 20.0, and the stored rate 180.0 makes
                    // 200.0. With type "Amt" and discount 10, 10 + 190 gives the same 200.0. The
                    // quantity must parse as an int.
                    double btPrice = getDiscountAmount(addInvoiceData.getOriginalPrice(), addInvoiceData.getDiscount(), addInvoiceData.getDiscountType()) + Double.parseDouble(addInvoiceData.getRate());
                    CommonUtils.addDirectNoProgress(Integer.parseInt(addInvoiceData.getQty()), Integer.parseInt(addInvoiceData.getProduct_id()), null, AddInvoice.this, null, null, null, false, 0, false,1,AppProperty.selDepartment,null,selectedSellerId,addInvoiceData.getNetWeight(), 0.00,String.valueOf(btPrice),addInvoiceData.getDiscount(),addInvoiceData.getDiscountType(),addInvoiceData.getPieces(),addInvoiceData.getStockType(),addInvoiceData.getFoodType());
                } else {
                    addInvoiceData.getRate();
                }

            }
            return null;
        }

        /**
         * A progress dialog is shown only when none is already up, since LoadOrder may still be
         * showing one.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isProgressShowing())
                showProgressDialog();
        }

        /**
         * Clearing the list before finishing means the static rows do not carry over into a later
         * AddInvoice instance.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            addInvoiceDataArray.clear();
            dissmissProgressDialog();
            Intent intent = new Intent(AddInvoice.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Shows a non-cancelable spinner with the given message and replaces the progressDialog
     * reference without closing an earlier dialog.
     */
    public void showProgressDialogs(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call repeatedly. The reference is cleared after dismissal, so isProgressShowing then
     * returns false.
     */
    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Rebuilds the table from AppProperty.orderedCart. For each cart key it finds the product,
     * fetching it by id when it is not loaded, and posts the row building to the UI thread. The
     * list is cleared first so each cart entry becomes exactly one line.
     */
    public class LoadOrder extends AsyncTask<String, String, Product> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing())
                showProgressDialog();
            super.onPreExecute();
        }

        @Override
        protected Product doInBackground(String... strings) {

            addInvoiceDataArray.clear();
            for (int k = 0; k < AppProperty.orderedCart.size(); k++) {
                AppProperty.currentCounter = 0;
                final int index = k;
                final Product[] p = {null};
                // The product lookup uses all_productsnew when sortSimilarProducts is set, and
                // productsnew otherwise. One-element arrays let the posted runnable read and
                // replace the product from inside its body.
                final int key = AppProperty.orderedCart.keyAt(k);
                if (ClientConfig.sortSimilarProducts)
                    p[0] = Constants.all_productsnew.get(key);
                else
                    p[0] = Constants.productsnew.get(key);
                if (p[0] == null) {
                    wsObj.getAllProductsByIds(String.valueOf(key));
                    if (ClientConfig.sortSimilarProducts)
                        p[0] = Constants.all_productsnew.get(key);
                    else
                        p[0] = Constants.productsnew.get(key);
                }
                if (p[0] != null && p[0] != null) {
                    // The row work runs on the UI thread because it touches views. It reads the
                    // key again by index and looks up the product again, so it uses the state
                    // current when it runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String rate = "Multi";
                            int key = AppProperty.orderedCart.keyAt(index);
                            final OrderedCart orderedCart = AppProperty.orderedCart.get(key);

                            if (ClientConfig.sortSimilarProducts)
                                p[0] = Constants.all_productsnew.get(key);
                            else
                                p[0] = Constants.productsnew.get(key);
                            selectedProductId = p[0].getProductId();

                            int j = addInvoiceTableLayout.getChildCount();
                            for (int i = 0; i < j; i++) {
                                View view = addInvoiceTableLayout.getChildAt(i);
                                if (view instanceof TableRow) {
                                    TableRow row = (TableRow) view;

                                    if (row.getTag().toString().equalsIgnoreCase(String.valueOf(key))) {
                                        deleteItem(view, row.getTag().toString(), true);
                                        break;
                                    }
                                }
                            }

                            int quantity = 0;
                            double totalAmount = 0.0;
                            try {
                                // Sums the quantities, and the amounts of carts that have a price.
                                // The rate becomes the last cart's price, and the discount and its
                                // type are copied from priced carts onto the product. For example,
                                // carts of 1 and 2 at 300 give quantity 3, total 900.0 and rate
                                // "300".
                                for (Cart cart : orderedCart.getCarts()) {
                                    rate = String.valueOf(cart.getCartPrice1());
                                    quantity += Integer.parseInt(cart.getCartQty());
                                    if (!cart.getCartPrice1().trim().isEmpty()) {
                                        totalAmount += Integer.parseInt(cart.getCartQty()) * Double.parseDouble(cart.getCartPrice1());
                                        p[0].setDiscount(cart.getDiscount());
                                        p[0].setDiscountType(cart.getDiscountType());
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // More than one price entry makes the line "Multi", whatever the carts
                            // held.
                            if (Constants.productData.get(p[0].getProductId().intValue()) != null && Constants.productData.get(p[0].getProductId().intValue()).size() > 1) {
                                rate = "Multi";
                            }
                            InvoiceData addInvoiceData = new InvoiceData();
                            addInvoiceData.setProduct(p[0].getName());
                            addInvoiceData.setQty(String.valueOf(quantity));
                            addInvoiceData.setProductUrl(p[0].getImageURL());
                            addInvoiceData.setRate(String.valueOf(deductDiscountPrice(rate, p[0].getDiscount(), p[0].getDiscountType())));
                            addInvoiceData.setMisc1("");
                            addInvoiceData.setMisc2("");
                            addInvoiceData.setNotes("");
                            addInvoiceData.setCategoryId(p[0].getCategoryId());
                            addInvoiceData.setOriginalPrice(rate);
                            addInvoiceData.setUnit(p[0].getOrderedUnit());
                            addInvoiceData.setProduct_id(String.format("%d", selectedProductId));
                            // A multi-price line stores the summed total. A single-price line
                            // stores the discounted rate times the quantity, for example 300 less
                            // 10% gives 270.0, times 3 is "810.00".
                            if (Constants.productData.get(p[0].getProductId().intValue()).size() > 1)
                                addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", totalAmount)));
                            else
                                addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", Double.parseDouble(deductDiscountPrice(rate, p[0].getDiscount(), p[0].getDiscountType())) * quantity)));

                            addInvoiceData.setDiscount(p[0].getDiscount());
                            addInvoiceData.setDiscountType(p[0].getDiscountType());
                            addInvoiceData.setStyle(p[0].getStyle());
                            addInvoiceDataArray.add(addInvoiceData);
                            addRow(true, addInvoiceData);
                        }
                    });
                }
            }
            return null;
        }


        /**
         * The row runnables were queued on the main thread before this result, so they normally
         * run before the dialog is dismissed.
         */
        @Override
        protected void onPostExecute(Product strings) {
            dissmissProgressDialog();
        }
    }

}
