package com.pellaro.digitalcatalogue;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.pellaro.dclist.ProductEnquiry;
import com.pellaro.dclist.Promo;
import com.milalor.util.MultipartUtility;
import com.milalor.util.Util;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServices {
    private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

    public String rescheduleQuote(long deliveryTime) {
        AppProperty.socketException = false;
        String response = null;
        String methodName = "updateQuotationDeliveryTime";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("merchantId", 1);
        request.addProperty("userId", AppProperty.buyerUserID);
        request.addProperty("quoteId", AppProperty.selQuoteId);
        request.addProperty("deliveryTime", deliveryTime);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.setOutputSoapObject(request);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
            SoapObject result = (SoapObject) soapEnvelope.bodyIn;
            response = result.getPropertyAsString("return");
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public int createNewEnquiryRequest(ProductEnquiry productEnquiry) {
        String methodName = "addNewEnquiry";
        AppProperty.socketException = false;
        SoapObject request = null;
        request = new SoapObject(NAMESPACE, methodName);
        SoapObject soapObjectInputItemMaster = new SoapObject(null, "enquiry");
        soapObjectInputItemMaster.addProperty("productName", productEnquiry.getProductName());
        soapObjectInputItemMaster.addProperty("productDescription", productEnquiry.getProductDescription());
        soapObjectInputItemMaster.addProperty("imageUrl", productEnquiry.getImageUrl());
        soapObjectInputItemMaster.addProperty("requiredTime", productEnquiry.getRequiredTime());
        soapObjectInputItemMaster.addProperty("availabilityTime", productEnquiry.getAvailabilityTime());
        soapObjectInputItemMaster.addProperty("requiredTimeInLong", productEnquiry.getRequiredTimeInLong());
        soapObjectInputItemMaster.addProperty("availabilityTimeInLong", productEnquiry.getAvailabilityTimeInLong());
        soapObjectInputItemMaster.addProperty("remarks", productEnquiry.getRemarks());
        soapObjectInputItemMaster.addProperty("customerName", productEnquiry.getCustomerName());
        soapObjectInputItemMaster.addProperty("contactNo", productEnquiry.getContactNo());
        soapObjectInputItemMaster.addProperty("address", productEnquiry.getAddress());
        soapObjectInputItemMaster.addProperty("status", productEnquiry.getStatus());
        soapObjectInputItemMaster.addProperty("customerAge", productEnquiry.getCustomerAge());
        soapObjectInputItemMaster.addProperty("userId", productEnquiry.getUserId());
        soapObjectInputItemMaster.addProperty("merchantId", productEnquiry.getMerchantId());
        soapObjectInputItemMaster.addProperty("companyName", productEnquiry.getCompanyName());
        soapObjectInputItemMaster.addProperty("deliveryType", productEnquiry.getDeliveryType());

        soapObjectInputItemMaster.addProperty("emailId", productEnquiry.getEmailId());
        soapObjectInputItemMaster.addProperty("enquiryFormType", productEnquiry.getEnquiryFormType());

        request.addSoapObject(soapObjectInputItemMaster);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.setOutputSoapObject(request);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/EnquirySrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
            SoapObject result = (SoapObject) soapEnvelope.bodyIn;
            return Integer.parseInt(result.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTaskIconAndColor(Context context) {
        try {
            if (AppProperty.SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(ClientConfig.brandName,
                        BitmapFactory.decodeResource(UILApplication.getAppContext().getResources(), R.drawable.c_navaboutus)
                        , ContextCompat.getColor(context, R.color.app_theme));
                ((Activity) context).setTaskDescription(td);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String uploadFile(File file, String merchantId) {
        String charset = "UTF-8";
        String response = "Error";
        String requestURL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UploadData";

        HashMap headerSetting = new HashMap();
        headerSetting.put("UserAgent2", "PellaRo");
        headerSetting.put("subFolder", merchantId);
        try {
            MultipartUtility multipart = new MultipartUtility(requestURL, charset, headerSetting);
            multipart.addFilePart("file", file);
            List<String> res = multipart.finish();
            for (String s : res) {
                response = s;
            }
        } catch (IOException ex) {
            response = "Error";
            ex.printStackTrace();
        }
        return response;
    }

    public ArrayList<HeaderProperty> addAuthenticationHeader() {
        ArrayList<HeaderProperty> headerProperty = new ArrayList<HeaderProperty>();
        headerProperty.add(new HeaderProperty("username", AppProperty.buyerLoginID));
        headerProperty.add(new HeaderProperty("password", AppProperty.buyerpassword));
        return headerProperty;
    }

    public String applyPromo(String promoCode,String totAmt,Promo promo) {
        String resultInString = "0";
        AppProperty.socketException = false;
        String methodName = "applyPromo";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        SoapObject soapObjectInputItemMaster = new SoapObject(null, "arg0");
        soapObjectInputItemMaster.addProperty("categoryIds", AppProperty.promoCategory.toString().substring(1, AppProperty.promoCategory.toString().length() - 1));
        soapObjectInputItemMaster.addProperty("merchantId", 1);
        soapObjectInputItemMaster.addProperty("productIds", AppProperty.promoProducts.toString().substring(1, AppProperty.promoProducts.toString().length() - 1));
        soapObjectInputItemMaster.addProperty("pdids", AppProperty.promoProductInfoId.toString().substring(1, AppProperty.promoProductInfoId.toString().length() - 1));
        soapObjectInputItemMaster.addProperty("qtys", AppProperty.promoProductInfoQty.toString().substring(1, AppProperty.promoProductInfoQty.toString().length() - 1));
        soapObjectInputItemMaster.addProperty("promoCode", promoCode);
        soapObjectInputItemMaster.addProperty("userId",  AppProperty.buyerUserID);
        request.addSoapObject(soapObjectInputItemMaster);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.setOutputSoapObject(request);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PromoSrvcs?wsdl", 180000);
        try {
            if(AppProperty.loginStatus.equals("offline") && Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.is_pos))){
                openDB();
                resultInString = calculatePromoDiscountOffline(totAmt,promo);
            }else {
                androidHTTPTransport.debug = true;
                androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
                SoapObject result = (SoapObject) soapEnvelope.bodyIn;
                if (result != null) {
                    for (int i = 0; i < result.getPropertyCount(); i++) {
                        Object obj = result.getProperty(i);
                        if (obj instanceof SoapObject) {
                            SoapObject request1 = (SoapObject) obj;
                            for (int j = 0; j < request1.getPropertyCount(); j++) {
                                PropertyInfo pi = new PropertyInfo();
                                request1.getPropertyInfo(j, pi);
                                if (pi.name.equals("categoryIds")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoCategory.add("");
                                    } else {
                                        AppProperty.promoCategory.add(pi.getValue().toString());
                                    }
                                }
                                if (pi.name.equals("productIds")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoProducts.add("");
                                    } else {
                                        AppProperty.promoProducts.add(pi.getValue().toString());
                                    }
                                }
                                if (pi.name.equals("discount")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoDiscount = "0";
                                        resultInString = AppProperty.promoDiscount;
                                    } else {
                                        AppProperty.promoDiscount = pi.getValue().toString();
                                        resultInString = AppProperty.promoDiscount;
                                    }
                                }
                                if (pi.name.equals("message")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoMessage = "";
                                    } else {
                                        AppProperty.promoMessage = pi.getValue().toString();
                                    }
                                }
                                if (pi.name.equals("merchantId")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoMerchantID = "";
                                    } else {
                                        AppProperty.promoMerchantID = pi.getValue().toString();
                                    }
                                }
                                if (pi.name.equals("tax1Discount")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoTax1 = "0";
                                    } else {
                                        AppProperty.promoTax1 = pi.getValue().toString();
                                    }
                                }
                                if (pi.name.equals("tax2Discount")) {
                                    if (pi.getValue().toString().contains("anyType")) {
                                        AppProperty.promoTax2 = "0";
                                    } else {
                                        AppProperty.promoTax2 = pi.getValue().toString();
                                    }
                                }
                            }
                            if (!isOnline()) {
                            }
                            return resultInString;
                        }
                    }
                }
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultInString;
    }

    //in offline mode there will be no application of tax on promo.
    private String calculatePromoDiscountOffline(String tot_amt,Promo promo){
        double total_amount = Double.parseDouble(tot_amt);
        String discountAmt = "0";
        //deduct gst of 5% if this is selected yes for gst at time of order creation
        if(AppProperty.DEDUCT_GST_WHILE_CREATING_ORDER){
            double gst =(total_amount *5)/100;
            total_amount = total_amount - gst;
        }
        if(promo != null){
            String promoType = promo.getDiscountType();
            String promoDiscountValue = promo.getDiscountValue();
            if(!promoType.equalsIgnoreCase("Percentage")){
                discountAmt = Util.formater.format(Double.parseDouble(promoDiscountValue));
            }else{
                discountAmt = Util.formater.format(Double.parseDouble(promoDiscountValue)*total_amount/100);
            }
        }
        AppProperty.promoDiscount = discountAmt;
        return AppProperty.promoDiscount;
    }

    public boolean sendFeedback(String message) {
        AppProperty.socketException = false;
        String methodName = "sendFeedback";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        SoapObject soapObjectInputItemMaster = new SoapObject(null, "feedback");
        soapObjectInputItemMaster.addProperty("message", message);
        soapObjectInputItemMaster.addProperty("userId", AppProperty.buyerUserID);
        request.addSoapObject(soapObjectInputItemMaster);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.setOutputSoapObject(request);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/EnquirySrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.debug = true;
            androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
            SoapObject result = (SoapObject) soapEnvelope.bodyIn;
            return Boolean.parseBoolean(result.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public SparseArray<Customer> getUsersByParentId(int parentId) {
        AppProperty.socketException = false;
        SparseArray<Customer> map = null;
        String methodName = "getClientsForParent";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("parentId", parentId);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.setOutputSoapObject(request);
        final HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
        try {
            androidHTTPTransport.call(NAMESPACE + methodName, soapEnvelope, addAuthenticationHeader());
            SoapObject result = (SoapObject) soapEnvelope.bodyIn;
            map = new SparseArray<>();
            for (int i = 0; i < result.getPropertyCount(); i++) {
                Object obj = result.getProperty(i);
                Customer customer = new Customer();
                if (obj instanceof SoapObject) {
                    SoapObject prod = (SoapObject) obj;
                    for (int j = 0; j < prod.getPropertyCount(); j++) {
                        PropertyInfo pi = new PropertyInfo();
                        prod.getPropertyInfo(j, pi);
                        if (pi.getValue().toString().contains("anyType")) {
                            pi.setValue("");
                        }
                        switch (pi.getName()) {
                            case "displayName":
                                customer.setCustName(pi.getValue().toString());
                                break;
                            case "emailId":
                                customer.setCustEmail(pi.getValue().toString());
                                break;
                            case "loginId":
                                customer.setCustLoginID(pi.getValue().toString());
                                break;
                            case "userId":
                                customer.setCustUserId(pi.getValue().toString());
                                break;
                            case "city":
                                customer.setCustUserCity(pi.getValue().toString());
                                break;
                            case "state":
                                customer.setCustUserState(pi.getValue().toString());
                                break;
                            case "country":
                                customer.setCustUserCountry(pi.getValue().toString());
                                break;
                            case "selfRegistration":
                                customer.setCustSelfReg(pi.getValue().toString());
                                break;
                            case "userRole":
                                customer.setCustUserRole(pi.getValue().toString());
                                break;
                            case "priceVisibility":
                                customer.setCustUserPrice(pi.getValue().toString());
                                break;
                            case "userStatus":
                                customer.setCustUserStatus(pi.getValue().toString());
                                break;
                            case "landmark":
                                customer.setCustLandmark(pi.getValue().toString());
                                break;
                            case "lastLogin":
                                String val = pi.getValue().toString();
                                // strip the seconds part, if any
                                int lastColon = val.lastIndexOf(":");
                                customer.setCustLastLogin(lastColon >= 0 ? val.substring(0, lastColon) : val);
                                break;
                            case "address":
                                customer.setCustUserAddress(pi.getValue().toString());
                                break;
                            case "userCategory":
                                customer.setCustUserCategory(pi.getValue().toString());
                                break;
                            case "companyName":
                                customer.setCustCompanyName(pi.getValue().toString());
                                break;
                            case "contactNumber":
                                customer.setCustContact(pi.getValue().toString());
                                break;
                            case "sendEMail":
                                customer.setCustSendEmail(pi.getValue().toString());
                                break;
                            case "sendWhatsApp":
                                customer.setCustSendWhatsApp(pi.getValue().toString());
                                break;
                            case "panno":
                                customer.setCustPANNo(pi.getValue().toString());
                                break;
                            case "vattin":
                                customer.setCustVatTin(pi.getValue().toString());
                                break;
                            case "stockVisibility":
                                customer.setCustShowStock(pi.getValue().toString());
                                break;
                            case "screenShot":
                                customer.setCustScreenShot(pi.getValue().toString());
                                break;
                            case "quickPick":
                                customer.setCustQuickPick(pi.getValue().toString());
                                break;
                            case "priceType":
                                customer.setCustPriceType(pi.getValue().toString());
                                break;
                            case "offlineMode":
                                customer.setCustOfflineMode(pi.getValue().toString());
                                break;
                            case "levels":
                                customer.setCustLevels(pi.getValue().toString());
                                break;
                            case "allowedDepartments":
                                customer.setCustAllowedDepts(pi.getValue().toString());
                                break;
                            case "selectedDepartments":
                                customer.setCustSelectedDepts(pi.getValue().toString());
                                break;
                            case "enquiryForm":
                                customer.setCustEnquiryForm(pi.getValue().toString());
                                break;
                            case "instaCart":
                                customer.setCustInstaCart(pi.getValue().toString());
                                break;
                            case "appointmentBooking":
                                customer.setCustAppointmentBooking(pi.getValue().toString());
                                break;
                            case "salesPersonId":
                                customer.setCustSalesPersonId(Integer.parseInt(pi.getValue().toString()));
                                break;
                            case "subUsers":
                                customer.setSubUsers(Integer.parseInt(pi.getValue().toString()));
                                break;
                            case "quoteCount":
                                customer.setQuoteCount(Integer.parseInt(pi.getValue().toString()));
                                break;
                            case "pendingOrdersCount":
                                customer.setPendingOrdersCount(Integer.parseInt(pi.getValue().toString()));
                                break;
                            case "landline":
                                customer.setLandLIne(pi.getValue().toString());
                                break;
                            case "preferredTransport":
                                customer.setPreferedTransport(pi.getValue().toString());
                                break;
                        }
                    }
                    map.put(Integer.parseInt(customer.getCustUserId()), customer);
                }
            }
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
