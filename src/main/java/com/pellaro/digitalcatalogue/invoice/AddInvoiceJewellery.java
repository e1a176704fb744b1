/*
 * Builds a jewellery invoice as a table of rows and then hands every row to the shared cart before
 * returning to MainActivity. Products come from text search (LoadProductsBySearch), from a typed
 * barcode (LoadProductsBarcode), or from an NFC tag or a "pid" extra (LoadProductsById). LoadOrder
 * also rebuilds rows from AppProperty.orderedCart at start. Each picked product goes to
 * addItemToCart, which opens a quantity dialog or a multi-size selector. addSingleProduct and the
 * addtoCart callback fill InvoiceData into the static addInvoiceDataArray and call addRow, which
 * draws the row and grows running totals; removeCartItem reverses them. placeOrder runs AddToCart,
 * which writes each row back onto its Product in Constants.glitianiProducts and adds it to the
 * cart.
 */
package com.pellaro.digitalcatalogue.invoice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.listner.AddMultiSizeListner;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.GSTInvoiceData;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.dclist.SearchBean;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.Login;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.ScannerActivity;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.adapter.JewelleryCustomerAdapter;
import com.pellaro.digitalcatalogue.adapter.JewelleryOrderAdapter;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.listner.ActionListner;
import com.pellaro.listner.LoadProductsBarcode;
import com.pellaro.widgets.SwipeDismissTouchListener;
import com.milalor.util.CommonUtils;
import com.milalor.util.CryptUtil;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.CustomSearchAdapter;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Registered as its own NFC push callbacks in init, and as the click listener for the barcode
 * buttons, Add Product, Add Invoice and Continue, all dispatched by id in onClick.
 */
