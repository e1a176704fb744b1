/*
 * Runs the checkout screen: init finds every view, shows or hides fields by ClientConfig flags and
 * app features, fills them from preferences and starts costing, promo, customer and courier tasks.
 * Amounts travel through TextViews: updateCalculationGst reads the base, discount, delivery,
 * shipping and courier texts back without the currency prefix and writes the net total, which
 * payment and points read again. placeOrder validates the form and checks location, createOrder
 * chooses gateway payment or an optional profile update, and orderPlaced starts orderforquery,
 * which sends the order and clears the cart. Static AppProperty fields and the static
 * userDetailsFragment tie static callbacks and the alert dialog to the last created instance.
 */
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
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Switch;
import com.google.android.gms.location.LocationServices;
import com.pellaro.async.GetStoreList;
import com.pellaro.async.LocationList;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.MessageList;
import com.milalor.util.CommonUtils;
import com.milalor.util.Util;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.bluetooth.JTProperty;
import com.pellaro.bluetooth.PrinterHomeActivity;
import com.pellaro.dclist.CourierResponse;
import com.pellaro.digitalcatalogue.AddUserWeviewActivity;
import com.pellaro.digitalcatalogue.CourierActivity;
import com.pellaro.digitalcatalogue.CustomerDetails;
import com.pellaro.digitalcatalogue.Login;
import com.pellaro.digitalcatalogue.SelectAddressActivity;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.pellaro.epson.EpsonPrintActivity;
import com.pellaro.epson.PrintUtil;
import com.pellaro.listner.ActionPrintListner;
import com.milalor.util.HttpConnector;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellaro.dclist.ApplyCourierData;
import java.util.Arrays;
import android.widget.SimpleAdapter;
import com.pellaro.digitalcatalogue.CustomCustomerAdapter;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.OrderedCart;
import android.app.Dialog;
import android.os.Build;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.pellaro.dclist.PaytmData;
import com.pellaro.dclist.QuoteDetailsRequest;
import com.pellaro.dclist.QuoteRequestClient;
import com.pellaro.digitalcatalogue.PayUMainActivity;
import java.util.LinkedHashMap;
import android.app.Activity;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.pellaro.dclist.CourierData;
import com.pellaro.dclist.ShippingAddress;
import java.text.DateFormat;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Window;
import com.pellaro.dclist.GstData;
import com.pellaro.digitalcatalogue.SelectStoreActivity;
import com.pellaro.digitalcatalogue.instapos.SaveOrderData;
import com.pellaro.digitalcatalogue.instapos.SavedOrder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import android.view.MenuInflater;
import android.view.MenuItem;
import com.pellaro.dclist.PointsResponse;
import com.milalor.util.PointsRequest;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import com.pellaro.dclist.DocumentDetails;
import com.pellaro.digitalcatalogue.ApplyPromoActivity;
import java.net.URLEncoder;

