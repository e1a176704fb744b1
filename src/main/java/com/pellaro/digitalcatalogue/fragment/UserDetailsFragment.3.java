package com.pellaro.digitalcatalogue.fragment;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.bluetooth.JTProperty;
import com.pellaro.bluetooth.PrinterHomeActivity;
import com.pellaro.bluetooth.StickerOne;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.CourierResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.AddUserWeviewActivity;
import com.pellaro.digitalcatalogue.CourierActivity;
import com.pellaro.digitalcatalogue.CustomerDetails;
import com.pellaro.digitalcatalogue.Login;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SelectAddressActivity;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.pellaro.epson.EpsonPrintActivity;
import com.pellaro.epson.PrintUtil;
import com.pellaro.listner.ActionPrintListner;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.List;

/**
 * Checkout screen for the buyer's details, promo, courier and printing. It is also the Runnable
 * that connectBluetooth runs on a new thread.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener,
        LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {
    public StickerOne actPopUp;
    public static String promoCode;
    public static int EPSON_REQUEST = 154;
    static String reasonMessage;
    private static WebServices wsObj = new WebServices();
    public static AutoCompleteTextView etState;
    EditText etcity;
    TextView textView_nettotal_amount;
    Button applyPromo;
    TextView mCourier_amountTv;
    DatabaseHelper dbHelper;
    EditText etCourierDetails;
    Button loadCourierBtn;
    CustomAutoCompleteTextView etpromoCode;
    LinearLayout clearPromoLyt;
    EditText etGst;
    EditText etSilverRate;
    EditText etVoucherNo;
    EditText etAddress;
    AutoCompleteTextView etname;
    TextView textView_discount_amount;
    TextView mTVDeliveryCharge;
    String city, state;
    String mobile;
    private Button mPrintBtn;
    private BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog mBluetoothConnectProgressDialog;
    BluetoothDevice mBluetoothDevice;
    private String mCurrency = "";
    private int ADD_CUSTOMER_REQUEST = 222;
    private ScrollView scrollView;
    private boolean isPrint;
    private boolean mAutoApplyFirst = false;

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
                // Only a number of exactly 10 characters replaces AppProperty.buyerphone. Any
                // other length keeps the previous value, and the order query still runs.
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
                // An empty saved address means no printer has been picked yet, so the device list
                // opens with request code 1. Otherwise the connection service starts unless it is
                // already running.
                if (PreferenceManager.getPreference(getActivity(), "buletoothaddress").isEmpty()) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(getActivity(), DeviceListActivity.class);
                    startActivityForResult(connectIntent, 1);
                } else {
                    if (!Util.isMyServiceRunning(BlueToothConnectionService.class)) {
                        getActivity().startService(new Intent(getActivity(), BlueToothConnectionService.class));

                    } else {
                        Toast.makeText(getActivity(), "Printer already connected", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Not cancelable, so the popup closes only through onDone or onCancel, which both dismiss
        // it.
        actPopUp.setCancelable(false);
    }

    private void connectBluetooth() {

        String bluetooth_address = PreferenceManager.getPreference(getActivity(), "buletoothaddress");
        // The saved address is copied for printing even when it is empty. The connection is
        // attempted only when it is not empty.
        JTProperty.deviceToPrint = bluetooth_address;

        if (!bluetooth_address.isEmpty()) {
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(bluetooth_address);

            // Dismisses an earlier progress dialog that is still showing before it is replaced, so
            // it does not stay on screen with no reference.
            if (mBluetoothConnectProgressDialog != null) {
                if (mBluetoothConnectProgressDialog.isShowing()) {
                    mBluetoothConnectProgressDialog.dismiss();
                    mBluetoothConnectProgressDialog = null;
                }
            }
            // Indeterminate and not cancelable. The connect thread started next runs this
            // fragment's run().
            mBluetoothConnectProgressDialog = ProgressDialog.show(getActivity(),
                    "Connecting...", mBluetoothDevice.getName() + " : "
                            + mBluetoothDevice.getAddress(), true, false);
            Thread mBlutoothConnectThread = new Thread(this);
            mBlutoothConnectThread.start();
        }
    }

    /**
     * Enables or disables every text input under the group, recursing into nested groups. Any
     * exception is swallowed, so a failure partway leaves some fields unchanged.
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
     * Resets the courier to id 0 and zero charge, then recalculates the totals so the net amount
     * drops the courier charge.
     */
    private void clearCourierDetails() {
        etCourierDetails.setText("");
        loadCourierBtn.setText(getString(R.string.select_courier));
        AppProperty.buyerCourierId = 0;
        mCourier_amountTv.setText(mCurrency + "0.00");
        updateCalculationGst();
    }

    /**
     * Returns the index of the first promo with this id. It returns 0 when there is no match or
     * the list is empty, which looks the same as a match at index 0.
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

    void showAlertDialog() {
        // setData runs before the dialog is built. The dialog is shown on MainActivity.activity's
        // fragment manager, not this fragment's.
        setData();

        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(MainActivity.activity.getFragmentManager(), "dialog");
    }

    /**
     * With a non-empty cached order XML and save clicked, the order is stored offline. Otherwise
     * it goes to the server. Without a cached XML, hasClickedSave is set first so the query's
     * result path knows a save was requested.
     */
    public void doPositiveClick() {

        if (AppProperty.dbXMLStringforOrder != null && !AppProperty.dbXMLStringforOrder.equals("")) {


            if (AppProperty.hasClickedSave) {
                // Cleared before saving, so a second positive click does not store the same order
                // again.
                AppProperty.hasClickedSave = false;
                try {
                    openDB();

                    // Offline orders are numbered from a per-user counter. For example, a stored 4
                    // becomes order "5" with voucher "Offline - 5".
                    int orderNum = PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 0);
                    orderNum++;
                    dbHelper.InsertOrderData(AppProperty.dbXMLStringforOrder, "" + orderNum);
                    // The counter is written only after the insert returns. If the insert throws,
                    // the number is not used up.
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
        // When there is no internet, the reason is stored and the same alert is shown again.
        if (wsObj.isInternetOn()) {
            new orderforquery().execute();
        } else {
            reasonMessage = "Internet connection Not Available, Please Try Again Later";
            showAlertDialog();
        }
    }

    @Override
    public void onClick(View views) {
        switch (views.getId()) {

            case R.id.bill_btn:
                isPrint = false;
                placeOrder();
                break;

            case R.id.save_btn:

                if (UILApplication.getAppFeatures().isHas_print()) {
                    if (wsObj.isInternetOn()) {
                        // A saved order for the selected table is updated by its id. Without one,
                        // a new order is saved.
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
                AppProperty.orderedCart.clear();
                Intent intent = new Intent(getActivity(), Login.class);
                intent.putExtra("cart", true);
                startActivityForResult(intent, 121);
                break;

            case R.id.sign_up_from_cart_btn:
                AppProperty.orderedCart.clear();
                Intent signUp = new Intent(getActivity(), CustomerDetails.class);
                Login.isFromCart = true;
                Login.isFromSignUp = true;

                signUp.putExtra("cart", true);
                startActivityForResult(signUp, 120);
                break;

            case R.id.button_apply_promo:
                mAutoApplyFirst = false;
                // POS builds may apply promos without a connection.
                if (wsObj.isOnline() || Util.hasFeatureShow(getString(R.string.is_pos))) {

                    // The button text records the promo state. The default text means none is
                    // applied, so promos are loaded. Any other text means one is applied, so it is
                    // cleared and totals are recalculated.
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
                    // Same text-as-state rule as the promo button. Couriers are requested only
                    // when both state and city are non-empty after trimming.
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
                startActivityForResult(selectAddress, 1000);
                break;
            }

            case R.id.save_online_order_btn:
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

                isPrint = true;
                // isPrint was just set to true, so only the has_print feature decides this branch.
                if (UILApplication.getAppFeatures().isHas_print() && isPrint) {
                    PreferenceManager.getPreference(getActivity(), "printer");
                    String printText = "";
                    clearPrinterText();
                    AppProperty.total_amount_print = "0";
                    // The print total is the displayed net total with its currency symbol removed.
                    AppProperty.total_amount_print = Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString());
                    if (UILApplication.getAppFeatures().isHas_print()) {
                        if (UILApplication.getAppFeatures().isBlutooth_printer() && mBluetoothAdapter != null) {
                            clearPrinterText();
                            if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
                                String silver_rate = etSilverRate.getText().toString().trim();
                                // The silver rate is parsed only when entered. Non-numeric text
                                // makes Double.parseDouble throw NumberFormatException.
                                if (!silver_rate.isEmpty()) {
                                    AppProperty.silver_rate = Double.parseDouble(silver_rate);

                                }
                            }
                            // Header, body and footer are prepared before the popup is shown. Its
                            // onDone then runs the order query.
                            AppProperty.buyerVoucherNo = etVoucherNo.getText().toString().trim();
                            AppProperty.printTextHeader = PrintUtil.getHeaderBlueTooth(false, 0, etname.getText().toString().trim(), etAddress.getText().toString().trim(), etGst.getText().toString().trim());
                            AppProperty.printText = "\n" + PrintUtil.getPrintTextNextaurantBlueToothMuseek();
                            AppProperty.printTextFooter = "\n" + PrintUtil.getFooterBlueTooth();
                            actPopUp.show();
                        } else {
                            AppProperty.printTextHeader = getHeader();

                            // printText is still empty here, so the Epson body is only a newline.
                            AppProperty.printText = "\n" + printText;

                            AppProperty.printTextFooter = "\n" + getFooter();

                            // The result comes back with request code EPSON_REQUEST (154).
                            Intent nnnn = new Intent(getActivity(), EpsonPrintActivity.class);
                            startActivityForResult(nnnn, EPSON_REQUEST);
                        }
                    } else {
                        moveToPrint(PrinterHomeActivity.class, 171);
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
     * Resets every promo value, including promoDiscount. It does not recalculate totals, so
     * callers do that afterwards.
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

    private void loadCourier(final String state, final String city) {

        // Clears the previous list before loading. It stays empty if the request or parsing fails.
        AppProperty.courierForUser.clear();
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                if (!isProgressShowing()) {
                    showProgressDialog();
                }
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                // The form body is built from the typed values as they are. For example, state
                // "Goa" and city "Panaji" give "state=Goa&city=Panaji".
                StringBuilder str = new StringBuilder();
                str.append("state")
                        .append("=")
                        .append(state)
                        .append("&")
                        .append("city")
                        .append("=")
                        .append(city);
                String response = "";
                // A network error leaves the response empty, and onPostExecute reports it as "No
                // courier found".
                try {
                    HttpConnector gs = new HttpConnector();
                    response = gs.sendPost(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath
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
                    CourierResponse courierResponse = new Gson().fromJson(response, CourierResponse.class);
                    // The status is compared without case to the success string. The data field
                    // holds a JSON list that is parsed a second time into Courier objects.
                    if (courierResponse.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                        AppProperty.courierForUser =
                                new Gson().fromJson(courierResponse.getData(), new TypeToken<List<Courier>>() {
                                }.getType());
                        // The courier picker opens only for a non-empty list. Every other outcome
                        // shows the same message.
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
        // The selected courier comes back with request code 173.
        startActivityForResult(courierIntent, 173);
    }

}
