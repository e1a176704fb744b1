package com.pellaro.digitalcatalogue.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.PaytmData;
import com.pellaro.dclist.QuoteDetailsRequest;
import com.pellaro.dclist.QuoteRequestClient;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.PayUMainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UserDetailsFragment extends Fragment implements
        android.view.View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, Runnable {

    View view;
    AutoCompleteTextView etname;
    EditText etcomment, etmailID, etmobile, etcmpname, etcity, etOrderName;
    static Spinner sppaymentmode, spSelectFloor;
    TextView liftwarningtext;

    TextView mPaymentAmountTv,textView_nettotal_amount;
    public static double extraCost = 0.0;
    public static SparseArray<Double> additionalChargesForSeller = new SparseArray<Double>();

    private boolean isProfileUpdate = false;

    LinearLayout paymentAmountLyt;
    CheckBox haveLift;
    EditText etAddress, etlandmark, etTin, etPincode, etGst, etpan,etPreferedTransport;
    public static AutoCompleteTextView etState, etCountry;

    public GoogleApiClient mGoogleApiClient;

    public static String promoCode;

    private static WebServices wsObj = new WebServices();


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

    private void makePayment(String amount) {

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
        quoteRequestClient.setPaymentType(AppProperty.buyerLandmark);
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

        PayUMainActivity.quoteRequestClient = quoteRequestClient;
        Intent payuIntent = new Intent(MainActivity.activity, PayUMainActivity.class);
        payuIntent.putExtra("AMOUNT", amount);
        startActivity(payuIntent);

    } // makePayment()

    // builds the quote request from the cart and returns it as json

    private String makePaymentForPaytm() {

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
        extraCost = 0;
        int floor = spSelectFloor.getSelectedItemPosition();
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
                    Cart cart = (Cart) orderedCart.getCarts().get(0);
                    if (cart.getPerRoundCharges() > 0) {
                        // perround cart charges
                        double charges = 0d;
                        if (additionalChargesForSeller.get(cart.getSellerId()) != null) {
                            charges = additionalChargesForSeller.get(cart.getSellerId());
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
        liftwarningtext.setText(ClientConfig.liftWarningMsg.replace("%charges%", extraCost + ""));

    } // end perRoundCalculation()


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
        AppProperty.redeemPoints = false;

        PreferenceManager.getUserProfile();

        if (isProfileUpdate) {
            updateProfileData();
        }

        if (ClientConfig.hasDepartments) MainActivity.loadDepartmentFragment();
        else MainActivity.loadHomeFragment();

        AppProperty.fromInstantOrder=false;

    }


    private static void clearPrinterText() {

        AppProperty.printText = "";
        AppProperty.printTextHeader = "";
        AppProperty.printTextFooter = "";

    }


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
        PaytmMerchant Merchant = new PaytmMerchant("http://api.merchant-host.example:8080/" + ClientConfig.merchantPath + "/PaytmChecksumGenerator",
                "http://api.merchant-host.example:8080/" + ClientConfig.merchantPath + "/OnlinePaymentResponseHandler");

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

        if (AppProperty.locationRequired) {
            mGoogleApiClient.connect();
            turnGPSOn();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (AppProperty.locationRequired) {
            // stop location update
            if (mGoogleApiClient.isConnected()) {
                stopLocationUpdates();
            }
            mGoogleApiClient.disconnect();
        }
    }



}
