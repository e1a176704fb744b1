package com.pellaro.digitalcatalogue;

import android.util.Xml;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds lists of customers from SOAP replies, either fetched live or read back from a cached
 * envelope when offline.
 */
public class WebServices {
    /**
     * Used both as the request namespace and, with the operation name appended, as the SOAPAction
     * of the live call.
     */
    private static String NAMESPACE = "http://webservices.catalog.example/";
    /**
     * Used only in the offline branch, after openDB() has been called.
     */
    private DatabaseHelper dbHelper;

    /**
     * Never returns null. Any failure gives an empty list, or the customers parsed before the
     * failure.
     */
    public ArrayList<Customer> getAllCustomersJewellery() {

        ArrayList<Customer> mCustomerList = new ArrayList<Customer>();
        try {

            String operationName = "getClientsForSalesPerson";
            // Cleared on every call and set again only by the IOException handler, so callers can
            // tell a network failure apart from an empty result.
            AppProperty.socketException= false;
            SoapObject request = new SoapObject(NAMESPACE, operationName);
            request.addProperty("arg0", Integer.valueOf(1));
            request.addProperty("arg1", AppProperty.buyerUserID);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            String url = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
                    + "/SalesPersonSrvcs?wsdl";

            // Timeout is in milliseconds: 180000 ms is 3 minutes.
            HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                    url, 180000);

            SoapObject resultSoapString = null;

                // A null loginStatus throws here; the outer catch then returns an empty list with
                // socketException still false.
                if (!AppProperty.loginStatus.equals("offline")) {
                    androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,
                            addAuthenticationHeader());
                    // A body that is not a SoapObject makes this cast throw, which also ends in an
                    // empty list.
                    resultSoapString = (SoapObject) soapEnvelope.bodyIn;
                }else{
                    // Offline: read the cached response from the local database
                    openDB();
                    String strReadCache = null;
                    // If nothing is cached and this is null, getBytes() throws inside the inner
                    // try, resultSoapString stays null and an empty list is returned.
                    strReadCache = dbHelper.getSalesPersonCustomerData();
                    SoapSerializationEnvelope soapEnvelopeCache =
                            new SoapSerializationEnvelope(110);
                    try {
                        // Android's default charset is UTF-8, which matches the encoding passed to
                        // the parser below.
                        ByteArrayInputStream byteArrayInputStream =
                                new ByteArrayInputStream(strReadCache.getBytes());
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(byteArrayInputStream, "UTF-8");
                        soapEnvelopeCache.parse(parser);
                        resultSoapString = (SoapObject) soapEnvelopeCache.bodyIn;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                // Both "no cache" and "unparsable cache" end up here, and neither sets
                // socketException.
                if (resultSoapString == null) {
                    return mCustomerList;
                }


            // Entries that are not SoapObjects are skipped, so the list can be shorter than the
            // property count.
            for (int i = 0; i < resultSoapString.getPropertyCount(); i++) {
                Object info = resultSoapString.getProperty(i);
                Customer mCustomerDetails = new Customer();

                if (info instanceof SoapObject) {
                    SoapObject product = (SoapObject) info;

                    try {
                        // ksoap2 renders an empty or nil element as "anyType{}", which is stored
                        // as an empty string. Because this is a substring test, a real value
                        // containing "anyType" is blanked too. A missing element makes getProperty
                        // throw, and the catch applies the same default. Every field below follows
                        // this pattern.
                        if (product.getProperty("city").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserCity(
                                    "");
                        else
                            mCustomerDetails.setCustUserCity(product
                                    .getProperty("city").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserCity(
                                "");
                    }

                    try {
                        if (product.getProperty("state").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserState(
                                    "");
                        else
                            mCustomerDetails.setCustUserState(product
                                    .getProperty("state").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserState(
                                "");
                    }

                    try {
                        if (product.getProperty("country").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserCountry(
                                    "");
                        else
                            mCustomerDetails.setCustUserCountry(product
                                    .getProperty("country").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserCountry(
                                "");
                    }

                    try {
                        if (product.getProperty("address").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserAddress(
                                    "");
                        else
                            mCustomerDetails.setCustUserAddress(product
                                    .getProperty("address").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserAddress(
                                "");
                    }

                    try {
                        if (product.getProperty("landmark").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustLandmark(
                                    "");
                        else
                            mCustomerDetails.setCustLandmark(product
                                    .getProperty("landmark").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustLandmark(
                                "");
                    }

                    try {
                        if (product.getProperty("companyName").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustCompanyName(
                                    "");
                        else
                            mCustomerDetails.setCustCompanyName(product
                                    .getProperty("companyName").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustCompanyName(
                                "");
                    }

                    try {
                        if (product.getProperty("contactNumber").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustContact(
                                    "");
                        else
                            mCustomerDetails.setCustContact(product
                                    .getProperty("contactNumber").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustContact(
                                "");
                    }

                    try {
                        if (product.getProperty("landline").toString()
                                .contains("anyType"))
                            mCustomerDetails.setLandLIne(
                                    "");
                        else
                            mCustomerDetails.setLandLIne(product
                                    .getProperty("landline").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setLandLIne(
                                "");
                    }

                    try {
                        if (product.getProperty("preferredTransport").toString()
                                .contains("anyType"))
                            mCustomerDetails.setPreferedTransport(
                                    "");
                        else
                            mCustomerDetails.setPreferedTransport(product
                                    .getProperty("preferredTransport").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setPreferedTransport(
                                "");
                    }

                    try {
                        if (product.getProperty("referralNumber").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustRefMobile(
                                    "");
                        else
                            mCustomerDetails.setCustRefMobile(product
                                    .getProperty("referralNumber").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustRefMobile(
                                "");
                    }

                    try {
                        if (product.getProperty("panno").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustPANNo(
                                    "");
                        else
                            mCustomerDetails.setCustPANNo(product
                                    .getProperty("panno").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustPANNo(
                                "");
                    }

                    try {
                        if (product.getProperty("vattin").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustVatTin(
                                    "");
                        else
                            mCustomerDetails.setCustVatTin(product
                                    .getProperty("vattin").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustVatTin(
                                "");
                    }

                    try {
                        if (product.getProperty("displayName").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustName(
                                    "");
                        else
                            mCustomerDetails.setCustName(product
                                    .getProperty("displayName").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustName(
                                "");
                    }


                    try {
                        if (product.getProperty("GSTNo").toString()
                                .contains("anyType"))
                            mCustomerDetails.setGSTNo(
                                    "");
                        else
                            mCustomerDetails.setGSTNo(product
                                    .getProperty("GSTNo").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setGSTNo(
                                "");
                    }

                    try {
                        if (product.getProperty("emailId").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustEmail(
                                    "");
                        else
                            mCustomerDetails.setCustEmail(product
                                    .getProperty("emailId").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustEmail(
                                "");
                    }

                    try {
                        if (product.getProperty("userId").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserId(
                                    "");
                        else
                            mCustomerDetails.setCustUserId(product
                                    .getProperty("userId").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserId(
                                "");
                    }

                    try {
                        if (product.getProperty("userRole").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserRole(
                                    "");
                        else
                            mCustomerDetails.setCustUserRole(product
                                    .getProperty("userRole").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserRole(
                                "");
                    }


                    // Unlike the text fields, a missing or empty category defaults to
                    // "Non-Exclusive" rather than "".
                    try {
                        if (product.getProperty("userCategory").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserCategory(
                                    "Non-Exclusive");
                        else
                            mCustomerDetails.setCustUserCategory(product
                                    .getProperty("userCategory").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserCategory(
                                "Non-Exclusive");
                    }

                    // A missing or empty status defaults to "Inactive", so such customers are
                    // never treated as having another status.
                    try {
                        if (product.getProperty("userStatus").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserStatus(
                                    "Inactive");
                        else
                            mCustomerDetails.setCustUserStatus(product
                                    .getProperty("userStatus").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserStatus(
                                "Inactive");
                    }

                    // A customer is added even when every field fell back to its default.
                    mCustomerList.add(mCustomerDetails);
                }
            }

        }
        catch (IOException e) {
            // IOException covers connection errors and timeouts of the live call; this is the only
            // place the flag is set to true.
            AppProperty.socketException= true;
            e.printStackTrace();
        }
        catch (Exception e) {
            // Parse and cast failures land here. The flag stays false, and customers already added
            // are still returned.
            e.printStackTrace();
        }

        return mCustomerList;
    }


}