/*
 * Checkout fragment: collects the customer's details and places the order.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, Runnable {

	private static final String TAG = "LocationActivity";

	// Location update intervals in milliseconds
	private static final long INTERVAL = 10000L;
	/**
	 * createLocationRequest sets both values: updates are asked for every ten seconds and may
	 * arrive as often as once a second.
	 */
	private static final long FASTEST_INTERVAL = 1000L;

	/**
	 * One static WebServices instance serves every network call and on-screen message here,
	 * including those from the static payment callbacks, which have no fragment instance of their
	 * own.
	 */
	private static WebServices wsObj = new WebServices();
	View view;
	DatabaseHelper dbHelper;

	/**
	 * Set to true by the print button and to false by the bill button; the print branch of onClick
	 * sets it and then tests it itself.
	 */
	private boolean isPrint;

	FloatingActionButton showCalender;

	LinearLayout deliveryDateTimeLyt, deliveryTimeSlotLyt, voucherNoLayout, orderNameLayout;

	private FrameLayout frame_next;

	private MaterialRippleLayout mSaveOrderMaterial, mBillMaterial;
	public MaterialRippleLayout mSelectAddressLyt;

	/**
	 * Last fix from onLocationChanged. getCurrentLocation returns it, and placeOrder will not
	 * create the order while it is still null.
	 */
	private Location mCurrentLocation;
	/**
	 * Static copy of the fix that placeOrder captures just before createOrder, so it holds the
	 * location at the moment of ordering.
	 */
	public static Location mLocation = null;
	/**
	 * Built only once in init, because init runs again after login and sign-up. It is connected in
	 * onStart and disconnected in onStop only when AppProperty.locationRequired is set.
	 */
	public GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	/**
	 * Wall-clock time of the last location update, formatted with the default time format.
	 */
	private String mLastUpdateTime;

	/**
	 * Bluetooth print popup. It is created by initBluetoothPrinterDialog only when both the print
	 * and the Bluetooth-printer features are on, and the print button shows it only on that path.
	 */
	public StickerOne actPopUp;

	/**
	 * Request code for the system enable-Bluetooth prompt. On success, onActivityResult logs the
	 * paired devices and opens DeviceListActivity.
	 */
	private static final int REQUEST_ENABLE_BT = 2;

	/**
	 * Request code for SelectAddressActivity, whose result may carry a shipping address as JSON
	 * and a billing address object.
	 */
	private static final int REQUEST_ADDRESS = 1000;

	/**
	 * Taken from UILApplication.getBlueTooth. scanCode treats null as a device without Bluetooth,
	 * and the print button then skips the Bluetooth path.
	 */
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Connecting dialog shown by connectBluetooth and dismissed by mHandler when a message
	 * arrives.
	 */
	private ProgressDialog mBluetoothConnectProgressDialog;
	BluetoothDevice mBluetoothDevice;
	public static BluetoothSocket mBluetoothSocket;
	// Serial Port Profile UUID
	private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	LinearLayout costing_Layout;
	private Button mPlaceOrderBtn, mSaveBtn, mBillBtn, mPrintBtn, mLoginBtn, mSignUpBtn;
	public Button mSelectAddressBtn;

	/**
	 * Request codes for activities this fragment starts. onActivityResult dispatches on them, so
	 * each must differ from the others, including the sign-up, login, store, printer, Bluetooth
	 * and Epson codes.
	 */
	private static final int REQUEST_PROMO = 123;
	private static final int REQUEST_COURIER = 173;
	private static final int REQUEST_PRINT = 171;
	private static final int REQUEST_PRINT_DAYBOOK = 172;
	/**
	 * Whether the entered details differ from the saved profile. checkProfileChange and
	 * updateProfile set it, createOrder clears it on the direct path, and clearListAfterOrder
	 * saves the profile only while it is true.
	 */
	private boolean isProfileUpdate = false;

	/**
	 * Request code for DeviceListActivity, which returns the chosen printer under the
	 * DeviceAddress extra.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;

	private ArrayList<Courier> mCourierList;
	public static final String COURIER = "courier";
	/**
	 * Same id that the calendar button passes to MainActivity.showDialog as the literal 999.
	 */
	static final int DATE_DIALOG_ID = 999;
	/**
	 * True until the user picks a courier. While it is true, a failed charge lookup in
	 * applyCouriers shows no message, which covers the automatic lookup init makes for a saved
	 * courier.
	 */
	private boolean isLoadCourierFirst = true;
	private LinearLayout mSelectedAddressLyt, mPlaceOrderLyt;
	LinearLayout additional_amount_lyt;
	private TextView mSelectedShippingAdreess;
	TextView tvTitleNote;
	String mOrderName;

	/**
	 * Options menu saved by onCreateOptionsMenu. mHandler uses it to swap the Bluetooth icon, so
	 * it must be set before a connection message arrives.
	 */
	private Menu mMenu;
	/**
	 * Container whose text inputs enableFields locks or unlocks according to the edit-mode
	 * checkbox.
	 */
	private ViewGroup mDesabledLyt;
	/**
	 * Progress dialog shared by showProgressDialog, showProgressDialogs, dissmissProgressDialog
	 * and isProgressShowing. The inner task classes declare their own field of the same name,
	 * which hides this one inside them.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Used as a set of distinct seller ids in the cart. updateCalculationGst rebuilds it with null
	 * values and, in seller-based apps, multiplies extraCost by its size.
	 */
	SparseArray<SellerSelectionDialog.SellerBean> sellerIds = new SparseArray<SellerSelectionDialog.SellerBean>();

	/**
	 * Request code for AddUserWeviewActivity. Any result, including cancel, reloads the customer
	 * list.
	 */
	private int ADD_CUSTOMER_REQUEST=222;
	/**
	 * Request code of the location-settings resolution dialog that turnGPSOn starts.
	 */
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
	/**
	 * Two bottom bars: the restaurant bar with the save switch is shown when printing is enabled,
	 * and the plain bar otherwise. init makes exactly one of them visible.
	 */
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

	public static int currYear;
	public static int currMonth;
	public static int currday;
	public static Calendar cal;
	public static int year, month, day, hourOfDay;
	public static EditText selDate;
	private ArrayList<Integer> mProductIdList, mQtyList, mCategoryIdList, mPdIdList;

	private ArrayList<String> mCustomerNameList;

	/**
	 * Evaluated when the fragment object is constructed. Taxes are added only when
	 * ClientConfig.applyTax is on and AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER is off; for
	 * example applyTax true with deduct false gives true, and every other combination gives false.
	 * Flag changes made later do not reach this instance.
	 */
	private boolean applyTax = (!ClientConfig.applyTax || AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) ? false : true;

	EditText etmobile, etAddress, etcity, etpan, etPreferedTransport, etPincode, etcomment, etCourierDetails,
			etmailID, etTin, etGst,etlandmark, etcmpname, etOrderName, etSilverRate;
	AutoCompleteTextView etname;
	public static AutoCompleteTextView etCountry, etState;
	/**
	 * Snapshot of the form fields. placeOrder, setData, checkProfileChange and updateProfile
	 * refill it from the inputs before the values are copied into AppProperty or sent to the
	 * server.
	 */
	String name, city, state,mPincode,country, mobile, mail, pan, gst, landmark, comment, address, cmpname, vatcst;
	String paymentmode, deliverytime,deliverytype, deliveryTimeSlot, selectedFloor;
	/**
	 * Allows one automatic promo application. LoadPromoCodes clears it after it auto-applies a
	 * single promo or finds none.
	 */
	private boolean mAutoApplyPromo = true;
	/**
	 * Set when init's auto-apply starts LoadPromoCodes, which stops that task from opening the
	 * promo chooser when several promos exist. The apply button clears it, so manual loads do open
	 * the chooser.
	 */
	private boolean mAutoApplyFirst = false;
	TextView promoText;

	CheckBox withcform, withoutcform;
	private CheckBox mUserPointsCb, mEnableEditCb;
	CheckBox haveLift;
	/**
	 * Static handle to the latest instance, assigned in onCreateView. afterPaymentSuccess,
	 * showPaymentFailureMessage and MyAlertDialogFragment act on it, so they need a created view.
	 */
	static UserDetailsFragment userDetailsFragment = null;

	/**
	 * Static spinners, replaced by the new views each time init runs.
	 */
	static Spinner sppaymentmode, spdeliverytype, spSelectFloor, spTimeSlot;
	String mVoucherNo;

	/**
	 * Adapter for the delivery time-slot spinner. isEnabled holds the availability rules and
	 * getDropDownView draws the matching colours.
	 */
	ArrayAdapter adapterMonth = null;

	Button loadCourierBtn;
	Button applyPromo,clearPromo;
	LinearLayout clearPromoLyt;
	ImageButton mSubmit;
	public EpsonPrintDialog epsonPrintDialog;
	private Class<?> mPrinter;
	CustomAutoCompleteTextView autoComplete;
	/**
	 * Promo chosen in ApplyPromoActivity or auto-applied by LoadPromoCodes. It is passed to
	 * wsObj.applyPromo together with the code.
	 */
	private Promo mSelectedPromo = null;
	/**
	 * Static promo code of the current order; empty means none. It is sent in the quote request
	 * and cleared on clear, on failed validation, on points redemption and after an order.
	 */
	public static String promoCode;
	/**
	 * Floor charges per seller id, filled by perRoundCalculation. Each run sets the entries to
	 * zero instead of removing them.
	 */
	public static SparseArray<Double> additionalChargesForSeller = new SparseArray<Double>();
	/**
	 * Total floor charges from perRoundCalculation. updateCalculationGst shows it as the
	 * additional amount, multiplied by the number of distinct sellers in seller-based apps.
	 */
	public static double extraCost = 0.0;
	/**
	 * Sum of per-round charge times quantity over all priced rows. updateCalculationGst recomputes
	 * it and shows it as shipping only when AppProperty.hasMultiPrice is set.
	 */
	public static double prodTotalShippingCharges = 0.0;
	public static int EPSON_REQUEST=154;
	/**
	 * Carry the time-slot chain: once a slot is found available, the next slot counts as available
	 * too. They are set while the adapter evaluates or draws rows, and they keep their values
	 * between calls.
	 */
	private boolean slot1 = false,slot2 = false,slot3 = false;
	/**
	 * Permission values of the logged-in user. init resolves them by mapping the ids in
	 * AppProperty.user_permissions_list through AppProperty.permissions_list.
	 */
	private ArrayList<String> permissionList;
	DatePicker pickDate;
	BadgeView badgeCart;
	CustomAutoCompleteTextView etpromoCode;
	/**
	 * Request codes for sign-up, store selection and login. Sign-up and login re-run init when
	 * they return RESULT_OK.
	 */
	public static final int SIGNUP_REQUEST = 120,
			SELECT_STORE_REQUEST = 124,LOGIN_REQUEST=121;
	/**
	 * Set when a billing address from SelectAddressActivity overwrote the fields.
	 * checkProfileChange then reports no change, so those values are not pushed to the profile.
	 */
	private boolean mShippingSelected = false;
	private String preferedTransport="";
	/**
	 * Currency prefix chosen in init and put in front of every amount text. The amount texts are
	 * later parsed back after this prefix is stripped.
	 */
	private String mCurrency = "";
	private String mScreenName = "CheckOut";
	private FloatingActionButton mAddCustomer;
	/**
	 * Customer rows with txt and id keys, built by loadData from the parallel AppProperty customer
	 * lists.
	 */
	List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows for the promo dropdown adapter. Each row holds txt for display, the promo id and the
	 * raw promo code.
	 */
	List<HashMap<String, String>> promoList = new ArrayList<HashMap<String, String>>();
	int custPosition = 0;
	int promoPosition = 0;
	/**
	 * Message shown by the alert dialog. Callers set it right before showAlertDialog.
	 */
	static String reasonMessage;

	/**
	 * Names offered by the state dropdown. When the country is the first entry of countries, the
	 * state must match one of them exactly, case included, before an order is created.
	 */
	String[] states = {"Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
			"Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli", "Daman and Diu", "Delhi", "Goa", "Gujarat",
			"Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Lakshadweep",
			"Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Puducherry",
			"Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh", "Uttarakhand",
			"West Bengal"};
	/**
	 * Index 0 is the country that enables the state dropdown and the state-name check; choosing
	 * any other country clears the state.
	 */
	String[] countries = {"India", "Other"};

	// Writes the picked date into selDate as d-m-yyyy
	public static DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// The static date fields are overwritten here and later combined with the chosen slot
			// hour by setData and orderPlaced. init seeds them with today's date.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// Calendar months are zero-based, so month 2 is written as 3. The text ends with a
			// space, and placeOrder only checks that it is not empty.
			selDate.setText(new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year).append(" "));
		}
	};

	/**
	 * Builds the request shared by startLocationUpdates and the settings check in turnGPSOn. init
	 * calls this first, so mLocationRequest is set before either of them can run.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Static so the payment flow can report a failure without a fragment reference. It uses the
	 * view of the instance stored in userDetailsFragment.
	 */
	public static void showPaymentFailureMessage() {
		wsObj.displayMessage(userDetailsFragment.view,
				"Transaction failed. Please retry!",
				1);
	}

	/**
	 * Static completion path after a gateway payment. It clears the stored cart, then either hands
	 * over to createDocument, or shows the outcome, resets the global cart, promo and store state
	 * and returns to the home or department screen.
	 */
	public static void afterPaymentSuccess() {
		// Separate try blocks keep a database failure from stopping the reset of the order state.
		try {
			if (userDetailsFragment.dbHelper == null) {
				userDetailsFragment.dbHelper = new DatabaseHelper(UILApplication.getAppContext());
			}
			userDetailsFragment.dbHelper.deleteAllCartData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// createDocument does its own clearing and navigation in onPostExecute, so this branch
			// only starts it.
			if (ClientConfig.createDocument && !ClientConfig.createQuoteStockRequest) {
				userDetailsFragment.new createDocument().execute();
			} else {
				// Offline logins get a message with the voucher number under which the order was
				// saved for a later sync.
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
				// Resets totals, cart, promo, points and store selection so the next screen starts
				// with an empty cart.
				QueryCartFragment.itemData.clear();
				AppProperty.total_count = "0";
				AppProperty.total_amount = "0";
				AppProperty.silver_rate = 0;
				AppProperty.orderedCart.clear();
				UserDetailsFragment.promoCode = "";
				AppProperty.promoDiscount = "0.00";
				AppProperty.nextaurantCartData.clear();
				AppProperty.selectedStoreId = "0";
				AppProperty.selectedStoreDetails = "";
				AppProperty.redeemPoints=false;
				// Reloads the saved profile into the buyer fields before leaving the screen.
				PreferenceManager.getUserProfile();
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

	/**
	 * userDetailsFragment is assigned before init, so tasks and dialogs started from init can
	 * already reach this instance through it.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user_details, container, false);
		userDetailsFragment = this;
		init();
		return view;
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. Any message
	 * dismisses the connecting dialog, shows a toast and sets the connected icon.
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

    /**
     * Finds the views of the order details screen and sets up their visibility, listeners and data.
     */
    private void init() {
        // Picks the prefix for amounts: INR gives the rupee string, a buyer symbol equal to the
        // code_hash resource gives code_sign, and anything else gives the USD string.
        // removeCurrencySymbol later strips only the rupee and USD strings.
        if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
            mCurrency = getString(R.string.Rs);
        else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(getString(R.string.code_hash)))
            mCurrency = getString(R.string.code_sign);
        else mCurrency = getString(R.string.USD);
        // Must come before any location call, since turnGPSOn and startLocationUpdates read
        // mLocationRequest.
        createLocationRequest();
        mBluetoothAdapter = UILApplication.getBlueTooth();
        permissionList = new ArrayList<>();
        // init runs again after login or sign-up, so the client is built only once and keeps a
        // single set of callbacks.
        if (mGoogleApiClient == null)
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // Working lists reused by getUserPoints, which clears and refills them on every points
        // request.
        mCustomerNameList = new ArrayList<>();
        mCategoryIdList = new ArrayList<>();
        mProductIdList = new ArrayList<>();
        mPdIdList = new ArrayList<>();
        mQtyList = new ArrayList<>();
        // FLAG_SECURE keeps screenshots and screen recordings from capturing the activity window
        // when screenshots are not allowed. A failure is only logged.
        if (!AppProperty.screenShotAllowed)
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        ((MainActivity) getActivity()).sendScreenName(mScreenName);
        try {
            showCalender = (FloatingActionButton) view.findViewById(R.id.showCalender);
            // Seeds today's date. currday and hourOfDay drive the time-slot rules, and year, month
            // and day serve as the delivery date until the picker changes them.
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
                    // Asks the activity to show its dialog with id 999, the value of
                    // DATE_DIALOG_ID.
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
        // Applies the configured font to every text view under the root layout.
        Typeface mFont = Typeface.createFromAsset(MainActivity.activity.getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        MainActivity.setTitle("Order details");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        mCourierList = new ArrayList<>();
        FrameLayout frame_cart = (FrameLayout) view.findViewById(R.id.frame_cart);
        frame_next = (FrameLayout) view.findViewById(R.id.frame_next);
        // The navigation and cart controls of the shared layout are hidden on this screen.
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

        // The address summary appears only when billing and shipping addresses are enabled and
        // there is summary text. onActivityResult checks this again after an address is picked.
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


        // Offline logins print and save locally, so the button label says so.
        if (AppProperty.loginStatus.equals("offline"))
            mPrintBtn.setText(getString(R.string.print_save_order));
        
        mPrinterLayout.setVisibility(View.GONE);
        // With printing enabled, the restaurant bottom bar is used, and its switch writes the
        // SAVEANDPRINT preference on every toggle.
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

        // Spinner entries come from ClientConfig. placeOrder compares the selected items with
        // literal labels such as Please Select, so those lists must use the same texts.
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

        // When the application-type check passes, the weight and piece summary rows are shown with
        // totals already held in AppProperty.
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            mGlitianiLyt.setVisibility(View.VISIBLE);
            mPiecesWtLyt.setVisibility(View.VISIBLE);
            mNetWeight.setVisibility(View.VISIBLE);
            mGrossWtLyt.setVisibility(View.VISIBLE);
            mNetWeightJewl.setText(AppProperty.total_netweight_jewellery);
            mGrossWeightJwl.setText(AppProperty.total_gross_jewellery);
            mPiecesJwl.setText(AppProperty.total_pieces_jewellery);
        }


        // Forced on here, so the costing branch below runs and calculateCosting starts on every
        // init.
        ClientConfig.showCostingLayout = true;
        // Later writes by checkIsStockRequest and by the registration check near the end of init
        // override this visibility.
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

        // Guests who are not Active in a no-registration setup see prices only when
        // showPriceWithoutLogin is on; everyone else sees the costing block.
        if (ClientConfig.showCostingLayout) {
            if (!AppProperty.buyerstatus.equalsIgnoreCase("Active") && ClientConfig.noUserRegistration) {
                if (ClientConfig.showPriceWithoutLogin) {
                    costing_Layout.setVisibility(View.VISIBLE);
                } else
                    costing_Layout.setVisibility(View.GONE);
            } else
                costing_Layout.setVisibility(View.VISIBLE);
            // Recomputes delivery charges and totals after showing a progress dialog; see
            // calculateCosting.
            new calculateCosting().execute();
        } else
            costing_Layout.setVisibility(View.GONE);


        if (ClientConfig.showPromoCode) {
            // Offline logins outside point-of-sale mode cannot validate promos, so the promo rows
            // are hidden.
            if (AppProperty.loginStatus.equals("offline") && !Util.hasFeatureShow(getString(R.string.is_pos))) {
                promoCodeLyt.setVisibility(View.GONE);
                promo_discount_amount_lyt.setVisibility(View.GONE);
            } else {
                promoCodeLyt.setVisibility(View.VISIBLE);
                clearPromoLyt.setVisibility(View.GONE);
                // Cached promos are dropped so LoadPromoCodes fetches a fresh list for this user.
                AppProperty.promosForUser.clear();

                // Auto-apply path: setting mAutoApplyFirst keeps LoadPromoCodes from opening the
                // chooser. If the apply button no longer shows the apply label, a promo is already
                // applied and this clears it instead.
                if (Util.hasFeatureShow(getString(R.string.promo_auto_apply)) && mAutoApplyPromo) {
                    mAutoApplyFirst = true;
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
        // Floor charges depend on the lift, so every toggle recomputes the totals.
        haveLift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateCalculationGst();
            }
        });

        // Any floor change shows the lift warning, but totals are recomputed only when floor
        // pricing is enabled.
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

        // The store list is fetched once and cached in AppProperty.storeList; later runs of init
        // reuse it.
        if (Util.hasFeatureShow(getString(R.string.show_store_location)) && wsObj.isOnline() && AppProperty.storeList.size() <= 0)
            new GetStoreList(getActivity(), new LocationList() {
                @Override
                public void getLocation(ArrayList<LocateUs> locateUsArrayList) {
                    AppProperty.storeList.clear();
                    AppProperty.storeList.addAll(locateUsArrayList);
                }
            }).execute();
        spdeliverytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Every selection drops a previously chosen store, so switching away from store
                // pickup never keeps an old store id.
                AppProperty.selectedStoreId = "0";
                AppProperty.selectedStoreDetails = "";
                // Store-pickup types need location permission. Request code 101 lets
                // onRequestPermissionsResult go on to the store list once the permission is
                // granted.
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

        // Stock requests hide the amount block.
        checkIsStockRequest();

        // Time-slot adapter whose isEnabled and getDropDownView share the same rules, so disabled
        // rows are also drawn grey. It reads the static date fields and the slot flags.
        adapterMonth = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ClientConfig.timeSlot) {
            @Override
            public boolean isEnabled(int position) {
                boolean enabled = true;
                // All rows are enabled unless slot validation is on, the chosen day is today and
                // the hour is 9 or later. In that case row 0 is disabled, row 5 is always enabled,
                // and rows 1 to 4 are enabled when the current hour falls in their three-hour
                // window or the previous row was enabled. Example at 13h: row 1 is off, row 2 is
                // on, and rows 3 and 4 are on through slot2 and slot3 once the earlier rows were
                // evaluated.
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
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // Mirrors isEnabled: with validation on, rows start grey and turn black when their
                // window or the previous slot allows them; with validation off, every row is
                // black.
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

        // The two C-form boxes work as a pair. Checking one unchecks the other, and both write the
        // same withcform preference; the listeners stop calling each other once setChecked finds
        // the state unchanged.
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

        // Fields start locked unless the edit checkbox is already checked. The checkbox listener
        // below locks or unlocks them later.
        enableFields(mDesabledLyt, mEnableEditCb.isChecked());
        // Sales executives and agents see a different label on the edit checkbox.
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

        // Keeps AppProperty.redeemPoints in step with the checkbox and shows the
        // payable-after-points row only while the box is checked.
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

        // Restores the saved C-form choice. withcform defaults to unchecked, so on a first visit
        // the without-C-form box is selected.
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


        // The tax-id block appears if any of its parts is shown.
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


        // Every optional field follows one pattern: a show flag controls its row and, when the
        // matching validate flag is on, AppProperty.mandateField is added to the hint to mark the
        // field as required. placeOrder enforces the same validate flags.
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
        // Runs after the visibility setup and before the listeners below, and fills the inputs
        // from the saved profile.
        setUserDetails();

        sppaymentmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = (adapterView.getItemAtPosition(i)).toString();
                // Only tells the user about the Paytm option. placeOrder and setData read the
                // selection itself later.
                if (selected.equalsIgnoreCase(getString(R.string.paytm))) {
                    Toast.makeText(getActivity(), R.string.paytm_message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // These bottom-bar texts are the inputs of updateCalculationGst, which parses
        // mTVTotalAmount back after removing its prefix.
        mTVTotalCount.setText(AppProperty.total_count);
        mTVTotalAmount.setText(mCurrency + AppProperty.total_amount);
        try {
            // CommonUtils writes the delivery charge into mTVDeliveryCharge. The values 0, 0.0 and
            // 0.00 hide the row, and a non-numeric text is caught and logged.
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
        badgeCart.setText(String.format("%d", AppProperty.orderedCart.size()));

        // Picking a customer sets AppProperty.sellerId to the customer's user id and copies the
        // customer's details into every input. A blank contact falls back to the saved login id.
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Customer customer = (Customer) adapterView.getItemAtPosition(position);
                custPosition = getCustomerPosition(Integer.parseInt(customer.getCustUserId()));
                // Builds the text for the box: company/name when both exist and names are enabled,
                // otherwise the available part, then the city or the app name, then the landmark.
                // Values containing anyType count as empty. Example: company CompanyX, name NameY,
                // city CityZ and a blank landmark give CompanyX/NameY CityZ with a trailing space.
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
                    // The id is kept in AppProperty.sellerId, and placeOrder treats 0 as no
                    // customer chosen. An id that does not parse leaves the previous value.
                    AppProperty.sellerId = Integer.parseInt(customer.getCustUserId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                try {
                    etname.setText(customer.getCustName());
                    etmailID.setText(customer.getCustEmail());
                    etmobile.setText(customer.getCustContact());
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
                try {
                    etGst.setText(customer.getGSTNo());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Linear search over AppProperty.custUserId, bounded by the size of the parallel
            // custName list. An id that is not found returns 0, the same as the first entry.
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
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the full list on touch. Returning false lets the view also handle the
                // touch as usual.
                autoComplete.showDropDown();
                autoComplete.requestFocus();
                return false;
            }
        });


        etpromoCode = (CustomAutoCompleteTextView) view.findViewById(R.id.promo_edittext);
        etpromoCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows come from promoList, so the map carries the id and promo keys. The code is
                // shown in upper case.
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
            // The customer picker is for agents, and for sales executives outside point-of-sale
            // mode. All other roles enter their own details.
            if (!AppProperty.buyerRole.equalsIgnoreCase("Agent") && (!AppProperty.buyerRole.equalsIgnoreCase("Sales Executive") || Util.hasFeatureShow(getString(R.string.is_pos)))) {
                autoComplete.setVisibility(View.GONE);
                autoLay.setVisibility(View.GONE);
            } else {
                autoComplete.setVisibility(View.VISIBLE);
                autoLay.setVisibility(View.VISIBLE);

                permissionList.clear();

                // Each stored permission id is parsed and looked up in
                // AppProperty.permissions_list. An id that does not parse falls back to 0, and ids
                // with no entry are skipped.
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
                // Customers are cached in customerlist.txt. An empty cache starts a server sync
                // when online; otherwise the cached list is loaded, whether or not the user has
                // the search permission.
                String mCustomer = Util.readFromFile("customerlist.txt");

                if (mCustomer.isEmpty()) {
                    if (wsObj.isOnline())
                        new SyncCustomerData().execute();
                } else {
                    if (permissionList.contains(getString(R.string.SEARCH_USER)))
                        new loadCustomers().execute();
                    else
                        new loadCustomers().execute();
                }

                // The add-customer button needs the ADD_CUSTOMER permission.
                if (permissionList.contains(getString(R.string.ADD_CUSTOMER)))
                    mAddCustomer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Forces a redraw and a new layout pass for the landmark field and the root after the
        // visibility changes above.
        etlandmark.refreshDrawableState();
        etlandmark.invalidate();
        etlandmark.requestLayout();
        root.refreshDrawableState();
        root.invalidate();
        root.requestLayout();


        // Guests in a no-registration setup see the amounts and the sign-up and login buttons
        // instead of the place-order bar. onActivityResult repeats this check after login or
        // sign-up.
        if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
            mLayoutAmountData.setVisibility(View.VISIBLE);
            mSignUpLayout.setVisibility(View.VISIBLE);
            mPlaceOrderLyt.setVisibility(View.GONE);
        } else {
            mLayoutAmountData.setVisibility(View.GONE);
            mSignUpLayout.setVisibility(View.GONE);
            mPlaceOrderLyt.setVisibility(View.VISIBLE);
        }

        // Point-of-sale mode hides the place-order bar even for Active users, overriding the check
        // above.
        if (Util.hasFeatureShow(getString(R.string.is_pos)))
            mPlaceOrderLyt.setVisibility(View.GONE);

        // Suggestions appear after one typed character.
        ArrayAdapter adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1, states);
        etState.setAdapter(adapter);
        etState.setThreshold(1);

        ArrayAdapter adapterCountry = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1, countries);
        etCountry.setAdapter(adapterCountry);
        etCountry.setThreshold(1);

        // Choosing the first country enables the state list. Any other choice clears the state and
        // raises the threshold to 25 characters, so suggestions appear only after that many are
        // typed.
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

            @Override
            public void afterTextChanged(Editable editable) {
                // Courier charges depend on the state, so when courier validation is on, editing
                // the state drops a chosen courier and recomputes the totals.
                if (Util.hasFeatureShow(getString(R.string.show_courier)) && Util.hasFeatureShow(getString(R.string.validate_courier))) {
                    if (!etCourierDetails.getText().toString().trim().isEmpty()) {
                        wsObj.displayMessage(etState, getString(R.string.courier_change_message), 0);
                        clearCourierDetails();
                    }
                }
            }
        });

        // On release the list opens only for the first country. Down and move events send focus to
        // the name field and hide the keyboard, so the state is picked from the list rather than
        // typed.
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

        // Sums the volumetric weight over the cart rows: the per-unit weight from each row's
        // additionalDetails JSON times its quantity. Example: 0.5 kg times 4 plus 1.2 kg times 1
        // gives 3.2. A parse failure resets the running total to 0, and later rows keep adding to
        // it.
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

        // A positive total is shown with two decimals and the kg suffix, and stored in
        // AppProperty.volumetricWeight as a one-key JSON object holding that display text. A JSON
        // failure stores an empty string.
        if (totalWeight > 0) {
            volumetric_weight_lyt.setVisibility(View.VISIBLE);
            mVolumetric_weightTv.setText(Util.twoformater.format(totalWeight) + getString(R.string.kg));

            JSONObject volumetricWeight = new JSONObject();
            try {
                volumetricWeight.put(getString(R.string.volumetric_weight), mVolumetric_weightTv.getText().toString().trim());

                AppProperty.volumetricWeight = volumetricWeight.toString();

            } catch (JSONException e) {
                AppProperty.volumetricWeight = "";
                e.printStackTrace();
            }
        } else volumetric_weight_lyt.setVisibility(View.GONE);

        // The courier choice is restored from the courier_id and courier_name preferences. When
        // both exist and the device is online, charges are requested again for the current cart.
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

        // The Bluetooth popup is prepared here so the print button can show it.
        if (UILApplication.getAppFeatures().isHas_print() && UILApplication.getAppFeatures().isBlutooth_printer())
            initBluetoothPrinterDialog();

        // Instant orders with auto-place press the print button when it is visible, and the
        // place-order button otherwise, so the normal click paths run without user input.
        if (AppProperty.fromInstantOrder && UILApplication.getAppFeatures().isAuto_place_order()) {
            if (mPrintBtn.getVisibility() == View.VISIBLE)
                mPrintBtn.performClick();
            else
                mPlaceOrderBtn.performClick();
        }
    }

    /**
     * Creates the non-cancelable Bluetooth print popup. Its listener hides the keyboard on every
     * action, sends the order on done and connects a printer on request.
     */
    private void initBluetoothPrinterDialog() {
        actPopUp = new StickerOne(getActivity(), new ActionPrintListner() {

            @Override
            public void onPrint() {
                InputMethodManager inputManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocusedView = actPopUp.getCurrentFocus();
                if (currentFocusedView != null) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onDone(String buyerphone) {
                // Only a ten-character number replaces AppProperty.buyerphone; any other input
                // keeps the current phone.
                if (buyerphone.length() == 10) {
                    AppProperty.buyerphone = buyerphone;
                }

                new orderforquery().execute();
                InputMethodManager inputManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocusedView = actPopUp.getCurrentFocus();
                if (currentFocusedView != null) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                clearPrinterText();
                actPopUp.dismiss();
            }

            @Override
            public void onCancel() {
                InputMethodManager inputManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocusedView = actPopUp.getCurrentFocus();
                if (currentFocusedView != null) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                actPopUp.dismiss();
            }

            @Override
            public void onConnectPrinter(boolean status) {
                // With no saved printer address, the paired devices are listed and the user picks
                // one; otherwise the connection service starts unless it is already running.
                if (PreferenceManager.getPreference(getActivity(), "buletoothaddress").isEmpty()) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(getActivity(), DeviceListActivity.class);
                    startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    if (!Util.isMyServiceRunning(BlueToothConnectionService.class)) {
                        getActivity().startService(new Intent(getActivity(), BlueToothConnectionService.class));

                    } else {
                        Toast.makeText(getActivity(), "Printer already connected", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        actPopUp.setCancelable(false);
    }

    /**
     * Opens a connection to the saved printer address. It stores the address for printing, closes
     * any connecting dialog still showing, shows a new one and starts a thread that runs this
     * fragment's run method. Nothing happens when no address is saved.
     */
    private void connectBluetooth() {

        String bluetooth_address = PreferenceManager.getPreference(getActivity(), "buletoothaddress");
        JTProperty.deviceToPrint = bluetooth_address;

        if (!bluetooth_address.isEmpty()) {
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(bluetooth_address);

            if (mBluetoothConnectProgressDialog != null) {
                if (mBluetoothConnectProgressDialog.isShowing()) {
                    mBluetoothConnectProgressDialog.dismiss();
                    mBluetoothConnectProgressDialog = null;
                }
            }
            mBluetoothConnectProgressDialog = ProgressDialog.show(getActivity(),
                    "Connecting...", mBluetoothDevice.getName() + " : "
                            + mBluetoothDevice.getAddress(), true, false);
            Thread mBlutoothConnectThread = new Thread(this);
            mBlutoothConnectThread.start();
        }
    }

    /**
     * Walks the view tree depth-first. Text inputs get the enabled flag, nested groups are
     * searched in turn, and other views such as buttons or checkboxes are left alone. Failures are
     * swallowed.
     */
    private void enableFields(ViewGroup group, boolean isChecked) {
        try {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = group.getChildAt(i);
                if (v instanceof EditText) {
                    v.setEnabled(isChecked);
                } else if (v instanceof CustomAutoCompleteTextView) {
                    v.setEnabled(isChecked);
                } else if (v instanceof AutoCompleteTextView) {
                    v.setEnabled(isChecked);
                } else if (v instanceof ViewGroup) {
                    enableFields((ViewGroup) v, isChecked);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Resetting the button label makes the next courier click load the list again. The zero amount
     * text keeps updateCalculationGst able to parse it.
     */
    private void clearCourierDetails() {
        etCourierDetails.setText("");
        loadCourierBtn.setText(getString(R.string.select_courier));
        AppProperty.buyerCourierId = 0;
        mCourier_amountTv.setText(mCurrency + "0.00");
        updateCalculationGst();
    }

    /**
     * Linear search in AppProperty.promosForUser. An unknown id returns 0, the same as the first
     * promo.
     */
    private int getPromoPosition(int promoID) {
        int pos = 0;
        for (int i = 0; i < AppProperty.promosForUser.size(); i++) {
            if (promoID == AppProperty.promosForUser.get(i).getPromoId()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * setData first copies the inputs into AppProperty, so a later save or retry from the dialog
     * uses what is on screen.
     */
    void showAlertDialog() {
        setData();

        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(MainActivity.activity.getFragmentManager(), "dialog");
    }

    /**
     * Three paths, chosen by AppProperty.dbXMLStringforOrder and hasClickedSave. A non-empty
     * payload with saving requested is stored offline, a non-empty payload without it is sent
     * again, and an empty payload sets the save request and sends, so a failed send in
     * orderforquery comes back here to be saved.
     */
    public void doPositiveClick() {

        if (AppProperty.dbXMLStringforOrder != null && !AppProperty.dbXMLStringforOrder.equals("")) {


            if (AppProperty.hasClickedSave) {
                AppProperty.hasClickedSave = false;
                try {
                    openDB();

                    // Offline order numbers count up from the ordernum preference. Example: a
                    // stored 7 becomes 8, the row is inserted under 8 and the voucher reads
                    // Offline - 8. The preference is written after the insert, so a failed insert
                    // keeps the old number.
                    int orderNum = PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 0);
                    orderNum++;
                    dbHelper.InsertOrderData(AppProperty.dbXMLStringforOrder, "" + orderNum);
                    PreferenceManager.setUserIntPreference(getActivity(), "ordernum", orderNum);

                    mPrintBtn.setText(getString(R.string.print_save_order));
                    try {
                        AppProperty.voucherNo = "Offline - " + orderNum;
                        new createDocument().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new orderforquery().execute();
            }

        } else {
            AppProperty.hasClickedSave = true;
            new orderforquery().execute();
        }
    }

    public void doNegativeClick() {
        // Retries only when the network is back; otherwise the same alert appears again with a
        // connection message.
        if (wsObj.isInternetOn()) {
            new orderforquery().execute();
        } else {
            reasonMessage = "Internet connection Not Available, Please Try Again Later";
            showAlertDialog();
        }
    }

    @Override
    public void onClick(View views) {
        // Every button registered with this listener is handled by its view id; ids not listed
        // here do nothing.
        switch (views.getId()) {

            case R.id.bill_btn:
                // The bill button places the order without printing.
                isPrint = false;
                placeOrder();
                break;

            case R.id.save_btn:

                // Saving belongs to the printing setup. An existing saved order for the selected
                // table is updated by its id; otherwise a new saved order is created from
                // addSaveData.
                if (UILApplication.getAppFeatures().isHas_print()) {
                    if (wsObj.isInternetOn()) {
                        if (AppProperty.mSavedOrderList.get(AppProperty.selectedTable) != null) {

                            SavedOrderResponse savedOrderResponse = AppProperty.mSavedOrderList.get(AppProperty.selectedTable);
                            new UpdateOrder().execute(savedOrderResponse.getId(), addSaveData());
                        } else {
                            new SaveOrder().execute(addSaveData());
                        }
                    } else {
                        wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn,
                                0);
                    }
                }
                break;

            case R.id.login_in_from_cart_btn:
                // The ordered cart is emptied before login opens. LOGIN_REQUEST returns to
                // onActivityResult, which refills the fields and re-runs init.
                AppProperty.orderedCart.clear();
                Intent intent = new Intent(getActivity(), Login.class);
                intent.putExtra("cart", true);
                startActivityForResult(intent, LOGIN_REQUEST);
                break;

            case R.id.sign_up_from_cart_btn:
                AppProperty.orderedCart.clear();
                Intent signUp = new Intent(getActivity(), CustomerDetails.class);
                // Static flags tell the sign-up flow that it was started from the cart.
                Login.isFromCart = true;
                Login.isFromSignUp = true;

                signUp.putExtra("cart", true);
                startActivityForResult(signUp, SIGNUP_REQUEST);
                break;

            case R.id.button_apply_promo:
                mAutoApplyFirst = false;
                // Point-of-sale mode may validate promos offline. The button serves as both apply
                // and clear: the apply label loads the promo list, and any other label clears the
                // promo and recomputes.
                if (wsObj.isOnline() || Util.hasFeatureShow(getString(R.string.is_pos))) {

                    if (applyPromo.getText().toString().trim().equalsIgnoreCase(getString(R.string.promo_text))) {
                        new LoadPromoCodes().execute();
                    } else {
                        clearPromoFailed();
                        updateCalculationGst();
                    }

                } else {
                    wsObj.displayMessage(scrollView, MessageList.msgNoInternetConn, 1);
                }
                break;
            case R.id.button_clear_promo:
                // Clearing restores the apply label, empties the code and the discount text, and
                // sets the promo taxes to zero before the totals are recomputed.
                applyPromo.setText(getString(R.string.promo_text));
                etpromoCode.setText("");
                promoCode = "";
                textView_discount_amount.setText(mCurrency + "0.00");
                AppProperty.promoTax1 = "0.00";
                AppProperty.promoTax2 = "0.00";
                updateCalculationGst();
                clearPromoLyt.setVisibility(View.GONE);
                wsObj.displayMessage(scrollView, "Promo Code Cleared", 1);
                break;
            case R.id.button_load_courier:
                if (wsObj.isOnline()) {
                    // The button label shows which action is due. The select label needs a
                    // non-empty state and city before couriers are loaded; any other label clears
                    // the chosen courier.
                    if (loadCourierBtn.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_courier))) {
                        String state = etState.getText().toString().trim();
                        String city = etcity.getText().toString().trim();

                        if (state.isEmpty()) {
                            wsObj.displayMessage(etState, "Invalid state", 0);

                        } else if (city.isEmpty()) {
                            wsObj.displayMessage(etState, "Invalid city", 0);

                        } else {
                            loadCourier(state, city);
                        }
                    } else {
                        clearCourierDetails();
                    }
                } else {
                    wsObj.displayMessage(scrollView, MessageList.msgNoInternetConn, 1);
                }
                break;

            case R.id.select_address_btn: {
                Intent selectAddress = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(selectAddress, REQUEST_ADDRESS);
                break;
            }

            case R.id.save_online_order_btn:
                // Marks the order for saving. doPositiveClick then stores the current payload
                // offline if there is one, or sends the order, which is saved if the send fails.
                AppProperty.hasClickedSave = true;
                AppProperty.hasClickedSaveOnline = true;
                doPositiveClick();
                break;
            case R.id.place_order_btn:
                placeOrder();
                break;

            case R.id.add_customer:
                Intent addCustomerIntent = new Intent(getActivity(), AddUserWeviewActivity.class);
                startActivityForResult(addCustomerIntent, ADD_CUSTOMER_REQUEST);
                break;
            case R.id.syncCustomers:
                if (wsObj.isOnline()) {
                    new SyncCustomerData().execute();
                }
                break;

            case R.id.print_btn:

                // Prepares the receipt before printing. The net total without prefix goes to
                // total_amount_print. The Bluetooth path fills header, body and footer through
                // PrintUtil and shows the popup; the other path builds the text here and opens
                // EpsonPrintActivity. Both send the order only after the printer screen confirms.
                isPrint = true;
                if (UILApplication.getAppFeatures().isHas_print() && isPrint) {
                    PreferenceManager.getPreference(getActivity(), "printer");
                    String printText = "";
                    clearPrinterText();
                    AppProperty.total_amount_print = "0";
                    AppProperty.total_amount_print = Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString());
                    if (UILApplication.getAppFeatures().isHas_print()) {
                        if (UILApplication.getAppFeatures().isBlutooth_printer() && mBluetoothAdapter != null) {
                            clearPrinterText();
                            if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
                                // The silver rate from the input is kept for printing when the
                                // application-type check passes and the input is not blank.
                                String silver_rate = etSilverRate.getText().toString().trim();
                                if (!silver_rate.isEmpty()) {
                                    AppProperty.silver_rate = Double.parseDouble(silver_rate);

                                }
                            }
                            AppProperty.buyerVoucherNo = etVoucherNo.getText().toString().trim();
                            AppProperty.printTextHeader = PrintUtil.getHeaderBlueTooth(false, 0, etname.getText().toString().trim(), etAddress.getText().toString().trim(), etGst.getText().toString().trim());
                            AppProperty.printText = "\n" + PrintUtil.getPrintTextNextaurantBlueToothMuseek();
                            AppProperty.printTextFooter = "\n" + PrintUtil.getFooterBlueTooth();
                            actPopUp.show();
                        } else {
                            AppProperty.printTextHeader = getHeader();

                            AppProperty.printText = "\n" + PrintUtil.getPrintTextNextaurant();

                            AppProperty.printTextFooter = "\n" + getFooter();

                            Intent epsonPrintIntent = new Intent(getActivity(), EpsonPrintActivity.class);
                            startActivityForResult(epsonPrintIntent, EPSON_REQUEST);
                        }
                    } else {
                        moveToPrint(PrinterHomeActivity.class, REQUEST_PRINT);
                    }
                } else {
                    placeOrder();
                }
                break;
            case R.id.materialNext:
                placeOrder();
                break;

            default:
                break;
        }
    }

    /**
     * Resets everything a failed or cleared promo leaves behind: the code field, the button label,
     * the static code, the discount amount and the promo taxes. Callers recompute the totals
     * afterwards when needed.
     */
    private void clearPromoFailed() {
        etpromoCode.setText("");
        applyPromo.setText(getString(R.string.promo_text));
        promoCode = "";
        AppProperty.promoDiscount = "0.00";
        textView_discount_amount.setText(mCurrency + "0.00");
        AppProperty.promoTax1 = "0.00";
        AppProperty.promoTax2 = "0.00";
    }

    /**
     * Fetches couriers for the entered state and city. It posts them as form fields to
     * GetAllCouriers, parses the CourierResponse and, when its data holds at least one courier,
     * stores the list in AppProperty.courierForUser and opens CourierActivity. Every other outcome
     * shows No courier found.
     */
    private void loadCourier(final String state, final String city) {

        AppProperty.courierForUser.clear();
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // A dialog that is already showing is reused instead of opening a second one.
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                StringBuilder str = new StringBuilder();
                str.append("state")
                        .append("=")
                        .append(state)
                        .append("&")
                        .append("city")
                        .append("=")
                        .append(city);
                String response = "";
                try {
                    HttpConnector httpConnector = new HttpConnector();
                    response = httpConnector.sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath
                            + "/GetAllCouriers", str.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                dissmissProgressDialog();
                if (response != null && !response.isEmpty()) {
                    // The response carries the courier list as a JSON string in its data field, so
                    // it is parsed twice.
                    CourierResponse courierResponse = new Gson().fromJson(response, CourierResponse.class);
                    if (courierResponse.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                        AppProperty.courierForUser =
                                new Gson().fromJson(courierResponse.getData(), new TypeToken<List<Courier>>() {
                                }.getType());
                        if (AppProperty.courierForUser.size() != 0) {
                            moveToCourierActivity();
                        } else {
                            wsObj.displayMessage(mCourier_amountTv, "No courier found", Toast.LENGTH_SHORT);
                        }
                    } else {
                        wsObj.displayMessage(mCourier_amountTv, "No courier found", Toast.LENGTH_SHORT);
                    }
                } else {
                    wsObj.displayMessage(mCourier_amountTv, "No courier found", Toast.LENGTH_SHORT);
                }
                super.onPostExecute(response);
            }
        }.execute();
    }

    private void moveToCourierActivity() {
        Intent courierIntent = new Intent(getActivity(), CourierActivity.class);
        startActivityForResult(courierIntent, REQUEST_COURIER);
    }


    /**
     * Asks the server for the selected courier's charge on the given cart JSON. It posts the
     * URL-encoded data, the user id, the encoded password and the courier id to
     * CalculateCourierCharges, and on success writes the amount into mCourier_amountTv. The totals
     * are recomputed in every case.
     */
    private void applyCouriers(final String data) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                if (!isProgressShowing())
                    showProgressDialog();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                String successResult = "";
                StringBuilder sb = new StringBuilder();
                try {
                    sb.append("data=").append(URLEncoder.encode(data, "UTF-8")).append("&")
                            .append("userId=").append(AppProperty.buyerUserID).append("&")
                            .append("password=").append(URLEncoder.encode(AppProperty.buyerpassword, "UTF-8")).append("&")
                            .append("courierId=").append(AppProperty.buyerCourierId);
                    successResult = new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME+ClientConfig.merchantPath + "/CalculateCourierCharges", sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return successResult;
            }

            @Override
            protected void onPostExecute(String s) {
                dissmissProgressDialog();
                if (s != null) {
                    try {
                        if (!s.equals("")) {
                            ApplyCourierData data = new Gson().fromJson(s, ApplyCourierData.class);
                            if (data.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                                String totalAmount = data.getTotalcharges();
                                mCourier_amountTv.setText(mCurrency + Util.twoformater.format(Double.parseDouble(totalAmount)));
                            } else {
                                // Failures are shown only once the user has picked a courier, not
                                // for the silent lookup that init makes.
                                if (!isLoadCourierFirst)
                                    wsObj.displayMessage(etAddress, data.getMessage(), 0);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                }
                updateCalculationGst();
                super.onPostExecute(s);
            }
        };

        task.execute();
    }


    /**
     * Validates the form and, if everything passes, calls createOrder. Each failure stops at the
     * first bad field: it focuses the field, scrolls to it, shakes it and shows a message.
     */
    private void placeOrder() {
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z0-9-]+\\.+[a-z]+";
        String emailPattern2 = "[a-zA-Z0-9._-]+@[a-z0-9-]+\\.+[a-z0-9-]+\\.+[a-z]+";

        Util.hideKeyboard(MainActivity.activity);
        // Records whether points are to be redeemed before validation, so the payment and order
        // paths read the current checkbox.
        AppProperty.redeemPoints = mUserPointsCb.isChecked();
        // Cleared on every attempt; doPositiveClick reads it to choose between sending again,
        // saving offline and sending fresh.
        AppProperty.dbXMLStringforOrder = "";
        // Without internet the form is not validated; the alert offers to save or retry instead.
        if (wsObj.isInternetOn()) {
            name = etname.getText().toString();
            comment = etcomment.getText().toString();
            mOrderName = etOrderName.getText().toString();
            mVoucherNo = etVoucherNo.getText().toString();
            mail = etmailID.getText().toString();
            mobile = etmobile.getText().toString();
            cmpname = etcmpname.getText().toString();
            city = etcity.getText().toString();
            mPincode = etPincode.getText().toString();
            state = etState.getText().toString();
            country = etCountry.getText().toString();
            address = etAddress.getText().toString();
            landmark = etlandmark.getText().toString();
            vatcst = etTin.getText().toString();
            pan = etpan.getText().toString();
            gst = etGst.getText().toString();
            preferedTransport = etPreferedTransport.getText().toString().trim();
            deliverytime = selDate.getText().toString();
            deliveryTimeSlot = spTimeSlot.getSelectedItem().toString();
            deliverytype = spdeliverytype.getSelectedItem().toString();
            if (ClientConfig.showPaymentLayout) {
                paymentmode = sppaymentmode.getSelectedItem().toString();
            } else {
                paymentmode = "";
            }
            selectedFloor = spSelectFloor.getSelectedItem().toString();
            // Blank tax ids are sent as N/A.
            if (vatcst.equals(""))
                AppProperty.buyervat = "N/A";
            if (pan.equals(""))
                AppProperty.buyerpan = "N/A";
            // Floor, delivery date and time slot are checked first. The spinners' Please Select
            // entry counts as no choice, and the date and slot are required only when slot display
            // is on.
            if (ClientConfig.validateFloorSelection && selectedFloor.equals("Please Select")) {
                etcomment.clearFocus();
                spSelectFloor.requestFocus();
                spSelectFloor.requestLayout();
                scrollView.smoothScrollTo(0, spSelectFloor.getBottom());
                // Tada shakes the spinner for 700 ms to draw attention to it.
                YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.spSelectFloor));
                wsObj.displayMessage(scrollView, "Please Select Floor", 1);
            }else if (ClientConfig.validateDeliveryTime && deliverytime.equals("") && ClientConfig.showDeliveryTimeSlot) {
                etcomment.clearFocus();
                selDate.requestFocus();
                selDate.requestLayout();
                scrollView.smoothScrollTo(0, selDate.getBottom());
                YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.selDate));
                wsObj.displayMessage(scrollView, "Please Select Delivery Date", 1);
            }else if (ClientConfig.validateDeliveryTime && deliveryTimeSlot.equals("Please Select") && ClientConfig.showDeliveryTimeSlot) {
                etcomment.clearFocus();
                spTimeSlot.requestFocus();
                spTimeSlot.requestLayout();
                scrollView.smoothScrollTo(0, spTimeSlot.getBottom());
                YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udselectSlot));
                wsObj.displayMessage(scrollView, "Please Select Delivery Time Slot", 1);
            }else if ((AppProperty.buyerRole.equalsIgnoreCase("Agent") ||
                    AppProperty.buyerRole.equalsIgnoreCase("Sales Executive"))
                    && ClientConfig.validateCustomerSelection) {
                // For agents and sales executives with customer validation on, a customer must be
                // picked: sellerId must be non-zero and the picker must hold text. After that, the
                // same field checks run as in the branch for other users.
                if (AppProperty.sellerId == 0 || autoComplete.getText().toString().trim().isEmpty()) {
                    autoComplete.requestFocus();
                    scrollView.smoothScrollTo(0, autoComplete.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.autoCompleteSearch));
                    wsObj.displayMessage(etname, "Invalid Customer", 1);
                } else {
                    // Each check applies only when both its show and validate flags are on.
                    // Minimum lengths are PAN 10, company 2, name 2, address 5, city 3, state 3,
                    // country 3, pincode 6 and mobile 10. Name, address, city, state, country,
                    // pincode and mobile are trimmed first, and city and state are checked only
                    // while their inputs are visible.
                    if (ClientConfig.showOrderName && ClientConfig.validateOrderName && etOrderName.getText().toString().equals("")) {
                        etOrderName.requestFocus();
                        scrollView.smoothScrollTo(0, etOrderName.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udordername));
                        wsObj.displayMessage(etname, "Invalid Order Name", 1);
                    } else if (ClientConfig.showVoucherNo && ClientConfig.validateVoucherNo && etVoucherNo.getText().toString().equals("")) {
                        etVoucherNo.requestFocus();
                        scrollView.smoothScrollTo(0, etVoucherNo.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udvoucherNo));
                        wsObj.displayMessage(etname, "Invalid Voucher No", 1);
                    } else if (ClientConfig.showuserPreferedTransport && ClientConfig.validateuserPreferedTransport && etPreferedTransport.getText().toString().equals("")) {
                        etPreferedTransport.requestFocus();
                        scrollView.smoothScrollTo(0, etPreferedTransport.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udprefered_transport));
                        wsObj.displayMessage(etname, "Invalid Transport", 1);
                    } else if (ClientConfig.showusergst && ClientConfig.validateusergst && etGst.getText().toString().equals("")) {
                        etGst.requestFocus();
                        scrollView.smoothScrollTo(0, etGst.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.gst_edt));
                        wsObj.displayMessage(etname, "Invalid GST Number", 1);
                    } else if (ClientConfig.validatePAN && (etpan.getText().toString().equals("") || etpan.getText().toString().length() < 10) && ClientConfig.showPAN) {
                        etpan.requestFocus();
                        scrollView.smoothScrollTo(0, etpan.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udpan));
                        wsObj.displayMessage(etname, "Invalid PAN Number", 1);

                    } else if (ClientConfig.validateusercmpname && (etcmpname.getText().toString().equals("") || etcmpname.getText().toString().length() < 2) && ClientConfig.showusercompanyname) {
                        etcmpname.requestFocus();
                        scrollView.smoothScrollTo(0, etcmpname.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udcmpname));
                        wsObj.displayMessage(etname, "Invalid Company Name", 1);

                    } else if (ClientConfig.validateusername && (etname.getText().toString().trim().equals("") || etname.getText().toString().trim().length() < 2) && ClientConfig.showusername) {
                        etname.requestFocus();
                        scrollView.smoothScrollTo(0, etname.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udname));
                        wsObj.displayMessage(etname, "Invalid Name", 1);

                    } else if (ClientConfig.validateuseraddress && (etAddress.getText().toString().trim().equals("") || etAddress.getText().toString().trim().length() < 5) && ClientConfig.showuseraddress) {
                        etAddress.requestFocus();
                        scrollView.smoothScrollTo(0, etAddress.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udaddress));
                        wsObj.displayMessage(etname, "Invalid Address", 1);

                    } else if (etcity.getVisibility() == View.VISIBLE && ClientConfig.validateusercity && (etcity.getText().toString().trim().equals("") || etcity.getText().toString().trim().length() < 3) && ClientConfig.showusercity) {
                        etcity.requestFocus();
                        scrollView.smoothScrollTo(0, etcity.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udcity));
                        wsObj.displayMessage(etname, "Invalid City", 1);

                    } else if (etState.getVisibility() == View.VISIBLE && ClientConfig.validateuserstate && (etState.getText().toString().trim().equals("") || etState.getText().toString().trim().length() < 3) && ClientConfig.showuserstate) {
                        etState.requestFocus();
                        scrollView.smoothScrollTo(0, etState.getBottom());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udstate));
                        wsObj.displayMessage(etname, "Invalid State", 1);

                    } else if (ClientConfig.validateusercountry && (etCountry.getText().toString().trim().equals("") || etCountry.getText().toString().trim().length() < 3) && ClientConfig.showusercountry) {
                        etCountry.requestFocus();
                        scrollView.smoothScrollTo(0, etCountry.getBottom());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udstate));
                        wsObj.displayMessage(etCountry, "Invalid Country", 1);

                    } else if (ClientConfig.validateuserpincode && (etPincode.getText().toString().trim().equals("") || etPincode.getText().toString().trim().length() < 6) && ClientConfig.showuserpincode) {
                        etPincode.requestFocus();
                        scrollView.smoothScrollTo(0, etPincode.getBottom());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udpincode));
                        wsObj.displayMessage(etCountry, "Invalid Pincode", 1);

                    } else if (ClientConfig.validateuseremail && !etmailID.getText().toString().trim().matches(emailPattern) && !etmailID.getText().toString().trim().matches(emailPattern2) && ClientConfig.showuseremail) {
                        etmailID.requestFocus();
                        scrollView.smoothScrollTo(0, etmailID.getBottom());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udemail));
                        wsObj.displayMessage(etname, "Invalid eMail", 1);

                    } else if (ClientConfig.validateusermobile && (etmobile.getText().toString().trim().equals("") || etmobile.getText().toString().trim().length() < 10) && ClientConfig.showusermobile) {
                        etmobile.requestFocus();
                        scrollView.smoothScrollTo(0, etmobile.getBottom());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udmobile));
                        wsObj.displayMessage(etname, "Invalid Mobile Number", 1);

                    } else if(Util.hasFeatureShow(getString(R.string.show_courier)) && Util.hasFeatureShow(getString(R.string.validate_courier)) && etCourierDetails.getText().toString().trim().isEmpty()){
                        // With courier validation on, an order needs a chosen courier.
                        wsObj.displayMessage(etAddress, getString(R.string.empty_courier_message), 0);
                    } else {
                        // Final gate. If location is required, missing permissions start a
                        // request, GPS off opens the settings dialog and a missing fix shows a
                        // wait message, and none of these creates the order. After that, for the
                        // first country with state validation on, the state must be one of the
                        // listed names.
                        List<String> validState = Arrays.asList(states);
                        if (AppProperty.locationRequired) {
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                checkAndRequestPermissions(1);
                            } else {
                                if (noLocation()) {
                                    turnGPSOn();
                                } else {
                                    mLocation = getCurrentLocation();
                                    if (mLocation != null) {
                                        if (ClientConfig.validateusercountry && etCountry.getText().toString().trim().equalsIgnoreCase(countries[0]) && ClientConfig.showusercountry) {
                                            if (etState.getVisibility() == View.VISIBLE && ClientConfig.validateuserstate) {
                                                if (!validState.contains(etState.getText().toString().trim())) {
                                                    wsObj.displayMessage(etname, "Invalid State", 1);
                                                } else {
                                                    createOrder();
                                                }
                                            } else {
                                                createOrder();
                                            }
                                        } else {
                                            createOrder();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Fetching location please wait...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            if (ClientConfig.validateusercountry && etCountry.getText().toString().trim().equalsIgnoreCase(countries[0]) && ClientConfig.showusercountry) {
                                if (etState.getVisibility() == View.VISIBLE && ClientConfig.validateuserstate) {
                                    if (!validState.contains(etState.getText().toString().trim())) {
                                        wsObj.displayMessage(etname, "Invalid State", 1);
                                    } else {
                                        createOrder();
                                    }
                                } else {
                                    createOrder();
                                }
                            } else {
                                createOrder();
                            }
                        }
                    }
                }
            } else {

                // The same sequence for all other roles, without the customer check.
                if (ClientConfig.showOrderName && ClientConfig.validateOrderName && etOrderName.getText().toString().equals("")) {
                    etOrderName.requestFocus();
                    scrollView.smoothScrollTo(0, etOrderName.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udordername));
                    wsObj.displayMessage(etname, "Invalid Order Name", 1);
                } else if (ClientConfig.showVoucherNo && ClientConfig.validateVoucherNo && etVoucherNo.getText().toString().equals("")) {
                    etVoucherNo.requestFocus();
                    scrollView.smoothScrollTo(0, etVoucherNo.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udvoucherNo));
                    wsObj.displayMessage(etname, "Invalid Voucher No", 1);
                }else if (ClientConfig.showuserPreferedTransport && ClientConfig.validateuserPreferedTransport && etPreferedTransport.getText().toString().equals("")) {
                    etPreferedTransport.requestFocus();
                    scrollView.smoothScrollTo(0, etPreferedTransport.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udprefered_transport));
                    wsObj.displayMessage(etname, "Invalid Transport", 1);
                }   else if (ClientConfig.showusergst && ClientConfig.validateusergst && etGst.getText().toString().equals("")) {
                    etGst.requestFocus();
                    scrollView.smoothScrollTo(0, etGst.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.gst_edt));
                    wsObj.displayMessage(etname, "Invalid GST Number", 1);
                } else if (ClientConfig.validatePAN && (etpan.getText().toString().equals("") || etpan.getText().toString().length() < 10) && ClientConfig.showPAN) {
                    etpan.requestFocus();
                    scrollView.smoothScrollTo(0, etpan.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udpan));
                    wsObj.displayMessage(etname, "Invalid PAN Number", 1);

                } else if (ClientConfig.validateusercmpname && (etcmpname.getText().toString().equals("") || etcmpname.getText().toString().length() < 2) && ClientConfig.showusercompanyname) {
                    etcmpname.requestFocus();
                    scrollView.smoothScrollTo(0, etcmpname.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udcmpname));
                    wsObj.displayMessage(etname, "Invalid Company Name", 1);

                } else if (ClientConfig.validateusername && (etname.getText().toString().trim().equals("") || etname.getText().toString().trim().length() < 2) && ClientConfig.showusername) {
                    etname.requestFocus();
                    scrollView.smoothScrollTo(0, etname.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udname));
                    wsObj.displayMessage(etname, "Invalid Name", 1);

                } else if (ClientConfig.validateuseraddress && (etAddress.getText().toString().trim().equals("") || etAddress.getText().toString().trim().length() < 5) && ClientConfig.showuseraddress) {
                    etAddress.requestFocus();
                    scrollView.smoothScrollTo(0, etAddress.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udaddress));
                    wsObj.displayMessage(etname, "Invalid Address", 1);

                } else if (etcity.getVisibility() == View.VISIBLE && ClientConfig.validateusercity && (etcity.getText().toString().trim().equals("") || etcity.getText().toString().trim().length() < 3) && ClientConfig.showusercity) {
                    etcity.requestFocus();
                    scrollView.smoothScrollTo(0, etcity.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udcity));
                    wsObj.displayMessage(etname, "Invalid City", 1);

                } else if (etState.getVisibility() == View.VISIBLE && ClientConfig.validateuserstate && (etState.getText().toString().trim().equals("") || etState.getText().toString().trim().length() < 3) && ClientConfig.showuserstate) {
                    etState.requestFocus();
                    scrollView.smoothScrollTo(0, etState.getBottom());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udstate));
                    wsObj.displayMessage(etname, "Invalid State", 1);

                } else if (ClientConfig.validateusercountry && (etCountry.getText().toString().trim().equals("") || etCountry.getText().toString().trim().length() < 3) && ClientConfig.showusercountry) {
                    etCountry.requestFocus();
                    scrollView.smoothScrollTo(0, etCountry.getBottom());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udstate));
                    wsObj.displayMessage(etCountry, "Invalid Country", 1);

                } else if (ClientConfig.validateuserpincode && (etPincode.getText().toString().trim().equals("") || etPincode.getText().toString().trim().length() < 6) && ClientConfig.showuserpincode) {
                    etPincode.requestFocus();
                    scrollView.smoothScrollTo(0, etPincode.getBottom());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udpincode));
                    wsObj.displayMessage(etCountry, "Invalid Pincode", 1);

                } else if (ClientConfig.validateuseremail && !etmailID.getText().toString().trim().matches(emailPattern) && !etmailID.getText().toString().trim().matches(emailPattern2) && ClientConfig.showuseremail) {
                    etmailID.requestFocus();
                    scrollView.smoothScrollTo(0, etmailID.getBottom());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udemail));
                    wsObj.displayMessage(etname, "Invalid eMail", 1);

                } else if (ClientConfig.validateusermobile && (etmobile.getText().toString().trim().equals("") || etmobile.getText().toString().trim().length() < 10) && ClientConfig.showusermobile) {
                    etmobile.requestFocus();
                    scrollView.smoothScrollTo(0, etmobile.getBottom());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.udmobile));
                    wsObj.displayMessage(etname, "Invalid Mobile Number", 1);

                }   else if(Util.hasFeatureShow(getString(R.string.show_courier)) && Util.hasFeatureShow(getString(R.string.validate_courier)) && etCourierDetails.getText().toString().trim().isEmpty()){
                    wsObj.displayMessage(etAddress, getString(R.string.empty_courier_message), 0);
                } else {
                    List<String> validState = Arrays.asList(states);
                    if (AppProperty.locationRequired) {
                        if (ActivityCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            checkAndRequestPermissions(1);
                        } else {
                            if (noLocation()) {
                                turnGPSOn();
                            } else {
                                mLocation = getCurrentLocation();
                                if (mLocation != null) {
                                    if (ClientConfig.validateusercountry && etCountry.getText().toString().trim().equalsIgnoreCase(countries[0]) && ClientConfig.showusercountry) {
                                        if (etState.getVisibility() == View.VISIBLE && ClientConfig.validateuserstate) {
                                            if (!validState.contains(etState.getText().toString().trim())) {
                                                wsObj.displayMessage(etname, "Invalid State", 1);
                                            } else {
                                                createOrder();
                                            }
                                        } else {
                                            createOrder();
                                        }
                                    } else {
                                        createOrder();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Fetching location please wait...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        if (ClientConfig.validateusercountry && etCountry.getText().toString().trim().equalsIgnoreCase(countries[0]) && ClientConfig.showusercountry) {
                            if (etState.getVisibility() == View.VISIBLE && ClientConfig.validateuserstate) {
                                if (!validState.contains(etState.getText().toString().trim())) {
                                    wsObj.displayMessage(etname, "Invalid State", 1);
                                } else {
                                    createOrder();
                                }
                            } else {
                                createOrder();
                            }
                        } else {
                            createOrder();
                        }
                    }
                }
            }
        } else {
            reasonMessage = "Internet connection Not Available, Please Try Again Later";
            showAlertDialog();
        }
    }

    /**
     * Opens a printer activity with body, header and footer texts and a FROM extra naming orders.
     * The body is the restaurant receipt when printing is enabled and the daybook receipt
     * otherwise. First it sets the thread policy to permit all operations on the calling thread.
     */
    private void moveToPrint(Class<?> cls, int requestcode) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String printtext = "";

        if (UILApplication.getAppFeatures().isHas_print())
            printtext = getPrintTextNextaurant();
        else
            printtext = getPrintTextDaybook();
        Intent createPDF = new Intent(getActivity(), cls);
        createPDF.putExtra("PRINT_TEXT", printtext);
        createPDF.putExtra("HEADER_TEXT", getHeader());
        createPDF.putExtra("FOOTER_TEXT", getFooter());
        createPDF
                .putExtra("FROM", getString(R.string.orders));
        startActivityForResult(createPDF, requestcode);

    }

    /**
     * Returns true only when every check passes. Name and email are required only when their
     * validate flags are on, while mobile is always required; the first failure is shown.
     */
    private boolean isValidateRestorentData(String email, String mobile, String username) {
        boolean flag = false;
        if (username.isEmpty() && ClientConfig.validateusername) {
            wsObj.displayMessage(mTVDeliveryCharge, "Invalid Name", 0);
        } else if (email.isEmpty() && ClientConfig.validateuseremail) {
            wsObj.displayMessage(mTVDeliveryCharge, "Invalid Email", 0);
        } else if (mobile.isEmpty()) {
            wsObj.displayMessage(mTVDeliveryCharge, "Invalid mobile", 0);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Decides how the order goes on. Pay-now payment modes go straight to the gateway with the
     * payable amount, a pay-now delivery type shows the payment alert first, and everything else
     * places the order, after a profile update when the details changed.
     */
    private void createOrder() {
        // A null mode becomes empty so the contains checks below cannot throw.
        paymentmode = paymentmode == null ? "" : paymentmode;
        String deliveryType = spdeliverytype.getSelectedItem().toString();

        if (paymentmode.contains("Pay Now") || paymentmode.equalsIgnoreCase("Pay Online and Home Delivery")) {
            setData();

            // The payable row is visible when points are redeemed, and its text then holds the
            // amount after points; otherwise the net total is charged.
            if (paymentAmountLyt.getVisibility() == View.VISIBLE) {
                makePayment(Util.removeCurrencySymbol(mPaymentAmountTv.getText().toString().trim()));
            } else {
                makePayment(Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim()));
            }

        } else if (deliveryType.contains("Pay Now")) {
            paymentDialog();
        } else {
            // checkProfileChange runs first and sets isProfileUpdate as a side effect. The else
            // branch resets it, so only customers updating their own profile online save it after
            // the order.
            if (checkProfileChange() && wsObj.isOnline() && !AppProperty.buyerRole.equalsIgnoreCase(getString(R.string.sale_executive)) && !AppProperty.buyerRole.equalsIgnoreCase("Agent")) {
                updateProfile();
            } else {
                isProfileUpdate = false;
                orderPlaced();
            }
        }
    }

    //Place the order
    private void orderPlaced() {

        // Spinner positions are remembered in user preferences under deliverytype, paymentmode and
        // selfloor.
        PreferenceManager.setUserIntPreference(getActivity(), "deliverytype", spdeliverytype.getSelectedItemPosition());
        PreferenceManager.setUserIntPreference(getActivity(), "paymentmode", sppaymentmode.getSelectedItemPosition());
        PreferenceManager.setUserIntPreference(getActivity(), "selfloor", spSelectFloor.getSelectedItemPosition());
        //Assign user buyer details to static variables.
        AppProperty.buyerName = name;
        AppProperty.buyerComment = comment;
        AppProperty.buyerOrderName = mOrderName;
        AppProperty.buyerVoucherNo = etVoucherNo.getText().toString().trim();
        AppProperty.buyercompanyName = cmpname;
        AppProperty.buyerphone = mobile;
        AppProperty.buyeremail = mail;
        AppProperty.buyercity = city;
        // The state is capitalised before it is sent.
        AppProperty.buyerState = Util.capitalize(state);
        AppProperty.buyerCountry = country;
        AppProperty.buyerAddress = address;
        AppProperty.buyerLandmark = landmark;
        AppProperty.buyerpincode = mPincode;
        // Display text for the delivery time: the date text, a newline and the slot label.
        AppProperty.buyerPreferredDeliveryTime = deliverytime + "\n" + deliveryTimeSlot;

        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            String silver_rate = etSilverRate.getText().toString().trim();
            if (!silver_rate.isEmpty())
                AppProperty.silver_rate = Double.parseDouble(silver_rate);
        }

        // With delivery-time validation on, an Any slot is sent as Any Time. Otherwise the first
        // two characters of the slot give the hour, kept as is for AM and turned into hour mod 12
        // plus 12 for the rest. Examples: 09 with AM gives 9, 03 gives 15, 12 gives 12. Those two
        // characters must be digits.
        if (ClientConfig.validateDeliveryTime) {
            //If deliveryTimeSlot contains string "Any"
            cal = Calendar.getInstance();
            if (deliveryTimeSlot.contains("Any")) {
                AppProperty.buyerPreferredDeliveryTime = "Any Time";
            } else {
                int timeToDeliver;
                if (deliveryTimeSlot.contains("AM"))
                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                else {
                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                    timeToDeliver = timeToDeliver % 12 + 12;
                }

                // The timestamp joins the static date fields, set by the picker or seeded with
                // today, with the slot hour at minute zero.
                cal.set(year, month, day, timeToDeliver, 0);
                AppProperty.buyerPreferredDeliveryTimeLong = cal.getTimeInMillis();
            }
        }

        AppProperty.buyerOrderType = deliverytype;
        AppProperty.buyerPaymentType = paymentmode;
        AppProperty.buyervat = vatcst;
        AppProperty.buyerpan = pan;
        AppProperty.buyerGst = gst;
        AppProperty.buyerTransportType = preferedTransport;

        // C-form label sent with the order; N/A when neither box is checked.
        if (withcform.isChecked())
            AppProperty.vatcstper = "With C-Form";
        else if (withoutcform.isChecked())
            AppProperty.vatcstper = "Without C-Form";
        else
            AppProperty.vatcstper = "N/A";

        new orderforquery().execute();
    }

    /**
     * Re-reads the inputs, sends them to the server with updateProfileCheckout in the background,
     * then places the order whatever the outcome. A positive numeric result sets isProfileUpdate,
     * so clearListAfterOrder saves the new profile locally.
     */
    private void updateProfile() {
        pan = etpan.getText().toString();
        gst = etGst.getText().toString();
        name = etname.getText().toString();
        mail = etmailID.getText().toString();
        mobile = etmobile.getText().toString();
        cmpname = etcmpname.getText().toString();
        city = etcity.getText().toString();
        mPincode = etPincode.getText().toString();
        state = etState.getText().toString();
        country = etCountry.getText().toString();
        address = etAddress.getText().toString();
        landmark = etlandmark.getText().toString();
        preferedTransport = etPreferedTransport.getText().toString().trim();
        isProfileUpdate = false;

        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                if (!isProgressShowing())
                    showProgressDialogs("Updating profile...");
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                return String.valueOf(wsObj.updateProfileCheckout(cmpname, mobile, name, mail,
                        address, city, state, country, pan, landmark, mPincode, gst));
            }

            @Override
            protected void onPostExecute(String result) {
                // A socket exception only shows a message; the order is still placed below.
                if (AppProperty.socketException) {
                    wsObj.displayMessage(etname, MessageList.msgServerNotResp, 1);
                } else {
                    if (result != null && !result.isEmpty()) {
                        try {
                            if (Integer.parseInt(result) > 0) {
                                isProfileUpdate = true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                dissmissProgressDialog();
                orderPlaced();
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Copies the snapshot fields into the AppProperty buyer fields and saves them as the user
     * profile. clearListAfterOrder calls it only after a successful order with a changed profile.
     */
    private void updateProfileData() {
        AppProperty.buyercompanyName = cmpname;
        AppProperty.buyerName = name;
        AppProperty.buyeremail = mail;
        AppProperty.buyerphone = mobile;
        AppProperty.buyercity = city;
        AppProperty.buyerpincode = mPincode;
        AppProperty.buyerState = state;
        AppProperty.buyerCountry = country;
        AppProperty.buyerAddress = address;
        AppProperty.buyerLandmark = landmark;
        AppProperty.buyerpan = pan;
        AppProperty.buyerGst = gst;
        AppProperty.buyerTransportType = preferedTransport;

        PreferenceManager.saveUserProfile();
    }

    /**
     * Creates a new helper on every call, so callers must call it before using dbHelper.
     */
    public void openDB() {
        dbHelper = new DatabaseHelper(UILApplication.getAppContext());
    }

    /**
     * Fills aList and attaches the customer adapter. When the application-type check passes, the
     * saved company name goes into the picker, and the first customer whose company name and name
     * (ignoring case) are both contained in it is selected.
     */
    public void loadData() {
        aList.clear();
        for (int i = 0; i < AppProperty.custName.size(); i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt", AppProperty.custCompanyName.get(i).trim() +
                    AppProperty.custName.get(i).trim());
            hm.put("id", AppProperty.custUserId.get(i));
            aList.add(hm);
        }
        String[] from = {"txt"};
        int[] to = {R.id.txt};

        CustomCustomerAdapter adapter = new CustomCustomerAdapter(getActivity(),
                R.layout.customer_search_row, UILApplication.getCustomers());
        autoComplete.setAdapter(adapter);
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            autoComplete.setText(PreferenceManager.getUserPreference(getActivity(), "cmpname", ""));
            String companyName = autoComplete.getText().toString().trim();
            if (!companyName.isEmpty()) {
                for (int j = 0; j < UILApplication.getCustomers().size(); j++) {
                    if (companyName.trim().contains(UILApplication.getCustomers().get(j).getCustCompanyName())
                            && companyName.toLowerCase().trim().contains(UILApplication.getCustomers().get(j).getCustName().toLowerCase())) {
                        setCustomerDetails(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Selects a customer by list position: shows name-company in the picker, sets
     * AppProperty.sellerId and copies the details into the inputs.
     */
    private void setCustomerDetails(int position) {
        custPosition = position;
        String text = UILApplication.getCustomers().get(position).getCustName() + "-" +
                UILApplication.getCustomers().get(position).getCustCompanyName();
        autoComplete.setText(text);
        try {
            AppProperty.sellerId = Integer.parseInt(UILApplication.getCustomers().get(position).getCustUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        etname.setText(UILApplication.getCustomers().get(position).getCustName());
        etmailID.setText(UILApplication.getCustomers().get(position).getCustEmail());
        etmobile.setText(UILApplication.getCustomers().get(position).getCustContact());
        etcmpname.setText(UILApplication.getCustomers().get(position).getCustCompanyName());
        etcity.setText(UILApplication.getCustomers().get(position).getCustUserCity());
        etState.setText(UILApplication.getCustomers().get(position).getCustUserState());
        etCountry.setText(UILApplication.getCustomers().get(position).getCustUserCountry());
        etAddress.setText(UILApplication.getCustomers().get(position).getCustUserAddress());
        etlandmark.setText(UILApplication.getCustomers().get(position).getCustLandmark());
        etTin.setText(UILApplication.getCustomers().get(position).getCustVatTin());
        etpan.setText(UILApplication.getCustomers().get(position).getCustPANNo());
        etPreferedTransport.setText(UILApplication.getCustomers().get(position).getPreferedTransport());
        try {
            etGst.setText(UILApplication.getCustomers().get(position).getGSTNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the promo dropdown from AppProperty.promosForUser, skipping banner promos and promos
     * without a code. Each row shows CODE - offer details.
     */
    public void loadDataforPromo() {
        promoList.clear();
        for (int i = 0; i < AppProperty.promosForUser.size(); i++) {
            if (!AppProperty.promosForUser.get(i).getPromoType().equalsIgnoreCase("Banner") &&
                    !AppProperty.promosForUser.get(i).getPromoCode().isEmpty()) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("txt", AppProperty.promosForUser.get(i).getPromoCode().toUpperCase()
                        + " - " + AppProperty.promosForUser.get(i).getOfferDetails());
                hm.put("id", "" + AppProperty.promosForUser.get(i).getPromoId());
                hm.put("promo", "" + AppProperty.promosForUser.get(i).getPromoCode());
                promoList.add(hm);
            }
        }
        String[] from = {"txt"};
        int[] to = {R.id.txt};

        SimpleAdapter adapter = new SimpleAdapter(MainActivity.activity,
                promoList, R.layout.customer_list_avl_promo,
                from, to);
        etpromoCode.setAdapter(adapter);
    }

    /**
     * Stock requests carry no prices, so the amount block is hidden for them and shown otherwise.
     */
    public void checkIsStockRequest() {

        if (ClientConfig.createQuoteStockRequest) {
            mLayoutAmountData.setVisibility(View.GONE);
        } else {
            mLayoutAmountData.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Recomputes every amount row from the cart and the amount texts. It reads the base amount,
     * discount, delivery, shipping, additional and courier texts back without the currency prefix,
     * so each must hold a number, then adds taxes, freight, insurance and packing and writes the
     * net total. Call it after any change to promo, courier, floor, lift or charges.
     */
    public void updateCalculationGst() {
        // Floor charges come first, so extraCost is up to date when the additional amount is
        // written below.
        if(ClientConfig.calculateFloorPricing){
            perRoundCalculation();
        }

        sellerIds.clear();
        // The base amount is the bottom-bar total, formatted again with two decimals; it must
        // parse once the prefix is stripped.
        textView_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(Util.removeCurrencySymbol(mTVTotalAmount.getText().toString()))));
        textView_total_quantity.setText(mTVTotalCount.getText().toString());

        double total = 0;
        // When the application-type check passes, the total quantity is the pieces for
        // piece-stocked rows and the net weight for other rows, times the digits found in the
        // packing label when packing amounts are enabled. Example: packing Box of 12 multiplies by
        // 12, while 10x2 multiplies by 102.
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                int key = AppProperty.orderedCart.keyAt(i);
                OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                for (Cart cart : orderedCart.getCarts()) {
                    if (cart.getCartPrice1() == null || cart.getCartPrice1().equals(""))
                        cart.setCartPrice1("0.00");
                    double qty;
                    if (cart.getPieces() > 0 && cart.getStockType().equalsIgnoreCase(getString(R.string.pieces))) {
                        qty = (cart.getPieces());
                    } else {
                        qty = (cart.getNetWeight());
                    }

                    //calculate qty by packing qty conversion
                    String str = cart.getPacking();
                    String numberOnly = str.replaceAll("[^0-9]", "");
                    if(UILApplication.getAppFeatures().isShow_packing_amount() && !numberOnly.isEmpty()) {
                        int packing = Integer.parseInt(numberOnly);
                        qty = qty * packing;
                        total += (qty);
                    }else{
                        total += (qty);
                    }
                }
            }
            textView_total_quantity.setText(Util.formater.format(total));
        }
//total quantity ends here


        double subtotal = 0, tax1Total = 0, tax2Total = 0, tax3Total = 0, tax4Total = 0;
        // Number of cart groups per tax rate, shown in the tax labels.
        int cntTax1 = 0, cntTax2 = 0, cntTax3 = 0, cntTax4 = 0;
        // Rebuilt from zero on each call.
        prodTotalShippingCharges = 0;

        try {
            if (!removeCurrencySymbol(Util.removeCurrencySymbol(textView_amount.getText().toString())).equals("")) {
                subtotal = Double.parseDouble(Util.removeCurrencySymbol(textView_amount.getText().toString()));
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // Example: an amount of 1000.00 and a discount of 50.00 give a subtotal of 950.00 before
        // tax.
        subtotal -= Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString()));
        textView_subtotal_amount.setText(mCurrency + Util.twoformater.format(subtotal));

        // For each cart group: the sum of price1 times quantity over rows with a positive
        // quantity, then the tax for the group's rate. Blank prices are set to 0.00 on the cart
        // objects themselves.
        for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
            int key = AppProperty.orderedCart.keyAt(i);
            double sum = 0;
            OrderedCart orderedCart = AppProperty.orderedCart.get(key);

            for (Cart cart : orderedCart.getCarts()) {
                if (Integer.parseInt(cart.getCartQty()) > 0) {
                    if (cart.getCartPrice1() == null || cart.getCartPrice1().equals(""))
                        cart.setCartPrice1("0.00");
                    if (cart.getCartPrice2() == null || cart.getCartPrice2().equals(""))
                        cart.setCartPrice2("0.00");
                    if (cart.getCartPrice3() == null || cart.getCartPrice3().equals(""))
                        cart.setCartPrice3("0.00");
                    if (cart.getCartPrice4() == null || cart.getCartPrice4().equals(""))
                        cart.setCartPrice4("0.00");
                    if (cart.getCartPrice5() == null || cart.getCartPrice5().equals(""))
                        cart.setCartPrice5("0.00");
                    if (cart.getCartPrice6() == null || cart.getCartPrice6().equals(""))
                        cart.setCartPrice6("0.00");
                    if (cart.getCartPrice7() == null || cart.getCartPrice7().equals(""))
                        cart.setCartPrice7("0.00");
                    double cartPrice = 0.00;
                        cartPrice = Double.parseDouble(cart.getCartPrice1());
                    int qty =0;
                    // With packing amounts enabled the quantity is multiplied by the packing
                    // digits. A label without digits fails to parse and leaves the plain quantity.
                    try {
                        qty = Integer.parseInt(cart.getCartQty());
                        String str = cart.getPacking();
                        String numberOnly = str.replaceAll("[^0-9]", "");
                        if(UILApplication.getAppFeatures().isShow_packing_amount()) {
                            int packing = Integer.parseInt(numberOnly);
                            qty = qty * packing;
                        }
                    }catch (NumberFormatException nfe){
                        nfe.printStackTrace();
                    }
                    sum += cartPrice * qty;
                    if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER)
                        sum = CommonUtils.deductGSTOnPrice(sum, AppProperty.orderedCart.get(key).getTaxType());
                    // Per-round charges add up over all priced rows, using the packed quantity.
                    prodTotalShippingCharges += cart.getPerRoundCharges() * qty;
                }
            }
            // Only the exact rates 5%, 12%, 18% and 28% are taxed, each into its own total; any
            // other tax type adds nothing. Example: a group sum of 1000 at 18% adds 180 to the
            // third total, and the label shows the rate with the number of such groups, such as
            // (1).
            if (applyTax) {
                String tax = AppProperty.orderedCart.get(key).getTaxType();
                if (tax != null && tax.equalsIgnoreCase("5%")) {
                    tax1_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax1Total += taxvalue;
                    cntTax1++;
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax1.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax1 + ")");

                    } else {
                        this.textView_tax1.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax1 + ")");
                    }

                } else if (tax != null && tax.equalsIgnoreCase("12%")) {
                    tax2_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax2Total += taxvalue;
                    cntTax2++;
                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax2.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax2 + ")");
                    } else {
                        this.textView_tax2.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax2 + ")");
                    }


                } else if (tax != null && tax.equalsIgnoreCase("18%")) {
                    tax3_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax3Total += taxvalue;
                    cntTax3++;

                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax3.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax3 + ")");
                    } else {
                        this.textView_tax3.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax3 + ")");
                    }


                } else if (tax != null && tax.equalsIgnoreCase("28%")) {
                    tax4_lyt.setVisibility(View.VISIBLE);
                    double taxvalue = Double.parseDouble((tax.replaceAll("%", ""))) / 100;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    sum = Double.parseDouble(String.format("%s", sum));
                    taxvalue = taxvalue * sum;
                    taxvalue = Double.parseDouble(String.format("%s", taxvalue));
                    tax4Total += taxvalue;
                    cntTax4++;


                    if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR")) {
                        this.textView_tax4.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax4 + ")");
                    } else {
                        this.textView_tax4.setText(getString(R.string.gst_txt) + " " + tax + " (" + cntTax4 + ")");
                    }


                }
            }
            // Seller-based apps collect distinct seller ids so extraCost can be charged once per
            // seller.
            if (ClientConfig.isAppSellerBased)
                for (Cart c : AppProperty.orderedCart.get(key).getCarts()) {
                    sellerIds.put(c.getSellerId(), null);
                }
        }


        // Tax totals are written and added to the subtotal, and each rate row is shown only when
        // its total is positive.
        if (applyTax) {
            textView_tax1_amount.setText(mCurrency + Util.formater.format(tax1Total));
            textView_tax2_amount.setText(mCurrency + Util.formater.format(tax2Total));
            textView_tax3_amount.setText(mCurrency + Util.formater.format(tax3Total));
            textView_tax4_amount.setText(mCurrency + Util.formater.format(tax4Total));

            // Taxes are computed on the group sums before discount and then added to the
            // discounted subtotal.
            double taxTotal = tax1Total + tax2Total + tax3Total + tax4Total;
            if (AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER) {
                double dedectSubtotal = subtotal - taxTotal;
                double amount = Double.parseDouble(Util.removeCurrencySymbol(mTVTotalAmount.getText().toString()));
                textView_subtotal_amount.setText(mCurrency + Util.twoformater.format(dedectSubtotal));
                textView_amount.setText(mCurrency + Util.twoformater.format(amount - taxTotal));
                subtotal = dedectSubtotal;
            }
            subtotal += taxTotal;
            if (tax1Total > 0f) {
                tax1_lyt.setVisibility(View.VISIBLE);
            } else {
                tax1_lyt.setVisibility(View.GONE);
            }

            if (tax2Total > 0f) {
                tax2_lyt.setVisibility(View.VISIBLE);
            } else {
                tax2_lyt.setVisibility(View.GONE);

            }
            if (tax3Total > 0f) {
                tax3_lyt.setVisibility(View.VISIBLE);

            } else {
                tax3_lyt.setVisibility(View.GONE);
            }


            if (tax4Total > 0f) {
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

        /** freight, insurance, packing calculation **/
        double freightInsurancePacking_Amount = calculateFreightAmount();

        // Example: an extraCost of 100 with three sellers in the cart shows 300.
        if (ClientConfig.isAppSellerBased && sellerIds.size() > 0)
            textView_additional_amount.setText(mCurrency + Util.twoformater.format(extraCost * (sellerIds.size())));
        else
            textView_additional_amount.setText(mCurrency + Util.twoformater.format(extraCost));

        // The shipping text is rewritten only for multi-price carts with charges. Otherwise it
        // keeps its previous text, which is still added below.
        if (prodTotalShippingCharges != 0 && AppProperty.hasMultiPrice) {
            textView_shipping_amount.setText(mCurrency + Util.twoformater.format(prodTotalShippingCharges));

        }

        // Delivery, shipping and additional charges are read back from their texts;
        // CommonUtils.calculateDeliveryCharges fills the delivery text.
        String deliveryChragesVal = Util.removeCurrencySymbol(mTVDeliveryCharge.getText().toString().toString());
        String shippingchargesVal=  Util.removeCurrencySymbol(textView_shipping_amount.getText().toString().toString());
        String additionalChargesVal=  Util.removeCurrencySymbol(textView_additional_amount.getText().toString().toString());

        // The values 0, 0.0 and 0.00 hide the delivery row, and the same test hides the shipping
        // row.
        if(!deliveryChragesVal.isEmpty() && !deliveryChragesVal.equalsIgnoreCase("0") && !deliveryChragesVal.equalsIgnoreCase("0.0") && !deliveryChragesVal.equalsIgnoreCase("0.00")) {
            textView_delivery_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(removeCurrencySymbol(deliveryChragesVal))));
            delivery_amount_lyt.setVisibility(View.VISIBLE);
        }else {
            delivery_amount_lyt.setVisibility(View.GONE);
        }

        if(!shippingchargesVal.isEmpty() && !shippingchargesVal.equalsIgnoreCase("0") && !shippingchargesVal.equalsIgnoreCase("0.0") && !shippingchargesVal.equalsIgnoreCase("0.00")) {
            shipping_amount_lyt.setVisibility(View.VISIBLE);
        }else {
            shipping_amount_lyt.setVisibility(View.GONE);
        }

        if(additionalChargesVal.isEmpty()) {
            textView_additional_amount.setVisibility(View.GONE);
            additional_amount_lyt.setVisibility(View.GONE);
        }else{
            if(Double.parseDouble(additionalChargesVal) > 0) {
                textView_additional_amount.setVisibility(View.VISIBLE);
                additional_amount_lyt.setVisibility(View.VISIBLE);
            }else {
                textView_additional_amount.setVisibility(View.GONE);
                additional_amount_lyt.setVisibility(View.GONE);
            }
        }

        // Worked example: base 1000, no discount, tax 180, shipping 0, delivery 50, additional 0,
        // freight 0 and courier 70 give 1230 here and 1300 as the net total. Every text read here
        // must parse as a number.
        subtotal = Double.parseDouble(Util.removeCurrencySymbol(textView_shipping_amount.getText().toString())) + subtotal + Double.parseDouble(deliveryChragesVal) + Double.parseDouble(additionalChargesVal);
        double netTotal = Double.parseDouble(subtotal+"") + freightInsurancePacking_Amount + Double.parseDouble(Util.removeCurrencySymbol(mCourier_amountTv.getText().toString()));
        textView_nettotal_amount.setText(mCurrency + Util.twoformater.format(netTotal));

        // Points are fetched only while no promo is applied and the button is not in its Clear
        // state, so promo and points never apply together.
        if(Double.parseDouble(AppProperty.promoDiscount) == 0  && !applyPromo.getText().toString().equalsIgnoreCase("Clear") && wsObj.isOnline() && Util.hasFeatureShow(getString(R.string.show_points)))
            getUserPoints();


    }
    /**
     * Returns freight, insurance and packing, each plus its own GST percentage. Example: freight
     * 200 at 18% gives 36 tax, 236 in the row and a title like Freight (200.00 + 18%). A positive
     * ClientConfig.deliveryChargeLimit first sets AppProperty.freight to zero. Rates that do not
     * parse count as zero tax, and this method only ever makes the rows visible, never hides them.
     */
    private double calculateFreightAmount(){
        double totalFrieghtAmount = 0.0, totalInsuranceAmount = 0.0, totalPackingAmount = 0.0;
        if(ClientConfig.deliveryChargeLimit > 0){
            AppProperty.freight = 0;
        }
        try {
            if (AppProperty.freight > 0) {
                totalFrieghtAmount = AppProperty.freight;
                String temp1 = AppProperty.freight_gst;
                // A trailing percent sign is cut off before parsing.
                if(AppProperty.freight_gst.contains("%")){
                    temp1 = temp1.substring(0,temp1.length()-1);
                }
                double temptax = 0;
                try {
                    temptax = (AppProperty.freight * Double.parseDouble(temp1)) / 100;
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                totalFrieghtAmount += temptax;
                mFreightLyt.setVisibility(View.VISIBLE);
                mFrieghtTv.setText(String.format("%s%s",
                        Util.addCurrencySymbol(),
                        Util.twoformater.format(totalFrieghtAmount)));

                if(temptax > 0)
                    mFrieghtTitleTv.setText(String.format("%s (%s + %s)", getString(R.string.freight), Util.twoformater.format(AppProperty.freight), AppProperty.freight_gst));

            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        try {
            // Insurance and packing follow the same rule as freight: the amount plus its GST
            // percentage, with the title listing both parts when the tax is positive.
            if (AppProperty.insurance > 0) {
                String temp2 = AppProperty.insurance_gst;
                if(AppProperty.insurance_gst.contains("%")){
                    temp2 = temp2.substring(0,temp2.length()-1);
                }
                double temptax = 0;
                try {
                    temptax = (AppProperty.insurance * Double.parseDouble(temp2)) / 100;
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                totalInsuranceAmount = AppProperty.insurance + temptax;

                mInsuranceLyt.setVisibility(View.VISIBLE);
                mInsuranceTv.setText(String.format("%s%s",
                        Util.addCurrencySymbol(),
                        Util.twoformater.format(totalInsuranceAmount)));

                if(temptax > 0)
                    mInsuranceTitleTv.setText(String.format("%s(%s + %s)", getString(R.string.insurance),
                            Util.twoformater.format(AppProperty.insurance), AppProperty.insurance_gst));
            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        try {
            if (AppProperty.packing > 0) {
                String temp = AppProperty.packing_gst;
                if(AppProperty.packing_gst.contains("%")){
                    temp = temp.substring(0,temp.length()-1);
                }
                double temptax = 0;
                try {
                    temptax = (AppProperty.packing * Double.parseDouble(temp)) / 100;
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                totalPackingAmount = AppProperty.packing + temptax;

                mPackingLyt.setVisibility(View.VISIBLE);
                mPackingTv.setText(String.format("%s%s",
                        Util.addCurrencySymbol(),
                        Util.twoformater.format(totalPackingAmount)));

                if(temptax > 0)
                    mPackingTitleTv.setText(String.format("%s(%s + %s)", getString(R.string.packing),
                            Util.twoformater.format(AppProperty.packing), AppProperty.packing_gst));
            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        double total = totalFrieghtAmount + totalInsuranceAmount + totalPackingAmount;

        return total;
    }


    /**
     * Strips the rupee string, or else the USD string, from an amount text; only one of the two is
     * removed.
     */
    private String removeCurrencySymbol(String str) {
        String getRS = getString(R.string.Rs);
        String getUSD = getString(R.string.USD);
        if (str.contains(getRS)) {
            str = str.replaceAll(getRS, "");
        } else if (str.contains(getUSD)) {
            str = str.replace(getUSD, "");
        }
        return str;
    }

    /**
     * Shows the payment alert. OK charges the amount after points when that row is visible, and
     * the net total otherwise.
     */
    private void paymentDialog() {
        final Dialog dialogPayment;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogPayment = new Dialog(getActivity(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialogPayment = new Dialog(getActivity());
        }

        dialogPayment.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        dialogPayment.setTitle("Payment Alert");
        dialogPayment
                .setContentView(R.layout.dialog_payment_alert);

        final Button mAlertOk = (Button) dialogPayment
                .findViewById(R.id.button_alert);

        Typeface mFont = Typeface.createFromAsset(MainActivity.activity.getAssets(),
                AppProperty.fontStyle);

        ViewGroup root = (ViewGroup) view.findViewById(R.id.parent);
        wsObj.setFont(root, mFont);

        final Dialog dialog1 = dialogPayment;
        mAlertOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog1.dismiss();
                if(paymentAmountLyt.getVisibility() == View.VISIBLE) {
                    makePayment(Util.removeCurrencySymbol(mPaymentAmountTv.getText().toString().trim()));
                } else {
                    makePayment(Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim()));
                }
            }
        });

        dialogPayment.show();

    }

    /**
     * Hands the order to PayUMainActivity. It builds a QuoteRequestClient from the buyer fields in
     * AppProperty and one detail per cart row with a positive quantity, stores it in that
     * activity's static field and starts the activity with the amount as an extra. Every cart item
     * id must have an entry in AppProperty.orderedCart.
     */
    private void makePayment(String amount) {

        // The static handoff is cleared first, so no earlier request survives if building this one
        // fails.
        PayUMainActivity.quoteRequestClient = null;

        QuoteRequestClient quoteRequestClient = new QuoteRequestClient();

        ArrayList<QuoteDetailsRequest> quoteDetailsRequests = new ArrayList<>();
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            // remove order qty with 0
            for (Cart cart : AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getCarts()) {
                if (cart != null && cart.getCartQty() != null && !cart.getCartQty().equals("")) {
                    int qty = Integer.valueOf(cart.getCartQty());
                    if (qty > 0) {
                        QuoteDetailsRequest quoteDetailsRequest = new QuoteDetailsRequest();
                        quoteDetailsRequest.setCatId(cart.getCartCatId());
                        quoteDetailsRequest.setPdId(cart.getCartDataId());
                        quoteDetailsRequest.setProductId(QueryCartFragment.itemData.get(i).getItemId());
                        quoteDetailsRequest.setQuantity(Integer.valueOf(cart.getCartQty()));
                        quoteDetailsRequest.setSellerId(cart.getSellerId());
                        quoteDetailsRequests.add(quoteDetailsRequest);
                    }
                }
            }
        }

        // An unselected slot is not sent as a delivery time.
        if(AppProperty.buyerPreferredDeliveryTime.equals("Please Select")){
            AppProperty.buyerPreferredDeliveryTime = "";
        }

        quoteRequestClient.setClientGCMKey(AppProperty.gcmkey);
        quoteRequestClient.setMerchantId(1);
        quoteRequestClient.setRequestorCompany(AppProperty.buyercompanyName);
        quoteRequestClient.setRequestorName(AppProperty.buyerName);
        quoteRequestClient.setRequestorEmail(AppProperty.buyeremail);
        quoteRequestClient.setRequestorPhone(AppProperty.buyerphone);
        quoteRequestClient.setRequestorCity(AppProperty.buyercity);
        quoteRequestClient.setRequestorTIN(AppProperty.buyerpan);
        quoteRequestClient.setRequestorVAT(AppProperty.buyervat);
        quoteRequestClient.setRequestorCST(AppProperty.vatcstper);
        quoteRequestClient.setRequestorAddress(AppProperty.buyerAddress);
        quoteRequestClient.setRequestorRemarks(AppProperty.buyerComment);
        quoteRequestClient.setLandmark(AppProperty.buyerLandmark);
        quoteRequestClient.setPaymentType(AppProperty.buyerPaymentType);
        quoteRequestClient.setPreferredDeliveryTime(AppProperty.buyerPreferredDeliveryTimeLong);
        quoteRequestClient.setPreferredDeliveryTimeToDisplay(AppProperty.buyerPreferredDeliveryTime);
        // Instant or request Order
        quoteRequestClient.setOrderType(AppProperty.buyerOrderType);
        // A blank or non-numeric pincode is left unset.
        try {
            // discard empty string
            if (!AppProperty.buyerpincode.trim().isEmpty()) {
                quoteRequestClient.setPincode(Integer.parseInt(AppProperty.buyerpincode));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        quoteRequestClient.setModeOfTransport("");
        quoteRequestClient.setPromo(promoCode);
        quoteRequestClient.setRegisteredClientId(AppProperty.buyerUserID);
        quoteRequestClient.setQuoteDetails(quoteDetailsRequests);

        PayUMainActivity.quoteRequestClient = quoteRequestClient;
        Intent payuIntent = new Intent(MainActivity.activity, PayUMainActivity.class);
        payuIntent.putExtra("AMOUNT", amount);
        startActivity(payuIntent);

    } // makePayment()

    // builds the quote request from the cart and returns it as json

    private String makePaymentForPaytm() {

        // Builds the same quote request as makePayment, plus the order name, with the payment mode
        // read straight from the spinner. It returns the request as JSON for MakePaytmPayment
        // instead of starting an activity.
        QuoteRequestClient quoteRequestClient = new QuoteRequestClient();

        ArrayList<QuoteDetailsRequest> quoteDetailsRequests = new ArrayList<>();
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            // remove order qty with 0
            for (Cart cart : AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getCarts()) {
                if (cart != null && cart.getCartQty() != null && !cart.getCartQty().equals("")) {
                    int qty = Integer.valueOf(cart.getCartQty());
                    if (qty > 0) {
                        QuoteDetailsRequest quoteDetailsRequest = new QuoteDetailsRequest();
                        quoteDetailsRequest.setCatId(cart.getCartCatId());
                        quoteDetailsRequest.setPdId(cart.getCartDataId());
                        quoteDetailsRequest.setProductId(QueryCartFragment.itemData.get(i).getItemId());
                        quoteDetailsRequest.setQuantity(Integer.valueOf(cart.getCartQty()));
                        quoteDetailsRequest.setSellerId(cart.getSellerId());
                        quoteDetailsRequests.add(quoteDetailsRequest);
                    }
                }
            }
        }

        if(AppProperty.buyerPreferredDeliveryTime.equals("Please Select")){
            AppProperty.buyerPreferredDeliveryTime = "";
        }

        quoteRequestClient.setClientGCMKey(AppProperty.gcmkey);
        quoteRequestClient.setMerchantId(1);
        quoteRequestClient.setRequestorCompany(AppProperty.buyercompanyName);
        quoteRequestClient.setRequestorName(AppProperty.buyerName);
        quoteRequestClient.setRequestorEmail(AppProperty.buyeremail);
        quoteRequestClient.setRequestorPhone(AppProperty.buyerphone);
        quoteRequestClient.setRequestorCity(AppProperty.buyercity);
        quoteRequestClient.setRequestorTIN(AppProperty.buyerpan);
        quoteRequestClient.setRequestorVAT(AppProperty.buyervat);
        quoteRequestClient.setRequestorCST(AppProperty.vatcstper);
        quoteRequestClient.setRequestorAddress(AppProperty.buyerAddress);
        quoteRequestClient.setRequestorRemarks(AppProperty.buyerComment);
        quoteRequestClient.setOrderName(AppProperty.buyerOrderName);
        quoteRequestClient.setLandmark(AppProperty.buyerLandmark);

        if (ClientConfig.showPaymentLayout) {
            quoteRequestClient.setPaymentType(sppaymentmode.getSelectedItem().toString());
        } else {
            quoteRequestClient.setPaymentType("");
        }

        quoteRequestClient.setPreferredDeliveryTime(AppProperty.buyerPreferredDeliveryTimeLong);
        quoteRequestClient.setPreferredDeliveryTimeToDisplay(AppProperty.buyerPreferredDeliveryTime);
        // Instant or request Order
        quoteRequestClient.setOrderType(AppProperty.buyerOrderType);
        try {
            // discard empty string
            if (!AppProperty.buyerpincode.trim().isEmpty()) {
                quoteRequestClient.setPincode(Integer.parseInt(AppProperty.buyerpincode));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        quoteRequestClient.setModeOfTransport("");
        quoteRequestClient.setPromo(promoCode);
        quoteRequestClient.setRegisteredClientId(AppProperty.buyerUserID);
        quoteRequestClient.setQuoteDetails(quoteDetailsRequests);

        // Converting the quote request to json
        Gson gson = new Gson();
        String json = gson.toJson(quoteRequestClient); // converting java to json

        return json;

    } // makePaymentForPaytm()


    // adds per-round floor charges for each seller when there is no lift
    private void perRoundCalculation() {
        // Adds floor-delivery charges per seller when there is no lift and a floor above position
        // 0 is chosen. The spinner position is used as the floor count.
        extraCost = 0;
        int floor = spSelectFloor.getSelectedItemPosition();
        // Values are set to zero but the keys are kept, so sellers that are no longer in the cart
        // contribute nothing.
        for (int i = 0; i < additionalChargesForSeller.size(); i++) {
            additionalChargesForSeller.setValueAt(i, 0d);
        }
        if (!haveLift.isChecked() && (floor > 0)) {
            for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
                int key = AppProperty.orderedCart.keyAt(i);
                // get the object by the key.
                OrderedCart orderedCart = AppProperty.orderedCart.get(key);
                // getting first object from list
                if (orderedCart.getCarts().size() > 0) {
                    // The first row of the group decides. Below one round, the charge is the
                    // per-round charge times the floor; otherwise it is that times the number of
                    // rounds, rounded up. Example: charge 20, floor 3, 10 per round and quantity
                    // 25 give ceil(2.5) = 3 rounds and 180, while quantity 4 gives 60.
                    Cart cart = orderedCart.getCarts().get(0);
                    if (cart.getPerRoundCharges() > 0) {
                        // perround cart charges
                        double charges = 0d;
                        // Charges for the same seller add up. The seller's previous value is first
                        // taken out of extraCost, and then the new combined value is added back,
                        // so extraCost stays the sum over all sellers.
                        if (additionalChargesForSeller.get(cart.getSellerId()) != null) {
                            charges = additionalChargesForSeller.get(cart.getSellerId());
                            extraCost -= charges;
                        }
                        if (Integer.valueOf(cart.getCartQty()) < cart.getPerRound()) {
                            charges += cart.getPerRoundCharges() * floor;
                        } else {
                            double val = Math.ceil((Float.valueOf(cart.getCartQty()) / cart.getPerRound()));
                            charges += (cart.getPerRoundCharges() * floor) * val;
                        }
                        additionalChargesForSeller.put(cart.getSellerId(), charges);
                        extraCost += charges;
                    }
                }
            }
        }
        liftwarningtext.setVisibility(View.VISIBLE);
        // The %charges% token of the warning template is replaced with the raw total, such as
        // 180.0.
        liftwarningtext.setText(ClientConfig.liftWarningMsg.replace("%charges%", extraCost + ""));

    } // end perRoundCalculation()


    /**
     * Reset after an order. It clears the cart, totals and order fields, reloads the saved
     * profile, overwrites it with the entered details when isProfileUpdate is set, returns to the
     * home or department screen and ends instant-order mode.
     */
    private  void clearListAfterOrder() {

        QueryCartFragment.itemData.clear();
        AppProperty.nextaurantCartData.clear();
        AppProperty.total_count = "0";
        AppProperty.total_amount = "0";
        AppProperty.silver_rate = 0.0; // Silver rate
        AppProperty.orderedCart.clear();
        AppProperty.buyerOrderName = "";
        AppProperty.buyerVoucherNo = "";
        AppProperty.buyercompanyName ="";
        AppProperty.selectedStoreId = "0";
        AppProperty.selectedStoreDetails = "";
        promoCode = "";
        AppProperty.promoDiscount = "0.00";
        AppProperty.redeemPoints = false;

        PreferenceManager.getUserProfile();

        // Must come after getUserProfile, or the reload would replace the details just entered.
        if (isProfileUpdate) {
            updateProfileData();
        }

        if (ClientConfig.hasDepartments) MainActivity.loadDepartmentFragment();
        else MainActivity.loadHomeFragment();

        // Cleared so init does not place an order automatically on the next visit.
        AppProperty.fromInstantOrder=false;

    }


    private static void clearPrinterText() {

        AppProperty.printText = "";
        AppProperty.printTextHeader = "";
        AppProperty.printTextFooter = "";

    }


    /**
     * Fills the inputs from user preferences. The stored N/A placeholder becomes blank, and the
     * login id is used when no mobile is saved.
     */
    private void setUserDetails() {

        // reading the preference to show the data
        String name = PreferenceManager.getUserPreference(getActivity(), "name", "");
        String comment = PreferenceManager.getUserPreference(getActivity(), "comment", "");
        String email = PreferenceManager.getUserPreference(getActivity(), "mail", "");
        String mobile = PreferenceManager.getUserPreference(getActivity(), "mobile", "");
        String company_name = PreferenceManager.getUserPreference(getActivity(), "cmpname", "");
        String city = PreferenceManager.getUserPreference(getActivity(), "city", "");
        String state = PreferenceManager.getUserPreference(getActivity(), "state", "");
        String country = PreferenceManager.getUserPreference(getActivity(), "country", "");
        String address = PreferenceManager.getUserPreference(getActivity(), "address", "");
        String landmark = PreferenceManager.getUserPreference(getActivity(), "landmark", "");
        String tin = PreferenceManager.getUserPreference(getActivity(), "vatcst", "");
        String pan = PreferenceManager.getUserPreference(getActivity(), "pan", "");
        String gst = PreferenceManager.getUserPreference(getActivity(), "gst", "");
        String pincode = PreferenceManager.getUserPreference(getActivity(), "pincode", "");
        String orderName = PreferenceManager.getUserPreference(getActivity(), "ordername", "");
        String transportType = PreferenceManager.getUserPreference(getActivity(), "transport", "");
        if (name.equalsIgnoreCase("N/A")) {
            name = "";
        }
        if (comment.equalsIgnoreCase("N/A")) {
            comment = "";
        }
        if (orderName.equalsIgnoreCase("N/A")) {
            orderName = "";
        }
        if (email.equalsIgnoreCase("N/A")) {
            email = "";
        }
        if (mobile.equalsIgnoreCase("N/A")) {
            mobile = "";
        }
        if (company_name.equalsIgnoreCase("N/A")) {
            company_name = "";
        }
        if (city.equalsIgnoreCase("N/A")) {
            city = "";
        }
        if (state.equalsIgnoreCase("N/A")) {
            state = "";
        }
        if (country.equalsIgnoreCase("N/A")) {
            country = "";
        }
        if (address.equalsIgnoreCase("N/A")) {
            address = "";
        }
        if (landmark.equalsIgnoreCase("N/A")) {
            landmark = "";
        }
        if (tin.equalsIgnoreCase("N/A")) {
            tin = "";
        }
        if (pan.equalsIgnoreCase("N/A")) {
            pan = "";
        }
        if (gst.equalsIgnoreCase("N/A")) {
            gst = "";
        }
        if (pincode.equalsIgnoreCase("N/A")) {
            pincode = "";
        }
        if (transportType.equalsIgnoreCase("N/A")) {
            transportType = "";
        }
        etname.setText(name);
        etcomment.setText(comment);
        etOrderName.setText(orderName);
        etmailID.setText(email);
        if (mobile.isEmpty()) {
            mobile = PreferenceManager.getUserPreference(getActivity(), "loginid", "");
        }
        etmobile.setText(mobile);
        etcmpname.setText(company_name);
        etcity.setText(city);
        etPincode.setText(pincode);
        etState.setText(state);
        etCountry.setText(country);
        etAddress.setText(address);
        etlandmark.setText(landmark);
        etTin.setText(tin);
        etpan.setText(pan);
        etGst.setText(gst);
        etPreferedTransport.setText(transportType);

    }

    /**
     * Starts a Paytm transaction on the production service with the server-provided parameters,
     * kept in insertion order. Checksum generation and response handling are merchant endpoints
     * under ClientConfig.merchantPath. Only success and failure give feedback, as toasts.
     */
    public void makePaytmPayment(PaytmData paytmData){

        //Getting the Paytm Service Instance
        PaytmPGService Service = PaytmPGService.getProductionService();

        //Creating a Paymentparameters LinkedHashMap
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

        //Creating an Oder for the Above parameters
        PaytmOrder Order = new PaytmOrder(paramMap);

        //checksum generation and verification urls
        PaytmMerchant Merchant = new PaytmMerchant("https://api.merchant-host.example/" + ClientConfig.merchantPath + "/PaytmChecksumGenerator",
                "https://api.merchant-host.example/" + ClientConfig.merchantPath + "/OnlinePaymentResponseHandler");

        //Call the Service and pass in the order and merchant to initialize

        Service.initialize(Order, Merchant, null);
        //Start the Payment Transaction
        Service.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {
            //Call Backs
            public void someUIErrorOccurred(String inErrorMessage) {
            }

            public void onTransactionSuccess(Bundle inResponse) {
                Toast.makeText(getActivity(),"Payment Transaction is successful ", Toast.LENGTH_LONG).show();
            }

            public void onTransactionFailure(String inErrorMessage,
                                             Bundle inResponse) {
                Toast.makeText(getActivity(),"Payment Transaction Failed ", Toast.LENGTH_LONG).show();
            }

            public void networkNotAvailable() {
            }

            public void clientAuthenticationFailed(String inErrorMessage) {
            }

            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
            }

            public void onBackPressedCancelTransaction() {
            }
        });
    } // --- end of makePaytmPayment()

    @Override
    public void onStart() {
        super.onStart();

        // Location is handled only when it is required: the client connects and the user is asked
        // to enable GPS, and onConnected then starts the updates.
        if (AppProperty.locationRequired) {
            mGoogleApiClient.connect();
            turnGPSOn();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Updates stop before the client disconnects, and only while it is connected.
        if (AppProperty.locationRequired) {
            // stop location update
            if (mGoogleApiClient.isConnected()) {
                stopLocationUpdates();
            }
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Shows the Play Services error dialog and returns false when the services cannot be used.
     */
    private boolean isGooglePlayServicesAvailable() {

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0).show();
            return false;
        }
    }

    /**
     * Subscribes only when both location permissions are granted. If either is missing,
     * checkAndRequestPermissions requests it with code 1 and onRequestPermissionsResult tries
     * again. Example: fine granted and coarse denied requests coarse and does not subscribe.
     */
    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions(1);
        } else {
            if (checkAndRequestPermissions(1)) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        mLocationRequest, this);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Called once the client connects; the permission check happens in startLocationUpdates.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Keeps only the latest fix; placeOrder reads it through getCurrentLocation.
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    }


    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * Checks the location settings for mLocationRequest with the always-show option. If they need
     * changing, the system dialog opens with REQUEST_LOCATION; every other outcome, including a
     * failed dialog launch, is ignored.
     */
    public void turnGPSOn() {
        if (mGoogleApiClient != null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            builder.setAlwaysShow(true);
            //**************************
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {

                                status.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            });

            //**************************
        }
    }

    /**
     * Only the GPS provider counts, so a device with network location alone is reported as having
     * no location.
     */
    public boolean noLocation() {
        LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return !isLocationEnabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After sign-up or login the fields are refilled, the guest layout is checked again, the
        // drawer is updated and init re-runs to rebuild the screen for the new user.
        if (requestCode == SIGNUP_REQUEST && resultCode == Activity.RESULT_OK) {
            setUserDetails();
            if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
                mLayoutAmountData.setVisibility(View.VISIBLE);
                mSignUpLayout.setVisibility(View.VISIBLE);
                mPlaceOrderLyt.setVisibility(View.GONE);
            } else {
                mLayoutAmountData.setVisibility(View.GONE);
                mSignUpLayout.setVisibility(View.GONE);
                mPlaceOrderLyt.setVisibility(View.VISIBLE);
            }
            checkUserActive();
            init();
        } else if (requestCode == LOGIN_REQUEST && resultCode == Activity.RESULT_OK) {
            setUserDetails();
            if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
                mLayoutAmountData.setVisibility(View.VISIBLE);
                mSignUpLayout.setVisibility(View.VISIBLE);
                mPlaceOrderLyt.setVisibility(View.GONE);
            } else {
                mLayoutAmountData.setVisibility(View.GONE);
                mSignUpLayout.setVisibility(View.GONE);
                mPlaceOrderLyt.setVisibility(View.VISIBLE);
            }
            checkUserActive();
            init();
        } else if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), "Fetching location please wait...", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_PROMO && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("PROMO")) {
                mSelectedPromo = (Promo) data.getSerializableExtra("PROMO");
                promoPosition = getPromoPosition(mSelectedPromo.getPromoId());
                etpromoCode.setText(mSelectedPromo.getPromoCode());
                applyPromo.setText("Clear");
                clearPromoLyt.setVisibility(View.GONE);
                promoCode = mSelectedPromo.getPromoCode();

                if (!promoCode.trim().equals("")) {
                    new applyPromoCode().execute();

                } else {
                    wsObj.displayMessage(scrollView, "Invalid Promo Code", 1);
                    etpromoCode.requestFocus();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .playOn(
                                    view.findViewById(R.id.promo_edittext)
                            );
                }


            }
        } else if (requestCode == REQUEST_COURIER && resultCode == Activity.RESULT_OK) {
            // A returned courier is shown with its amount and its charge is requested for the
            // current cart. A null intent means no courier is required.
            if (data != null) {
                if (data.hasExtra("COURIER")) {
                    Courier courier = (Courier) data.getSerializableExtra("COURIER");
                    String amount = mCurrency + Util.twoformater.format(courier.getAmount());
                    etCourierDetails.setText(courier.getCourier() + "  -  " + amount);
                    AppProperty.buyerCourierId = courier.getId();
                    if (!courier.getCourier().trim().equals("")) {
                        isLoadCourierFirst = false;
                        if (wsObj.isOnline())
                            applyCouriers(getDataForCourier());
                        else {
                            wsObj.displayMessage(mCourier_amountTv, MessageList.msgNoInternetConn, 0);
                        }
                    } else {
                        wsObj.displayMessage(scrollView, "Invalid Courier", 1);
                        etCourierDetails.requestFocus();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .playOn(
                                        view.findViewById(R.id.promo_edittext)
                                );
                    }
                }
            } else {
                clearCourierDetails();
                etCourierDetails.setText(getString(R.string.not_required));
            }
        } else if (requestCode == REQUEST_PRINT && resultCode == Activity.RESULT_OK) {
            // After the printer screen confirms, the order is saved, or updated for the selected
            // table.
            if (wsObj.isInternetOn()) {
                if (AppProperty.mSavedOrderList.get(AppProperty.selectedTable) != null) {
                    SavedOrderResponse savedOrder = AppProperty.mSavedOrderList.get(AppProperty.selectedTable);
                    new UpdateOrder().execute(savedOrder.getId(), addSaveData());
                } else
                    new SaveOrder().execute(addSaveData());

            } else {
                wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
            }
        } else if (requestCode == SELECT_STORE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            AppProperty.selectedStoreDetails = data.hasExtra("store_details") ? data.getStringExtra("store_details") : "";
            AppProperty.selectedStoreId = data.hasExtra("store_id") ? data.getStringExtra("store_id") : "0";
            mStoreDetailsLyt.setVisibility(View.VISIBLE);
            mStoreDetailsTv.setText(AppProperty.selectedStoreDetails);
        } else if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
            String mDeviceAddress = data.getExtras()
                    .getString("DeviceAddress");
            Log.v("LocationActivity", "Coming incoming address " + mDeviceAddress);
            PreferenceManager.setPreference(getActivity(), "buletoothaddress", mDeviceAddress);
            getActivity().startService(new Intent(getActivity(), BlueToothConnectionService.class));
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            ListPairedDevices();
            Intent connectIntent = new Intent(getActivity(),
                    DeviceListActivity.class);
            startActivityForResult(connectIntent,
                    REQUEST_CONNECT_DEVICE);
        } else if (requestCode == ADD_CUSTOMER_REQUEST) {
            new loadCustomers().execute();
        } else if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("shipping_address")) {
                AppProperty.selectedshippingAddress = data.getStringExtra("shipping_address");

                StringBuilder builder = new StringBuilder();
                ShippingAddress mAddress = new Gson().fromJson(AppProperty.selectedshippingAddress, ShippingAddress.class);

                if (!mAddress.getName().isEmpty())
                    builder.append(mAddress.getName()).append("\n");
                if (!mAddress.getCompany().isEmpty())
                    builder.append(mAddress.getCompany()).append("\n");
                if (!mAddress.getAddress().isEmpty())
                    builder.append(mAddress.getAddress()).append("\n");
                if (!mAddress.getCity().isEmpty())
                    builder.append(mAddress.getCity()).append("\n");
                if (!mAddress.getState().isEmpty())
                    builder.append(mAddress.getState()).append("\n");
                if (!mAddress.getEmail().isEmpty())
                    builder.append(mAddress.getEmail()).append("\n");
                if (!mAddress.getContact().isEmpty())
                    builder.append(mAddress.getContact());

                mSelectedShippingAdreess.setText(builder.toString());
            }
            if (data != null && data.hasExtra("billing_address")) {
                ShippingAddress billingAddress = (ShippingAddress) data.getSerializableExtra("billing_address");
                changeShippingDetails(billingAddress);
                AppProperty.selectedBillingAddress = "";
            }
            if (UILApplication.getAppFeatures().isShow_billing_shipping_address()
                    && !mSelectedShippingAdreess.getText().toString().isEmpty())
                mSelectedAddressLyt.setVisibility(View.VISIBLE);
            else
                mSelectedAddressLyt.setVisibility(View.GONE);
        }else if (requestCode==EPSON_REQUEST) {


            // The Epson screen reports whether to place the order. A ten-character mobile replaces
            // the buyer phone, then the order is sent and the print text cleared.
            if (resultCode == Activity.RESULT_OK && data!=null)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    data.getStringExtra(getString(R.string.title_target));
                    if (data.getBooleanExtra("Place_order",false))
                    {
                        String mobile = data.getStringExtra("mobile");
                        if (mobile.length()==10) AppProperty.buyerphone= data.getStringExtra("mobile");
                        new orderforquery().execute();
                        clearPrinterText();
                    }



                }
            }

        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only non-blank parts overwrite the inputs. mShippingSelected keeps these values from being
     * saved as the profile.
     */
    private void changeShippingDetails(ShippingAddress mAddress) {
        mShippingSelected = true;
        if (!mAddress.getName().isEmpty())
            etname.setText(mAddress.getName());
        if (!mAddress.getCompany().isEmpty()) {
            etcmpname.setText(mAddress.getCompany());
        }
        if (!mAddress.getContact().isEmpty()) {
            etmobile.setText(mAddress.getContact());
        }
        if (!mAddress.getGstno().isEmpty()) {
            etGst.setText(mAddress.getGstno());
        }
        if (!mAddress.getState().isEmpty()) {
            etState.setText(mAddress.getState());
        }
        if (!mAddress.getCity().isEmpty()) {
            etcity.setText(mAddress.getCity());
        }
        if (!mAddress.getEmail().isEmpty()) {
            etmailID.setText(mAddress.getEmail());
        }
        if (!mAddress.getAddress().isEmpty()) {
            etAddress.setText(mAddress.getAddress());
        }
    }

    /**
     * Builds the courier-charge payload: one CourierData per cart item with its product id and
     * parallel lists of row ids and quantities for rows with a positive quantity. Example: rows 7
     * with quantity 2 and 9 with quantity 0 give row ids [7] and quantities [2]. An item without
     * such rows is still added with nothing set.
     */
    private String getDataForCourier() {
        ArrayList<CourierData> mCourierDataList = new ArrayList<>();
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            CourierData mCourierData = new CourierData();
            ArrayList<Integer> mQty = new ArrayList<>();
            ArrayList<Integer> mPdid = new ArrayList<>();
            try {
                for (Cart mCart : AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getCarts()) {
                    if (mCart != null && mCart.getCartQty() != null && !mCart.getCartQty().equals("")) {
                        int count = Integer.valueOf(mCart.getCartQty());
                        if (count > 0) {
                            mQty.add(Integer.parseInt(mCart.getCartQty()));
                            mPdid.add(Integer.valueOf(mCart.getCartDataId()));
                            mCourierData.setPid(QueryCartFragment.itemData.get(i).getItemId());
                            mCourierData.setPdid(mPdid);
                            mCourierData.setQtys(mQty);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mCourierDataList.add(mCourierData);
        }
        return new Gson().toJson(mCourierDataList);
    }

    /**
     * Updates the navigation drawer. Guests lose logout, profile and messages and their name lines
     * are hidden; logged-in users get them back with their name and phone.
     */
    private void checkUserActive() {
        if (((MainActivity) getActivity()).view != null) {
            if (ClientConfig.noUserRegistration && !AppProperty.buyerstatus.equalsIgnoreCase("Active")) {
                MainActivity.view.getMenu().findItem(R.id.login_out).setVisible(false);
                MainActivity.view.getMenu().findItem(R.id.profile_nav).setVisible(false);
                MainActivity.view.getMenu().findItem(R.id.messages_nav).setVisible(false);
                if (MainActivity.tvName != null) {
                    MainActivity.tvName.setVisibility(View.INVISIBLE);
                }
                if (MainActivity.tvMobNo != null) {
                    MainActivity.tvMobNo.setVisibility(View.INVISIBLE);
                }
            } else {
                MainActivity.view.getMenu().findItem(R.id.login_out).setVisible(true);
                MainActivity.view.getMenu().findItem(R.id.login_out).setTitle("Logout");
                ((MainActivity) getActivity()).view.getMenu().findItem(R.id.profile_nav).setVisible(true);
                ((MainActivity) getActivity()).view.getMenu().findItem(R.id.messages_nav).setVisible(true);
                ((MainActivity) getActivity()).tvName.setText(AppProperty.buyerName);
                ((MainActivity) getActivity()).tvMobNo.setText(AppProperty.buyerphone);
                if (((MainActivity) getActivity()).tvName != null)
                    ((MainActivity) getActivity()).tvName.setVisibility(View.VISIBLE);
                if (((MainActivity) getActivity()).tvMobNo != null)
                    ((MainActivity) getActivity()).tvMobNo.setVisibility(View.VISIBLE);
            }
        }
    }

    public Location getCurrentLocation() {
        if (mCurrentLocation != null)
            return mCurrentLocation;
        else
            return null;
    }

    @Override
    public void onResume() {
        // Resumes updates on return when the client is still connected; onStart handles the first
        // connection.
        super.onResume();
        if (AppProperty.locationRequired) {
            if (mGoogleApiClient.isConnected())
                startLocationUpdates();
        }
    }

    /**
     * Returns true when both location permissions are granted. Otherwise it requests the missing
     * ones with the given request code and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions(int id) {
        int Location = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        int Locations = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Location != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (Locations != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), id);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 resumes location updates and code 101 the store list. Results are merged over a
        // map that assumes granted, so permissions missing from this answer count as granted. On
        // denial, a rationale dialog offers a retry or a return to the cart; when the system will
        // no longer ask, a toast points to settings.
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startLocationUpdates();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(requestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    if(MainActivity.queryCartFragment!=null)
                                                    {
                                                        MainActivity activity = (MainActivity) getActivity();
                                                        MainActivity.setFragment(MainActivity.queryCartFragment);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
            case 101: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        moveToStoreListActivity();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(requestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    if(MainActivity.queryCartFragment!=null)
                                                    {
                                                        MainActivity activity = (MainActivity) getActivity();
                                                        MainActivity.setFragment(MainActivity.queryCartFragment);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Opens the store chooser only when stores have been loaded; otherwise nothing happens.
     */
    private void moveToStoreListActivity() {
        if( AppProperty.storeList != null && AppProperty.storeList.size() > 0)
        {
            Intent mIntent = new Intent(getActivity(), SelectStoreActivity.class);
            startActivityForResult(mIntent, SELECT_STORE_REQUEST);
        }
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // show dialog
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener).create().show();
    }

    /**
     * Each call replaces the shared dialog reference, so callers check isProgressShowing first to
     * avoid losing a dialog that is still open.
     */
    public void showProgressDialogs(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is held, and clears the reference after dismissing.
     */
    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        // False when no dialog is held.
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    /**
     * Builds the plain receipt body: a header row, one line per cart item with quantity, unit,
     * rate and amount, quantity totals for kg, bag and other units, then the item count and
     * subtotal from the bottom bar. Names of 15 or more characters are cut to 13 plus two dots, so
     * Basmati Rice Premium prints as Basmati Rice .. Quantities must be whole numbers, since a
     * parse failure ends the item loop and leaves the text partial.
     */
    private String getPrintTextDaybook() {
        DecimalFormat decformater = new DecimalFormat("0.00");
        String format1 = "%-15s %-4s%-3s %-1s %-7s %s%9s";
        String format2 = "%-6s %-4s %-11s %-14s%-1s%8s";
        String format3 = "%-6s %-4s %-11s %-14s%-1s%9s";

        String value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        String printData = value;
        // The header row uses the same column format as the item lines so the columns line up; the
        // underline resource has its asterisks removed.
        printData = "\n" + printData + String.format(format1, "Particulars", "Qty", "Unt", "x", "Rate", " = ", "Amount\n");
        value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        printData += value;
        try {
            int unitKg = 0, unitBag = 0, others = 0;

            for (int j = 0; j < QueryCartFragment.itemData.size(); j++) {
                String itemName = "";
                String itemAmount = "";

                if (QueryCartFragment.itemData.get(j).getItemName().length() >= 15) {
                    itemName = QueryCartFragment.itemData.get(j).getItemName().substring(0, 13) + "..";
                } else {
                    itemName = QueryCartFragment.itemData.get(j).getItemName();
                }

                if (QueryCartFragment.itemData.get(j).getItemUnit().equalsIgnoreCase("kg")) {
                    unitKg += Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
                } else if (QueryCartFragment.itemData.get(j).getItemUnit().equalsIgnoreCase("bag")) {
                    unitBag += Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
                } else {
                    others += Integer.parseInt(QueryCartFragment.itemData.get(j).getItemQty());
                }

                double amount = 0.0, totalAmt = 0.0;
                try {
                    double qty = Double.parseDouble(QueryCartFragment.itemData.get(j).getItemQty());
                    amount = Double.parseDouble(QueryCartFragment.itemData.get(j).getItemRate());
                    totalAmt = amount * qty;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                itemAmount = String.valueOf(totalAmt);

                // The amount is printed from String.valueOf, so long double texts are cut to 13
                // characters plus two dots.
                if (itemAmount.length() >= 14) {
                    itemAmount = itemAmount.substring(0, 13) + "..";
                }

                String printDoc = String.format(format1, itemName,
                        QueryCartFragment.itemData.get(j).getItemQty(),
                        QueryCartFragment.itemData.get(j).getItemUnit(),
                        "x", decformater.format(amount), " = ", itemAmount);

                if ((QueryCartFragment.itemData.size() - j) != 0)
                    printData += "\n";
                printData += printDoc;
            }

            // Unit total lines are printed only for non-zero counts.
            String itemDoct = String.format(format3, "Kg:", unitKg, "", "", "", "");
            String itemDoctbag = String.format(format3, "Bag:", unitBag, "", "", "", "");
            String itemDoctOthers = String.format(format3, "Others:", others, "", "", "", "");
            StringBuilder builder = new StringBuilder();

            if (unitKg != 0)
                builder.append(itemDoct + "\n");
            if (unitBag != 0)
                builder.append(itemDoctbag + "\n");
            if (others != 0)
                builder.append(itemDoctOthers + "\n");

            String bottomDoct = String.format(format2, "Items:", Util.removeCurrencySymbol(mTVTotalCount.getText().toString().trim()), "", "Sub Total", "= ", Util.removeCurrencySymbol(mTVTotalAmount.getText().toString().trim()));
            String value1 = getString(R.string.underline).replaceAll("\\*", "");
            printData += "\n" + value1;
            printData += "\n"+builder.toString() + bottomDoct;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return printData;
    }

    /**
     * Builds the restaurant receipt body from AppProperty.nextaurantCartData: item lines, the
     * subtotal of the line amounts, the discount, fixed inclusive CGST and SGST labels, the
     * round-off and the net total. Names of 26 or more characters are cut to 25 plus two dots.
     */
    private String getPrintTextNextaurant() {
        DecimalFormat decformater = new DecimalFormat("0.00");
        double printAmount = 0.0;
        int printItems = 0;
        String format1 = "%-36s %5s %-1s %7s %2s%8s";
        String formatTitle = "%-36s %5s %-1s %7s %2s%9s";
        String format2 = "%-6s %-4s %-14s %-26s%-1s%9s";
        String format2gst = "%-6s %-4s %-14s %-20s%-1s%9s";

        String value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        String printData = value;
        printData = "\n" + printData + "\n" + String.format(formatTitle, "Particulars", "Qty", "x", "Rate", "=", "Amount\n");
        value = getString(R.string.underline);
        value = value.replaceAll("\\*", "");
        printData += value;
        try {
            for (int j = 0; j < AppProperty.nextaurantCartData.size(); j++) {
                String itemName = "";

                if (AppProperty.nextaurantCartData.get(j).getItemName().length() >= 26) {
                    itemName = AppProperty.nextaurantCartData.get(j).getItemName().substring(0, 25) + "..";
                } else {
                    itemName = AppProperty.nextaurantCartData.get(j).getItemName();
                }

                double amount = 0.0, totalAmt = 0.0;
                int qty = 0;
                try {
                    qty = Integer.parseInt(AppProperty.nextaurantCartData.get(j).getItemQty());
                    amount = Double.parseDouble(AppProperty.nextaurantCartData.get(j).getItemRate());
                    totalAmt = amount * qty;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String printDoc = String.format(format1, itemName, AppProperty.nextaurantCartData.get(j).getItemQty(), "x", String.valueOf(decformater.format(amount)), "=", decformater.format(totalAmt));
                if ((AppProperty.nextaurantCartData.size() - j) != 0) printData += "\n";
                printData += printDoc;
                printAmount += totalAmt;
                printItems += qty;


            }

            // The discount text must parse as a number. The round-off is based on the printed line
            // amounts, not on the net total text.
            String nettotal = Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim());
            double promoDiscount = Double.parseDouble(Util.removeCurrencySymbol(textView_discount_amount.getText().toString().trim()));
            double d = ((Double.parseDouble(nettotal) * 5) / 100);
            String bottomDoct = String.format(format2, "Items:", Util.removeCurrencySymbol(String.valueOf(printItems)), "", "Sub Total", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(printAmount))));
            String bottomCGst = String.format(format2gst, "", "", "", "(Inclusive)CGST-2.5%", "", "");
            String bottomSGst = String.format(format2gst, "", "", "", "(Inclusive)SGST-2.5%", "", "");

            // The printed net is the subtotal minus the discount, rounded to the nearest whole
            // amount. Example: 457.60 rounds to 458, and the round-off line shows -0.40.
            double payableAmount = printAmount - promoDiscount;
            double roundOff = Math.round(payableAmount);
            double roundOffDiff = payableAmount - roundOff;
            String bottomDoctRoundOffAmount = String.format(format2, "", "", "", "RoundOff(+/-)", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOffDiff))));
            String bottomDoctNetAmount = String.format(format2, "", "", "", "Net Total", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(roundOff))));
            String bottomDoctPromo = String.format(format2, "", "", "", "Discount", "=", Util.removeCurrencySymbol(String.valueOf(Util.formater.format(promoDiscount))));

            String value1 = getString(R.string.underline).replaceAll("\\*", "");
            printData += "\n" + value1;
            printData += "\n" + bottomDoct + "\n" + bottomDoctPromo + "\n" + bottomCGst + "\n" + bottomSGst + "\n" + bottomDoctRoundOffAmount + "\n" + bottomDoctNetAmount;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return printData;
    }

    /**
     * Receipt header from ClientConfig values, replaced by the seller fields of
     * AppProperty.buyerGstData when that JSON parses to an object. The result is the title, the
     * address with GSTIN, and a date line with the bill number from the ordernum preference.
     */
    private String getHeader() {
        String title = ClientConfig.brandName, name = "", address = ClientConfig.forcity, mail = ClientConfig.email, phone = ClientConfig.call, vattinno = "";

        String format2 = "%6s %4s %11s %14s%1s%8s";
        String formataddress = "%6s %4s %11s %8s%1s%8s";
        String formatGst = "%6s %4s %11s %9s%1s%8s";
        String formatMail = "%6s %4s %11s %9s%1s%8s";
        String formatDate = "%6s %4s %11s %4s%1s%16s";

        // Gson returns null for a null or empty string, which keeps the ClientConfig values.
        GstData gstData = new Gson().fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstData != null) {
            title = gstData.getSellerCompany();
            address = gstData.getSellerAddress().trim();
            mail = gstData.getSellerEmail();
            phone = gstData.getSellerContact();
            vattinno = gstData.getSellerGSTNo();
        }

        if (!title.isEmpty()) title = String.format(format2, "", "", "", title, "", "");
        if (!name.isEmpty()) name = String.format(format2, "", "", name, "", "", "");
        if (!address.isEmpty()) address = String.format(formataddress, "", "", address, "", "", "");
        if (!mail.isEmpty()) mail = String.format(formatGst, "", "", "", "", "", "");
        if (!phone.isEmpty()) phone = String.format(formatMail, "", "", phone, "", "", "");
        if (!vattinno.isEmpty())
            vattinno = String.format(formatGst, "", "", "", "GSTIN:" + vattinno, "", "");

        Calendar currentDate = Calendar.getInstance();
        // Date line as day/month/two-digit year followed by 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        String datetime = formatter.format(currentDate.getTime());
        if (!datetime.isEmpty())
            datetime = String.format(formatDate, "", "", datetime, "", "", "Bill No:" + PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 0));
        String header = title + "\n" + address + vattinno + "\n" + datetime;

        return header;
    }

    /**
     * Footer line: a default Visit again rule, or the seller's footer text from
     * AppProperty.buyerGstData between dashes.
     */
    private String getFooter() {
        String format2 = "%-6s %-4s %-14s %-26s%-1s%9s";
        String footer = "\n--------------------------Visit again--------------------------";

        GstData gstData = new Gson().fromJson(AppProperty.buyerGstData, GstData.class);
        if (gstData != null) {
            footer = "\n-------------------" + gstData.getFooter1() + "------------------------";
        }

        return String.format(format2, "", "", "", footer, "", "");
    }

    /**
     * Serialises the cart for a saved table order: one SaveOrderData per cart item with its tax
     * type, cart rows and row, wrapped in a SavedOrder with the current time, the totals and the
     * selected table.
     */
    private String addSaveData() {
        String taxtype = "NOTAX";

        ArrayList<SaveOrderData> saveOrderDatas = new ArrayList<>();
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            try {
                // If the lookup throws, taxtype keeps the previous item's value, or NOTAX for the
                // first item; a null tax type becomes blank.
                taxtype = AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getTaxType();
                if (taxtype == null) taxtype = "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            saveOrderDatas.add(new SaveOrderData(QueryCartFragment.itemData.get(i).getItemId(), taxtype, AppProperty.orderedCart.get(QueryCartFragment.itemData.get(i).getItemId()).getCarts(), QueryCartFragment.itemData.get(i)));
        }

        Gson gson = new Gson();
        // The id is the current time in milliseconds, as text.
        String obj = gson.toJson(new SavedOrder(String.valueOf(System.currentTimeMillis()), 0, saveOrderDatas, AppProperty.total_amount, AppProperty.total_count, String.valueOf(AppProperty.selectedTable)));

        return obj;

    }
	// Checkout form: reading and storing buyer details, calculating reward points,
	// profile change detection, Bluetooth printer handling and menu setup.

	public void setData() {

		// Copies the inputs into the snapshot fields and the AppProperty buyer fields without
		// sending anything, so a later save, retry or payment uses the current form. Unlike
		// orderPlaced, it stores the state as typed.
		name = etname.getText().toString();
		comment = etcomment.getText().toString();
		mOrderName = etOrderName.getText().toString();
		mVoucherNo = etVoucherNo.getText().toString();
		mail = etmailID.getText().toString();
		mobile = etmobile.getText().toString();
		cmpname = etcmpname.getText().toString();
		city = etcity.getText().toString();
		mPincode = etPincode.getText().toString();
		state = etState.getText().toString();
		country = etCountry.getText().toString();
		address = etAddress.getText().toString();
		landmark = etlandmark.getText().toString();
		vatcst = etTin.getText().toString();
		pan = etpan.getText().toString();
		gst = etGst.getText().toString();
		preferedTransport = etPreferedTransport.getText().toString();
		deliverytime = selDate.getText().toString();
		deliveryTimeSlot = spTimeSlot.getSelectedItem().toString();
		deliverytype = spdeliverytype.getSelectedItem().toString();
		if(ClientConfig.showPaymentLayout){
			paymentmode = sppaymentmode.getSelectedItem().toString();
		}else {
			paymentmode = "";
		}
		selectedFloor = spSelectFloor.getSelectedItem().toString();

		if (vatcst.equals(""))
			AppProperty.buyervat = "N/A";
		if (pan.equals(""))
			AppProperty.buyerpan = "N/A";

		AppProperty.buyerName = name;
		AppProperty.buyerComment = comment;
		AppProperty.buyerOrderName = mOrderName;
		AppProperty.buyerVoucherNo = mVoucherNo;
		AppProperty.buyercompanyName = cmpname;
		AppProperty.buyerphone = mobile;
		AppProperty.buyeremail = mail;
		AppProperty.buyercity = city;
		AppProperty.buyerState = state;
		AppProperty.buyerCountry = country;
		AppProperty.buyerAddress = address;
		AppProperty.buyerLandmark = landmark;
		AppProperty.buyerpincode = mPincode;
		AppProperty.buyerPreferredDeliveryTime = deliverytime +"\n"+deliveryTimeSlot;

		// Same slot conversion as orderPlaced: Any becomes Any Time; otherwise the first two
		// characters give the hour, with hour mod 12 plus 12 for slots without AM.
		if(ClientConfig.validateDeliveryTime){
			cal = Calendar.getInstance();
			if(deliveryTimeSlot.contains("Any")) {
				AppProperty.buyerPreferredDeliveryTime = "Any Time";
			}else {
				int timeToDeliver; //24 hours format
				if(deliveryTimeSlot.contains("AM")){
					timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0,2));
				}else{
					timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0,2)) % 12 + 12;
				}
				cal.set(year,
						month,day, timeToDeliver,
						0);

				AppProperty.buyerPreferredDeliveryTimeLong = cal.getTimeInMillis();
			}
		}
		AppProperty.buyerOrderType = deliverytype;
		AppProperty.buyerPaymentType = paymentmode;
		AppProperty.buyervat = vatcst;
		AppProperty.buyerpan = pan;
		AppProperty.buyerGst = gst;

		AppProperty.buyerTransportType = preferedTransport; 

		if (withcform.isChecked()) {
			AppProperty.vatcstper = "With C-Form";
		} else if (withoutcform.isChecked()) {
			AppProperty.vatcstper = "Without C-Form";
		} else {
			AppProperty.vatcstper = "N/A";
		}
	}

	/**
	 * Requests loyalty points for the cart. The row lists are built on the main thread in
	 * onPreExecute and posted with the user id and encoded password to CalculatePoints, and the
	 * answer fills the points rows and the payable amount.
	 */
	private void getUserPoints() {
		new AsyncTask<String, String, String>() {

			@Override
			protected void onPreExecute() {
				if (!isProgressShowing())
					showProgressDialog();
				// Four parallel lists, aligned by index, with one entry per cart row with a
				// positive quantity.
				mCategoryIdList.clear();
				mProductIdList.clear();
				mPdIdList.clear();
				mQtyList.clear();
				for (int index = 0; index < AppProperty.orderedCart.size(); index++) {
					int key = AppProperty.orderedCart.keyAt(index);
					OrderedCart cart = AppProperty.orderedCart.get(key);
					for (Cart mCart : cart.getCarts()) {
						if (Integer.parseInt(mCart.getCartQty()) > 0) {
							if (mCart.getCartPrice1() == null
									|| mCart.getCartPrice1().equals(""))
								mCart.setCartPrice1("0.00");
							if (mCart.getCartPrice2() == null
									|| mCart.getCartPrice2().equals(""))
								mCart.setCartPrice2("0.00");
							if (mCart.getCartPrice3() == null
									|| mCart.getCartPrice3().equals(""))
								mCart.setCartPrice3("0.00");
							if (mCart.getCartPrice4() == null
									|| mCart.getCartPrice4().equals(""))
								mCart.setCartPrice4("0.00");
							if (mCart.getCartPrice5() == null
									|| mCart.getCartPrice5().equals(""))
								mCart.setCartPrice5("0.00");
							if (mCart.getCartPrice6() == null
									|| mCart.getCartPrice6().equals(""))
								mCart.setCartPrice6("0.00");
							if (mCart.getCartPrice7() == null
									|| mCart.getCartPrice7().equals(""))
								mCart.setCartPrice7("0.00");
							mCategoryIdList.add(Integer.valueOf(mCart
									.getCartCatId()));
							mProductIdList.add(Integer.valueOf(mCart
									.getCartProductId()));
							mPdIdList.add(Integer.valueOf(mCart
									.getCartDataId()));
							mQtyList.add(Integer.valueOf(Integer
									.parseInt(mCart.getCartQty())));
						}
					}
				}

				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				StringBuilder builder = new StringBuilder();

				PointsRequest request = new PointsRequest();
				request.setCategoryIds(mCategoryIdList);
				request.setProductIds(mProductIdList);
				request.setPdids(mPdIdList);
				request.setQtys(mQtyList);
				try {
					// Returns the raw response body. Any exception falls through to an empty
					// string, which onPostExecute ignores.
					builder.append("userId=").append(AppProperty.buyerUserID).append("&").append("password=").append(URLEncoder.encode(AppProperty.buyerpassword, "UTF-8"))
							.append("&").append("data=").append(new Gson().toJson(request));
					return new HttpConnector().sendPost(ClientConfig.REST_HOSTNAME
							+ ClientConfig.merchantPath + "/CalculatePoints" , builder.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				dissmissProgressDialog();
				// A successful answer shows the points rows. Mandatory usage hides the checkbox
				// and forces it on, and the payable row appears only when points are used. Any
				// other status hides both rows.
				if (result != null && !result.isEmpty()) {
					PointsResponse mPointsResponse = new Gson().fromJson(
							result, PointsResponse.class);
					if (mPointsResponse
							.getStatus()
							.equalsIgnoreCase(
									getString(R.string.success))) {
						mPointsLyt.setVisibility(View.VISIBLE);
						paymentAmountLyt.setVisibility(View.VISIBLE);
						double availablePoints = 0;
						try {
							availablePoints = mPointsResponse
									.getAvailablepoints();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						mAvailablePointsTv
								.setText(getString(R.string.available_points)
										+ " (" + Util.twoformater.format(availablePoints) + ")");
						try {
							boolean usePoints = mPointsResponse
									.getMandatoryusage();
							if(usePoints) {
								mUserPointsCb.setVisibility(View.GONE);
							}
							mUserPointsCb.setChecked(usePoints);
							mPaymentAmountTv.setText(textView_nettotal_amount
                                    .getText().toString().trim());
							if(usePoints) {
								paymentAmountLyt.setVisibility(View.VISIBLE);
							}else {
								paymentAmountLyt.setVisibility(View.GONE);
							}
							calculatePoints(mPointsResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						mPointsLyt.setVisibility(View.GONE);
						paymentAmountLyt.setVisibility(View.GONE);
					}
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * Subtracts the server's deduction from the net total for the payable row. Example: a net of
	 * 1300.00 and 200 to deduct show 1100.00. A deduction of 0 or less leaves the rows unchanged.
	 * Using points clears any promo code and discount.
	 */
	private void calculatePoints(PointsResponse mPointsResponse) {
		double mPointstoDeduct = mPointsResponse.getAmounttodeduct();
		double mFinalAmount = Double.parseDouble(Util
						.removeCurrencySymbol(textView_nettotal_amount.getText()
								.toString().trim()));
		if(mPointsResponse.getAmounttodeduct() <= 0) {
			return;
		}
		
		mFinalAmount = mFinalAmount - mPointstoDeduct;	
		mRemeemablePointsTv.setText(String
				.valueOf(Util.twoformater.format(mPointstoDeduct)));
		mRemeemablePointsTitle.setText(String.format("%s (%s)", getString(R.string.redemable_points),
				Util.twoformater.format(mPointsResponse
						.getPointsused())));
		mPaymentAmountTv.setText(String.format("%s%s", mCurrency, Util.twoformater.format(mFinalAmount)));
		// Clear any applied promo discount
		AppProperty.promoDiscount = "0.00";
		promoCode = "";
	}

	/**
	 * Compares the shown profile fields with the saved preferences, ignoring case and the N/A
	 * placeholder, and sets isProfileUpdate on the first difference. It never clears the flag
	 * itself, except that a billing address taken from the address screen forces false. Example: a
	 * saved N/A GST and a blank field count as equal.
	 */
	public boolean checkProfileChange() {

		pan = etpan.getText().toString();
		gst = etGst.getText().toString();
		name = etname.getText().toString();
		mail = etmailID.getText().toString();
		mobile = etmobile.getText().toString();
		cmpname = etcmpname.getText().toString();
		city = etcity.getText().toString();
		mPincode = etPincode.getText().toString();
		state = etState.getText().toString();
		country = etCountry.getText().toString();
		address = etAddress.getText().toString();
		landmark = etlandmark.getText().toString();
		preferedTransport = etPreferedTransport.getText().toString();

		if (ClientConfig.showusergst && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(), "gst", "")
				.replaceAll("N/A", "").equalsIgnoreCase(gst) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showPAN && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(), "pan", "")
				.replaceAll("N/A", "").equalsIgnoreCase(pan) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusercompanyname && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(),
						"cmpname", "").replaceAll("N/A", "")
				.equalsIgnoreCase(cmpname) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusername && !PreferenceManager
				.getUserPreference(UILApplication.getAppContext(),
						"name", "").replaceAll("N/A", "")
				.equalsIgnoreCase(name) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuseraddress && !PreferenceManager
				.getUserPreference(
						UILApplication.getAppContext(),
						"address", "").replaceAll("N/A", "")
				.equalsIgnoreCase(address) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusercity && !PreferenceManager
				.getUserPreference(
						UILApplication.getAppContext(),
						"city", "").replaceAll("N/A", "")
				.equalsIgnoreCase(city) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuserstate && !PreferenceManager
				.getUserPreference(
						UILApplication.getAppContext(),
						"state", "").replaceAll("N/A", "")
				.equalsIgnoreCase(state) && !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusercountry && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"country", "").replaceAll("N/A", "")
				.equalsIgnoreCase(country)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuserpincode && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"pincode", "").replaceAll("N/A", "")
				.equalsIgnoreCase(mPincode)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuseremail && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"mail", "").replaceAll("N/A", "")
				.equalsIgnoreCase(mail)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showusermobile && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"mobile", "").replaceAll("N/A", "")
				.equalsIgnoreCase(mobile)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		} else if (ClientConfig.showuserlandmark && !PreferenceManager
				.getUserPreference(
						UILApplication
								.getAppContext(),
						"landmark", "").replaceAll("N/A", "")
				.equalsIgnoreCase(
						landmark)
				&& !isProfileUpdate) {
			isProfileUpdate = true;
		}

		if (mShippingSelected)
			isProfileUpdate = false;
		return isProfileUpdate;
	}

	/**
	 * Connects the Bluetooth printer step by step. Without an adapter it reports no support. With
	 * Bluetooth off it asks to enable it and forgets the saved printer, so a new one is picked
	 * afterwards. With no saved printer it opens the device list, and otherwise it starts the
	 * connection service if that is not running.
	 */
	public void scanCode() {
		try {
			if (mBluetoothAdapter == null)
				Toast.makeText(getActivity(),
						"Your device does not support Bluetooth connectivity",
						Toast.LENGTH_SHORT).show();
			else if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

				PreferenceManager
						.setPreference(getActivity(), "buletoothaddress", "");

			} else {
				if (PreferenceManager.getPreference(getActivity(),
						"buletoothaddress").isEmpty()) {
					ListPairedDevices();
					Intent connectIntent = new Intent(getActivity(),
							DeviceListActivity.class);
					startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
				} else {
					if (!Util.isMyServiceRunning(BlueToothConnectionService.class))
						getActivity().startService(
								new Intent(getActivity(),
										BlueToothConnectionService.class));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only logs the paired devices; the user picks a printer in DeviceListActivity.
	 */
	private void ListPairedDevices() {

		Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter
				.getBondedDevices();
		if (mPairedDevices.size() > 0) {
			for (BluetoothDevice mDevice : mPairedDevices) {
				Log.v("LocationActivity",
						"PairedDevices: " + mDevice.getName() + "  "
								+ mDevice.getAddress());
			}
		}
	}

	@Override
	public void run() {
		

	}

	/**
	 * Closes the given socket if there is one and logs whether that worked.
	 */
	private void closeSocket(BluetoothSocket nOpenSocket) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
			if (nOpenSocket != null)
				nOpenSocket.close();
			Log.d("LocationActivity", "SocketClosed");
		} catch (IOException ex) {
			Log.d("LocationActivity", "CouldNotCloseSocket");
		}
	}

	/**
	 * Returns the lowest-order byte of value. Example: 300 is 0x0000012C, so 0x2C, which is 44, is
	 * returned.
	 */
	public static byte intToByteArray(int value) {
		byte[] b = ByteBuffer.allocate(4).putInt(value).array();
		return b[3];
	}

	/**
	 * Returns val as a two-byte big-endian array; for example 258 gives 0x01 0x02. flip does not
	 * change the array contents.
	 */
	public byte[] sel(int val) {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		buffer.putShort((short) val);
		buffer.flip();// need flip
		return buffer.array();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The Bluetooth item is shown when printing is enabled, and the menu is kept for the icon
		// change in mHandler.
		inflater.inflate(R.menu.checkout_menu, menu);

		if (UILApplication.getAppFeatures().isHas_print())
			menu.findItem(R.id.item_bluetooth).setVisible(true);

		mMenu = menu;

		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's menu callbacks are not invoked.
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Bluetooth item starts the printer connection only when the Bluetooth-printer feature
		// is on.
		if (item.getItemId() == R.id.item_bluetooth) {
			if (UILApplication.getAppFeatures().isHas_print()
					&& UILApplication.getAppFeatures().isBlutooth_printer()) {
				scanCode();
			}
		}
		return super.onOptionsItemSelected(item);
	}

		/*
		 * Load Promo Codes , which are available for the user
		 * */
		public class LoadPromoCodes extends AsyncTask<Void, Void, Void> {

			/**
			 * This task's own dialog, which hides the fragment's progressDialog inside the class.
			 */
			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				/*
				 * Do this all operation in UIThread
				 */
				try {
					// The dialog is attached to MainActivity.activity and cannot be cancelled;
					// onPostExecute dismisses it on every outcome.
					progressDialog = ProgressDialog.show(MainActivity.activity, "Loading Available Promos", "Please Wait...", true, false);
					progressDialog.setCancelable(false);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				try {

					// onPostExecute reads the outcome from AppProperty.socketException and
					// AppProperty.promosForUser, not from a return value.
					wsObj.getAllPromoCodesForUser();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (!AppProperty.socketException) {

					// A single promo is applied at once when auto-apply is allowed, and that use
					// of auto-apply is then spent. Otherwise the chooser opens, unless this run
					// came from init's auto-apply.
					if (AppProperty.promosForUser.size() > 0) {

						// Show Promos in List
						progressDialog.dismiss();
						if(AppProperty.promosForUser.size()==1&&Util.hasFeatureShow(getString(R.string.promo_auto_apply))&&mAutoApplyPromo){
							mAutoApplyPromo =false;
							try{
								Promo promo = AppProperty.promosForUser.get(0);
								mSelectedPromo = promo;
								if (promo != null) {
									/*
									 * To Select this promo in promo list, we need
									 * to know where is this promo exixst in
									 * promoList.
									 *
									 */

									promoPosition = getPromoPosition(promo
											.getPromoId());
									etpromoCode.setText(promo.getPromoCode());
									applyPromo.setText("Clear");
									clearPromoLyt.setVisibility(View.GONE);
									promoCode = promo.getPromoCode();
									if (!promoCode.trim().equals("")) {
										new applyPromoCode().execute();
									} else {

										wsObj.displayMessage(
												scrollView,
												"Invalid Promo Code", 1);
										etpromoCode.requestFocus();


										YoYo.with(Techniques.Tada)
												.duration(700).playOn(view.findViewById(R.id.promo_edittext));
									}
								} else {
									wsObj.displayMessage(scrollView,
											"Invalid Promo Code", 1);
									etpromoCode.requestFocus();

									YoYo.with(Techniques.Tada)
											.duration(700).playOn(view.findViewById(R.id.promo_edittext));
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						else {
							if (!mAutoApplyFirst) {
								try {

									Intent intent = new Intent(getActivity(), ApplyPromoActivity.class);
									//Show all the promo code and give user option to select one of them
									startActivityForResult(intent, REQUEST_PROMO);


								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						// Error Loading Promos or no Promos Available
						mAutoApplyPromo = false;
						progressDialog.dismiss();
						if (AppProperty.socketException) {
							Toast.makeText(MainActivity.activity,
									"Error Loading Promos.", Toast.LENGTH_SHORT)
									.show();
						} else {
							if(!Util.hasFeatureShow(getString(R.string.promo_auto_apply)))
								Toast.makeText(MainActivity.activity,
										"No Promo Available", Toast.LENGTH_SHORT)
										.show();
						}
					}
				} else {
					// Internet connection problem
					progressDialog.dismiss();
					Toast.makeText(
							MainActivity.activity,
							"Internet connection Not Available, Please Try Again Later",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Shows a progress dialog, then on the main thread recomputes the delivery charge and all
		 * totals; the background step passes no document on.
		 */
		public class calculateCosting extends AsyncTask<Void, Void, DocumentDetails> {

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				try {
					/*
					 * Do this all operation in UIThread
					 */
					progressDialog = ProgressDialog.show(MainActivity.activity, "",
							"Please Wait...", true, false);
					progressDialog.setCancelable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected DocumentDetails doInBackground(Void... arg0) {
				DocumentDetails  document = null;
				if (wsObj.isOnline()) {

				} else {
					document = null;
				}
				return document;
			}

			@Override
			protected void onPostExecute(DocumentDetails document) {
				super.onPostExecute(document);
				progressDialog.dismiss();
				CommonUtils.calculateDeliveryCharges(mTVDeliveryCharge);

				try {
					updateCalculationGst();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		/*
		 * When we have promo Code Click Apply Promo
		 * */
		public class applyPromoCode extends AsyncTask<Void, Void, String> {
			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					progressDialog = ProgressDialog.show(MainActivity.activity,
							"Validating Promo Code", "Please Wait...", true,
							false);
					progressDialog.setCancelable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				// Collects the cart's categories, products and product rows for the promo check,
				// each without duplicates. A row's quantity is added only together with its new
				// id, which keeps the id and quantity lists aligned. Then wsObj.applyPromo is
				// called with the code, the net total currently shown and mSelectedPromo.
				String status = null;

				try {

					//Add data from Global cart to promo
					AppProperty.promoCategory.clear();
					AppProperty.promoProducts.clear();
					AppProperty.promoProductInfoId.clear();
					AppProperty.promoProductInfoQty.clear();
					for (int a = 0; a < QueryCartFragment.itemData.size(); a++) {

						List<Cart> mOrderedCartList = AppProperty.orderedCart
								.get(QueryCartFragment.itemData.get(a)
										.getItemId()).getCarts();
						for (Cart cart : mOrderedCartList) {
							if (cart != null && cart.getCartQty() != null&&!cart.getCartQty().equals("")) {
								int qty = Integer.valueOf(cart.getCartQty());
								if (qty > 0) {
									// contains on the string forms keeps each category, product
									// and row id only once, even when several rows share it.
									if (!AppProperty.promoCategory.contains(""+cart.getCartCatId())) {
										AppProperty.promoCategory
												.add(""+cart.getCartCatId());
									}
									if (!AppProperty.promoProducts
											.contains(""+QueryCartFragment.itemData.get(a)
													.getItemId())) {
										AppProperty.promoProducts
												.add(""+QueryCartFragment.itemData
														.get(a).getItemId());
									}
									if (!AppProperty.promoProductInfoId
											.contains(""+cart.getCartDataId())) {
										AppProperty.promoProductInfoId
												.add(""+cart.getCartDataId());
										AppProperty.promoProductInfoQty
												.add(""+cart.getCartQty());
									}

								}
							}

						}

					}


					status = wsObj.applyPromo(promoCode,
							Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim()), mSelectedPromo);


				} catch (Exception e) {
					e.printStackTrace();
				}
				return status;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();

				try {
					// Shows AppProperty.promoDiscount as the discount when the call returned a
					// status; the row appears only for a positive discount.
					if(result != null && !result.equals("") ) {
						textView_discount_amount.setText(mCurrency + Util.twoformater.format(Double.parseDouble(AppProperty.promoDiscount)));
						if (Double.parseDouble(AppProperty.promoDiscount)>0) {
							promo_discount_amount_lyt.setVisibility(View.VISIBLE);
						}
					}

					// A promo with a positive discount replaces points: the points rows are hidden
					// and redemption is switched off.
					if (Double.parseDouble(AppProperty.promoDiscount)>0&&wsObj.isOnline()&&Util.hasFeatureShow(getString(R.string.show_points) )) {
						promo_discount_amount_lyt.setVisibility(View.VISIBLE);
						mPointsLyt.setVisibility(View.GONE);
						paymentAmountLyt.setVisibility(View.GONE);
						AppProperty.redeemPoints=false;
						mUserPointsCb.setChecked(false);
					}

					clearPromoLyt.setVisibility(View.GONE);
					promoText.setText(AppProperty.promoMessage);
					
					if(!Util.hasFeatureShow(getString(R.string.promo_auto_apply)))
						wsObj.displayMessage(promoText, AppProperty.promoMessage, 0);

					// The result is judged from the message text. Fail, invalid or error in the
					// listed spellings, or expired in any case, turn it red and clear the promo;
					// anything else turns it green. The totals are recomputed either way.
					if (!AppProperty.promoMessage.contains("fail")
							&& !AppProperty.promoMessage.contains("Fail")
							&& !AppProperty.promoMessage.contains("invalid")
							&& !AppProperty.promoMessage.contains("Invalid")
							&& !AppProperty.promoMessage.contains("error")
							&& !AppProperty.promoMessage.contains("Error")) {
						if(!AppProperty.promoMessage.toLowerCase().contains("expired")){

							promoText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.order_green));
								wsObj.displayMessage(promoText, AppProperty.promoMessage, 0);
							
							}
							else
							{
								promoText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.order_Cancelled));
								clearPromoFailed();
							}
						} else {
							
							promoText.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(),R.color.order_Cancelled));
							clearPromoFailed();
						}
						//update the calculation amount
					updateCalculationGst();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		/*
		 * To Sync Customers List
		 */
		public class SyncCustomerData extends AsyncTask<Void, Void, String>{

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				try {
					/*
					 * Do this all operation in UIThread
					 */
					progressDialog = ProgressDialog.show(MainActivity.activity,
							"Loading Customers List", "Please Wait...", true, false);
					progressDialog.setCancelable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected String doInBackground(Void... arg0) {
				// A null or empty result means nothing was fetched, which leads to No Users
				// Available.
				String customerData = null;

				try {
					/*
					 * To Load the customers to sync from Server
					 */

					customerData = wsObj.getAllCustomerstoSync();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return customerData;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();

				try {
					// A non-empty result is written to customerlist.txt, the cache that init
					// reads, and then loaded.
					if(result != null && !result.equals("") ){
						openDB();
						Util.writeToFile("customerlist.txt", result);
						new loadCustomers().execute();
					}
					else{
						Toast.makeText(MainActivity.activity, "No Users Available", Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}

		/*
		 * Load the customers list and show it
		 */
		public class loadCustomers extends AsyncTask<Void, Void, Void> {

			public ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();


			}

			@Override
			protected Void doInBackground(Void... arg0) {

				// onPostExecute reads the list from UILApplication.getCustomers and the connection
				// state from AppProperty.socketException.
				try {
					/*
					 * To Load all customers
					 */

					wsObj.getAllCustomers();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				try {
					if(!AppProperty.socketException)
					{
						// With customers loaded, loadData rebuilds the picker adapter.
						if(UILApplication.getCustomers().size()>0){
							try{
								loadData();
							}catch (Exception e){
								e.printStackTrace();
							}
						} else {
							if (AppProperty.socketException) {
							reasonMessage = MessageList.msgServerNotResp;
							
								// Pass the message to the Alert dialog
								showAlertDialog();
							} else
								Toast.makeText(MainActivity.activity, "No Users Available", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MainActivity.activity,"Internet connection Not Available, Please Try Again Later",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		/*
		 * To Save the order for later Submission
		 */
		public class SaveOrder extends AsyncTask<String, String, Boolean>{

			@Override
			protected void onPreExecute() {
				if (!isProgressShowing()) {
					
					showProgressDialog();
				}
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(String... params) {

				// params[0] is the JSON from addSaveData.
				return wsObj.saveOrder(params[0]);

			}

			@Override
			protected void onPostExecute(Boolean response) {
				if (isProgressShowing())
					dissmissProgressDialog();
				

				// Success clears the stored and global cart and leaves the screen; failure keeps
				// everything for another try.
				if (response) {
					wsObj.displayMessage(mTVDeliveryCharge,
							"Order saved successfully", 0);
					openDB();
					// Clear all local cart data
					dbHelper.deleteAllCartData();
					QueryCartFragment.itemData.clear();
					AppProperty.nextaurantCartData.clear();
					AppProperty.total_count = "0";
					AppProperty.total_amount = "0";
					AppProperty.silver_rate = 0.0;
					AppProperty.orderedCart.clear();

					AppProperty.selectedStoreId="0";
					AppProperty.selectedStoreDetails="";
					AppProperty.redeemPoints=false;

					 PreferenceManager.getUserProfile();
					/*
					 * Load Home Screen
					 */
					if (ClientConfig.hasDepartments) {
						/*
						 * Proceed to Department screen
						 */
						MainActivity.loadDepartmentFragment();
					} else {

						/*
						 * Dont have Department Load Home Fragment
						 */
						MainActivity.loadHomeFragment();
					}
				} else {
					wsObj.displayMessage(mTVDeliveryCharge, "Failed", 0);
				}

				super.onPostExecute(response);
			}
		}

		/*
		 * To Update the Saved Order for Submission
		 */
		public class UpdateOrder extends AsyncTask<String, String, Boolean>{

			@Override
			protected void onPreExecute() {
				if (!isProgressShowing()) {
					
					showProgressDialog();
				}
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(String... params) {

				// params[0] is the saved order id as text and params[1] the JSON from addSaveData.
				return wsObj.updateOrder(Integer.parseInt(params[0]), params[1]);

			}

			@Override
			protected void onPostExecute(Boolean response) {
				if (isProgressShowing())
					dissmissProgressDialog();
				

				if (response) {
					wsObj.displayMessage(mTVDeliveryCharge,
							"Order Updated successfully", 0);
					openDB();
					// Clear all local cart data
					dbHelper.deleteAllCartData();
					QueryCartFragment.itemData.clear();
					AppProperty.nextaurantCartData.clear();
					AppProperty.total_count = "0";
					AppProperty.total_amount = "0";
					AppProperty.silver_rate = 0.0;
					AppProperty.orderedCart.clear();

					UserDetailsFragment.promoCode = "";
					AppProperty.selectedStoreId="0";
					AppProperty.selectedStoreDetails="";

					 PreferenceManager.getUserProfile();
					/*
					 * Load Home Screen
					 */
					if (ClientConfig.hasDepartments) {
						/*
						 * Proceed to Department screen
						 */
						MainActivity.loadDepartmentFragment();
					} else {

						/*
						 * Dont have Department Load Home Fragment
						 */
						MainActivity.loadHomeFragment();
					}
				} else {
					wsObj.displayMessage(mTVDeliveryCharge, "Failed", 0);
				}

				super.onPostExecute(response);
			}
		}

		/*
		 *Make The Wallet Payment Request
		 */
		public class MakePaytmPayment extends AsyncTask<String, Void, String>
		{
			/**
			 * Field initialisers run when the task is created, on the calling thread, and read the
			 * login id and password from preferences.
			 */
			String username = PreferenceManager.getUserPreference(getActivity(), "loginid", "");
			String password = PreferenceManager.getUserPreference(getActivity(), "password", "");
			public String PAYTM_URL= ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/OnlinePaymentRequestHandler";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... strings) {
				String result =null;
				try{

					// Posts the JSON quote request and the URL-encoded user name and password to
					// the payment request handler. A PaytmData answer without an error starts the
					// transaction; otherwise its message is shown.
					String urlParameters = "quoteReqData=" + URLEncoder.encode(makePaymentForPaytm(),"UTF-8") + "&username="+URLEncoder.encode(username,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8");
					HttpConnector urlConnection = new HttpConnector();
					result=urlConnection.sendPost(PAYTM_URL,urlParameters);
				}catch(Exception e){
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {

				if(result != null){
					Gson gson  = new Gson();
					PaytmData paytmData = gson.fromJson(result,PaytmData.class);
					if(paytmData != null && !paytmData.getError())
					{
						makePaytmPayment(paytmData);
					}
					else if (paytmData != null)
					{
						Toast.makeText(getActivity(),paytmData.getMessage(),Toast.LENGTH_SHORT).show();
					}

				}
				super.onPostExecute(result);
			}
		}

    /**
     * Deletes a saved table order on the server after it was sent as a real order.
     */
    public class DeleteOrder extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!isProgressShowing()) {
                showProgressDialog();
            }

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // params[0] is the saved order id; nothing is done with the result.
            return wsObj.deleteSavedOrder(Integer.parseInt(params[0]));
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            if (isProgressShowing()) {
                dissmissProgressDialog();
            }
            if(deleted != null ) {
                if (deleted) {
                }
            }

            super.onPostExecute(deleted);
        }
    }


    /**
     * Finishes an order with a document step. It shows a reference dialog, reports success
     * according to the login state, clears the stored and global cart and returns to the home or
     * department screen.
     */
    public class createDocument extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                    progressDialog = ProgressDialog.show(MainActivity.activity, "Creating Document\n","Ref - "+AppProperty.voucherNo+"\nPlease Wait... ", true, false);

            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... noparams) {
            int status= 1;
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            try {
                // status is 1 from doInBackground, so the success toasts run, and offline logins
                // also get the print label for the next order.
                if (status > 0) {
                    if (AppProperty.loginStatus.equals("offline")) {

                        Toast.makeText(MainActivity.activity, "Order Saved!! Click Sync Order to Send.\nDocument created Successfully.", Toast.LENGTH_SHORT).show();
                        mPrintBtn.setText(getString(R.string.print_save_order));

                    }else
                    {
                        Toast.makeText(MainActivity.activity, "Order placed and Document created Successfully.", Toast.LENGTH_LONG).show();
                    }
                    try {
                        openDB();
                        dbHelper.deleteAllCartData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(MainActivity.activity, "Failed to create Document", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                QueryCartFragment.itemData.clear();
                AppProperty.nextaurantCartData.clear();
                AppProperty.total_count = "0";
                AppProperty.total_amount = "0";
                AppProperty.silver_rate = 0.0;

                AppProperty.orderedCart.clear();
                AppProperty.selectedStoreId = "0";
                AppProperty.selectedStoreDetails = "";
                AppProperty.redeemPoints = false;

                // Load  User Profile
                PreferenceManager.getUserProfile();
                if (ClientConfig.hasDepartments) {
                    MainActivity.loadDepartmentFragment();
                } else
                    MainActivity.loadHomeFragment();

            }catch(Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * Sends the order. The background call wsObj.createQuoteRequest returns the new order id,
     * positive on success. On success it sets the voucher number, clears the stored cart and
     * either starts createDocument or shows the result, deletes the table's saved order in the
     * printing setup and runs clearListAfterOrder. On failure it saves offline when saving was
     * requested, and shows the alert otherwise.
     */
    public class orderforquery extends AsyncTask<Void, Void, Integer> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The voucher number is read on the main thread, before the background call.
            AppProperty.buyerVoucherNo = etVoucherNo.getText().toString().trim();
            try {
                progressDialog = ProgressDialog
                        .show(getActivity(), "", "Please Wait...", true, false);
            }catch(Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        protected Integer doInBackground(Void... noparams) {

            // The cart rows come from QueryCartFragment.itemData, and a positive id from the
            // server marks success.
            int status = wsObj.createQuoteRequest(QueryCartFragment.itemData);

            return status;
        }

        @Override
        protected void onPostExecute(Integer orderId) {
            super.onPostExecute(orderId);
            try {
                if (!AppProperty.socketException) {
                    if (orderId > 0) {

                        // Offline orders use the current ordernum preference as the voucher, the
                        // number doPositiveClick used when saving.
                        if (AppProperty.loginStatus.equals("offline")) {
                                    int tempOrderNum = PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 0);
                                    AppProperty.voucherNo = "Offline - "+tempOrderNum;
                        }
                        else
                            AppProperty.voucherNo = ""+orderId;

                        try {
                            openDB();
                            dbHelper.deleteAllCartData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {

                            // The document step is used only for orders, not for stock requests.
                            // Otherwise the message names a request or an order, and offline saves
                            // show the voucher number.
                            if (ClientConfig.createDocument && !ClientConfig.createQuoteStockRequest) {
                                new createDocument().execute();
                            } else {
                                if(AppProperty.loginStatus.equals("online")) {
                                    if(ClientConfig.createQuoteStockRequest)
                                        wsObj.displayMessage(etAddress, "Request sent Successfully.", 2);
                                    else
                                        wsObj.displayMessage(etAddress, "Order placed Successfully.", 2);
                                }else
                                    wsObj.displayMessage(etAddress, "Order saved Successfully!  Click Sync Order to Send. Order No: "+AppProperty.voucherNo, 2);

                                if (UILApplication.getAppFeatures().isHas_print()) {

                                    // Delete the saved order of the selected table once it has been sent
                                    if (AppProperty.mSavedOrderList.get(AppProperty.selectedTable) != null) {
                                        // In the printing setup, the table's saved order is
                                        // removed from the server once it has been sent as a real
                                        // order.
                                        SavedOrderResponse savedOrderResponse = AppProperty.mSavedOrderList.get(AppProperty.selectedTable);
                                        new UserDetailsFragment.DeleteOrder().execute(savedOrderResponse.getId());

                                    }
                                }

                                clearListAfterOrder();


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                            // A failed send with saving requested stores the order offline through
                            // doPositiveClick; otherwise the alert explains the failure and offers
                            // the next step.
                            if(AppProperty.hasClickedSave)
                            {
                                doPositiveClick();
                            }
                            else {
                                reasonMessage = "Failed to send request\n";

                                showAlertDialog();
                            }
                    }
                } else {
                    if(AppProperty.hasClickedSave)
                    {
                        doPositiveClick();
                    }
                    else {
                        reasonMessage = "Error in Connection!";
                        showAlertDialog();
                    }

                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }

            // Dismissed after all branches, including a caught exception.
            progressDialog.dismiss();
        }

    }

    /**
     * The button callbacks call the live UserDetailsFragment held in the static
     * userDetailsFragment field.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        /**
         * Captured when the dialog object is created, so it refers to the instance that was
         * current at that moment.
         */
        UserDetailsFragment userDetailsFragment =  UserDetailsFragment.userDetailsFragment;

        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The title resource id comes from the arguments set in newInstance, so it survives
            // when the dialog is re-created.
            int title = getArguments().getInt("title");

            android.app.AlertDialog.Builder builder;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder = new android.app.AlertDialog.Builder(MainActivity.activity,android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new android.app.AlertDialog.Builder(MainActivity.activity);
            }
            // With offline orders enabled, the dialog offers Save Order, which marks the order for
            // saving and calls doPositiveClick, or Retry through doNegativeClick. Otherwise Retry
            // goes to doPositiveClick and Cancel only closes the dialog. In both cases back and
            // outside touches do not dismiss it.
            if(AppProperty.showOfflineOrders) {
                return builder.setIcon(R.drawable.c_alert)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(reasonMessage+"\nWould you like to save the order, It can be synced later by clicking on Sync Order")
                        .setPositiveButton(R.string.saveOrder,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Saving order
                                        AppProperty.hasClickedSave = true;
                                        userDetailsFragment.doPositiveClick();

                                    }
                                }
                        )
                        .setNegativeButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {


                                        userDetailsFragment.doNegativeClick();
                                    }
                                }
                        )
                        .create();
            }else
            {
                //Alert message will be shown when order sending failed
                return builder.setIcon(R.drawable.c_alert)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(reasonMessage)
                        .setPositiveButton(R.string.retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                       userDetailsFragment.doPositiveClick();
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dismiss();
                                    }
                                }
                        )
                        .create();
            }
        }
    }

}
