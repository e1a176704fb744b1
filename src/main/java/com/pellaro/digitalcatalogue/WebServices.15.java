package com.pellaro.digitalcatalogue;
import android.util.Xml;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.milalor.util.CommonUtils;
import com.milalor.util.MarshalDouble;
import com.milalor.util.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds SOAP requests for the product web service and feeds the results, or their offline cached
 * copies, into the shared product lists.
 */
public class WebServices {

    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";
    private DatabaseHelper dbHelper;

    /**
     * Reads only the first key of the multiPrice JSON. If that key matches the buyer's state and
     * its value has a "|", the part after the first "|" is returned. For example, "100|25" gives
     * 25. A JSONException yields 0, but a non-numeric part is not caught.
     */
    private int getPerRoundCharge(String multiPrice) {
        int i = 0;
        if(multiPrice.contains(":")) {//if multiprice contains : means there may be chance of available of perRoundCharge.
            try {
                JSONObject jObject = new JSONObject(multiPrice);
                Iterator<?> iter = jObject.keys();
                if (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = jObject.getString(key);
                    if (key.equalsIgnoreCase(AppProperty.buyerState)) {
                        if (value.contains("|")) {//if multiprice contains | means there may be a chance of available of perRoundCharge.
                            return Integer.parseInt(value.split("\\|")[1]);
                        }
                    }
                }
            } catch(JSONException je) {}
        }
        return i;
    }
    public void getAllProductsByIds(String ids) {
        getAllProductsWithPaginationGeneral(0, ids);
    }
    public void getAllProductsWithPagination(int cid) {
        getAllProductsWithPaginationGeneral(cid, null);
    }

    public void getAllProductsWithPaginationGeneral(int cid, String productIds) {

        if (MainActivity.fragment_home != null) {
            MainActivity.fragment_home.isSubCat = false;
        }
        AppProperty.socketException = false;
        SoapObject result = null;
        int pincode = 0;
        if (AppProperty.userPincode != null && !AppProperty.userPincode.trim().isEmpty()) {
            // A non-numeric pincode throws here, before the try block, so the exception reaches
            // the caller.
            pincode = Integer.parseInt(AppProperty.userPincode.trim());
        }
        String methodName;
        if (AppProperty.getProductsWithData) {
            if (UILApplication.getAppFeatures().isShow_all_price() && AppProperty.buyerRole.equalsIgnoreCase("Admin")) {
                methodName = "getAllProductsWithInfo";
            } else {
                methodName = "getProductsWithInfo";
            }
        } else {
            methodName = "getProducts";
        }

        // Pincode mode overrides the info method names and resets paging to 0/0 before those
        // values are sent.
        if (ClientConfig.withPincode) {
            AppProperty.limitForDataSize = 0;
            AppProperty.currentCounter = 0;
            methodName = "getProductsByPincode";
        }
        // A product id list overrides every other method choice.
        if(productIds != null) {
            methodName = "getProductsByIdsWithInfo";
        }

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        if (UILApplication.getAppFeatures().isShow_all_price() && AppProperty.buyerRole.equalsIgnoreCase("Admin")) {
            request.addProperty("arg0", Integer.valueOf(1));
            request.addProperty("arg1", Integer.valueOf(cid));
            request.addProperty("loadAll", true);
        } else {
            request.addProperty("arg0", Integer.valueOf(1));
            request.addProperty("arg1", Integer.valueOf(AppProperty.buyerUserID));
            request.addProperty("arg2", Integer.valueOf(cid));
            request.addProperty("arg3", AppProperty.loginPrivacy);
            request.addProperty("arg4", AppProperty.buyerLevel);
        }

        SoapObject filterData;
        // In pincode mode, arg5 is the pincode, so paging moves to arg7/arg8 and the filter object
        // to arg9. Otherwise paging uses arg6/arg7 and the filter uses arg8.
        if (ClientConfig.withPincode) {
            request.addProperty("arg5", Integer.valueOf(pincode));
            if(productIds == null) {
                request.addProperty("arg7", Integer.valueOf(AppProperty.currentCounter));
                request.addProperty("arg8", Integer.valueOf(AppProperty.limitForDataSize));
            }
            filterData = new SoapObject(null, "arg9");
        } else {
            int storeId = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "selected_store");
            if (storeId != 0) {
                request.addProperty("arg5", String.valueOf(storeId));
            }
            if(productIds == null) {
                request.addProperty("arg6", Integer.valueOf(AppProperty.currentCounter));
                request.addProperty("arg7", Integer.valueOf(AppProperty.limitForDataSize));
            }
            filterData = new SoapObject(null, "arg8"); // FilterData
        }
        if(productIds != null && !productIds.isEmpty()) {
            request.addProperty("arg9", productIds);
        }

        if ((ClientConfig.isAppSellerBased || UILApplication.getAppFeatures().isShow_seller_name() || UILApplication.getAppFeatures().isShow_sellers_in_home()) && AppProperty.filter_sellerId != 0) {
            request.addProperty("sellerId", Integer.valueOf(AppProperty.filter_sellerId)); // Seller
        }


