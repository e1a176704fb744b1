package com.pellaro.digitalcatalogue;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.DocumentDetails;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP 1.1 wrappers around the merchant web services. Every method blocks on a network call and
 * reports results through return values and static AppProperty fields, so callers read those
 * fields only after the method returns.
 */
public class WebServices {
    /**
     * Serves as both the request element namespace and the SOAP action prefix. For example, the
     * action becomes NAMESPACE + "getDocDetails2ForClient".
     */
    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

    /**
     * Get Document Details
     */
    public DocumentDetails getDocDetails( boolean reloadSetting) {
        DocumentDetails docList = null;
        SoapObject result = null;
        String SOAP_ACTION = "";
        String METHOD_NAME = "";
        METHOD_NAME = "getDocDetails2ForClient";
        SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Add arguments
        request.addProperty("merchantId",
                Integer.parseInt(AppProperty.merchantTag));
        // Create Envelope
        int SOAP_VERSION = SoapEnvelope.VER11;
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SOAP_VERSION);
        soapEnvelope.setOutputSoapObject(request);
        // The timeout is 180000 ms, i.e. three minutes, before the call gives up with an
        // IOException.
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
                        + "/MrchntSrvcs?wsdl", 180000);
        try {
            // Makes the transport keep request and response dumps for inspection. It does not
            // change the call itself.
            androidHTTPTransport.debug = true;
            // SOAP Calls
            androidHTTPTransport.call(SOAP_ACTION, soapEnvelope,addAuthenticationHeader());
            // Process the Response
            result = (SoapObject) soapEnvelope.bodyIn;
            docList = new DocumentDetails();
            // Only nested SoapObject children are read. Plain values at the top level of the
            // response are ignored.
            for (int i = 0; i < result.getPropertyCount(); i++) {
                Object obj = result.getProperty(i);
                if (obj instanceof SoapObject) {
                    SoapObject req = (SoapObject) obj;
                    for (int j = 0; j < req.getPropertyCount(); j++) {
                        PropertyInfo pi = new PropertyInfo();
                        req.getPropertyInfo(j, pi);
                        // ksoap2 renders empty or nil elements as "anyType{}". Such fields are
                        // left unset on docList rather than stored as that text.
                        if (pi != null && pi.getValue() != null && !pi.getValue().toString().contains("anyType")) {
                            // Names match exactly and case-sensitively. Unknown names are dropped,
                            // and a name that repeats overwrites the earlier value.
                            if (pi.getName().equals("ID")) {
                                // A non-numeric ID or merchantID throws here. The catch below then
                                // returns docList with only the fields read so far.
                                docList.setID(
                                        Integer.parseInt(pi.getValue()
                                                .toString()));
                            } else if (pi.getName().equals("merchantID")) {
                                docList.setMerchantID(
                                        Integer.parseInt(pi.getValue().toString()));
                            } else if (pi.getName().equals("CREATE_PDF")) {
                                docList.setCREATE_PDF(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("CREATE_PDF_NAME")) {
                                docList.setCREATE_PDF_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("CREATE_EXCEL")) {
                                docList.setCREATE_EXCEL(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("CREATE_EXCEL_NAME")) {
                                docList.setCREATE_EXCEL_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("ATTACH_IMAGES")) {
                                docList.setATTACH_IMAGES(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("ATTACH_IMAGES_NAME")) {
                                docList.setATTACH_IMAGES_NAME(pi.getValue()
                                        .toString());
                            }
                            //company settings starts
                            else if (pi.getName().equals("COMPANY_NAME")) {
                                docList.setCOMPANY_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("COMPANY_NAME_NAME")) {
                                docList.setCOMPANY_NAME_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("COPY_EMAIL_ID")) {
                                docList.setCOPY_EMAIL_ID(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("COPY_EMAIL_ID_NAME")) {
                                docList.setCOPY_EMAIL_ID_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EXCEL_EMAIL_TO")) {
                                docList.setEXCEL_EMAIL_TO(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EXCEL_EMAIL_TO_NAME")) {
                                docList.setEXCEL_EMAIL_TO_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EMAIL_HEADER")) {
                                docList.setEMAIL_HEADER(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EMAIL_HEADER_NAME")) {
                                docList.setEMAIL_HEADER_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EMAIL_FOOTER")) {
                                docList.setEMAIL_FOOTER(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EMAIL_FOOTER_NAME")) {
                                docList.setEMAIL_FOOTER_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EMAIL_SUBJECT")) {
                                docList.setEMAIL_SUBJECT(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("EMAIL_SUBJECT_NAME")) {
                                docList.setEMAIL_SUBJECT_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DUAL_TAX")) {
                                docList.setDUAL_TAX(pi.getValue().toString());
                            } else if (pi.getName().equals("DUAL_TAX_NAME")) {
                                docList.setDUAL_TAX_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("TAX1")) {
                                // A blank tax rate becomes "0" so later numeric use sees a number.
                                // A missing tax is still skipped by the anyType check and stays
                                // unset.
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setTAX1(pi.getValue().toString());
                            } else if (pi.getName().equals("TAX1_NAME")) {
                                docList.setTAX1_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("TAX2")) {
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setTAX2(pi.getValue().toString());
                            } else if (pi.getName().equals("TAX2_NAME")) {
                                docList.setTAX2_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("TAX3")) {
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setTAX3(pi.getValue().toString());
                            } else if (pi.getName().equals("TAX3_NAME")) {
                                docList.setTAX3_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("TAX4")) {
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setTAX4(pi.getValue().toString());
                            } else if (pi.getName().equals("TAX4_NAME")) {
                                docList.setTAX4_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_TITLE")) {
                                docList.setDOC_TITLE(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_TITLE_NAME")) {
                                docList.setDOC_TITLE_NAME(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_DELIVERY_NOTE")) {
                                docList.setDOC_DELIVERY_NOTE(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_DELIVERY_NOTE_NAME")) {
                                docList.setDOC_DELIVERY_NOTE_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_TERMS_OF_PAYMENT")) {
                                docList.setDOC_TERMS_OF_PAYMENT(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_TERMS_OF_PAYMENT_NAME")) {
                                docList.setDOC_TERMS_OF_PAYMENT_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_DESTINATION")) {
                                docList.setDOC_DESTINATION(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_DESTINATION_NAME")) {
                                docList.setDOC_DESTINATION_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_TERMS_OF_DELIVERY")) {
                                docList.setDOC_TERMS_OF_DELIVERY(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_TERMS_OF_DELIVERY_NAME")) {
                                docList.setDOC_TERMS_OF_DELIVERY_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_VAT")) {
                                docList.setDOC_VAT(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_VAT_NAME")) {
                                docList.setDOC_VAT_NAME(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_CST")) {
                                docList.setDOC_CST(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_CST_NAME")) {
                                docList.setDOC_CST_NAME(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_SERVICE_TAX_NO")) {
                                docList.setDOC_SERVICE_TAX_NO(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_SERVICE_TAX_NO_NAME")) {
                                docList.setDOC_SERVICE_TAX_NO_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_PAN_NO")) {
                                docList.setDOC_PAN_NO(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_PAN_NO_NAME")) {
                                docList.setDOC_PAN_NO_NAME(pi.getValue().toString());
                            } else if (pi.getName().equals("DOC_DECLARATION")) {
                                docList.setDOC_DECLARATION(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_DECLARATION_NAME")) {
                                docList.setDOC_DECLARATION_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_SIGNATURE")) {
                                docList.setDOC_SIGNATURE(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DOC_SIGNATURE_NAME")) {
                                docList.setDOC_SIGNATURE_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DELIVERY_CHARGE_LIMIT")) {
                                // Same blank-to-"0" rule as the tax rates. It applies to the three
                                // charge amounts.
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setDELIVERY_CHARGE_LIMIT(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DELIVERY_CHARGE_LIMIT_NAME")) {
                                docList.setDELIVERY_CHARGE_LIMIT_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DELIVERY_CHARGE")) {
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setDELIVERY_CHARGE(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("DELIVERY_CHARGE_NAME")) {
                                docList.setDELIVERY_CHARGE_NAME(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("ADDITIONAL_CHARGES")) {
                                if (pi.getValue().toString().trim().isEmpty())
                                    pi.setValue("0");
                                docList.setADDITIONAL_CHARGES(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("ADDITIONAL_CHARGES_NAME")) {
                                docList.setADDITIONAL_CHARGES_NAME(pi.getValue()
                                        .toString());
                            }
                            //company setting ends
                            else if (pi.getName().equals("NAME_INTERNAL")) {
                                docList.setNAME_INTERNAL(pi.getValue()
                                        .toString());
                            } else if (pi.getName().equals("NAME_VALUE")) {
                                docList.setNAME_VALUE(pi.getValue().toString());
                            } else if (pi.getName().equals("CITY")) {
                                docList.setCITY(pi.getValue().toString());
                            } else if (pi.getName().equals("CITY_NAME")) {
                                docList.setCITY_NAME(pi.getValue().toString());
                            } else if (pi.getName().equals("MOBILE_NUMBER")) {
                                docList.setMOBILE_NUMBER(pi.getValue().toString());
                            } else if (pi.getName().equals("MOBILE_NUMBER_NAME")) {
                                docList.setMOBILE_NUMBER_NAME(pi.getValue().toString());
                            } else if (pi.getName().equals("EMAIL_FOR_AUTH")) {
                                docList.setEMAIL_FOR_AUTH(pi.getValue().toString());
                            } else if (pi.getName().equals("PASSWORD_FOR_AUTH")) {
                                docList.setPASSWORD_FOR_AUTH(pi.getValue().toString());
                            }
                            //for apply tax /exclude tax part
                            else if (pi.getName().equals("APPLY_TAX")) {
                                docList.setAPPLY_TAX(pi.getValue().toString());
                            }
                        }
                    }
                }
            }
            //exclude tax / apply tax
            boolean apply_tax_document = false;
            if (docList.getAPPLY_TAX() != null && docList.getAPPLY_TAX().equalsIgnoreCase("true")) {
                apply_tax_document = true;
            }
            // Runs after the loop so it overrides any tax values just received. Rates become
            // "0.00" and names null, so a tax row without a name marks it as off.
            if (!ClientConfig.applyTax || !apply_tax_document) {
                docList.setTAX1("0.00");
                docList.setTAX1_NAME(null);
                docList.setTAX2("0.00");
                docList.setTAX2_NAME(null);
                docList.setTAX3("0.00");
                docList.setTAX3_NAME(null);
                docList.setTAX4("0.00");
                docList.setTAX4_NAME(null);
            }
        } catch (IOException ex) {
            // Only the IOException path sets socketException. This method never clears the flag.
            ex.printStackTrace();
            AppProperty.socketException = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return docList;
    }

    /**
     * Returns null on any failure before the list is created, and an empty list when the response
     * has no entries. A failure inside the loop returns the pin codes read up to that point.
     */
    public ArrayList<String> getAllPinCodes() {
        ArrayList<String> arrayListPinCode = null;
        try {
            // Cleared first so the flag reflects only this call.
            AppProperty.socketException = false;
            String SOAP_ACTION = "";
            String METHOD_NAME = "getAllPincodes";
            SOAP_ACTION = NAMESPACE + METHOD_NAME;
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Add arguments
            request.addProperty("arg0", 1);
            // Create Envelope
            int SOAP_VERSION = SoapEnvelope.VER11;
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SOAP_VERSION);
            soapEnvelope.setOutputSoapObject(request);

            // No timeout is given, so the transport's default applies.
            final HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                    ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PincodeSrvcs?wsdl");
            // SOAP Calls
            androidHTTPTransport.call(SOAP_ACTION, soapEnvelope,addAuthenticationHeader());

            // Process the Response

            SoapObject result = (SoapObject) soapEnvelope.bodyIn;

            PropertyInfo pi;
            arrayListPinCode = new ArrayList<String>();
            for (int i = 0; i < result.getPropertyCount(); i++) {
                if (result != null) {
                    pi = new PropertyInfo();
                    result.getPropertyInfo(i, pi);
                    // Values are taken as text without the anyType check used elsewhere, so an
                    // empty element would be added as "anyType{}".
                    arrayListPinCode.add(pi.getValue().toString());
                }
            }

        } catch (IOException ex) {
            AppProperty.socketException = true;
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayListPinCode;
    }

    /**
     * Results go into the shared AppProperty filter lists instead of a return value. The lists are
     * cleared first, so a failed call leaves them empty or partly filled.
     */
    public void getFiltersForProducts(int catId) {
        AppProperty.filter_brands.clear();
        AppProperty.filter_colors.clear();
        AppProperty.filter_sizes.clear();
        AppProperty.filter_make.clear();
        AppProperty.filter_mrp.clear();
        AppProperty.filter_styles.clear();
        // The selected range starts inverted, with min at 99999 and max at 0. Any real price
        // narrows it from there.
        AppProperty.selected_minPrice = 99999;
        AppProperty.selected_maxPrice = 0;
        // Cleared first so the flag reflects only this call.
        AppProperty.socketException = false;
        String SOAP_ACTION = "";
        String METHOD_NAME = "";
        METHOD_NAME = "getAllFilterOptionsForUser";
        SOAP_ACTION = NAMESPACE + METHOD_NAME;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Add arguments
        request.addProperty("merchantId", 1);
        request.addProperty("userId", AppProperty.buyerUserID);
        request.addProperty("categoryId", catId);
        // Create Envelope
        int SOAP_VERSION = SoapEnvelope.VER11;
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SOAP_VERSION);
        soapEnvelope.setOutputSoapObject(request);

        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(
                ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/ProdSrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
            // Process the Response
            SoapObject result = (SoapObject) soapEnvelope.bodyIn;

            for (int i = 0; i < result.getPropertyCount(); i++) {
                Object obj = result.getProperty(i);
                if (obj instanceof SoapObject) {
                    SoapObject req = (SoapObject) obj;
                    for (int j = 0; j < req.getPropertyCount(); j++) {
                        PropertyInfo pi = new PropertyInfo();
                        req.getPropertyInfo(j, pi);
                        // Turns ksoap2's "anyType{}" placeholder into an empty string so the blank
                        // checks below drop it.
                        if (pi.getValue().toString().contains("anyType")) {
                            pi.setValue("");
                        }
                        // Each case handles one field name. Names not listed here are ignored.
                        switch (pi.getName()) {
                            case "brand":
                                String brand = pi.getValue().toString().trim();
                                if (brand != null && !brand.isEmpty())
                                    AppProperty.filter_brands.add(brand);
                                break;
                            case "style":
                                if (pi.getValue().toString() != null && !pi.getValue().toString().trim().isEmpty())
                                    AppProperty.filter_styles.add(pi.getValue().toString().trim());
                                break;
                            case "color":
                                String color = pi.getValue().toString().trim();
                                if (color != null && !color.isEmpty())
                                    AppProperty.filter_colors.add(color);
                                break;
                            case "sizeUnitCombined":
                                // Besides blanks, a value that is only "|" is dropped from the
                                // sizes.
                                String sizeCombined = pi.getValue().toString().trim();
                                if (sizeCombined != null && !sizeCombined.isEmpty() && !sizeCombined.equalsIgnoreCase("|"))
                                    AppProperty.filter_sizes.add(pi.getValue().toString().trim());
                                break;
                            case "additionalData":
                                String additionalData = pi.getValue().toString().trim();
                                if (additionalData != null && !additionalData.isEmpty()) {
                                    try {
                                        // Expects a JSON array whose items are strings that each
                                        // hold a JSON object. Only the keys "Make" and "MRP", in
                                        // any case, are collected. A malformed array stops reading
                                        // that array only, and values already added are kept.
                                        JSONArray jobjectProduct = new JSONArray(additionalData);
                                        JSONObject object3;
                                        for (int z = 0; z < jobjectProduct.length(); z++) {
                                            String jsonObject = jobjectProduct.getString(z);
                                            object3 = new JSONObject(jsonObject);
                                            if(!object3.toString().trim().isEmpty())
                                            {
                                                for(int n=0;n<object3.names().length();n++)
                                                {
                                                    String key = object3.names().getString(n);
                                                    // Values are stored as text, so numbers in the JSON
                                                    // come through in their toString form.
                                                    final  String value = object3.get(object3.names().getString(n)).toString();
                                                    if (key.equalsIgnoreCase("Make")) {
                                                        AppProperty.filter_make.add(value);
                                                    }
                                                    if (key.equalsIgnoreCase("MRP")) {
                                                        AppProperty.filter_mrp.add(value);
                                                    }
                                                }
                                            }
                                        }

                                    } catch (JSONException je) {
                                        je.printStackTrace();
                                    }
                                }
                                break;
                            case "minPrice":
                                try {
                                    // Parses as double and truncates toward zero, so "199.99"
                                    // becomes 199. On a bad value the overall minimum keeps its
                                    // previous value, and only selected_minPrice is set to 0.
                                    AppProperty.allProductOverAllMinPrice = (int) Double.parseDouble(pi.getValue().toString());
                                } catch (Exception e) {
                                    AppProperty.selected_minPrice = 0;
                                    e.printStackTrace();
                                }
                                break;
                            case "maxPrice":
                                try {
                                    // Same truncation as minPrice. On a bad value the overall
                                    // maximum is unchanged, and selected_maxPrice is set to 99999.
                                    AppProperty.allProductOverAllMaxPrice = (int) Double.parseDouble(pi.getValue().toString());
                                } catch (Exception e) {
                                    AppProperty.selected_maxPrice = 99999;
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                }
            }
            //remove duplicates from the filter lists
            LinkedHashSet<String> setB = new LinkedHashSet<String>(AppProperty.filter_brands);
            LinkedHashSet<String> setC = new LinkedHashSet<String>(AppProperty.filter_colors);
            LinkedHashSet<String> setS = new LinkedHashSet<String>(AppProperty.filter_sizes);
            LinkedHashSet<String> setSt = new LinkedHashSet<String>(AppProperty.filter_styles);
            LinkedHashSet<String> setM = new LinkedHashSet<String>(AppProperty.filter_make);
            LinkedHashSet<String> setMRP = new LinkedHashSet<String>(AppProperty.filter_mrp);

            AppProperty.filter_brands.clear();
            AppProperty.filter_colors.clear();
            AppProperty.filter_sizes.clear();
            AppProperty.filter_styles.clear();
            AppProperty.filter_make.clear();
            AppProperty.filter_mrp.clear();


            AppProperty.filter_brands.addAll(setB);
            AppProperty.filter_colors.addAll(setC);
            AppProperty.filter_sizes.addAll(setS);
            AppProperty.filter_styles.addAll(setSt);
            AppProperty.filter_make.addAll(setM);
            AppProperty.filter_mrp.addAll(setMRP);

            // Natural String order is case-sensitive and character by character. So "Red" sorts
            // before "blue", and MRP "1000" sorts before "250".
            Collections.sort(AppProperty.filter_brands);
            Collections.sort(AppProperty.filter_colors);
            Collections.sort(AppProperty.filter_sizes);
            Collections.sort(AppProperty.filter_styles);
            Collections.sort(AppProperty.filter_make);
            Collections.sort(AppProperty.filter_mrp);
            // 99999 matches the starting value used for the selected minimum. If the overall
            // minimum still holds it, it is shown as 0.
            if (AppProperty.allProductOverAllMinPrice == 99999) {
                AppProperty.allProductOverAllMinPrice = 0;
            }
        } catch (IOException ex) {
            // Reached only when the network call fails. An exception after the call skips the
            // de-duplication and sorting above, leaving the lists as filled.
            AppProperty.socketException = true;
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
