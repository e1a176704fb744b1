package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.milalor.util.CommonUtils;
import com.milalor.util.MyToastMessage;
import com.milalor.util.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class WebServices {

    private static String NAMESPACE = "http://webservices.digitalcatalog.example/";

    private DatabaseHelper dbHelper;

    public boolean forgotPassword() {
        boolean returnVal = false;
        // The flag is cleared first, so afterwards it reflects only this call. It is set only by
        // an IOException.
        AppProperty.socketException = false;

        final String operationName = "resetUserPassword";

        final SoapObject input = new SoapObject(NAMESPACE, operationName);

        input.addProperty("loginId", AppProperty.buyerfploginid);
        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(input);
        // The second argument is the timeout in milliseconds: 180000 ms is three minutes.
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope, addAuthenticationHeader());
            final SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
            // Any failure leaves the result false, the same as a false answer from the server.
            // Check socketException to tell network failures apart.
            returnVal = Boolean.parseBoolean(resultSoap.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * Returns 1 only when the server answers true. A false answer and every failure both return
     * -1.
     */
    public int changePasswordRequest() {

        AppProperty.socketException = false;
        final String operationName = "modifyUserForClient";
        final SoapObject input = new SoapObject(NAMESPACE, operationName);
        final SoapObject arg0 = new SoapObject(null, "arg0");
        arg0.addProperty("password", AppProperty.confirmPwd); // New password
        arg0.addProperty("userId", AppProperty.buyerUserID);
        arg0.addProperty("sendEMail", true);
        arg0.addProperty("sendWhatsApp", true);

        input.addSoapObject(arg0);

        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(input);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope, addAuthenticationHeader());
            final SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
            boolean returnVal = Boolean.parseBoolean(resultSoap.getProperty("return").toString());
            return (returnVal) ? 1 : -1;
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    public final boolean isInternetOn() {

        final ConnectivityManager connec;
        boolean returnVal = true;
        // In offline mode, no network check is made and the method always returns true.
        if (!AppProperty.loginStatus.equals("offline")) {
            connec = (ConnectivityManager) UILApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                final NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    returnVal = true;
                } else {
                    returnVal = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnVal = false;
            }
        }
        return returnVal;
    }

    public boolean getLatestAppVersion() {
        final String operationName = "getLatestAppVersion";
        AppProperty.socketException = false;
        // Both update flags are reset first, so a failed or empty check never leaves values from
        // an earlier call.
        AppProperty.forcedUpdate = false;
        AppProperty.updateAvailable = false;
        final SoapObject input = new SoapObject(NAMESPACE, operationName);

        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(input);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
        boolean isCorrectResponse = true;
        try {
            androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope, addAuthenticationHeader());
            final SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
            String result = resultSoap.getProperty("return").toString();

            // An empty result means no update and still counts as a correct response.
            if (!result.equals("")) {
                String separated[] = result.split("-");
                // The result has the form "flag-version", and only the second part is compared
                // with the installed version. For example, "F-2.3" against "2.1" sets both
                // updateAvailable and forcedUpdate. A result without "-" throws here and the
                // method returns false.
                if (!separated[1].equalsIgnoreCase(ClientConfig.currAppVersion)) {
                    AppProperty.updateAvailable = true;
                    // A flag other than "O" or "F" still reports an update, but leaves
                    // forcedUpdate false.
                    if (separated[0].equalsIgnoreCase("O"))
                        AppProperty.forcedUpdate = false;
                    else if (separated[0].equalsIgnoreCase("F"))
                        AppProperty.forcedUpdate = true;
                }

            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            isCorrectResponse = false;
        } catch (Exception e) {
            isCorrectResponse = false;
        }
        return isCorrectResponse;

    }

    public void getAllMessages() {

        AppProperty.socketException = false;
        Constants.notificationMessages.clear();
        Constants.notificationMessagesID.clear();
        Constants.notificationMessagesDate.clear();
        Constants.notificationMessagesAttachment.clear();
        Constants.notificationMessagesImage.clear();
        AppProperty.messageCount = 0;
        final SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, 0);
        final String operationName = "getGCMMessagesForUser";
        final SoapObject input = new SoapObject(NAMESPACE, operationName);
        input.addProperty("arg0", 1);
        input.addProperty("arg1", AppProperty.buyerUserID);
        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(input);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GCMKeySrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope, addAuthenticationHeader());
            final SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
            // Every message adds exactly one entry to each message list, so the lists stay aligned
            // by index. Any branch added here must add to all of them.
            for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                final Object check = resultSoap.getProperty(i);
                if (check instanceof SoapObject) {
                    final SoapObject prod = (SoapObject) check;

                    Constants.notificationMessages.add(prod.getProperty("message").toString());
                    Constants.notificationMessagesDate.add(prod.getProperty("datetime").toString());
                    Constants.notificationMessagesID.add(prod.getProperty("messageId").toString());
                    try {
                        if (prod.hasProperty("imageUrl")) {
                            // A ksoap element with no value prints as "anyType{...}", so it is
                            // treated as absent and stored as "".
                            if (!prod.getProperty("imageUrl").toString().contains("anyType")) {
                                // Absolute URLs are kept as they are. Relative paths are prefixed
                                // with the files host and merchant path.
                                if (prod.getProperty("imageUrl").toString().startsWith("http")) {
                                    Constants.notificationMessagesImage.add(prod.getPropertyAsString("imageUrl"));
                                } else {
                                    Constants.notificationMessagesImage.add(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + prod.getPropertyAsString("imageUrl"));
                                }
                            } else
                                Constants.notificationMessagesImage.add("");
                        } else
                            Constants.notificationMessagesImage.add("");
                    } catch (Exception e) {
                        Constants.notificationMessagesImage.add("");
                        e.printStackTrace();
                    }
                    if (prod.hasProperty("attachmentId")) {
                        if (!prod.getProperty("attachmentId").toString().contains("anyType"))
                            Constants.notificationMessagesAttachment.add(prod.getProperty("attachmentId").toString());
                        else
                            Constants.notificationMessagesAttachment.add("");
                    } else
                        Constants.notificationMessagesAttachment.add("");

                    // Read state is kept per message under "msg" plus the message id. A missing
                    // key counts as unread and adds to messageCount.
                    Boolean status = myPrefs.getBoolean("msg" + prod.getProperty("messageId").toString(), false);
                    if (status == false) {
                        AppProperty.messageCount++;
                        Constants.notificationMessagesStatus.add(false);
                    } else {
                        Constants.notificationMessagesStatus.add(true);
                    }
                }
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike isInternetOn, this always checks the active network, whatever the login status.
     */
    public final boolean isOnline() {
        final ConnectivityManager connec;
        boolean returnVal = false;
        connec = (ConnectivityManager) UILApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            final NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
            if (activeNetwork != null) {
                returnVal = activeNetwork.isConnectedOrConnecting();
            } else {
                returnVal = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnVal = false;
        }
        return returnVal;
    }

    /*
     * Applies the given font to every TextView in the group and in its nested groups.
     */
    public void setFont(ViewGroup group, Typeface font) {
        try {
            final int count = group.getChildCount();
            View v;
            for (int i = 0; i < count; i++) {
                v = group.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTypeface(font);
                } else if (v instanceof ViewGroup) {
                    setFont((ViewGroup) v, font);
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * The font is loaded from assets once, and the same Typeface is passed down to nested groups.
     */
    public void setFont(ViewGroup group) {
        final Typeface font = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);

        try {
            final int count = group.getChildCount();
            View v;
            for (int i = 0; i < count; i++) {
                v = group.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTypeface(font);
                } else if (v instanceof ViewGroup) {
                    setFont((ViewGroup) v, font);
                }
            }
        } catch (Exception ignored) {

        }

    }


    /**
     * Each call replaces the helper with a new instance. dbHelper stays null until this runs.
     */
    public void openDB() {
        dbHelper = new DatabaseHelper(UILApplication.getAppContext());
    }

    public void getAllProductsBySearch(final String type, final String Charchters, final String searchBy) {
        getAllProductsBySearch(type, Charchters, searchBy, false);
    }

    public void getAllProductsByBarcode(final String type, final String Charchters, final String searchBy, final boolean isBarcode) {
        getAllProductsBySearch(type, Charchters, searchBy, isBarcode);
    }

    public void getAllProductsBySearch(final String type, final String Charchters, final String searchBy, final boolean isBarcode) {

        if (MainActivity.fragment_home != null) {
            MainActivity.fragment_home.isSubCat = false;
        }
        // A counter of 0 means the first page, so earlier results are cleared. Later pages append
        // to the same lists.
        if (AppProperty.currentCounter == 0) {
            Constants.searchProductsCategoryList.clear();
            Constants.productsnew.clear();
            Constants.productsToDisplay.clear();
            Constants.filteredProductsToDisplay.clear();
        }
        try {
            SoapObject resultSoap = null;
            // In offline mode, every cached product record is parsed as a SOAP envelope. The
            // search text is then passed to addProductData for each record instead of being sent
            // to the server.
            if (AppProperty.loginStatus.equals("offline")) {
                try {
                    openDB();
                    Constants.productsnew.clear();
                    Constants.all_productsnew.clear();
                    Constants.productsToDisplay.clear();
                    Constants.filteredProductsToDisplay.clear();
                    AppProperty.sellersForProduct.clear();
                    Constants.searchProductsCategoryList.clear();
                    // Column flags are reset before the cached records are read.
                    AppProperty.showPriceColumn = false;
                    AppProperty.showStockColumn = false;
                    AppProperty.showImageColumn = false;
                    AppProperty.showColorColumn = false;
                    AppProperty.showUnitColumn = false;
                    AppProperty.showSizeColumn = false;
                    AppProperty.showItemcodeColumn = false;

                    for (final String result : dbHelper.GetProductAllData()) {
                        if (result != null && !result.equals("")) {
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                    SoapEnvelope.VER11);
                            try {
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(
                                        result.getBytes());
                                XmlPullParser p = Xml.newPullParser();
                                p.setInput(inputStream, "UTF-8");
                                envelope.parse(p);
                                resultSoap = (SoapObject) envelope.bodyIn;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            addProductData(resultSoap, Charchters, isBarcode, null, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppProperty.socketException = false;
                String operationName = "searchProductBy";
                // A barcode search calls a different operation but sends the same arguments.
                if (isBarcode) operationName = "searchProductByBarcode";
                SoapObject input = new SoapObject(NAMESPACE, operationName);
                input.addProperty("arg0", 1);
                input.addProperty("arg1", AppProperty.buyerUserID); // userId
                input.addProperty("arg2", AppProperty.loginPrivacy);
                input.addProperty("arg3", Charchters); // search text

                input.addProperty("arg4", type);

                if (UILApplication.getAppFeatures().isCategory_restricted_search() && AppProperty.selCatId > 0) {
                    input.addProperty("categoryId", String.valueOf(AppProperty.selCatId)); // categoryId
                }

                if (UILApplication.getAppFeatures().isShow_category_tab_on_search() && AppProperty.selected_category_id_search > 0) {
                    input.addProperty("categoryId", String.valueOf(AppProperty.selected_category_id_search)); // categoryId
                }

                // Only "Item Code" maps to 112. "Name" and any other value map to 111.
                input.addProperty("arg5", (searchBy.equalsIgnoreCase("Name")) ? "111" :
                        ((searchBy.equalsIgnoreCase("Item Code")) ? "112" : "111"));// arg5 SearchFilter
                input.addProperty("arg6", AppProperty.buyerLevel);
                // The start and limit values page through the results, and start is the same
                // counter that decides whether lists are cleared.
                input.addProperty("start", AppProperty.currentCounter);
                input.addProperty("limit", AppProperty.limitForDataSize);

                if ((ClientConfig.isAppSellerBased || UILApplication.getAppFeatures().isShow_seller_name()
                        || UILApplication.getAppFeatures().isShow_sellers_in_home()) && AppProperty.filter_sellerId != 0) {
                    input.addProperty("sellerId", AppProperty.filter_sellerId);
                }

                SoapObject filterData = new SoapObject(null, "filterOptions");

                for (String filter : AppProperty.mFilterList) {
                    JsonObject obj = new Gson().fromJson(filter, JsonObject.class);
                    String type1 = obj.get("type").getAsString();

                    if (type1.equalsIgnoreCase("generic")) {
                        final String key = obj.get("requestKey").getAsString();
                        // These two keys are skipped because they are built from sizeUnitCombined.
                        // Sending the raw entries as well would repeat them.
                        if (key.equalsIgnoreCase("sizeUnit") || key.equalsIgnoreCase("sizeUnitValue"))
                            continue;
                        final String newVal = obj.get("value").getAsString().trim();
                        // A combined filter has the form "value|unit" and is sent as separate
                        // sizeUnitValue and sizeUnit properties. For example, "500|ml" gives
                        // sizeUnitValue "500" and sizeUnit "ml".
                        if (key.equalsIgnoreCase("sizeUnitCombined")) {
                            String value = newVal;
                            if (value.startsWith("|"))
                                value = value.replaceFirst("|", "");
                            // A trailing separator is dropped, so "500|" becomes "500" and is sent
                            // as sizeUnitValue alone.
                            if (value.endsWith("|"))
                                value = value.substring(0, value.length() - 1);
                            if (value.equalsIgnoreCase("|"))
                                value = "";

                            // An empty value, or one with no separator, is sent only as
                            // sizeUnitValue. No sizeUnit property is added in that case.
                            if (value.equalsIgnoreCase("") || !value.contains("|")) {
                                filterData.addProperty("sizeUnitValue", value);
                            } else {
                                try {
                                    // The pipe is escaped because split takes a regular
                                    // expression.
                                    String[] splitStr = value.split( "\\|" );
                                    filterData.addProperty("sizeUnitValue", splitStr[0]);
                                    filterData.addProperty("sizeUnit", splitStr[1]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    filterData.addProperty("sizeUnit", "");
                                    filterData.addProperty("sizeUnitValue", value);
                                }
                            }
                        } else {
                            filterData.addProperty(obj.get("requestKey").getAsString(), newVal);
                        }
                    } else if (type1.equalsIgnoreCase("additionalData")) {
                        // Several additionalData filters are joined into one comma-separated
                        // value. For example, "a" then "b" gives "a,b".
                        final String oldVal = filterData.getPropertySafelyAsString("additionalData", "");

                        // The first entry is added as a new property, and later entries update
                        // that same property.
                        if (oldVal.isEmpty()) {
                            filterData.addProperty("additionalData", obj.get("value").getAsString());
                        } else {
                            final String newVal = oldVal + "," + obj.get("value").getAsString();
                            CommonUtils.updateProperty(filterData, "additionalData", newVal);
                        }
                    }
                }

                // The price range is always sent, even when no other filter is set.
                filterData.addProperty("minPrice", AppProperty.selected_minPrice);
                filterData.addProperty("maxPrice", AppProperty.selected_maxPrice);
                input.addSoapObject(filterData);

                int store = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
                // A stored value of 0 means no store is selected, so arg7 is left out.
                if (store != 0) {
                    input.addProperty("arg7", String.valueOf(store)); // storeId
                }

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.setOutputSoapObject(input);
                HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME
                        + ClientConfig.merchantPath + "/SearchSrvcs?wsdl", 180000);
                androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope, addAuthenticationHeader());
                resultSoap = (SoapObject) soapEnvelope.bodyIn;
                addProductData(resultSoap, 0);
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void displayMessage(final View view, final String msg, final int msgType) {
        // A snackbar needs a view. Type 1 with a null view, and every other type, fall back to a
        // toast.
        if (msgType == 1 && view != null) {
            Snackbar snackbar = Snackbar
                    .make(view, msg, Snackbar.LENGTH_LONG);

            View snackbarView = snackbar.getView();
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            snackbarView.setBackgroundColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.snackbar_background));
            textView.setTextColor(ContextCompat.getColor(UILApplication.getAppContext(), R.color.snackbar_text));
            snackbar.show();
        } else if (msgType == 2) {
            MyToastMessage.displayMessage(0, msg, 1, UILApplication.getAppContext());
        } else {
            MyToastMessage.displayMessage(0, msg, 1, UILApplication.getAppContext());
        }

    }

}
