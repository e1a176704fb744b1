package com.pellaro.digitalcatalogue.fragment;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.pellaro.bluetooth.StickerOne;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SellerSelectionDialog;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.epson.EpsonPrintDialog;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.MaterialRippleLayout;
import com.milalor.util.PreferenceManager;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/*
 * Checkout fragment: collects the customer's details and places the order.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, Runnable {

	private static final String TAG = "LocationActivity";

	// Location update intervals in milliseconds
	private static final long INTERVAL = 10000L;
	/**
	 * Lower bound on how often location updates are delivered, even when other requests produce
	 * them sooner.
	 */
	private static final long FASTEST_INTERVAL = 1000L;

	private static WebServices wsObj = new WebServices();
	View view;
	DatabaseHelper dbHelper;

	private boolean isPrint;

	FloatingActionButton showCalender;

	LinearLayout deliveryDateTimeLyt, deliveryTimeSlotLyt, voucherNoLayout, orderNameLayout;

	private FrameLayout frame_next;

	private MaterialRippleLayout mSaveOrderMaterial, mBillMaterial;
	public MaterialRippleLayout mSelectAddressLyt;

	private Location mCurrentLocation;
	public static Location mLocation = null;
	public GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	private String mLastUpdateTime;

	public StickerOne actPopUp;

	/**
	 * Request codes must stay distinct from each other, so the result handler can tell the
	 * originating request apart.
	 */
	private static final int REQUEST_ENABLE_BT = 2;

	private static final int REQUEST_ADDRESS = 1000;

	private BluetoothAdapter mBluetoothAdapter;
	private ProgressDialog mBluetoothConnectProgressDialog;
	BluetoothDevice mBluetoothDevice;
	/**
	 * Static, so one Bluetooth socket is shared by every instance of this fragment and outlives
	 * any single view.
	 */
	public static BluetoothSocket mBluetoothSocket;
	// Serial Port Profile UUID
	private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	LinearLayout costing_Layout;
	private Button mPlaceOrderBtn, mSaveBtn, mBillBtn, mPrintBtn, mLoginBtn, mSignUpBtn;
	public Button mSelectAddressBtn;

	private static final int REQUEST_PROMO = 123;
	private static final int REQUEST_COURIER = 173;
	private static final int REQUEST_PRINT = 171;
	private static final int REQUEST_PRINT_DAYBOOK = 172;
	private boolean isProfileUpdate = false;

	private static final int REQUEST_CONNECT_DEVICE = 1;

	private ArrayList<Courier> mCourierList;
	public static final String COURIER = "courier";
	static final int DATE_DIALOG_ID = 999;
	private boolean isLoadCourierFirst = true;
	private LinearLayout mSelectedAddressLyt, mPlaceOrderLyt;
	LinearLayout additional_amount_lyt;
	private TextView mSelectedShippingAdreess;
	TextView tvTitleNote;
	String mOrderName;

	private Menu mMenu;
	private ViewGroup mDesabledLyt;
	private ProgressDialog progressDialog;
	SparseArray<SellerSelectionDialog.SellerBean> sellerIds = new SparseArray<SellerSelectionDialog.SellerBean>();

	private int ADD_CUSTOMER_REQUEST=222;
	private int REQUEST_LOCATION = 105;

	LinearLayout delivery_amount_lyt;
	LinearLayout tax1_lyt, volumetric_weight_lyt;
	LinearLayout tax2_lyt;
	LinearLayout tax3_lyt;
	LinearLayout tax4_lyt;
	LinearLayout mStoreDetailsLyt, nameLyt, mobileLyt, emailLyt,
			addressLyt,pincodeLyt, landmarkLyt, cityLyt, stateLyt, countryLyt, paymentLyt, panLyt, vatpanLyt, vattinLyt,
			pickupLyt, courierLyt,gstLyt,promoCodeLyt,paymentAmountLyt,promo_discount_amount_lyt,
			courierAmountLyt,silver_rate_lyt,prefered_transport_lyt,shipping_amount_lyt;
	private LinearLayout mTotalLayout, mTotalRestorentLayout;
	private LinearLayout mSignUpLayout, mPrinterLayout;
	LinearLayout commentLyt;

	LinearLayout compNameLyt, floorlyt;

	LinearLayout mInsuranceLyt, mFreightLyt, mPackingLyt, deliveryChargesLyt, mPointsLyt;

	TextInputLayout TILetAddress, TILetCountry, TILetPincode, TILetState, TILetTin, TILetVoucherNo, TILetcity,
			TILetcmpname, TILetcomment, TILetlGst, TILetlandmark, TILetmailID, TILetmobile, TILetname,
			TILetorderName, TILetpan;

	EditText etVoucherNo;
	/**
	 * Amount
	 */
	TextView textView_tax1_amount, textView_tax2_amount, textView_tax3_amount,
			textView_tax4_amount , textView_total_quantity,textView_discount_amount, textView_tax1, textView_tax2,
			textView_tax3, textView_tax4,textView_amount,mTVTotalCount,mTVTotalAmount,mTVDeliveryCharge,
			textView_nettotal_amount,mRemeemablePointsTv, mAvailablePointsTv, mRemeemablePointsTitle, textView_delivery_amount;
	TextView mFrieghtTv, mInsuranceTv, mPackingTv, mStoreDetailsTv
			,textView_subtotal_amount,textView_shipping_amount,mInsuranceTitleTv
			,mFrieghtTitleTv,mPackingTitleTv,mVolumetric_weightTv;
	TextView mCourier_amountTv, mPaymentAmountTv, liftwarningtext;
	LinearLayout mLayoutAmountData;

	TextView textView_additional_amount;
	LinearLayout vatcstCheckboxLyt;
	public Button save_online_order_btn;
	public MaterialRippleLayout save_online_order_lyt;

	private ScrollView scrollView;

	/**
	 * Static date state is shared by all instances and by the static date listener.
	 */
	public static int currYear;
	public static int currMonth;
	public static int currday;
	public static Calendar cal;
	public static int year, month, day, hourOfDay;
	public static EditText selDate;
	private ArrayList<Integer> mProductIdList, mQtyList, mCategoryIdList, mPdIdList;

	private ArrayList<String> mCustomerNameList;

	/**
	 * Tax applies only when ClientConfig.applyTax is on and GST is not deducted while creating the
	 * order. It is read once, when the fragment is constructed.
	 */
	private boolean applyTax = (!ClientConfig.applyTax || AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) ? false : true;

	EditText etmobile, etAddress, etcity, etpan, etPreferedTransport, etPincode, etcomment, etCourierDetails,
			etmailID, etTin, etGst,etlandmark, etcmpname, etOrderName, etSilverRate;
	AutoCompleteTextView etname;
	public static AutoCompleteTextView etCountry, etState;
	String name, city, state,mPincode,country, mobile, mail, pan, gst, landmark, comment, address, cmpname, vatcst;
	String paymentmode, deliverytime,deliverytype, deliveryTimeSlot, selectedFloor;
	private boolean mAutoApplyPromo = true;
	private boolean mAutoApplyFirst = false;
	TextView promoText;

	CheckBox withcform, withoutcform;
	private CheckBox mUserPointsCb, mEnableEditCb;
	CheckBox haveLift;
	/**
	 * Static so the static payment callbacks below can reach the live fragment. It is set only in
	 * onCreateView, so those callbacks need a created fragment; until then the field is null.
	 */
	static UserDetailsFragment userDetailsFragment = null;

	static Spinner sppaymentmode, spdeliverytype, spSelectFloor, spTimeSlot;
	String mVoucherNo;

	ArrayAdapter adapterMonth = null;

	Button loadCourierBtn;
	Button applyPromo,clearPromo;
	LinearLayout clearPromoLyt;
	ImageButton mSubmit;
	public EpsonPrintDialog epsonPrintDialog;
	private Class<?> mPrinter;
	CustomAutoCompleteTextView autoComplete;
	private Promo mSelectedPromo = null;
	public static String promoCode;
	/**
	 * These static values persist across fragment instances and orders until reset elsewhere;
	 * afterPaymentSuccess does not clear them.
	 */
	public static SparseArray<Double> additionalChargesForSeller = new SparseArray<Double>();
	public static double extraCost = 0.0;
	public static double prodTotalShippingCharges = 0.0;
	public static int EPSON_REQUEST=154;
	private boolean slot1 = false,slot2 = false,slot3 = false;
	private ArrayList<String> permissionList;
	DatePicker pickDate;
	BadgeView badgeCart;
	CustomAutoCompleteTextView etpromoCode;
	public static final int SIGNUP_REQUEST = 120,
			SELECT_STORE_REQUEST = 124,LOGIN_REQUEST=121;
	private boolean mShippingSelected = false;
	private String preferedTransport="";
	private String mCurrency = "";
	private String mScreenName = "CheckOut";
	private FloatingActionButton mAddCustomer;
	List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> promoList = new ArrayList<HashMap<String, String>>();
	int custPosition = 0;
	int promoPosition = 0;
	static String reasonMessage;

	String[] states = {"Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
			"Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli", "Daman and Diu", "Delhi", "Goa", "Gujarat",
			"Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Lakshadweep",
			"Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Puducherry",
			"Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh", "Uttarakhand",
			"West Bengal"};
	String[] countries = {"India", "Other"};

	// Writes the picked date into selDate as d-m-yyyy
	public static DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// The picker's month is zero-based, hence month + 1: day 5, month 0 becomes "5-1-"
		// followed by the year and a trailing space. selDate must be set before the picker fires.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			selDate.setText(new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year).append(" "));
		}
	};

	/**
	 * Updates are requested about every 10 s but accepted as often as every 1 s, at high accuracy.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	public static void showPaymentFailureMessage() {
		wsObj.displayMessage(userDetailsFragment.view,
				"Transaction failed. Please retry!",
				1);
	}

	/**
	 * Runs after a successful payment. The cart table is cleared in its own try block, so a
	 * database failure there still lets the messages and the in-memory reset below run.
	 */
	public static void afterPaymentSuccess() {
		try {
			// Created lazily with the application context, so this also works when the fragment
			// never set up its own helper.
			if (userDetailsFragment.dbHelper == null) {
				userDetailsFragment.dbHelper = new DatabaseHelper(UILApplication.getAppContext());
			}
			userDetailsFragment.dbHelper.deleteAllCartData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// In document-creation mode, this method only starts the background task; the success
			// message, cart reset and navigation in the else branch are skipped here.
			if (ClientConfig.createDocument && !ClientConfig.createQuoteStockRequest) {
				userDetailsFragment.new createDocument().execute();
			} else {
				// Only the status "online" counts as sent. Any other value is treated as an
				// offline save, and the voucher number is shown so the order can be synced later.
				if (AppProperty.loginStatus.equals("online")) {
					if (ClientConfig.createQuoteStockRequest) {
						wsObj.displayMessage(userDetailsFragment.etAddress,
								"Request sent Successfully.", 2);
					} else {
						wsObj.displayMessage(userDetailsFragment.etAddress,
								"Order placed Successfully.", 2);
					}

				} else {
					wsObj.displayMessage(userDetailsFragment.etAddress,
							"Order saved Successfully! Click Sync Order to Send. Order No: "
									+ AppProperty.voucherNo, 2);
				}
				// Resets the shared cart, totals, promo, store and points state, so the next order
				// starts empty. This must happen before leaving the screen.
				QueryCartFragment.itemData.clear();
				AppProperty.total_count = "0";
				AppProperty.total_amount = "0";
				AppProperty.silver_rate = 0;
				AppProperty.orderedCart.clear();
				UserDetailsFragment.promoCode = "";
				AppProperty.nextaurantCartData.clear();
				AppProperty.selectedStoreId = "0";
				AppProperty.selectedStoreDetails = "";
				AppProperty.redeemPoints=false;
				PreferenceManager.getUserProfile();
				// The landing screen after an order depends on whether the client uses
				// departments.
				if(!ClientConfig.hasDepartments) {
					MainActivity.loadHomeFragment();
				}else{
					MainActivity.loadDepartmentFragment();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user_details, container, false);
		// Must be assigned before any payment callback runs, because showPaymentFailureMessage and
		// afterPaymentSuccess dereference it.
		userDetailsFragment = this;
		init();
		return view;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
	 * normally the main thread, so this code may touch views. Any message is taken as "connected".
	 * The progress dialog and mMenu must already exist when one is sent, or this throws.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismiss Dialog
			mBluetoothConnectProgressDialog.dismiss();
			Toast.makeText(getActivity(), "Device Connected", Toast.LENGTH_SHORT).show();
			mMenu.findItem(R.id.item_bluetooth).setIcon(R.drawable.ic_action_bluetooth_connected);
		}
	};

}
