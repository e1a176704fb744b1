package com.pellaro.digitalcatalogue.fragment;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.pellaro.async.GetStoreList;
import com.pellaro.async.LocationList;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CommonUtils;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order details screen. It registers itself as the click listener for its buttons, and its
 * location and client callbacks serve the GoogleApiClient built in init.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {

    /**
     * Calendar and date fields are static. They are shared with the date dialog and read by the
     * time-slot adapter.
     */
    public static Calendar cal;
    public static int currMonth, currYear, currday, day, hourOfDay, month, year;
    public static AutoCompleteTextView etCountry, etState;
    public static EditText selDate;
    static Spinner spSelectFloor, spTimeSlot, spdeliverytype, sppaymentmode;

    /**
     * One WebServices instance is shared by every instance of this fragment.
     */
    private static WebServices wsObj = new WebServices();

    TextInputLayout TILetAddress, TILetCountry, TILetPincode, TILetState, TILetTin, TILetVoucherNo, TILetcity, TILetcmpname, TILetcomment, TILetlGst, TILetlandmark, TILetmailID, TILetmobile, TILetname, TILetorderName, TILetpan;
    LinearLayout additional_amount_lyt, addressLyt;
    Button applyPromo;
    CustomAutoCompleteTextView autoComplete;
    BadgeView badgeCart;
    LinearLayout cityLyt;
    Button clearPromo;
    LinearLayout clearPromoLyt, commentLyt, compNameLyt, costing_Layout, countryLyt, courierAmountLyt, courierLyt, deliveryChargesLyt, deliveryDateTimeLyt, deliveryTimeSlotLyt, delivery_amount_lyt, emailLyt;
    EditText etAddress, etCourierDetails, etGst, etOrderName, etPincode, etPreferedTransport, etSilverRate, etTin, etVoucherNo, etcity, etcmpname, etcomment, etlandmark, etmailID, etmobile;
    AutoCompleteTextView etname;
    EditText etpan;
    CustomAutoCompleteTextView etpromoCode;
    LinearLayout floorlyt;
    private FrameLayout frame_next;
    String gst;
    LinearLayout gstLyt;
    CheckBox haveLift;
    LinearLayout landmarkLyt;
    TextView liftwarningtext;
    Button loadCourierBtn;
    private FloatingActionButton mAddCustomer;
    TextView mAvailablePointsTv;
    private Button mBillBtn;
    private MaterialRippleLayout mBillMaterial;
    private BluetoothAdapter mBluetoothAdapter;
    private ArrayList<Integer> mCategoryIdList;
    private ArrayList<Courier> mCourierList;
    TextView mCourier_amountTv;
    private ArrayList<String> mCustomerNameList;
    private ViewGroup mDesabledLyt;
    private CheckBox mEnableEditCb;
    LinearLayout mFreightLyt;
    TextView mFrieghtTitleTv, mFrieghtTv;
    public GoogleApiClient mGoogleApiClient;
    LinearLayout mInsuranceLyt;
    TextView mInsuranceTitleTv, mInsuranceTv;
    LinearLayout mLayoutAmountData;
    private Button mLoginBtn;
    LinearLayout mPackingLyt;
    TextView mPackingTitleTv, mPackingTv, mPaymentAmountTv;
    private ArrayList<Integer> mPdIdList;
    private Button mPlaceOrderBtn;
    private LinearLayout mPlaceOrderLyt;
    LinearLayout mPointsLyt;
    private Button mPrintBtn;
    private LinearLayout mPrinterLayout;
    private ArrayList<Integer> mProductIdList, mQtyList;
    TextView mRemeemablePointsTitle, mRemeemablePointsTv;
    private Button mSaveBtn;
    private MaterialRippleLayout mSaveOrderMaterial;
    public Button mSelectAddressBtn;
    public MaterialRippleLayout mSelectAddressLyt;
    private LinearLayout mSelectedAddressLyt;
    private TextView mSelectedShippingAdreess;
    private Button mSignUpBtn;
    private LinearLayout mSignUpLayout;
    LinearLayout mStoreDetailsLyt;
    TextView mStoreDetailsTv;
    ImageButton mSubmit;
    TextView mTVDeliveryCharge, mTVTotalAmount, mTVTotalCount;
    private LinearLayout mTotalLayout, mTotalRestorentLayout;
    private CheckBox mUserPointsCb;
    TextView mVolumetric_weightTv;
    LinearLayout mobileLyt;
    View view;

    /**
     * Finds the views of the order details screen and sets up their visibility, listeners and data.
     */
    private void init() {
        // The currency symbol is chosen by a case-insensitive match. Any code other than INR or
        // code_hash falls back to the USD string.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
            mCurrency = getString(R.string.Rs);
        else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash)))
            mCurrency = getString(R.string.code_sign);
        else mCurrency = getString(R.string.USD);
        createLocationRequest();
        mBluetoothAdapter = UILApplication.getBlueTooth();
        permissionList = new ArrayList<>();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mCustomerNameList = new ArrayList<>();
        mCategoryIdList = new ArrayList<>();
        mProductIdList = new ArrayList<>();
        mPdIdList = new ArrayList<>();
        mQtyList = new ArrayList<>();
        // Screenshots are blocked by marking the whole activity window secure. A failure is only
        // logged, and the screen still opens.
        if (!AppProperty.screenShotAllowed)
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        ((MainActivity) getActivity()).sendScreenName(mScreenName);
        try {
            showCalender = (FloatingActionButton) view.findViewById(R.id.showCalender);
            // day and currday both start as today. The time-slot rules compare them, and the slot
            // limits apply only while they are equal.
            cal = Calendar.getInstance();
            currday = cal.get(Calendar.DATE);
            day = cal.get(Calendar.DATE);
            month = cal.get(Calendar.MONTH);
            currMonth = cal.get(Calendar.MONTH);
            currYear = cal.get(Calendar.YEAR);
            year = cal.get(Calendar.YEAR);
            hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            selDate = (EditText) view.findViewById(R.id.selDate);
            showCalender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.mainActivity.showDialog(999);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Util.hideKeyboard(MainActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Typeface mFont = Typeface.createFromAsset(MainActivity.activity.getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        MainActivity.setTitle("Order details");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        mCourierList = new ArrayList<>();
        FrameLayout frame_cart = (FrameLayout) view.findViewById(R.id.frame_cart);
        frame_next = (FrameLayout) view.findViewById(R.id.frame_next);
        frame_next.setVisibility(View.GONE);
        MaterialRippleLayout material_add_lyt = (MaterialRippleLayout) view.findViewById(R.id.material_add_lyt);
        LinearLayout totalAmountLayout = (LinearLayout) view.findViewById(R.id.layout_amount_quantity);
        mTotalLayout = (LinearLayout) view.findViewById(R.id.bottomBarLyt);
        mTotalRestorentLayout = (LinearLayout) view.findViewById(R.id.bottomBarRestorentLyt);
        mTotalLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        mTotalRestorentLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        totalAmountLayout.setVisibility(View.GONE);
        mSignUpLayout = (LinearLayout) view.findViewById(R.id.layout_signup);
        mPlaceOrderLyt = (LinearLayout) view.findViewById(R.id.place_order_layout);
        mStoreDetailsLyt = (LinearLayout) view.findViewById(R.id.store_details_lyt);
        mStoreDetailsTv = (TextView) view.findViewById(R.id.store_details_textview);
        mSignUpBtn = (Button) view.findViewById(R.id.sign_up_from_cart_btn);
        mLoginBtn = (Button) view.findViewById(R.id.login_in_from_cart_btn);
        mPrinterLayout = (LinearLayout) view.findViewById(R.id.printer_layout);
        mPrintBtn = (Button) view.findViewById(R.id.print_btn);
        mSaveBtn = (Button) view.findViewById(R.id.save_btn);
        mBillBtn = (Button) view.findViewById(R.id.bill_btn);
        etname = (AutoCompleteTextView) view.findViewById(R.id.udname);
        mEnableEditCb = (CheckBox) view.findViewById(R.id.enable_edit_cb);
        mUserPointsCb = (CheckBox) view.findViewById(R.id.use_points_cb);

        mDesabledLyt = (ViewGroup) view.findViewById(R.id.desabledLyt);
        mSelectAddressLyt = (MaterialRippleLayout) view.findViewById(R.id.select_address_lyt);
        mSelectAddressBtn = (Button) view.findViewById(R.id.select_address_btn);

        mSelectedAddressLyt = (android.widget.LinearLayout) view.findViewById(R.id.selected_address_lyt);
        mSelectedShippingAdreess = (TextView) view.findViewById(R.id.shipping_address_tv);

        // The selected-address row is shown only with the billing/shipping feature on and an
        // address already present in the text view.
        if (UILApplication.getAppFeatures().isShow_billing_shipping_address() && !mSelectedShippingAdreess.getText().toString().isEmpty())
            mSelectedAddressLyt.setVisibility(View.VISIBLE);
        
        if (UILApplication.getAppFeatures().isShow_billing_shipping_address())
            mSelectAddressLyt.setVisibility(View.VISIBLE);
        mSelectAddressBtn.setOnClickListener(this);

        mBillMaterial = (MaterialRippleLayout) view.findViewById(R.id.bill_material);
        mSaveOrderMaterial = (MaterialRippleLayout) view.findViewById(R.id.save_order_material);
        mPrintBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mBillBtn.setOnClickListener(this);

        autoComplete = (CustomAutoCompleteTextView) view.findViewById(R.id.autoCompleteSearch);
        LinearLayout autoLay = (LinearLayout) view.findViewById(R.id.autoCompLayout);


        // Offline sessions print and save the order in one action, hence the different label.
        if (AppProperty.loginStatus.equals("offline"))
            mPrintBtn.setText(getString(R.string.print_save_order));
        
        mPrinterLayout.setVisibility(View.GONE);
        // Print mode swaps the normal bottom bar for the restaurant bar. The save-and-print switch
        // state is kept in the "SAVEANDPRINT" preference.
        if (UILApplication.getAppFeatures().isHas_print()) {

            mTotalLayout.setVisibility(View.GONE);
            mTotalRestorentLayout.setVisibility(View.VISIBLE);
            Switch aSwitch = (Switch) view.findViewById(R.id.save_switch);

            if (PreferenceManager.getBooleanPreference(getActivity(), "SAVEANDPRINT"))
                aSwitch.setChecked(true);

            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreferenceManager.setBooleanPreference(getActivity(), "SAVEANDPRINT", isChecked);
                }
            });
        } else {
            mTotalLayout.setVisibility(View.VISIBLE);
            mTotalRestorentLayout.setVisibility(View.GONE);
        }

        mSignUpBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        frame_cart.setVisibility(View.GONE);
        material_add_lyt.setVisibility(View.GONE);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        etcomment = (EditText) view.findViewById(R.id.udcomment);
        etmailID = (EditText) view.findViewById(R.id.udemail);
        etmobile = (EditText) view.findViewById(R.id.udmobile);
        etcmpname = (EditText) view.findViewById(R.id.udcmpname);
        etcity = (EditText) view.findViewById(R.id.udcity);
        etPincode = (EditText) view.findViewById(R.id.udpincode);
        etAddress = (EditText) view.findViewById(R.id.udaddress);
        etlandmark = (EditText) view.findViewById(R.id.udlandmark);
        etTin = (EditText) view.findViewById(R.id.udvatcst);
        etpan = (EditText) view.findViewById(R.id.udpan);
        etGst = (EditText) view.findViewById(R.id.gst_edt);
        etCountry = (AutoCompleteTextView) view.findViewById(R.id.udcountry);
        etState = (AutoCompleteTextView) view.findViewById(R.id.udstate);

        nameLyt = (LinearLayout) view.findViewById(R.id.nameLyt);
        TILetname = (TextInputLayout) view.findViewById(R.id.tiludname);
        TILetcomment = (TextInputLayout) view.findViewById(R.id.tiludcomment);
        TILetmailID = (TextInputLayout) view.findViewById(R.id.tiludemail);
        TILetmobile = (TextInputLayout) view.findViewById(R.id.tiludmobile);
        TILetcmpname = (TextInputLayout) view.findViewById(R.id.tiludcmpname);
        TILetcity = (TextInputLayout) view.findViewById(R.id.tiludcity);
        TILetPincode = (TextInputLayout) view.findViewById(R.id.tiludpincode);
        TILetAddress = (TextInputLayout) view.findViewById(R.id.tiludaddress);
        TILetlandmark = (TextInputLayout) view.findViewById(R.id.tiludlandmark);
        TILetTin = (TextInputLayout) view.findViewById(R.id.tiludvatcst);
        TILetpan = (TextInputLayout) view.findViewById(R.id.tiludpan);
        TILetlGst = (TextInputLayout) view.findViewById(R.id.tiludgst);
        TILetCountry = (TextInputLayout) view.findViewById(R.id.tiludcountry);
        TILetState = (TextInputLayout) view.findViewById(R.id.tiludstate);
        TILetorderName = (TextInputLayout)view.findViewById(R.id.tiludordername);
        TILetVoucherNo = (TextInputLayout)view.findViewById(R.id.tiludvoucherNo);
        pickDate = (DatePicker) view.findViewById(R.id.datePicker);

        sppaymentmode = (Spinner) view.findViewById(R.id.udpaymentmode);
        spdeliverytype = (Spinner) view.findViewById(R.id.uddeliverytype);

        ArrayAdapter<String> deliveryTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.deliveryType);
        spdeliverytype.setAdapter(deliveryTypeAdapter);

        final ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.paymentMode);
        sppaymentmode.setAdapter(paymentAdapter);



        mSubmit = (ImageButton) view.findViewById(R.id.materialNext);
        mPlaceOrderBtn = (Button) view.findViewById(R.id.place_order_btn);
        mPlaceOrderBtn.setOnClickListener(this);
        
        FloatingActionButton syncCustomer = (FloatingActionButton) view.findViewById(R.id.syncCustomers);
        mAddCustomer = (FloatingActionButton) view.findViewById(R.id.add_customer);
        syncCustomer.setOnClickListener(this);
        mAddCustomer.setOnClickListener(this);

        mTVTotalCount = (TextView) view.findViewById(R.id.total_quantity_Tv);
        mTVTotalAmount = (TextView) view.findViewById(R.id.total_amount_tv);
        mTVDeliveryCharge = (TextView) view.findViewById(R.id.tv_deliveryCharge);
        vattinLyt = (LinearLayout) view.findViewById(R.id.vattinLyt);
        panLyt = (LinearLayout) view.findViewById(R.id.panLyt);
        gstLyt = (LinearLayout) view.findViewById(R.id.gstLyt);
        compNameLyt = (LinearLayout) view.findViewById(R.id.compNameLyt);
        cityLyt = (LinearLayout) view.findViewById(R.id.cityLyt);
        pincodeLyt = (LinearLayout) view.findViewById(R.id.pincodeLyt);
        stateLyt = (LinearLayout) view.findViewById(R.id.stateLyt);
        countryLyt = (LinearLayout) view.findViewById(R.id.countryLyt);
        landmarkLyt = (LinearLayout) view.findViewById(R.id.landmarkLyt);
        addressLyt = (LinearLayout) view.findViewById(R.id.addressLyt);
        commentLyt = (LinearLayout) view.findViewById(R.id.commentLyt);

        orderNameLayout = (LinearLayout)view.findViewById(R.id.orderNameLyt);
        voucherNoLayout = (LinearLayout)view.findViewById(R.id.voucherNoLyt);

        emailLyt = (LinearLayout) view.findViewById(R.id.emailLyt);
        mobileLyt = (LinearLayout) view.findViewById(R.id.mobileLyt);
        deliveryChargesLyt = (LinearLayout) view.findViewById(R.id.deliveryChargeLyt);
        deliveryDateTimeLyt = (LinearLayout) view.findViewById(R.id.deliveryDateTimeLyt);
        deliveryTimeSlotLyt = (LinearLayout) view.findViewById(R.id.timeSlotLayout);
        pickupLyt = (LinearLayout) view.findViewById(R.id.pickUpLyt);
        paymentLyt = (LinearLayout) view.findViewById(R.id.paymentLyt);

        mLayoutAmountData = (LinearLayout) view.findViewById(R.id.lytData);

        mFreightLyt = (LinearLayout) view.findViewById(R.id.freight_lyt);
        mPackingLyt = (LinearLayout) view.findViewById(R.id.packing_lyt);
        mInsuranceLyt = (LinearLayout) view.findViewById(R.id.insurance_lyt);
        paymentAmountLyt = (LinearLayout) view.findViewById(R.id.payment_amount_lyt);
        volumetric_weight_lyt = (LinearLayout) view.findViewById(R.id.volumetric_weight_lyt);

        mFrieghtTv = (TextView) view.findViewById(R.id.textView_freight_amount);
        mPackingTv = (TextView) view.findViewById(R.id.textView_packing_amount);
        mInsuranceTv = (TextView) view.findViewById(R.id.textView_insurance_amount);

        mFrieghtTitleTv = (TextView) view.findViewById(R.id.freight_tv);
        mPackingTitleTv = (TextView) view.findViewById(R.id.packing_tv);
        mInsuranceTitleTv = (TextView) view.findViewById(R.id.insurance_tv);
        LinearLayout mGlitianiLyt = (LinearLayout) view.findViewById(R.id.glitiani_lyt);
        LinearLayout mGrossWtLyt = (LinearLayout) view.findViewById(R.id.grossweight_lyt);
        LinearLayout mPiecesWtLyt = (LinearLayout) view.findViewById(R.id.pieces_lyt);
        LinearLayout mNetWeight = (LinearLayout) view.findViewById(R.id.netweight_lyt);
        TextView mNetWeightJewl = (TextView) view.findViewById(R.id.netweight_tv);
        TextView mGrossWeightJwl = (TextView) view.findViewById(R.id.grossweight_tv);
        TextView mPiecesJwl = (TextView) view.findViewById(R.id.pieces_tv);

        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            mGlitianiLyt.setVisibility(View.VISIBLE);
            mPiecesWtLyt.setVisibility(View.VISIBLE);
            mNetWeight.setVisibility(View.VISIBLE);
            mGrossWtLyt.setVisibility(View.VISIBLE);
            mNetWeightJewl.setText(AppProperty.total_netweight_jewellery);
            mGrossWeightJwl.setText(AppProperty.total_gross_jewellery);
            mPiecesJwl.setText(AppProperty.total_pieces_jewellery);
        }


        // Forced to true here, so the costing check below always takes its first branch and
        // calculateCosting always runs from this screen.
        ClientConfig.showCostingLayout = true;
        // mLayoutAmountData visibility is set again near the end of init from the registration and
        // buyer-status check. That later setting is the one that remains.
        if (ClientConfig.showPromoCode)
            mLayoutAmountData.setVisibility(View.GONE);
        else if (!ClientConfig.showPromoCode)
            mLayoutAmountData.setVisibility(View.VISIBLE);


        floorlyt = (LinearLayout) view.findViewById(R.id.floorlyt);
        spSelectFloor = (Spinner) view.findViewById(R.id.spSelectFloor);
        haveLift = (CheckBox) view.findViewById(R.id.haveLift);
        liftwarningtext = (TextView) view.findViewById(R.id.liftwarningtext);

        promoCodeLyt = (LinearLayout) view.findViewById(R.id.promoCodeLyt);
        clearPromoLyt = (LinearLayout) view.findViewById(R.id.clearPromoLyt);
        applyPromo = (Button) view.findViewById(R.id.button_apply_promo);
        clearPromo = (Button) view.findViewById(R.id.button_clear_promo);
        promoText = (TextView) view.findViewById(R.id.promoText);

        tvTitleNote = (TextView) view.findViewById(R.id.titleNoteText);
        costing_Layout = (LinearLayout) view.findViewById(R.id.costing_Layout);
        promo_discount_amount_lyt = (LinearLayout) view.findViewById(R.id.promo_discount_amount_lyt);

        courierLyt = (LinearLayout) view.findViewById(R.id.courier_lyt);
        courierAmountLyt = (LinearLayout) view.findViewById(R.id.courier_amount_lyt);
        mPointsLyt = (LinearLayout) view.findViewById(R.id.points_lyt);

        loadCourierBtn = (Button) view.findViewById(R.id.button_load_courier);
        mCourier_amountTv = (TextView) view.findViewById(R.id.textView_courier_amount);
        etCourierDetails = (EditText) view.findViewById(R.id.courier_edittext);

        mVolumetric_weightTv = (TextView) view.findViewById(R.id.textView_volumetric_weight);

        textView_amount = (TextView) view.findViewById(R.id.textView_amount);
        textView_subtotal_amount = (TextView) view.findViewById(R.id.textView_subtotal_amount);

        mAvailablePointsTv = (TextView) view.findViewById(R.id.textView_avl_points);
        mRemeemablePointsTv = (TextView) view.findViewById(R.id.textView_redemable_points);
        mRemeemablePointsTitle = (TextView) view.findViewById(R.id.redeemable_points_title);

        mPaymentAmountTv = (TextView) view.findViewById(R.id.textView_payable_amount);

        textView_shipping_amount = (TextView) view.findViewById(R.id.textView_shipping_amount);
        textView_delivery_amount = (TextView) view.findViewById(R.id.textView_delivery_amount);
        textView_additional_amount = (TextView) view.findViewById(R.id.textView_additional_amount);

        textView_discount_amount = (TextView) view.findViewById(R.id.textView_discount_amount);
        textView_nettotal_amount = (TextView) view.findViewById(R.id.textView_nettotal_amount);
        textView_total_quantity = (TextView) view.findViewById(R.id.textView_total_quantity);
        textView_tax1 = (TextView) view.findViewById(R.id.textView_tax1);
        textView_tax1_amount = (TextView) view.findViewById(R.id.textView_tax1_amount);
        textView_tax2 = (TextView) view.findViewById(R.id.textView_tax2);
        textView_tax2_amount = (TextView) view.findViewById(R.id.textView_tax2_amount);
        textView_tax3 = (TextView) view.findViewById(R.id.textView_tax3);
        textView_tax3_amount = (TextView) view.findViewById(R.id.textView_tax3_amount);
        textView_tax4 = (TextView) view.findViewById(R.id.textView_tax4);
        textView_tax4_amount = (TextView) view.findViewById(R.id.textView_tax4_amount);

        applyPromo.setOnClickListener(this);
        loadCourierBtn.setOnClickListener(this);
        clearPromo.setOnClickListener(this);

        tax1_lyt = (LinearLayout) view.findViewById(R.id.tax1_lyt);
        tax2_lyt = (LinearLayout) view.findViewById(R.id.tax2_lyt);
        tax3_lyt = (LinearLayout) view.findViewById(R.id.tax3_lyt);
        tax4_lyt = (LinearLayout) view.findViewById(R.id.tax4_lyt);
        shipping_amount_lyt = (LinearLayout) view.findViewById(R.id.shipping_amount_lyt);
        delivery_amount_lyt = (LinearLayout) view.findViewById(R.id.delivery_amount_lyt);
        additional_amount_lyt = (LinearLayout) view.findViewById(R.id.additional_amount_lyt);

        silver_rate_lyt = (LinearLayout) view.findViewById(R.id.silver_rate_lyt);
        prefered_transport_lyt  = (LinearLayout)view.findViewById(R.id.prefered_transportLyt);
        etSilverRate = (EditText) view.findViewById(R.id.ud_silver_rate);
        etPreferedTransport = (EditText)view.findViewById(R.id.udprefered_transport);
        etOrderName = (EditText)view.findViewById(R.id.udordername);
        etVoucherNo = (EditText)view.findViewById(R.id.udvoucherNo);

        save_online_order_lyt = (MaterialRippleLayout) view.findViewById(R.id.save_online_order_lyt);
        save_online_order_btn = (Button) view.findViewById(R.id.save_online_order_btn);
        save_online_order_btn.setOnClickListener(this);

        if (ClientConfig.titleNote)
            tvTitleNote.setVisibility(View.VISIBLE);
        else
            tvTitleNote.setVisibility(View.GONE);

        if (UILApplication.getAppFeatures().isShow_save_order())
            save_online_order_lyt.setVisibility(View.VISIBLE);

        if (ClientConfig.showFloorSelection)
            floorlyt.setVisibility(View.VISIBLE);
        else
            floorlyt.setVisibility(View.GONE);

        if (ClientConfig.showCostingLayout) {
            // The costing block is hidden only for a buyer who is not "Active", in no-registration
            // mode, when prices without login are turned off. Every other case shows it.
            if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
                if (ClientConfig.showPriceWithoutLogin) {
                    costing_Layout.setVisibility(View.VISIBLE);
                } else
                    costing_Layout.setVisibility(View.GONE);
            } else
                costing_Layout.setVisibility(View.VISIBLE);
            new calculateCosting().execute();
        } else
            costing_Layout.setVisibility(View.GONE);


        // Offline login without POS hides the promo section. Otherwise the cached user promos are
        // cleared every time the screen is built.
        if (ClientConfig.showPromoCode) {
            if (AppProperty.loginStatus.equals("offline") && !Util.hasFeatureShow(getString(R.string.is_pos))) {
                promoCodeLyt.setVisibility(View.GONE);
                promo_discount_amount_lyt.setVisibility(View.GONE);
            } else {
                promoCodeLyt.setVisibility(View.VISIBLE);
                clearPromoLyt.setVisibility(View.GONE);
                AppProperty.promosForUser.clear();

                // Auto-apply needs both the feature and mAutoApplyPromo. The codes are loaded only
                // while the apply button still shows the default promo text; with any other label
                // the current promo is cleared and the totals are recalculated.
                if (Util.hasFeatureShow(getString(R.string.promo_auto_apply)) && mAutoApplyPromo) {
                    mAutoApplyFirst = true;
                    // Offline is tolerated only in POS mode.
                    if (!wsObj.isOnline() && !Util.hasFeatureShow(getString(R.string.is_pos)))
                        wsObj.displayMessage(scrollView, MessageList.msgNoInternetConn, Toast.LENGTH_LONG);
                    else if (applyPromo.getText().toString().trim().equalsIgnoreCase(getString(R.string.promo_text)))
                        new LoadPromoCodes().execute();
                    else {
                        clearPromoFailed();
                        updateCalculationGst();
                    }
                }
            }
        } else {
            promoCodeLyt.setVisibility(View.GONE);
            promo_discount_amount_lyt.setVisibility(View.GONE);
        }

        if (ClientConfig.showLiftCheck)
            haveLift.setVisibility(View.VISIBLE);
        else
            haveLift.setVisibility(View.GONE);
        // Every lift toggle recalculates the totals, even when the lift box is hidden.
        haveLift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateCalculationGst();
            }
        });

        // Any floor selection shows the lift warning, whatever ClientConfig.showLiftMessage says.
        // Costing is recalculated only when floor pricing is on.
        spSelectFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ClientConfig.calculateFloorPricing)
                    updateCalculationGst();
                liftwarningtext.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The store list is fetched only once per process, while it is empty and the device is
        // online. The callback replaces its contents.
        if (Util.hasFeatureShow(getString(R.string.show_store_location)) && wsObj.isOnline() && AppProperty.storeList.size() <= 0)
            new GetStoreList(getActivity(), new LocationList() {
                @Override
                public void getLocation(ArrayList<LocateUs> locateUsArrayList) {
                    AppProperty.storeList.clear();
                    AppProperty.storeList.addAll(locateUsArrayList);
                }
            }).execute();
        // Every delivery-type selection first clears the selected store. Spinner also reports its
        // initial selection after layout, so a store chosen earlier is reset when this screen
        // opens. Only the two collect-at-store options go on to the store list, and only once the
        // permission check for request 101 passes.
        spdeliverytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                AppProperty.selectedStoreId = "0";
                AppProperty.selectedStoreDetails = "";
                if (adapterView.getItemAtPosition(position).toString().equalsIgnoreCase(getString(R.string.paynow_collect_store)) || adapterView.getItemAtPosition(position)
                        .toString().equalsIgnoreCase(getString(R.string.pay_collect_store))) {
                    if (checkAndRequestPermissions(101)) {
                        moveToStoreListActivity();
                    }
                } else {
                    AppProperty.selectedStoreId = "0";
                    AppProperty.selectedStoreDetails = "";
                    mStoreDetailsLyt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (ClientConfig.showLiftMessage)
            liftwarningtext.setVisibility(View.VISIBLE);
        else
            liftwarningtext.setVisibility(View.GONE);

        spTimeSlot = (Spinner) view.findViewById(R.id.udselectSlot);

        checkIsStockRequest();

        // Time-slot rules when ClientConfig.validateTimeSlot is on and the chosen day equals today
        // (currday == day), from 9 o'clock on. Slots 1 to 4 open in the windows 9–12, 12–15, 15–18
        // and 18–21. A slot is also open when the slot before it was open, so every slot after the
        // current window stays selectable. Position 5 is always open, and position 0 is always
        // closed. Example: at hourOfDay 13, positions 2, 3, 4 and 5 are enabled and positions 0
        // and 1 are disabled. Before 9 every slot is enabled. At 22, only position 5 is enabled.
        adapterMonth = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.timeSlot) {
            @Override
            public boolean isEnabled(int position) {
                boolean enabled = true;
                // slot1, slot2 and slot3 carry state from one position to the next. They only give
                // the right answer when positions are queried in ascending order. This adapter
                // only ever sets them to true, so one true result keeps later slots open for later
                // calls too. Only the day of month is compared, not month or year. hourOfDay is
                // read once in init, so the windows do not move while the screen stays open.
                if (ClientConfig.validateTimeSlot && (currday == day) && hourOfDay >= 9) {
                    if (position == 1 && hourOfDay >= 9 && hourOfDay < 12) {
                        slot1 = true;
                    } else if (position == 2 && (slot1 || hourOfDay >= 12 && hourOfDay < 15)) {
                        slot2 = true;
                    } else if (position == 3 && (slot2 || hourOfDay >= 15 && hourOfDay < 18)) {
                        slot3 = true;
                    } else if (!(position == 4 && (slot3 || hourOfDay >= 18 && hourOfDay < 21)) && position != 5) {
                        enabled = false;
                    }
                }
                return enabled;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Must agree with isEnabled above. Disabled slots are drawn gray and enabled ones
                // black. Both methods set the same slot flags, so a change to a window has to be
                // made in both places.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (ClientConfig.validateTimeSlot) {
                    mTextView.setTextColor(Color.GRAY);

                    if (currday == day && hourOfDay >= 9) {
                        if (position == 1) {
                            if (hourOfDay >= 9 && hourOfDay < 12) {
                                slot1 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                        }
                        if (position == 2) {
                            if (slot1 || hourOfDay >= 12 && hourOfDay < 15) {
                                slot2 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                        }

                        if (position == 3) {
                            if (slot2 || hourOfDay >= 15 && hourOfDay < 18) {
                                slot3 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                        }

                        if (position == 4) {
                            if (slot3 || hourOfDay >= 18 && hourOfDay < 21)
                                mTextView.setTextColor(Color.BLACK);
                        }
                        if (position == 5) {
                            mTextView.setTextColor(Color.BLACK);
                        }
                    } else
                        mTextView.setTextColor(Color.BLACK);

                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

        };
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTimeSlot.setAdapter(adapterMonth);

        vatcstCheckboxLyt = (LinearLayout) view.findViewById(R.id.vatcstCheckboxLyt);
        vatpanLyt = (LinearLayout) view.findViewById(R.id.vatpanLyt);
        withcform = (CheckBox) view.findViewById(R.id.withcform);
        withoutcform = (CheckBox) view.findViewById(R.id.withoutcform);

        // The two C-form boxes are kept mutually exclusive. The "withcform" user preference always
        // holds the state of withcform. Each listener flips the other box. That box's listener
        // then asks for the state it already has, and setChecked does not notify again for an
        // unchanged state, so the ping-pong stops after one step.
        withcform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceManager.setUserBooleanPreference(getActivity(), "withcform", b);
                withoutcform.setChecked(!b);
            }
        });

        withoutcform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceManager.setUserBooleanPreference(getActivity(), "withcform", !b);
                withcform.setChecked(!b);
            }
        });

        // Applies the initial edit state before the listener is attached. Later toggles go through
        // the listener.
        enableFields(mDesabledLyt, mEnableEditCb.isChecked());
        // Sales executives and agents get the edit-mode label. Every other role gets the variant
        // without a current order.
        if (AppProperty.buyerRole.equalsIgnoreCase(getString(R.string.sale_executive)) || AppProperty.buyerRole
                .equalsIgnoreCase("Agent"))
            mEnableEditCb.setText(getString(R.string.title_edit_mode));
        else
            mEnableEditCb.setText(getString(R.string.title_edit_mode_no_current_order));
        mEnableEditCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                enableFields(mDesabledLyt, b);
            }
        });

        if (!UILApplication.getAppFeatures().isShow_modify_billing_text())
            mEnableEditCb.setVisibility(View.GONE);

        // Redeeming points also drives AppProperty.redeemPoints, which the order totals read. The
        // payable row is shown only while redeeming.
        mUserPointsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppProperty.redeemPoints = isChecked;
                if (isChecked)
                    paymentAmountLyt.setVisibility(View.VISIBLE);
                else
                    paymentAmountLyt.setVisibility(View.GONE);
            }
        });

        // Runs after both listeners are attached. Restoring the saved state here therefore also
        // rewrites the "withcform" preference, with the same value.
        if (PreferenceManager.getUserBooleanPreference(getActivity(), "withcform", false)) {
            withcform.setChecked(true);
            withoutcform.setChecked(false);
        } else {
            withcform.setChecked(false);
            withoutcform.setChecked(true);
        }


        if (ClientConfig.showvatcstCheckboxLyt) {
            vatcstCheckboxLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.showvatcstone)
                withcform.setVisibility(View.VISIBLE);
            else
                withcform.setVisibility(View.GONE);

            if (ClientConfig.showvatcsttwo)
                withoutcform.setVisibility(View.VISIBLE);
            else
                withoutcform.setVisibility(View.GONE);

        } else
            vatcstCheckboxLyt.setVisibility(View.GONE);


        // The tax section is shown when any one of its four parts is enabled.
        if (ClientConfig.showvatcstCheckboxLyt || ClientConfig.showPAN || ClientConfig.showuservatcst || ClientConfig.showusergst)
            vatpanLyt.setVisibility(View.VISIBLE);
        else
            vatpanLyt.setVisibility(View.GONE);

        if(ClientConfig.showSilverRate)
            silver_rate_lyt.setVisibility(View.VISIBLE);
        else silver_rate_lyt.setVisibility(View.GONE);

        if(ClientConfig.showuserPreferedTransport)
            prefered_transport_lyt.setVisibility(View.VISIBLE);
        else prefered_transport_lyt.setVisibility(View.GONE);

        if (ClientConfig.showDeliveryDateTime)
            deliveryDateTimeLyt.setVisibility(View.VISIBLE);
        else
            deliveryDateTimeLyt.setVisibility(View.GONE);

        if (ClientConfig.showDeliveryTimeSlot)
            deliveryTimeSlotLyt.setVisibility(View.VISIBLE);
        else
            deliveryTimeSlotLyt.setVisibility(View.GONE);

        if (ClientConfig.showPaymentLayout)
            paymentLyt.setVisibility(View.VISIBLE);
        else
            paymentLyt.setVisibility(View.GONE);

        if (ClientConfig.showPickUpLayout)
            pickupLyt.setVisibility(View.VISIBLE);
        else
            pickupLyt.setVisibility(View.GONE);


        // Each optional field follows the same rule: the show flag controls visibility, and the
        // validate flag appends the mandatory marker to the hint.
        if (ClientConfig.showusercomment) {
            commentLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusercomment)
                TILetcomment.setHint(AppProperty.usercomment + AppProperty.mandateField);
            else
                TILetcomment.setHint(AppProperty.usercomment);
        } else
            commentLyt.setVisibility(View.GONE);

        if(ClientConfig.showOrderName)
        {
            orderNameLayout.setVisibility(View.VISIBLE);
            if(ClientConfig.validateOrderName)
            TILetorderName.setHint(getString(R.string.ordername) + AppProperty.mandateField);
            else
            TILetorderName.setHint(getString(R.string.ordername));
        }else orderNameLayout.setVisibility(View.GONE);

        if(ClientConfig.showVoucherNo)
        {
            voucherNoLayout.setVisibility(View.VISIBLE);
            if(ClientConfig.validateVoucherNo)
            TILetVoucherNo.setHint(getString(R.string.voucher_no)+AppProperty.mandateField);
            else
            TILetVoucherNo.setHint(getString(R.string.voucher_no));
        }else voucherNoLayout.setVisibility(View.GONE);

        if (ClientConfig.showusercompanyname) {
            compNameLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusercmpname)
                TILetcmpname.setHint(getString(R.string.usercmpname) + AppProperty.mandateField);
            else
                TILetcmpname.setHint(getString(R.string.usercmpname));
        } else
            compNameLyt.setVisibility(View.GONE);


        if (ClientConfig.showusername) {
            nameLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusername)
                TILetname.setHint(getString(R.string.username) + AppProperty.mandateField);
            else
                TILetname.setHint(getString(R.string.username));
        } else
            nameLyt.setVisibility(View.GONE);

        if (ClientConfig.showusermobile) {
            mobileLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusermobile)
                TILetmobile.setHint(AppProperty.usermobile + AppProperty.mandateField);
            else
                TILetmobile.setHint(AppProperty.usermobile);
        } else
            mobileLyt.setVisibility(View.GONE);

        if (ClientConfig.showuseremail) {
            emailLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateuseremail)
                TILetmailID.setHint(AppProperty.usermail + AppProperty.mandateField);
            else
                TILetmailID.setHint(AppProperty.usermail);
        } else
            emailLyt.setVisibility(View.GONE);

        if (ClientConfig.showuseraddress) {
            addressLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateuseraddress)
                TILetAddress.setHint(AppProperty.useraddress + AppProperty.mandateField);
            else
                TILetAddress.setHint(AppProperty.useraddress);
        } else
            addressLyt.setVisibility(View.GONE);

        if (ClientConfig.showusercity) {
            cityLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusercity)
                TILetcity.setHint(AppProperty.usercity + AppProperty.mandateField);
            else
                TILetcity.setHint(AppProperty.usercity);
        } else
            cityLyt.setVisibility(View.GONE);

        if (ClientConfig.showuserpincode) {
            pincodeLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateuserpincode)
                TILetPincode.setHint(AppProperty.userPin + AppProperty.mandateField);
            else
                TILetPincode.setHint(AppProperty.userPin);
        } else
            pincodeLyt.setVisibility(View.GONE);

        if (ClientConfig.showuserstate) {
            stateLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateuserstate)
                TILetState.setHint(AppProperty.userstate + AppProperty.mandateField);
            else
                TILetState.setHint(AppProperty.userstate);
        } else
            stateLyt.setVisibility(View.GONE);

        if (ClientConfig.showusercountry) {
            countryLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusercountry)
                TILetCountry.setHint(AppProperty.usercountry + AppProperty.mandateField);
            else
                TILetCountry.setHint(AppProperty.usercountry);
        } else
            countryLyt.setVisibility(View.GONE);

        if (ClientConfig.showuserlandmark) {
            landmarkLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateuserlandmark)
                TILetlandmark.setHint(AppProperty.userlandmark + AppProperty.mandateField);
            else
                TILetlandmark.setHint(AppProperty.userlandmark);
        } else
            landmarkLyt.setVisibility(View.GONE);

        if (ClientConfig.showuservatcst) {
            vattinLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateuservatcst)
                TILetTin.setHint(AppProperty.uservatcst + AppProperty.mandateField);
            else
                TILetTin.setHint(AppProperty.uservatcst);
        } else
            vattinLyt.setVisibility(View.GONE);

        if (ClientConfig.showPAN) {
            panLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validatePAN)
                TILetpan.setHint(AppProperty.userpan + AppProperty.mandateField);
            else
                TILetpan.setHint(AppProperty.userpan);
        } else
            panLyt.setVisibility(View.GONE);

        if (ClientConfig.showusergst) {
            gstLyt.setVisibility(View.VISIBLE);
            if (ClientConfig.validateusergst)
                TILetlGst.setHint(getString(R.string.gst) + AppProperty.mandateField);
            else
                TILetlGst.setHint(getString(R.string.gst));
        } else
            gstLyt.setVisibility(View.GONE);
        // Runs after visibility and hints are set, so stored user values fill fields that are
        // already configured.
        setUserDetails();

        sppaymentmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = (adapterView.getItemAtPosition(i)).toString();
                if (selected.equalsIgnoreCase(getString(R.string.paytm))) {
                    Toast.makeText(getActivity(), R.string.paytm_message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The delivery row is shown only when the stripped charge text is non-empty and is not
        // "0", "0.0" or "0.00". A parse failure is caught, and the row's visibility is then left
        // as it was.
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(mCurrency + AppProperty.total_amount);
        try {
            CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);
            String deliveryCharges = Util.removeCurrencySymbol(mTVDeliveryCharge.getText().toString().toString());
            if (!deliveryCharges.isEmpty() && !deliveryCharges.equalsIgnoreCase("0") && !deliveryCharges.equalsIgnoreCase("0.0") && !deliveryCharges.equalsIgnoreCase("0.00")) {
                textView_delivery_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(removeCurrencySymbol(deliveryCharges))));
                delivery_amount_lyt.setVisibility(View.VISIBLE);
            } else
                delivery_amount_lyt.setVisibility(View.GONE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        badgeCart = (BadgeView) view.findViewById(R.id.badge_next);
        // The badge shows the number of entries in the ordered cart.
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));

        // Builds the text shown after a customer is picked. The name is used when it is non-empty,
        // has no "anyType" and the feature allows names; otherwise the company name is used. When
        // both name and company are non-empty, this is replaced by "company/name", or by the
        // company alone. A space follows. Then comes the city plus a space, or the app name when
        // the city is empty. Then the landmark. Example: company C, name N, city X, landmark L
        // gives "C/N X L". With no city it gives "C/N " + app name + "L", with no space before the
        // landmark.
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Customer customer = (Customer) adapterView.getItemAtPosition(position);
                custPosition = getCustomerPosition(Integer.parseInt(customer.getCustUserId()));
                StringBuilder builder = new StringBuilder();
                if (!customer.getCustName().trim().equalsIgnoreCase("") && !customer.getCustName().trim().contains("anyType") && UILApplication.getAppFeatures().isShow_name_customeList()) {
                    builder.append(customer.getCustName().trim());
                } else if (!customer.getCustCompanyName().equalsIgnoreCase("") && !customer.getCustName().trim().contains("anyType")) {
                    builder.append(customer.getCustCompanyName().trim());
                }
                if (!(customer.getCustName().trim().isEmpty()) && !(customer.getCustCompanyName().trim().isEmpty())) {
                    builder = new StringBuilder();
                    if (UILApplication.getAppFeatures().isShow_name_customeList()) {
                        builder.append(String.format("%s/%s", customer.getCustCompanyName().trim(), customer.getCustName().trim()));
                    } else {
                        builder.append(String.format("%s", customer.getCustCompanyName().trim().trim()));
                    }
                }
                builder.append(" ");
                if (!customer.getCustUserCity().trim().equalsIgnoreCase("") && !customer.getCustUserCity().trim().contains("anyType")) {
                    builder.append(customer.getCustUserCity().trim()).append(" ");
                } else {
                    builder.append(UILApplication.getAppContext().getString(R.string.app_name));
                }
                if (!customer.getCustLandmark().trim().equalsIgnoreCase("") && !customer.getCustLandmark().trim().contains("anyType")) {
                    builder.append(customer.getCustLandmark().trim());
                } else {
                    builder.append("");
                }

                autoComplete.setText(builder.toString());
                try {
                    // An unparsable customer id leaves the previous sellerId in place.
                    AppProperty.sellerId = Integer.parseInt(customer.getCustUserId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                try {
                    etname.setText(customer.getCustName());
                    etmailID.setText(customer.getCustEmail());
                    etmobile.setText(customer.getCustContact());
                    // A customer with no contact number falls back to the stored login id.
                    if (etmobile.getText().toString().trim().isEmpty())
                        etmobile.setText(PreferenceManager.getUserPreference(getActivity(), "loginid", ""));
                    etcmpname.setText(customer.getCustCompanyName());
                    etcity.setText(customer.getCustUserCity());
                    etState.setText(customer.getCustUserState());
                    etCountry.setText(customer.getCustUserCountry());
                    etAddress.setText(customer.getCustUserAddress());
                    etlandmark.setText(customer.getCustLandmark());
                    etTin.setText(customer.getCustVatTin());
                    etpan.setText(customer.getCustPANNo());
                    etPreferedTransport.setText(customer.getPreferedTransport());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // GST is set in its own try block, so an error while filling the other fields does
                // not stop it. In the block above, a throw skips every field after the failing
                // one.
                try {
                    etGst.setText(customer.getGSTNo());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // custName and custUserId are treated as parallel lists of equal length. The result is
            // 0 both for a match at index 0 and for no match at all.
            private int getCustomerPosition(int custID) {
                int pos = 0;
                for (int i = 0; i < AppProperty.custName.size(); i++) {
                    if (custID == Integer.parseInt(AppProperty.custUserId.get(i))) {
                        pos = i;
                        break;
                    }
                }
                return pos;
            }
        });
        // Returning false keeps normal touch handling, so the field still gets the cursor after
        // the list opens.
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                autoComplete.showDropDown();
                autoComplete.requestFocus();
                return false;
            }
        });


        etpromoCode = (CustomAutoCompleteTextView) view.findViewById(R.id.promo_edittext);
        etpromoCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Promo suggestions are maps carrying "id" and "promo" keys. The code is shown in
                // upper case.
                HashMap<String, String> hm = (HashMap<String, String>) adapterView.getAdapter().getItem(position);
                promoPosition = getPromoPosition(Integer.parseInt(hm.get("id")));
                etpromoCode.setText(hm.get("promo").toUpperCase());
            }
        });

        etpromoCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etpromoCode.showDropDown();
                etpromoCode.requestFocus();
                return false;
            }
        });


        try {
            // Customer search is shown to Agents in every mode, and to Sales Executives only when
            // the POS feature is off. Everyone else gets no search box.
            if (!AppProperty.buyerRole.equalsIgnoreCase("Agent") && (!AppProperty.buyerRole.equalsIgnoreCase("Sales Executive") || Util.hasFeatureShow(getString(R.string.is_pos)))) {
                autoComplete.setVisibility(View.GONE);
                autoLay.setVisibility(View.GONE);
            } else {
                autoComplete.setVisibility(View.VISIBLE);
                autoLay.setVisibility(View.VISIBLE);

                permissionList.clear();

                // The non-empty check is on permissions_list, but the loop walks
                // user_permissions_list. Each non-empty entry is parsed as a key into
                // permissions_list, and an unparsable entry falls back to key 0. Only entries
                // found in permissions_list add their permission value.
                if (AppProperty.permissions_list != null && AppProperty.permissions_list.size() > 0) {
                    for (String permission : AppProperty.user_permissions_list) {
                        if (!permission.isEmpty()) {
                            int id = 0;
                            try {
                                id = Integer.parseInt(permission);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            if (AppProperty.permissions_list.get(id) != null) {
                                permissionList.add(AppProperty.permissions_list.get(id).getPermission_value());
                            }
                        }
                    }
                }

                openDB();
                String mCustomer = Util.readFromFile("customerlist.txt");

                // An empty cached customer file triggers a server sync, and only when online.
                // Otherwise customers are loaded from the cache.
                if (mCustomer.isEmpty()) {
                    if (wsObj.isOnline())
                        new SyncCustomerData().execute();
                } else {
                    if (permissionList.contains(getString(R.string.SEARCH_USER)))
                        new loadCustomers().execute();
                    else
                        new loadCustomers().execute();
                }

                // The add-customer button is shown only when ADD_CUSTOMER is among the permissions
                // collected above.
                if (permissionList.contains(getString(R.string.ADD_CUSTOMER)))
                    mAddCustomer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Forces a redraw of the whole tree after the font and visibility changes made above.
        etlandmark.refreshDrawableState();
        etlandmark.invalidate();
        etlandmark.requestLayout();
        root.refreshDrawableState();
        root.invalidate();
        root.requestLayout();


        // A buyer who is not "Active" in no-registration mode sees the sign-up options and amounts
        // instead of place order. POS mode hides place order in every case.
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            mLayoutAmountData.setVisibility(View.VISIBLE);
            mSignUpLayout.setVisibility(View.VISIBLE);
            mPlaceOrderLyt.setVisibility(View.GONE);
        } else {
            mLayoutAmountData.setVisibility(View.GONE);
            mSignUpLayout.setVisibility(View.GONE);
            mPlaceOrderLyt.setVisibility(View.VISIBLE);
        }

        if (Util.hasFeatureShow(getString(R.string.is_pos)))
            mPlaceOrderLyt.setVisibility(View.GONE);

        ArrayAdapter adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1, states);
        etState.setAdapter(adapter);
        // A threshold of 1 shows suggestions after the first typed character.
        etState.setThreshold(1);

        ArrayAdapter adapterCountry = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1, countries);
        etCountry.setAdapter(adapterCountry);
        etCountry.setThreshold(1);

        // State suggestions apply only to the first entry in countries. Any other country clears
        // the state, and the threshold of 25 characters keeps the list from popping up.
        etCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = (adapterView.getItemAtPosition(i)).toString();
                if (selected.equalsIgnoreCase(countries[0])) {
                    etState.setEnabled(true);
                    etState.setThreshold(1);
                } else {
                    etState.setText("");
                    etState.setThreshold(25);
                    etState.dismissDropDown();
                }
            }
        });

        etState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Fires on every change to the state text, including programmatic ones. Clearing the
            // state after a non-default country is picked, or filling it from a selected customer,
            // also clears a chosen courier when courier display and validation are both on.
            @Override
            public void afterTextChanged(Editable editable) {
                if (Util.hasFeatureShow(getString(R.string.show_courier)) && Util.hasFeatureShow(getString(R.string.validate_courier))) {
                    if (!etCourierDetails.getText().toString().trim().isEmpty()) {
                        wsObj.displayMessage(etState, getString(R.string.courier_change_message), 0);
                        clearCourierDetails();
                    }
                }
            }
        });

        // A tap on the state field first hides the keyboard on DOWN, by moving focus to etname. On
        // UP it shows the state list, but only for the first country. Returning false lets the
        // normal touch handling run as well.
        etState.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                etState.requestFocus();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (etCountry.getText().toString().equalsIgnoreCase(countries[0])) {
                        etState.showDropDown();
                        etState.requestFocus();
                        etState.setThreshold(1);
                    } else {
                        etState.setThreshold(25);
                        etState.dismissDropDown();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    etname.requestFocus();
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });

        // Same keyboard handling as the state field. The country list itself opens through normal
        // typing, with threshold 1.
        etCountry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    etname.requestFocus();
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Volumetric weight is the sum of weight × quantity over cart rows whose additional
        // details are non-empty and not "{}". A missing or empty weight key counts as 0. Example:
        // weights 1.5 and 2 with quantities 2 and 3 give 3 + 6 = 9. A JSON or number error resets
        // the running total to 0, but the loop goes on, so rows after the bad one still add to it.
        double totalWeight = 0;
        for (ItemRow itemRow : QueryCartFragment.itemData) {
            String additionalDetails = itemRow.getAdditionalDetails();

            if (additionalDetails != null && !additionalDetails.trim().isEmpty() && !additionalDetails.equalsIgnoreCase("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(additionalDetails);

                    String weight;
                    if (jsonObject.has(UILApplication.getAppContext().getString(R.string.volumetric_weight)) && !(jsonObject.getString(UILApplication.getAppContext().getString(R.string.volumetric_weight)).isEmpty()))
                        weight = jsonObject.getString(UILApplication.getAppContext().getString(R.string.volumetric_weight));
                    else
                        weight = "0";
                    try {
                        totalWeight = totalWeight + (Double.parseDouble(weight) * Double.parseDouble(itemRow.getItemQty()));
                    } catch (NumberFormatException e) {
                        totalWeight = 0;
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    totalWeight = 0;
                    e.printStackTrace();
                }
            }
        }

        if (totalWeight > 0) {
            volumetric_weight_lyt.setVisibility(View.VISIBLE);
            mVolumetric_weightTv.setText(Util.twoformater.format(totalWeight) + getString(R.string.kg));

            JSONObject volumetricWeight = new JSONObject();
            try {
                // The stored value is the displayed text, including the kg suffix, not the bare
                // number.
                volumetricWeight.put(getString(R.string.volumetric_weight), mVolumetric_weightTv.getText().toString().trim());

                AppProperty.volumetricWeight = volumetricWeight.toString();

            } catch (JSONException e) {
                AppProperty.volumetricWeight = "";
                e.printStackTrace();
            }
        } else volumetric_weight_lyt.setVisibility(View.GONE);

        // Courier selection is offered only to logged-in (not offline) sessions. The last courier
        // id and name come from user preferences. The courier is re-applied only when both are
        // present (name non-empty, id non-zero) and the device is online.
        if (Util.hasFeatureShow(getString(R.string.show_courier)) && !AppProperty.loginStatus.equals("offline")) {
            courierLyt.setVisibility(View.VISIBLE);
            courierAmountLyt.setVisibility(View.VISIBLE);


            AppProperty.buyerCourierId = PreferenceManager.getUserIntPreference(getActivity(), "courier_id", 0);

            etCourierDetails.setText(PreferenceManager.getUserPreference(getActivity(), "courier_name", ""));

            if (!etCourierDetails.getText().toString().trim().isEmpty() && AppProperty.buyerCourierId != 0) {
                if (wsObj.isOnline())
                    applyCouriers(getDataForCourier());
                else
                    wsObj.displayMessage(mCourier_amountTv, MessageList.msgNoInternetConn, 0);
            }
        } else {
            courierLyt.setVisibility(View.GONE);
            courierAmountLyt.setVisibility(View.GONE);
        }

        // The Bluetooth printer dialog is prepared only when both the print and Bluetooth-printer
        // features are on.
        if (UILApplication.getAppFeatures().isHas_print() && UILApplication.getAppFeatures().isBlutooth_printer())
            initBluetoothPrinterDialog();

        // Must stay the last step, so that every field, listener and total is set before the
        // automatic click. getVisibility reads only the button's own flag, not that of its parent
        // layouts.
        if (AppProperty.fromInstantOrder && UILApplication.getAppFeatures().isAuto_place_order()) {
            if (mPrintBtn.getVisibility() == View.VISIBLE)
                mPrintBtn.performClick();
            else
                mPlaceOrderBtn.performClick();
        }
    }

}
