package com.pellaro.digitalcatalogue.fragment;
import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.pellaro.bluetooth.BlueToothConnectionService;
import com.pellaro.bluetooth.DeviceListActivity;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Courier;
import com.pellaro.dclist.CourierData;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.Promo;
import com.pellaro.dclist.ShippingAddress;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Collects buyer, shipping, promo and courier details before an order is placed. It also tracks
 * the device location through the fused location API, and handles results from the pickers it
 * launches.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {

    /**
     * Static, so the code survives this fragment instance and is shared by every instance.
     */
    public static String promoCode;
    private static WebServices wsObj = new WebServices();
    public static int EPSON_REQUEST = 154;
    /**
     * Static view reference, shared by every instance of the fragment.
     */
    public static AutoCompleteTextView etState;

    private String mCurrency = "";

    Button applyPromo;
    AutoCompleteTextView etname;
    EditText etmobile, etcmpname, etGst, etAddress, etcity, etmailID, etCourierDetails;

    LinearLayout mStoreDetailsLyt;
    LinearLayout mLayoutAmountData;
    CustomAutoCompleteTextView etpromoCode;
    View view;
    TextView mTVDeliveryCharge, mStoreDetailsTv;
    LinearLayout clearPromoLyt;
    private LinearLayout mSignUpLayout, mPlaceOrderLyt;
    TextView mCourier_amountTv;
    private LinearLayout mSelectedAddressLyt;
    private TextView mSelectedShippingAdreess;
    private boolean mShippingSelected = false;
    private ScrollView scrollView;
    /************
     * promo variables
     ************/
    int promoPosition = 0;


    private boolean isLoadCourierFirst = true;
    private Promo mSelectedPromo = null;

    private int ADD_CUSTOMER_REQUEST = 222;

/*********************** location fetching ******************/
private LocationRequest mLocationRequest;
    public GoogleApiClient mGoogleApiClient;

    private Location mCurrentLocation;
    private String mLastUpdateTime;

    private int REQUEST_LOCATION = 105;


    private boolean isGooglePlayServicesAvailable() {

        // On failure an error dialog is shown with request code 0, and false is returned.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0).show();
            return false;
        }
    }

    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions(1);
        } else {
            // Updates start only when both fine and coarse location are granted. If either is
            // missing it is requested, and nothing starts until a later call.
            if (checkAndRequestPermissions(1)) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        mLocationRequest, this);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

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

        // Keeps only the latest fix, with the time formatted in the default locale's time format.
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    }


    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    public void turnGPSOn() {
        if (mGoogleApiClient != null) {
            // mLocationRequest must already be built here, since the settings check is made
            // against it.
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            builder.setAlwaysShow(true);
            //**************************
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Only RESOLUTION_REQUIRED is acted on; every other status, success included,
                    // is left alone. The dialog result comes back to onActivityResult under
                    // REQUEST_LOCATION.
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

    public boolean noLocation() {
        LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location alone still counts
        // as having no location.
        boolean isLocationEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return !isLocationEnabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 120 and 121 are handled the same way. With noUserRegistration on and a
        // buyer who is not "Active", the sign-up and amount layouts replace the place-order
        // layout.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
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
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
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
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("PROMO")) {
                mSelectedPromo = (Promo) data.getSerializableExtra("PROMO");
                promoPosition = getPromoPosition(mSelectedPromo.getPromoId());
                etpromoCode.setText(mSelectedPromo.getPromoCode());
                // Once a promo is picked, the button is relabelled "Clear". A code that is blank
                // after trimming is not sent; the field shakes instead.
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
        } else if (requestCode == 173 && resultCode == Activity.RESULT_OK) {
            // With no result data the courier is cleared, and the field shows the not-required
            // text.
            if (data != null) {
                if (data.hasExtra("COURIER")) {
                    Courier courier = (Courier) data.getSerializableExtra("COURIER");
                    String amount = mCurrency + Util.twoformater.format(courier.getAmount());
                    etCourierDetails.setText(courier.getCourier() + "  -  " + amount);
                    AppProperty.buyerCourierId = courier.getId();
                    if (!courier.getCourier().trim().equals("")) {
                        // Set before applying, so this load is not treated as the first courier
                        // load.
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
        } else if (requestCode == 171 && resultCode == Activity.RESULT_OK) {
            if (wsObj.isInternetOn()) {
                // A saved order for the selected table is updated by its id; otherwise a new order
                // is saved.
                if (AppProperty.mSavedOrderList.get(AppProperty.selectedTable) != null) {
                    SavedOrderResponse savedOrder = AppProperty.mSavedOrderList.get(AppProperty.selectedTable);
                    new UpdateOrder().execute(savedOrder.getId(), addSaveData());
                } else
                    new SaveOrder().execute(addSaveData());

            } else {
                wsObj.displayMessage(mTVDeliveryCharge, MessageList.msgNoInternetConn, 0);
            }
        } else if (requestCode == 124 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras fall back to empty details and store id "0".
            AppProperty.selectedStoreDetails = data.hasExtra("store_details") ? data.getStringExtra("store_details") : "";
            AppProperty.selectedStoreId = data.hasExtra("store_id") ? data.getStringExtra("store_id") : "0";
            mStoreDetailsLyt.setVisibility(View.VISIBLE);
            mStoreDetailsTv.setText(AppProperty.selectedStoreDetails);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String mDeviceAddress = data.getExtras()
                    .getString("DeviceAddress");
            Log.v("LocationActivity", "Coming incoming address " + mDeviceAddress);
            // The chosen device address is saved under "buletoothaddress" before the connection
            // service is started.
            PreferenceManager.setPreference(getActivity(), "buletoothaddress", mDeviceAddress);
            getActivity().startService(new Intent(getActivity(), BlueToothConnectionService.class));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ListPairedDevices();
            Intent connectIntent = new Intent(getActivity(),
                    DeviceListActivity.class);
            startActivityForResult(connectIntent,
                    1);
        } else if (requestCode == ADD_CUSTOMER_REQUEST) {
            new loadCustomers().execute();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("shipping_address")) {
                AppProperty.selectedshippingAddress = data.getStringExtra("shipping_address");

                StringBuilder builder = new StringBuilder();
                // The raw JSON is kept in AppProperty; the parsed copy only builds the summary.
                // Empty fields are skipped, and contact has no trailing newline, so name "A" and
                // city "B" alone give "A\nB\n".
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
                // Billing fields overwrite the form, then the stored billing selection is cleared.
                changeShippingDetails(billingAddress);
                AppProperty.selectedBillingAddress = "";
            }
            // The address block shows only when the feature is enabled and the summary has text.
            if (UILApplication.getAppFeatures().isShow_billing_shipping_address()
                    && !mSelectedShippingAdreess.getText().toString().isEmpty())
                mSelectedAddressLyt.setVisibility(View.VISIBLE);
            else
                mSelectedAddressLyt.setVisibility(View.GONE);
        }else if (requestCode==EPSON_REQUEST) {


            if (resultCode == Activity.RESULT_OK && data!=null)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    data.getStringExtra(getString(R.string.title_target));
                    if (data.getBooleanExtra("Place_order",false))
                    {
                        String mobile = data.getStringExtra("mobile");
                        // The buyer phone is replaced only when the returned mobile is exactly 10
                        // characters long. The order query runs either way.
                        if (mobile.length()==10) AppProperty.buyerphone= data.getStringExtra("mobile");
                        new orderforquery().execute();
                        clearPrinterText();
                    }



                }
            }

        }


        // Called after the local handling so the superclass still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only non-empty fields overwrite the form; an empty field leaves what the user already typed.
     * Marks the shipping details as selected.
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

    private String getDataForCourier() {
        ArrayList<CourierData> mCourierDataList = new ArrayList<>();
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            CourierData mCourierData = new CourierData();
            ArrayList<Integer> mQty = new ArrayList<>();
            ArrayList<Integer> mPdid = new ArrayList<>();
            try {
                // Each item in QueryCartFragment.itemData yields exactly one CourierData entry,
                // even when none of its carts has a positive quantity; such entries go out with no
                // pid, pdid or qtys set. Carts with quantities "2", "0" and "3" give qtys [2, 3],
                // with pdid holding the matching cart data ids in the same order.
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

    private void checkUserActive() {
        // Nothing changes unless the activity's navigation view exists. The menu items and header
        // texts follow the same registration and status rule as the order layouts.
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

    /**
     * Returns null until the first location update arrives.
     */
    public Location getCurrentLocation() {
        if (mCurrentLocation != null)
            return mCurrentLocation;
        else
            return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppProperty.locationRequired) {
            // When the client is not yet connected, onConnected starts the updates instead.
            // mGoogleApiClient must be non-null whenever locationRequired is set.
            if (mGoogleApiClient.isConnected())
                startLocationUpdates();
        }
    }

    /**
     * Returns true only when both location permissions are already granted. Otherwise it requests
     * just the missing ones, using id as the request code, and returns false at once, because the
     * user's answer comes back later.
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

}
