package com.pellaro.digitalcatalogue;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.milalor.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class WebServices {

    private static String NAMESPACE = "http://webservices.sample-vendor.example/";

    private DatabaseHelper dbHelper;

    public int validateLogin(String loginId, String password) {
        String cred = null;
        AppProperty.user_price_list.clear();
        AppProperty.user_price_typelist.clear();
        SoapObject response = null;
        AppProperty.socketException = false;
        final SharedPreferences preferences = UILApplication.getAppContext().getSharedPreferences(
                AppProperty.sharedPreferences, Context.MODE_PRIVATE);
        String method_name = "validateUserCredentials";
        AppProperty.buyerProfilePic = "";
        SoapObject request = new SoapObject(NAMESPACE, method_name);
        SoapObject dc = new SoapObject(null, "arg0");
        if (preferences.getBoolean("firstlogin", true) && AppProperty.gcmkey.length() > 0) {
            dc.addProperty("gcmKey", AppProperty.gcmkey);
        } else {
            dc.addProperty("gcmKey", null);
        }
        dc.addProperty("merchantTagging", 1);
        dc.addProperty("loginId", loginId);
        dc.addProperty("password", password);
        dc.addProperty("platformType", "Android");
        dc.addProperty("versionCode", String.valueOf(Util.getVersionCode()));
        dc.addProperty("imei", Long.valueOf(AppProperty.mUserImei));
        request.addSoapObject(dc);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        final String SOAP_ACTION = NAMESPACE + method_name;

        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
        try {
            if (!AppProperty.loginStatus.equals("offline")) {
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, envelope, addAuthenticationHeader());
                cred = androidHttpTransport.responseDump;
                response = (SoapObject) envelope.bodyIn;
            } else {
                // Offline: rebuild the response from the cached login reply
                openDB();
                String cachedResponse = dbHelper.GetLoginCredenetials(loginId, password);
                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                try {
                    ByteArrayInputStream baos = new ByteArrayInputStream(
                            cachedResponse.getBytes());
                    XmlPullParser parser2 = Xml.newPullParser();
                    parser2.setInput(baos, "UTF-8");
                    envelope1.parse(parser2);
                    response = (SoapObject) envelope1.bodyIn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    Object property = response.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject category = (SoapObject) property;
                        /**************
                         * Fetching property Names and values from SoapObject response
                         *********************************************/
                        for (int i2 = 0; i2 < category.getPropertyCount(); i2++) {
                            PropertyInfo projectPropertyInfo = new PropertyInfo();
                            category.getPropertyInfo(i2, projectPropertyInfo);
                            /*AppProperty Updations*/
                            try {
                                if (projectPropertyInfo.name.equals("appconfig")) {
                                    if ((projectPropertyInfo.getValue().toString().contains("anyType")) || (projectPropertyInfo.getValue().toString().equalsIgnoreCase(""))) {
                                        ClientConfig.enablestockModule = false;
                                    } else {
                                        try {
                                            getAppConfig(projectPropertyInfo.getValue().toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ClientConfig.enablestockModule = false;
                            }
                            try {
                                if (projectPropertyInfo.name.equals("companyName")) {
                                    if (projectPropertyInfo.getValue().toString().contains("anyType"))
                                        AppProperty.buyercompanyName = "";
                                    else
                                        AppProperty.buyercompanyName = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (projectPropertyInfo.name.equals("showStockIn")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType"))
                                        AppProperty.showStockIn = "qty";
                                    else
                                        AppProperty.showStockIn = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                                AppProperty.showStockIn = "qty";
                            }
                            try {
                                if (projectPropertyInfo.name.equals("updateOrderStatus")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType"))
                                        AppProperty.updateOrderStatus = "";
                                    else
                                        AppProperty.updateOrderStatus = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                                AppProperty.updateOrderStatus = "";
                            }
                            try {
                                if (projectPropertyInfo.name.equals("gstData")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType"))
                                        AppProperty.buyerGstData = "";
                                    else
                                        AppProperty.buyerGstData = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (projectPropertyInfo.name.equals("courierId")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType")
                                            || projectPropertyInfo.getValue().toString()
                                            .isEmpty())
                                        AppProperty.buyerCourierId = 0;
                                    else
                                        AppProperty.buyerCourierId = Integer
                                                .parseInt(projectPropertyInfo
                                                        .getValue().toString());
                                }
                            } catch (Exception e) {
                                AppProperty.buyerCourierId = 0;
                            }
                            try {
                                if (projectPropertyInfo.name.equals("address")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType"))
                                        AppProperty.buyerAddress = "";
                                    else
                                        AppProperty.buyerAddress = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (projectPropertyInfo.name.equals("pincode")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType"))
                                        AppProperty.buyerpincode = "";
                                    else
                                        AppProperty.buyerpincode = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                            }
                            if (projectPropertyInfo.name.equals("city")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyercity = "";
                                else
                                    AppProperty.buyercity = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("state")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerState = "";
                                else
                                    AppProperty.buyerState = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("country")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerCountry = "";
                                else
                                    AppProperty.buyerCountry = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("vattin")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyervat = "";
                                else
                                    AppProperty.buyervat = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("panno")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerpan = "";
                                else
                                    AppProperty.buyerpan = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("aadharCardNo")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerAadhar = "0";
                                else
                                    AppProperty.buyerAadhar = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("GSTNo")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerGst = "";
                                else
                                    AppProperty.buyerGst = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("contactNumber")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerContactNumber = "";
                                else
                                    AppProperty.buyerContactNumber = projectPropertyInfo
                                            .getValue().toString();

                            }
                            if (projectPropertyInfo.name.equals("landline")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerLandline = "";
                                else
                                    AppProperty.buyerLandline = projectPropertyInfo
                                            .getValue().toString();

                            }
                            if (projectPropertyInfo.name.equals("preferredTransport")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerTransportType = "";
                                else
                                    AppProperty.buyerTransportType = projectPropertyInfo
                                            .getValue().toString();

                            }
                            if (projectPropertyInfo.name.equals("referralNumber")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerRefMobile = "";
                                else
                                    AppProperty.buyerRefMobile = projectPropertyInfo
                                            .getValue().toString();

                            }
                            if (projectPropertyInfo.name.equals("displayName")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerName = "";
                                else
                                    AppProperty.buyerName = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("emailId")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyeremail = "";
                                else
                                    AppProperty.buyeremail = projectPropertyInfo
                                            .getValue().toString();

                            }
                            if (projectPropertyInfo.name.equals("loginId")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerLoginID = "N/A";
                                else
                                    AppProperty.buyerLoginID = projectPropertyInfo
                                            .getValue().toString();

                            }
                            if (projectPropertyInfo.name.equals("merchantTagging")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.merchantTag = "0";
                                else
                                    AppProperty.merchantTag = projectPropertyInfo.getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("userCategory")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerUserCategory = "Non-Exclusive";
                                else
                                    AppProperty.buyerUserCategory = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("userId")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerUserID = -1;
                                else
                                    AppProperty.buyerUserID = Integer
                                            .valueOf(projectPropertyInfo.getValue()
                                                    .toString());

                            }
                            if (projectPropertyInfo.name.equals("userStatus")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerstatus = "Inactive";
                                else
                                    AppProperty.buyerstatus = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("userRole")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerRole = "Retailer";
                                else
                                    AppProperty.buyerRole = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("landmark")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerLandmark = "N/A";
                                else
                                    AppProperty.buyerLandmark = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if (projectPropertyInfo.name.equals("quickPick")) {
                                AppProperty.showQuickPick = !projectPropertyInfo.getValue().toString()
                                        .contains("anyType") && projectPropertyInfo.getValue().toString().equalsIgnoreCase("true");
                            }
                            if (projectPropertyInfo.name.equals("screenShot")) {
                                AppProperty.screenShotAllowed = !projectPropertyInfo.getValue().toString()
                                        .contains("anyType") && projectPropertyInfo.getValue().toString().equalsIgnoreCase("true");
                            }
                            if (projectPropertyInfo.name.equals("allowDownload")) {
                                AppProperty.pinterest_download = !projectPropertyInfo.getValue().toString()
                                        .contains("anyType") && projectPropertyInfo.getValue().toString().equalsIgnoreCase("true");
                            }
                            if (projectPropertyInfo.name.equals("allowShare")) {
                                AppProperty.pinterest_share = !projectPropertyInfo.getValue().toString()
                                        .contains("anyType") && projectPropertyInfo.getValue().toString().equalsIgnoreCase("true");
                            }
                            if(projectPropertyInfo.name.equals("showPromo")){
                                ClientConfig.showPromoCode = !projectPropertyInfo.getValue().toString()
                                        .contains("anyType") && projectPropertyInfo.getValue().toString().equalsIgnoreCase("true");
                            }
                            if (projectPropertyInfo.name.equals("currencySymbol")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerCurrencySymbol = "INR";
                                else
                                    AppProperty.buyerCurrencySymbol = projectPropertyInfo
                                            .getValue().toString();
                            }
                            try {
                                if (projectPropertyInfo.name.equals("billingAddresses")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType") || projectPropertyInfo.getValue().toString().equalsIgnoreCase("[]"))
                                        AppProperty.billingAddress = "";
                                    else
                                        AppProperty.billingAddress = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                                AppProperty.billingAddress = "";
                                e.printStackTrace();
                            }
                            try {
                                if (projectPropertyInfo.name.equals("shippingAddresses")) {
                                    if (projectPropertyInfo.getValue().toString()
                                            .contains("anyType") || projectPropertyInfo.getValue().toString().equalsIgnoreCase("[]"))
                                        AppProperty.shippingAddress = "";
                                    else
                                        AppProperty.shippingAddress = projectPropertyInfo
                                                .getValue().toString();
                                }
                            } catch (Exception e) {
                                AppProperty.shippingAddress = "";
                                e.printStackTrace();
                            }
                            if (projectPropertyInfo.name.equals("priceType")) {
                                if (projectPropertyInfo.getValue().toString()
                                        .contains("anyType"))
                                    AppProperty.buyerPriceType = "1";
                                else
                                    AppProperty.buyerPriceType = projectPropertyInfo
                                            .getValue().toString();
                            }
                            if(projectPropertyInfo.name.equals("priceVisibility")){
                                AppProperty.showPrice = !projectPropertyInfo.getValue().toString().contains("anyType")  && projectPropertyInfo.getValue().toString().equals("true") ;
                            }
                            if (projectPropertyInfo.name.equals("stockVisibility")) {
                                if (projectPropertyInfo.getValue().toString().contains("anyType"))
                                    AppProperty.buyerStockVisibility = "false";
                                else
                                    AppProperty.buyerStockVisibility = projectPropertyInfo
                                            .getValue().toString();
                                AppProperty.showStockColumn = AppProperty.buyerStockVisibility.equalsIgnoreCase("true");
                            }
                            if(projectPropertyInfo.name.equals("instaCart")){
                                ClientConfig.showInstaCart = Boolean.parseBoolean(projectPropertyInfo.getValue().toString());
                            }
                            if(projectPropertyInfo.name.equals("enquiryForm")){
                                ClientConfig.showEnquiryForm = Boolean.parseBoolean(projectPropertyInfo.getValue().toString());
                            }
                            if(projectPropertyInfo.name.equals("appointmentBooking")){
                                ClientConfig.showAppointmentBooking = Boolean.parseBoolean(projectPropertyInfo.getValue().toString());
                            }
                            if(projectPropertyInfo.name.equals("createStockRequest")){
                                ClientConfig.createQuoteStockRequest = Boolean.parseBoolean(projectPropertyInfo.getValue().toString());
                            }
                            if(projectPropertyInfo.name.equalsIgnoreCase("applyTax")){
                                ClientConfig.applyTax = projectPropertyInfo.getValue().toString().equalsIgnoreCase("true") ;
                            }
                            if(projectPropertyInfo.name.equals("createSamplingRequest")){
                            }
                            if(projectPropertyInfo.name.equals("offlineMode")){
                                if (projectPropertyInfo.getValue().toString().contains("anyType"))
                                    AppProperty.buyerOfflineMode = "false";
                                else
                                    AppProperty.buyerOfflineMode = projectPropertyInfo
                                            .getValue().toString();
                                AppProperty.showOfflineMode = AppProperty.buyerOfflineMode.equalsIgnoreCase("true");
                                AppProperty.showSyncData = AppProperty.showOfflineMode;
                                AppProperty.showSyncOrders = AppProperty.showOfflineMode;
                                AppProperty.showOfflineOrders = AppProperty.showOfflineMode;
                            }
                            try {
                                if (projectPropertyInfo.name.equals("levels")) {
                                    if (projectPropertyInfo.getValue().toString().contains("anyType")){
                                        AppProperty.buyerLevel = "A|B|C|D|E|";
                                    } else {
                                        AppProperty.buyerLevel = projectPropertyInfo
                                                .getValue().toString();
                                    }
                                }
                            } catch (Exception e) {

                            }
                            if (projectPropertyInfo.name.equals("subUsers")) {
                                AppProperty.buyerSubUsers = Integer.parseInt(projectPropertyInfo
                                        .getValue().toString());
                            }
                            if (projectPropertyInfo.name.equals("quoteCount")) {
                                AppProperty.buyerQuoteCount = Integer.parseInt(projectPropertyInfo
                                        .getValue().toString());
                            }
                            if (projectPropertyInfo.name.equals("profilePicUrl")) {
                                if ((projectPropertyInfo.getValue() != null)) {
                                    if (!projectPropertyInfo.getValue().toString().contains("anyType"))
                                        AppProperty.buyerProfilePic = projectPropertyInfo.getValue().toString().trim();
                                }
                            }
                            try {
                                if (projectPropertyInfo.name.equals("trackLocation")) {
                                    if ((projectPropertyInfo.getValue() != null)) {
                                        if (!projectPropertyInfo.getValue().toString().contains("anyType"))
                                            AppProperty.locationRequired = Boolean.parseBoolean(projectPropertyInfo.getValue().toString().trim());
                                    }
                                }
                            } catch (Exception e) {
                                AppProperty.locationRequired = false;
                            }
                            try {
                                if (projectPropertyInfo.name.equals("permissions")) {
                                    AppProperty.user_permissions_list.clear();
                                    if ((projectPropertyInfo.getValue() == null)
                                            || (projectPropertyInfo
                                            .getValue()
                                            .toString()
                                            .contains("anyType")) || (projectPropertyInfo
                                            .getValue().toString().trim().isEmpty())) {
                                    } else {
                                        String permission = projectPropertyInfo.getValue().toString();
                                        if (projectPropertyInfo.getValue().toString().trim()
                                                .contains(",")) {
                                            String[] per = permission.split(",");
                                            AppProperty.user_permissions_list = new ArrayList<String>(
                                                    Arrays.asList(per));
                                        } else {
                                            AppProperty.user_permissions_list.add(permission);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppProperty.user_permissions_list = new ArrayList<String>();
                            }
                            try {
                                if (projectPropertyInfo.name.equals("prices")) {
                                    if ((projectPropertyInfo.getValue() != null)
                                            && !(projectPropertyInfo
                                            .getValue().toString()
                                            .contains("anyType")) && !(projectPropertyInfo
                                            .getValue().toString().trim().isEmpty())) {
                                        AppProperty.user_price_typelist = new Gson()
                                                .fromJson(
                                                        projectPropertyInfo.getValue()
                                                                .toString().trim(),
                                                        new TypeToken<ArrayList<String>>() {
                                                        }.getType());
                                        AppProperty.prices_title_typelist = new Gson()
                                                .fromJson(
                                                        projectPropertyInfo.getValue()
                                                                .toString().trim(),
                                                        new TypeToken<ArrayList<String>>() {
                                                        }.getType());
                                    }
                                }
                            } catch (Exception e) {
                                e.getStackTrace();
                                AppProperty.prices_title_typelist = new ArrayList<String>();
                            }
                            try {
                                if (projectPropertyInfo.name.equals("allowedUserPrices")) {
                                    if ((projectPropertyInfo.getValue() != null)
                                            && !(projectPropertyInfo
                                            .getValue().toString()
                                            .contains("anyType")) && !(projectPropertyInfo
                                            .getValue().toString().trim().isEmpty())) {
                                        AppProperty.user_price_list = new Gson()
                                                .fromJson(
                                                        projectPropertyInfo.getValue()
                                                                .toString().trim(),
                                                        new TypeToken<ArrayList<Integer>>() {
                                                        }.getType());
                                    }
                                }
                            } catch (Exception e) {
                                e.getStackTrace();
                                AppProperty.user_price_list = new ArrayList<Integer>();
                            }
                        }
                        /*Preferences*/
                        SharedPreferences.Editor ed = preferences.edit();
                        if(!AppProperty.buyerName.equals("")) {
                            ed.putString("name", AppProperty.buyerName);
                        }
                        if(!AppProperty.buyeremail.equals("")){
                            ed.putString("mail", AppProperty.buyeremail);
                        }
                        if(!AppProperty.buyerphone.equals("")){
                            ed.putString("mobile", AppProperty.buyerphone);
                        }
                        if(!AppProperty.buyercity.equals("")){
                            ed.putString("city", AppProperty.buyercity);
                        }
                        if(!AppProperty.buyerState.equals("")){
                            ed.putString("state", AppProperty.buyerState);
                        }
                        if(!AppProperty.buyerCountry.equals("")){
                            ed.putString("country", AppProperty.buyerCountry);
                        }
                        if(!AppProperty.buyerAddress.equals("")){
                            ed.putString("address", AppProperty.buyerAddress);
                        }
                        if(!AppProperty.buyerLandmark.equals("")){
                            ed.putString("landmark", AppProperty.buyerLandmark);
                        }
                        if(!AppProperty.buyercompanyName.equals("")){
                            ed.putString("cmpname", AppProperty.buyercompanyName);
                        }
                        if(!AppProperty.buyervat.equals("")){
                            ed.putString("vatcst", AppProperty.buyervat);
                        }
                        if(!AppProperty.buyerpan.equals("")){
                            ed.putString("panno", AppProperty.buyerpan);
                        }
                        if(!AppProperty.buyerAadhar.equals("")){
                            ed.putString("aadhar", AppProperty.buyerAadhar);
                        }
                        if(!AppProperty.buyerGst.equals("")){
                            ed.putString("gst", AppProperty.buyerGst);
                        }
                        ed.apply();
                        if ((AppProperty.buyerUserID != -1) && (AppProperty.buyerUserID != 0)
                                && !AppProperty.buyerstatus.equalsIgnoreCase("inactive")
                                && !AppProperty.buyerUserCategory.equalsIgnoreCase("Non-Exclusive")
                                && AppProperty.merchantTag.equals("1")) {
                            AppProperty.loginPrivacy = "Private";
                            AppProperty.categoryName.clear();
                            AppProperty.categoryID.clear();
                            if (AppProperty.gcmkey.length() > 150) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("firstlogin", false);
                                editor.apply();
                            }
                        } else {
                            AppProperty.loginPrivacy = "Public";
                        }
                        /*Cache credentials for offline login*/
                        try {
                            if (AppProperty.loginStatus.equals("online")) {
                                openDB();
                                dbHelper.AddUserCredentials(loginId, password, cred);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        /*Prices*/
                        ArrayList<String> pricelistofuser = new ArrayList<>();
                        if (AppProperty.user_price_list != null && AppProperty.user_price_list.size() != 0 && Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.change_price_type))) {
                            for (int i3 = 0; i3 < AppProperty.user_price_list.size(); i3++) {
                                int priceno = AppProperty.user_price_list.get(i3) - 1;
                                if (AppProperty.user_price_typelist != null && AppProperty.user_price_typelist.size() != 0 && Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.change_price_type))) {
                                    pricelistofuser.add(AppProperty.user_price_typelist.get(priceno));
                                }
                            }
                            AppProperty.user_price_typelist.clear();
                            AppProperty.user_price_typelist.addAll(pricelistofuser);
                        }
                        AppProperty.buyerpassword = password;
                        try {
                            if (AppProperty.prices_title_typelist != null && AppProperty.prices_title_typelist.size() != 0) {
                                int priceno = Integer.parseInt(AppProperty.buyerPriceType);
                                AppProperty.PriceToShow = AppProperty.prices_title_typelist.get(priceno - 1);
                                if (AppProperty.PriceToShow.equalsIgnoreCase("Price With Tax")) {
                                    AppProperty.PriceToShow = "PWT";
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppProperty.buyerUserID;

    }
}
