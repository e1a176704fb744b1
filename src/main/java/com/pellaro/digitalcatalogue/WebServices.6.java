package com.pellaro.digitalcatalogue;
import android.util.Xml;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.ClientConfig;
import com.milalor.util.SortCategories;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class WebServices {
    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";
    private DatabaseHelper dbHelper;

    private void getSortedSubCategories() {
        SortCategories[] itemsWithAllInfo = new SortCategories[AppProperty.subCategoryName
                .size()];
        String[] subCatIdsArr = new String[AppProperty.subCategoryID.size()];
        subCatIdsArr = AppProperty.subCategoryID.toArray(subCatIdsArr);
        String[] subCatNamesArr = new String[AppProperty.subCategoryName
                .size()];
        subCatNamesArr = AppProperty.subCategoryName.toArray(subCatNamesArr);
        String[] subCatImageUrlsArr = new String[AppProperty.subCategoryImageURL
                .size()];
        subCatImageUrlsArr = AppProperty.subCategoryImageURL
                .toArray(subCatImageUrlsArr);
        Integer[] subCategorySubCatCountArr = new Integer[AppProperty.subCategorySubCatCount
                .size()];
        subCategorySubCatCountArr = AppProperty.subCategorySubCatCount
                .toArray(subCategorySubCatCountArr);
        Integer[] subCategoryMinQtyArr = new Integer[AppProperty.subCategoryMinQty
                .size()];
        subCategoryMinQtyArr = AppProperty.subCategoryMinQty
                .toArray(subCategoryMinQtyArr);

        String[] subCategoryDescriptionArr = new String[AppProperty.subCategoryDescription
                .size()];
        subCategoryDescriptionArr = AppProperty.subCategoryDescription
                .toArray(subCategoryDescriptionArr);

        String[] subCategoryProductCountArr = new String[AppProperty.subCategoryProductCount
                .size()];
        subCategoryProductCountArr = AppProperty.subCategoryProductCount
                .toArray(subCategoryProductCountArr);

        // The arrays are read by the same index, so every subcategory list must hold exactly one
        // entry per ID, in the same order.
        for (int i = 0; i < AppProperty.subCategoryID.size(); i++)
            itemsWithAllInfo[i] = new SortCategories(subCatIdsArr[i],
                    subCatNamesArr[i], subCatImageUrlsArr[i],
                    subCategorySubCatCountArr[i],
                    subCategoryDescriptionArr[i],
                    subCategoryProductCountArr[i], subCategoryMinQtyArr[i]);
        // Sort by name only when the client has not asked for the server's order; otherwise the
        // received order is kept.
        if (!ClientConfig.showCategoryDefaultOrder) {
            Arrays.sort(itemsWithAllInfo, SortCategories.itemNameComparator);
        }

        // The lists are cleared only after their contents were copied into the arrays above, which
        // now hold the only copy.
        AppProperty.subCategoryName.clear();
        AppProperty.subCategoryID.clear();
        AppProperty.subCategoryImageURL.clear();
        AppProperty.subCategorySubCatCount.clear();
        AppProperty.subCategoryDescription.clear();
        AppProperty.subCategoryProductCount.clear();
        AppProperty.subCategoryMinQty.clear();
        SortCategories newarrival = null;
        // Rebuild the lists from the sorted items, holding back the item whose name matches the
        // "new arrivals" string, ignoring case, so it can be added last. If several match, only
        // the last one is re-added.
        for (SortCategories pt : itemsWithAllInfo) {
            if(!pt.getCustName().equalsIgnoreCase(
        			UILApplication.getAppContext().getString(R.string.new_arrivals))){
            	AppProperty.subCategoryName.add(pt.getCustName());
                AppProperty.subCategoryID.add(pt.getCustID());
                AppProperty.subCategoryImageURL.add(pt.getCategoryImageURL());
                AppProperty.subCategorySubCatCount.add(pt.getCategorySubCatCount());
                AppProperty.subCategoryDescription.add(pt
                        .getCategoryDescription());
                AppProperty.subCategoryProductCount.add(pt
                        .getCategoryProductCount());
                AppProperty.subCategoryMinQty.add(pt.getCategoryMinQty());
            }else{
            	newarrival = pt;
            }
        }
        // The held-back item always goes at the end, whatever the sort did.
        if(newarrival != null){
        	AppProperty.subCategoryName.add(newarrival.getCustName());
            AppProperty.subCategoryID.add(newarrival.getCustID());
            AppProperty.subCategoryImageURL.add(newarrival.getCategoryImageURL());
            AppProperty.subCategorySubCatCount.add(newarrival.getCategorySubCatCount());
            AppProperty.subCategoryDescription.add(newarrival
                    .getCategoryDescription());
            AppProperty.subCategoryProductCount.add(newarrival
                    .getCategoryProductCount());
            AppProperty.subCategoryMinQty.add(newarrival.getCategoryMinQty());
        }
    }

    public void getAllCategoriesByRef(String catRef) {
        // Loading main categories marks the home screen as not showing subcategories.
        if (MainActivity.fragment_home != null)
            MainActivity.fragment_home.isSubCat = false;
        SoapObject result = null;
        SoapObject ctgry;
        String operationName = "getMainCategoriesByRef";
        try {
            // This flag is cleared first and set again only when an IOException occurs, so it
            // reflects the last call alone.
            AppProperty.socketException = false;
            SoapObject _request = new SoapObject(NAMESPACE, operationName);

            _request.addProperty("arg0", catRef);
            _request.addProperty("userId", AppProperty.buyerUserID);
            // A null or blank pincode is sent as 0. A non-numeric one throws before the lists are
            // cleared, so the old categories remain.
            int pincode = 0;
            if (AppProperty.userPincode != null
                    && !AppProperty.userPincode.trim().isEmpty()) {
                pincode = Integer.parseInt(AppProperty.userPincode.trim());
            }
            _request.addProperty("arg1", pincode);

            SoapSerializationEnvelope envlop = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            envlop.setOutputSoapObject(_request);

            // The timeout is 180000 ms, which is 3 minutes.
            HttpTransportSE httpTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME
                    + ClientConfig.merchantPath + "/CatgrySrvcs?wsdl", 180000);
            // Offline, the cached XML is parsed as a SOAP envelope so it yields the same result
            // shape as the online call.
            if (AppProperty.loginStatus.equals("offline")) {
                String categoryData = "";
                openDB();
                categoryData = dbHelper.GetCategoryData();
                SoapSerializationEnvelope envlopoffline = new SoapSerializationEnvelope(
                        SoapSerializationEnvelope.VER11);
                try {
                    ByteArrayInputStream byteArrayInputOfflineStream = new ByteArrayInputStream(
                            categoryData.getBytes());
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(byteArrayInputOfflineStream, "UTF-8");
                    envlopoffline.parse(parser);
                    result = (SoapObject) envlopoffline.bodyIn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The SOAP action is the namespace plus the operation name, for example NAMESPACE
                // + "getMainCategoriesByRef".
                httpTransport
                        .call(NAMESPACE + operationName, envlop, addAuthenticationHeader()); // SOAP action

                result = (SoapObject) envlop.bodyIn;
                // Messages are fetched only on the online path.
                getAllMessages();
            }
            AppProperty.categoryName.clear();
            AppProperty.categoryID.clear();
            AppProperty.categoryImageURL.clear();
            AppProperty.categorySubCatCount.clear();
            AppProperty.categoryDescription.clear();
            AppProperty.categoryProductCount.clear();
            AppProperty.categoryMinQty.clear();
            if (result != null) {

                int i = 0;
                for (i = 0; i < result.getPropertyCount(); i++) {
                    Object obj = result.getProperty(i);
                    if (obj instanceof SoapObject) {
                        ctgry = (SoapObject) obj;

                        // When offline, entries with categoryId "9999" are skipped.
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (ctgry.getPropertyAsString("categoryId")
                                    .equals("9999")) {
                                continue;
                            }
                        }

                        AppProperty.categoryName.add(ctgry
                                .getPropertyAsString("categoryName"));
                        AppProperty.categoryID.add(ctgry
                                .getPropertyAsString("categoryId"));
                        // The image URL is the files host, the merchant path, "/" and the image
                        // source.
                        AppProperty.categoryImageURL.add(ClientConfig.FILES_HOSTNAME
                                + ClientConfig.merchantPath
                                + "/"
                                + ctgry.getPropertyAsString("imageSource"));
                        // A non-numeric count throws here, ends the loop, and is caught at 203,
                        // leaving the entries added so far.
                        AppProperty.categorySubCatCount
                                .add(Integer.parseInt(ctgry
                                        .getPropertyAsString("noOfSubCategories")));

                        AppProperty.categoryDescription.add(ctgry
                                .getPropertyAsString("categoryDescription"));
                        AppProperty.categoryProductCount.add(ctgry
                                .getPropertyAsString("productCount"));
                        
                        String catName = ctgry.getPropertyAsString("categoryName");
                        // minQuantity is optional and defaults to 0.
                        if(ctgry.hasProperty("minQuantity")){
                        	AppProperty.categoryMinQty.add(Integer.parseInt(ctgry
                                    .getPropertyAsString("minQuantity")));
                        } else{
                        	AppProperty.categoryMinQty.add(0);
                        }
                        int catId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));
                        // The name and ID maps are filled both ways. A repeated name or ID
                        // overwrites the earlier entry.
                        AppProperty.catNameMapping.put(catId, catName);
                        AppProperty.catIdMapping.put(catName, catId);
                    }
                }
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after both catch blocks, so the lists are re-sorted even when the fetch
        // failed. They are then empty if the failure came after the clear at 148, or hold the
        // previous data if it came before.
        getSortedCategories();
    }

    private void getSortedCategories() {
        SortCategories[] itemsWithAllInfo = new SortCategories[AppProperty.categoryName
                .size()];
        String[] catIdsArr = new String[AppProperty.categoryID.size()];
        catIdsArr = AppProperty.categoryID.toArray(catIdsArr);
        String[] catNamesArr = new String[AppProperty.categoryName
                .size()];
        catNamesArr = AppProperty.categoryName.toArray(catNamesArr);
        String[] catImageUrlsArr = new String[AppProperty.categoryImageURL
                .size()];
        catImageUrlsArr = AppProperty.categoryImageURL
                .toArray(catImageUrlsArr);
        Integer[] categorySubCatCountArr = new Integer[AppProperty.categorySubCatCount
                .size()];
        categorySubCatCountArr = AppProperty.categorySubCatCount
                .toArray(categorySubCatCountArr);
        Integer[] categoryMinQtyArr = new Integer[AppProperty.categoryMinQty
                .size()];
        categoryMinQtyArr = AppProperty.categoryMinQty
                .toArray(categoryMinQtyArr);

        String[] categoryDescriptionArr = new String[AppProperty.categoryDescription
                .size()];
        categoryDescriptionArr = AppProperty.categoryDescription
                .toArray(categoryDescriptionArr);

        String[] categoryProductCountArr = new String[AppProperty.categoryProductCount
                .size()];
        categoryProductCountArr = AppProperty.categoryProductCount
                .toArray(categoryProductCountArr);

        // The arrays are read by the same index, so every category list must hold exactly one
        // entry per ID, in the same order.
        for (int i = 0; i < AppProperty.categoryID.size(); i++)
            itemsWithAllInfo[i] = new SortCategories(catIdsArr[i],
                    catNamesArr[i], catImageUrlsArr[i],
                    categorySubCatCountArr[i], categoryDescriptionArr[i],
                    categoryProductCountArr[i], categoryMinQtyArr[i]);
        // Sort by name only when the client has not asked for the server's order; otherwise the
        // received order is kept.
        if (!ClientConfig.showCategoryDefaultOrder) {
            Arrays.sort(itemsWithAllInfo, SortCategories.itemNameComparator);
        }

        AppProperty.categoryName.clear();
        AppProperty.categoryID.clear();
        AppProperty.categoryImageURL.clear();
        AppProperty.categorySubCatCount.clear();
        AppProperty.categoryDescription.clear();
        AppProperty.categoryProductCount.clear();
        AppProperty.categoryMinQty.clear();
        SortCategories newarrival = null;
        // Rebuild the lists from the sorted items, holding back the item whose name matches the
        // "new arrivals" string, ignoring case, so it can be added last. If several match, only
        // the last one is re-added.
        for (SortCategories pt : itemsWithAllInfo) {
            if(!pt.getCustName().equalsIgnoreCase(
        			UILApplication.getAppContext().getString(R.string.new_arrivals))){
            	AppProperty.categoryName.add(pt.getCustName());
                AppProperty.categoryID.add(pt.getCustID());
                AppProperty.categoryImageURL.add(pt.getCategoryImageURL());
                AppProperty.categorySubCatCount.add(pt.getCategorySubCatCount());
                AppProperty.categoryDescription.add(pt
                        .getCategoryDescription());
                AppProperty.categoryProductCount.add(pt
                        .getCategoryProductCount());
                AppProperty.categoryMinQty.add(pt.getCategoryMinQty());
            }else{
            	newarrival = pt;
            }
        }
        
        // The held-back item always goes at the end, whatever the sort did.
        if(newarrival != null){
        	AppProperty.categoryName.add(newarrival.getCustName());
            AppProperty.categoryID.add(newarrival.getCustID());
            AppProperty.categoryImageURL.add(newarrival.getCategoryImageURL());
            AppProperty.categorySubCatCount.add(newarrival.getCategorySubCatCount());
            AppProperty.categoryDescription.add(newarrival
                    .getCategoryDescription());
            AppProperty.categoryProductCount.add(newarrival
                    .getCategoryProductCount());
            AppProperty.categoryMinQty.add(newarrival.getCategoryMinQty());
        }
    }

    public void getAllSubCategories(int parentID) {

        try {
            AppProperty.socketException = false;
            SoapObject result = null;
            SoapObject ctgry;
            String operationName = "getSubCategories";
            SoapObject _request = new SoapObject(NAMESPACE, operationName);

            // Add request parameters
            // label the parameters of the remote method
            _request.addProperty("arg0", parentID);
            _request.addProperty("arg1", 1);
            _request.addProperty("userId", AppProperty.buyerUserID);

            SoapSerializationEnvelope envlop = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            envlop.setOutputSoapObject(_request);

            HttpTransportSE httpTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME
                    + ClientConfig.merchantPath + "/CatgrySrvcs?wsdl", 180000);

            // Online calls the service; offline reads the subcategories cached for this parent
            // from the database.
            if (!AppProperty.loginStatus.equals("offline")) {
                httpTransport.call(NAMESPACE + operationName,
                        envlop, addAuthenticationHeader());
                result = (SoapObject) envlop.bodyIn;
            } else {
                String subcategoryData = "";
                openDB();
                subcategoryData = dbHelper
                        .GetSubCategoryData(String.valueOf(parentID));
                SoapSerializationEnvelope envlopoffline = new SoapSerializationEnvelope(
                        SoapSerializationEnvelope.VER11);
                try {
                    //ByteArrayInputStream -Creates a new byte array input stream
                    ByteArrayInputStream byteArrayInputOfflineStream = new ByteArrayInputStream(subcategoryData.getBytes());
                    XmlPullParser parser = Xml.newPullParser();
                    //XmlPullParser with input and encoding  and setInput method -set the input source for parser to return
                    parser.setInput(byteArrayInputOfflineStream, "UTF-8");
                    //The parse method reads an XML Document from the parser
                    envlopoffline.parse(parser);

                    // If the cached data cannot be parsed, result stays null and the lists are
                    // cleared but left empty.
                    result = (SoapObject) envlopoffline.bodyIn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AppProperty.subCategoryName.clear();
            AppProperty.subCategoryID.clear();
            AppProperty.subCategoryImageURL.clear();
            AppProperty.subCategorySubCatCount.clear();
            AppProperty.subCategoryDescription.clear();
            AppProperty.subCategoryProductCount.clear();

            AppProperty.subCategoryMinQty.clear();
            AppProperty.mSubCategoryList.clear();
            StringBuilder sb = new StringBuilder();
            if (result != null) {
                int i = 0;

                for (i = 0; i < result.getPropertyCount(); i++) {
                    Object obj = result.getProperty(i);
                    if (obj instanceof SoapObject) {
                        ctgry = (SoapObject) obj;
                        // When offline, entries with categoryId "9999" are skipped.
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (ctgry.getPropertyAsString("categoryId")
                                    .equals("9999")) {
                                continue;
                            }
                        }
                        AppProperty.subCategoryName.add(ctgry
                                .getPropertyAsString("categoryName"));
                        AppProperty.subCategoryID.add(ctgry
                                .getPropertyAsString("categoryId"));
                        sb.append(ctgry
                                .getPropertyAsString("categoryId")).append(",");

                        AppProperty.subCategoryImageURL.add(ClientConfig.FILES_HOSTNAME
                                + ClientConfig.merchantPath
                                + "/"
                                + ctgry.getPropertyAsString("imageSource"));
                        AppProperty.subCategorySubCatCount
                                .add(Integer.parseInt(ctgry
                                        .getPropertyAsString("noOfSubCategories")));
                        try {
                            // A description containing "anyType" is treated as no value and stored
                            // as an empty string.
                            if (ctgry.hasProperty("categoryDescription")) {
                                if (!ctgry
                                        .getPropertyAsString(
                                                "categoryDescription")
                                        .contains("anyType")) {
                                    AppProperty.subCategoryDescription
                                            .add(ctgry
                                                    .getPropertyAsString("categoryDescription"));
                                } else
                                    AppProperty.subCategoryDescription
                                            .add("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // A product count containing "anyType" is treated as no value and
                            // stored as an empty string.
                            if (ctgry.getPropertyAsString("productCount")
                                    .contains("anyType"))
                                AppProperty.subCategoryProductCount.add("");
                            else
                                AppProperty.subCategoryProductCount.add((ctgry
                                        .getPropertyAsString("productCount")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // minQuantity is optional and defaults to 0.
                            if (ctgry.hasProperty("minQuantity")) {
                                AppProperty.subCategoryMinQty.add(Integer.parseInt(ctgry
                                        .getPropertyAsString("minQuantity")));
                            } else {
                                AppProperty.subCategoryMinQty.add(0);
                            }

                        } catch (NumberFormatException ne) {
                            ne.printStackTrace();
                        }

                        // data structure holding the category info
                        Category model = null;
                        try {
                            String catName = ctgry.getPropertyAsString(
                                    "categoryName");
                            // The ID-name maps are updated before the Category is built, so they
                            // keep this entry even if a later parse below fails.
                            int catId = Integer.parseInt(ctgry.getPropertyAsString(
                                    "categoryId"));
                            AppProperty.catNameMapping.put(catId, catName);
                            AppProperty.catIdMapping.put(catName, catId);
                            model = new Category();
                            model.setCategoryName(ctgry
                                    .getPropertyAsString("categoryName"));
                            model.setCategoryId(Integer.parseInt(ctgry
                                    .getPropertyAsString("categoryId")));
                            model.setImageURL(ClientConfig.FILES_HOSTNAME
                                    + ClientConfig.merchantPath
                                    + "/"
                                    + ctgry.getPropertyAsString("imageSource"));
                            model.setSubCatCount(Integer.parseInt(ctgry
                                    .getPropertyAsString("noOfSubCategories")));
                            model.setProductCount(Integer.parseInt(ctgry
                                    .getPropertyAsString("productCount")));
                            model.setMinQuantity(Integer.parseInt(ctgry
                                    .getPropertyAsString("minQuantity")));
                           
                        } catch (NumberFormatException ne) {
                            ne.printStackTrace();
                        }
                        // The Category list is filled alongside the parallel string lists but is
                        // not part of the sort at 456.
                        AppProperty.mSubCategoryList.add(model);

                    }
                }
            }
          
            // The home screen is switched to subcategory mode only when at least one subcategory
            // was received.
            if (MainActivity.fragment_home != null
                    && AppProperty.subCategoryName.size() > 0)
                MainActivity.fragment_home.isSubCat = true;

        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the fetch failed, so the subcategory lists are re-sorted as they
        // stand. If the clear at 335 already ran, they are empty.
        getSortedSubCategories();
    }
}
