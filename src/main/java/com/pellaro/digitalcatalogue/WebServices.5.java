package com.pellaro.digitalcatalogue;

import android.util.Xml;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppConfig;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Department;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

/**
 * Loads application settings from a JSON config and fetches department and
 * category lists over SOAP, with an offline fallback to the local database.
 */
@SuppressWarnings({"rawtypes", "unused"})
public class WebServices {

    private DatabaseHelper dbHelper;

    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

    // Each setting is read in its own try block, so one bad or missing key does not stop the
    // settings that follow. A setting whose key is absent falls back to false, "0" or "", as shown
    // per field.
    private void getAppConfig(String jsonObjStr) {
        JSONObject appConfig = null;
        try {
            appConfig = new JSONObject(jsonObjStr);
            ClientConfig.enablestockModule = appConfig.has("stock_module") ? appConfig.getBoolean("stock_module")
                    : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER = appConfig.has("DEDUCT_GST_WHILE_CREATING_ORDER")
                    ? appConfig.getBoolean("DEDUCT_GST_WHILE_CREATING_ORDER") : false;
            boolean deduct_gst = AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing key yields "0", which parses to 0.0. A blank value leaves minOrderValue
            // unchanged, and an unparseable value resets it to 0. For example, "250.50" becomes
            // 250.5.
            String minordervalue = appConfig.has("minordervalue") ? appConfig.getString("minordervalue") : "0";
            if (minordervalue != null && !minordervalue.trim().isEmpty()) {
                try {
                    AppProperty.minOrderValue = Double.parseDouble(minordervalue);
                } catch (NumberFormatException e) {
                    AppProperty.minOrderValue = 0;
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // FILES_HOSTNAME is replaced only by a non-blank value that does not contain "anyType"
            // and starts with "http". Any other value keeps the previous host.
            String IMAGES_ROOT_URL = appConfig.has("IMAGES_ROOT_URL") ? appConfig.getString("IMAGES_ROOT_URL") : "";
            if (IMAGES_ROOT_URL != null && !IMAGES_ROOT_URL.trim().isEmpty()
                    && !IMAGES_ROOT_URL.contains("anyType")) {
                if (IMAGES_ROOT_URL.startsWith("http")) {
                    ClientConfig.FILES_HOSTNAME = IMAGES_ROOT_URL;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The same JSON text is parsed a second time with Gson. Fields missing from it take
            // the AppConfig defaults and overwrite the AppProperty and ClientConfig values below.
            AppConfig mAppConfig = new Gson().fromJson(jsonObjStr, AppConfig.class);
            if (mAppConfig != null && mAppConfig.getOrderstatuslist() != null
                    && !mAppConfig.getOrderstatuslist().trim().isEmpty()) {
                // orderstatuslist is itself a JSON array encoded as a string. For example,
                // "[\"Pending\",\"Dispatched\"]" gives two entries. The filter is replaced only
                // when the array is non-empty, so an empty array keeps the current order filter.
                ArrayList<String> filterOrderArray = new Gson().fromJson(mAppConfig.getOrderstatuslist(),
                        new TypeToken<List<String>>() {
                        }.getType());
                if (filterOrderArray != null && filterOrderArray.size() > 0) {
                    ClientConfig.filterOrder.clear();
                    ClientConfig.filterOrder.addAll(filterOrderArray);
                }
            }
            if (mAppConfig != null) {
                AppProperty.roundOff = mAppConfig.isRoundOff();

                AppProperty.freight = mAppConfig.getFreight();
                AppProperty.packing = mAppConfig.getPacking();
                AppProperty.insurance = mAppConfig.getInsurance();
                AppProperty.freight_gst = mAppConfig.getFreightgst();
                AppProperty.packing_gst = mAppConfig.getPackinggst();
                AppProperty.insurance_gst = mAppConfig.getInsurancegst();

                // Appointment System URL
                if (mAppConfig.getAPPOINTMENT_SYSTEM_URL() != null)
                    AppProperty.APPOINTMENT_SYSTEM_URL = mAppConfig.getAPPOINTMENT_SYSTEM_URL();

                ClientConfig.deliveryCharge = mAppConfig.getDELIVERY_CHARGE();
                ClientConfig.deliveryChargeLimit = mAppConfig.getDELIVERY_CHARGE_LIMIT();

                try {
                    // addAll appends to foodTypeList without clearing it first, so each call adds
                    // the options again.
                    if (mAppConfig.getDEDUCT_GST_WHILE_CREATING_ORDER() != null
                            && !mAppConfig.getDEDUCT_GST_WHILE_CREATING_ORDER().trim().isEmpty())
                        AppProperty.foodTypeList.addAll(mAppConfig.getPRODUCT_OPTIONS_FOR_CREATE_ORDER());
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void getAllDepartments() {
        SoapObject resultSoap = null;
        String methodName = null;
        try {
            // The flag is reset first, so it reflects only this call's network failure.
            AppProperty.socketException = false;
            if (ClientConfig.isDepartmentUserSpecific) {
                methodName = "getAllDepartmentsForUser";
            } else {
                methodName = "getAllDepartments";
            }
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            if (ClientConfig.isDepartmentUserSpecific) {
                // arg0 is always 1. The user-specific method also takes the buyer id as arg1.
                request.addProperty("arg0", 1);
                request.addProperty("arg1", AppProperty.buyerUserID);
            } else {
                request.addProperty("arg0", 1);
            }
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            // The timeout is 180000 ms, which is 3 minutes. The transport is built in offline mode
            // too but is used only online.
            HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                    ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/CatgrySrvcs?wsdl", 180000);

            // Offline mode reads cached XML from the database and parses it as a SOAP 1.1
            // envelope, so the loop below handles cached and live responses the same way. If that
            // parse fails, resultSoap stays null and the department list ends up empty.
            if (AppProperty.loginStatus.equals("offline")) {
                openDB();
                String xmlString = "";
                xmlString = dbHelper.GetDepartmentData();
                SoapSerializationEnvelope myenv = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                try {
                    ByteArrayInputStream inStream = new ByteArrayInputStream(xmlString.getBytes());
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inStream, "UTF-8");
                    myenv.parse(parser);
                    resultSoap = (SoapObject) myenv.bodyIn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An IOException from this call is thrown before departments is cleared, so the
                // previous list is kept and socketException is set to true.
                androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
                resultSoap = (SoapObject) soapEnvelope.bodyIn;
                // Messages are fetched only after a successful online call, never in offline mode.
                getAllMessages();
            }
            AppProperty.departments.clear();
            if (resultSoap != null) {
                for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                    Department iDepartment = null;
                    Object objCtgry = resultSoap.getProperty(i);
                    iDepartment = new Department();
                    // Properties that are not SoapObjects are skipped.
                    if (objCtgry instanceof SoapObject) {
                        SoapObject ctgry = (SoapObject) objCtgry;
                        if (AppProperty.loginStatus.equals("offline")) {
                            // In offline mode, entries whose departmentId is exactly "9999" are
                            // dropped before any field is parsed.
                            if (ctgry.getPropertyAsString("departmentId").equals("9999")) {
                                continue;
                            }
                        }
                        iDepartment.setName(ctgry.getPropertyAsString("name"));
                        // A non-numeric id or count throws NumberFormatException, which the
                        // generic catch absorbs. The loop then stops, and departments holds only
                        // the entries added before the bad one.
                        iDepartment.setDepartmentId(Integer.parseInt(ctgry.getPropertyAsString("departmentId")));
                        // The image URL is built as FILES_HOSTNAME + merchantPath + "/" +
                        // imageSource. For example, merchantPath "/m1" and imageSource "d.png"
                        // give the host followed by "/m1/d.png".
                        iDepartment.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + ctgry.getPropertyAsString("imageSource"));
                        iDepartment
                                .setSubDepartmentCount(Integer.parseInt(ctgry.getPropertyAsString("noOfSubDepartments")));
                        iDepartment.setDescription(ctgry.getPropertyAsString("description"));
                        iDepartment.setCategoryCount(Integer.parseInt(ctgry.getPropertyAsString("categoryCount")));

                        AppProperty.departments.add(iDepartment);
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

    @SuppressWarnings("unused")
    public void getAllDepartmentsForSelection() {
        SoapObject resultSoap = null;
        String methodName = null;
        try {
            AppProperty.socketException = false;
            methodName = "getAllDepartments";
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            request.addProperty("arg0", 1);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                    ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/CatgrySrvcs?wsdl", 180000);

            if (AppProperty.loginStatus.equals("offline")) {
                openDB();
                String xmlString = "";
                xmlString = dbHelper.GetDepartmentData();
                SoapSerializationEnvelope myenv = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                try {
                    ByteArrayInputStream inStream = new ByteArrayInputStream(xmlString.getBytes());
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inStream, "UTF-8");
                    myenv.parse(parser);
                    resultSoap = (SoapObject) myenv.bodyIn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
                resultSoap = (SoapObject) soapEnvelope.bodyIn;
                getAllMessages();
            }
            AppProperty.departments.clear();
            if (resultSoap != null) {
                for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                    Department iDepartment = null;
                    Object objCtgry = resultSoap.getProperty(i);
                    iDepartment = new Department();
                    if (objCtgry instanceof SoapObject) {
                        SoapObject ctgry = (SoapObject) objCtgry;
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (ctgry.getPropertyAsString("departmentId").equals("9999")) {
                                continue;
                            }
                        }
                        iDepartment.setName(ctgry.getPropertyAsString("name"));
                        iDepartment.setDepartmentId(Integer.parseInt(ctgry.getPropertyAsString("departmentId")));
                        iDepartment.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + ctgry.getPropertyAsString("imageSource"));
                        iDepartment
                                .setSubDepartmentCount(Integer.parseInt(ctgry.getPropertyAsString("noOfSubDepartments")));
                        iDepartment.setDescription(ctgry.getPropertyAsString("description"));
                        iDepartment.setCategoryCount(Integer.parseInt(ctgry.getPropertyAsString("categoryCount")));

                        AppProperty.departments.add(iDepartment);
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

    @SuppressWarnings({"unused", "static-access"})
    public String getAllDepartmentstoSync() {
        SoapObject resultSoap = null;
        String responseDump = null, methodName = null;
        AppProperty.socketException = false;
        if (ClientConfig.isDepartmentUserSpecific) {
            methodName = "getAllDepartmentsForUser";
        } else {
            methodName = "getAllDepartments";
        }
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        if (ClientConfig.isDepartmentUserSpecific) {
            request.addProperty("arg0", 1);
            request.addProperty("arg1", AppProperty.buyerUserID);
        } else {
            request.addProperty("arg0", 1);
        }
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/CatgrySrvcs?wsdl", 180000);
        try {
            // Debug mode keeps the raw response so it can be returned for syncing
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
            // responseDump is filled only because debug was enabled before the call.
            responseDump = androidHTTPTransport.responseDump;
            resultSoap = (SoapObject) soapEnvelope.bodyIn;

            AppProperty.departments.clear();
            if (responseDump != null) {
                for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                    Department iDepartment = null;
                    Object objCtgry = resultSoap.getProperty(i);
                    iDepartment = new Department();
                    if (objCtgry instanceof SoapObject) {
                        SoapObject ctgry = (SoapObject) objCtgry;
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (ctgry.getPropertyAsString("departmentId").equals("9999")) {
                                continue;
                            }
                        }
                        iDepartment.setName(ctgry.getPropertyAsString("name"));
                        iDepartment.setDepartmentId(Integer.parseInt(ctgry.getPropertyAsString("departmentId")));
                        iDepartment.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + ctgry.getPropertyAsString("imageSource"));
                        iDepartment
                                .setSubDepartmentCount(Integer.parseInt(ctgry.getPropertyAsString("noOfSubDepartments")));
                        iDepartment.setDescription(ctgry.getPropertyAsString("description"));
                        iDepartment.setCategoryCount(Integer.parseInt(ctgry.getPropertyAsString("categoryCount")));
                        AppProperty.departments.add(iDepartment);
                    }
                }
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseDump;
    }

    @SuppressWarnings({"unused", "deprecation"})
    public void getAllCategories() {
        SoapObject resultSoap = null;
        String methodName = null;
        if (MainActivity.fragment_home != null) {
            MainActivity.fragment_home.isSubCat = false;
        }
        try {
            AppProperty.socketException = false;
            methodName = "getMainCategories";
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            request.addProperty("arg0", 1);
            // The pincode is read before any list is cleared. A non-numeric userPincode therefore
            // throws NumberFormatException into the generic catch, and every category list keeps
            // its previous contents. A blank pincode is sent as 0.
            request.addProperty("userId", AppProperty.buyerUserID);
            if (ClientConfig.withPincode) {
                int pincode = 0;
                if (AppProperty.userPincode != null && !AppProperty.userPincode.trim().isEmpty())
                    pincode = Integer.parseInt(AppProperty.userPincode.trim());
                request.addProperty("arg1", pincode);
            }
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                    ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/CatgrySrvcs?wsdl", 180000);

            if (AppProperty.loginStatus.equals("offline")) {
                openDB();
                String xmlString = "";
                xmlString = dbHelper.GetCategoryData();
                SoapSerializationEnvelope myenv = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                try {
                    ByteArrayInputStream inStream = new ByteArrayInputStream(xmlString.getBytes());
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inStream, "UTF-8");
                    myenv.parse(parser);
                    resultSoap = (SoapObject) myenv.bodyIn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
                resultSoap = (SoapObject) soapEnvelope.bodyIn;
                getAllMessages();
            }
            // These are parallel lists, and index i in each one describes the same category. Every
            // visible category must add exactly one entry to each list, or the indexes drift
            // apart.
            AppProperty.categoryName.clear();
            AppProperty.categoryID.clear();
            AppProperty.categoryImageURL.clear();
            AppProperty.categorySubCatCount.clear();
            AppProperty.categoryDescription.clear();
            AppProperty.categoryProductCount.clear();
            AppProperty.categoryMinQty.clear();

            AppProperty.mCategoryList.clear();
            if (resultSoap != null) {
                for (int i = 0; i < resultSoap.getPropertyCount(); i++) {

                    Object objCtgry = resultSoap.getProperty(i);
                    if (objCtgry instanceof SoapObject) {
                        SoapObject ctgry = (SoapObject) objCtgry;
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (ctgry.getPropertyAsString("categoryId").equals("9999")) {
                                continue;
                            }
                        }
                        // Hidden categories go to a separate list
                        if (ClientConfig.categories_hide
                                .contains(ctgry.getPropertyAsString("categoryName")
                                        .toLowerCase())) {
                            // The name is lowercased before the lookup, so entries in
                            // categories_hide only match if they are lower case. Hidden categories
                            // are kept out of the parallel lists and out of the name and id maps.
                            Category iCaregory = new Category();
                            iCaregory.setCategoryName(ctgry
                                    .getPropertyAsString("categoryName"));
                            iCaregory.setCategoryId(Integer.parseInt(ctgry
                                    .getPropertyAsString("categoryId")));
                            iCaregory.setImageURL(ClientConfig.FILES_HOSTNAME
                                    + ClientConfig.merchantPath + "/"
                                    + ctgry.getPropertyAsString("imageSource"));
                            iCaregory.setSubCatCount(Integer.parseInt(ctgry
                                    .getPropertyAsString("noOfSubCategories")));
                            iCaregory.setProductCount(Integer.parseInt(ctgry
                                    .getPropertyAsString("productCount")));
                            iCaregory.setMinQuantity(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
                            AppProperty.mHidedCategoryList.add(iCaregory);

                        } else {
                            AppProperty.categoryName.add(ctgry
                                    .getPropertyAsString("categoryName"));
                            AppProperty.categoryID.add(ctgry
                                    .getPropertyAsString("categoryId"));
                            AppProperty.categoryImageURL
                                    .add(ClientConfig.FILES_HOSTNAME
                                            + ClientConfig.merchantPath
                                            + "/"
                                            + ctgry.getPropertyAsString("imageSource"));
                            AppProperty.categorySubCatCount
                                    .add(Integer.valueOf(Integer.parseInt(ctgry
                                            .getPropertyAsString("noOfSubCategories"))));
                            AppProperty.categoryDescription.add(ctgry
                                    .getPropertyAsString("categoryDescription"));
                            AppProperty.categoryProductCount.add(ctgry
                                    .getPropertyAsString("productCount"));
                            String catName = ctgry.getPropertyAsString("categoryName");
                            // When minQuantity is absent, the parallel list gets 0. The Category
                            // built below still parses minQuantity directly.
                            if(ctgry.hasProperty("minQuantity")) {
                                AppProperty.categoryMinQty.add(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
                            } else {
                                AppProperty.categoryMinQty.add(0);
                            }
                            int catID = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));
                            // These maps are written with put and are not cleared here. If two
                            // categories share a name, catIdMapping keeps the id of the last one.
                            AppProperty.catNameMapping.put(catID, catName);
                            AppProperty.catIdMapping.put(catName, catID);

                            Category iCaregory = new Category();
                            iCaregory.setCategoryName(ctgry
                                    .getPropertyAsString("categoryName"));
                            iCaregory.setCategoryId(Integer.parseInt(ctgry
                                    .getPropertyAsString("categoryId")));
                            iCaregory.setImageURL(ClientConfig.FILES_HOSTNAME
                                    + ClientConfig.merchantPath + "/"
                                    + ctgry.getPropertyAsString("imageSource"));
                            iCaregory.setSubCatCount(Integer.parseInt(ctgry
                                    .getPropertyAsString("noOfSubCategories")));
                            iCaregory.setProductCount(Integer.parseInt(ctgry
                                    .getPropertyAsString("productCount")));
                            iCaregory.setMinQuantity((Integer.parseInt(ctgry
                                    .getPropertyAsString("minQuantity"))));

                            AppProperty.mCategoryList.add(iCaregory);

                        }
                    }
                }
            }
            // Sorting runs after every list has been rebuilt, including when resultSoap was null
            // and the lists are empty. It is skipped when an exception aborts the loop.
            getSortedCategories();

        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
