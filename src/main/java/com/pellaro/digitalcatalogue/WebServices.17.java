package com.pellaro.digitalcatalogue;

import android.util.SparseArray;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.dclist.QuoteRequest;
import com.milalor.util.DisplayDebugMessage;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client calls that delete or cancel a quotation for a user, and fetch the
 * user's quote requests and map their fields onto QuoteRequest objects.
 */
public class WebServices {

    /**
     * Each SOAP action is this namespace plus the method name, e.g. NAMESPACE +
     * "cancelQuotationForUser".
     */
    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

    /**
     * Deletes the selected quote. It reads buyerUserID and selQuoteId from AppProperty, so both
     * must be set before calling. Returns the server's "return" text, or "false" when the call
     * fails.
     */
    public String deleteOrder() {
        // Cleared first so a flag left by an earlier call is not read as this call's outcome.
        AppProperty.socketException = false;
        String result = "false";
        String METHOD_NAME = "deleteQuoteRequestForClient";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        SoapObject request = null;
        SoapSerializationEnvelope envelope = null;

        request = new SoapObject(NAMESPACE, METHOD_NAME);
        // merchantId is always sent as 1.
        request.addProperty("merchantId", Integer.valueOf(1));
        request.addProperty("userId", Integer.valueOf(AppProperty.buyerUserID));
        request.addProperty("quoteId", Integer.valueOf(AppProperty.selQuoteId));

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // The timeout is in milliseconds: 3 * 60000 = 180000, i.e. three minutes.
        HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs" + "?wsdl", 3 * 60000);
        try {
            // With debug on, the transport keeps the raw request and response dumps.
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(SOAP_ACTION, envelope, addAuthenticationHeader());
            // If the server answers with a fault, bodyIn is not a SoapObject and the cast throws.
            // The generic catch then leaves result at "false" and socketException at false, so
            // callers can tell a server-side failure from a network one.
            SoapObject soapResult = (SoapObject) envelope.bodyIn;
            result = soapResult.getProperty("return").toString();
        } catch (IOException e) {
            // Only I/O failures set the flag. Any other exception still returns "false" with the
            // flag cleared.
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancels the selected quote, with the same inputs, flag handling and "false" fallback as
     * deleteOrder.
     */
    public String cancelOrder() {
        AppProperty.socketException = false;
        String result = "false";
        String METHOD_NAME = "cancelQuotationForUser";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        SoapObject request = null;
        SoapSerializationEnvelope envelope = null;

        request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("merchantId", Integer.valueOf(1));
        request.addProperty("userId", Integer.valueOf(AppProperty.buyerUserID));
        request.addProperty("quoteId", Integer.valueOf(AppProperty.selQuoteId));

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs" + "?wsdl", 3 * 60000);
        try {
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(SOAP_ACTION, envelope, addAuthenticationHeader());
            SoapObject soapResult = (SoapObject) envelope.bodyIn;
            result = soapResult.getProperty("return").toString();
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the user's quote requests with the given status for merchant 1 and maps each one
     * onto a QuoteRequest. Returns null on early failure, or the requests parsed so far on a later
     * one.
     */
    public ArrayList<QuoteRequest> getQuoteRequests(String status, int userID) {
        AppProperty.socketException = false;
        // Stays null if the call fails before the list is created. Callers must handle null as
        // well as an empty list.
        ArrayList<QuoteRequest> result = null;
        String METHOD_NAME = "getQuotationRequestsForUser";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        SoapObject request = null;
        SoapSerializationEnvelope envelope = null;

        request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("merchantId", Integer.valueOf(1));
        // Unlike delete and cancel, the user comes from the argument, not from
        // AppProperty.buyerUserID.
        request.addProperty("userId", Integer.valueOf(userID));
        request.addProperty("status", status);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs" + "?wsdl", 3 * 60000);
        try {
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(SOAP_ACTION, envelope, addAuthenticationHeader());
            SoapObject soapResult = (SoapObject) envelope.bodyIn;
            SoapObject soapQuoteDetails = null;
            ArrayList<QuoteRequest> quoteRequestList = new ArrayList<QuoteRequest>();
            // requests parsed before an error are still returned
            result = quoteRequestList;

            for (int i = 0; i < soapResult.getPropertyCount(); i++) {
                Object objGetProdList = soapResult.getProperty(i);
                // Only complex children are quote requests. Primitive properties of the response
                // body are skipped.
                if (objGetProdList instanceof SoapObject) {
                    soapQuoteDetails = (SoapObject) objGetProdList;
                    QuoteRequest quoteRequest = new QuoteRequest();
                    ArrayList<QuoteDetails> quoteDetailsList = new ArrayList<QuoteDetails>();
                    SparseArray<ArrayList<QuoteDetails>> sparseArray = new SparseArray<ArrayList<QuoteDetails>>();

                    for (int j = 0; j < soapQuoteDetails.getPropertyCount(); j++) {
                        PropertyInfo quorInfo = new PropertyInfo();
                        soapQuoteDetails.getPropertyInfo(j, quorInfo);
                        // Property names not listed fall through to default and are ignored.
                        switch (quorInfo.name) {
                            case "clientGCMKey":
                                quoteRequest.setClientGCMKey(quorInfo.getValue().toString());
                                break;
                            case "quoteId":
                                // A non-numeric value, including an empty element, throws
                                // NumberFormatException. The outer catch then ends parsing: the
                                // current request is dropped, later ones are never read, and the
                                // list built so far is returned. The same holds for every
                                // parseInt, parseDouble and parseLong below.
                                quoteRequest.setQuoteId(Integer.parseInt(quorInfo.getValue().toString()));
                                break;
                            case "poNumber":
                                quoteRequest.setPoNumber(Integer.parseInt(quorInfo.getValue().toString()));
                                break;
                            case "orderNo":
                                // Unlike most other text fields, an empty order number leaves
                                // orderNo unset rather than writing a default.
                                if (quorInfo.getValue().toString() != null && !quorInfo.getValue().toString().contains
                                        ("anyType"))
                                    quoteRequest.setOrderNo(quorInfo.getValue().toString());
                                break;
                            case "registeredClientId":
                                quoteRequest.setRegisteredClientId(Integer.parseInt(quorInfo.getValue().toString()));
                                break;
                            case "requestDate":
                                quoteRequest.setRequestDate(quorInfo.getValue().toString());
                                break;
                            case "requestorCity":
                                // ksoap2 renders an empty or nil element as text starting with
                                // "anyType". Such text is replaced by a default ("" for text, "0"
                                // for amounts) instead of being stored as the field value.
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setRequestorCity(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setRequestorCity("");
                                break;
                            case "landmark":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setRequestorLandmark(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setRequestorLandmark("");
                                break;
                            case "requestorEmail":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setRequestorEmail(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setRequestorEmail("");
                                break;
                            case "netTotal":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setNetTotal(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setNetTotal("0");
                                break;
                            case "requestorName":
                                quoteRequest.setRequestorName(quorInfo.getValue().toString());
                                break;
                            case "requestorCompany":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setRequestorCompanyName(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setRequestorCompanyName("");
                                break;
                            case "additionalCharges":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setAdditionalCharges(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setAdditionalCharges("0");
                                break;
                            case "deliveryCharges":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setDeliveryCharges(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setDeliveryCharges("0");
                                break;
                            case "requestorPhone":
                                quoteRequest.setRequestorPhone(quorInfo.getValue().toString());
                                break;
                            case "requestorTIN":
                                // The requestorTIN value is stored through setRequestorPAN.
                                quoteRequest.setRequestorPAN(quorInfo.getValue().toString());
                                break;
                            case "requestorVAT":
                                quoteRequest.setRequestorVAT(quorInfo.getValue().toString());
                                break;
                            case "requestorCST":
                                quoteRequest.setRequestorCST(quorInfo.getValue().toString());
                                break;
                            case "requestorRemarks":
                                quoteRequest.setRequestorComment(quorInfo.getValue().toString());
                                break;
                            case "requestorAddress":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setRequestorAddress(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setRequestorAddress("");
                                break;
                            case "priceType":
                                quoteRequest.setPriceType(Integer.parseInt(quorInfo.getValue().toString()));
                                break;
                            case "promoDiscount":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setPromoDiscount(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setPromoDiscount("0");
                                break;
                            case "promoCode":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setPromo(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setPromo("0");
                                break;
                            case "transactionId":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setTransactionId(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setTransactionId("");
                                break;
                            case "orderType":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setDeliveryType(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setDeliveryType("");
                                break;
                            case "quoteUID":
                                // A blank or whitespace-only UID also leaves quoteUID unset.
                                if (!quorInfo.getValue().toString().contains("anyType") && !quorInfo.getValue().toString()
                                        .trim().isEmpty())
                                    quoteRequest.setQuoteUID(quorInfo.getValue().toString());
                                break;
                            case "paymentType":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setPaymentType(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setPaymentType("");
                                break;
                            case "paymentMode":
                                if (!quorInfo.getValue().toString().contains("anyType"))
                                    quoteRequest.setPaymentMode(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setPaymentMode("");
                                break;
                            case "status":
                                quoteRequest.setStatus(quorInfo.getValue().toString());
                                break;
                            case "totalAmt1":
                                quoteRequest.setTotalAmt1(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalAmt2":
                                quoteRequest.setTotalAmt2(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalAmt3":
                                quoteRequest.setTotalAmt3(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalAmt4":
                                quoteRequest.setTotalAmt4(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalAmt5":
                                quoteRequest.setTotalAmt5(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalAmt6":
                                quoteRequest.setTotalAmt6(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalAmt7":
                                quoteRequest.setTotalAmt7(Double.parseDouble(quorInfo.getValue().toString()));
                                break;
                            case "totalQty":
                                quoteRequest.setTotalQty(Integer.parseInt(quorInfo.getValue().toString()));
                                break;
                            case "preferredDeliveryTime":
                                quoteRequest.setPreferredDeliveryTime(Long.parseLong(quorInfo.getValue().toString()));
                                break;
                            case "pointsUsed":
                                // Empty or nil points, and an empty string, fall back to "0".
                                if (!quorInfo.getValue().toString().contains("anyType") && !quorInfo.getValue().toString()
                                        .isEmpty())
                                    quoteRequest.setPointsUsed(quorInfo.getValue().toString());
                                else
                                    quoteRequest.setPointsUsed("0");
                                break;
                            case "pointsData":
                                if (!quorInfo.getValue().toString().contains("anyType") && !quorInfo.getValue().toString()
                                        .isEmpty()) {
                                    quoteRequest.setPointsData(quorInfo.getValue().toString());
                                } else {
                                    quoteRequest.setPointsData("");
                                }
                                break;
                            case "totalProductGST":
                                if (!quorInfo.getValue().toString().contains("anyType") && !quorInfo.getValue().toString()
                                        .isEmpty()) {
                                    quoteRequest.setTotalProductGST(quorInfo.getValue().toString());
                                } else {
                                    quoteRequest.setTotalProductGST("0");
                                }
                                break;
                            // For example "freight=12.5;packing=3" sets freight to 12.5 and
                            // packing to 3.0. A pair is used only when it splits into exactly two
                            // parts, so a value that itself contains "=" is skipped, and so is a
                            // pair whose key or value contains "anyType".
                            case "gstInvoiceData": // semicolon-separated key=value pairs
                                if (quorInfo.getValue().toString() != null && !quorInfo.getValue().toString().equalsIgnoreCase("anyType{}")) {
                                    try {
                                        String[] gstdata = quorInfo.getValue().toString().split(";");
                                        for (String data : gstdata) {
                                            String[] expdata = data.split("=");
                                            if (expdata.length == 2 && !expdata[0].toString().contains("anyType") && !expdata[1].toString().trim().contains("anyType")) {
                                                switch (expdata[0].toString().trim()) {
                                                    case "freight":
                                                        quoteRequest.setFreight(Double.parseDouble(expdata[1].toString().trim()));
                                                        break;
                                                    case "insurance":
                                                        quoteRequest.setInsurance(Double.parseDouble(expdata[1].toString().trim()));
                                                        break;
                                                    case "packing":
                                                        quoteRequest.setPacking(Double.parseDouble(expdata[1].toString().trim()));
                                                        break;
                                                    case "freightgst":
                                                        if (expdata[1].toString() != null && !expdata[1].toString().contains("anyType") && !expdata[1].toString().trim().isEmpty()) {
                                                            quoteRequest.setFreightgst(expdata[1].toString().trim());
                                                        } else {
                                                            quoteRequest.setFreightgst("");
                                                        }
                                                        break;
                                                    case "insurancegst":
                                                        if (expdata[1].toString().trim() != null && !expdata[1].toString().trim().contains("anyType") && !expdata[1].toString().trim().isEmpty()) {
                                                            quoteRequest.setInsurancegst(expdata[1].toString().trim());
                                                        } else {
                                                            quoteRequest.setInsurancegst("");
                                                        }
                                                        break;
                                                    // packinggst and dispatchThrough are stored with
                                                    // their surrounding whitespace, while freightgst and
                                                    // insurancegst are trimmed.
                                                    case "packinggst":
                                                        if (expdata[1].toString() != null && !expdata[1].toString().contains("anyType") && !expdata[1].toString().isEmpty()) {
                                                            quoteRequest.setPackinggst(expdata[1].toString());
                                                        } else {
                                                            quoteRequest.setPackinggst("");
                                                        }
                                                        break;
                                                    case "dispatchThrough":
                                                        if (expdata[1].toString() != null && !expdata[1].toString().trim().contains("anyType") && !expdata[1].toString().trim().isEmpty()) {
                                                            quoteRequest.setDispatchThrough(expdata[1].toString());
                                                        } else {
                                                            quoteRequest.setDispatchThrough("");
                                                        }
                                                        break;
                                                    // The buyer* keys write the same fields as the
                                                    // top-level requestorCity, landmark, requestorEmail,
                                                    // requestorName, requestorCompany, requestorPhone
                                                    // and requestorAddress properties. Whichever of the
                                                    // two appears later in the response wins.
                                                    case "buyerCity":
                                                        if (!expdata[1].toString().contains("anyType"))
                                                            quoteRequest.setRequestorCity(expdata[1].toString());
                                                        else
                                                            quoteRequest.setRequestorCity("");
                                                        break;
                                                    case "buyerLandmark":
                                                        if (!expdata[1].toString().contains("anyType"))
                                                            quoteRequest.setRequestorLandmark(expdata[1].toString());
                                                        else
                                                            quoteRequest.setRequestorLandmark("");
                                                        break;
                                                    case "buyerEmail":
                                                        if (!expdata[1].toString().contains("anyType"))
                                                            quoteRequest.setRequestorEmail(expdata[1].toString());
                                                        else
                                                            quoteRequest.setRequestorEmail("");
                                                        break;
                                                    case "buyerName":
                                                        quoteRequest.setRequestorName(expdata[1].toString());
                                                        break;
                                                    case "buyerCompany":
                                                        if (!expdata[1].toString().contains("anyType"))
                                                            quoteRequest.setRequestorCompanyName(expdata[1].toString());
                                                        else
                                                            quoteRequest.setRequestorCompanyName("");
                                                        break;
                                                    case "buyerContact":
                                                        quoteRequest.setRequestorPhone(expdata[1].toString());
                                                        break;
                                                    case "requestorCST":
                                                        quoteRequest.setRequestorCST(expdata[1].toString());
                                                        break;
                                                    case "buyerAddress":
                                                        if (!expdata[1].toString().contains("anyType"))
                                                            quoteRequest.setRequestorAddress(expdata[1].toString());
                                                        else
                                                            quoteRequest.setRequestorAddress("");
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A number that does not parse stops reading the remaining
                                        // pairs of this field only. Fields already set stay, and
                                        // the request is still kept.
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "gstInvoice":
                                // Text containing "anyType" in any form, or an empty value,
                                // becomes "", so gstInvoice is always set when this property is
                                // present.
                                if (quorInfo.getValue().toString() != null && !quorInfo.getValue().toString().contains("anyType{}")) {
                                    if (!quorInfo.getValue().toString().contains("anyType") && !quorInfo.getValue().toString().isEmpty()) {
                                        quoteRequest.setGstInvoice(quorInfo.getValue().toString());
                                    } else {
                                        quoteRequest.setGstInvoice("");
                                    }
                                } else {
                                    quoteRequest.setGstInvoice("");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Requests with status "Deleted" are never returned. "Re-Scheduled" is
                    // rewritten to "ReScheduled", so the list only carries the unhyphenated
                    // spelling.
                    if (!quoteRequest.getStatus().equalsIgnoreCase("Deleted")) {
                        if (quoteRequest.getStatus().equalsIgnoreCase("Re-Scheduled")) {
                            quoteRequest.setStatus("ReScheduled");
                        }
                        // The details list is still empty here. The SparseArray holds that same
                        // list instance under key 0, so a change made through either getter is
                        // seen through the other.
                        sparseArray.put(0, quoteDetailsList);
                        quoteRequest.setQuoteDetails(quoteDetailsList);
                        quoteRequest.setSparseQuoteDetails(sparseArray);
                        DisplayDebugMessage.show("Adding Order with Status as ::" + quoteRequest.getStatus());
                        quoteRequestList.add(quoteRequest);
                    }
                }
            }
        } catch (IOException e) {
            // The flag stays false for parse errors, so a partial list with the flag unset means
            // the response itself was malformed.
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