        // Each filter entry is a JSON string with "type", "requestKey" and "value". Any other type
        // is ignored.
        for (String s : AppProperty.mFilterList) {
            JsonObject obj = new Gson().fromJson(s, JsonObject.class);
            String type = obj.get("type").getAsString();
            if (type.equalsIgnoreCase("generic")) {
                String key = obj.get("requestKey").getAsString();
                // The separate size keys are skipped, so only a "sizeUnitCombined" entry sets
                // them.
                if (key.equalsIgnoreCase("sizeUnit") || key.equalsIgnoreCase("sizeUnitValue")) {
                    continue;
                }
                String newVal = obj.get("value").getAsString().trim();
                // Strips one leading and one trailing "|", then splits value from unit. For
                // example, "|10|kg|" becomes "10|kg", giving sizeUnitValue "10" and sizeUnit "kg".
                // "10|" becomes just sizeUnitValue "10".
                if (key.equalsIgnoreCase("sizeUnitCombined")) {
                    if (newVal.startsWith("|")) {
                        newVal = newVal.replaceFirst("\\|", "");
                    }
                    if (newVal.endsWith("|")) {
                        newVal = newVal.substring(0, newVal.length() - 1);
                    }
                    if (newVal.equalsIgnoreCase("|")) {
                        newVal = "";
                    }
                    if(!newVal.equalsIgnoreCase("")) {
                        if(newVal.contains("|")) {
                            try {
                                String[] splitStr = newVal.split("\\|");
                                filterData.addProperty("sizeUnitValue", splitStr[0]);
                                filterData.addProperty("sizeUnit", splitStr[1]);
                            } catch(Exception e) {
                                e.printStackTrace();
                                filterData.addProperty("sizeUnit", "");
                                filterData.addProperty("sizeUnitValue", newVal);
                            }
                        } else {
                            filterData.addProperty("sizeUnitValue", newVal);
                        }
                    } else {
                        filterData.addProperty("sizeUnitValue", newVal);
                    }
                } else {
                    filterData.addProperty(obj.get("requestKey").getAsString(), newVal);
                }
            } else if (type.equalsIgnoreCase("additionalData")) {
                // Several additionalData entries are joined with commas into one property. For
                // example, "a" then "b" gives "a,b". The joined list is written back through
                // CommonUtils.updateProperty instead of a second addProperty.
                String oldVal = filterData.getPropertySafelyAsString("additionalData", "");
                if (oldVal.isEmpty()) {
                    filterData.addProperty("additionalData", obj.get("value").getAsString());
                } else {
                    oldVal = oldVal +  "," +obj.get("value").getAsString();
                    CommonUtils.updateProperty(filterData, "additionalData", oldVal);
                }

            }
        }


        // The price range is always sent, whatever filters were chosen.
        filterData.addProperty("minPrice", Integer.valueOf(AppProperty.selected_minPrice));
        filterData.addProperty("maxPrice", Integer.valueOf(AppProperty.selected_maxPrice));

        request.addSoapObject(filterData);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(request);
        MarshalDouble md = new MarshalDouble();
        md.register(soapEnvelope);
        HttpTransportSE androidHTTPTransport = null;
        String url = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/ProdSrvcs?wsdl";
        // Timeout of 180000 ms, which is 3 minutes.
        androidHTTPTransport = new HttpTransportSE(url, 180000);

        try {


            // Offline mode parses cached SOAP XML from the database with the same envelope type,
            // so the parsing code downstream sees the same structure as a live response.
            if (AppProperty.loginStatus.equals("offline")) {
                openDB();

                if (productIds != null && !productIds.isEmpty()) {
                   try {
                       String results = "";
                       // Global product lists and column flags are cleared once, before all cached
                       // rows are merged through addProductData.
                       Constants.productsnew.clear();
                       Constants.all_productsnew.clear();
                       Constants.productsToDisplay.clear();
                       Constants.filteredProductsToDisplay.clear();
                       AppProperty.sellersForProduct.clear();
                       Constants.searchProductsCategoryList.clear();
                       AppProperty.showPriceColumn = false;
                       AppProperty.showStockColumn = false;
                       AppProperty.showImageColumn = false;
                       AppProperty.showColorColumn = false;
                       AppProperty.showUnitColumn = false;
                       AppProperty.showSizeColumn = false;
                       AppProperty.showItemcodeColumn = false;
                       for(String str: dbHelper.GetProductAllData()) {
                        results = str;
                        if (results != null && !results.equals("")) {
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            try {
                                InputStream inr = new ByteArrayInputStream(results.getBytes());
                                XmlPullParser p = Xml.newPullParser();
                                p.setInput(inr, "UTF-8");
                                envelope.parse(p);
                                result = (SoapObject) envelope.bodyIn;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            addProductData(result, "", false, productIds, cid);
                        }
                       }
                   } catch(Exception e) {
                       e.printStackTrace();
                   }
                } else if (cid != 9999) {
                    String results = dbHelper.GetProductData(cid);
                    if (results != null && !results.equals("")) {
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        try {
                            InputStream inr = new ByteArrayInputStream(results.getBytes());
                            XmlPullParser p = Xml.newPullParser();
                            p.setInput(inr, "UTF-8");
                            envelope.parse(p);
                            result = (SoapObject) envelope.bodyIn;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                // The SOAP action is the namespace plus the chosen method name.
                androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
                result = (SoapObject) soapEnvelope.bodyIn;
            }
            addProductDataWithPagination(result, cid);

        } catch (IOException e) {
            // The flag was reset at the start of this method, so it reflects only this call's
            // network failure.
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
