package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.CustomCustomerAdapter;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Checkout form for buyer details. It places the order and, when the details were edited, first
 * pushes them to the server.
 */
public class UserDetailsFragment extends Fragment implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {

    private static WebServices wsObj = new WebServices();
    AutoCompleteTextView etname;
    EditText etAddress, etcmpname, etmobile, etmailID, etcity, etpan, etTin, etlandmark, etPincode, etVoucherNo, etSilverRate, etGst, etPreferedTransport;
    CustomAutoCompleteTextView etpromoCode, autoComplete;
    CheckBox withcform, withoutcform;
    String name, cmpname, mobile, mail, pan, address, vatcst, city, country, state, mPincode, gst, deliverytype, paymentmode, landmark, deliverytime, comment, mOrderName;
    static Spinner spdeliverytype, sppaymentmode, spSelectFloor;
    DatabaseHelper dbHelper;
    String deliveryTimeSlot;
    public static Calendar cal;
    public static int year, month, day;
    private boolean isProfileUpdate = false;
    private String preferedTransport = "";
    public static AutoCompleteTextView etCountry;
    public static AutoCompleteTextView etState;
    List<HashMap<String, String>> aList = new ArrayList<>();
    List<HashMap<String, String>> promoList = new ArrayList<>();
    int custPosition = 0;
    LinearLayout mLayoutAmountData, paymentAmountLyt;
    TextView mPaymentAmountTv, textView_nettotal_amount;

    private void createOrder() {
        // A null mode becomes empty so that the contains and equalsIgnoreCase checks below cannot
        // throw.
        paymentmode = paymentmode == null ? "" : paymentmode;
        String deliveryType = spdeliverytype.getSelectedItem().toString();

        if (paymentmode.contains("Pay Now") || paymentmode.equalsIgnoreCase("Pay Online and Home Delivery")) {

            // The payment-amount row, when visible, takes precedence over the net total as the
            // amount to charge.
            if (paymentAmountLyt.getVisibility() == View.VISIBLE) {
                makePayment(Util.removeCurrencySymbol(mPaymentAmountTv.getText().toString().trim()));
            } else {
                makePayment(Util.removeCurrencySymbol(textView_nettotal_amount.getText().toString().trim()));
            }

        } else if (deliveryType.contains("Pay Now")) {
            paymentDialog();
        } else {
            // The profile is sent to the server only when it changed, the device is online and the
            // role is neither sales executive nor Agent. Every other path places the order with
            // isProfileUpdate false.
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
        AppProperty.buyerState = Util.capitalize(state);
        AppProperty.buyerCountry = country;
        AppProperty.buyerAddress = address;
        AppProperty.buyerLandmark = landmark;
        AppProperty.buyerpincode = mPincode;
        // This is the default text for the order. It is replaced below when the slot contains
        // "Any".
        AppProperty.buyerPreferredDeliveryTime = deliverytime + "\n" + deliveryTimeSlot;

        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            String silver_rate = etSilverRate.getText().toString().trim();
            // Empty text keeps the silver rate already stored in AppProperty.
            if (!silver_rate.isEmpty())
                AppProperty.silver_rate = Double.parseDouble(silver_rate);
        }

        if (ClientConfig.validateDeliveryTime) {
            //If deliveryTimeSlot contains string "Any"
            cal = Calendar.getInstance();
            // An "Any" slot sets only the text. buyerPreferredDeliveryTimeLong keeps its earlier
            // value.
            if (deliveryTimeSlot.contains("Any")) {
                AppProperty.buyerPreferredDeliveryTime = "Any Time";
            } else {
                int timeToDeliver;
                // The slot must begin with a two-digit hour. Slots without "AM" are moved to the
                // afternoon, so "03 PM" gives 15.
                if (deliveryTimeSlot.contains("AM"))
                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                else {
                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                    timeToDeliver = timeToDeliver + 12;
                }

                // Only the date, hour and minute are set. Seconds and milliseconds keep the values
                // from getInstance.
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

        // With C-Form wins if both boxes are checked.
        if (withcform.isChecked())
            AppProperty.vatcstper = "With C-Form";
        else if (withoutcform.isChecked())
            AppProperty.vatcstper = "Without C-Form";
        else
            AppProperty.vatcstper = "N/A";

        // Runs only after every AppProperty buyer field above is assigned, since the order is
        // built from them.
        new orderforquery().execute();
    }

    private void updateProfile() {
        // The fields are read again from the views so the upload matches what is on screen. Only
        // the transport value is trimmed.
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
        // Reset before the request. It becomes true only when the server returns a positive
        // integer.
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
                // A server failure shows a message but does not stop checkout. orderPlaced runs on
                // every outcome.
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
                // The dialog is dismissed before orderPlaced starts its own task.
                dissmissProgressDialog();
                orderPlaced();
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Copies the edited fields into AppProperty and saves them. Unlike orderPlaced, the state is
     * stored without capitalization.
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

    public void openDB() {
        dbHelper = new DatabaseHelper(UILApplication.getAppContext());
    }

    public void loadData() {
        aList.clear();
        // custCompanyName and custUserId are read by the same index, so they must be at least as
        // long as custName.
        for (int i = 0; i < AppProperty.custName.size(); i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt", AppProperty.custCompanyName.get(i).trim() +
                    AppProperty.custName.get(i).trim());
            hm.put("id", AppProperty.custUserId.get(i));
            aList.add(hm);
        }
        String[] from = {"txt"};
        int[] to = {R.id.txt};

        // The adapter is backed by UILApplication.getCustomers(), not by aList.
        CustomCustomerAdapter adapter = new CustomCustomerAdapter(getActivity(),
                R.layout.customer_search_row, UILApplication.getCustomers());
        autoComplete.setAdapter(adapter);
        if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
            autoComplete.setText(PreferenceManager.getUserPreference(getActivity(), "cmpname", ""));
            String companyName = autoComplete.getText().toString().trim();
            if (!companyName.isEmpty()) {
                for (int j = 0; j < UILApplication.getCustomers().size(); j++) {
                    // A customer matches when the saved text contains its company name, compared
                    // case-sensitively, and its customer name, compared ignoring case. The first
                    // match wins.
                    if (companyName.trim().contains(UILApplication.getCustomers().get(j).getCustCompanyName())
                            && companyName.toLowerCase().trim().contains(UILApplication.getCustomers().get(j).getCustName().toLowerCase())) {
                        setCustomerDetails(j);
                        break;
                    }
                }
            }
        }
    }

    private void setCustomerDetails(int position) {
        custPosition = position;
        // Shown as "name-company".
        String text = UILApplication.getCustomers().get(position).getCustName() + "-" +
                UILApplication.getCustomers().get(position).getCustCompanyName();
        autoComplete.setText(text);
        try {
            // A non-numeric customer id leaves sellerId unchanged.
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

    public void loadDataforPromo() {
        promoList.clear();
        for (int i = 0; i < AppProperty.promosForUser.size(); i++) {
            // Banner promos and promos with an empty code are not offered.
            if (!AppProperty.promosForUser.get(i).getPromoType().equalsIgnoreCase("Banner") &&
                    !AppProperty.promosForUser.get(i).getPromoCode().isEmpty()) {
                HashMap<String, String> hm = new HashMap<String, String>();
                // The code is upper-cased only for display. The "promo" key keeps the original
                // case.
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

    public void checkIsStockRequest() {

        // Stock requests hide the amount section.
        if (ClientConfig.createQuoteStockRequest) {
            mLayoutAmountData.setVisibility(View.GONE);
        } else {
            mLayoutAmountData.setVisibility(View.VISIBLE);
        }
    }
}