public class AddInvoiceJewellery extends BaseActivity implements View.OnClickListener,
        NfcAdapter.OnNdefPushCompleteCallback,
        NfcAdapter.CreateNdefMessageCallback {

    /**
     * Used for web calls, for messages shown against a view, for fonts and for connectivity
     * checks; LoadProductsById keeps a separate instance of its own.
     */
    WebServices wsObj = new WebServices();
    ScrollView invoiceDataSV;
    Button btnAddProduct, btnAddInvoice, mBtnContinue;
    private ImageView imageViewProduct;
    private DisplayImageOptions options;
    private TableLayout addInvoiceTableLayout;
    private TextView tvProdName, tvProdCode, tvTotalValue, tvTotalQty, tvTotalItem, mTotalPieces, mTotalGw;
    private AutoCompleteTextView autoOrder;
    private FrameLayout mFrameBarcode;
    private CheckBox mBarCodeCheck, product_type;
    private ImageButton mIVBarcode, mIVBarCodeClear, mBtnBarcodeSearch;
    private LinearLayout mQuantityLayout, mProductDetailsLayout, mSellerOrderLyt;
    private CustomAutoCompleteTextView autoComplete;
    private EditText edtQty, edt_price, edt_grossweight, edt_pieces;
    private EditText editTextQuantity;
    private ProgressDialog progressDialog;
    private Spinner spinner_searchby, mSellerSpn, mOrdersSpn;
    private Context context;
    private ProgressBar searchIndicator;
    private ImageView mHideImg;
    private LinearLayout mCustomerOrder_lyt;
    /**
     * Product behind a row the user tapped; while isFromClicked is true, addSingleProduct writes
     * the dialog values into it and uses it instead of the product at searchProductPos.
     */
    private Product mProduct;
    /**
     * Set true only by a row click, and reset to false by addSingleProduct and by each new search
     * pick, so an edit applies to the next add only.
     */
    private boolean isFromClicked = false;
    /**
     * Zeroed and then counted up in addSingleProduct for each non-row child seen before a matching
     * row.
     */
    private int slNo = 0;
    FloatingActionButton fabPlus, fabMinus;
    private TextView mImageHeaderTv;
    private static final int BAR_CODE_REQUEST = 111;
    public static final String BAR_CODE = "barcode";
    /**
     * Static list that mirrors the table rows, one entry per product id; addRow reads its size for
     * the item count, so entries are added before addRow is called. AddToCart clears it after use.
     */
    public static ArrayList<InvoiceData> addInvoiceDataArray;
    private NfcAdapter mNfcAdapter;
    private static final int CAMERA_PERMISSION = 110;
    /**
     * Static handle to the live instance, cleared in onDestroy only if it still points at this
     * activity.
     */
    public static AddInvoiceJewellery mAddInvoice;
    TableRow row;
    public static CustomSearchAdapter searchAdapter;
    /**
     * Backing list of searchAdapter. loadData fills it in Constants.productsnew.values() order,
     * which is why a dropdown position can be used directly as an index into that map's values.
     */
    public static ArrayList<SearchBean> searchData = new ArrayList<>();
    public static CustomAutoCompleteTextView searchProductsAutoText;
    InvoiceData addInvoiceData = null;
    private GSTInvoiceData mGstInvoiceData;
    LoadProductsBySearch searchProducts;
    /**
     * Index into Constants.productsnew.values(); set to the dropdown position on a pick and forced
     * to 0 for barcode and NFC adds in addItemToCart.
     */
    private int searchProductPos = 0;
    static DatabaseHelper dbHelper;
    /**
     * Running sums shown in the footer. addRow adds to them and removeCartItem subtracts; totalQty
     * holds net weight, not an item count.
     */
    private double totalPrice = 0, totalQty = 0, totalPieces = 0, totalGrossWeight = 0;
    /**
     * Key into Constants.productData and AppProperty.orderedCart for the product being added or
     * edited.
     */
    private int selectedProductId = 0;
    private int selectedSellerId = 0;
    /**
     * Activity class remembered while the camera permission request is pending, launched from
     * onRequestPermissionsResult when granted.
     */
    private Class<?> mClss;
    /**
     * Payload strings of the current NFC message, rebuilt on each discovered tag.
     */
    private ArrayList<String> messagesReceivedArray = new ArrayList<String>();
    /**
     * Set by onBackPressed so placeOrder goes home when there are no rows instead of showing "No
     * items".
     */
    private boolean isBackPressed = false;
    /**
     * Kept so onDestroy can clear the static CommonUtils hook only when it still holds this
     * activity's callback.
     */
    private CommonUtils.AddTOCartInterface mAddToCartInterface;

    /**
     * Static references and addInvoiceDataArray are set before init(), because init() starts
     * LoadOrder and other tasks that write into that list and the table.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_invoice_jewellery);

        context = this;

        mAddInvoice = this;

        // Cleared so addItemToCart does not force searchProductPos to 0 until an NFC intent sets
        // this flag again.
        AppProperty.fromNFC = false;

        dbHelper = new DatabaseHelper(this);

        addInvoiceDataArray = new ArrayList<>();

        // Rows show the error drawable while loading, for an empty URL and on failure; RGB_565
        // uses two bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_error)
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500, true, true, true))
                .bitmapConfig (Bitmap.Config.RGB_565)
                .build();

        AppProperty.selCatId = 0;

        init();

        // Installed as the static CommonUtils.addTOCartInterface so products confirmed outside
        // this class arrive here. It rebuilds the product's row from its OrderedCart entries
        // instead of from the dialog fields.
        CommonUtils.addTOCartInterface = mAddToCartInterface = new CommonUtils.AddTOCartInterface() {

            @Override
            public void addtoCart(Product item) {

                mQuantityLayout.setVisibility(View.GONE);

                addInvoiceData = new InvoiceData();

                // Any row with the same product id is dropped first so each product shows once;
                // flag true keeps its cart entry in removeCartItem.
                int j = addInvoiceTableLayout.getChildCount();

                for (int i = 0; i < j; i++) {

                    View view = addInvoiceTableLayout.getChildAt(i);

                    if (view instanceof TableRow) {

                        TableRow row = (TableRow) view;

                        if (row.getTag().toString().equalsIgnoreCase(String.valueOf(item.getProductId()))) {

                            deleteItem(view, row.getTag().toString(), true);

                            break;
                        }
                    }
                }

                // Requires an OrderedCart entry for this product id; its Cart lines are summed
                // below.
                ArrayList<Cart> mCarts = AppProperty.orderedCart.get(item.getProductId()).getCarts();

                DisplayDebugMessage.show("pos of prod is:::" + searchProductPos);

                int quantity = 0;

                double netwieght = 0;

                double totalAmount = 0;

                // Quantity uses the piece count for "pieces" lines when it is non-zero, otherwise
                // the cart quantity. For example, a line with qty "2" at "100" plus a pieces line
                // with 3 pieces at "50" gives quantity 5 and amount 2*100 + 3*50 = 350.
                for (Cart mCart : mCarts) {

                    double qty = Double.parseDouble(mCart.getCartQty());

                    netwieght = netwieght + mCart.getNetWeight();

                    if (mCart.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

                        if (mCart.getPieces() != 0.0) {

                            qty = mCart.getPieces();
                        }
                    }

                    quantity = (int) (quantity + qty);

                    totalAmount = totalAmount + (Double.parseDouble(mCart.getCartPrice1()) * qty);
                }

                addInvoiceData.setProduct(item.getName());
                addInvoiceData.setQty(String.valueOf(quantity));
                // The rate column shows the word "Multi" instead of a number for rows built from
                // cart lines.
                addInvoiceData.setRate(String.valueOf("Multi"));
                addInvoiceData.setProductUrl(item.getImageURL());
                addInvoiceData.setItemcode(item.getItemCode());
                addInvoiceData.setMisc1("");
                addInvoiceData.setMisc2("");
                addInvoiceData.setNotes("");
                addInvoiceData.setGrossWeight(item.getGrossWeight());

                try {
                    Double.parseDouble(addInvoiceData.getQty());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                addInvoiceData.setNetWeight(netwieght);

                addInvoiceData.setPieces(item.getPieces());

                addInvoiceData.setStockType(item.getStockType().toLowerCase());

                addInvoiceData.setCategoryId(item.getCategoryId());

                addInvoiceData.setProduct_id(String.valueOf(item.getProductId()));

                // Locale.US keeps a dot as the decimal mark, so addRow and removeCartItem can read
                // the string back with Double.valueOf in any device locale.
                addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", totalAmount)));

                addInvoiceData.setStyle(item.getStyle());

                // Added to the list before addRow so the item count that addRow shows includes
                // this row.
                addInvoiceDataArray.add(addInvoiceData);

                wsObj.displayMessage(searchProductsAutoText, "Item Added", 0);

                addRow(true, addInvoiceData);
            }

            @Override
            public void cancelCart() {

                // Cancelling only hides the quantity area; no row or total changes.
                mQuantityLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Starts LoadOrder, which rebuilds invoice rows from the products already in
     * AppProperty.orderedCart.
     */
    public void firstCheck(){

        LoadOrder loadOrder = new LoadOrder();
        loadOrder.execute();
    }

    /**
     * Binds the views and wires every listener, then starts loadCustomers, LoadOrders and
     * LoadOrder, and LoadProductsById when a "pid" extra is present. Called once from onCreate.
     */
    public void init() {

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
        // This row is only a placeholder; addRow inflates a fresh row into this field for every
        // item.
        row = (TableRow) LayoutInflater.from(this).inflate(R.layout.table_row_jewellery, addInvoiceTableLayout, false);
        invoiceDataSV = (ScrollView) findViewById(R.id.invoiceDataScrollView);
        tvTotalValue = (TextView) findViewById(R.id.txtTotal);
        tvTotalQty = (TextView) findViewById(R.id.txtTotalQty);
        tvTotalItem = (TextView) findViewById(R.id.txtTotalItem);
        mTotalPieces = (TextView) findViewById(R.id.piecesTv);
        mTotalGw = (TextView) findViewById(R.id.grossweightTv);
        fabPlus = (FloatingActionButton) findViewById(R.id.float_plus);
        fabMinus = (FloatingActionButton) findViewById(R.id.float_minus);
        mImageHeaderTv = (TextView) findViewById(R.id.image_header_tv);
        mSellerOrderLyt = (LinearLayout) findViewById(R.id.seller_order_layout);
        mSellerSpn = (Spinner) findViewById(R.id.sellers_spn);
        mCustomerOrder_lyt = (LinearLayout) findViewById(R.id.customer_order_layout);
        mHideImg = (ImageView) findViewById(R.id.hide_image);
        // The image's tag holds the current state: "show" hides the customer and order area,
        // anything else shows it. The layout must give the view an initial tag, or getTag() is
        // null.
        mHideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mHideImg.getTag().toString().equalsIgnoreCase("show")) {

                    mCustomerOrder_lyt.setVisibility(View.GONE);
                    mHideImg.setImageResource(R.mipmap.ic_go_down);
                    mHideImg.setTag("hide");
                }else {
                    mCustomerOrder_lyt.setVisibility(View.VISIBLE);
                    mHideImg.setImageResource(R.mipmap.ic_go_up);
                    mHideImg.setTag("show");
                }
            }
        });
        mOrdersSpn = (Spinner) findViewById(R.id.orders_spn);
        // One particular merchant path relabels the image column header; addRow also shows the
        // vehicle name column only for that path.
        if (ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")) {
            mImageHeaderTv.setText("Vehicle");
        }
        mFrameBarcode = (FrameLayout) findViewById(R.id.barcode_frame);
        mIVBarcode = (ImageButton) findViewById(R.id.barcode_search_ib);
        mIVBarCodeClear = (ImageButton) findViewById(R.id.barcode_search_ib_clear);
        mBtnBarcodeSearch = (ImageButton) findViewById(R.id.search_barcode_btn);
        mBarCodeCheck = (CheckBox) findViewById(R.id.barcode_check);
        mQuantityLayout = (LinearLayout) findViewById(R.id.addition_layout);
        mQuantityLayout.setVisibility(View.GONE);
        mProductDetailsLayout = (LinearLayout) findViewById(R.id.lytProdDetails);

        // Starts in text-search mode; the barcode frame appears only after the box is checked.
        mBarCodeCheck.setChecked(false);

        mIVBarcode.setOnClickListener(this);
        mIVBarCodeClear.setOnClickListener(this);
        mBtnBarcodeSearch.setOnClickListener(this);

        // Default quantity for direct adds, changed by the plus and minus buttons.
        edtQty.setText("1");
        tvProdName.setText("");
        tvProdCode.setText("");

        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);

        ViewGroup root = (ViewGroup) this.findViewById(R.id.mylayout);

        wsObj.setFont(root, mFont);

        addItemsToSpinner();

        initSearchProducts();

        new loadCustomers().execute();

        // A task created but not started, so afterTextChanged can call cancel on it before the
        // first real search.
        searchProducts = new LoadProductsBySearch();

        searchAdapter = new CustomSearchAdapter(this, R.layout.search_row, searchData, true);
        searchProductsAutoText.setAdapter(searchAdapter);

        btnAddInvoice.setOnClickListener(this);

        btnAddProduct.setOnClickListener(this);

        mBtnContinue.setOnClickListener(this);

        autoComplete = (CustomAutoCompleteTextView) findViewById(R.id.autoCompleteSearch);

        // Restores the last buyer text; loadCustomerData later clears it if no loaded customer
        // matches it.
        autoComplete.setText(AppProperty.buyercompanyName);

        autoOrder = (AutoCompleteTextView) findViewById(R.id.order_auto_text);

        autoOrder.setText(AppProperty.orderReferenceNo);

        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Shows "name-company"; loadCustomerData matches saved text by checking that it
                // contains both parts.
                Customer customer1 = (Customer) parent.getItemAtPosition(position);

                autoComplete.setText(customer1.getCustName() + "-" + customer1.getCustCompanyName());
            }
        });

        autoOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The order reference comes from the order number, or from the PO number when the
                // order number is blank.
                QuoteRequest quoteRequest = (QuoteRequest) parent.getItemAtPosition(position);

                AppProperty.orderReferenceNo = quoteRequest.getOrderNo();

                if(quoteRequest.getOrderNo().trim().isEmpty() ||
                        quoteRequest.getOrderNo().equalsIgnoreCase("")){
                    AppProperty.orderReferenceNo = String.valueOf(quoteRequest.getPoNumber());
                }
            }
        });

        // Any touch opens the full dropdown, so a customer can be picked without typing; returning
        // false lets normal touch handling continue.
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoComplete.showDropDown();
                autoComplete.requestFocus();
                return false;
            }
        });

        autoOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoOrder.showDropDown();
                autoOrder.requestFocus();
                return false;
            }
        });

        // Loads "Outward" quote requests for the current buyer into the order dropdown.
        new LoadOrders().execute("Outward", String.valueOf(AppProperty.buyerUserID));

        // With showPrice off the rate, price and amount headers and the total are hidden; addRow
        // hides the same columns in each row.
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

        // Empty text counts as 1 before the increment, so "" becomes "2" and "3" becomes "4".
        fabPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtQty.getText().toString().equals("")) {
                    edtQty.setText("1");
                }

                int num = Integer.parseInt(edtQty.getText().toString());
                if (++num > 0) {
                    edtQty.setText(String.format("%d", num));
                }
            }
        });

        // Never goes below 1: from "1" the decrement gives 0, which fails the check, so the text
        // stays "1".
        fabMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtQty.getText().toString().equals("")) {
                    edtQty.setText("1");
                }

                int num = Integer.parseInt(edtQty.getText().toString());
                if (--num > 0) {
                    edtQty.setText(String.format("%d", num));
                }
            }
        });

        // Barcode mode shows the barcode frame and search button and hides the product detail
        // area; unchecking reverses this.
        mBarCodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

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

        // Runs after the listeners are wired, so rows rebuilt from the cart can be clicked and
        // swiped.
        firstCheck();

        // A "pid" extra loads that product and adds it with showDialog true, so the quantity
        // dialog or multi-size selector opens.
        if (getIntent().hasExtra("pid")) {

            AppProperty.currentCounter = 0;
            new LoadProductsById(new ActionListner() {
                @Override
                public void onResult() {

                    addBarCodeProducts(AddInvoiceJewellery.this, true);
                }
            })
                    .execute(String.valueOf(getIntent().getIntExtra("pid", 0)));
        }
        //get default NFC Adapter
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // createNdefMessage returns null, so this activity offers no message for push; tags are
        // read in handleNfcIntent.
        if (mNfcAdapter != null) {
            mNfcAdapter.setNdefPushMessageCallback(this, this);
            mNfcAdapter.setOnNdefPushCompleteCallback(this, this);
        } else {
            Toast.makeText(this, "NFC not available on this device", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The two labels are passed as the search-by argument to LoadProductsBySearch and
     * LoadProductsBarcode. The background is tinted on a new drawable from the constant state, so
     * other views sharing that drawable keep their colour.
     */
    public void addItemsToSpinner() {

        String[] array_spinneritems = {"Name", "Model No"};

        Drawable spinnerDrawable = spinner_searchby.getBackground().getConstantState().newDrawable();
        spinnerDrawable.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);

        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            spinner_searchby.setBackground(spinnerDrawable);

        else
            spinner_searchby.setBackgroundDrawable(spinnerDrawable);

        ArrayAdapter<String> spinner_searchby_adapter = new ArrayAdapter<String>(this, R.layout
                .spinner_item, array_spinneritems) {

            // Both the closed spinner and its dropdown rows use the app font from
            // AppProperty.fontStyle, loaded from assets on each call.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                Typeface externalFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);

                ((TextView) v).setTypeface(externalFont);
                return v;
            }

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

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // launchActivity asks for the camera permission first when it is missing.
            case R.id.barcode_search_ib:

                launchActivity(ScannerActivity.class);

                break;

            case R.id.barcode_search_ib_clear:

                searchProductsAutoText.setText("");

                break;

            case R.id.search_barcode_btn:

                // A non-blank barcode is looked up, then added with showDialog false, so quantity
                // comes from edtQty and price from the product.
                if (!searchProductsAutoText.getText().toString().trim().isEmpty()) {

                    new LoadProductsBarcode(new ActionListner() {
                        @Override
                        public void onResult() {

                            addBarCodeProducts(AddInvoiceJewellery.this, false);
                        }
                    }).execute(searchProductsAutoText.getText().toString(), spinner_searchby.getSelectedItem().toString());
                } else
                    wsObj.displayMessage(searchProductsAutoText, "Invalid Barcode", 0);

                break;

            // Continue and Add Invoice both call placeOrder; they differ only in the
            // fromInstantOrder flag they leave set.
            case R.id.continue_shopping:

                AppProperty.fromNFC = false;
                AppProperty.fromInstantOrder = false;

                placeOrder();

                break;

            case R.id.btnAddProduct:

                try {

                    // The product sits at searchProductPos in productsnew; an empty map or stale
                    // index throws and lands in the catch, which shows "Please select Item to
                    // Add".
                    Product product = (Product) Constants.productsnew.values().toArray()[searchProductPos];

                    if (product == null)

                        wsObj.displayMessage(addInvoiceTableLayout, "Invalid Item", Toast.LENGTH_LONG);

                    else if (edtQty.getText().toString().isEmpty() && edtQty.getText().toString().equals("0")) {

                        YoYo.with(Techniques.Tada).duration(500).playOn(edtQty);

                    } else if(tvProdName.getText().equals("")) {

                        wsObj.displayMessage(addInvoiceTableLayout, "Please select Item to Add", Toast.LENGTH_LONG);

                    } else {
                        tvProdName.setText("");
                        tvProdCode.setText("");
                        // showDialog false adds straight from edtQty and the product's price,
                        // except for products with several size entries.
                        addItemToCart(this, false, product);
                    }

                } catch (Exception e) {

                    wsObj.displayMessage(addInvoiceTableLayout, "Please select Item to Add", Toast.LENGTH_LONG);
                    e.printStackTrace();
                }

                break;

            case R.id.btnAddInvoice:

                AppProperty.fromInstantOrder = true;
                AppProperty.fromNFC = false;

                placeOrder();

                break;

        }

    }

    /**
     * Saves the order and company text to preferences and clears QueryCartFragment.itemData and
     * AppProperty.nextaurantCartData. With rows it runs AddToCart, which goes to MainActivity when
     * done. Without rows it goes home after Back, or shakes the search box and shows "No items".
     */
    private void placeOrder() {

        SharedPreferences myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("ordername", autoOrder.getText().toString().trim());
        editor.putString("cmpname", autoComplete.getText().toString().trim());
        AppProperty.buyercompanyName = autoComplete.getText().toString().trim();
        editor.apply();

        QueryCartFragment.itemData.clear();
        AppProperty.nextaurantCartData.clear();

        if (addInvoiceDataArray.size() > 0) {

            AddToCart addToCart = new AddToCart();
            addToCart.execute();
        } else if(isBackPressed) {

            addInvoiceDataArray.clear();
            homeActivity();
        }else {
            YoYo.with(Techniques.Tada).duration(500).playOn(searchProductsAutoText);

            wsObj.displayMessage(invoiceDataSV, "No items", Toast.LENGTH_LONG);
        }
    }

    /**
     * Without camera permission the class is stored and a request made; onRequestPermissionsResult
     * starts it once granted. Both paths use request code 222.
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

    public void initSearchProducts() {

        searchProductsAutoText.setFocusable(true);

        // The dropdown position indexes productsnew.values() because loadData built searchData in
        // that order. The product goes into glitianiProducts so AddToCart can find it by id.
        searchProductsAutoText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                AppProperty.clickedFromSearch = true;

                DisplayDebugMessage.show("pos is:::" + position1);

                searchProductPos = position1;

                Product product = null;

                // A fresh pick discards any pending row edit, so the new product is not merged
                // into a tapped row.
                isFromClicked = false;

                mProduct = null;

                try {

                    product = (Product) Constants.productsnew.values().toArray()[searchProductPos];

                    Constants.glitianiProducts.put(product.getProductId(), product);

                    // Set before clearing the text, so the afterTextChanged that setText("")
                    // triggers does not start a new search.
                    AppProperty.clickedFromSearch = true;

                    searchProductsAutoText.setText("");
                    searchProductsAutoText.clearFocus();
                    Util.hideKeyboard(AddInvoiceJewellery.this);

                    if (product != null) {

                        tvProdName.setText(product.getName());
                        tvProdCode.setText(product.getItemCode());

                        selectedProductId = product.getProductId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    if (product == null) {

                        wsObj.displayMessage(addInvoiceTableLayout, "Invalid Item", Toast.LENGTH_LONG);

                    } else if (edtQty.getText().toString().isEmpty() && edtQty.getText().toString().equals("0")) {

                        YoYo.with(Techniques.Tada).duration(500).playOn(edtQty);

                    } else if(tvProdName.getText().equals("")) {

                        wsObj.displayMessage(addInvoiceTableLayout, "Please select Item to Add", Toast.LENGTH_LONG);

                    } else {

                        tvProdName.setText("");
                        tvProdCode.setText("");

                        // showDialog true opens the quantity dialog for single-entry products, or
                        // the multi-size selector otherwise.
                        addItemToCart(AddInvoiceJewellery.this, true, product);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        searchProductsAutoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // In text mode a touch resets clickedFromSearch so searching resumes, and reopens
                // the dropdown once the text is over two characters.
                if (!mBarCodeCheck.isChecked()) {

                    AppProperty.clickedFromSearch = false;

                    if (searchProductsAutoText != null && (searchProductsAutoText.getText().toString()
                            .length() > 2)) {
                        try {
                            AppProperty.clickedFromSearch = false;

                            searchProductsAutoText.showDropDown();
                            searchProductsAutoText.requestFocus();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                return false;
            }
        });

        searchProductsAutoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In barcode mode the scan button gives way to a clear button while there is text,
                // and the dropdown stays closed.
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

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // In text mode every edit clears the picked product. A search starts from the
                // third character, but not while a dropdown pick fills the text or just after a
                // pick.
                if (!mBarCodeCheck.isChecked()) {

                    String searchText = searchProductsAutoText.getText().toString();
                    String searchBy = spinner_searchby.getSelectedItem().toString();
                    tvProdName.setText("");
                    tvProdCode.setText("");

                    if (!searchProductsAutoText.isPerformingCompletion() && !AppProperty.clickedFromSearch
                            && searchProductsAutoText.getText().toString().length() > 2) {

                        try {
                            searchProductsAutoText.showDropDown();
                            searchProductsAutoText.requestFocus();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A cancelled AsyncTask skips onPostExecute, so only the newest search
                        // refreshes the dropdown.
                        searchProducts.cancel(true);

                        searchProducts = new LoadProductsBySearch();
                        searchProducts.execute(searchText, searchBy);
                    }

                }
            }
        });

    }

    /**
     * Rebuilds searchData from productsnew in values() order and pushes each change to the
     * adapter. Pipes are removed from sizes and colours, so "S|M|L" becomes "SML"; null values
     * stay null.
     */
    public void loadData() {

        searchData.clear();
        for (int i = 0; i < Constants.productsnew.size(); i++) {
            Product product = (Product) Constants.productsnew.values().toArray()[i];
            SearchBean searchBean = new SearchBean();
            String sizes = product.getAvlSizes();
            String colors = product.getAvlColors();

            if (sizes != null) {

                sizes = sizes.replaceAll("\\|", "");
            }

            if (colors != null) {

                colors = colors.replaceAll("\\|", "");
            }

            searchBean = new SearchBean();
            searchBean.setName(product.getName());
            searchBean.setCatName(product.getCategory());
            searchBean.setBrand(product.getBrand());
            searchBean.setImageUrl(product.getImageURL());
            searchBean.setStyles(product.getStyle());
            searchBean.setColor(colors != null ? colors.trim() : null);
            searchBean.setSize(sizes != null ? sizes.trim() : null);

            searchData.add(searchBean);

            searchAdapter.notifyDataSetChanged();

            if (!mBarCodeCheck.isChecked()) {

                searchProductsAutoText.requestFocus();
                searchProductsAutoText.showDropDown();
            }
        }
    }

    /**
     * Reads Constants.sparseProductsforInstaCart; returns null when the id is absent.
     */
    public Product getProductByProdId(int pid) {
        return Constants.sparseProductsforInstaCart.get(pid);
    }

    /**
     * Chooses the add path from the number of ProductData entries for selectedProductId. More than
     * one opens a quantity selector for sizes; otherwise showDialog picks the quantity dialog or a
     * direct add with edtQty.
     */
    public void addItemToCart(Activity activity, boolean showDialog, Product product) {

        // Barcode and NFC results are read from index 0, the same position addBarCodeProducts
        // uses.
        if (mBarCodeCheck.isChecked() || AppProperty.fromNFC) {

            searchProductPos = 0;
        }

        // A product with no price data gets one entry with zero prices, so it takes the
        // single-entry path below.
        if (Constants.productData.get(selectedProductId) == null) {

            ProductData productData = new ProductData();
            productData.setPrice1(0);
            productData.setPrice2(0);
            productData.setPrice3(0);
            productData.setPrice4(0);
            productData.setPrice5(0);
            productData.setPrice6(0);
            productData.setPrice7(0);

            ArrayList<ProductData> mProductDatas = new ArrayList<>();
            mProductDatas.add(productData);

            Constants.productData.put(selectedProductId, mProductDatas);
        }

        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).size() != 0
                && Constants.productData.get(selectedProductId).size() != 1) {

            Product product1 = (Product) Constants.productsnew.values().toArray()[searchProductPos];

            // replaceQty tells the selector that the product already has a cart entry.
            boolean replaceQty = false;
            if (AppProperty.orderedCart.get(selectedProductId) != null) {

                replaceQty = true;
            } else {
                replaceQty = false;
            }

            selectedSellerId = product1.getSeller();

            boolean isSet = false;

            // Sale type "1", "All" or "Set", in any case, marks the product as sold in sets; setOf
            // is the number of its price entries.
            if (product1.getSaleType().equalsIgnoreCase("1") || product1.getSaleType().equalsIgnoreCase("All") || product1.getSaleType().equalsIgnoreCase("Set")) {

                isSet = true;
            } else {

                isSet = false;
            }

            int setOf = 0;

            if (Constants.productData.get(selectedProductId) != null) {

                setOf = Constants.productData.get(selectedProductId).size();
            }

            // ClientConfig.customQtySelector chooses between the two selector dialogs.
            if (ClientConfig.customQtySelector) {

                CommonUtils.QuantitySelectorForShirts.newInstance(activity, "Alert", replaceQty, selectedProductId, null, 0, null, null, null, null, null, null, 1, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId);
            } else {

                CommonUtils.QuantitySelector.newInstance(activity, "Alert", replaceQty, selectedProductId, null, 0, null, null, null, null, null, null, 0, isSet, setOf, AppProperty.selDepartment, null, selectedSellerId,
                        new AddMultiSizeListner() {
                            @Override
                            public void addtoCart(Product product) {

                            }

                            @Override
                            public void cancelCart() {

                            }
                        });
            }

        } else {

            if (showDialog) {

                showQuantityDialog(activity, product);

            } else {

                // An empty priceToShow is sent as "0", which keeps the qty times price product in
                // addSingleProduct parseable.
                if (product.getPriceToShow().trim().isEmpty()) {

                    addSingleProduct(edtQty.getText().toString().trim(), "0", product.getGrossWeight(), product.getPieces(),
                            product.getStockType());
                } else {

                    addSingleProduct(edtQty.getText().toString().trim(), product.getPriceToShow(), product.getGrossWeight(), product.getPieces(),
                            product.getStockType());
                }
            }
        }
    }

    /**
     * qty is the net weight. Text that does not parse leaves the net weight at 0. A row being
     * edited (isFromClicked) updates that row's product instead of the searched one.
     */
    private void addSingleProduct(String qty, String price, double grossqty, double pieces, String stocktype) {

        // Rate stays "0" only when no first price entry exists; through addItemToCart an entry
        // always exists, so rate equals price.
        String rate = "0";

        if (Constants.productData.get(selectedProductId) != null && Constants.productData.get(selectedProductId).get(0) != null) {

            rate = price;
        }

        addInvoiceData = new InvoiceData();

        // Read even for row edits and then replaced by mProduct; the index must be valid either
        // way.
        Product product = (Product) Constants.productsnew.values().toArray()[searchProductPos];

        double netwieght = 0;

        try {

            netwieght = Double.parseDouble(qty);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Changes the Product object shared through Constants.productsnew, not a copy.
        product.setNetWeight(netwieght);

        product.setStockType(stocktype.toLowerCase());

        // A row opened for editing replaces the searched product
        if (isFromClicked) {

            if (mProduct != null) {
                mProduct.setQty(qty);

                mProduct.setPieces((int) pieces);

                mProduct.setPriceToShow(price);

                mProduct.setStockType(stocktype.toLowerCase());

                mProduct.setGrossWeight(grossqty);

                mProduct.setNetWeight(netwieght);

                product = mProduct;
            }
        }

        isFromClicked = false;

        slNo = 0;

        // A row with the same product id is removed first, so re-adding or editing replaces it;
        // flag true keeps the cart entry.
        int j = addInvoiceTableLayout.getChildCount();

        for (int i = 0; i < j; i++) {

            View view = addInvoiceTableLayout.getChildAt(i);

            if (view instanceof TableRow) {

                TableRow row = (TableRow) view;

                if (row.getTag().toString().equalsIgnoreCase(String.valueOf(product.getProductId()))) {

                    deleteItem(view, row.getTag().toString(), true);
                    break;
                }

            } else {

                slNo++;
            }
        }

        DisplayDebugMessage.show("pos of prod is:::" + searchProductPos);

        addInvoiceData.setProduct(product.getName());
        addInvoiceData.setProductUrl(product.getImageURL());
        addInvoiceData.setNetWeight(product.getNetWeight());
        // For pieces the quantity becomes the piece count. Net weight "2.5" at price "100" gives
        // "250.00"; 4.0 pieces at "100" gives qty "4.0" and "400.00".
        if (stocktype.equalsIgnoreCase(getString(R.string.pieces))) {
            qty = String.valueOf(pieces);
        }
        addInvoiceData.setQty(qty);
        addInvoiceData.setRate(rate);
        addInvoiceData.setItemcode(product.getItemCode());
        addInvoiceData.setMisc1("");
        addInvoiceData.setMisc2("");
        addInvoiceData.setNotes("");
        addInvoiceData.setGrossWeight(grossqty);
        addInvoiceData.setPieces((int) pieces);
        addInvoiceData.setNetWeight(product.getNetWeight());
        addInvoiceData.setStockType(stocktype.toLowerCase());
        addInvoiceData.setCategoryId(product.getCategoryId());
        addInvoiceData.setProduct_id(String.valueOf(product.getProductId()));
        // Both qty and price must parse as numbers here. addRow later reads this
        // two-decimal string back with Double.valueOf.
        addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", Double.valueOf(qty) * Double.valueOf(price))));
        addInvoiceData.setStyle(product.getStyle());

        // Added before addRow so the item count includes it.
        addInvoiceDataArray.add(addInvoiceData);

        wsObj.displayMessage(searchProductsAutoText, "Item Added", 0);

        addRow(false, addInvoiceData);
    }

    /**
     * Builds a quantity dialog prefilled from the product. Its fields are stored in activity
     * fields so setFormattedData can reach them, so only the latest dialog's fields are live. OK
     * validates and calls addSingleProduct.
     */
    private void showQuantityDialog(Activity activity, Product product) {

        final Dialog dialogSelection;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On Lollipop and later the dialog uses the Material light alert theme.
            dialogSelection = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else
        {

            dialogSelection = new Dialog(activity);
        }

        dialogSelection.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogSelection.setTitle("Enter Quantity");
        dialogSelection.setCancelable(true);

        dialogSelection.setContentView(R.layout.dialog_quantity_jewellery);

        edt_price = (EditText) dialogSelection.findViewById(R.id.price_edt);
        product_type = (CheckBox) dialogSelection.findViewById(R.id.product_type);
        editTextQuantity = (EditText) dialogSelection.findViewById(R.id.quantity_edt);
        edt_pieces = (EditText) dialogSelection.findViewById(R.id.pcs_edt);
        edt_grossweight = (EditText) dialogSelection.findViewById(R.id.gross_weight_edt);

        // A zero net weight shows as "0", which the focus listener then clears when the field
        // gains focus.
        if (product.getNetWeight() != 0) {

            editTextQuantity.setText(String.valueOf(product.getNetWeight()));
        }else {

            editTextQuantity.setText("0");
        }

        if (product.getPriceToShow() != null) {

            edt_price.setText(product.getPriceToShow());
        }

        edt_pieces.setText(String.valueOf((int) product.getPieces()));

        edt_pieces.setEnabled(true);

        edt_grossweight.setText(String.valueOf(product.getGrossWeight()));

        // The checkbox means "pieces": checked uses piece count as the quantity, unchecked uses
        // net weight.
        if (product.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

            product_type.setChecked(true);
        } else {

            product_type.setChecked(false);
        }

        product_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }

        });

        // Each focus change, gaining or losing, empties a blank, zero or negative value so a fresh
        // value can be typed.
        edt_pieces.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String pieces = edt_pieces.getText().toString().trim();

                if (pieces.isEmpty() || Double.parseDouble(pieces) <= 0) {

                    edt_pieces.setText("");
                }

            }
        });

        edt_grossweight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String gwt = edt_grossweight.getText().toString().trim();

                if (gwt.isEmpty() || Double.parseDouble(gwt) <= 0) {

                    edt_grossweight.setText("");
                }

                // Reformats price, quantity and gross weight after each focus change; pieces are
                // left as typed.
                setFormattedData();

            }
        });

        edt_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String price = edt_price.getText().toString().trim();

                if (price.isEmpty() || Double.parseDouble(price) <= 0) {

                    edt_price.setText("");
                }

                setFormattedData();

            }
        });

        editTextQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String qty = editTextQuantity.getText().toString().trim();

                if (qty.isEmpty() || Double.parseDouble(qty) <= 0) {

                    editTextQuantity.setText("");
                }

                setFormattedData();
            }
        });

        Button button_ok = (Button) dialogSelection.findViewById(R.id.ok_quantity_btn);
        FloatingActionButton fabPlus = (FloatingActionButton) dialogSelection.findViewById(R.id.float_plus);
        FloatingActionButton fabMinus = (FloatingActionButton) dialogSelection.findViewById(R.id.float_minus);
        TextView tv_itemcode = (TextView) dialogSelection.findViewById(R.id.tv_prodcode);
        TextView tv_itemName = (TextView) dialogSelection.findViewById(R.id.tv_prodname);

        ViewGroup viewGroup = (ViewGroup) dialogSelection.findViewById(R.id.parent);
        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        wsObj.setFont(viewGroup, mFont);

        if (product != null) {
            tv_itemcode.setText(product.getItemCode());
            tv_itemName.setText(product.getName());
        }

        final Dialog dialog = dialogSelection;

        // Blank gross weight or pieces become "0", so gross weight always fails unless positive,
        // while pieces are checked only when the pieces box is ticked.
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String qty = editTextQuantity.getText().toString().trim();

                String price = edt_price.getText().toString().trim();

                String gw = "0";

                String pcs = "0";

                if (edt_grossweight.getText().toString().trim().isEmpty()) {
                    gw = "0";
                } else {
                    gw = edt_grossweight.getText().toString().trim();
                }

                if (edt_pieces.getText().toString().trim().isEmpty()) {
                    pcs = "0";
                } else {
                    pcs = edt_pieces.getText().toString().trim();
                }

                String message = "";

                // The value validated depends on the selected stock type
                String quantityUnit;

                if (product_type.isChecked()) {

                    message = "Invalid pieces";

                    quantityUnit = pcs;
                } else {

                    message = "Invalid quantity";

                    quantityUnit = qty;
                }

                // Checks run in order price, gross weight, then pieces or net weight, and only the
                // first failure is shown.
                if (price.isEmpty() || Double.parseDouble(price) <= 0) {

                    wsObj.displayMessage(editTextQuantity, "Invalid price", 0);

                } else if (gw.isEmpty() || Double.parseDouble(gw) <= 0) {

                    wsObj.displayMessage(editTextQuantity, "Invalid gross weight", 0);

                } else if (quantityUnit.isEmpty() || Double.parseDouble(quantityUnit) <= 0) {

                    wsObj.displayMessage(editTextQuantity, message, 0);

                } else {

                    // The qty and price passed on are the strings read above, taken before this
                    // reformatting.
                    setFormattedData();

                    String stock_type = "";

                    if (!product_type.isChecked()) {

                        stock_type = getString(R.string.net_weight);

                    } else {
                        stock_type = getString(R.string.pieces);
                    }

                    // qty is the net weight text even for pieces; addSingleProduct switches the
                    // quantity to the piece count for that stock type.
                    addSingleProduct(qty, price, Double.parseDouble(gw), Double.parseDouble(pcs), stock_type);

                    dialog.dismiss();
                }
            }
        });

        // Steps by 1 and keeps decimals, so "2.5" becomes "3.5"; empty counts as 1 first.
        fabPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editTextQuantity.getText().toString().equals("")) {
                    editTextQuantity.setText("1");
                }

                double num = Double.parseDouble(editTextQuantity.getText().toString());
                if (++num > 0) {
                    editTextQuantity.setText(Util.formatNumber(String.valueOf(num)));
                }
            }
        });
        // Stops above zero: "0.5" would go to -0.5, which fails the check, so the text stays.
        fabMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editTextQuantity.getText().toString().equals("")) {
                    editTextQuantity.setText("1");
                }

                double num = Double.parseDouble(editTextQuantity.getText().toString());
                if (--num > 0) {
                    editTextQuantity.setText(Util.formatNumber(String.valueOf(num)));
                }
            }
        });

        dialogSelection.show();

    }

    /**
     * Runs the three numeric fields through Util.formatNumber; the pieces field is not touched.
     */
    private void setFormattedData() {

        edt_price.setText(Util.formatNumber(edt_price.getText().toString().trim()));

        editTextQuantity.setText(Util.formatNumber(editTextQuantity.getText().toString().trim()));

        edt_grossweight.setText(Util.formatNumber(edt_grossweight.getText().toString().trim()));
    }

    /**
     * Subtracts the first row with this product id from the totals and the list. When flag is
     * false and the product has a cart entry, it also deletes it from the database, orderedCart,
     * QueryCartFragment.itemData and nextaurantCartData. Flag true, used when replacing a row,
     * keeps the cart.
     */
    public void removeCartItem(int rowid, boolean flag) {

        for (int i = 0; i < addInvoiceDataArray.size(); i++) {

            InvoiceData invoiceData = addInvoiceDataArray.get(i);

            if (Integer.parseInt(invoiceData.getProduct_id()) == rowid) {

                // Price strings are written with Locale.US two-decimal formatting, so
                // Double.valueOf reads them back.
                totalPrice -= Double.valueOf(invoiceData.getPrice());
                totalQty = totalQty - invoiceData.getNetWeight();
                totalPieces = totalPieces - invoiceData.getPieces();
                totalGrossWeight = totalGrossWeight - invoiceData.getGrossWeight();

                tvTotalValue.setText(Util.formater.format(totalPrice));
                tvTotalQty.setText(Util.formater.format(totalQty));
                mTotalPieces.setText(String.valueOf((int) totalPieces));
                mTotalGw.setText(Util.formater.format(totalGrossWeight));
                addInvoiceDataArray.remove(i);
                tvTotalItem.setText(String.valueOf(addInvoiceDataArray.size()));


                break;
            }
        }

        boolean isCartItem = false;
        if (AppProperty.orderedCart.get(rowid) != null) {

            isCartItem = true;

        } else {
            isCartItem = false;
        }

        // Only swipe removals pass flag false; replacement calls from addSingleProduct, LoadOrder
        // and the addtoCart callback pass true.
        if (isCartItem && !flag) {

            try {

                dbHelper.deleteSingleItem(rowid + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppProperty.orderedCart.remove(rowid);

            for (int k = 0; k < QueryCartFragment.itemData.size(); k++) {

                if (QueryCartFragment.itemData.get(k).getItemId() == rowid) {

                    QueryCartFragment.itemData.remove(k);
                    break;
                }
            }

            for (int k = 0; k < AppProperty.nextaurantCartData.size(); k++) {

                if (AppProperty.nextaurantCartData.get(k).getItemId() == rowid) {

                    AppProperty.nextaurantCartData.remove(k);


                    // Stops after the first matching entry; nothing else follows in the method.
                    return;
                }
            }

        }

    }

    /**
     * Draws a row for every entry in addInvoiceDataArray. addRow adds to the totals each time, so
     * this expects an empty table and zero totals.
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
     * Inflates a row, fills its columns, wires tap-to-edit, image and swipe-to-delete handlers,
     * appends it, then adds its values to the running totals.
     */
    public void addRow(boolean flag, InvoiceData invoiceData) {

        row = (TableRow) LayoutInflater.from(context).inflate(R.layout.table_row_jewellery, addInvoiceTableLayout, false);

        imageViewProduct = (ImageView) row.findViewById(R.id.invoice_product_iv);

        imageLoader.displayImage(invoiceData.getProductUrl(), imageViewProduct, options);

        // The vehicle name column appears only for one merchant path; the image is hidden in both
        // branches.
        if (!ClientConfig.merchantPath.equalsIgnoreCase(("HARAAUTOSPARES"))) {

            ((TextView) row.findViewById(R.id.txtVehicleName)).setVisibility(View.GONE);
            imageViewProduct.setVisibility(View.GONE);
        } else {
            ((TextView) row.findViewById(R.id.txtVehicleName)).setVisibility(View.VISIBLE);
            imageViewProduct.setVisibility(View.GONE);
        }

        ((TextView) row.findViewById(R.id.txt_slno)).setText((addInvoiceTableLayout.getChildCount() + 1) + "");

        ((TextView) row.findViewById(R.id.txtVehicleName)).setText(invoiceData.getStyle());

        ((TextView) row.findViewById(R.id.txtQty)).setText(Util.formatNumber(String.valueOf(invoiceData.getNetWeight())));

        ((TextView) row.findViewById(R.id.txtProduct)).setText(invoiceData.getProduct());

        ((TextView) row.findViewById(R.id.txt_itemcode)).setText(invoiceData.getItemcode());

        ((TextView) row.findViewById(R.id.txtRate)).setText(Util.formatNumber(invoiceData.getRate()));

        ((TextView) row.findViewById(R.id.txtPrice)).setText(Util.formatNumber(invoiceData.getPrice()));

        ((TextView) row.findViewById(R.id.txtProductId)).setText(invoiceData.getProduct_id());

        ((TextView) row.findViewById(R.id.txt_gw)).setText(Util.formatNumber(String.valueOf(invoiceData.getGrossWeight())));

        ((TextView) row.findViewById(R.id.txtpcs)).setText(String.valueOf((int) invoiceData.getPieces()));

        ((TextView) row.findViewById(R.id.txtstockType)).setText(invoiceData.getStockType());

        if (!AppProperty.showPrice) {
            ((TextView) row.findViewById(R.id.txtRate)).setVisibility(View.GONE);

            ((TextView) row.findViewById(R.id.txtPrice)).setVisibility(View.GONE);
        } else {
            ((TextView) row.findViewById(R.id.txtRate)).setVisibility(View.VISIBLE);

            ((TextView) row.findViewById(R.id.txtPrice)).setVisibility(View.VISIBLE);
        }

        // Both tags hold the product id: the row tag is how deleteItem and the duplicate checks
        // find rows, and the image tag feeds the full-size view.
        imageViewProduct.setTag(invoiceData.getProduct_id());
        row.setTag(invoiceData.getProduct_id());

        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                TableRow selectedRow = (TableRow) view;

                // Values are read back by their column position in the row layout
                String proId = ((TextView) selectedRow.getChildAt(1)).getText().toString();

                String price = ((TextView) selectedRow.getChildAt(9)).getText().toString();

                String rate = ((TextView) selectedRow.getChildAt(8)).getText().toString();

                String qty = ((TextView) selectedRow.getChildAt(6)).getText().toString();

                String gw = ((TextView) selectedRow.getChildAt(5)).getText().toString();

                String pcs = ((TextView) selectedRow.getChildAt(7)).getText().toString();

                String stockType = ((TextView) selectedRow.getChildAt(11)).getText().toString();

                // The product must be in sparseProductsforInstaCart under this id.
                Product product = getProductByProdId(Integer.parseInt(proId));

                product.setStockType(stockType);

                selectedProductId = Integer.parseInt(proId);

                double totalAmount = 0;

                // For a non-zero rate it derives a per-unit price: price 250 over 2.5 net weight
                // gives 100, or price 300 over 3 pieces gives 100 for pieces stock.
                if (!rate.isEmpty() && !rate.equalsIgnoreCase("0") && !rate.equalsIgnoreCase("0.0")
                        && !rate.equalsIgnoreCase("0.00")) {

                    int pieces = 0;

                    try {

                        pieces = (int) Double.parseDouble(pcs);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (pieces > 0 && product.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

                        totalAmount = Double.parseDouble(price) / pieces;

                    } else {

                        if (!qty.isEmpty() && !qty.equalsIgnoreCase("0")) {

                            totalAmount = Double.parseDouble(price) / Double.parseDouble(qty);
                        }
                    }

                }

                if (!gw.trim().isEmpty()) {

                    product.setGrossWeight(Double.parseDouble(gw));
                }

                // The dialog prefills its price field from priceToShow, so the edit starts from
                // the row's rate.
                product.setPriceToShow(rate);

                if (!pcs.trim().isEmpty()) {

                    product.setPieces(Double.parseDouble(pcs));

                    if (product.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

                        if (product.getPieces() != 0.0) {
                            product.setQty(String.valueOf((int) product.getPieces()));
                        }
                    }
                }


                if (!gw.trim().isEmpty()) {

                    product.setGrossWeight(Double.parseDouble(gw));
                    product.setNetWeight(Double.parseDouble(qty));
                }

                // With mProduct set and isFromClicked true, addSingleProduct writes the new values
                // into this product, and the old row is replaced because it has the same id.
                mProduct = product;

                isFromClicked = true;

                ArrayList<ProductData> mProductDatas = Constants.productData.get(product.getProductId());

                try {
                    // showDialog true reopens the quantity dialog, or the multi-size selector for
                    // products with several price entries.
                    addItemToCart(AddInvoiceJewellery.this, true, product);

                } catch (Exception e) {
                    wsObj.displayMessage(addInvoiceTableLayout, "Row error", Toast.LENGTH_LONG);
                }

            }
        });

        // Opens the product's image full size, looked up by the id in the image tag.
        imageViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String proId = view.getTag().toString();

                Product product = getProductByProdId(Integer.parseInt(proId));

                Intent displayImageIntent = new Intent(AddInvoiceJewellery.this, ImageFullSize.class);

                displayImageIntent.putExtra("PRODUCTIMAGERESULT", product.getImageURL());

                startActivityForResult(displayImageIntent, 221);

            }
        });

        // Swiping a row away always succeeds and passes the product id as token; flag false also
        // removes the product from the cart.
        row.setOnTouchListener(new SwipeDismissTouchListener
                (
                        row,
                        invoiceData.getProduct_id(),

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

        // New rows go at the bottom and the scroll view follows them.
        addInvoiceTableLayout.addView(row);
        addInvoiceTableLayout.requestLayout();
        invoiceDataSV.fullScroll(ScrollView.FOCUS_DOWN);

        // Totals grow by the row's price, net weight, pieces and gross weight; the item count
        // comes from the list size.
        totalPrice += Double.valueOf(invoiceData.getPrice());

        double qty = Double.parseDouble(invoiceData.getQty());

        if (invoiceData.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

            if (invoiceData.getPieces() != 0.0) {
                qty = invoiceData.getPieces();
            }
        }

        totalQty = totalQty + invoiceData.getNetWeight();

        tvTotalValue.setText(Util.formater.format(totalPrice));

        tvTotalQty.setText(Util.formater.format(totalQty));

        tvTotalItem.setText(String.valueOf(addInvoiceDataArray.size()));

        // The running pieces total is cut to an int before each addition, and shown as an int.
        totalPieces = (int) totalPieces + invoiceData.getPieces();

        totalGrossWeight = totalGrossWeight + invoiceData.getGrossWeight();

        mTotalPieces.setText(String.valueOf((int) totalPieces));

        mTotalGw.setText(Util.formater.format(totalGrossWeight));

    }

    /**
     * Updates the list, totals and, when flag is false, the cart through removeCartItem, then
     * removes the row view.
     */
    public void deleteItem(View view, String token, boolean flag) {

        removeCartItem(Integer.parseInt(token), flag);

        addInvoiceTableLayout.removeView(view);

        addInvoiceTableLayout.requestLayout();

        invoiceDataSV.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Takes the first entry in productsnew as the result of a barcode, NFC or pid lookup,
     * registers it in glitianiProducts and sends it to addItemToCart. Shows "No Items Found" when
     * the map is empty and a connection message when AppProperty.socketException is set.
     */
    public void addBarCodeProducts(Activity activity, boolean showDialog) {

        // Only when called with a ScannerActivity is the quantity area hidden first.
        if (activity instanceof ScannerActivity) {

            mQuantityLayout.setVisibility(View.GONE);
        }

        try {

            if (!AppProperty.socketException) {


                if (Constants.productsnew.size() > 0) {
                    Collections.reverse(Constants.searchProductsCategoryList);
                    try {

                        try {

                            Product product = (Product) Constants.productsnew.values().toArray()[0];
                            selectedProductId = product.getProductId();
                            Constants.glitianiProducts.put(product.getProductId(), product);

                            if (product == null)

                                wsObj.displayMessage(searchProductsAutoText, "Invalid Item", Toast.LENGTH_LONG);

                            else if (edtQty.getText().toString().isEmpty() && edtQty.getText().toString().equals("0")) {

                                YoYo.with(Techniques.Tada).duration(500).playOn(edtQty);

                            } else {

                                // The name and code are filled and then cleared right away, so
                                // tvProdName is never empty at the check below.
                                tvProdName.setText(product.getName());

                                tvProdCode.setText(product.getItemCode());


                                selectedProductId = product.getProductId();

                                if (tvProdName.getText().equals("")) {

                                    wsObj.displayMessage(searchProductsAutoText, "Please select Item to Add", Toast.LENGTH_LONG);

                                } else {
                                    tvProdName.setText("");
                                    tvProdCode.setText("");

                                    addItemToCart(activity, showDialog, product);

                                }
                            }

                        } catch (Exception e) {

                            wsObj.displayMessage(searchProductsAutoText, "Please select Item to Add", Toast.LENGTH_LONG);
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    wsObj.displayMessage(searchProductsAutoText, "No Items Found", 2);
                }

            } else {

                wsObj.displayMessage(searchProductsAutoText, MessageList.msgErrorinConn, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // mClss is null when no launch waited on the permission, and then nothing
                    // starts.
                    if (mClss != null) {
                        Intent intent = new Intent(this, mClss);
                        startActivityForResult(intent, 222);
                    }
                } else

                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning null means nothing is offered when another device asks for an NDEF push.
     */
    @Override
    public NdefMessage createNdefMessage(NfcEvent nfcEvent) {
        return null;
    }

    @Override
    public void onNdefPushComplete(NfcEvent nfcEvent) {

    }

    /**
     * Handles only ACTION_NDEF_DISCOVERED. The action is cleared first because onResume passes
     * getIntent() here on every resume, so the same tag is not handled twice. Only the first NDEF
     * message is read.
     */
    private void handleNfcIntent(Intent NfcIntent) {

        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(NfcIntent.getAction())) {

            NfcIntent.setAction("");

            Parcelable[] receivedArray =
                    NfcIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            AppProperty.fromNFC = true;

            if (receivedArray != null) {
                messagesReceivedArray.clear();
                NdefMessage receivedMessage = (NdefMessage) receivedArray[0];
                NdefRecord[] attachedRecords = receivedMessage.getRecords();

                for (NdefRecord record : attachedRecords) {
                    // Payload bytes become a String with the platform default charset; a record
                    // equal to the package name is skipped.
                    String string = new String(record.getPayload());
                    //Make sure we don't pass along our AAR (Android Application Record)
                    if (string.equals(getPackageName())) {
                        continue;
                    }
                    messagesReceivedArray.add(string);
                }
                Toast.makeText(this, "NFC Detected", Toast.LENGTH_LONG).show();

                for (String message : messagesReceivedArray) {

                    try {
                        // Removes every copy of the text before the last "en", so "xxenABC"
                        // becomes "enABC". Without "en" the substring call throws and the message
                        // is kept as it is.
                        message = message.replace(message.substring(0, message.lastIndexOf("en")), "");

                    } catch (Exception e) {

                    }
                    try {
                        // The stripped payload is decoded with CryptUtil.decode and parsed as
                        // JSON; only pid is used.
                        String decrypedMessage = CryptUtil.decode(message);
                        NFCDataBean nfcDataBean = new Gson().fromJson(decrypedMessage, NFCDataBean.class);

                        // A buyer whose status is not "Active" has the pid stored in
                        // AppProperty.NFCData and restarts at SplashScreen. An active buyer loads
                        // the product and adds it with the dialog.
                        if (!AppProperty.buyerstatus.equalsIgnoreCase("Active")) {

                            AppProperty.NFCData = nfcDataBean.getPid();
                            Intent intent = new Intent(this, SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            new LoadProductsById(new ActionListner() {
                                @Override
                                public void onResult() {

                                    addBarCodeProducts(AddInvoiceJewellery.this, true);
                                }
                            })
                                    .execute(String.valueOf(nfcDataBean.getPid()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {
                Toast.makeText(this, "Received Blank Parcel", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Android does not replace getIntent() with the new intent here, so a tag arriving now is
        // handled from this argument.
        if (wsObj.isInternetOn()) {
            handleNfcIntent(intent);
        } else {
            AppProperty.logout = true;
            Intent intent_login = new Intent(this, Login.class);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent_login);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume handles the launch intent again; the cleared action stops a tag from being
        // added twice. With no connection it sets logout and opens Login on a new task.
        if (wsObj.isInternetOn()) {
            handleNfcIntent(getIntent());
        } else {
            AppProperty.logout = true;
            Intent intent_login = new Intent(this, Login.class);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent_login);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Back takes the Continue path, but with no rows placeOrder goes home instead of warning.
        isBackPressed = true;

        mBtnContinue.performClick();
    }

    @Override
    protected void onDestroy() {
        // Static hooks are cleared only when they still point at this instance, so a newer
        // activity's hooks stay in place.
        if (mAddInvoice == this)
            mAddInvoice = null;
        if (CommonUtils.addTOCartInterface == mAddToCartInterface)
            CommonUtils.addTOCartInterface = null;
        super.onDestroy();
    }

    /**
     * Clears both order-mode flags, then returns to MainActivity on top of a cleared stack with a
     * fade.
     */
    private void homeActivity() {

        AppProperty.fromNFC = false;

        AppProperty.fromInstantOrder = false;

        Intent home_Intent = new Intent(this, MainActivity.class);
        home_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home_Intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Gson fills these fields by name from the decoded NFC payload; only pid is read.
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
     * Fetches products for the given ids through getAllProductsByIds on a background thread, then
     * calls the listener on the UI thread. The listener runs even when the fetch throws;
     * addBarCodeProducts then reports an empty result or a connection error.
     */
    public class LoadProductsById extends AsyncTask<String, Void, Void> {

        private WebServices wsObj = new WebServices();
        private ActionListner mActionListner;

        public LoadProductsById(ActionListner actionListner) {

            AppProperty.currentCounter = 0;
            this.mActionListner = actionListner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is tinted red and shown while the request runs.
            searchIndicator.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
            searchIndicator.setVisibility(View.VISIBLE);
            searchIndicator.setProgress(1);
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                wsObj.getAllProductsByIds(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            searchIndicator.setVisibility(View.GONE);
            mActionListner.onResult();
            super.onPostExecute(aVoid);
        }
    }

    // Rebuilds the invoice rows from the items already in the cart
    public class LoadOrder extends AsyncTask<String, String, Product>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the rebuild, so glitianiProducts holds only the
            // products re-registered by the rows below.
            Constants.glitianiProducts.clear();

        }

        @Override
        protected Product doInBackground(String... strings) {

            // The list is cleared on the background thread; every row is then built inside
            // runOnUiThread, because table views and totals can only change on the UI thread.
            addInvoiceDataArray.clear();
            for (int a = 0; a < AppProperty.orderedCart.size(); a++) {

                AppProperty.currentCounter = 0;

                final int i = a;
                int pid = AppProperty.orderedCart.keyAt(a);

                Product product;

                // With sortSimilarProducts the product comes from all_productsnew, otherwise from
                // productsnew; the runnable uses the same choice.
                if (ClientConfig.sortSimilarProducts) {

                    product = Constants.all_productsnew.get(pid);
                } else {

                    product = Constants.productsnew.get(pid);
                }

                // A product missing locally is fetched right here on this background thread and
                // looked up again; it is skipped if still missing.
                if (product == null) {
                    wsObj.getAllProductsByIds(String.valueOf(pid));

                    if (ClientConfig.sortSimilarProducts) {

                        product = Constants.all_productsnew.get(pid);
                    } else {

                        product = Constants.productsnew.get(pid);
                    }
                }

                if (product == null || product == null) {

                    continue;
                } else {

                    // The runnable reads the key again by the captured index i, then finds the
                    // product and its OrderedCart.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String rate = "Multi";

                            int pid = AppProperty.orderedCart.keyAt(i);

                            OrderedCart orderedCart = AppProperty.orderedCart.get(pid);

                            Product product;

                            if (ClientConfig.sortSimilarProducts) {

                                product = Constants.all_productsnew.get(pid);
                            } else {

                                product = Constants.productsnew.get(pid);
                            }

                            selectedProductId = product.getProductId();

                            // Any row for this product is removed first, keeping its cart entry,
                            // so the rebuilt row replaces it.
                            int j = addInvoiceTableLayout.getChildCount();

                            for (int k = 0; k < j; k++) {
                                View view = addInvoiceTableLayout.getChildAt(k);
                                if (view instanceof TableRow) {
                                    TableRow row = (TableRow) view;
                                    if (row.getTag().toString().equalsIgnoreCase(String.valueOf(pid))) {
                                        deleteItem(view, row.getTag().toString(), true);
                                        break;
                                    }
                                }
                            }

                            int qty = 0;

                            double price = 0;

                            double grossqty = 0;

                            double netweight = 0;

                            double pieces = 0;

                            double totalAmount = 0;

                            try {

                                // Rate becomes the sum of numeric line prices, so lines at 100 and
                                // 120 give "220.0"; the amount uses pieces for pieces lines, else
                                // net weight, so 100 at net 2.5 gives 250. The stock type ends as
                                // the last line's.
                                for (Cart cart : orderedCart.getCarts()) {

                                    product.setStockType(cart.getStockType());

                                    if (!cart.getCartPrice1().toLowerCase().contains("multi")) {

                                        price = price + Double.parseDouble(cart.getCartPrice1());
                                    }

                                    rate = String.valueOf(price);

                                    qty = (int) (qty + Double.parseDouble(cart.getCartQty()));

                                    netweight = netweight + cart.getNetWeight();

                                    pieces = pieces + cart.getPieces();

                                    grossqty = grossqty + cart.getGrossWeight();

                                    if (!cart.getCartPrice1().trim().isEmpty()) {

                                        double qty1 = Double.parseDouble(cart.getCartQty());

                                        if (cart.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

                                            qty1 = cart.getPieces();

                                        } else {
                                            qty1 = cart.getNetWeight();
                                        }

                                        totalAmount = totalAmount + (Double.parseDouble(cart.getCartPrice1()) * qty1);
                                    }
                                }

                                // Registered so AddToCart can find this product when the order is
                                // placed.
                                Constants.glitianiProducts.put(product.getProductId(), product);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Products with more than one price entry always show "Multi" as the
                            // rate.
                            if (Constants.productData.get(product.getProductId()) != null && Constants.productData.get(product.getProductId()).size() > 1) {
                                rate = "Multi";
                            }

                            InvoiceData addInvoiceData = new InvoiceData();
                            addInvoiceData.setProduct(product.getName());
                            addInvoiceData.setProduct_id(String.valueOf(product.getProductId()));
                            addInvoiceData.setQty(String.valueOf(qty));
                            addInvoiceData.setProductUrl(product.getImageURL());
                            addInvoiceData.setRate(rate);
                            addInvoiceData.setItemcode(product.getItemCode());
                            addInvoiceData.setMisc1("");
                            addInvoiceData.setMisc2("");
                            addInvoiceData.setNotes("");
                            addInvoiceData.setGrossWeight(grossqty);

                            try {
                                Double.parseDouble(addInvoiceData.getQty());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            addInvoiceData.setNetWeight(netweight);
                            addInvoiceData.setPieces((int) pieces);
                            addInvoiceData.setStockType(product.getStockType().toLowerCase());
                            addInvoiceData.setCategoryId(product.getCategoryId());
                            addInvoiceData.setPrice(String.valueOf(String.format(Locale.US, "%.2f", totalAmount)));

                            addInvoiceData.setStyle(product.getStyle());

                            addInvoiceDataArray.add(addInvoiceData);
                            addRow(true, addInvoiceData);
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Product product) {

        }
    }

    /**
     * Runs a product search on a background thread and, on the UI thread, reloads the dropdown
     * from Constants.productsnew. When clickedFromSearch is set no request is made, so a pick does
     * not trigger another search.
     */
    public class LoadProductsBySearch extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchIndicator.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
            searchIndicator.setVisibility(View.VISIBLE);
            searchIndicator.setProgress(1);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Reset before each search, as LoadProductsById also does before its request.
            AppProperty.currentCounter = 0;

            try {

                if (!AppProperty.clickedFromSearch) {


                    wsObj.getAllProductsBySearch("cw", strings[0], strings[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                searchIndicator.setVisibility(View.GONE);

                // In offline login status any socketException flag is cleared, so results already
                // held in productsnew are still shown.
                if (AppProperty.loginStatus.equalsIgnoreCase("offline")) {
                    AppProperty.socketException = false;
                }

                if (!AppProperty.socketException) {


                    if (Constants.productsnew.size() > 0) {
                        Collections.reverse(Constants.searchProductsCategoryList);
                        try {

                            searchData.clear();
                            loadData();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // "No Items Found" is not shown while a dropdown pick is filling the text.
                        if (!searchProductsAutoText.isPerformingCompletion())
                            wsObj.displayMessage(searchProductsAutoText, "No Items Found", 2);
                    }
                } else
                    wsObj.displayMessage(searchProductsAutoText, MessageList.msgErrorinConn, 1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets the customer adapter to suggest from two characters. The saved buyer text is kept only
     * if one customer's name and company both appear in it; otherwise the text ends empty. For
     * name N and company C, saved text "N-C" is kept.
     */
    public void loadCustomerData(final ArrayList<Customer> custList) {
        final JewelleryCustomerAdapter cusAdapter = new JewelleryCustomerAdapter(this, R.layout.customer_list_search_row, custList);
        autoComplete.setAdapter(cusAdapter);
        autoComplete.setThreshold(2);
        if (!AppProperty.buyercompanyName.isEmpty()) {
            for (int j = 0; j < custList.size(); j++) {

                if (AppProperty.buyercompanyName.trim().contains(custList.get(j).getCustName())
                        && AppProperty.buyercompanyName.trim().contains(custList.get(j).getCustCompanyName())) {

                    autoComplete.setText(AppProperty.buyercompanyName);

                    break;
                } else {

                    autoComplete.setText("");
                }

            }

        }
    }

    /**
     * Loads customers in the background for the company dropdown. It shares the activity's
     * progress dialog with LoadOrders: whichever starts first shows it, and the first to finish
     * dismisses it.
     */
    public class loadCustomers extends AsyncTask<Void, Void, ArrayList<Customer>> {

        public ProgressDialog progressDialog;
        ArrayList<Customer> customerList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!isProgressShowing())
                showProgressDialog();
        }

        @Override
        protected ArrayList<Customer> doInBackground(Void... params) {

            try {

                customerList = wsObj.getAllCustomersJewellery();

            } catch (Exception e) {
                e.printStackTrace();
            }


            return customerList;

        }

        @Override
        protected void onPostExecute(ArrayList<Customer> custList) {
            super.onPostExecute(custList);
            dissmissProgressDialog();


            try {
                // A connection error, no customers and success each give a different result; only
                // success fills the dropdown.
                if (!AppProperty.socketException) {
                    if (custList != null && custList.size() > 0) {

                        try {


                            loadCustomerData(custList);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (AppProperty.socketException) {
                        Toast.makeText(MainActivity.activity, "Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.activity, "No customers available", Toast.LENGTH_SHORT).show();

                    }
                } else
                    Toast.makeText(MainActivity.activity, "Internet connection Not Available, Please Try Again Later", Toast.LENGTH_SHORT).show();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads quote requests of the given type for the given buyer id. On failure, or with none, it
     * sets an empty adapter and shows "No orders"; with socketException set it leaves the dropdown
     * untouched.
     */
    public class LoadOrders extends AsyncTask<String, Void, ArrayList<QuoteRequest>> {

        @Override
        protected void onPreExecute() {

            if (!isProgressShowing())
                showProgressDialog();

            super.onPreExecute();
        }

        @Override
        protected ArrayList<QuoteRequest> doInBackground(String... strings) {

            // The buyer id arrives as a string and must parse as an int.
            return wsObj.getQuoteRequests(strings[0], Integer.parseInt(strings[1]));
        }

        @Override
        protected void onPostExecute(final ArrayList<QuoteRequest> pendingQuoteRequests) {
            super.onPostExecute(pendingQuoteRequests);
            dissmissProgressDialog();
            try {
                if (!AppProperty.socketException) {

                    if (pendingQuoteRequests != null && pendingQuoteRequests.size() > 0) {

                        loadOrderData(pendingQuoteRequests);

                    } else {

                        loadOrderData(new ArrayList<QuoteRequest>());

                        wsObj.displayMessage(autoComplete, "No orders", Toast.LENGTH_SHORT);

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Order suggestions appear from two typed characters; items are QuoteRequest objects read back
     * in autoOrder's click listener.
     */
    public void loadOrderData(final ArrayList<QuoteRequest> orderList) {
        final JewelleryOrderAdapter orderAdapter = new JewelleryOrderAdapter(this, R.layout.order_list_search_row, orderList);
        autoOrder.setAdapter(orderAdapter);
        autoOrder.setThreshold(2);
    }

    /**
     * Returns the index in AppProperty.custUserId whose id matches, or 0 when none does, which
     * cannot be told apart from a match at index 0. It loops over custName's size, so both lists
     * must be the same length.
     */
    private int getCustomerPosition(int custId) {

        int position = 0;

        for (int i = 0; i < AppProperty.custName.size(); i++) {

            if (custId == Integer.parseInt(AppProperty.custUserId.get(i))) {

                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Replaces the shared dialog field with a new non-cancelable spinner dialog; isProgressShowing
     * is how callers avoid stacking two.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    public void dissmissProgressDialog() {

        if (progressDialog != null) {

            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {

        if (progressDialog != null) {
            return progressDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Writes each invoice row back onto its Product and adds it to the cart with
     * CommonUtils.addDirectNoProgress in the background, then stores the totals in AppProperty and
     * goes to MainActivity.
     */
    private class AddToCart extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {

            // productsToDisplay is rebuilt from scratch with one product per row.
            Constants.productsToDisplay.clear();

            // Copies glitianiProducts to a temporary array, clears it and puts every pair back,
            // leaving the same ids and products.
            SparseArray<Product> tempGlitianiProducts = new SparseArray<Product>();

            for (int m = 0; m < Constants.glitianiProducts.size(); m++) {

                int productId = Constants.glitianiProducts.keyAt(m);

                Product product = Constants.glitianiProducts.valueAt(m);

                tempGlitianiProducts.put(productId, product);
            }

            Constants.glitianiProducts.clear();

            for (int i = 0; i < tempGlitianiProducts.size(); i++) {

                int productId = tempGlitianiProducts.keyAt(i);

                Product product = tempGlitianiProducts.valueAt(i);

                Constants.glitianiProducts.put(productId, product);
            }

            for (int i = 0; i < addInvoiceDataArray.size(); i++) {

                InvoiceData invoiceData = addInvoiceDataArray.get(i);

                // AddToCart finds products in glitianiProducts by id. Items picked from search, added
                // by barcode, NFC or pid, or rebuilt by LoadOrder are put there.
                Product product = Constants.glitianiProducts.get(Integer.parseInt(invoiceData.getProduct_id()));

                Constants.productsToDisplay.indexOf(product);

                try {

                    // For pieces stock the quantity is overwritten below with the piece count.
                    if (invoiceData.getQty() != null) {

                        product.setQty(invoiceData.getQty());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    product.setGrossWeight(invoiceData.getGrossWeight());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                product.setStockType(invoiceData.getStockType().toLowerCase());

                if (invoiceData.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

                    product.setQty(String.valueOf(invoiceData.getPieces()));
                }

                product.setNetWeight(product.getNetWeight());

                product.setPriceToShow(invoiceData.getRate());

                // The updated product replaces the productsnew entry under its own id.
                Constants.productsnew.put(product.getProductId(), product);

                Constants.productsToDisplay.add(product);

                try {

                    // Only single-price products get price1 set from the row's rate; a "Multi"
                    // rate does not parse and lands in the catch.
                    if (Constants.productData.get(product.getProductId()) != null && (Constants.productData.get(product.getProductId()).size() == 0 || Constants.productData.get(product.getProductId()).size() == 1)) {

                        Constants.productData.get(product.getProductId()).get(0).setPrice1(Double.parseDouble(product.getPriceToShow()));

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                boolean isCartItem = false;
                if (AppProperty.orderedCart.get(Integer.parseInt(invoiceData.getProduct_id())) != null) {

                    isCartItem = true;

                } else {
                    isCartItem = false;
                }

                // Any existing cart entry is removed first and isCartItem reset, so
                // addDirectNoProgress always gets false and adds a fresh entry.
                if (isCartItem) {

                    isCartItem = false;

                    AppProperty.orderedCart.remove(Integer.parseInt(invoiceData.getProduct_id()));
                }

                double qty = Double.parseDouble(invoiceData.getQty());

                double gross_qty = invoiceData.getGrossWeight();

                // The piece count is used as quantity for pieces stock when non-zero; otherwise
                // the row quantity is used.
                if (invoiceData.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {

                    if (invoiceData.getPieces() != 0.0) {
                        qty = invoiceData.getPieces();
                    }
                }

                // The cart quantity is truncated to an int, so 2.7 becomes 2; net weight and gross
                // weight are passed separately as doubles.
                int lqty = (int) qty;

                CommonUtils.addDirectNoProgress(lqty, Integer.parseInt(invoiceData.getProduct_id()), null, AddInvoiceJewellery.this, null, null, null, isCartItem, 0, false, 1, AppProperty.selDepartment, null, Integer.parseInt(invoiceData.getProduct_id()), invoiceData.getNetWeight(), gross_qty, product.getPriceToShow(), "0", "%", invoiceData.getPieces(), invoiceData.getStockType(), invoiceData.getFoodType());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows a non-cancelable "Adding to Cart" dialog unless one is already showing.
            if (progressDialog == null || !progressDialog.isShowing()) {

                progressDialog = new ProgressDialog(context, 0);
                progressDialog.setTitle("Adding to Cart");
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The rows are cleared once added, so the next invoice starts empty.
            addInvoiceDataArray.clear();

            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

            // Totals are read back from the footer text views; these parses need Util.formater to
            // produce plain numbers.
            tvTotalQty.setText(Util.formater.format(totalQty));

            AppProperty.total_count = tvTotalQty.getText().toString().trim();

            AppProperty.total_amount_jewellery = tvTotalValue.getText().toString().trim();

            AppProperty.total_pieces_jewellery = String.valueOf(Integer.parseInt(mTotalPieces.getText().toString().trim()));

            AppProperty.total_gross_jewellery = Util.formater.format(Double.parseDouble(mTotalGw.getText().toString().trim()));

            AppProperty.total_netweight_jewellery = Util.formater.format(Double.parseDouble(tvTotalQty.getText().toString().trim()));

            // Goes to MainActivity on top of a cleared stack with a fade and finishes this
            // activity.
            Intent home_Intent = new Intent(AddInvoiceJewellery.this, MainActivity.class);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home_Intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        }
    }
}
