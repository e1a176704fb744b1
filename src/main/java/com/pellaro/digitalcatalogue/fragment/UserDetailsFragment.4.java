package com.pellaro.digitalcatalogue.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ApplyCourierData;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.HttpConnector;
import com.milalor.util.Util;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that collects buyer, delivery and payment details and places the order. It is also the
 * location listener, the Google API connection callback and a Runnable.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {
    View view;
    private static WebServices wsObj = new WebServices();
    static String reasonMessage;

    AutoCompleteTextView etname;
    EditText etcmpname, etcity, etAddress, etcomment, etmobile, etmailID, etlandmark,
            etpan, etTin, etPincode, etPreferedTransport, etGst;
    String name, cmpname, city, address, landmark, vatcst, pan,
            mail, mPincode, state, comment, mobile, deliverytype, gst, deliveryTimeSlot, deliverytime;
    TextView mTVDeliveryCharge;
    CustomAutoCompleteTextView autoComplete;
    public static AutoCompleteTextView etCountry, etState;
    public static Location mLocation = null;
    static Spinner spdeliverytype, spTimeSlot, sppaymentmode, spSelectFloor;
    public static EditText selDate;

    String country;
    String[] countries = {"India", "Other"};
    String paymentmode;
    String selectedFloor;
    private CheckBox mUserPointsCb;
    TextView mCourier_amountTv;
    EditText etOrderName, etVoucherNo;
    String mOrderName, mVoucherNo;
    private String mCurrency = "";
    EditText etCourierDetails;
    private ScrollView scrollView;
    private boolean isLoadCourierFirst = true;
    private String preferedTransport = "";


    /**
     * Asks the server for courier charges on the given data and shows the total.
     * updateCalculationGst runs afterwards whatever the outcome, so totals are refreshed even when
     * the request fails.
     */
    private void applyCouriers(final String data) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Skips showing a second dialog when one is already visible, for example when
                // calls overlap.
                if (!isProgressShowing())
                    showProgressDialog();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                // Stays empty when sendPost throws. onPostExecute then skips parsing but still
                // recalculates GST.
                String successResult = "";
                StringBuilder sb = new StringBuilder();
                // Form body shape: data=<data>&userId=<id>&password=<pw>&courierId=<id>.
                sb.append("data=").append(data).append("&")
                        .append("userId=").append(AppProperty.buyerUserID).append("&")
                        .append("password=").append(AppProperty.buyerpassword).append("&")
                        .append("courierId=").append(AppProperty.buyerCourierId);
                try {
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
                            // The status is compared case-insensitively against the localized
                            // success string.
                            if (data.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                                String totalAmount = data.getTotalcharges();
                                // The total arrives as text. It is parsed to a double and prefixed
                                // with mCurrency, which defaults to "", so without a currency set
                                // only the number is shown.
                                mCourier_amountTv.setText(mCurrency + Util.twoformater.format(Double.parseDouble(totalAmount)));
                            } else {
                                // While isLoadCourierFirst is true, server-side failure messages
                                // are not shown to the user.
                                if (!isLoadCourierFirst)
                                    wsObj.displayMessage(etAddress, data.getMessage(), 0);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                }
                // Runs on success, failure and empty responses alike.
                updateCalculationGst();
                super.onPostExecute(s);
            }
        };

        // No arguments are passed; the request data comes from the captured data parameter.
        task.execute();
    }


    /**
     * Validates the form and places the order. Every field is read first. The first failing check
     * focuses its field, scrolls to it, shakes it, shows a message and stops. createOrder runs
     * only after every check passes, plus the location and state rules below. Without internet
     * nothing is read or validated.
     */
    private void placeOrder() {
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        String emailPattern2 = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";

        Util.hideKeyboard(MainActivity.activity);
        // Stored before the internet check, so the redeem choice is recorded even when the order
        // is not attempted.
        AppProperty.redeemPoints = mUserPointsCb.isChecked();
        // Cleared on every attempt so a previous order's data is not reused.
        AppProperty.dbXMLStringforOrder = "";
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
            // Payment mode is an empty string when the payment layout is hidden.
            if (ClientConfig.showPaymentLayout) {
                paymentmode = sppaymentmode.getSelectedItem().toString();
            } else {
                paymentmode = "";
            }
            selectedFloor = spSelectFloor.getSelectedItem().toString();
            // Blank VAT and PAN put "N/A" into AppProperty. Non-blank values are not written to
            // AppProperty here.
            if (vatcst.equals(""))
                AppProperty.buyervat = "N/A";
            if (pan.equals(""))
                AppProperty.buyerpan = "N/A";
            // The floor, delivery date and time slot checks sit before the role branch, so they
            // apply to every role. "Please Select" is the spinner placeholder and is compared
            // literally; renaming the placeholder silently disables these checks.
            if (ClientConfig.validateFloorSelection && selectedFloor.equals("Please Select")) {
                etcomment.clearFocus();
                spSelectFloor.requestFocus();
                spSelectFloor.requestLayout();
                scrollView.smoothScrollTo(0, spSelectFloor.getBottom());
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
                // A sellerId of 0 and blank search text each count as no customer selected.
                if (AppProperty.sellerId == 0 || autoComplete.getText().toString().trim().isEmpty()) {
                    autoComplete.requestFocus();
                    scrollView.smoothScrollTo(0, autoComplete.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.autoCompleteSearch));
                    wsObj.displayMessage(etname, "Invalid Customer", 1);
                } else {
                    // This chain is repeated almost line for line in the branch for other roles. A
                    // change to one field's rule must be made in both chains, or the rule will
                    // differ by role.
                    if (ClientConfig.showOrderName && ClientConfig.validateOrderName && etOrderName.getText().toString().equals("")) {
                        etOrderName.requestFocus();
                        scrollView.smoothScrollTo(0, etOrderName.getTop());
                        YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.gst_edt));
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
                        wsObj.displayMessage(etAddress, getString(R.string.empty_courier_message), 0);
                    } else {
                        // The state list only matters when the country is the first entry of
                        // countries, compared case-insensitively. The state text must then match
                        // an entry exactly after trimming, because List.contains is
                        // case-sensitive.
                        List<String> validState = Arrays.asList(states);
                        // With location required, an order needs three attempts' worth of
                        // preconditions. Without permission, permission is requested and nothing
                        // is ordered. With location off, turnGPSOn is called and nothing is
                        // ordered. Without a fix yet, a toast is shown. In each of these cases the
                        // user must tap again.
                        if (AppProperty.locationRequired) {
                            // Either fine or coarse permission is enough to continue.
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                checkAndRequestPermissions(1);
                            } else {
                                if (noLocation()) {
                                    turnGPSOn();
                                } else {
                                    // Overwrites the static mLocation on every attempt.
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

                // Chain for all other roles: the same checks as the customer branch, without
                // customer selection.
                if (ClientConfig.showOrderName && ClientConfig.validateOrderName && etOrderName.getText().toString().equals("")) {
                    etOrderName.requestFocus();
                    scrollView.smoothScrollTo(0, etOrderName.getTop());
                    YoYo.with(Techniques.Tada).duration(700).playOn(view.findViewById(R.id.gst_edt));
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
                    // Same state rule as the customer branch: it applies only for the first
                    // country and is matched exactly after trimming.
                    List<String> validState = Arrays.asList(states);
                    // Same location gate: missing permission, location off, or no fix yet each
                    // stop the order without placing it.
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
            // The offline message is set before showAlertDialog is called.
            reasonMessage = "Internet connection Not Available, Please Try Again Later";
            showAlertDialog();
        }
    }

    /**
     * Builds the print text and opens the given activity for a result. setThreadPolicy changes the
     * policy of the calling thread until it is changed again, not only for this method.
     */
    private void moveToPrint(Class<?> cls, int requestcode) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String printtext = "";

        // The has_print feature selects which builder produces the text.
        if (UILApplication.getAppFeatures().isHas_print())
            printtext = getPrintTextNextaurant();
        else
            printtext = getPrintTextDaybook();
        // The receiving activity reads the extras PRINT_TEXT, HEADER_TEXT, FOOTER_TEXT and FROM.
        // The result comes back with requestcode.
        Intent createPDF = new Intent(getActivity(), cls);
        createPDF.putExtra("PRINT_TEXT", printtext);
        createPDF.putExtra("HEADER_TEXT", getHeader());
        createPDF.putExtra("FOOTER_TEXT", getFooter());
        createPDF
                .putExtra("FROM", getString(R.string.orders));
        startActivityForResult(createPDF, requestcode);

    }

    /**
     * Returns true only when all checks pass, and shows the first failure only. Mobile is always
     * required. Name and email are required only when their validate flags are set. Only emptiness
     * is tested, so whitespace passes.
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


}
