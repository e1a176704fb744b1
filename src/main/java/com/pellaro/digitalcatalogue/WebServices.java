package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;
import com.milalor.util.GenerateUniqueCode;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.io.IOException;
import java.util.List;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;
import android.util.Xml;
import com.google.gson.Gson;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.OrderUpdateResponse;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.QuoteDetailsRequestRest;
import com.pellaro.dclist.QuoteRequestClientRest;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.HttpConnector;
import com.milalor.util.MarshalDouble;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlSerializer;
import com.google.gson.reflect.TypeToken;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import org.ksoap2.serialization.PropertyInfo;
import org.xmlpull.v1.XmlPullParser;
import com.google.gson.JsonSyntaxException;
import com.pellaro.dclist.AppConfig;
import com.pellaro.dclist.Category;
import com.pellaro.dclist.Department;
import org.json.JSONException;
import org.json.JSONObject;
import com.milalor.util.SortCategories;
import com.pellaro.dclist.Constants;
import java.io.InputStream;
import com.pellaro.dclist.Promo;
import com.pellaro.dclist.Customer;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.JsonObject;
import com.milalor.util.CommonUtils;
import com.milalor.util.MyToastMessage;
import com.pellaro.dclist.ProductData;
import com.pellaro.dclist.Attachment;
import com.pellaro.dclist.Product;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import java.util.Collections;
import java.util.Iterator;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.dclist.QuoteRequest;
import org.ksoap2.HeaderProperty;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import com.pellaro.dclist.ProductEnquiry;
import com.milalor.util.MultipartUtility;
import com.pellaro.dclist.DocumentDetails;
import java.util.LinkedHashSet;
import org.json.JSONArray;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.Blog;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import com.google.android.gms.maps.model.LatLng;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.Permission;
import com.pellaro.dclist.Template;

// SOAP calls that register a device key, send and resend verification codes,
// verify a user code, and start a quote request.
@SuppressWarnings({"rawtypes", "unused"})
public class WebServices {

	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";
	private static final String UTF8_Encoding = "UTF-8";
	private DatabaseHelper dbHelper;
	
	public boolean registerDeviceGCMId(String GCMKey, Context context) {
		int customerType = 1;
		SharedPreferences myPrefs = context.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
		myPrefs.getString("gcmkey", "");
		// Registration runs only when the login status is "online" (any case), isOnline() is true
		// and the key is non-empty. Otherwise it returns false without a network call. GCMKey must
		// not be null, since equals is called on it.
		if (AppProperty.loginStatus.equalsIgnoreCase("online") && isOnline() && !GCMKey.equals("")) {
			// The flag is cleared before every call so it reflects only this request.
			AppProperty.socketException = false;
			String operationName = "addNewGCMKey";
			// Create SOAP Object
			SoapObject request = new SoapObject(NAMESPACE, operationName);
			// A buyer id of zero or below is sent as 0.
			if (AppProperty.buyerUserID > 0) {
				request.addProperty("arg0", AppProperty.buyerUserID);
			} else {
				request.addProperty("arg0", 0);
			}
			request.addProperty("arg1", customerType);
			request.addProperty("arg2", GCMKey);
			request.addProperty("arg3", "client");

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			// The timeout is in milliseconds: 180000 ms is 3 minutes.
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GCMKeySrvcs?wsdl", 180000);
			try {
				androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,addAuthenticationHeader());
				SoapObject obj = (SoapObject) soapEnvelope.bodyIn;
				// parseBoolean gives true only for "true" in any case. Any other return text
				// counts as a refusal.
				Boolean res = Boolean.parseBoolean((obj.getProperty("return")).toString());
				if (res) {
					// The key is kept in AppProperty and preferences only after the server accepts
					// it, so a refused or failed call leaves the previously stored key in place.
					AppProperty.gcmkey = GCMKey;
					// store AppProperty.gcmkey to sharedPreferences
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("gcmkey", GCMKey);
					prefsEditor.apply();
				}
				return res;
			}catch(IOException e) {
				AppProperty.socketException = true;
				e.printStackTrace();
			} catch(XmlPullParserException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Builds the signup request from the CustomerDetails form fields. It returns the server's
	 * reply text, or null on any failure.
	 */
	public String createCustomerRequestSendCode() {
		String result = null;
		String operationName = "sendCode";
		AppProperty.socketException = false;
		// Create SOAP Object
		SoapObject request = new SoapObject(NAMESPACE, operationName);
		SoapObject customerDetails = new SoapObject(null, "arg0");
		customerDetails.addProperty("address",CustomerDetails.etAddress.getText().toString().trim());
		// An empty or "N/A" contact number falls back to the mobile field.
		if (!CustomerDetails.etContactNumber.getText().toString().trim().isEmpty() && !CustomerDetails.etContactNumber.getText().toString().trim().equalsIgnoreCase("N/A")) {
			customerDetails.addProperty("contactNumber",CustomerDetails.etContactNumber.getText().toString().trim());
		} else {
			customerDetails.addProperty("contactNumber",CustomerDetails.etmobile.getText().toString().trim());
		}
		
		customerDetails.addProperty("displayName",CustomerDetails.etname.getText().toString().trim());
		customerDetails.addProperty("emailId",CustomerDetails.etmailID.getText().toString().trim());
		customerDetails.addProperty("panno",CustomerDetails.etPAN.getText().toString().trim());
		customerDetails.addProperty("merchantTagging", 1);
		
		customerDetails.addProperty("password",CustomerDetails.etpassword.getText().toString().trim());
		customerDetails.addProperty("landmark", CustomerDetails.etlandmark.getText().toString().trim());
		customerDetails.addProperty("referralNumber", CustomerDetails.etmobileref.getText().toString().trim());
		customerDetails.addProperty("city", CustomerDetails.etcity.getText().toString().trim());
		customerDetails.addProperty("state", Util.capitalize(CustomerDetails.etState.getText().toString().trim()));
		customerDetails.addProperty("country", CustomerDetails.etCountry.getText().toString().trim());
		customerDetails.addProperty("companyName", CustomerDetails.etcmpname.getText().toString().trim());
		customerDetails.addProperty("GCMKey", AppProperty.gcmkey);
		// An empty or non-numeric Aadhaar entry is sent as 0.
		long aadharNo = 0;
		try {
			if (!CustomerDetails.etAadhar.getText().toString().trim().isEmpty()) {
				aadharNo =Long.parseLong(CustomerDetails.etAadhar.getText().toString().trim());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		customerDetails.addProperty("aadharCardNo", aadharNo);
		customerDetails.addProperty("GSTNo", CustomerDetails.etGst.getText().toString().trim());
		customerDetails.addProperty("imei", Long.valueOf(AppProperty.mUserImei));
		customerDetails.addProperty("verificationCode",CustomerDetails.etvcode.getText().toString().trim());
		
		
		customerDetails.addProperty("courierId", AppProperty.buyerCourierId);
		customerDetails.addProperty("landline", CustomerDetails.etLandline.getText().toString().trim());
		customerDetails.addProperty("preferredTransport", CustomerDetails.etPreferedTransport.getText().toString().trim());
		// An empty pincode is sent as 0. A non-numeric one fails the parse before addProperty, so
		// no pincode property is sent at all.
		int pinCode = 0;
		try {
			if (!CustomerDetails.etpincode.getText().toString().trim().isEmpty()) {
				pinCode = Integer.parseInt(CustomerDetails.etpincode.getText().toString().trim());
			}
			customerDetails.addProperty("pincode", pinCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If hash generation throws, the request goes out without a deviceHash property.
		try {
			String deviceHash = GenerateUniqueCode.generate();
			customerDetails.addProperty("deviceHash", deviceHash);
		}catch (Exception e) {
		}
		request.addSoapObject(customerDetails);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true; // this is how u can read the
			// request and response //
			androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,addAuthenticationHeader());
			SoapObject ob = (SoapObject) soapEnvelope.bodyIn;
			result = ob.getProperty("return").toString();
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Resends through the same "sendCode" operation, carrying only the login id as contactNumber,
	 * the password and the device hash. It returns null on failure.
	 */
	public String createCustomerRequestReSendCode(String loginId,String password) {
		String result = null;
		String operationName = "sendCode";
		AppProperty.socketException = false;
		// Create SOAP Object
		SoapObject request = new SoapObject(NAMESPACE, operationName);
		SoapObject customerDetails = new SoapObject(null, "arg0");

		customerDetails.addProperty("contactNumber",loginId);
		customerDetails.addProperty("password",password);
		try {
			String deviceHash = GenerateUniqueCode.generate();
			customerDetails.addProperty("deviceHash", deviceHash);
		}catch (Exception e) {
		}

		request.addSoapObject(customerDetails);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);

		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true; // this is how u can read the
			// request and response //
			androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,addAuthenticationHeader());
			SoapObject ob = (SoapObject) soapEnvelope.bodyIn;
			result = ob.getProperty("return").toString();
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Login id and password come from user preferences, with an empty string when absent. The same
	 * login id is sent as both contactNumber and loginId.
	 */
	public boolean verifyUserCode() {
		boolean res = false;
		String operationName = "validateUserCode";
		UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
		AppProperty.socketException = false;
		// Create SOAP Object
		SoapObject request = new SoapObject(NAMESPACE, operationName);
		SoapObject userCodeRequest = new SoapObject(null, "arg0");
		userCodeRequest.addProperty("contactNumber", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", "").trim());
		userCodeRequest.addProperty("loginId", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", "").trim());
		userCodeRequest.addProperty("merchantTagging", 1);
		userCodeRequest.addProperty("password", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "password", "").trim());
		userCodeRequest.addProperty("GCMKey", AppProperty.gcmkey);
		userCodeRequest.addProperty("verificationCode",CustomerDetails.etvcode.getText().toString().trim());
		userCodeRequest.addProperty("imei", Long.valueOf(AppProperty.mUserImei));
		try {
			String deviceHash = GenerateUniqueCode.generate();
			userCodeRequest.addProperty("deviceHash", deviceHash);
		}catch (Exception e) {
		}
		request.addSoapObject(userCodeRequest);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/UserSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true; // this is how u can read the
			// request and response //
			androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope, addAuthenticationHeader());
			SoapObject ob = (SoapObject) soapEnvelope.bodyIn;
			// Any return text containing "true" counts as verified. A missing property or a
			// network error leaves the result false.
			res=ob.getPropertyAsString("return").contains("true");
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * With multiple prices, the product shipping total from UserDetailsFragment is passed on.
	 * Otherwise the shipping charge is 0. The returned id is whatever createQuoteRequestMain
	 * returns.
	 */
	public int createQuoteRequest(List<ItemRow> inventoryItems) {
		int quoteRequestId = 0;
		SparseArray<OrderedCart> sellerCartList = new SparseArray<OrderedCart>();
		SparseArray<OrderedCart> itemIdCart = new SparseArray<OrderedCart>();
		if (AppProperty.hasMultiPrice) {
			quoteRequestId = createQuoteRequestMain(inventoryItems, null, UserDetailsFragment.prodTotalShippingCharges, 0);
		} else {
			quoteRequestId = createQuoteRequestMain(inventoryItems, null, 0, 0);
		}

		return quoteRequestId;
	}

	/**
	 * Builds the quote request from the cart and submits it either to the REST endpoint
	 * (existing table order) or the SOAP service, or stores it locally when offline.
	 * Returns the quote id, 1 when stored locally, or -1 on failure.
	 */
	private int createQuoteRequestMain(List<ItemRow> itemData,SparseArray<OrderedCart> orderedCart, double aDCharges, int aSellerId) {
		int currQ =-1;//otherwise zero would be default if query returns nothing.
		// Null itemData returns -1 without touching any shared state.
		if(null!=itemData) {
			// A null cart map falls back to the shared global cart.
			if(null==orderedCart) {
				orderedCart=AppProperty.orderedCart;
			}
			// Reset on every call so that socketException reflects only this submission.
			AppProperty.socketException=false;

			String webMethName = "createQuotationRequest";
			if(ClientConfig.createQuoteStockRequest){
				webMethName="createQuotationRequestForStock";
			}
			// This is checked after the stock flag, so when both flags are set the sample method
			// wins.
			if(ClientConfig.createQuoteSampleRequest) {
				webMethName = "createQuotationRequestForSample";
			}
			SoapObject request = new SoapObject(NAMESPACE, webMethName);
			SoapObject rootNode1 = new SoapObject(null, "quoteData");

			rootNode1.addProperty("clientGCMKey", AppProperty.gcmkey);
			rootNode1.addProperty("merchantId", 1);
			rootNode1.addProperty("requestorCompany", AppProperty.buyercompanyName);
			rootNode1.addProperty("requestorName", AppProperty.buyerName);
			rootNode1.addProperty("requestorEmail", AppProperty.buyeremail);
			rootNode1.addProperty("requestorPhone", AppProperty.buyerphone);
			rootNode1.addProperty("requestorCity", AppProperty.buyercity);
			rootNode1.addProperty("requestorState", AppProperty.buyerState);
			rootNode1.addProperty("requestorCountry", AppProperty.buyerCountry);
			rootNode1.addProperty("requestorLandmark", AppProperty.buyerLandmark);
			rootNode1.addProperty("requestorTIN", AppProperty.buyerpan);
			rootNode1.addProperty("requestorVAT", AppProperty.buyervat);
			rootNode1.addProperty("requestorCST", AppProperty.vatcstper);
			rootNode1.addProperty("requestorGSTNo", AppProperty.buyerGst);
			rootNode1.addProperty("requestorAddress", AppProperty.buyerAddress);
			rootNode1.addProperty("preferredTransport", AppProperty.buyerTransportType);

			QuoteRequestClientRest mQuoteRequestClientRest = new QuoteRequestClientRest();

			mQuoteRequestClientRest.setClientGCMKey(AppProperty.gcmkey);
			mQuoteRequestClientRest.setMerchantId(1);
			mQuoteRequestClientRest.setRequestorCompany(AppProperty.buyercompanyName);
			mQuoteRequestClientRest.setRequestorName(AppProperty.buyerName);
			mQuoteRequestClientRest.setRequestorEmail(AppProperty.buyeremail);
			mQuoteRequestClientRest.setRequestorPhone(AppProperty.buyerphone);
			mQuoteRequestClientRest.setRequestorCity(AppProperty.buyercity);
			mQuoteRequestClientRest.setRequestorState(AppProperty.buyerState);
			mQuoteRequestClientRest.setRequestorCountry(AppProperty.buyerCountry);
			mQuoteRequestClientRest.setRequestorLandmark(AppProperty.buyerLandmark);
			mQuoteRequestClientRest.setRequestorTIN(AppProperty.buyerpan);
			mQuoteRequestClientRest.setRequestorVAT(AppProperty.buyervat);
			mQuoteRequestClientRest.setRequestorCST(AppProperty.vatcstper);
			mQuoteRequestClientRest.setRequestorGSTNo(AppProperty.buyerGst);
			mQuoteRequestClientRest.setRequestorAddress(AppProperty.buyerAddress);
			mQuoteRequestClientRest.setPreferredTransport(AppProperty.buyerTransportType);

			if (ClientConfig.hasRestorent) {
				mQuoteRequestClientRest.setTableId(AppProperty.selectedTable);
			}
			if (ClientConfig.hasRestorent) {
				rootNode1.addProperty("tableId", Integer.valueOf(AppProperty.selectedTable));
			}

			String remarks = AppProperty.buyerComment;

			rootNode1.addProperty("requestorRemarks", remarks);
			rootNode1.addProperty("landmark", AppProperty.buyerLandmark);
			rootNode1.addProperty("paymentType", AppProperty.buyerPaymentType);
			rootNode1.addProperty("preferredDeliveryTime", AppProperty.buyerPreferredDeliveryTimeLong);
			rootNode1.addProperty("source", "Android");
			rootNode1.addProperty("additionalData", AppProperty.volumetricWeight);
			rootNode1.addProperty("redeemPoints", AppProperty.redeemPoints);
			rootNode1.addProperty("branchAddress", AppProperty.selectedStoreDetails);



			mQuoteRequestClientRest.setRequestorRemarks(remarks);
			mQuoteRequestClientRest.setRequestorRemarks(AppProperty.buyerComment);
			mQuoteRequestClientRest.setLandmark(AppProperty.buyerLandmark);
			mQuoteRequestClientRest.setPaymentType(AppProperty.buyerPaymentType);
			mQuoteRequestClientRest.setPreferredDeliveryTime(AppProperty.buyerPreferredDeliveryTimeLong);
			mQuoteRequestClientRest.setSource("Android");
			mQuoteRequestClientRest.setAdditionalData(AppProperty.volumetricWeight);
			mQuoteRequestClientRest.setRedeemPoints(AppProperty.redeemPoints);
			mQuoteRequestClientRest.setBranchAddress(AppProperty.selectedStoreDetails);



			// SOAP omits sellerId unless it is positive, while the REST object always gets the
			// value.
			if (aSellerId > 0) rootNode1.addProperty("sellerId", aSellerId);

			int storeId = 0;
			// A selected store id that is not numeric, including null, leaves storeId at 0.
			try {
				storeId = Integer.parseInt(AppProperty.selectedStoreId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			mQuoteRequestClientRest.setSellerId(aSellerId);
			mQuoteRequestClientRest.setStoreId(storeId);

			rootNode1.addProperty("storeId", storeId);

			//  For listing page preferred delivery time is  default "Please Select" which needs to be not displayed.
			if(AppProperty.buyerPreferredDeliveryTime.equals("Please Select"))
				AppProperty.buyerPreferredDeliveryTime = "";

			// For this application type the order carries the silver rate and is sent with status
			// "Delivered".
			if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
				rootNode1.addProperty("silverRate", Double.valueOf(AppProperty.silver_rate));
				rootNode1.addProperty("status", "Delivered");
			}else{
				// The chosen instant status is sent both as status and as voucherType.
				if (UILApplication.getAppFeatures().isShow_instant_order_status() && AppProperty.selected_order_status != null && !AppProperty.selected_order_status.isEmpty()) {
					rootNode1.addProperty("status", AppProperty.selected_order_status);
					rootNode1.addProperty("voucherType", AppProperty.selected_order_status);
				} 

				if (UILApplication.getAppFeatures().getShow_order_type()) {
					// For this merchant path, status is "Sales Order" and voucherType is "Order
					// Form". It becomes "Enquiry" when the "selected_enquiry" preference is
					// nonzero.
					if (ClientConfig.merchantPath.equalsIgnoreCase("OMMOULDING")) {
						String orderType = "Order Form";
						rootNode1.addProperty("status", "Sales Order");
						if (PreferenceManager.getIntPreference(UILApplication.getAppContext(),
								"selected_enquiry") != 0) {
							orderType = "Enquiry";
						}
						rootNode1.addProperty("voucherType", orderType);
					}
				}
			}

			rootNode1.addProperty("preferredDeliveryTimeToDisplay", AppProperty.buyerPreferredDeliveryTime);
			rootNode1.addProperty("orderType", AppProperty.buyerOrderType);
			rootNode1.addProperty("deliveryDate", 0);
			rootNode1.addProperty("modeOfTransport", "");
			rootNode1.addProperty("promo", UserDetailsFragment.promoCode);

			// Only offline orders carry the promo discount and a client-side request date.
			if (AppProperty.loginStatus.equalsIgnoreCase("Offline")) {
				rootNode1.addProperty("promoDiscount",AppProperty.promoDiscount);
				rootNode1.addProperty("requestDate", Util.getDateTime());
			}
			rootNode1.addProperty("additionalCharges",aDCharges);
			rootNode1.addProperty("courierId",Integer.valueOf(AppProperty.buyerCourierId));

			int pincode = 0;
			// A blank or "N/A" pincode is sent as 0; " 400001 " is trimmed and sent as 400001. If
			// parsing fails, the SOAP node gets no pincode at all, while REST still gets 0.
			try {
				if (!AppProperty.buyerpincode.trim().isEmpty()
						&& !AppProperty.buyerpincode.equalsIgnoreCase("N/A"))
					pincode = Integer.parseInt(AppProperty.buyerpincode.trim());
				
				rootNode1.addProperty("pincode", pincode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			rootNode1.addProperty("orderName", AppProperty.buyerOrderName);
			rootNode1.addProperty("orderNo", AppProperty.buyerVoucherNo);
			rootNode1.addProperty("referenceNo", AppProperty.orderReferenceNo);

			mQuoteRequestClientRest.setPreferredDeliveryTimeToDisplay(AppProperty.buyerPreferredDeliveryTime);
			mQuoteRequestClientRest.setOrderType(AppProperty.buyerOrderType);
			mQuoteRequestClientRest.setModeOfTransport("");
			mQuoteRequestClientRest.setPromo(UserDetailsFragment.promoCode);
			mQuoteRequestClientRest.setAdditionalCharges(aDCharges);
			mQuoteRequestClientRest.setCourierId(AppProperty.buyerCourierId);
			mQuoteRequestClientRest.setPincode(pincode);
			mQuoteRequestClientRest.setOrderName(AppProperty.buyerOrderName);
			mQuoteRequestClientRest.setOrderNo(AppProperty.buyerVoucherNo);
			mQuoteRequestClientRest.setReferenceNo(AppProperty.orderReferenceNo);

			// Coordinates are sent only when location is required and a fix exists. Any error
			// leaves both latitude and longitude unset.
			if (AppProperty.locationRequired) {
				try {
					if (UserDetailsFragment.mLocation != null) {
						rootNode1.addProperty("latitude", String.valueOf(UserDetailsFragment.mLocation.getLatitude()));
						rootNode1.addProperty("longitude", String.valueOf(UserDetailsFragment.mLocation.getLongitude()));
						mQuoteRequestClientRest.setLatitude(String.valueOf(UserDetailsFragment.mLocation.getLatitude()));
						mQuoteRequestClientRest.setLongitude(String.valueOf(UserDetailsFragment.mLocation.getLongitude()));
					}
				} catch (Exception e) {
				}
			}

			// && binds tighter than ||, so this reads (neither sales executive nor Agent) || buyer
			// is the seller. In that case the order is for the buyer's own account: salesPersonId
			// 0 and the buyer as registeredClientId.
			if (AppProperty.sellerId > 0) {
				if (!AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive)) &&
						!AppProperty.buyerRole.equalsIgnoreCase("Agent")
						|| AppProperty.buyerUserID == AppProperty.sellerId) {
					try {
						rootNode1.addProperty("salesPersonId", 0);
						rootNode1.addProperty("registeredClientId", AppProperty.buyerUserID);
						mQuoteRequestClientRest.setRegisteredClientId(AppProperty.buyerUserID);
						mQuoteRequestClientRest.setSalesPersonId(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					String userIdValue = "salesPersonId";
					if (AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive))) {
						mQuoteRequestClientRest.setSalesPersonId(AppProperty.buyerUserID);
					} else if (AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.agent))) {
						userIdValue = "agentId";
						mQuoteRequestClientRest.setAgentId(AppProperty.buyerUserID);
					}
					rootNode1.addProperty(userIdValue, AppProperty.buyerUserID);
					rootNode1.addProperty("registeredClientId", AppProperty.sellerId);
					mQuoteRequestClientRest.setRegisteredClientId(AppProperty.sellerId);
				}
			} else {
				// Without a selected seller, the buyer is always the registered client, and a
				// sales executive is also named as salesPersonId.
				if (AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive))) {
					rootNode1.addProperty("salesPersonId", AppProperty.buyerUserID);
					mQuoteRequestClientRest.setSalesPersonId(AppProperty.buyerUserID);
				}
				try {
					rootNode1.addProperty("registeredClientId", AppProperty.buyerUserID);
					mQuoteRequestClientRest.setRegisteredClientId(AppProperty.buyerUserID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			rootNode1.addProperty("shippingAddress",AppProperty.selectedshippingAddress);
			mQuoteRequestClientRest.setShippingAddress(AppProperty.selectedshippingAddress);

			ArrayList<QuoteDetailsRequestRest> mQuoteDetailsRequestRestsList = new ArrayList<QuoteDetailsRequestRest>();

			Cart cartDetails;			
			SoapObject rootNode2 ;
			File imageFile;
			for(int i=0;i<itemData.size();i++) {
				// Every item in itemData must have an entry in orderedCart under its item id;
				// SparseArray.get gives null for a missing key and this call would then fail.
				List<Cart> cartList = orderedCart.get(itemData.get(i).getItemId()).getCarts();
				for (Cart aCartList : cartList) {
					cartDetails = aCartList;
					// Null carts and null or empty quantities are skipped. A quantity that is not
					// an integer throws out of this method, because this loop is outside any try
					// block.
					if (cartDetails != null && cartDetails.getCartQty() != null && !cartDetails.getCartQty().equals("")) {
						int qty = Integer.valueOf(cartDetails.getCartQty());
						String imageList = "",imageListType = "",imageParams="";
						// Lines with zero or negative quantity are left out of both the SOAP and
						// the REST payload.
						if (qty > 0) {
							QuoteDetailsRequestRest mQuoteDetailsRequestRest = new QuoteDetailsRequestRest();

							rootNode2 = new SoapObject(null, "quoteDetails");

							rootNode2.addProperty("catId", Integer.valueOf(cartDetails.getCartCatId()));
							rootNode2.addProperty("pdId", Integer.valueOf(cartDetails.getCartDataId()));
							rootNode2.addProperty("productId", itemData.get(i).getItemId());
							rootNode2.addProperty("quantity", Integer.valueOf(cartDetails.getCartQty()));
							// The discount is always 1; the cart's discount is passed as text in
							// discountStr.
							rootNode2.addProperty("discount", 1);
							rootNode2.addProperty("discountStr", cartDetails.getDiscount());
							rootNode2.addProperty("price1", Double.valueOf(cartDetails.getCartPrice1()));
							rootNode2.addProperty("price2", Double.valueOf(cartDetails.getCartPrice2()));
							rootNode2.addProperty("price3", Double.valueOf(cartDetails.getCartPrice3()));
							rootNode2.addProperty("price4", Double.valueOf(cartDetails.getCartPrice4()));
							rootNode2.addProperty("price5", Double.valueOf(cartDetails.getCartPrice5()));
							rootNode2.addProperty("price6", Double.valueOf(cartDetails.getCartPrice6()));
							rootNode2.addProperty("price7", Double.valueOf(cartDetails.getCartPrice7()));
							rootNode2.addProperty("price", Double.parseDouble(cartDetails.getCartPrice1()));
							rootNode2.addProperty("sizeUnit", cartDetails.getCartSizeUnit());
							rootNode2.addProperty("sizeUnitValue", cartDetails.getCartSizeUnitValue());
							rootNode2.addProperty("color", cartDetails.getCartColor());
							rootNode2.addProperty("sellerId", Integer.valueOf(cartDetails.getSellerId()));
							rootNode2.addProperty("GST", itemData.get(i).getGST());
							rootNode2.addProperty("productOptions", itemData.get(i).getFoodType());

							mQuoteDetailsRequestRest.setProductOptions(itemData.get(i).getFoodType());
							mQuoteDetailsRequestRest.setCatId(cartDetails.getCartCatId());
							mQuoteDetailsRequestRest.setPdId(cartDetails.getCartDataId());
							mQuoteDetailsRequestRest.setProductId(itemData.get(i).getItemId());

							mQuoteDetailsRequestRest.setQuantity(Integer.valueOf(cartDetails.getCartQty()));
							mQuoteDetailsRequestRest.setDiscount(1.0);
							mQuoteDetailsRequestRest.setDiscountStr(cartDetails.getDiscount());
							mQuoteDetailsRequestRest.setPrice(Double.valueOf(cartDetails.getCartPrice1()));
							mQuoteDetailsRequestRest.setPrice1(Double.valueOf(cartDetails.getCartPrice1()));
							mQuoteDetailsRequestRest.setPrice2(Double.valueOf(cartDetails.getCartPrice2()));
							mQuoteDetailsRequestRest.setPrice3(Double.valueOf(cartDetails.getCartPrice3()));
							mQuoteDetailsRequestRest.setPrice4(Double.valueOf(cartDetails.getCartPrice4()));
							mQuoteDetailsRequestRest.setPrice5(Double.valueOf(cartDetails.getCartPrice5()));
							mQuoteDetailsRequestRest.setPrice6(Double.valueOf(cartDetails.getCartPrice6()));
							mQuoteDetailsRequestRest.setPrice7(Double.valueOf(cartDetails.getCartPrice7()));

							mQuoteDetailsRequestRest.setGST(itemData.get(i).getGST());
							mQuoteDetailsRequestRest.setSellerId(cartDetails.getSellerId());

							mQuoteDetailsRequestRest.setSizeUnit(cartDetails.getCartSizeUnit());
							mQuoteDetailsRequestRest.setSizeUnitValue(cartDetails.getCartSizeUnitValue());
							mQuoteDetailsRequestRest.setColor(cartDetails.getCartColor());

							// For this application type, quantity and grossQty come from pieces
							// when the stock type is pieces, otherwise from net weight. For
							// example, pieces "12" gives a quantity of 12.0.
							if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
								rootNode2.addProperty("price", Double.parseDouble(cartDetails.getCartPrice1()));
								rootNode2.addProperty("netWeight", Double.valueOf(cartDetails.getNetWeight()));
								rootNode2.addProperty("grossStock", Double.valueOf(cartDetails.getGrossWeight()));
								rootNode2.addProperty("pieces", Double.valueOf(cartDetails.getPieces()));
								if (cartDetails.getStockType().equalsIgnoreCase(UILApplication.getAppContext()
										.getString(R.string.pieces))) {
									rootNode2.addProperty("quantity", Double.valueOf(cartDetails.getPieces()));
									rootNode2.addProperty("grossQty", Double.valueOf(cartDetails.getPieces()));
								} else {
									rootNode2.addProperty("quantity", Double.valueOf(cartDetails.getNetWeight()));
									rootNode2.addProperty("grossQty", Double.valueOf(cartDetails.getNetWeight()));
								}
								rootNode2.addProperty("stockType", cartDetails.getStockType());
							} else {
								// For other application types, grossQty repeats the cart quantity
								// as a double.
								rootNode2.addProperty("grossQty", Double.parseDouble(cartDetails.getCartQty()));
							}

							// Each existing file adds one entry to three comma-separated lists
							// that must stay parallel: imageList, imageListType and imageParams.
							// Files that do not exist are skipped. Order is preview images, then
							// original images, then print images. dpi, height and width stay 0, so
							// two images give imageParams "0|0|0,0|0|0".
							if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))){
								int height = 0,width = 0,dpi = 0;
								if (cartDetails.getImageToShow() != null	&& cartDetails.getImageToShow().size()>0) {
									for (int j = 0; j < cartDetails.getImageToShow().size(); j++) {
										imageFile = new File(cartDetails.getImageToShow().get(j));
										if (imageFile.exists()) {
											if (imageList.equals("")) {
												imageList = uploadFile(imageFile,"CustomizedImages");
												imageListType = "previewImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											} else {
												imageList = imageList + "," + uploadFile(imageFile,"CustomizedImages");
												imageListType = imageListType + ",previewImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											}
										}
									}
								}

								if (cartDetails.getUserSelectedImage() != null
										&& cartDetails.getUserSelectedImage().size()>0) {
									for (int k = 0; k < cartDetails.getUserSelectedImage().size(); k++) {
										imageFile = new File(cartDetails
												.getUserSelectedImage().get(k));
										if (imageFile.exists()) {
											if (imageList.equals("")) {
												if(imageFile.exists()) {
												}
												imageList = uploadFile(imageFile,"CustomizedImages");
												imageListType = "originalImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											} else {
												imageList = imageList + "," + uploadFile(imageFile,"CustomizedImages");
												imageListType = imageListType + ",originalImage";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + height + "|" + width;
												else
													imageParams = imageParams + "," + dpi + "|" + height + "|" + width;
											}
										}
									}
								}
								// print images send width before height
								if (cartDetails.getImageToPrint() != null
										&& cartDetails.getImageToPrint().size()>0) {
									for (int l = 0; l < cartDetails.getImageToPrint().size(); l++) {
										imageFile = new File(cartDetails
												.getImageToPrint().get(l));
										if (imageFile.exists()) {
											if (imageList.equals("")) {
												imageList = uploadFile(imageFile,"CustomizedImages");
												imageListType = "imageToPrint";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + width + "|" + height;
												else
													imageParams = imageParams + "," + dpi + "|" + width + "|" + height;
											} else {
												imageList = imageList + "," + uploadFile(imageFile,"CustomizedImages");
												imageListType = imageListType + ",imageToPrint";
												if (imageParams.isEmpty())
													imageParams = imageParams + dpi + "|" + width + "|" + height;
												else
													imageParams = imageParams + "," + dpi + "|" + width + "|" + height;
											}
										}
									}
								}
								// Image data is sent only in the SOAP node; the REST detail
								// objects carry no image fields.
								rootNode2.addProperty("imageList", imageList);
								rootNode2.addProperty("imageListType", imageListType);
								rootNode2.addProperty("imageParams", imageParams);
							}
							// The REST list and the SOAP node get exactly one entry per accepted
							// line, so the two payloads describe the same lines.
							mQuoteDetailsRequestRestsList.add(mQuoteDetailsRequestRest);
							rootNode1.addSoapObject(rootNode2);
						}
					}
				}
			}
			request.addSoapObject(rootNode1);
			mQuoteRequestClientRest.setQuoteDetails(mQuoteDetailsRequestRestsList);

			String url = "";
			Map<String,Object> params = new HashMap<>();

			// The REST path is used only for restaurant clients whose selected table already has a
			// nonzero quote id, and it adds these lines to that existing quote. Any other case
			// goes through SOAP.
			if(ClientConfig.hasRestorent && AppProperty.mTableQuoteIds.get(AppProperty.selectedTable) != null  && AppProperty.mTableQuoteIds.get(AppProperty.selectedTable) != 0 ){
				url = ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/" + "AddProductsToExistingOrder";
				params.put("orderdata", new Gson().toJson(mQuoteRequestClientRest));
				params.put("quoteId", AppProperty.mTableQuoteIds.get(AppProperty.selectedTable));

				try {
					String res = new HttpConnector().sendPost(url, params);
					OrderUpdateResponse response = new Gson().fromJson(res,OrderUpdateResponse.class);
					currQ = Integer.parseInt(response.getQuoteId());
					// The table selection is cleared only after the existing order has been
					// updated.
					AppProperty.selectedTable = 0;
					return currQ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// Registering MarshalDouble lets the envelope serialize the double-valued
				// properties added above.
				MarshalDouble md = new MarshalDouble();
				md.register(envelope);
				HttpTransportSE androidHTTPTransport = new HttpTransportSE(
						ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs?wsdl", 180000);
				try {
					// Offline or "save online" stores the serialized envelope locally instead of
					// calling the service. The "ordernum" counter in preferences numbers the
					// stored orders, e.g. 4 becomes 5 and the row is keyed "5".
					if(AppProperty.loginStatus.equals("offline") || AppProperty.hasClickedSaveOnline){
						// store the serialized request locally for later sync
						XmlSerializer aSerializer = Xml.newSerializer();
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						try {
							aSerializer.setOutput(os, "UTF-8");
							envelope.write(aSerializer);
							aSerializer.flush();
						} catch (Exception e) {
							e.printStackTrace();
						}
						openDB();
						SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
						int orderNum = myPrefs.getInt("ordernum", 0);
						orderNum=orderNum+1;
						dbHelper.InsertOrderData(os.toString(),String.valueOf(orderNum));
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.putInt("ordernum", orderNum);
						prefsEditor.apply();
						AppProperty.hasClickedSaveOnline=false;
						// 1 here means "stored locally", not a server quote id.
						currQ=1;
					}else {
						XmlSerializer aSerializer = Xml.newSerializer();
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						try {
							aSerializer.setOutput(os, "UTF-8");
							envelope.write(aSerializer);
							aSerializer.flush();
							// The serialized XML is kept before the call, so it is available even
							// if the call below fails.
							AppProperty.dbXMLStringforOrder = os.toString();
						} catch (Exception e) {
							e.printStackTrace();
						}

						androidHTTPTransport.debug = true;
						androidHTTPTransport.call(NAMESPACE + webMethName, envelope, addAuthenticationHeader());
						// A SOAP fault returns -1 at once and skips both the resets after a
						// success and the cleanup at the end of this method.
						if(envelope.bodyIn instanceof SoapFault){
							String str=((SoapFault)envelope.bodyIn).faultstring;
							return -1;
						}
						SoapObject res = (SoapObject)envelope.bodyIn;
						DisplayDebugMessage.show("res is::"+res);
						// The "return" property of the response holds the new quote id as an
						// integer.
						currQ= Integer.parseInt(res.getProperty("return").toString());
						// The table's order stays open: products placed for it later are added to it.
						if (ClientConfig.hasRestorent && AppProperty.selectedTable != 0 && currQ > 0)
							AppProperty.mTableQuoteIds.put(AppProperty.selectedTable, currQ);
						AppProperty.hasClickedSaveOnline=false;
					}
					// Per-order selections are cleared only after a successful or stored
					// submission.
					AppProperty.selected_order_status	= "";
					AppProperty.selectedTable = 0;
					return currQ;
				} catch(IOException e){
					AppProperty.socketException = true;
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This is reached only on failure. The save flag and the chosen shipping address are
			// cleared, and -1 is returned.
			AppProperty.hasClickedSaveOnline=false;
			AppProperty.selectedshippingAddress = "";
			currQ = -1;
		}
		return currQ;
	}
	
	/**
	 * Builds a createQuotationRequest for the cart, sending mainQuoteId as oldQuoteId. Offline,
	 * the serialized envelope is queued in the local database instead of sent. Returns -1 on
	 * failure.
	 */
	public int createQuoteRequestAfterStockReply(int mainQuoteId, ArrayList<Cart> cart){
		int quoteId=-1;
		// This flag is reset on every call, so a true value always refers to this request.
		AppProperty.socketException=false;
		String methodName = "createQuotationRequest";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		SoapObject container = new SoapObject(null, "quoteData");
		container.addProperty("clientGCMKey", AppProperty.gcmkey);
		container.addProperty("merchantId", Integer.valueOf(1));
		container.addProperty("requestorCompany", AppProperty.buyercompanyName);
		container.addProperty("requestorName", AppProperty.buyerName);
		container.addProperty("requestorEmail", AppProperty.buyeremail);
		container.addProperty("requestorPhone", AppProperty.buyerphone);
		container.addProperty("requestorCity", AppProperty.buyercity);
		container.addProperty("requestorTIN", AppProperty.buyerpan);
		container.addProperty("requestorVAT", AppProperty.buyervat);
		container.addProperty("requestorGSTNo", AppProperty.buyerGst);
		container.addProperty("requestorCST", AppProperty.vatcstper);
		container.addProperty("requestorAddress", AppProperty.buyerAddress);
		container.addProperty("requestorRemarks", AppProperty.buyerComment);
		container.addProperty("landmark", AppProperty.buyerLandmark);
		container.addProperty("paymentType", AppProperty.buyerPaymentType);
		container.addProperty("preferredDeliveryTime",
				Long.valueOf(AppProperty.buyerPreferredDeliveryTimeLong));
		container.addProperty("source", "Android");
		container.addProperty("additionalData",
				AppProperty.volumetricWeight);
		container.addProperty("redeemPoints", Boolean.valueOf(AppProperty.redeemPoints));

			// The "Please Select" placeholder is cleared so it is never sent as
			// preferredDeliveryTimeToDisplay.
			if (AppProperty.buyerPreferredDeliveryTime.equals("Please Select")) {
				AppProperty.buyerPreferredDeliveryTime = "";
			}

			container.addProperty("branchAddress", AppProperty.selectedStoreDetails);
			int storeId = 0;
			try {
				// A store id that is not numeric falls back to 0.
				storeId = Integer.parseInt(AppProperty.selectedStoreId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			container.addProperty("storeId", Integer.valueOf(storeId));
			container.addProperty("courierId",
					Integer.valueOf(AppProperty.buyerCourierId));
			container.addProperty("preferredDeliveryTimeToDisplay",
					AppProperty.buyerPreferredDeliveryTime);
			container.addProperty("orderType",
					AppProperty.buyerOrderType);
			container.addProperty("deliveryDate", Integer.valueOf(0));
			container.addProperty("modeOfTransport", "");
			container.addProperty("promo", "");
			container.addProperty("oldQuoteId", Integer.valueOf(mainQuoteId));
			// registeredClientId is sent only for a buyer id above zero.
			if (AppProperty.buyerUserID > 0) {
				container.addProperty("registeredClientId",
						Integer.valueOf(AppProperty.buyerUserID));
			}
			
			try {
			int pincode=0;
			// A blank pincode sends 0. If parsing fails, or the value is null, the pincode
			// property is left out entirely.
			if(!AppProperty.buyerpincode.trim().isEmpty())
			pincode=Integer.parseInt(AppProperty.buyerpincode.trim());
			container.addProperty("pincode", Integer.valueOf(pincode));
			
			}catch (Exception e) {
				e.printStackTrace();
			}

		for (Cart localCart : cart) {

			// Null entries and null or empty quantities are skipped. Quantities of zero or less
			// add no line.
			if (localCart != null && localCart.getCartQty() != null && !localCart.getCartQty().equals("")) {

				int qty = Integer.valueOf(localCart.getCartQty());

				if (qty > 0) {
					SoapObject quoteDetails = new SoapObject(null, "quoteDetails");
					quoteDetails.addProperty("catId",
							Integer.valueOf(localCart.getCartCatId()));
					quoteDetails.addProperty("pdId",
							Integer.valueOf(localCart.getCartDataId()));
					quoteDetails.addProperty("productId", Integer.valueOf(localCart.getCartProductId()));
					quoteDetails.addProperty("quantity", Integer.valueOf(qty));
					// Price, net weight and pieces are sent only when the configured application
					// type makes getApplicationType return true.
					if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
						quoteDetails.addProperty("price", localCart.getCartPrice1());
						quoteDetails.addProperty("netWeight", Double.valueOf(localCart.getNetWeight()));
						quoteDetails.addProperty("piece", Double.valueOf(localCart.getPieces()));
					}
                    container.addSoapObject(quoteDetails);
				}
			}
		}

			
		request.addSoapObject(container);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);
		DisplayDebugMessage.show("sending ::" + request);

		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl", 180000);
		try {
			if (AppProperty.loginStatus.equals("offline")) {

				XmlSerializer aSerializer = Xml.newSerializer();
				ByteArrayOutputStream payload = new ByteArrayOutputStream();

				try {
					aSerializer.setOutput(payload, "UTF-8");
					envelope.write(aSerializer);
					aSerializer.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
				openDB();
				SharedPreferences myPrefs = UILApplication.getAppContext()
						.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
				int prev = myPrefs.getInt("ordernum", 0);
				prev++;
				// The offline order number comes from the "ordernum" preference plus one, so the
				// first queued order is "1". The counter is saved only after the insert.
				dbHelper.InsertOrderData(payload.toString(), String.valueOf(prev));
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putInt("ordernum", prev);
				prefsEditor.apply();
				// Offline success returns 1, not a server quote id.
				quoteId=1;

			} else {

				XmlSerializer aSerializer = Xml.newSerializer();
				ByteArrayOutputStream payload = new ByteArrayOutputStream();

				try {
					aSerializer.setOutput(payload, "UTF-8");
					envelope.write(aSerializer);
					aSerializer.flush();
					// The exact XML sent is kept in dbXMLStringforOrder before the call, so it is
					// stored even if the call then fails.
					AppProperty.dbXMLStringforOrder = payload.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}

				androidHTTPTransport.debug = true;

				androidHTTPTransport.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
				SoapObject res = (SoapObject) envelope.bodyIn;
				DisplayDebugMessage.show("res is::" + res);
				String orderStatus = res.getProperty("return").toString();
				quoteId = Integer.parseInt(orderStatus);
			}

		} catch (IOException e) {
			// An IOException marks a network failure in the flag. Other errors leave it false, and
			// both return -1.
			AppProperty.socketException=true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return quoteId;
	}

	/**
	 * Sends an already-built request object as the envelope body, such as one restored from the
	 * offline queue. Returns the server quote id or -1.
	 */
	public int createQuoteRequesttoSync(SoapObject container){
		int quoteId=-1;
		AppProperty.socketException=false;
		String methodName = "createQuotationRequest";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(container);

		//Marshall the double object to retain precision when passing as SoapObject
		MarshalDouble md = new MarshalDouble();
		md.register(envelope);

		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl", 180000);
		try {

			androidHTTPTransport.debug = true;

			androidHTTPTransport.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
			// A server fault is reported as -1, the same as other failures.
			if (envelope.bodyIn instanceof SoapFault) {
				String str = ( (SoapFault) envelope.bodyIn).faultstring;
				quoteId = -1;
			} else {
				SoapObject res = (SoapObject) envelope.bodyIn;
				DisplayDebugMessage.show("res is::" + res);
				String orderStatus = res.getProperty("return").toString();
				quoteId = Integer.parseInt(orderStatus);
			}


		} catch (IOException e) {
			AppProperty.socketException=true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return quoteId;
	}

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
                if (cachedResponse == null) {
                    // no cached login for this id and password: refused, not the last user's id
                    AppProperty.buyerUserID = -1;
                }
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
                        SoapObject userDetails = (SoapObject) property;
                        /**************
                         * Fetching property Names and values from SoapObject response
                         *********************************************/
                        for (int i2 = 0; i2 < userDetails.getPropertyCount(); i2++) {
                            PropertyInfo projectPropertyInfo = new PropertyInfo();
                            userDetails.getPropertyInfo(i2, projectPropertyInfo);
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
    /**
     * Loads application settings from a JSON config and fetches department and
     * category lists over SOAP, with an offline fallback to the local database.
     */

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
                    Object objDepartment = resultSoap.getProperty(i);
                    iDepartment = new Department();
                    // Properties that are not SoapObjects are skipped.
                    if (objDepartment instanceof SoapObject) {
                        SoapObject department = (SoapObject) objDepartment;
                        if (AppProperty.loginStatus.equals("offline")) {
                            // In offline mode, entries whose departmentId is exactly "9999" are
                            // dropped before any field is parsed.
                            if (department.getPropertyAsString("departmentId").equals("9999")) {
                                continue;
                            }
                        }
                        iDepartment.setName(department.getPropertyAsString("name"));
                        // A non-numeric id or count throws NumberFormatException, which the
                        // generic catch absorbs. The loop then stops, and departments holds only
                        // the entries added before the bad one.
                        iDepartment.setDepartmentId(Integer.parseInt(department.getPropertyAsString("departmentId")));
                        // The image URL is built as FILES_HOSTNAME + merchantPath + "/" +
                        // imageSource. For example, merchantPath "/m1" and imageSource "d.png"
                        // give the host followed by "/m1/d.png".
                        iDepartment.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + department.getPropertyAsString("imageSource"));
                        iDepartment
                                .setSubDepartmentCount(Integer.parseInt(department.getPropertyAsString("noOfSubDepartments")));
                        iDepartment.setDescription(department.getPropertyAsString("description"));
                        iDepartment.setCategoryCount(Integer.parseInt(department.getPropertyAsString("categoryCount")));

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
                    Object objDepartment = resultSoap.getProperty(i);
                    iDepartment = new Department();
                    if (objDepartment instanceof SoapObject) {
                        SoapObject department = (SoapObject) objDepartment;
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (department.getPropertyAsString("departmentId").equals("9999")) {
                                continue;
                            }
                        }
                        iDepartment.setName(department.getPropertyAsString("name"));
                        iDepartment.setDepartmentId(Integer.parseInt(department.getPropertyAsString("departmentId")));
                        iDepartment.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + department.getPropertyAsString("imageSource"));
                        iDepartment
                                .setSubDepartmentCount(Integer.parseInt(department.getPropertyAsString("noOfSubDepartments")));
                        iDepartment.setDescription(department.getPropertyAsString("description"));
                        iDepartment.setCategoryCount(Integer.parseInt(department.getPropertyAsString("categoryCount")));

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
                    Object objDepartment = resultSoap.getProperty(i);
                    iDepartment = new Department();
                    if (objDepartment instanceof SoapObject) {
                        SoapObject department = (SoapObject) objDepartment;
                        if (AppProperty.loginStatus.equals("offline")) {
                            if (department.getPropertyAsString("departmentId").equals("9999")) {
                                continue;
                            }
                        }
                        iDepartment.setName(department.getPropertyAsString("name"));
                        iDepartment.setDepartmentId(Integer.parseInt(department.getPropertyAsString("departmentId")));
                        iDepartment.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + department.getPropertyAsString("imageSource"));
                        iDepartment
                                .setSubDepartmentCount(Integer.parseInt(department.getPropertyAsString("noOfSubDepartments")));
                        iDepartment.setDescription(department.getPropertyAsString("description"));
                        iDepartment.setCategoryCount(Integer.parseInt(department.getPropertyAsString("categoryCount")));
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
            if(!pt.getCategoryName().equalsIgnoreCase(
        			UILApplication.getAppContext().getString(R.string.new_arrivals))){
            	AppProperty.subCategoryName.add(pt.getCategoryName());
                AppProperty.subCategoryID.add(pt.getCategoryID());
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
        	AppProperty.subCategoryName.add(newarrival.getCategoryName());
            AppProperty.subCategoryID.add(newarrival.getCategoryID());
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
                        // A non-numeric count throws here, ends the loop, and is caught below,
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
        // failed. They are then empty if the failure came after the clear above, or hold the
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
            if(!pt.getCategoryName().equalsIgnoreCase(
        			UILApplication.getAppContext().getString(R.string.new_arrivals))){
            	AppProperty.categoryName.add(pt.getCategoryName());
                AppProperty.categoryID.add(pt.getCategoryID());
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
        	AppProperty.categoryName.add(newarrival.getCategoryName());
            AppProperty.categoryID.add(newarrival.getCategoryID());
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
                        // not part of the sort in getSortedSubCategories.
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
        // stand. If the clear above already ran, they are empty.
        getSortedSubCategories();
    }
	
	//Populate InstaPOS specific subcategory
	public ArrayList<Category> getAllSubCategoriesForInstaPos(int catId){
		ArrayList<Category> categoryList = new ArrayList<Category>();
		SoapObject resultSoap = null;
		String result = null;
		try{
			// The flag is reset on every call and set only by an IOException. Parse or
			// number-format errors leave it false.
			AppProperty.socketException = false;
			String methodName = "getSubCategories";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", catId);
			request.addProperty("arg1", 1);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			// 180000 ms gives a three-minute timeout. The transport is built even in offline mode,
			// where it goes unused.
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/CatgrySrvcs?wsdl", 180000);
			
			// Offline mode makes no network call. It parses the cached response XML for this catId
			// as a SOAP 1.1 envelope. If that XML does not parse, resultSoap stays null and an
			// empty list is returned.
			if (AppProperty.loginStatus.equals("offline")) {
				openDB();
				result = dbHelper.GetSubCategoryData(String.valueOf(catId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				try {
					InputStream inputStream = (InputStream) new ByteArrayInputStream(result.getBytes());
					XmlPullParser p = Xml.newPullParser();
					p.setInput(inputStream, "UTF-8");
					envelope.parse(p);
					resultSoap = (SoapObject) envelope.bodyIn;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());
				resultSoap = (SoapObject) soapEnvelope.bodyIn;
			}

			if(resultSoap!=null){
				for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
					Object obj = resultSoap.getProperty(i);
					Category category = new Category();
					if (obj instanceof SoapObject) {
						SoapObject ctgry = (SoapObject) obj;
						// Rows with categoryId 9999 are filled in only when online. In offline
						// mode the 9999 row's fields are left unset.
						if(!AppProperty.loginStatus.equals("offline") || !ctgry.getPropertyAsString("categoryId").equals("9999")){
							category.setCategoryName(ctgry.getPropertyAsString("categoryName"));
							category.setCategoryId(Integer.parseInt(ctgry.getPropertyAsString("categoryId")));
							String imgurl = ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+ctgry.getPropertyAsString("imageSource");
							category.setImageURL(imgurl);
							category.setSubCatCount(Integer.parseInt(ctgry.getPropertyAsString("noOfSubCategories")));
							category.setCategoryDescription(ctgry.getPropertyAsString("categoryDescription"));
							category.setProductCount(Integer.parseInt(ctgry.getPropertyAsString("productCount")));
							// minQuantity may be absent from a row, in which case it defaults to
							// 0.
							if(ctgry.hasProperty("minQuantity")){
								category.setMinQuantity(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
							} else {
								category.setMinQuantity(0);
							}
								String categoryName = ctgry.getPropertyAsString("categoryName");
								Integer categoryId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));
						}

						categoryList.add(category);
					}
				}
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// The list is returned even on error, so callers get an empty or partial list rather than
		// null.
		return categoryList;
	}
	
	//Retrieve All Categories for synchronisation - Main categories
	public String getAllCategoriestoSync(){
		String result = null;
		SoapObject resultSoap = null;
		try{
			AppProperty.socketException = false;	
			String methodName = "getMainCategories";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", 1);
			request.addProperty("userId", AppProperty.buyerUserID);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/CatgrySrvcs?wsdl", 180000);			
			// ksoap2 fills responseDump only when debug is true, and responseDump is the raw XML
			// this method returns for caching.
			androidHTTPTransport.debug = true;			
			androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());
			resultSoap = (SoapObject) soapEnvelope.bodyIn;
			result = androidHTTPTransport.responseDump;
			
			// The lists are cleared only after the call has returned, so an IOException leaves the
			// previous contents in place.
			AppProperty.categoryName.clear();
			AppProperty.categoryID.clear();
			AppProperty.categoryImageURL.clear();
			AppProperty.categorySubCatCount.clear();
			AppProperty.categoryDescription.clear();
			AppProperty.categoryProductCount.clear();
			AppProperty.categoryMinQty.clear();
			
			// Every SoapObject child appends exactly one entry to each of the seven lists. This
			// keeps index i pointing at the same category in all of them.
			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
				Object obj = resultSoap.getProperty(i);
				if (obj instanceof SoapObject) {
					SoapObject ctgry = (SoapObject)obj;
					AppProperty.categoryName.add(ctgry.getPropertyAsString("categoryName"));
					AppProperty.categoryID.add(ctgry.getPropertyAsString("categoryId"));
					String imgurl = ctgry.getPropertyAsString("imageSource");
					// An imageSource with no dot gets an empty URL rather than a bare host path.
					// The empty entry still keeps the lists aligned.
					if(imgurl.contains(".")){
						AppProperty.categoryImageURL.add(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+imgurl);
					} else {
						AppProperty.categoryImageURL.add("");
					}
					AppProperty.categorySubCatCount.add(Integer.parseInt(ctgry.getPropertyAsString("noOfSubCategories")));
					AppProperty.categoryDescription.add(ctgry.getPropertyAsString("categoryDescription"));
					AppProperty.categoryProductCount.add(ctgry.getPropertyAsString("productCount"));
					String categoryName = ctgry.getPropertyAsString("categoryName");
					
					if(ctgry.hasProperty("minQuantity")){						
						AppProperty.categoryMinQty.add(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
					} else {
						AppProperty.categoryMinQty.add(0);
					}		
					
					int categoryId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));					
					// These maps are never cleared here and put overwrites. If two categories
					// share a name, catIdMapping keeps the id of the last one seen.
					AppProperty.catNameMapping.put(categoryId, categoryName);
					AppProperty.catIdMapping.put(categoryName, categoryId);
				}
			}

		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// This returns null if the call itself failed, and otherwise the raw XML even if later
		// parsing threw.
		return result;
		
	}
	
	//Retrieve All Categories for synchronisation - Sub categories
	public String getSubCategoriesToSync(int catId){
		String result = null;
		SoapObject resultSoap = null;
		try{
			AppProperty.socketException = false;		
			String methodName = "getSubCategories";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", catId);				//categoryID
			request.addProperty("arg1", 1);
			request.addProperty("userId", AppProperty.buyerUserID);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/CatgrySrvcs?wsdl", 180000);			
			androidHTTPTransport.debug = true;			
			androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());
			resultSoap = (SoapObject) soapEnvelope.bodyIn;
			result = androidHTTPTransport.responseDump;
						
			// These lists are the sub-category counterparts of the main-category lists. They
			// follow the same one-entry-per-row alignment.
			AppProperty.subCategoryName.clear();
			AppProperty.subCategoryID.clear();
			AppProperty.subCategoryImageURL.clear();
			AppProperty.subCategorySubCatCount.clear();
			AppProperty.subCategoryDescription.clear();
			AppProperty.subCategoryProductCount.clear();
			AppProperty.subCategoryMinQty.clear();
			
			if(resultSoap!=null){
				for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
					Object obj = resultSoap.getProperty(i);
					if (obj instanceof SoapObject) {
						SoapObject ctgry = (SoapObject) obj;
						// This uses the same offline rule for id 9999 as
						// getAllSubCategoriesForInstaPos. Skipped rows add nothing to any list, so
						// alignment holds.
						if(!AppProperty.loginStatus.equals("offline") || !ctgry.getPropertyAsString("categoryId").equals("9999")){
							AppProperty.subCategoryName.add(ctgry.getPropertyAsString("categoryName"));
							AppProperty.subCategoryID.add(ctgry.getPropertyAsString("categoryId"));
							String imgurl = ctgry.getPropertyAsString("imageSource");
							if(imgurl.contains(".")){
								AppProperty.subCategoryImageURL.add(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+imgurl);
							} else {
								AppProperty.subCategoryImageURL.add("");
							}
							AppProperty.subCategorySubCatCount.add(Integer.parseInt(ctgry.getPropertyAsString("noOfSubCategories")));
							AppProperty.subCategoryDescription.add(ctgry.getPropertyAsString("categoryDescription"));
							AppProperty.subCategoryProductCount.add(ctgry.getPropertyAsString("productCount"));
							
							String categoryName = ctgry.getPropertyAsString("categoryName");
							
							if(ctgry.hasProperty("minQuantity")){						
								AppProperty.subCategoryMinQty.add(Integer.parseInt(ctgry.getPropertyAsString("minQuantity")));
							} else {
								AppProperty.subCategoryMinQty.add(0);
							}	
							
							int categoryId = Integer.parseInt(ctgry.getPropertyAsString("categoryId"));							
							AppProperty.catNameMapping.put(categoryId, categoryName);
							AppProperty.catIdMapping.put(categoryName, categoryId);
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
		return result;
		
	}
	
	//Retrieve All Products for synchronisation
	public String getAllProductstoSync(int cid){
		// The product caches are emptied before the request. After a failed call they stay empty
		// rather than holding stale data.
		Constants.productsnew.clear();
		Constants.productsToDisplay.clear();
		Constants.searchProductsCategoryList.clear();
		// fragment_home may not exist yet, so the flag is only reset when it does.
		if(MainActivity.fragment_home != null) {
			MainActivity.fragment_home.isSubCat = false;
		}
		
		String result = null;
		try{
			AppProperty.socketException = false;				
			String methodName = "getProductsWithInfo";
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0", 1);
			request.addProperty("arg1", AppProperty.buyerUserID);
			request.addProperty("arg2", cid); //categoryID
			request.addProperty("arg3", AppProperty.loginPrivacy);
			request.addProperty("arg4", AppProperty.buyerLevel);
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/ProdSrvcs?wsdl", 180000);			
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(NAMESPACE+methodName, soapEnvelope, addAuthenticationHeader());			
			result = androidHTTPTransport.responseDump;
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;	
			
			// For cid 9999 the raw response is still returned, but addProductData is not run.
			if(cid != 9999) {
				addProductData(resultSoap, cid);
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    /**
     * Fetches promotions over SOAP into the shared lists in AppProperty. Each method fetches only
     * while its own list is empty.
     */

    public void getAllPromoCodes() {

        // Cache guard: once promos holds anything, later calls return at once. A fetch that adds
        // nothing leaves the list empty, so the next call tries again.
        if (AppProperty.promos.size() <= 0) {
            SoapObject response2;
            try {
                // Reset so the flag reflects only this fetch. Only an IOException sets it back to
                // true; any other failure leaves it false.
                AppProperty.socketException = false;
                String method_name = "getAllActivePromoCodes";

                SoapObject request2 = new SoapObject(NAMESPACE, method_name);

                request2.addProperty("arg0", 1);
                request2.addProperty("userId", AppProperty.buyerUserID);

                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope1.setOutputSoapObject(request2);
                HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PromoSrvcs?wsdl");
                ht.call(NAMESPACE + method_name, envelope1, addAuthenticationHeader());

                response2 = (SoapObject) envelope1.bodyIn;

                AppProperty.promos.clear();
                // A null body returns with the list left empty.
                if (response2 == null) {
                    return;
                }
                for (int i = 0; i < response2.getPropertyCount(); i++) {
                    Object property = response2.getProperty(i);

                    Promo promo = new Promo();

                    // entries that are not complex objects are skipped
                    if (!(property instanceof SoapObject)) {
                        continue;
                    }
                    SoapObject response_object = (SoapObject) property;

                    try {
                        // A string form containing "anyType" means the element arrived as a nested
                        // object rather than plain text, so the named text lookup is not used.
                        if (response_object.getProperty("name").toString().contains("anyType")) {
                            promo.setName(response_object.getPropertyAsString(""));
                        } else {
                            promo.setName(response_object.getPropertyAsString("name"));
                        }
                    } catch (Exception e) {
                        promo.setName("");
                    }
                    try {
                        if (response_object.getProperty("promoCode").toString().contains("anyType")) {
                            // For promoCode, a nested value becomes an empty code.
                            promo.setPromoCode("");
                        } else {
                            promo.setPromoCode(response_object.getPropertyAsString("promoCode"));
                        }
                    } catch (Exception e) {
                        promo.setPromoCode("");
                    }
                    try {
                        if (response_object.getProperty("offerDetails").toString().contains("anyType")) {
                            promo.setOfferDetails(response_object.getPropertyAsString(""));
                        } else {
                            promo.setOfferDetails(response_object.getPropertyAsString("offerDetails"));
                        }
                    } catch (Exception e) {
                        promo.setOfferDetails("");
                    }
                    try {
                        // minOrderValue and minQty have no nested-value check. They become "" only
                        // when the lookup throws.
                        promo.setMinOrderValue(response_object.getPropertyAsString("minOrderValue"));
                    } catch (Exception e) {
                        promo.setMinOrderValue("");
                    }
                    try {
                        promo.setMinQty(response_object.getPropertyAsString("minQty"));
                    } catch (Exception e) {
                        promo.setMinQty("");
                    }
                    try {
                        if (response_object.getProperty("validUpto").toString().contains("anyType")) {
                            promo.setValidUpto(response_object.getPropertyAsString(""));
                        } else {
                            promo.setValidUpto(response_object.getPropertyAsString("validUpto"));
                        }
                    } catch (Exception e) {
                        promo.setValidUpto("");
                    }

                    try {
                        if (response_object.getProperty("tnc").toString().contains("anyType")) {
                            promo.setTnc(response_object.getPropertyAsString(""));
                        } else {
                            promo.setTnc(response_object.getPropertyAsString("tnc"));
                        }
                    } catch (Exception e) {
                        promo.setTnc("");
                    }
                    try {
                        if (response_object.getProperty("promoType").toString().contains("anyType")) {
                            promo.setPromoType(response_object.getPropertyAsString(""));
                        } else {
                            promo.setPromoType(response_object.getPropertyAsString("promoType"));
                        }
                    } catch (Exception e) {
                        promo.setPromoType("");
                    }
                    try {
                        // A missing or unreadable flag counts as true, so promos without the flag
                        // are still kept. Only a value other than "true" (any case) turns it off.
                        promo.setShowOnApp(response_object.getPropertyAsString("showOnApp").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setShowOnApp(true);
                    }
                    try {
                        promo.setDisplayOnSlider(response_object.getPropertyAsString("displayOnSlider").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setDisplayOnSlider(true);
                    }

                    // Not wrapped like the fields above. A missing image throws to the outer catch
                    // and ends the loop, and the promos added so far stay in the list.
                    promo.setImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + response_object.getPropertyAsString("image"));

                    // Only promos flagged both for the app and for the slider are kept.
                    if (promo.isDisplayOnSlider() && promo.isShowOnApp()) {
                        AppProperty.promos.add(promo);
                    }
                }

            } catch (IOException e) {
                AppProperty.socketException = true;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getAllPromoCodesForUser() {

        // Same cache guard as in getAllPromoCodes, applied to promosForUser.
        if (AppProperty.promosForUser.size() <= 0) {
            SoapObject response2 = null;
            try {
                AppProperty.socketException = false;
                String method_name = "getAllPromoCodesForUser";

                SoapObject request2 = new SoapObject(NAMESPACE, method_name);

                // This service takes the buyer id as arg0 and sends no separate userId.
                request2.addProperty("arg0", AppProperty.buyerUserID);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.setOutputSoapObject(request2);
                HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/PromoSrvcs?wsdl");

                // Needed so responseDump holds the raw reply that is stored below for offline use.
                ht.debug = true;
                if (AppProperty.loginStatus.equals("offline")) {
                    // offline: parse the last cached response instead of calling the service
                    String promo = PreferenceManager.getPreference(UILApplication.getAppContext(), "offline_promo");

                    try {
                        // If the cached text is absent or cannot be parsed, the error is swallowed
                        // here. response2 then stays null, and the list ends up cleared and empty.
                        ByteArrayInputStream is = new ByteArrayInputStream(promo.getBytes());
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, "UTF-8");

                        // The same envelope parses the cached XML, so the offline path yields the
                        // same bodyIn shape as a live call.
                        envelope.parse(parser);
                        response2 = (SoapObject) envelope.bodyIn;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ht.call(NAMESPACE + method_name, envelope, addAuthenticationHeader());

                    // Written only after a call that did not throw, so a failed request keeps the
                    // previous cached reply.
                    PreferenceManager.setPreference(UILApplication.getAppContext(), "offline_promo", ht.responseDump);

                    response2 = (SoapObject) envelope.bodyIn;
                }

                AppProperty.promosForUser.clear();
                if (response2 == null) {
                    return;
                }

                for (int i = 0; i < response2.getPropertyCount(); i++) {
                    Object property = response2.getProperty(i);

                    Promo promo = new Promo();

                    // entries that are not complex objects are skipped
                    if (!(property instanceof SoapObject)) {
                        continue;
                    }
                    SoapObject response_object = (SoapObject) property;

                    try {
                        // Apart from promoType, these fields have no "anyType" check, so an empty
                        // nested value keeps its "anyType{}" text. The filter below drops codes
                        // with that text.
                        promo.setName(response_object.getPropertyAsString("name"));
                    } catch (Exception e) {
                        promo.setName("");
                    }
                    try {
                        promo.setPromoCode(response_object.getPropertyAsString("promoCode"));
                    } catch (Exception e) {
                        promo.setPromoCode("");
                    }

                    try {
                        promo.setDiscountType(response_object.getPropertyAsString("discountType"));
                    } catch (Exception e) {
                        promo.setDiscountType("");
                    }

                    try {
                        promo.setDiscountValue(response_object.getPropertyAsString("discountValue"));
                    } catch (Exception e) {
                        promo.setDiscountValue("");
                    }

                    try {
                        promo.setOfferDetails(response_object.getPropertyAsString("offerDetails"));
                    } catch (Exception e) {
                        promo.setOfferDetails("");
                    }

                    try {
                        if (response_object.getProperty("promoType").toString().contains("anyType")) {
                            promo.setPromoType(response_object.getPropertyAsString(""));
                        } else {
                            promo.setPromoType(response_object.getPropertyAsString("promoType"));
                        }
                    } catch (Exception e) {
                        promo.setPromoType("");
                    }
                    try {
                        // A missing flag counts as true, as in getAllPromoCodes.
                        promo.setShowOnApp(response_object.getPropertyAsString("showOnApp").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setShowOnApp(true);
                    }
                    try {
                        promo.setDisplayOnSlider(response_object.getPropertyAsString("displayOnSlider").equalsIgnoreCase("true"));
                    } catch (Exception e) {
                        promo.setDisplayOnSlider(true);
                    }

                    // Not wrapped. A missing image ends the loop through the outer catch, and the
                    // promos added so far stay in the list.
                    promo.setImage(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + response_object.getPropertyAsString("image"));

                    // Keeps a promo only if it is shown on the app, has a non-empty code that is
                    // not "anyType{}", and is not of type "Banner".
                    if (promo.isShowOnApp() && promo.getPromoCode() != null && !promo.getPromoCode().isEmpty() && !promo.getPromoCode().equalsIgnoreCase("anyType{}") && !promo.getPromoType().equalsIgnoreCase("Banner")) {
                        AppProperty.promosForUser.add(promo);
                    }
                }

            } catch (IOException e) {
                // Only the live call reaches here with an IOException. Offline parse errors are
                // caught above.
                AppProperty.socketException = true;

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	public void getAllCustomers() 
	{
		String customerlist,RPCMethod,wsdl;

		SoapObject result;
		SoapObject dataList = null;
		SoapObject  result1;
		// This is reset first so that a flag left over from an earlier call is not mistaken for
		// this call's failure.
		AppProperty.socketException=false;

		// Each of these lists gets exactly one entry per customer record, even when a field is
		// missing, so the same index refers to the same customer across the lists. Clearing them
		// first keeps that index aligned with this response.
		AppProperty.custContact.clear();
		AppProperty.custLandline.clear();
		AppProperty.custTransport.clear();
		AppProperty.custName.clear();
		AppProperty.custVatTin.clear();
		AppProperty.custCompanyName.clear();
		AppProperty.custEmail.clear();
		AppProperty.custUserId.clear();
		AppProperty.custUserRole.clear();
		AppProperty.custUserCategory.clear();
		AppProperty.custUserStatus.clear();

		AppProperty.custUserCity.clear();
		AppProperty.custUserState.clear();
		AppProperty.custUserCountry.clear();
		AppProperty.custUserAddress.clear();
		AppProperty.custUserLandmark.clear();

		AppProperty.custPAN.clear();
		AppProperty.custRefMobile.clear();
		AppProperty.custGST.clear();

		ArrayList<Customer> list=null;		
		Customer c=null;

		RPCMethod = "getClientsForSalesPerson";
		SoapObject request = new SoapObject(NAMESPACE,RPCMethod);

		// With the load_all_customer feature on, the merchant-wide method on UserSrvcs is called
		// with arg0 only. Otherwise the sales-person method is called with buyerUserID as arg1.
		// Both branches replace the request built above.
		if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.load_all_customer))){

			RPCMethod = "getClientsForMerchant";
			request = new SoapObject(NAMESPACE,RPCMethod);
			request.addProperty("arg0", 1);
			wsdl = "/UserSrvcs?wsdl";

		}else{

			wsdl = "/SalesPersonSrvcs?wsdl";
			request = new SoapObject(NAMESPACE,RPCMethod);
			request.addProperty("arg0", 1);
			request.addProperty("arg1", AppProperty.buyerUserID);

		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		// The timeout is 180000 ms, which is three minutes.
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + wsdl,180000);

		try
		{
			openDB();
			// A non-empty customerlist.txt is used even when the login status is not "offline", so
			// a cached list always takes precedence over the network call. The server is contacted
			// only when the file is empty or blank.
			if (AppProperty.loginStatus.equals("offline") || !Util.readFromFile("customerlist.txt").trim().isEmpty())
			{
				customerlist = Util.readFromFile("customerlist.txt");

				// A fresh envelope receives the cached response, so the request envelope built
				// above is not reused for parsing.
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				/** Parse the cached SOAP response stored in the customer list file **/
				try{

					InputStream is = new ByteArrayInputStream(customerlist.getBytes());
					XmlPullParser xmlParsr = Xml.newPullParser();

					xmlParsr.setInput(is, "UTF-8");
					envelope.parse(xmlParsr);

					result1 = (SoapObject)envelope.bodyIn;
					dataList = result1;

				}catch(Exception e){
					// If the cached text cannot be parsed, dataList stays null and the method
					// returns at the null check with the lists already cleared.
					e.printStackTrace();
				}

			}else{

				androidHTTPTransport.call(NAMESPACE + RPCMethod, envelope,addAuthenticationHeader());
				result = (SoapObject) envelope.bodyIn;

				dataList = result;
			}

			try{

				list = new ArrayList<Customer>();
				c=new Customer();
				// On a null body, nothing is added, the customer lists stay empty, and
				// UILApplication's customer list is not replaced.
				if(dataList == null){

					return;
				}

				// Only children that are SoapObjects are read as customer records.
				for (int i = 0; i < dataList.getPropertyCount(); i++) 
				{
					Object property = dataList.getProperty(i);
					if (property instanceof SoapObject) 
					{
						SoapObject ks = (SoapObject) property;

						c=new Customer();

						try{
							// ksoap2 renders an empty or nil element as text containing "anyType",
							// so it is stored as "". A missing property throws and falls through
							// to the catch, which also stores "".
							if (ks.getProperty("city").toString().contains("anyType"))
							{
								AppProperty.custUserCity.add("");
								c.setCustUserCity("");
							}else{
								AppProperty.custUserCity.add(ks.getProperty("city").toString());
								c.setCustUserCity(ks.getProperty("city").toString());
							}
						}catch(Exception e){
							AppProperty.custUserCity.add("");
							c.setCustUserCity("");
						}

						try{
							if (ks.getProperty("state").toString().contains("anyType"))
							{
								AppProperty.custUserState.add("");
								c.setCustUserState("");
							}else{
								AppProperty.custUserState.add(ks.getProperty("state").toString());
								c.setCustUserState(ks.getProperty("state").toString());
							}
						}catch(Exception e){
							AppProperty.custUserState.add("");
							c.setCustUserState("");
						}

						try{
							if (ks.getProperty("country").toString().contains("anyType"))
							{
								AppProperty.custUserCountry.add("");
								c.setCustUserCountry("");
							}else{
								AppProperty.custUserCountry.add(ks.getProperty("country").toString());
								c.setCustUserCountry(ks.getProperty("country").toString());
							}
						}catch(Exception e){
							AppProperty.custUserCountry.add("");
							c.setCustUserCountry("");
						}

						try{
							if (ks.getProperty("address").toString().contains("anyType"))
							{
								AppProperty.custUserAddress.add("");
								c.setCustUserAddress("");
							}else{
								AppProperty.custUserAddress.add(ks.getProperty("address").toString());
								c.setCustUserAddress(ks.getProperty("address").toString());
							}
						}catch(Exception e){
							AppProperty.custUserAddress.add("");
							c.setCustUserAddress("");
						}

						try{
							if (ks.getProperty("landmark").toString().contains("anyType"))
							{
								AppProperty.custUserLandmark.add("");
								c.setCustLandmark("");
							}else{
								AppProperty.custUserLandmark.add(ks.getProperty("landmark").toString());
								c.setCustLandmark(ks.getProperty("landmark").toString());
							}
						}catch(Exception e){
							AppProperty.custUserLandmark.add("");
							c.setCustLandmark("");
						}

						try{
							if (ks.getProperty("companyName").toString().contains("anyType"))
							{
								AppProperty.custCompanyName.add("");
								c.setCustCompanyName("");
							}else{
								AppProperty.custCompanyName.add(ks.getProperty("companyName").toString());
								c.setCustCompanyName(ks.getProperty("companyName").toString());
							}
						}catch(Exception e){
							AppProperty.custCompanyName.add("");
							c.setCustCompanyName("");
						}

						try{
							if (ks.getProperty("contactNumber").toString().contains("anyType"))
							{
								AppProperty.custContact.add("");
								c.setCustContact("");
							}else{
								AppProperty.custContact.add(ks.getProperty("contactNumber").toString());
								c.setCustContact(ks.getProperty("contactNumber").toString());
							}
						}catch(Exception e){
							AppProperty.custContact.add("");
							c.setCustContact("");
						}

						try{
							if (ks.getProperty("landline").toString().contains("anyType"))
							{
								AppProperty.custLandline.add("");
								c.setLandLIne("");
							}else{
								AppProperty.custLandline.add(ks.getProperty("landline").toString());
								c.setLandLIne(ks.getProperty("landline").toString());
							}
						}catch(Exception e){
							AppProperty.custLandline.add("");
							c.setLandLIne("");
						}

						try{
							if (ks.getProperty("preferredTransport").toString().contains("anyType"))
							{
								AppProperty.custTransport.add("");
								c.setPreferedTransport("");
							}else{
								AppProperty.custTransport.add(ks.getProperty("preferredTransport").toString());
								c.setPreferedTransport(ks.getProperty("preferredTransport").toString());
							}
						}catch(Exception e){
							AppProperty.custTransport.add("");
							c.setPreferedTransport("");
						}

						try{
							if (ks.getProperty("referralNumber").toString().contains("anyType"))
							{
								AppProperty.custRefMobile.add("");
								c.setCustRefMobile("");
							}else{
								AppProperty.custRefMobile.add(ks.getProperty("referralNumber").toString());
								c.setCustRefMobile(ks.getProperty("referralNumber").toString());
							}
						}catch(Exception e){
							AppProperty.custRefMobile.add("");
							c.setCustRefMobile("");
						}

						try{
							if (ks.getProperty("panno").toString().contains("anyType"))
							{
								AppProperty.custPAN.add("");
								c.setCustPANNo("");
							}else{
								AppProperty.custPAN.add(ks.getProperty("panno").toString());
								c.setCustPANNo(ks.getProperty("panno").toString());
							}
						}catch(Exception e){
							AppProperty.custPAN.add("");
							c.setCustPANNo("");
						}

						try{
							if (ks.getProperty("vattin").toString().contains("anyType"))
							{
								AppProperty.custVatTin.add("");
								c.setCustVatTin("");
							}else{
								AppProperty.custVatTin.add(ks.getProperty("vattin").toString());
								c.setCustVatTin(ks.getProperty("vattin").toString());
							}
						}catch(Exception e){
							AppProperty.custVatTin.add("");
							c.setCustVatTin("");
						}

						try{
							if (ks.getProperty("displayName").toString().contains("anyType"))
							{
								AppProperty.custName.add("");
								c.setCustName("");
							}else{
								AppProperty.custName.add(ks.getProperty("displayName").toString());
								c.setCustName(ks.getProperty("displayName").toString());
							}
						}catch(Exception e){
							AppProperty.custName.add("");
							c.setCustName("");
						}

						try{
							if (ks.getProperty("GSTNo").toString().contains("anyType"))
							{
								AppProperty.custGST.add("");
								c.setGSTNo("");
							}else{
								AppProperty.custGST.add(ks.getProperty("GSTNo").toString());
								c.setGSTNo(ks.getProperty("GSTNo").toString());
							}
						}catch(Exception e){
							AppProperty.custGST.add("");
							c.setGSTNo("");
						}


						try{

							if (ks.getProperty("emailId").toString().contains("anyType"))
							{
								AppProperty.custEmail.add("");
								c.setCustEmail("");
							}else{
								AppProperty.custEmail.add(ks.getProperty("emailId").toString());
								c.setCustEmail(ks.getProperty("emailId").toString());
							}

						}catch(Exception e){
							AppProperty.custEmail.add("");
							c.setCustEmail("");
						}

						// userId and userRole are required; a failure here ends the whole parse
						AppProperty.custUserId.add(ks.getProperty("userId").toString());
						c.setCustUserId(ks.getProperty("userId").toString());

						AppProperty.custUserRole.add(ks.getProperty("userRole").toString());
						c.setCustUserRole(ks.getProperty("userRole").toString());

						try{
							AppProperty.custUserCategory.add(ks.getProperty("userCategory").toString());
							c.setCustUserCategory(ks.getProperty("userCategory").toString());
						}
						catch(Exception e)
						{
							// A record without userCategory is given "Non-Exclusive", so this list
							// still gets one entry for the customer.
							AppProperty.custUserCategory.add("Non-Exclusive");
							c.setCustUserCategory("Non-Exclusive");
						}

						try{
							AppProperty.custUserStatus.add(ks.getProperty("userStatus").toString());
							c.setCustUserStatus(ks.getProperty("userStatus").toString());
						}
						catch(Exception e)
						{
							// A record without userStatus is given "Inactive".
							AppProperty.custUserStatus.add("Inactive");
							c.setCustUserStatus("Inactive");
						}

					}

					list.add(c);
					// This is called after every record, so if a later record throws (for example,
					// one without a userId), the customers parsed before it are still published.
					UILApplication.setCustomers(list);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}catch (IOException e) {
			// An IOException from the network call is the only failure reported through
			// socketException. Parse errors are only printed.
			AppProperty.socketException=true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each method sends one blocking SOAP 1.1 call with the authentication header and waits up to
	 * 180000 ms (3 minutes), so it must run off the Android main thread. AppProperty.socketException
	 * is true afterwards only when that call failed with an IOException.
	 */


	/**
	 * Returns the raw response XML, or null if the call throws. Callers must parse the text
	 * themselves.
	 */
	public String getAllCustomerstoSync() {

		String soapPath = null;
		String resultSoap = null;
		// Reset on every call so a flag left by an earlier call is not mistaken for this one.
		// Exceptions other than IOException leave it false.
		AppProperty.socketException = false;
		String SOAP_ACTION;
		String methodName = "getClientsForSalesPerson";
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		String BUYER_URL;
		// With the feature on, the whole merchant's client list comes from UserSrvcs with only
		// arg0. Otherwise the list is limited to the salesperson AppProperty.buyerUserID via
		// SalesPersonSrvcs. Both branches replace the request built above.
		if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.load_all_customer))) {
			methodName = "getClientsForMerchant";
			SOAP_ACTION = NAMESPACE + methodName;
			request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0",1);
			soapPath = "/UserSrvcs?wsdl";
			BUYER_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + soapPath;
		} else {
			soapPath = "/SalesPersonSrvcs?wsdl";
			SOAP_ACTION = NAMESPACE + methodName;
			request = new SoapObject(NAMESPACE, methodName);
			request.addProperty("arg0",1);
			request.addProperty("arg1", AppProperty.buyerUserID);
			BUYER_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + soapPath;
		}

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(BUYER_URL, 180000);

		try {
			// ksoap2 fills responseDump only when debug is set. Without this line the method would
			// return null even on success.
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
			resultSoap = androidHTTPTransport.responseDump;
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultSoap;
	}
	/**
	 * Rebuilds AppProperty.sellers, keyed by user id, and AppProperty.sellersList, in response
	 * order. Both are cleared before the call, so a failed call leaves them empty or partly
	 * filled.
	 */
	public void getAllSellers(){
		
		String SOAP_ACTION;
		AppProperty.socketException = false;
		AppProperty.sellers.clear();
		AppProperty.sellersList.clear();
		String methodName = "getAllSellers";
		SOAP_ACTION = NAMESPACE + methodName;
		SoapObject request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("arg0",1);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+ "/UserSrvcs?wsdl", 180000);

		try {
			androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;

			for(int i=0;i<resultSoap.getPropertyCount();i++){
				Object property=resultSoap.getProperty(i);
				Customer customer=new Customer();
				// Properties that are not SoapObjects are skipped and add no seller.
				if(property instanceof SoapObject){
					SoapObject seller=(SoapObject)property;
					for(int j=0;j<seller.getPropertyCount();j++){
						PropertyInfo pi=new PropertyInfo();
						seller.getPropertyInfo(j,pi);
						// Any value whose text contains "anyType" is stored as an empty string
						// instead.
						if(pi.getValue().toString().contains("anyType"))
							pi.setValue("");
						switch(pi.getName()){
							case "city":
								customer.setCustUserCity(pi.getValue().toString());
								break;
							case "state":
								customer.setCustUserState(pi.getValue().toString());
								break;
							case "country":
								customer.setCustUserCountry(pi.getValue().toString());
								break;
							case "vattin":
								customer.setCustVatTin(pi.getValue().toString());
								break;
							case "address":
								customer.setCustUserAddress(pi.getValue().toString());
								break;
							case "levels":
								customer.setCustLevels(pi.getValue().toString());
								break;
							case "offlineMode":
								customer.setCustOfflineMode(pi.getValue().toString());
								break;
							case "priceType":
								customer.setCustPriceType(pi.getValue().toString());
								break;
							case "quickPick":
								customer.setCustQuickPick(pi.getValue().toString());
								break;
							case "screenShot":
								customer.setCustScreenShot(pi.getValue().toString());
								break;
							case "stockVisibility":
								customer.setCustShowStock(pi.getValue().toString());
								break;
							case "sendWhatsApp":
								customer.setCustSendWhatsApp(pi.getValue().toString());
								break;
							case "sendEMail":
								customer.setCustSendEmail(pi.getValue().toString());
								break;
							case "companyName":
								customer.setCustCompanyName(pi.getValue().toString());
								break;
							case "contactNumber":
								customer.setCustContact(pi.getValue().toString());
								break;
							case "landline":
								customer.setLandLIne(pi.getValue().toString());
								break;
							case "preferredTransport":
								customer.setPreferedTransport(pi.getValue().toString());
								break;
							case "referralNumber":
								customer.setCustRefMobile(pi.getValue().toString());
								break;
							case "panno":
								customer.setCustPANNo(pi.getValue().toString());
								break;
							case "displayName":
								customer.setCustName(pi.getValue().toString());
								break;
							case "GSTNo":
								customer.setGSTNo(pi.getValue().toString());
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
							case "selfRegistration":
								customer.setCustSelfReg(pi.getValue().toString());
								break;
							case "userRole":
								customer.setCustUserRole(pi.getValue().toString());
								break;
							case "priceVisibility":
								customer.setCustUserPrice(pi.getValue().toString());
								break;
							case "userCategory":
								customer.setCustUserCategory(pi.getValue().toString());
								break;
							case "userStatus":
								customer.setCustUserStatus(pi.getValue().toString());
								break;
							case "landmark":
								customer.setCustLandmark(pi.getValue().toString());
								break;
							case "lastLogin":
								String val=pi.getValue().toString();
								// drop the seconds part of the timestamp, if there is one
								customer.setCustLastLogin(val.contains(":") ? val.substring(0,val.lastIndexOf(":")) : val);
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
								// An empty or non-numeric salesPersonId throws here. The outer
								// catch then ends the loop, and only sellers already added stay in
								// the collections.
								customer.setCustSalesPersonId(Integer.parseInt(pi.getValue().toString()));
								break;
						}
					}
					// If a user id appears twice, the map keeps the last seller while the list
					// holds both, so the two sizes can differ. A non-numeric user id stops parsing
					// of the remaining sellers.
					AppProperty.sellers.put(Integer.parseInt(customer.getCustUserId()),customer);
					AppProperty.sellersList.add(customer);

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
	 * Registers a new, inactive, self-registered user from the CustomerDetails form fields.
	 * Returns the server's user id, or -1 on any failure, including a non-integer reply.
	 */
	public int createCustomerRequest() {
		String SOAP_ACTION;
		String methodName = "addNewUser";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + methodName;
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		/*Property which is to be passed to the method is created*/
		SoapObject pi = new SoapObject(null, "arg0");
		pi.addProperty("address", CustomerDetails.etAddress.getText().toString().trim());
		pi.addProperty("city", CustomerDetails.etcity.getText().toString().trim());
		pi.addProperty("state", Util.capitalize(CustomerDetails.etState.getText().toString().trim()));
		pi.addProperty("multiPriceType", CustomerDetails.etState.getText().toString().trim());
		pi.addProperty("country", CustomerDetails.etCountry.getText().toString().trim());
		pi.addProperty("vattin", CustomerDetails.etTin.getText().toString().trim());
		pi.addProperty("panno", CustomerDetails.etPAN.getText().toString().trim());
		pi.addProperty("companyName", CustomerDetails.etcmpname.getText().toString().trim());
		// An empty contact number, or "N/A" in any letter case, is replaced by the mobile number.
		// That mobile number also becomes loginId.
		if (CustomerDetails.etContactNumber.getText().toString().trim().isEmpty() || CustomerDetails.etContactNumber.getText().toString().trim().equalsIgnoreCase("N/A"))
			pi.addProperty("contactNumber", CustomerDetails.etmobile.getText().toString().trim());
		else
			pi.addProperty("contactNumber", CustomerDetails.etContactNumber.getText().toString().trim());
		pi.addProperty("referralNumber", CustomerDetails.etmobileref.getText().toString().trim());
		pi.addProperty("displayName", CustomerDetails.etname.getText().toString().trim());
		pi.addProperty("emailId", CustomerDetails.etmailID.getText().toString().trim());
		pi.addProperty("loginId", CustomerDetails.etmobile.getText().toString().trim());
		pi.addProperty("merchantTagging", 1);
		pi.addProperty("password", CustomerDetails.etpassword.getText().toString().trim());
		pi.addProperty("landmark", CustomerDetails.etlandmark.getText().toString().trim());
		pi.addProperty("userRole", CustomerDetails.mUserRole);
		pi.addProperty("userCategory", "Non-Exclusive");
		pi.addProperty("userStatus","Inactive");
		pi.addProperty("selfRegistration", true);
		pi.addProperty("sendEMail", true);
		pi.addProperty("sendWhatsApp", true);
		pi.addProperty("GCMKey", AppProperty.gcmkey);
		pi.addProperty("platformType", "Android");
		pi.addProperty("courierId", AppProperty.buyerCourierId);
		pi.addProperty("landline", CustomerDetails.etLandline.getText().toString().trim());
		pi.addProperty("preferredTransport", CustomerDetails.etPreferedTransport.getText().toString().trim());


		// addProperty sits inside the try, so a pincode that does not parse as an int is left out
		// of the request rather than sent as 0. A blank pincode is sent as 0.
		try {
			int pincode = 0;
			if (!CustomerDetails.etpincode.getText().toString().trim().isEmpty())
				pincode = Integer.parseInt(CustomerDetails.etpincode.getText().toString().trim());
			pi.addProperty("pincode", pincode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept as a long because values above 2147483647 do not fit in an int. Blank or
		// unparseable input is sent as 0.
		long aadhar = 0;
		try {
			if (!CustomerDetails.etAadhar.getText().toString().trim().isEmpty())
				aadhar = Long.parseLong(CustomerDetails.etAadhar.getText().toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		pi.addProperty("aadharCardNo", aadhar);
		pi.addProperty("GSTNo", CustomerDetails.etGst.getText().toString().trim());
		pi.addProperty("imei", Long.valueOf(AppProperty.mUserImei));

		// Departments are sent as "0" unless department selection is user-specific, at least one
		// department exists and the feature is shown. Otherwise the selected ids are joined with
		// commas, for example 3 and 7 give "3,7". An empty selection also gives "0".
		if(!ClientConfig.isDepartmentUserSpecific||AppProperty.departments.size()<1||!Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_user_department_selection))){
			pi.addProperty("allowedDepartments","0");
			pi.addProperty("selectedDepartments","0");
		}
		else{
			String ids="";
			for(int deptid:CustomerDetails.selectedDepartments){
				if(ids.equals("")){
					ids+=deptid;
				}
				else{
					ids+=","+deptid;
				}
			}
			if(ids.equals("")){
				ids="0";
			}
			pi.addProperty("allowedDepartments",ids);
			// Allowed and selected departments always carry the same value.
			pi.addProperty("selectedDepartments",ids);
		}
		request.addSoapObject(pi);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+ "/UserSrvcs?wsdl", 180000);

		try {
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
			int userId = Integer.parseInt(resultSoap.getProperty("return").toString());
			return userId;
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Modifies the user AppProperty.buyerUserID from the CustomerDetails form fields. Returns 1
	 * only when the server replies "true" in any letter case. A fault, any other reply, or an
	 * exception gives -1.
	 */
	public int updateCustomerRequest() {
		String SOAP_ACTION;
		String methodName = "modifyUserForClient";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + methodName;
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		SoapObject pi = new SoapObject(null, "arg0");
		pi.addProperty("companyName", CustomerDetails.etcmpname.getText().toString().trim());
		if (CustomerDetails.etContactNumber.getText().toString().trim().isEmpty() || CustomerDetails.etContactNumber.getText().toString().trim().equalsIgnoreCase("N/A"))
			pi.addProperty("contactNumber", CustomerDetails.etmobile.getText().toString().trim());
		else
			pi.addProperty("contactNumber", CustomerDetails.etContactNumber.getText().toString().trim());
		pi.addProperty("referralNumber", CustomerDetails.etmobileref.getText().toString().trim());
		pi.addProperty("displayName", CustomerDetails.etname.getText().toString().trim());
		pi.addProperty("emailId", CustomerDetails.etmailID.getText().toString().trim());
		pi.addProperty("loginId", CustomerDetails.etmobile.getText().toString().trim());
		pi.addProperty("address", CustomerDetails.etAddress.getText().toString().trim());
		pi.addProperty("city", CustomerDetails.etcity.getText().toString().trim());
		pi.addProperty("state", Util.capitalize(CustomerDetails.etState.getText().toString().trim()));
		pi.addProperty("multiPriceType", CustomerDetails.etState.getText().toString().trim());
		pi.addProperty("country", CustomerDetails.etCountry.getText().toString().trim());
		pi.addProperty("vattin", CustomerDetails.etTin.getText().toString().trim());
		pi.addProperty("panno", CustomerDetails.etPAN.getText().toString().trim());
		pi.addProperty("landmark", CustomerDetails.etlandmark.getText().toString().trim());
		pi.addProperty("courierId", AppProperty.buyerCourierId);
		pi.addProperty("shippingAddresses", AppProperty.shippingAddress);
		pi.addProperty("billingAddresses", AppProperty.billingAddress);
		pi.addProperty("landline", CustomerDetails.etLandline.getText().toString().trim());
		pi.addProperty("preferredTransport", CustomerDetails.etPreferedTransport.getText().toString().trim());


		try {
			int pincode = 0;
			if (!CustomerDetails.etpincode.getText().toString().trim().isEmpty())
				pincode = Integer.parseInt(CustomerDetails.etpincode.getText().toString().trim());
			pi.addProperty("pincode", pincode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		long aadhar = 0;
		try {
			if (!CustomerDetails.etAadhar.getText().toString().trim().isEmpty())
				aadhar = Long.parseLong(CustomerDetails.etAadhar.getText().toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		pi.addProperty("aadharCardNo", aadhar);

		pi.addProperty("GSTNo", CustomerDetails.etGst.getText().toString().trim());
		pi.addProperty("merchantTagging", 1);
		// The password is sent only when it differs from AppProperty.buyertemppassword. Otherwise
		// the request has no password property at all.
		if (!CustomerDetails.etpassword.getText().toString().trim().equals(AppProperty.buyertemppassword))
			pi.addProperty("password", CustomerDetails.etpassword.getText().toString().trim());
		pi.addProperty("userId", AppProperty.buyerUserID);
		pi.addProperty("sendEMail", true);
		pi.addProperty("sendWhatsApp", true);
		request.addSoapObject(pi);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+ "/UserSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
			// A SOAP fault arrives in bodyIn rather than as an exception, so it must be checked
			// before the cast to SoapObject below.
			if (soapEnvelope.bodyIn instanceof SoapFault) {
				String str = ((SoapFault)(soapEnvelope.bodyIn)).faultstring;
				return -1;
			} else {
				SoapObject soapObject = (SoapObject) soapEnvelope.bodyIn;
				boolean result = Boolean.parseBoolean(soapObject.getProperty("return").toString());
				if (result)
					return 1;
				else
					return -1;
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Uses the same modifyUserForClient operation as updateCustomerRequest but sends only the
	 * given fields, the merchant tag and the user id. It returns 1 or -1 under the same rules.
	 */
	public int updateProfileCheckout(String cmnyName, String contact, String name, String email, String address, String city, String state, String country, String pan, String landmark, String mPincode, String gst) {
		String SOAP_ACTION;
		String methodName = "modifyUserForClient";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + methodName;
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		SoapObject pi = new SoapObject(null, "arg0");
		pi.addProperty("companyName", cmnyName);
		pi.addProperty("contactNumber", contact);
		pi.addProperty("displayName",name);
		pi.addProperty("emailId",email);
		pi.addProperty("address",address);
		pi.addProperty("city",city);
		pi.addProperty("state",Util.capitalize(state));
		pi.addProperty("country",country);
		pi.addProperty("panno",pan);
		pi.addProperty("landmark",landmark);
		try {
			int pincode = 0;
			// Only the trimmed text is checked for emptiness; parseInt gets the untrimmed string.
			// A value such as " 560001" therefore fails to parse and leaves pincode out. A null
			// mPincode is caught the same way.
			if (!mPincode.trim().isEmpty())
				pincode = Integer.parseInt(mPincode);
			pi.addProperty("pincode", pincode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pi.addProperty("GSTNo",gst);
		pi.addProperty("merchantTagging", 1);
		pi.addProperty("userId", AppProperty.buyerUserID);
		request.addSoapObject(pi);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+ "/UserSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
			if (soapEnvelope.bodyIn instanceof SoapFault) {
				String str = ((SoapFault)(soapEnvelope.bodyIn)).faultstring;
				return -1;
			} else {
				SoapObject soapObject = (SoapObject) soapEnvelope.bodyIn;
				boolean result = Boolean.parseBoolean(soapObject.getProperty("return").toString());
				if (result)
					return 1;
				else
					return -1;
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Sends the stored login id and password with CustomerDetails.mUserRole. Returns the server's
	 * boolean reply, or false on any failure.
	 */
	public boolean changeUserRole() {
		String SOAP_ACTION;
		String methodName = "changeUserRole";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + methodName;
		SharedPreferences sp = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		// Missing stored credentials are sent as empty strings, not left out.
		request.addProperty("loginId", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", ""));
		request.addProperty("password", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "password", ""));
		request.addProperty("userrole", CustomerDetails.mUserRole);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+ "/UserSrvcs?wsdl", 180000);

		try {
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(SOAP_ACTION, soapEnvelope, addAuthenticationHeader());
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
			return Boolean.parseBoolean(resultSoap.getProperty("return").toString());
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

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
        Constants.notificationMessagesStatus.clear();
        AppProperty.messageCount = 0;
        final SharedPreferences myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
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
                    final SoapObject message = (SoapObject) check;

                    Constants.notificationMessages.add(message.getProperty("message").toString());
                    Constants.notificationMessagesDate.add(message.getProperty("datetime").toString());
                    Constants.notificationMessagesID.add(message.getProperty("messageId").toString());
                    try {
                        if (message.hasProperty("imageUrl")) {
                            // A ksoap element with no value prints as "anyType{...}", so it is
                            // treated as absent and stored as "".
                            if (!message.getProperty("imageUrl").toString().contains("anyType")) {
                                // Absolute URLs are kept as they are. Relative paths are prefixed
                                // with the files host and merchant path.
                                if (message.getProperty("imageUrl").toString().startsWith("http")) {
                                    Constants.notificationMessagesImage.add(message.getPropertyAsString("imageUrl"));
                                } else {
                                    Constants.notificationMessagesImage.add(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + message.getPropertyAsString("imageUrl"));
                                }
                            } else
                                Constants.notificationMessagesImage.add("");
                        } else
                            Constants.notificationMessagesImage.add("");
                    } catch (Exception e) {
                        Constants.notificationMessagesImage.add("");
                        e.printStackTrace();
                    }
                    if (message.hasProperty("attachmentId")) {
                        if (!message.getProperty("attachmentId").toString().contains("anyType"))
                            Constants.notificationMessagesAttachment.add(message.getProperty("attachmentId").toString());
                        else
                            Constants.notificationMessagesAttachment.add("");
                    } else
                        Constants.notificationMessagesAttachment.add("");

                    // Read state is kept per message under "msg" plus the message id. A missing
                    // key counts as unread and adds to messageCount.
                    Boolean status = myPrefs.getBoolean("msg" + message.getProperty("messageId").toString(), false);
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

                // "Item Code" and the order forms' "Model No" map to 112. "Name" and any other value map to 111.
                input.addProperty("arg5", (searchBy.equalsIgnoreCase("Name")) ? "111" :
                        ((searchBy.equalsIgnoreCase("Item Code") || searchBy.equalsIgnoreCase("Model No")) ? "112" : "111"));// arg5 SearchFilter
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
                                value = value.replaceFirst("\\|", "");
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
            MyToastMessage.displayMessage(0, msg, Toast.LENGTH_LONG, UILApplication.getAppContext());
        } else {
            MyToastMessage.displayMessage(0, msg, Toast.LENGTH_LONG, UILApplication.getAppContext());
        }

    }

    // Builds a ProductData object from a SOAP product response, filling in its fields, prices and stock values.
    private ProductData addProdInfo(SoapObject response, int catId) {

        ProductData productData = new ProductData();
        // Filled and attached only under the Admin condition further down.
        JsonObject prices = new JsonObject();
        // id and productId are required. A non-numeric value throws NumberFormatException out of
        // this method, and no ProductData is returned.
        productData.setId(Integer.parseInt(response.getPropertyAsString("id")));
        productData.setCatId(catId);
        productData.setProductId(Integer.parseInt(response.getPropertyAsString("productId")));
        // A ksoap2 element with no content comes back as the text "anyType{}", so any value
        // containing "anyType" is treated as absent and stored as "".
        if (response.hasProperty("dataName") && !response.getPropertyAsString("dataName").contains("anyType")) {
            productData.setDataName(response.getPropertyAsString("dataName"));
        } else {
            productData.setDataName("");
        }
        if (response.hasProperty("additionalInfo") && !response.getPropertyAsString("additionalInfo").contains("anyType")) {
            productData.setAdditionalInfo(response.getPropertyAsString("additionalInfo"));
        } else {
            productData.setAdditionalInfo("");
        }
        if (response.hasProperty("dataDescription") && !response.getPropertyAsString("dataDescription").contains("anyType")) {
            productData.setDataDescription(response.getPropertyAsString("dataDescription"));
        } else {
            productData.setDataDescription("");
        }
        // Only an exact "anyType{}" (case ignored) is blanked here; other text containing
        // "anyType" is kept as is.
        if (response.hasProperty("additionalDetails")) {
            productData.setAdditionalDetails(response.getPropertyAsString("additionalDetails").equalsIgnoreCase("anyType{}") ? "" : response.getPropertyAsString("additionalDetails"));
        } else {
            productData.setAdditionalDetails("");
        }
        if (response.hasProperty("status") && !response.getPropertyAsString("status").contains("anyType")) {
            productData.setStatus(response.getPropertyAsString("status"));
        } else {
            productData.setStatus("");
        }
        if (response.hasProperty("imageUrl") && !response.getPropertyAsString("imageUrl").contains("anyType")) {
            // The stored name is made absolute. For example, "p.jpg" becomes FILES_HOSTNAME +
            // merchantPath + "/p.jpg".
            productData.setImageUrl(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + response.getPropertyAsString("imageUrl"));
        } else {
            productData.setImageUrl("");
        }
        if (response.hasProperty("color") && !response.getPropertyAsString("color").contains("anyType")) {
            // Color and the size fields are trimmed, while the name and description fields are
            // stored untrimmed.
            productData.setColor(response.getPropertyAsString("color").trim());
        } else {
            productData.setColor("");
        }
        if (response.hasProperty("sizeUnit") && !response.getPropertyAsString("sizeUnit").contains("anyType")) {
            productData.setSizeUnit(response.getPropertyAsString("sizeUnit").trim());
        } else {
            productData.setSizeUnit("");
        }

        if (response.hasProperty("sizeUnitValue") && !response.getPropertyAsString("sizeUnitValue").contains("anyType")) {
            productData.setSizeUnitValue(response.getPropertyAsString("sizeUnitValue").trim());
        } else {
            productData.setSizeUnitValue("");
        }
        // An item code is dropped if it contains "anyType" or "null" anywhere in it, not only when
        // it equals those words.
        if (response.hasProperty("itemCode") && response.getPropertyAsString("itemCode") != null && !response.getPropertyAsString("itemCode").contains("anyType") && !response.getPropertyAsString("itemCode").contains("null")) {
            productData.setItemCode(response.getPropertyAsString("itemCode").trim());
            // The code is parsed first, then cleared when the app does not show item codes, so it
            // ends as "" either way in that case.
            if (!UILApplication.getAppFeatures().isShowItemcode())
                productData.setItemCode("");
        } else {
            productData.setItemCode("");
        }
        if (response.hasProperty("availableStock")) {
            // Parsed without a try, so a non-numeric availableStock (including "anyType{}") ends
            // the whole method with an exception.
            productData.setAvailableStock(Double.parseDouble(response.getPropertyAsString("availableStock"))
            );
        } else {
            productData.setAvailableStock(0.0);
        }

        // With the has_gross_quantity feature, grossStock replaces availableStock; a product
        // without grossStock ends with 0.0 stock even if availableStock was present.
        if (Util.hasFeatureShow("has_gross_quantity")) {
            if (response.hasProperty("grossStock")) {
                productData.setAvailableStock(Double.parseDouble(response.getPropertyAsString("grossStock"))
                );
            } else {
                productData.setAvailableStock(0.0);
            }
        }
        if (response.hasProperty("multiPrice")) {
            productData.setMultiPrice(response.getPropertyAsString("multiPrice"));
            // This is a global flag: one product with multiPrice turns it on for the app, and
            // nothing here turns it back off.
            AppProperty.hasMultiPrice = true;

        } else {
            productData.setMultiPrice("");
        }
        if (response.hasProperty("stockLimitWarning")) {
            // Integer.parseInt accepts whole numbers only; a value like "5.0" throws here.
            productData.setStockLimitWarning(Integer.parseInt(response.getPropertyAsString("stockLimitWarning")));
        } else {
            productData.setStockLimitWarning(0);
        }
        if (response.hasProperty("orderingUnit") && !response.getPropertyAsString("orderingUnit").contains("anyType")) {
            productData.setOrderingUnit(response.getPropertyAsString("orderingUnit"));
        } else {
            productData.setOrderingUnit("");
        }
        if (response.hasProperty("discount") && !response.getPropertyAsString("discount").contains("anyType")) {
            productData.setDiscount(response.getPropertyAsString("discount"));
        } else {
            // Discount and rebate default to "0", not "", unlike the text fields above.
            productData.setDiscount("0");
        }
        if (response.hasProperty("rebate") && !response.getPropertyAsString("rebate").contains("anyType")) {
            productData.setRebate(response.getPropertyAsString("rebate"));
        } else {
            productData.setRebate("0");
        }
        try {
            // price1 is the default for every price slot; buyer price types "2" and "3" override it below
            if (response.hasProperty("price1")) {
                productData.setPrice1(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice2(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice3(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice4(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice5(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice6(Double.valueOf(response.getPropertyAsString("price1")));
                productData.setPrice7(Double.valueOf(response.getPropertyAsString("price1")));

            } else {
                productData.setPrice1(0.0);
                productData.setPrice2(0.0);
                productData.setPrice3(0.0);
                productData.setPrice4(0.0);
                productData.setPrice5(0.0);
                productData.setPrice6(0.0);
                productData.setPrice7(0.0);
            }
        } catch (Exception e) {

            productData.setPrice1(0.0);
            productData.setPrice2(0.0);
            productData.setPrice3(0.0);
            productData.setPrice4(0.0);
            productData.setPrice5(0.0);
            productData.setPrice6(0.0);
            productData.setPrice7(0.0);
        }

        // Price types "2" and "3" overwrite all seven slots with price2 or price3. If that field
        // is missing or fails to parse, every slot becomes 0.0 rather than keeping price1. Any
        // other type keeps the price1 values.
        if (AppProperty.buyerPriceType.equals("2")) {
            try {
                if (response.hasProperty("price2")) {
                    productData.setPrice1(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice2(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice3(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice4(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice5(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice6(Double.valueOf(response.getPropertyAsString("price2")));
                    productData.setPrice7(Double.valueOf(response.getPropertyAsString("price2")));
                } else {
                    productData.setPrice1(0.0);
                    productData.setPrice2(0.0);
                    productData.setPrice3(0.0);
                    productData.setPrice4(0.0);
                    productData.setPrice5(0.0);
                    productData.setPrice6(0.0);
                    productData.setPrice7(0.0);
                }
            } catch (Exception e) {
                productData.setPrice1(0.0);
                productData.setPrice2(0.0);
                productData.setPrice3(0.0);
                productData.setPrice4(0.0);
                productData.setPrice5(0.0);
                productData.setPrice6(0.0);
                productData.setPrice7(0.0);
            }
        } else if (AppProperty.buyerPriceType.equals("3")) {
            try {
                if (response.hasProperty("price3")) {
                    productData.setPrice1(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice2(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice3(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice4(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice5(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice6(Double.valueOf(response.getPropertyAsString("price3")));
                    productData.setPrice7(Double.valueOf(response.getPropertyAsString("price3")));
                } else {
                    productData.setPrice1(0.0);
                    productData.setPrice2(0.0);
                    productData.setPrice3(0.0);
                    productData.setPrice4(0.0);
                    productData.setPrice5(0.0);
                    productData.setPrice6(0.0);
                    productData.setPrice7(0.0);
                }
            } catch (Exception e) {
                productData.setPrice1(0.0);
                productData.setPrice2(0.0);
                productData.setPrice3(0.0);
                productData.setPrice4(0.0);
                productData.setPrice5(0.0);
                productData.setPrice6(0.0);
                productData.setPrice7(0.0);
            }
        }

        // The full price list is built only for an Admin buyer when show_all_price is on;
        // otherwise setPrices is never called on this object.
        if (UILApplication.getAppFeatures().isShow_all_price() && AppProperty.buyerRole.equalsIgnoreCase("Admin")) {
            try {
                if (response.hasProperty("price1")) {
                    // Keys price1 to price7 hold the raw server values, whatever the buyer price
                    // type. Missing fields are stored as 0.0.
                    prices.addProperty("price1", Double.valueOf(response.getPropertyAsString("price1")));
                } else {
                    prices.addProperty("price1", Double.valueOf(0.0));
                }
                if (response.hasProperty("price2")) {
                    prices.addProperty("price2", Double.valueOf(response.getPropertyAsString("price2")));
                } else {
                    prices.addProperty("price2", Double.valueOf(0.0));
                }
                if (response.hasProperty("price3")) {
                    prices.addProperty("price3", Double.valueOf(response.getPropertyAsString("price3")));
                } else {
                    prices.addProperty("price3", Double.valueOf(0.0));
                }
                if (response.hasProperty("price4")) {
                    prices.addProperty("price4", Double.valueOf(response.getPropertyAsString("price4")));
                } else {
                    prices.addProperty("price4", Double.valueOf(0.0));
                }
                if (response.hasProperty("price5")) {
                    prices.addProperty("price5", Double.valueOf(response.getPropertyAsString("price5")));
                } else {
                    prices.addProperty("price5", Double.valueOf(0.0));
                }
                if (response.hasProperty("price6")) {
                    prices.addProperty("price6", Double.valueOf(response.getPropertyAsString("price6")));
                } else {
                    prices.addProperty("price6", Double.valueOf(0.0));
                }
                if (response.hasProperty("price7")) {
                    prices.addProperty("price7", Double.valueOf(response.getPropertyAsString("price7")));
                } else {
                    prices.addProperty("price7", Double.valueOf(0.0));
                }

            } catch (Exception e) {
                // a price that fails to parse stops the list; the prices added so far are kept
            }
            // A list cut short by a parse error is still attached, so it can hold fewer than seven
            // keys.
            productData.setPrices(prices);
        }
        return productData;
    }


    /**
     * Parses one page of products from a SOAP response into the shared static collections in
     * Constants and AppProperty. Pages build on each other through AppProperty.currentCounter, so
     * the first page must be loaded with the counter at 0. A non-positive cid or 9999 keeps each
     * record's own categoryId; any other positive cid replaces it.
     */
    public void addProductData(SoapObject resultSoap, int cid) {
        ArrayList<Product> tempProducts = new ArrayList<>();
        int categoryId;
        // A counter of 0 marks the first page. The shared lists are emptied only then, so later
        // pages append to what earlier pages loaded. Constants.cart_products and
        // Constants.sparseProductsforInstaCart are not cleared here.
        if (AppProperty.currentCounter == 0) {
            Constants.productsnew.clear();
            Constants.all_productsnew.clear();
            Constants.productsToDisplay.clear();
            Constants.filteredProductsToDisplay.clear();
            AppProperty.sellersForProduct.clear();
            Constants.searchProductsCategoryList.clear();
        }



        // These flags are reset on every call, even when resultSoap is null. Nothing in this
        // method sets them back to true.
        AppProperty.showPriceColumn = false;
        AppProperty.showStockColumn = false;
        AppProperty.showImageColumn = false;
        AppProperty.showColorColumn = false;
        AppProperty.showUnitColumn = false;
        AppProperty.showSizeColumn = false;
        AppProperty.showItemcodeColumn = false;

        // product name -> product with the lowest price among products sharing that name
        HashMap<String, Product> tempProducts2 = new HashMap<>();

        // When resultSoap is null, only the resets above take effect and no product is added.
        if (!(resultSoap == null)) {
            DisplayDebugMessage.show("result sop prop count ::" + resultSoap.getPropertyCount());

            if (resultSoap.getPropertyCount() > 0) {
                // The counter grows by the page size. A short page ends paging: with
                // limitForDataSize 20, a page of 20 keeps hasMoreData true and a page of 13 sets
                // it false. An empty page leaves both the counter and hasMoreData unchanged.
                AppProperty.currentCounter += resultSoap.getPropertyCount();
                if (resultSoap.getPropertyCount() < AppProperty.limitForDataSize)
                    AppProperty.hasMoreData = false;
                else
                    AppProperty.hasMoreData = true;
            }

            for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                Object property = resultSoap.getProperty(i);
                Product product;
                ArrayList<String> images = new ArrayList<>();
                if (property instanceof SoapObject) {
                    SoapObject prod = (SoapObject) property;
                    product = new Product();

                    String avlSizes = "|", avlColors = "|", avlPrice = "| ", priceToShow = "";
                    ArrayList<String> avlSizesArr = new ArrayList<>();
                    ArrayList<String> avlColorsArr = new ArrayList<>();

                    // productId is required. A missing or non-numeric value throws out of this
                    // method, and the rest of the page is not added.
                    product.setProductId(Integer.parseInt(prod.getPropertyAsString("productId")));

                    if (prod.hasProperty("categoryId"))
                        product.setCategoryId(Integer.parseInt(prod.getPropertyAsString("categoryId")));
                    else
                        product.setCategoryId(0);

                    categoryId = product.getCategoryId();
                    // Example: cid 5 moves every product on the page to category 5. cid 0 or 9999
                    // keeps the categoryId from the record, or 0 when the record has none.
                    if (cid != 9999) {
                        if (cid > 0) {
                            categoryId = cid;
                            product.setCategoryId(cid);
                        }
                    }

                    if (prod.hasProperty("merchantId"))
                        product.setMerchantId(Integer.parseInt(prod.getPropertyAsString("merchantId")));
                    else
                        product.setMerchantId(0);

                    if (prod.hasProperty("category"))
                        product.setCategory(prod.getPropertyAsString("category"));
                    else
                        product.setCategory("");

                    // ksoap2 renders an element with no value as "anyType{}". Any field containing
                    // "anyType" is therefore treated as empty, here and in the checks that follow.
                    if (product.getCategory().contains("anyType"))
                        product.setCategory("");

                    if (prod.hasProperty("name"))
                        product.setName(prod.getPropertyAsString("name"));
                    else
                        product.setName("");

                    if (product.getName().contains("anyType"))
                        product.setName("");

                    // If building the description throws, the error is only logged and the
                    // description keeps the Product default.
                    try {
                        if (prod.hasProperty("description"))
                            product.setDescription(Util.replaceNewLine(prod.getPropertyAsString("description")));
                        else
                            product.setDescription("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (product.getDescription().contains("anyType"))
                        product.setDescription("");

                    if (prod.hasProperty("imageSource") && prod.getPropertyAsString("imageSource") != null && !prod.getPropertyAsString("imageSource").equalsIgnoreCase("") && !prod.getPropertyAsString("imageSource").contains("anyType"))
                        product.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + prod.getPropertyAsString("imageSource"));
                    else
                        product.setImageURL("");

                    if (product.getImageURL().contains("anyType"))
                        product.setImageURL("");

                    // Products without a scope, or with an empty one, are treated as "Public".
                    if (prod.hasProperty("productScope")) product.setScope(prod.getPropertyAsString("productScope"));
                    else product.setScope("Public");

                    if (product.getScope().contains("anyType"))
                        product.setScope("Public");

                    if (prod.hasProperty("style")) product.setStyle(prod.getPropertyAsString("style"));
                    else product.setStyle("");

                    if (product.getStyle().contains("anyType"))
                        product.setStyle("");

                    if (prod.hasProperty("GST")) product.setGST(prod.getPropertyAsString("GST"));
                    else product.setGST("");

                    if (product.getGST().contains("anyType"))
                        product.setGST("");

                    if (prod.hasProperty("HSNCode")) product.setHSNCode(prod.getPropertyAsString("HSNCode"));
                    else product.setHSNCode("");

                    if (product.getHSNCode().contains("anyType"))
                        product.setHSNCode("");

                    if (prod.hasProperty("fabric")) product.setFabric(prod.getPropertyAsString("fabric"));
                    else product.setFabric("");

                    if (product.getFabric().contains("anyType"))
                        product.setFabric("");

                    if (prod.hasProperty("displayStatus"))
                        product.setDisplayStatus(prod.getPropertyAsString("displayStatus"));
                    else
                        product.setDisplayStatus("");

                    if (product.getDisplayStatus().contains("anyType"))
                        product.setDisplayStatus("");

                    if (prod.hasProperty("brand")) product.setBrand(prod.getPropertyAsString("brand"));
                    else product.setBrand("");

                    if (product.getBrand().contains("anyType")) product.setBrand("");

                    if (product.getBrand().contains("anyType"))
                        product.setBrand("");

                    if (prod.hasProperty("taxType")) product.setTaxType(prod.getPropertyAsString("taxType"));
                    else product.setTaxType("");

                    if (product.getTaxType().contains("anyType"))
                        product.setTaxType("");

                    if (prod.hasProperty("packing")) product.setPacking(prod.getPropertyAsString("packing"));
                    else product.setPacking("");

                    if (product.getPacking().contains("anyType"))
                        product.setPacking("");

                    if (prod.hasProperty("saleType")) product.setSaleType(prod.getPropertyAsString("saleType"));
                    else product.setSaleType("");

                    if (product.getSaleType().contains("anyType"))
                        product.setSaleType("");

                    if (prod.hasProperty("supplierName")) product.setSupplierName(prod.getPropertyAsString("supplierName"));
                    else product.setSupplierName("");

                    if (product.getSupplierName().contains("anyType")) product.setSupplierName("");

                    if (prod.hasProperty("supplierMobile"))
                        product.setSupplierMobile(prod.getPropertyAsString("supplierMobile"));
                    else
                        product.setSupplierMobile("");

                    if (product.getSupplierMobile().contains("anyType"))
                        product.setSupplierMobile("");

                    if (prod.hasProperty("supplierEmail"))
                        product.setSupplierEmail(prod.getPropertyAsString("supplierEmail"));
                    else
                        product.setSupplierEmail("");

                    if (product.getSupplierEmail().contains("anyType"))
                        product.setSupplierEmail("");

                    if (prod.hasProperty("itemCode")) {
                        product.setItemCode(prod.getPropertyAsString("itemCode"));
                        // The item code is kept only when the showItemcode feature is enabled.
                        if (!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode))) {
                            product.setItemCode("");
                        }
                    } else
                        product.setItemCode("");

                    if (product.getItemCode().contains("anyType"))
                        product.setItemCode("");


                    if (prod.hasProperty("videoUrl")) product.setVideoUrl(prod.getPropertyAsString("videoUrl"));
                    else product.setVideoUrl("");

                    if (product.getVideoUrl().contains("anyType"))
                        product.setVideoUrl("");

                    if (prod.hasProperty("templates")) product.setTemplates(prod.getPropertyAsString("templates"));
                    else product.setTemplates("");

                    if (product.getTemplates().contains("anyType"))
                        product.setTemplates("");

                    if (prod.hasProperty("layouts")) product.setLayouts(prod.getPropertyAsString("layouts"));
                    else product.setLayouts("");

                    if (product.getLayouts().contains("anyType"))
                        product.setLayouts("");

                    if (prod.hasProperty("levels")) product.setLevels(prod.getPropertyAsString("levels"));
                    else product.setLevels("");

                    if (product.getLevels().contains("anyType"))
                        product.setLevels("");

                    if (prod.hasProperty("keywords")) product.setKeywords(prod.getPropertyAsString("keywords"));
                    else product.setKeywords("");

                    if (product.getKeywords().contains("anyType"))
                        product.setKeywords("");

                    // minQuantity, multiplexer, perRound and perRoundCharges are set only when
                    // present, so otherwise the Product defaults stay. These parses are not
                    // guarded, so a non-numeric value ends the whole page.
                    if (prod.hasProperty("minQuantity"))
                        product.setMinQuantity(Integer.parseInt(prod.getPropertyAsString("minQuantity")));

                    if (prod.hasProperty("multiplexer"))
                        product.setMultiplexer(Integer.parseInt(prod.getPropertyAsString("multiplexer")));

                    if (prod.hasProperty("additionalDetails")) {
                        // Only an exact "anyType{}" (ignoring case) is cleared here, not any value
                        // that merely contains "anyType".
                        String details = prod.getPropertyAsString("additionalDetails").equalsIgnoreCase("anyType{}") ? "" : prod.getPropertyAsString("additionalDetails");
                        product.setAdditionalDetails(details);
                    } else {
                        product.setAdditionalDetails("");
                    }

                    if (prod.hasProperty("perRound"))
                        product.setPerRound(Integer.parseInt(prod.getPropertyAsString("perRound")));

                    if (prod.hasProperty("multiImageUrls")) product.setMultiImageUrl(prod.getPropertyAsString("multiImageUrls"));
                    else product.setMultiImageUrl("");

                    if (prod.hasProperty("outOfStockTakeOrder"))
                        product.setOutOfStockTakeOrder(Boolean.parseBoolean(prod.getPropertyAsString("outOfStockTakeOrder")));
                    else
                        product.setOutOfStockTakeOrder(false);

                    if (prod.hasProperty("showStockOnlyBelowWarning"))
                        product.setShowStockOnlyBelowWarning(Boolean.parseBoolean(prod.getPropertyAsString("showStockOnlyBelowWarning")));
                    else
                        product.setShowStockOnlyBelowWarning(false);

                    if (product.getMultiImageUrl().contains("anyType"))
                        product.setMultiImageUrl("");

                    if (prod.hasProperty("perRoundCharges"))
                        product.setPerRoundCharges(Integer.parseInt(prod.getPropertyAsString("perRoundCharges")));

                    if (prod.hasProperty("attachment")) {
                        // An empty element becomes "", which Gson turns into a null attachment. A
                        // missing element gets a new Attachment instead.
                        String data = prod.getPropertyAsString("attachment").equalsIgnoreCase("anyType{}") ? "" : prod.getPropertyAsString("attachment");
                        Gson gson = new Gson();
                        Attachment attachment = gson.fromJson(data, Attachment.class);
                        product.setAttachment(attachment);
                    } else
                        product.setAttachment(new Attachment());

                    // The seller id is parsed first. The name lookups in AppProperty.sellers sit
                    // under the outer catch, so a failed lookup is logged and leaves the product
                    // with only the id.
                    if (prod.hasProperty("sellers") && !prod.getPropertyAsString("sellers").contains("anyType")) {
                        try {
                            String seller = prod.getPropertyAsString("sellers");
                            try {
                                product.setSeller(Integer.parseInt(seller));
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                            // track the sellers of each product name so similar products can be grouped
                            if (ClientConfig.sortSimilarProducts) {
                                // sellersForProduct is keyed by the raw name, before the
                                // customized-fields rename below. A seller is appended again for
                                // every product with that name, so duplicates can occur.
                                if (AppProperty.sellersForProduct.get(product.getName()) != null) {
                                    try {
                                        product.setSeller(Integer.parseInt(seller));
                                        product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
                                        product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
                                        // sellersForProduct is keyed by product name
                                        AppProperty.sellersForProduct.get(product.getName()).add(Integer.parseInt(seller));

                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    try {
                                        product.setSeller(Integer.parseInt(seller));
                                        product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
                                        product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
                                        ArrayList<Integer> s = new ArrayList<>();
                                        s.add(Integer.parseInt(seller));
                                        AppProperty.sellersForProduct.put(product.getName(), s);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else

                                // set the seller name only if the feature is enabled
                                if (UILApplication.getAppFeatures().isShow_seller_name()) {
                                    try {
                                        product.setSeller(Integer.parseInt(seller));
                                        product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
                                        product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    product.setSeller(0);
                                    product.setSellerName("");
                                }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        product.setSeller(0);
                        product.setSellerName("");
                    }

                    // One entry is added per product, so categories repeat.
                    Constants.searchProductsCategoryList.add(product.getCategory());

                    // A product already in orderedCart takes its quantity from the cart. After
                    // loading cart data, an empty or "0" quantity is filled from the matching
                    // QueryCartFragment item. Otherwise the first cart's total is used. Products
                    // not in the cart get "0".
                    if ((AppProperty.orderedCart.get(product.getProductId().intValue())) != null) {
                        if (AppProperty.loadCartDataClicked &&
                                (product.getProductQty().equals("0") || product.getProductQty().equals(""))){
                            for (int z = 0; z < QueryCartFragment.itemData.size(); z++) {
                                if (product.getProductId().intValue() == QueryCartFragment.itemData.get(z).getItemId()) {
                                    product.setProductQty(QueryCartFragment.itemData.get(z).getItemQty());
                                    break;
                                }
                            }
                        } else {
                            product.setProductQty((AppProperty.orderedCart.get(product.getProductId().intValue()).getCarts().get(0)).getCartTotQty());
                        }
                    } else {
                        product.setProductQty(String.valueOf(0));
                    }

                    // Only prices above 0 count. A minPrice of 0 means no positive price was seen.
                    double maxPrice = 0;
                    double minPrice = 0;

                    ArrayList<ProductData> productDatas = new ArrayList<>();
                    if (prod.hasProperty("productInfoList")) {
                        try {
                            PropertyInfo pi = new PropertyInfo();
                            avlSizesArr.clear();
                            avlColorsArr.clear();
                            // images holds the product image first, then one image per variant in
                            // response order.
                            images.add(product.getImageURL());
                            // Every property named productInfoList is a separate variant, so all
                            // properties are scanned rather than looked up by name.
                            for (int j = 0; j < prod.getPropertyCount(); j++) {
                                prod.getPropertyInfo(j, pi);

                                if (pi.name.equalsIgnoreCase("productInfoList")) {
                                    if (pi.getValue() instanceof SoapObject) {

                                        ProductData productData = addProdInfo((SoapObject) pi.getValue(), categoryId);
                                        productDatas.add(productData);
                                        images.add(productData.getImageUrl());

                                        // Sizes are deduplicated by the trimmed "value unit" text.
                                        // For example, "10" and "ml" give "10 ml".
                                        if (productData.getSizeUnitValue() != null && !avlSizesArr.contains(productData.getSizeUnitValue().trim() + " " + productData.getSizeUnit().trim())) {
                                            avlSizesArr.add(productData.getSizeUnitValue().trim() + " " + productData.getSizeUnit().trim());
                                        }

                                        if (productData.getColor() != null && !avlColorsArr.contains(productData.getColor().trim())) {
                                            avlColorsArr.add(productData.getColor().trim());
                                        }

                                        // Example: variant prices 100.0 and 250.0 give "| 100.0 |
                                        // 250.0 | ".
                                        if (!avlPrice.contains(String.valueOf(productData.getPrice1()))) {
                                            avlPrice = avlPrice + productData.getPrice1() + " | ";
                                        }

                                        // With more than one variant the price shown is
                                        // "Multiple"; with one it is the formatted price of that
                                        // variant.
                                        if (productDatas.size() > 1) {
                                            priceToShow = "Multiple";
                                        } else {
                                            priceToShow = "" + Util.formater.format(productDatas.get(0).getPrice1());
                                        }

                                        Double price = productData.getPrice1();

                                        if (price > 0) {
                                            if (price > maxPrice) {
                                                maxPrice = price;
                                            }
                                            if (minPrice == 0 || price < minPrice) {
                                                minPrice = price;
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The ordering unit comes from the first variant. With no variants, get(0)
                    // throws, the error is logged, and the unit stays unset.
                    try {
                        product.setOrderedUnit(productDatas.get(0).getOrderingUnit());
                        if (product.getOrderedUnit().contains("anyType")) {
                            product.setOrderedUnit("");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    product.setSetOf(productDatas.size());
                    // Empty entries are dropped before joining. Example: ["10 ml", "20 ml"] gives
                    // "| 10 ml | 20 ml |", and no entries give "".
                    avlSizesArr.removeAll(Collections.singleton(""));
                    avlColorsArr.removeAll(Collections.singleton(""));

                    for (int j = 0; j < avlSizesArr.size(); j++) {
                        avlSizes = avlSizes + " " + avlSizesArr.get(j) + " |";
                    }

                    if (avlSizes.trim().equals("|")) {
                        avlSizes = "";
                    }

                    product.setAvlSizes(avlSizes);

                    for (int j = 0; j < avlColorsArr.size(); j++) {
                        avlColors = avlColors + " " + avlColorsArr.get(j) + " |";
                    }

                    if (avlColors.trim().equals("|")) {
                        avlColors = "";
                    }

                    product.setAvlColors(avlColors);

                    // This must run after avlColors is set and before the name is used as the key
                    // of tempProducts2. The description becomes frame type, material,
                    // style-for-gender (from the additionalDetails JSON), then colours with pipes
                    // turned into spaces, brand, name, and the original description. The name
                    // becomes "brand name".
                    if (UILApplication.getAppFeatures().isShow_customized_fields()) {
                        String name = product.getName();
                        String color = product.getAvlColors();

                        String brand = product.getBrand();
                        String s = product.getDescription();
                        color = color.trim().replaceAll("\\|", " ");
                        StringBuilder additionalDescription = new StringBuilder();
                        if (product.getAdditionalDetails() != null && !product.getAdditionalDetails().isEmpty()
                                && !product.getAdditionalDetails().equalsIgnoreCase("{}")) {
                            try {
                                // Invalid JSON is logged, and the description is built without the
                                // extra fields.
                                JSONObject jsonObject = new JSONObject(product.getAdditionalDetails());
                                additionalDescription.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.frame_type)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.frame_type)) : "");
                                additionalDescription.append(" ");
                                additionalDescription.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.material)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.material)) : "");
                                additionalDescription.append(" ");
                                additionalDescription.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.style_for_gender)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.style_for_gender)) : "");
                                additionalDescription.append(" ");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        product.setDescription(String.format("%s %s %s %s %s",
                                additionalDescription.toString(),
                                color,
                                brand,
                                name,
                                s));

                        product.setName(String.format("%s %s", brand, name));
                    }

                    // The starting "| " trims to "|" when no price was added, so that case becomes
                    // "".
                    if (avlPrice.trim().equals("|")) {
                        avlPrice = "";
                    }

                    product.setAvlPrice(avlPrice);
                    product.setPriceToShow(priceToShow);
                    product.setMaxPrice(maxPrice);
                    product.setMinPrice(minPrice);

                    // among products with the same name keep the one with the lowest price
                    if (tempProducts2.get(product.getName()) != null) {
                        double oldPrice = tempProducts2.get(product.getName()).getMinPrice();
                        if (minPrice < oldPrice) {
                            tempProducts2.put(product.getName(), product);
                        }
                    } else {
                        tempProducts2.put(product.getName(), product);
                    }

                    tempProducts.add(product);
                    // Every parsed product goes into this map, even when it is later hidden as a
                    // duplicate name.
                    Constants.sparseProductsforInstaCart.put(product.getProductId(), product);

                    // Variant data and images to sync are stored only for products that have at
                    // least one variant.
                    if (productDatas.size() > 0) {
                        Constants.productData.put(product.getProductId(), productDatas);
                        AppProperty.imagesToSync.put(product.getProductId(), images);
                    }
                }
            }

            ArrayList<Product> tempP = new ArrayList<>();
            tempP.addAll(tempProducts);

            // With similar-product sorting on, all_productsnew keeps every product, while the
            // display list gets one product per name. That list follows HashMap order, so response
            // order is not kept. all_productsnew is filled only in this mode.
            if (ClientConfig.sortSimilarProducts) {
                Collections.reverse(tempP);
                // keep every product, but display only one product per name
                for (Product p : tempP) {
                    Constants.all_productsnew.put(p.getProductId(), p);
                }
                tempProducts.clear();
                for (Map.Entry<String, Product> e : tempProducts2.entrySet()) {
                    tempProducts.add(e.getValue());
                }
            }

            // Without sorting, this reverses the response order for display.
            Collections.reverse(tempProducts);

            // productsnew and cart_products are keyed by productId, so a repeated id overwrites
            // the earlier entry. productsToDisplay is appended to and can hold it twice.
            for (Product p : tempProducts) {
                Constants.productsnew.put(p.getProductId(), p);
                Constants.productsToDisplay.add(p);
                Constants.cart_products.put(p.getProductId(), p);
            }
        }
    }
	/**
	 * Parses SOAP results into the static product collections held in Constants and AppProperty. Each
	 * call adds to those shared collections and never clears them.
	 */

	/**
	 * Turns the product entries of a SOAP search result into Product objects and files
	 * those matching the product id, the barcode or the name into the product collections.
	 */
	public void addProductData(SoapObject resultSoap, String character, boolean isBarcode, String productID, int cid) {
		// A null resultSoap leaves every collection untouched. Children that are not SoapObjects
		// are skipped.
		DisplayDebugMessage.show("result is::" + resultSoap);
		// Barcodes and names are compared lower-cased, so the search text is too.
		character = character.toLowerCase();
		ArrayList<Product> tempProducts = new ArrayList<Product>();
		HashMap<String, Product> tempProducts2 = new HashMap<String, Product>();

		if(resultSoap!=null){
			DisplayDebugMessage.show("result sop prop count ::"+resultSoap.getPropertyCount());
			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {

				ArrayList<String> images = new ArrayList<>();
				ArrayList<ProductData> productDatas = new ArrayList<ProductData>();

				if (resultSoap.getProperty(i) instanceof SoapObject) {

					SoapObject soapChild = (SoapObject) resultSoap.getProperty(i);
					Product prod = new Product();

					// productId is required. If it is missing or not a number, the method throws
					// and stops, while products filed for earlier entries stay in the shared
					// collections.
					prod.setProductId(Integer.parseInt(soapChild.getPropertyAsString("productId")));

					if (soapChild.hasProperty("categoryId"))
						prod.setCategoryId(Integer.parseInt(soapChild.getPropertyAsString("categoryId")));
					else
						prod.setCategoryId(0);


					int catId = prod.getCategoryId();



					// A cid of 9999 or any value up to 0 keeps the server's categoryId. Any other
					// positive cid replaces it, and catId follows, so the variants built below
					// carry that same category.
					if(cid !=9999) {
						if (cid > 0) {
							catId = cid;
							prod.setCategoryId(cid);
						}
					}

					if (soapChild.hasProperty("merchantId"))
						prod.setMerchantId(Integer.parseInt(soapChild.getPropertyAsString("merchantId")));
					else
						prod.setMerchantId(0);

					if (soapChild.hasProperty("category"))
						prod.setCategory(soapChild.getPropertyAsString("category"));
					else {
						prod.setCategory("");
					}

					// ksoap2 returns empty or nil elements as text containing "anyType", so every
					// field read this way is blanked afterwards.
					if (prod.getCategory().contains("anyType")) {
						prod.setCategory("");
					}

					if (soapChild.hasProperty("name"))
						prod.setName(soapChild.getPropertyAsString("name"));
					else
						prod.setName("");

					if (prod.getName().contains("anyType")) {
						prod.setName("");
					}

					try {
						if (soapChild.hasProperty("description"))
							prod.setDescription(Util.replaceNewLine(soapChild.getPropertyAsString("description")));
						else
							prod.setDescription("");
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (prod.getDescription().contains("anyType")) {
						prod.setDescription("");
					}

					// For example, imageSource "a.jpg" becomes FILES_HOSTNAME + merchantPath +
					// "/a.jpg".
					if (soapChild.hasProperty("imageSource") && soapChild.getPropertyAsString("imageSource")!=null && !soapChild.getPropertyAsString("imageSource").equalsIgnoreCase("") 
							&& !soapChild.getPropertyAsString("imageSource").contains("anyType") ) {
						prod.setImageURL(ClientConfig.FILES_HOSTNAME
								+ ClientConfig.merchantPath + "/"
								+ soapChild.getPropertyAsString("imageSource"));
					} else {
						prod.setImageURL("");
					}

					if(prod.getImageURL().contains("anyType")){
						prod.setImageURL("");
					}
					// Scope falls back to "Public" rather than to an empty string.
					if (soapChild.hasProperty("productScope"))
						prod.setScope(soapChild.getPropertyAsString("productScope"));
					else
						prod.setScope("Public");

					if(prod.getScope().contains("anyType")){
						prod.setScope("Public");
					}

					if (soapChild.hasProperty("style"))
						prod.setStyle(soapChild.getPropertyAsString("style"));
					else
						prod.setStyle("");


					if (soapChild.hasProperty("GST"))
						prod.setGST(soapChild.getPropertyAsString("GST"));
					else
						prod.setGST("");

					if (prod.getGST().contains("anyType")) {
						prod.setGST("");
					}

					if (soapChild.hasProperty("HSNCode"))
						prod.setHSNCode(soapChild.getPropertyAsString("HSNCode"));
					else
						prod.setHSNCode("");

					if (prod.getHSNCode().contains("anyType")) {
						prod.setHSNCode("");
					}

					if (prod.getStyle().contains("anyType")) {
						prod.setStyle("");
					}

					if (soapChild.hasProperty("fabric"))
						prod.setFabric(soapChild.getPropertyAsString("fabric"));
					else
						prod.setFabric("");

					if(prod.getFabric().contains("anyType")){
						prod.setFabric("");
					}

					if (soapChild.hasProperty("displayStatus"))
						prod.setDisplayStatus(soapChild.getPropertyAsString("displayStatus"));
					else
						prod.setDisplayStatus("");

					if(prod.getDisplayStatus().contains("anyType")){
						prod.setDisplayStatus("");
					}


					if (soapChild.hasProperty("brand"))
						prod.setBrand(soapChild.getPropertyAsString("brand"));
					else
						prod.setBrand("");

					if (prod.getBrand().contains("anyType")) {
						prod.setBrand("");
					}

					if (prod.getBrand().contains("anyType")) {
						prod.setBrand("");
					}

					if (soapChild.hasProperty("taxType"))
						prod.setTaxType(soapChild.getPropertyAsString("taxType"));
					else
						prod.setTaxType("");

					if (prod.getTaxType().contains("anyType")) {
						prod.setTaxType("");
					}

					if (soapChild.hasProperty("packing"))
						prod.setPacking(soapChild.getPropertyAsString("packing"));
					else
						prod.setPacking("");

					if (prod.getPacking().contains("anyType")) {
						prod.setPacking("");
					}

					if (soapChild.hasProperty("saleType"))
						prod.setSaleType(soapChild.getPropertyAsString("saleType"));
					else
						prod.setSaleType("");

					if (prod.getSaleType().contains("anyType")) {
						prod.setSaleType("");
					}

					if (soapChild.hasProperty("supplierName"))
						prod.setSupplierName(soapChild.getPropertyAsString("supplierName"));
					else
						prod.setSupplierName("");

					if (prod.getSupplierName().contains("anyType")) {
						prod.setSupplierName("");
					}

					if (soapChild.hasProperty("supplierMobile"))
						prod.setSupplierMobile(soapChild.getPropertyAsString("supplierMobile"));
					else
						prod.setSupplierMobile("");

					if (prod.getSupplierMobile().contains("anyType")) {
						prod.setSupplierMobile("");
					}

					if (soapChild.hasProperty("supplierEmail"))
						prod.setSupplierEmail(soapChild.getPropertyAsString("supplierEmail"));
					else
						prod.setSupplierEmail("");

					if (prod.getSupplierEmail().contains("anyType")) {
						prod.setSupplierEmail("");
					}


					if (soapChild.hasProperty("itemCode")){
						prod.setItemCode(soapChild.getPropertyAsString("itemCode"));
						// The item code is kept only when the showItemcode feature is on.
						if(!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode))){
							prod.setItemCode("");
						}

					}
					else
						prod.setItemCode("");
					if (prod.getItemCode().contains("anyType")) {
						prod.setItemCode("");
					}

					if (soapChild.hasProperty("videoUrl"))
						prod.setVideoUrl(soapChild.getPropertyAsString("videoUrl"));
					else
						prod.setVideoUrl("");

					if (prod.getVideoUrl().contains("anyType")) {
						prod.setVideoUrl("");
					}

					if (soapChild.hasProperty("templates"))
						prod.setTemplates(soapChild.getPropertyAsString("templates"));
					else
						prod.setTemplates("");

					if (prod.getTemplates().contains("anyType")) {
						prod.setTemplates("");
					}

					if (soapChild.hasProperty("layouts"))
						prod.setLayouts(soapChild.getPropertyAsString("layouts"));
					else
						prod.setLayouts("");

					if (prod.getLayouts().contains("anyType")) {
						prod.setLayouts("");
					}

					if (soapChild.hasProperty("levels"))
						prod.setLevels(soapChild.getPropertyAsString("levels"));
					else
						prod.setLevels("");

					if (prod.getLevels().contains("anyType")) {
						prod.setLevels("");
					}

					if (soapChild.hasProperty("keywords"))
						prod.setKeywords(soapChild.getPropertyAsString("keywords"));
					else
						prod.setKeywords("");

					if (prod.getKeywords().contains("anyType")) {
						prod.setKeywords("");
					}

					// minQuantity, multiplexer, perRound and perRoundCharges keep the Product
					// defaults when absent. If they are present but not numeric, parsing throws
					// and stops the method.
					if(soapChild.hasProperty("minQuantity"))
						prod.setMinQuantity(Integer.parseInt(soapChild.getPropertyAsString("minQuantity")));

					if(soapChild.hasProperty("multiplexer"))
						prod.setMultiplexer(Integer.parseInt(soapChild.getPropertyAsString("multiplexer")));

					if (soapChild.hasProperty("additionalDetails")){
						// Only the exact text "anyType{}" is blanked here. Other empty forms pass
						// through.
						prod.setAdditionalDetails(soapChild.getPropertyAsString("additionalDetails").equalsIgnoreCase("anyType{}")?"":soapChild.getPropertyAsString("additionalDetails"));
					}
					else
						prod.setAdditionalDetails("");


					if(soapChild.hasProperty("perRound"))
						prod.setPerRound(Integer.parseInt(soapChild.getPropertyAsString("perRound")));

					if(soapChild.hasProperty("multiImageUrls")){
						prod.setMultiImageUrl(soapChild.getPropertyAsString("multiImageUrls"));
					}
					else
						prod.setMultiImageUrl("");

					if(soapChild.hasProperty("outOfStockTakeOrder"))
						prod.setOutOfStockTakeOrder(Boolean.parseBoolean((soapChild.getPropertyAsString("outOfStockTakeOrder"))));
					else
						prod.setOutOfStockTakeOrder(false);

					if(soapChild.hasProperty("showStockOnlyBelowWarning"))
						prod.setShowStockOnlyBelowWarning((Boolean.parseBoolean(soapChild.getPropertyAsString("showStockOnlyBelowWarning"))));
					else
						prod.setShowStockOnlyBelowWarning(false);

					if(soapChild.hasProperty("barcode"))
						prod.setBarcode(soapChild.getPropertyAsString("barcode"));
					else
						prod.setBarcode("");

					if (prod.getMultiImageUrl().contains("anyType")) {
						prod.setMultiImageUrl("");
					}

					if(soapChild.hasProperty("perRoundCharges"))
						prod.setPerRoundCharges(Integer.parseInt(soapChild.getPropertyAsString("perRoundCharges")));

					if (soapChild.hasProperty("attachment")){
						// An "anyType{}" value becomes "", and Gson returns null for empty input.
						// So the attachment can be null even when the property exists, while an
						// absent property gives a new Attachment.
						String str = soapChild.getPropertyAsString("attachment").equalsIgnoreCase("anyType{}")?"":soapChild.getPropertyAsString("attachment");
						Gson gson = new Gson();
						Attachment attach = gson.fromJson(str, Attachment.class);

						prod.setAttachment(attach);
					}
					else {
						Attachment attach = new Attachment();
						prod.setAttachment(attach);
					}

					// sellers , not mandatory
					if (soapChild.hasProperty("sellers") && !soapChild.getPropertyAsString("sellers").contains("anyType")) {
						String seller = soapChild.getPropertyAsString("sellers");
						try{
							try {
								prod.setSeller(Integer.parseInt(seller));
							}catch (NumberFormatException e){
								e.printStackTrace();
							}
							// Without sortSimilarProducts, the seller id survives only when seller
							// names are shown. Otherwise seller becomes 0 and the name becomes
							// empty.
							if(!ClientConfig.sortSimilarProducts) {
								if(UILApplication.getAppFeatures().isShow_seller_name()) {
									try {
										prod.setSeller(Integer.parseInt(seller));
										prod.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustName());
										prod.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
								else{
									prod.setSeller(0);
									prod.setSellerName("");
								}
							}
							else {
								// sellersForProduct collects every seller id seen under one
								// product name. The first sighting creates the list, and later
								// sightings append to it.
								if (AppProperty.sellersForProduct.get(prod.getName()) == null) {
									try {
										prod.setSeller(Integer.parseInt(seller));
										if (AppProperty.sellers != null) {
											try {
												String nm ="";
												if(AppProperty.sellers.get(Integer.parseInt(seller)) !=null)
													nm = AppProperty.sellers.get(Integer.parseInt(seller)).getCustName();
												if(nm!=null){
													prod.setSellerName(nm);
												}
												prod.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										ArrayList<Integer> s = new ArrayList<Integer>();
										s.add(Integer.parseInt(seller));
										AppProperty.sellersForProduct.put(prod.getName(), s);
									}
									catch (Exception e){
										e.printStackTrace();
									}
								} else {
									try {
										prod.setSeller(Integer.parseInt(seller));
										try {
											String nm ="";
											if(AppProperty.sellers.get(Integer.parseInt(seller)) !=null)
												nm = AppProperty.sellers.get(Integer.parseInt(seller)).getCustName();
											if(nm!=null){
												prod.setSellerName(nm);
											}
										
										prod.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller)).getCustCompanyName());
										} catch (Exception e) {
											e.printStackTrace();
										}
										AppProperty.sellersForProduct.get(prod.getName()).add(Integer.parseInt(seller));
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					else{
						prod.setSeller(0);
						prod.setSellerName("");
					}


					// A non-null productID takes priority over barcode and name search. A
					// productID that does not parse becomes 0, so only a product with id 0
					// matches. With no productID, not a barcode search and an empty character,
					// nothing is filed anywhere.
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(prod.getProductId()==id){
							Constants.searchProductsCategoryList.add(prod.getCategory());
						}
					}
					else if(isBarcode) {
						if (prod.getBarcode().toLowerCase().contains(character))
							Constants.searchProductsCategoryList.add(prod.getCategory());
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(prod.getName().equalsIgnoreCase(character))
							Constants.searchProductsCategoryList.add(prod.getCategory());
					}

					// If the product is already in orderedCart, its quantity comes from that cart.
					// After loadCartDataClicked, a quantity of "0" or "" is taken instead from the
					// matching QueryCartFragment row, and stays unchanged when no row matches.
					if (AppProperty.orderedCart.get(prod.getProductId()) != null) {
						if (AppProperty.loadCartDataClicked && (prod.getProductQty().equals("0") || prod.getProductQty().equals("")))
						{
							for (int z = 0; z < com.pellaro.digitalcatalogue.fragment.QueryCartFragment.itemData.size(); z++) {
								if (prod.getProductId() == com.pellaro.digitalcatalogue.fragment.QueryCartFragment.itemData.get(z).getItemId()) {
									prod.setProductQty(com.pellaro.digitalcatalogue.fragment.QueryCartFragment.itemData.get(z).getItemQty());
									break;
								}
							}
						} else {
							prod.setProductQty(AppProperty.orderedCart.get(prod.getProductId())
									.getCarts().get(0).getCartTotQty());
						}

					}

					else
						prod.setProductQty("0");

					// Sizes and colors are built as "| S | M |". When nothing is added the text
					// trims to "|" and is replaced by "".
					String sizes = "|";
					String colors = "|";
					// A price is appended only when its text is not already a substring of prices.
					String prices = "| ";
					String priceToShow="";
					ArrayList<String> arlSizes = new ArrayList<String>();
					ArrayList<String> arlColors= new ArrayList<String>();

					double max = 0d;
					double min = 0d;

					if (soapChild.hasProperty("productInfoList")) {
						try {
							PropertyInfo pi=new PropertyInfo();

							arlSizes.clear();
							arlColors.clear();
							// images starts with the main image URL, followed by one URL per
							// variant. It is stored only when at least one variant exists.
							images.add(prod.getImageURL());
							// Every property named productInfoList is one variant, so all
							// properties are scanned rather than read by name. An exception stops
							// the scan, and the variants read so far are kept.
							for (int j = 0; j < soapChild.getPropertyCount(); j++) {
								soapChild.getPropertyInfo(j, pi);
								if(pi.name.equalsIgnoreCase("productInfoList")){
									if ((pi.getValue() instanceof SoapObject)) {
										ProductData pData = addProdInfo((SoapObject)pi.getValue(), catId);
										productDatas.add(pData);
										images.add(pData.getImageUrl());


										// Sizes are keyed as "value unit" and colors as the
										// trimmed color. Duplicates are skipped, and empty entries
										// are removed below.
										if(pData.getSizeUnitValue()!=null && !arlSizes.contains(pData.getSizeUnitValue().trim()+" "+pData.getSizeUnit().trim()) )
											arlSizes.add(pData.getSizeUnitValue().trim()+" "+pData.getSizeUnit().trim());

										if(pData.getColor()!=null && !arlColors.contains(pData.getColor().trim()) )
											arlColors.add(pData.getColor().trim());

										if(!prices.contains(pData.getPrice1()+""))
											prices += pData.getPrice1() + " | ";

										// With one variant, its price is formatted. With two or
										// more, the text becomes "Multiple".
										if (productDatas.size() > 1) {
											priceToShow = "Multiple";
										}else
											priceToShow += ""+Util.formater.format(productDatas.get(0).getPrice1());

										Double price = pData.getPrice1();
										// Only positive prices count. A min of 0 means no
										// positive price has been seen yet.
										if(price>0){
											if(price>max)
												max =  price;
											if(min==0 || price<min)
												min = price;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try{
						// With no variants, get(0) throws. The exception is caught and the ordered
						// unit is left as it was.
						prod.setOrderedUnit(productDatas.get(0).getOrderingUnit());
						if(prod.getOrderedUnit().contains("anyType")){
							prod.setOrderedUnit("");
						}
					}
					catch (Exception e){
						e.printStackTrace();
					}

					// setOf is the number of variants read.
					prod.setSetOf(productDatas.size());

					arlSizes.removeAll(Collections.singleton(""));
					arlColors.removeAll(Collections.singleton(""));
					for(int s =0;s<arlSizes.size();s++){
						sizes+=(" "+arlSizes.get(s)+" |");
					}
					if(sizes.trim().equals("|"))
						sizes = "";
					prod.setAvlSizes(sizes);
					for(int s =0;s<arlColors.size();s++){
						colors+=(" "+arlColors.get(s)+" |");
					}

					if(colors.trim().equals("|"))
						colors = "";
					prod.setAvlColors(colors);

					//customized product name
					if(UILApplication.getAppFeatures().isShow_customized_fields()){

						String name = prod.getName();
						String color = prod.getAvlColors();
						String brand = prod.getBrand();
						String description = prod.getDescription();

						// For example, avlColors "| Red | Blue |" becomes " Red   Blue " with the
						// outer spaces trimmed, and that text goes between the extra details and
						// the brand in the description.
						color = color.trim().replaceAll("\\|", " ");
						StringBuilder info = new StringBuilder();
						if(prod.getAdditionalDetails()!=null && !prod.getAdditionalDetails().isEmpty()
								&& !prod.getAdditionalDetails().equalsIgnoreCase("{}")){
							// The keys looked up in additionalDetails come from string resources.
							// A missing key adds an empty word. Invalid JSON is logged and leaves
							// info with whatever was appended before the failure.
							try {
								JSONObject jsonObject = new JSONObject(prod.getAdditionalDetails());
								info.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.frame_type)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.frame_type)) : "" );
								info.append(" ");
								info.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.material)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.material)) : "" );
								info.append(" ");
								info.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.style_for_gender)) ? jsonObject.getString(UILApplication.getAppContext().getString(R.string.style_for_gender)) : "" );
								info.append(" ");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						description =  String.format("%s %s %s %s %s", info.toString(),color, brand, name, description);
						name =  String.format("%s %s", brand, name);
						prod.setDescription(description);
						prod.setName(name);
					}

					if(prices.trim().equals("|"))
						prices = "";

					prod.setAvlPrice(prices);
					prod.setPriceToShow(priceToShow);



					prod.setMaxPrice(max);
					prod.setMinPrice(min);

					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(prod.getProductId()==id){
							// Per product name, tempProducts2 keeps the entry with the smaller
							// minimum price. On a tie the product seen first stays.
							if(tempProducts2.get(prod.getName())!=null ) {
								double oldPrice = tempProducts2.get(prod.getName()).getMinPrice();
								if (min < oldPrice) {
									tempProducts2.put(prod.getName(), prod);
								}
							}
							else{
								tempProducts2.put(prod.getName(), prod);
							}
						}
					}
					else if(isBarcode) {
						if(prod.getBarcode().toLowerCase().contains(character)){
							if (tempProducts2.get(prod.getName()) != null) {
								double oldPrice = tempProducts2.get(prod.getName()).getMinPrice();
								if (min < oldPrice) {
									tempProducts2.put(prod.getName(), prod);
								}
							} else {
								tempProducts2.put(prod.getName(), prod);
							}

						}
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(prod.getName().toLowerCase().contains(character)){
							if(tempProducts2.get(prod.getName())!=null ) {
								double oldPrice = tempProducts2.get(prod.getName()).getMinPrice();
								if (min < oldPrice) {
									tempProducts2.put(prod.getName(), prod);
								}
							}
							else{
								tempProducts2.put(prod.getName(), prod);
							}

						}
					}
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(prod.getProductId()==id){
							tempProducts.add(prod);
							Constants.sparseProductsforInstaCart.put(prod.getProductId(),prod);
							// Variant data and images to sync are recorded only for products that
							// have at least one variant.
							if (productDatas.size() > 0) {
								Constants.productData.put(prod.getProductId(), productDatas);
								AppProperty.imagesToSync.put(prod.getProductId(), images);
							}
						}
					}
					else if(isBarcode) {
						if(prod.getBarcode().toLowerCase().contains(character)){
							tempProducts.add(prod);
							Constants.sparseProductsforInstaCart.put(prod.getProductId(),prod);
							if (productDatas.size() > 0) {
								Constants.productData.put(prod.getProductId(), productDatas);
								AppProperty.imagesToSync.put(prod.getProductId(), images);
							}
						}
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(prod.getName().toLowerCase().contains(character)){
							tempProducts.add(prod);
							Constants.sparseProductsforInstaCart.put(prod.getProductId(),prod);
							if (productDatas.size() > 0) {
								Constants.productData.put(prod.getProductId(), productDatas);
								AppProperty.imagesToSync.put(prod.getProductId(), images);
							}
						}
					}
				}
			}


			ArrayList<Product> tempP = new ArrayList<Product>();
			tempP.addAll(tempProducts);
			// With sortSimilarProducts set, every match goes to all_productsnew. Only one product
			// per name, taken from tempProducts2, goes on to the display lists. HashMap iteration
			// order is unspecified, so the display order is too in this mode.
			if(ClientConfig.sortSimilarProducts) {
				Collections.reverse(tempP);
				for (Product p : tempP) {
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(p.getProductId()==id){
							Constants.all_productsnew.put(p.getProductId(), p); //put only those items that match the criteria
						}
					}
					else if(isBarcode) {
						if(p.getBarcode().toLowerCase().contains(character))
							Constants.all_productsnew.put(p.getProductId(), p);
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(p.getName().toLowerCase().contains(character))
							Constants.all_productsnew.put(p.getProductId(), p);
					}
				}

				tempProducts.clear();
				for(HashMap.Entry<String, Product> entry : tempProducts2.entrySet()){
					if(productID!=null){
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if(entry.getValue().getProductId()==id){
							tempProducts.add(entry.getValue());
						}
					}
					else if(isBarcode) {
						if(entry.getValue().getBarcode().toLowerCase().contains(character))
							tempProducts.add(entry.getValue());
					}
					else if (!isBarcode && !character.equalsIgnoreCase("")){
						if(entry.getValue().getName().toLowerCase().contains(character))
							tempProducts.add(entry.getValue());
					}
				}
			}


			// The matches are filed in reverse order of how they were read.
			Collections.reverse(tempProducts);

			try {
				for (Product p : tempProducts) {

					if (productID != null) {
						int id = 0;
						try {
							id = Integer.parseInt(productID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						try {
							if (p.getProductId() == id) {

								Constants.productsnew.put(p.getProductId(), p);
								Constants.productsToDisplay.add(p);
								Constants.cart_products.put(p.getProductId(), p);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (isBarcode) {
						try {
							if (p.getBarcode().toLowerCase().contains(character)) {
								Constants.productsnew.put(p.getProductId(), p);
								Constants.productsToDisplay.add(p);
								Constants.cart_products.put(p.getProductId(), p);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (!isBarcode && !character.equalsIgnoreCase("")) {
						try {
							if (p.getName().toLowerCase().contains(character)) {
								Constants.productsnew.put(p.getProductId(), p);
								Constants.productsToDisplay.add(p);
								Constants.cart_products.put(p.getProductId(), p);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
    /**
     * Builds SOAP requests for the product web service and feeds the results, or their offline cached
     * copies, into the shared product lists.
     */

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
	/**
	 * Turns SOAP product pages into Product objects and appends them to the shared static lists in
	 * Constants and AppProperty.
	 */

	/**
	 * Handles one page per call, and pages build on each other through AppProperty.currentCounter.
	 * A positive cid other than 9999 replaces the server categoryId for every product in the page
	 * and its variants.
	 */
	public void addProductDataWithPagination(SoapObject resultSoap, int cid) {

		Product product;

		ArrayList<Product> tempProducts = new ArrayList<Product>();
		HashMap<String, Product> tempProducts2 = new HashMap<String, Product>();

		// The reset runs before the null check, so a null first page still leaves the lists empty
		// and every column flag false. cart_products and sparseProductsforInstaCart are not
		// cleared here.
		if (AppProperty.currentCounter == 0) {// first page: clear all the lists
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
		}

		if (resultSoap != null) {

			DisplayDebugMessage.show("result sop prop count ::" + resultSoap.getPropertyCount());
			DisplayDebugMessage.show("result sop::" + resultSoap);
			if (resultSoap.getPropertyCount() > 0) {
				// Counts rows, including non-SoapObject entries. For example, a counter of 0 plus
				// a 20-row page gives 20, so the next call is treated as a later page. An empty
				// page changes neither the counter nor hasMoreData.
				AppProperty.currentCounter += resultSoap.getPropertyCount();

				// With a limit of 20, a 13-row page sets hasMoreData to false. A full 20-row page
				// sets it to true even if no rows remain, so the next call may get an empty page.
				if (resultSoap.getPropertyCount() < AppProperty.limitForDataSize) {
					// this will only execute where there will be no more data
					AppProperty.hasMoreData = false;
				} else {
					// there might be more data which we will find out in next hit
					AppProperty.hasMoreData = true;
				}
			}

			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
				Object property = resultSoap.getProperty(i);

				ArrayList<String> images = new ArrayList<String>();
				ArrayList<ProductData> productDatas = new ArrayList<ProductData>();
				if (property instanceof SoapObject) {
					SoapObject ic = (SoapObject) property;
					product = new Product();
					ProductData pData = null;
					// productId is parsed without a catch. A non-numeric value throws out of this
					// method, and no product of this page is published.
					product.setProductId(Integer.parseInt(ic.getPropertyAsString("productId")));

					if (ic.hasProperty("categoryId"))
						product.setCategoryId(Integer.parseInt(ic.getPropertyAsString("categoryId")));
					else
						product.setCategoryId(0);

					int categoryId = product.getCategoryId();
					// The local categoryId follows the override so that addProdInfo tags the
					// variants with the same category.
					if (cid != 9999 && cid > 0) {
						product.setCategoryId(cid);
						categoryId = cid;
					}

					if (ic.hasProperty("merchantId"))
						product.setMerchantId(Integer.parseInt(ic.getPropertyAsString("merchantId")));
					else
						product.setMerchantId(0);

					if (ic.hasProperty("category"))
						product.setCategory(ic.getPropertyAsString("category"));
					else
						product.setCategory("");
					// This pattern repeats for every text field below: a value containing
					// "anyType" is stored as an empty string.
					if (product.getCategory().contains("anyType"))
						product.setCategory("");

					if (ic.hasProperty("name"))
						product.setName(ic.getPropertyAsString("name"));
					else
						product.setName("");
					if (product.getName().contains("anyType"))
						product.setName("");

					try {
						if (ic.hasProperty("description"))
							product.setDescription(Util.replaceNewLine(ic.getPropertyAsString("description")));
						else
							product.setDescription("");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (product.getDescription().contains("anyType"))
						product.setDescription("");

					// The URL is built only from a non-empty value, as FILES_HOSTNAME +
					// merchantPath + "/" + imageSource.
					if (ic.hasProperty("imageSource")
							&& (ic.getPropertyAsString("imageSource") != null
							&& !ic.getPropertyAsString("imageSource").equalsIgnoreCase("") && !ic
							.getPropertyAsString("imageSource").contains("anyType"))) {

						product.setImageURL(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
								+ ic.getPropertyAsString("imageSource"));
					} else {
						product.setImageURL("");
					}

					if (product.getImageURL().contains("anyType"))
						product.setImageURL("");

					// A missing or "anyType" scope becomes "Public", not empty.
					if (ic.hasProperty("productScope"))
						product.setScope(ic.getPropertyAsString("productScope"));
					else
						product.setScope("Public");
					if (product.getScope().contains("anyType"))
						product.setScope("Public");

					if (ic.hasProperty("style"))
						product.setStyle(ic.getPropertyAsString("style"));
					else
						product.setStyle("");

					if (ic.hasProperty("GST"))
						product.setGST(ic.getPropertyAsString("GST"));
					else
						product.setGST("");
					if (product.getGST().contains("anyType"))
						product.setGST("");

					if (ic.hasProperty("HSNCode"))
						product.setHSNCode(ic.getPropertyAsString("HSNCode"));
					else
						product.setHSNCode("");
					if (product.getHSNCode().contains("anyType"))
						product.setHSNCode("");

					if (product.getStyle().contains("anyType"))
						product.setStyle("");

					if (ic.hasProperty("fabric"))
						product.setFabric(ic.getPropertyAsString("fabric"));
					else
						product.setFabric("");
					if (product.getFabric().contains("anyType"))
						product.setFabric("");

					if (ic.hasProperty("displayStatus"))
						product.setDisplayStatus(ic.getPropertyAsString("displayStatus"));
					else
						product.setDisplayStatus("");
					if (product.getDisplayStatus().contains("anyType"))
						product.setDisplayStatus("");

					if (ic.hasProperty("brand"))
						product.setBrand(ic.getPropertyAsString("brand"));
					else
						product.setBrand("");
					if (product.getBrand().contains("anyType"))
						product.setBrand("");
					if (product.getBrand().contains("anyType"))
						product.setBrand("");

					if (ic.hasProperty("taxType"))
						product.setTaxType(ic.getPropertyAsString("taxType"));
					else
						product.setTaxType("");
					if (product.getTaxType().contains("anyType"))
						product.setTaxType("");

					if (ic.hasProperty("packing"))
						product.setPacking(ic.getPropertyAsString("packing"));
					else
						product.setPacking("");
					if (product.getPacking().contains("anyType"))
						product.setPacking("");

					if (ic.hasProperty("saleType"))
						product.setSaleType(ic.getPropertyAsString("saleType"));
					else
						product.setSaleType("");
					if (product.getSaleType().contains("anyType"))
						product.setSaleType("");

					if (ic.hasProperty("supplierName"))
						product.setSupplierName(ic.getPropertyAsString("supplierName"));
					else
						product.setSupplierName("");
					if (product.getSupplierName().contains("anyType"))
						product.setSupplierName("");

					if (ic.hasProperty("supplierMobile"))
						product.setSupplierMobile(ic.getPropertyAsString("supplierMobile"));
					else
						product.setSupplierMobile("");
					if (product.getSupplierMobile().contains("anyType"))
						product.setSupplierMobile("");

					if (ic.hasProperty("supplierEmail"))
						product.setSupplierEmail(ic.getPropertyAsString("supplierEmail"));
					else
						product.setSupplierEmail("");
					if (product.getSupplierEmail().contains("anyType"))
						product.setSupplierEmail("");

					try {
						if (ic.hasProperty("itemCode")) {
							product.setItemCode(ic.getPropertyAsString("itemCode"));
							// The item code is blanked whenever the showItemcode feature is off,
							// even when the server sends one.
							if (!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode)))
								product.setItemCode("");
						} else
							product.setItemCode("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (product.getItemCode().contains("anyType"))
						product.setItemCode("");

					if (ic.hasProperty("videoUrl"))
						product.setVideoUrl(ic.getPropertyAsString("videoUrl"));
					else
						product.setVideoUrl("");
					if (product.getVideoUrl().contains("anyType"))
						product.setVideoUrl("");

					if (ic.hasProperty("templates"))
						product.setTemplates(ic.getPropertyAsString("templates"));
					else
						product.setTemplates("");
					if (product.getTemplates().contains("anyType"))
						product.setTemplates("");

					if (ic.hasProperty("layouts"))
						product.setLayouts(ic.getPropertyAsString("layouts"));
					else
						product.setLayouts("");
					if (product.getLayouts().contains("anyType"))
						product.setLayouts("");

					if (ic.hasProperty("levels"))
						product.setLevels(ic.getPropertyAsString("levels"));
					else
						product.setLevels("");
					if (product.getLevels().contains("anyType"))
						product.setLevels("");

					if (ic.hasProperty("keywords"))
						product.setKeywords(ic.getPropertyAsString("keywords"));
					else
						product.setKeywords("");
					if (product.getKeywords().contains("anyType"))
						product.setKeywords("");

					// When these numeric fields are absent, the Product defaults are left in
					// place.
					if (ic.hasProperty("minQuantity"))
						product.setMinQuantity(Integer.parseInt(ic.getPropertyAsString("minQuantity")));
					if (ic.hasProperty("multiplexer"))
						product.setMultiplexer(Integer.parseInt(ic.getPropertyAsString("multiplexer")));

					// Only an exact "anyType{}" (any case) is blanked here, not any value
					// containing "anyType".
					if (ic.hasProperty("additionalDetails"))
						product.setAdditionalDetails((ic.getPropertyAsString("additionalDetails"))
								.equalsIgnoreCase("anyType{}") ? "" : ic
								.getPropertyAsString("additionalDetails"));
					else
						product.setAdditionalDetails("");

					if (ic.hasProperty("perRound"))
						product.setPerRound(Integer.parseInt(ic.getPropertyAsString("perRound")));

					if (ic.hasProperty("multiImageUrls"))
						product.setMultiImageUrl(ic.getPropertyAsString("multiImageUrls"));
					else
						product.setMultiImageUrl("");
					if (product.getMultiImageUrl().contains("anyType"))
						product.setMultiImageUrl("");

					if (ic.hasProperty("outOfStockTakeOrder"))
						product.setOutOfStockTakeOrder(Boolean.parseBoolean(ic
								.getPropertyAsString("outOfStockTakeOrder")));
					else
						product.setOutOfStockTakeOrder(false);
					if (ic.hasProperty("showStockOnlyBelowWarning"))
						product.setShowStockOnlyBelowWarning(Boolean.parseBoolean(ic
								.getPropertyAsString("showStockOnlyBelowWarning")));
					else
						product.setShowStockOnlyBelowWarning(false);

					if (ic.hasProperty("perRoundCharges"))
						product.setPerRoundCharges(Integer.parseInt(ic.getPropertyAsString("perRoundCharges")));

					if (ic.hasProperty("attachment")) {
						String attachment = ic.getPropertyAsString("attachment")
								.equalsIgnoreCase("anyType{}") ? "" : ic.getPropertyAsString("attachment");
						Gson gson = new Gson();
						// An "anyType{}" attachment becomes "", and Gson returns null for empty
						// input. The attachment can therefore be null even though the property was
						// present.
						Attachment attachhmentModel = gson.fromJson(attachment, Attachment.class);
						product.setAttachment(attachhmentModel);
					} else {
						product.setAttachment(new Attachment());
					}
					// The outer catch swallows any failure, such as a seller id missing from
					// AppProperty.sellers. The seller fields then keep whatever was set before the
					// failure.
					if (ic.hasProperty("sellers")
							&& !ic.getPropertyAsString("sellers").contains("anyType")) {
						String seller = ic.getPropertyAsString("sellers").toString();
						try {
							try {
								product.setSeller(Integer.parseInt(seller));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							// Seller ids gather under the product name in sellersForProduct. The
							// first occurrence creates the list, later ones append, and duplicates
							// are kept. The map is cleared only on the first page, so it grows
							// across pages.
							if (ClientConfig.sortSimilarProducts) {
								if (AppProperty.sellersForProduct.get(product.getName()) != null) {
									try {
										product.setSeller(Integer.parseInt(seller));
										product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustName());

										AppProperty.sellersForProduct.get(product.getName()).add(Integer.parseInt(seller));
										product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustCompanyName());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else {
									try {
										product.setSeller(Integer.parseInt(seller));
										product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustName());
										product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustCompanyName());
										ArrayList<Integer> s = new ArrayList<Integer>();
										s.add(Integer.parseInt(seller));
										AppProperty.sellersForProduct.put(product.getName(), s);
									} catch (NumberFormatException e) {
									}

								}
							} else {
								// Without grouping, seller details are filled only when
								// show_seller_name is enabled. Otherwise the seller is 0 and the
								// name is empty.
								if (UILApplication.getAppFeatures().isShow_seller_name()) {
									try {
										product.setSeller(Integer.parseInt(seller));
										product.setSellerName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustName());
										product.setSellerCompanyName(AppProperty.sellers.get(Integer.parseInt(seller))
												.getCustCompanyName());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								} else {
									product.setSeller(0);
									product.setSellerName("");
								}
							}
						} catch (Exception e) {
						}
					} else {
						product.setSeller(0);
						product.setSellerName("");
					}

					// One entry is added per product, so repeated categories appear more than
					// once.
					Constants.searchProductsCategoryList.add(product.getCategory());

					// Products already in orderedCart take their quantity from the cart. After a
					// load-cart action with an empty or "0" quantity, it comes from
					// QueryCartFragment.itemData instead. All other products start at "0".
					if (AppProperty.orderedCart.get(product.getProductId().intValue()) != null) {
						if (AppProperty.loadCartDataClicked
								&& (product.getProductQty().equals("0") || product
								.getProductQty().equals(""))) {
							for (int z = 0; z < QueryCartFragment.itemData.size(); z++) {
								if (product.getProductId().intValue() == QueryCartFragment.itemData.get(z).getItemId()) {
									product.setProductQty(QueryCartFragment.itemData.get(z).getItemQty());
									break;
								}
							}
						} else {// take the quantity from the ordered cart
							product.setProductQty((AppProperty.orderedCart.get(product.getProductId().intValue())
									.getCarts().get(0)).getCartTotQty());

						}
					} else {
						product.setProductQty("0");
					}

					// The summaries are pipe-delimited. Sizes ["M","L"] become "| M | L |", and no
					// sizes at all becomes "".
					String avlSizes = "|";
					String avlColors = "|";
					String avlPrice = "| ";
					String priceToShow = "";

					ArrayList<String> avlSizesArr = new ArrayList<>();
					ArrayList<String> avlColorsArr = new ArrayList<>();

					double maxPrice = 0;
					double minPrice = 0;
					if (ic.hasProperty("productInfoList")) {
						try {
							PropertyInfo pi = new PropertyInfo();
							avlSizesArr.clear();
							avlColorsArr.clear();
							// Index 0 of images is always the product's main image, followed by
							// one image per variant.
							images.add(product.getImageURL());

							// Repeated productInfoList entries share one name, so every property
							// is scanned to reach all of them.
							for (int j = 0; j < ic.getPropertyCount(); j++) {
								ic.getPropertyInfo(j, pi);
								if (pi.name.equalsIgnoreCase("productInfoList")) {
									if (pi.getValue() instanceof SoapObject) {
										SoapObject so = (SoapObject) pi.getValue();
										pData = addProdInfo(so, categoryId);
										productDatas.add(pData);
										images.add(pData.getImageUrl());
										if (pData.getSizeUnitValue() != null
												&& !avlSizesArr.contains(pData.getSizeUnitValue().trim()
												+ " " + pData.getSizeUnit().trim())) {
											avlSizesArr.add(pData.getSizeUnitValue().trim() + " "
													+ pData.getSizeUnit().trim());
										}
										if (pData.getColor() != null && !avlColorsArr.contains(pData.getColor().trim())) {
											avlColorsArr.add(pData.getColor().trim());
										}
										if (!avlPrice.contains(String.valueOf(pData.getPrice1()))) {
											avlPrice = avlPrice + pData.getPrice1() + " | ";
										}
										// priceToShow is "Multiple" once a second variant is read.
										// With one variant it shows that variant's formatted
										// price.
										if (productDatas.size() > 1) {
											priceToShow = "Multiple";
										} else {
											priceToShow = "" + Util.formater.format(productDatas.get(0).getPrice1());
										}
										Double price = pData.getPrice1();

										// Zero prices are ignored, and a minPrice of 0 means no
										// positive price has been seen yet.
										if (price > 0) {
											if (price > maxPrice) {
												maxPrice = price;
											}
											if (minPrice == 0 || price < minPrice) {
												minPrice = price;
											}
										}
										// The first variant with a non-empty multiPrice supplies
										// perRoundCharges, unless the server already set a
										// non-zero value.
										if (product.getPerRoundCharges() == 0
												&& !(pData.getMultiPrice().equalsIgnoreCase(""))) {
											product.setPerRoundCharges(getPerRoundCharge(pData.getMultiPrice()));
										}
									}
								}
							}
						} catch (Exception e) {
							// A failure stops reading the remaining variants, but the product is
							// still added with the variants read so far.
							e.printStackTrace();
						}
					}

					try {
						// With no variants, get(0) throws and is caught, so the ordered unit keeps
						// its default.
						product.setOrderedUnit(productDatas.get(0).getOrderingUnit());
						if (product.getOrderedUnit().contains("anyType")) {
							product.setOrderedUnit("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// setOf is the number of variants read.
					product.setSetOf(productDatas.size());
					avlSizesArr.removeAll(Collections.singleton(""));
					avlColorsArr.removeAll(Collections.singleton(""));

					for (int size = 0; size < avlSizesArr.size(); size++) {
						avlSizes = avlSizes + " " + avlSizesArr.get(size) + " |";
					}
					if (avlSizes.trim().equals("|"))
						avlSizes = "";

					product.setAvlSizes(avlSizes);

					for (int size = 0; size < avlColorsArr.size(); size++) {
						avlColors = avlColors + " " + avlColorsArr.get(size) + " |";
					}
					if (avlColors.trim().equals("|"))
						avlColors = "";

					product.setAvlColors(avlColors);

					// The description becomes "frameType material style colors brand name
					// description", and the name becomes "brand name". The JSON keys come from
					// string resources. Grouping by name below uses this changed name.
					if (UILApplication.getAppFeatures().isShow_customized_fields()) {
						String pname = product.getName();
						String pAvlColor = product.getAvlColors();
						String pbrand = product.getBrand();
						String pDes = product.getDescription();
						pAvlColor = pAvlColor.trim().replaceAll("\\|", " ");

						StringBuilder customName = new StringBuilder();

						if (product.getAdditionalDetails() != null
								&& !product.getAdditionalDetails().isEmpty()
								&& !product.getAdditionalDetails().equalsIgnoreCase("{}")) {
							try {
								JSONObject jsonObject = new JSONObject(product
										.getAdditionalDetails());
								customName
										.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.frame_type)) ? jsonObject
												.getString(UILApplication.getAppContext()
														.getString(R.string.frame_type)) : "");
								customName
										.append(" ")
										.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.material)) ? jsonObject
												.getString(UILApplication.getAppContext()
														.getString(R.string.material)) : "")
										.append(" ");
								customName
										.append(jsonObject.has(UILApplication.getAppContext().getString(R.string.style_for_gender)) ? jsonObject
												.getString(UILApplication.getAppContext()
														.getString(R.string.style_for_gender)) : "");
								customName.append(" ");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						pDes = String.format("%s %s %s %s %s",
								customName.toString(), pAvlColor,
								pbrand, pname, pDes);
						product.setDescription(pDes);
						pname = String.format("%s %s", pbrand, pname);
						product.setName(pname);

					}
					// An empty price summary "| " trims to "|" and is stored as "".
					if (avlPrice.trim().equals("|"))
						avlPrice = "";
					product.setAvlPrice(avlPrice);

					product.setPriceToShow(priceToShow);

					product.setMaxPrice(maxPrice);
					product.setMinPrice(minPrice);

					// For each name, the product with the lowest minPrice is kept, and on a tie
					// the first one stays. A minPrice of 0, meaning no positive price, beats any
					// positive price.
					if (tempProducts2.get(product.getName()) != null) {
						double oldPrice = tempProducts2.get(product.getName()).getMinPrice();
						if (minPrice < oldPrice) {
							tempProducts2.put(product.getName(), product);
						}
					} else {
						tempProducts2.put(product.getName(), product);
					}

					tempProducts.add(product);
					// Every product is indexed by id. productData and imagesToSync get an entry
					// only when the product has at least one variant.
					Constants.sparseProductsforInstaCart.put(product.getProductId(), product);
					if (productDatas.size() > 0) {
						Constants.productData.put(product.getProductId(), productDatas);
						AppProperty.imagesToSync.put(product.getProductId(), images);
					}
				}
			}
			ArrayList<Product> tempP = new ArrayList<>();
			tempP.addAll(tempProducts);
			// With grouping, all_productsnew gets every product of the page, in reverse order. The
			// display list shrinks to one product per name, in HashMap order rather than server
			// order.
			if (ClientConfig.sortSimilarProducts) {
				Collections.reverse(tempP);
				for (Product p : tempP) {
					Constants.all_productsnew.put(p.getProductId(), p);
				}
				tempProducts.clear();
				for (Map.Entry<String, Product> entry : tempProducts2
						.entrySet()) {
					tempProducts.add(entry.getValue());
				}
			}

			// productsToDisplay is appended to across pages. Clearing it happens only on the first
			// page.
			for (Product p : tempProducts) {
				Constants.productsnew.put(p.getProductId(), p);
				Constants.productsToDisplay.add(p);
				Constants.cart_products.put(p.getProductId(), p);
			}
		}
	}
    /**
     * SOAP client calls that delete or cancel a quotation for a user, and fetch the
     * user's quote requests and map their fields onto QuoteRequest objects.
     */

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
            SoapObject quoteRequestSoap = null;
            ArrayList<QuoteRequest> quoteRequestList = new ArrayList<QuoteRequest>();
            // requests parsed before an error are still returned
            result = quoteRequestList;

            for (int i = 0; i < soapResult.getPropertyCount(); i++) {
                Object obj = soapResult.getProperty(i);
                // Only complex children are quote requests. Primitive properties of the response
                // body are skipped.
                if (obj instanceof SoapObject) {
                    quoteRequestSoap = (SoapObject) obj;
                    QuoteRequest quoteRequest = new QuoteRequest();
                    ArrayList<QuoteDetails> quoteDetailsList = new ArrayList<QuoteDetails>();
                    SparseArray<ArrayList<QuoteDetails>> sparseArray = new SparseArray<ArrayList<QuoteDetails>>();

                    for (int j = 0; j < quoteRequestSoap.getPropertyCount(); j++) {
                        PropertyInfo quorInfo = new PropertyInfo();
                        quoteRequestSoap.getPropertyInfo(j, quorInfo);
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

	/**
	 * Fetches pending quotations for the given user and its sub-users, returning null if the call
	 * fails before any reply is read. If parsing fails partway, it returns the requests added so
	 * far.
	 */
	public ArrayList<QuoteRequest> getQuoteRequestsForPendingOrdersofSubUsers(
			int userID) {
		// Cleared first so the flag reflects only this call; it is set again only when the call
		// throws an IOException.
		AppProperty.socketException = false;
		ArrayList<QuoteRequest> quoteRequests = null;

		String METHOD_NAME = "getPendingQuotationsWithSubUsers";

		SoapObject mRequest = new SoapObject(NAMESPACE, METHOD_NAME);

		mRequest.addProperty("merchantId", 1);
		mRequest.addProperty("userId", userID);

		SoapSerializationEnvelope mSoapSerializedEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		mSoapSerializedEnvelope.setOutputSoapObject(mRequest);

		// The timeout is in milliseconds: 180000 ms is three minutes.
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
						+ "/QttnSrvcs?wsdl", 180000);
		try {
			androidHTTPTransport.debug = true;
			// this is the actual part that will call the webservice

			androidHTTPTransport.call(NAMESPACE + METHOD_NAME,
					mSoapSerializedEnvelope, addAuthenticationHeader());

			// Get the SoapResult from the envelope body.
			SoapObject quoteRequestListSoap = (SoapObject) mSoapSerializedEnvelope.bodyIn;

			// The list is created only after a reply arrives. Any later exception leaves it
			// holding just the requests completed before the failure.
			quoteRequests = new ArrayList<QuoteRequest>();
			QuoteRequest quoteRequest;
			SoapObject quoteRequestSoap;
			for (int requestIndex = 0; requestIndex < quoteRequestListSoap
					.getPropertyCount(); requestIndex++) {
				Object obj = quoteRequestListSoap.getProperty(requestIndex);

				// Only nested objects are treated as quote requests; plain values at this level
				// are skipped.
				if (obj instanceof SoapObject) {
					quoteRequestSoap = (SoapObject) obj;
					quoteRequest = new QuoteRequest();
					// Nothing in this method adds to this list, so every request gets an empty
					// detail list stored under key 0.
					ArrayList<QuoteDetails> quoteDetailss = new ArrayList<QuoteDetails>();
					SparseArray<ArrayList<QuoteDetails>> quoteDetailssInMap = new SparseArray<ArrayList<QuoteDetails>>();

					PropertyInfo pi;
					for (int quoteRequestIndex = 0; quoteRequestIndex < quoteRequestSoap
							.getPropertyCount(); quoteRequestIndex++) {
						pi = new PropertyInfo();
						quoteRequestSoap.getPropertyInfo(quoteRequestIndex, pi);

						// Unknown property names are ignored. Integer and double fields must hold
						// numeric text, since a parse failure here ends the whole outer loop.
						switch (pi.name) {
						case "quoteId":
							quoteRequest.setQuoteId(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "poNumber":
							quoteRequest.setPoNumber(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "requestDate":
							quoteRequest.setRequestDate(pi.getValue()
									.toString());
							break;
						case "requestorName":
							quoteRequest.setRequestorName(pi.getValue()
									.toString());
							break;
						case "requestorCompany":
							quoteRequest.setRequestorCompanyName(pi.getValue()
									.toString());
							break;
						case "totalAmt1":
							quoteRequest.setTotalAmt1(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt2":
							quoteRequest.setTotalAmt2(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt3":
							quoteRequest.setTotalAmt3(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt4":
							quoteRequest.setTotalAmt4(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt5":
							quoteRequest.setTotalAmt5(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt6":
							quoteRequest.setTotalAmt6(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "totalAmt7":
							quoteRequest.setTotalAmt7(Double.parseDouble(pi
									.getValue().toString()));
							break;
						case "status":
							quoteRequest.setStatus(pi.getValue().toString());
							break;
						case "totalQty":
							quoteRequest.setTotalQty(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "registeredClientId":
							quoteRequest.setRegisteredClientId(Integer
									.parseInt(pi.getValue().toString()));
							break;

						// ksoap2 renders an empty or nil element as text containing "anyType", so
						// such values are skipped or replaced by a default. Here the order number
						// is left unset.
						case "orderNo":
							if (pi.getValue().toString() != null
									&& !pi.getValue().toString()
											.contains("anyType")) {
								quoteRequest.setOrderNo(pi.getValue()
										.toString());
							}
							break;
						case "netTotal":
							if (!pi.getValue().toString().contains("anyType")) {
								quoteRequest.setNetTotal(pi.getValue()
										.toString());
							} else {
								quoteRequest.setNetTotal("0");
							}
							break;
						case "clientGCMKey":
							quoteRequest.setClientGCMKey(pi.getValue()
									.toString());

							break;
						// The value is a semicolon-separated list of key=value pairs, for example
						// "freight=12.5;packinggst=18". Pairs without exactly one "=" and unknown
						// keys are ignored.
						case "gstInvoiceData":
							if (pi.getValue().toString() != null
									&& !pi.getValue().toString()
											.equalsIgnoreCase("anyType{}")) {
								// This catch is local, so a bad pair stops only the remaining
								// pairs. Values already set are kept, and the other properties of
								// the request are still read.
								try {
									String[] fields = pi.getValue().toString()
											.split(";");
									for (String field1 : fields) {
										String[] field = field1.split("=");
										if (field.length == 2
												&& !field[0].toString()
														.contains("anyType")
												&& !field[1].toString().trim()
														.contains("anyType")) {
											switch (field[0].toString().trim()) {
											case "freight":
												quoteRequest
														.setFreight(Double
																.parseDouble(field[1]
																		.toString()
																		.trim()));
												break;
											// Entries In GSTInvoiceData
											case "dispatchThrough":
												// The stored text is not trimmed here, unlike
												// insurancegst and freightgst.
												if (field[1].toString() != null
														&& !field[1]
																.toString()
																.trim()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.trim()
																.isEmpty())
													quoteRequest
															.setDispatchThrough(field[1]
																	.toString());
												else
													quoteRequest
															.setDispatchThrough("");

												break;
											case "insurance":
												quoteRequest
														.setInsurance(Double
																.parseDouble(field[1]
																		.toString()
																		.trim()));

												break;
											case "insurancegst":
												if (field[1].toString().trim() != null
														&& !field[1]
																.toString()
																.trim()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.trim()
																.isEmpty())
													quoteRequest
															.setInsurancegst(field[1]
																	.toString()
																	.trim());
												else
													quoteRequest
															.setInsurancegst("");
												break;
											case "packing":
												quoteRequest
														.setPacking(Double
																.parseDouble(field[1]
																		.toString()
																		.trim()));

												break;
											case "packinggst":
												if (field[1].toString() != null
														&& !field[1]
																.toString()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.isEmpty())
													quoteRequest
															.setPackinggst(field[1]
																	.toString());
												else
													quoteRequest
															.setPackinggst("");
												break;
											case "freightgst":
												if (field[1].toString() != null
														&& !field[1]
																.toString()
																.contains(
																		"anyType")
														&& !field[1]
																.toString()
																.trim()
																.isEmpty())
													quoteRequest
															.setFreightgst(field[1]
																	.toString()
																	.trim());
												else
													quoteRequest
															.setFreightgst("");
												break;

											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							break;
						case "preferredDeliveryTime":
							quoteRequest.setPreferredDeliveryTime(Long
									.parseLong(pi.getValue().toString()));
							break;
						case "priceType":
							quoteRequest.setPriceType(Integer.parseInt(pi
									.getValue().toString()));
							break;
						case "deliveryCharges":
							if (!pi.getValue().toString().contains("anyType")) {
								quoteRequest.setDeliveryCharges(pi.getValue()
										.toString());
							} else {
								quoteRequest.setDeliveryCharges("0");
							}
							break;

						case "additionalCharges":
							if (!pi.getValue().toString().contains("anyType")) {
								quoteRequest.setAdditionalCharges(pi.getValue()
										.toString());
							} else {
								quoteRequest.setAdditionalCharges("0");
							}
							break;
						case "pointsUsed":
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setPointsUsed(pi.getValue()
										.toString());
							} else {
								quoteRequest.setPointsUsed("0");
							}
							break;
						// Both this case and totalProductGST write the product GST total.
						// Whichever property comes later in the reply wins.
						case "pointsData":
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setPointsData(pi.getValue()
										.toString());
							} else {
								quoteRequest.setPointsData("");
							}
							// the same value is also taken as the product GST total
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setTotalProductGST(pi.getValue()
										.toString());
							} else {
								quoteRequest.setTotalProductGST("0");
							}
							break;
						case "requestorPhone":
							quoteRequest.setRequestorPhone(pi.getValue()
									.toString());
							break;

						case "requestorTIN":
							quoteRequest.setRequestorPAN(pi.getValue()
									.toString());
							break;
						case "requestorVAT":
							quoteRequest.setRequestorVAT(pi.getValue()
									.toString());
							break;
						case "requestorCST":
							quoteRequest.setRequestorCST(pi.getValue()
									.toString());
							break;

						case "requestorCity":
							quoteRequest.setRequestorCity(pi.getValue()
									.toString());
							break;
						case "requestorRemarks":
							quoteRequest.setRequestorComment(pi.getValue()
									.toString());
							break;

						case "requestorEmail":
							quoteRequest.setRequestorEmail(pi.getValue()
									.toString());
							break;
						case "requestorAddress":
							quoteRequest.setRequestorAddress(pi.getValue()
									.toString());
							break;
						// Overrides any total set earlier from pointsData. A later pointsData
						// property would override this one in turn.
						case "totalProductGST":
							if (!pi.getValue().toString().contains("anyType")
									&& !pi.getValue().toString().isEmpty()) {
								quoteRequest.setTotalProductGST(pi.getValue()
										.toString());
							} else {
								quoteRequest.setTotalProductGST("0");
							}
							break;
						}
					}
				// Deleted requests are left out of the result. The status property must have been
				// present, because a missing status throws here and ends the loop.
				if(!quoteRequest.getStatus().equalsIgnoreCase("Deleted")){
					// The hyphenated spelling is normalised to "ReScheduled" so callers only see
					// one form.
					if(quoteRequest.getStatus().equalsIgnoreCase("Re-Scheduled")){
						quoteRequest.setStatus("ReScheduled");
					}
					quoteDetailssInMap.put(0, quoteDetailss);
					quoteRequest.setQuoteDetails(quoteDetailss);
					quoteRequest.setSparseQuoteDetails(quoteDetailssInMap);
					DisplayDebugMessage.show("Adding Order with Status as ::"+quoteRequest.getStatus());
					quoteRequests.add(quoteRequest);
					}
				}
			}
		} catch (IOException e) {
			// Lets callers tell a network failure apart from an empty or unparseable reply.
			AppProperty.socketException = true;
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return quoteRequests;
	}
	/**
	 * Client for the quotation SOAP service. It turns a raw ksoap2 response into QuoteRequest and
	 * QuoteDetails objects.
	 */

	/**
	 * Returns the quotation details for the given user and quote id.
	 * @param quoteId
	 * @param userID
	 * @return the parsed quotation, or null if none was returned
	 */
	public QuoteRequest getQuoteDetails(int quoteId,int userID) 
	{
		// This is reset on every call so callers can tell a network failure in this call (set
		// below) from an empty or unparsable answer. Both cases return null or a partial result.
		AppProperty.socketException = false;
		QuoteRequest qRequest=null;

		String operationName = "getQuotationDetailsForUser";
		SoapObject request = new SoapObject(NAMESPACE, operationName);
		// merchantId is always sent as 1, whatever the configured merchant path is.
		request.addProperty("merchantId", Integer.valueOf(1));

		request.addProperty("userId", (userID));
		request.addProperty("quoteId", (quoteId));

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(request);

		// The timeout is in milliseconds: 180000 ms is 3 minutes.
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000) ;

		try 
		{
			// debug keeps the raw request and response dumps on the transport.
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,addAuthenticationHeader());
			// If the server answers with a fault, bodyIn is not a SoapObject. The cast then
			// throws, and the method returns null through the generic catch.
			SoapObject resultSoap = (SoapObject) soapEnvelope.bodyIn;
			
			// A new QuoteRequest is built for each SoapObject child. If the server sends several,
			// only the last one is returned. Children that are not SoapObjects are skipped.
			for(int i = 0;i < resultSoap.getPropertyCount();i++) 
			{
				Object property = resultSoap.getProperty(i);

				if (property instanceof SoapObject) 
				{
					SoapObject req = (SoapObject) property;
					qRequest = new QuoteRequest();
					// details groups lines by product id, while dtlsList keeps them ungrouped.
					// Both start empty for each quote object.
					SparseArray<ArrayList<QuoteDetails>> details = new SparseArray<ArrayList<QuoteDetails>>();
					ArrayList<QuoteDetails> dtlsList = new ArrayList<QuoteDetails>();
					for(int j=0;j<req.getPropertyCount();j++)
					{
						PropertyInfo pi=new PropertyInfo();
						req.getPropertyInfo(j, pi);

						// A property name not listed here is ignored. Later properties overwrite
						// earlier ones with the same target, so freight values inside
						// gstInvoiceData replace plain freight values that came before them, and
						// the reverse also holds.
						switch (pi.name) {
						case "clientGCMKey":
							qRequest.setClientGCMKey(pi.getValue().toString()+"");
							break;
						case "quoteId":
							// No placeholder guard here. A nil value makes the parse throw, which
							// ends all parsing through the outer catch.
							qRequest.setQuoteId(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "poNumber":
							qRequest.setPoNumber(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "orderNo":
							// ksoap2 renders a nil or empty element as an "anyType{...}"
							// placeholder, so checks on "anyType" mean the server sent no value.
							// Fields that are only guarded keep whatever value they already had.
							// Fields with an else branch get "" or "0" instead.
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setOrderNo(pi.getValue().toString()+"");
							}
							break;
						case "registeredClientId":
							qRequest.setRegisteredClientId(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "requestDate":
							qRequest.setRequestDate(pi.getValue().toString()+"");
							break;
						case "requestorCity":
							qRequest.setRequestorCity(pi.getValue().toString()+"");
							break;
						case "requestorEmail":
							qRequest.setRequestorEmail(pi.getValue().toString()+"");
							break;
						case "requestorName":
							qRequest.setRequestorName(pi.getValue().toString()+"");
							break;
						case "requestorCompany":
							qRequest.setRequestorCompanyName(pi.getValue().toString()+"");
							break;
						case "requestorPhone":
							qRequest.setRequestorPhone(pi.getValue().toString()+"");
							break;
						case "requestorVAT":
							qRequest.setRequestorVAT(pi.getValue().toString()+"");
							break;
						case "requestorCST":
							qRequest.setRequestorCST(pi.getValue().toString()+"");
							break;
						case "requestorGSTNo":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setRequestorGSTNo(pi.getValue().toString()+"");
							}
							break;
						case "requestorRemarks":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setRequestorComment(pi.getValue().toString()+"");
							}
							break;
						case "requestorAddress":
							qRequest.setRequestorAddress(pi.getValue().toString()+"");
							break;
						case "priceType":
							qRequest.setPriceType(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "status":
							qRequest.setStatus(pi.getValue().toString()+"");
							break;
						case "totalAmt1":
							qRequest.setTotalAmt1(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt2":
							qRequest.setTotalAmt2(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt3":
							qRequest.setTotalAmt3(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt4":
							qRequest.setTotalAmt4(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt5":
							qRequest.setTotalAmt5(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt6":
							qRequest.setTotalAmt6(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalAmt7":
							qRequest.setTotalAmt7(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "totalQty":
							qRequest.setTotalQty(Integer.parseInt(pi.getValue().toString()+""));
							break;
						case "preferredDeliveryTime":
							qRequest.setPreferredDeliveryTime(Long.parseLong(pi.getValue().toString()+""));
							break;
						case "tax1Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax1Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax1Name("");
							}
							break;
						case "tax2Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax2Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax2Name("");
							}
							break;
						case "tax3Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax3Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax3Name("");
							}
							break;
						case "tax4Name":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax4Name(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax4Name("");
							}
							break;
						case "tax1Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax1Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax1Value("");
							}
							break;
						case "tax2Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax2Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax2Value("");
							}
							break;
						case "tax3Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax3Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax3Value("");
							}
							break;
						case "tax4Value":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax4Value(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax4Value("");
							}
							break;
						case "tax1Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax1Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax1Rate("");
							}
							break;
						case "tax2Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax2Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax2Rate("");
							}
							break;
						case "tax3Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax3Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax3Rate("");
							}
							break;
						case "tax4Rate":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setTax4Rate(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTax4Rate("");
							}
							break;
						case "paymentType":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setPaymentType(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPaymentType("");
							}
							break;
						case "paymentMode":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setPaymentMode(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPaymentMode("");
							}
							break;
						case "dualTax":
							qRequest.setDualTax(pi.getValue().toString()+"");
							break;
						case "additionalCharges":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setAdditionalCharges(pi.getValue().toString()+"");
							}
							else
							{
								// Charges and discounts default to "0" rather than "", since they
								// are kept as numeric text.
								qRequest.setAdditionalCharges("0");
							}
							break;
						case "deliveryCharges":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setDeliveryCharges(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setDeliveryCharges("0");
							}
							break;
						case "additionalData":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setAdditionalData(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setAdditionalData("");
							}
							break;
						case "promoDiscount":
							if (!pi.getValue().toString().contains("anyType")) 
							{
								qRequest.setPromoDiscount(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPromoDiscount("0");
							}
							break;
						case "promo":
							qRequest.setPromo(pi.getValue().toString()+"");
							break;
						case "freight":
							qRequest.setFreight(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "insurance":
							qRequest.setInsurance(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "packing":
							qRequest.setPacking(Double.parseDouble(pi.getValue().toString()+""));
							break;
						case "pointsUsed":
							// An empty string counts as missing here, as well as the placeholder.
							if (!pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setPointsUsed(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPointsUsed("0");
							}
							break;
						case "pointsData":
							if (!pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty())
							{
								qRequest.setPointsData(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPointsData("");
							}
							break;
						case "freightgst":
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setFreightgst(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setFreightgst("");
							}
							break;
						case "insurancegst":
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setInsurancegst(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setInsurancegst("");
							}
							break;
						case "packinggst":
							if (pi.getValue().toString()!=null && !pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty()) 
							{
								qRequest.setPackinggst(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setPackinggst("");
							}
							break;
						case "totalProductGST":
							if (!pi.getValue().toString().contains("anyType") && !pi.getValue().toString().isEmpty())
							{
								qRequest.setTotalProductGST(pi.getValue().toString()+"");
							}
							else
							{
								qRequest.setTotalProductGST("0");
							}
							break;
						case "gstInvoiceData":
							// Semicolon-separated "key=value" pairs
							if (pi.getValue().toString()!=null && !pi.getValue().toString().equalsIgnoreCase("anyType{}")) 
							{
								// A bad number stops the remaining pairs, but pairs applied before
								// it stay set. The quote parse itself continues.
								try 
								{
									// The value is split first on ";" and then on "=". For
									// example, "freight=10.5;freightgst=18" sets freight to 10.5
									// and freightgst to "18". A pair with an empty value, such as
									// "freightgst=", splits into one element and is skipped. A
									// value containing "=" is also skipped.
									String[] data = pi.getValue().toString().split(";");
									for (String element : data) 
									{
										String[] values = element.split("=");
										if (values.length == 2 
												&& !values[0].toString().contains("anyType") 
												&& !values[1].toString().trim().contains("anyType")) 
										{
											switch (values[0].toString().trim()) 
											{
											case "freight":
												qRequest.setFreight(Double.parseDouble(values[1].toString().trim()));
												break;
											case "insurance":
												qRequest.setInsurance(Double.parseDouble(values[1].toString().trim()));
												break;
											case "packing":
												qRequest.setPacking(Double.parseDouble(values[1].toString().trim()));
												break;
											case "freightgst":
												if (values[1].toString()!=null && !values[1].toString().contains("anyType") && !values[1].toString().trim().isEmpty()) 
												{
													qRequest.setFreightgst(values[1].toString().trim()+"");
												}
												else
												{
													qRequest.setFreightgst("");
												}
												break;
											case "insurancegst":
												if (values[1].toString().trim()!=null && !values[1].toString().trim().contains("anyType") && !values[1].toString().trim().isEmpty()) 
												{
													qRequest.setInsurancegst(values[1].toString().trim()+"");
												}
												else
												{
													qRequest.setInsurancegst("");
												}
												break;
											case "packinggst":
												if (values[1].toString()!=null && !values[1].toString().contains("anyType") && !values[1].toString().isEmpty()) 
												{
													qRequest.setPackinggst(values[1].toString()+"");
												}
												else
												{
													qRequest.setPackinggst("");
												}
												break;
											case "dispatchThrough":
												if (values[1].toString()!=null && !values[1].toString().trim().contains("anyType") && !values[1].toString().trim().isEmpty()) 
												{
													qRequest.setDispatchThrough(values[1].toString()+"");
												}
												else
												{
													qRequest.setPackinggst("");
												}
												break;
											}
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							break;
						case "quoteDetails":
							// Each quoteDetails property becomes one detail line. productId and
							// pdId have no placeholder guard, so a missing number ends all parsing
							// through the outer catch.
							SoapObject soapdtls = (SoapObject) pi.getValue();
							QuoteDetails dtls = new QuoteDetails();
							dtls.setProductId(Integer.parseInt(soapdtls.getPropertyAsString("productId")+""));
							dtls.setPdId(Integer.parseInt(soapdtls.getPropertyAsString("pdId")+""));

							if (soapdtls.hasProperty("productName") && !soapdtls.getPropertyAsString("productName").contains("anyType")) 
							{
								dtls.setProductName(soapdtls.getPropertyAsString("productName")+"");
							}
							else
							{
								dtls.setProductName("");
							}

							if (soapdtls.hasProperty("productBrand") && !soapdtls.getPropertyAsString("productBrand").contains("anyType")) 
							{
								dtls.setProductBrand(soapdtls.getPropertyAsString("productBrand")+"");
							}
							else
							{
								dtls.setProductBrand("");
							}

							if (soapdtls.hasProperty("productStyle") && !soapdtls.getPropertyAsString("productStyle").contains("anyType")) 
							{
								dtls.setStyle(soapdtls.getPropertyAsString("productStyle")+"");
							}
							else
							{
								dtls.setStyle("");
							}

							if (soapdtls.hasProperty("productDesc") && !soapdtls.getPropertyAsString("productDesc").contains("anyType"))
							{
								try 
								{
									dtls.setProductDesc(soapdtls.getPropertyAsString("productDesc")+"");
								}
								catch(Exception e)
								{
									dtls.setProductDesc("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setProductDesc("");
							}

							if (soapdtls.hasProperty("productImage") && !soapdtls.getPropertyAsString("productImage").contains("anyType")) 
							{
								try 
								{
									// Image names from the server are relative. They are prefixed
									// with the files host and the merchant path, so "a.jpg"
									// becomes FILES_HOSTNAME + merchantPath + "/a.jpg".
									dtls.setProductImage(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+soapdtls.getProperty("productImage").toString());
								}
								catch(Exception e)
								{
									dtls.setProductImage("");
									e.printStackTrace();
								}

							}
							else
							{
								dtls.setProductImage("");
							}

							if (soapdtls.hasProperty("productCategory") && !soapdtls.getPropertyAsString("productCategory").contains("anyType"))
							{
								try 
								{
									dtls.setProductCategory(soapdtls.getPropertyAsString("productCategory")+"");
								}
								catch(Exception e)
								{
									dtls.setProductCategory("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setProductCategory("");
							}

							if (soapdtls.hasProperty("productTaxType") && !soapdtls.getPropertyAsString("productTaxType").contains("anyType"))
							{
								try 
								{
									// All spaces are removed, so "TAX 1" becomes "TAX1". A read
									// failure falls back to "TAX1", but a missing or nil value
									// gives "".
									dtls.setProductTaxType(soapdtls.getPropertyAsString("productTaxType").replaceAll(" ", ""));
								}
								catch(Exception e)
								{
									dtls.setProductTaxType("TAX1");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setProductTaxType("");
							}

							if (soapdtls.hasProperty("availableStock") && !soapdtls.getPropertyAsString("availableStock").contains("anyType")) 
							{
								try {
									dtls.setAvailableStock(Integer.parseInt(soapdtls.getPropertyAsString("availableStock") + ""));
								} catch (NumberFormatException e) 
								{
									dtls.setAvailableStock(0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setAvailableStock(0);
							}

							if (soapdtls.hasProperty("catId") && !soapdtls.getPropertyAsString("catId").contains("anyType")) 
							{
								try 
								{
									dtls.setCatId(Integer.parseInt(soapdtls.getPropertyAsString("catId") + ""));
								} catch (NumberFormatException e) 
								{
									dtls.setCatId(0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setCatId(0);
							}

							if (soapdtls.hasProperty("infoImage") && !soapdtls.getPropertyAsString("infoImage").contains("anyType")) 
							{
								try 
								{
									dtls.setInfoImage(ClientConfig.FILES_HOSTNAME+ClientConfig.merchantPath+"/"+soapdtls.getProperty("infoImage").toString());
								}
								catch(Exception e)
								{
									dtls.setInfoImage("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setInfoImage("");
							}

							if (soapdtls.hasProperty("itemCode") && !soapdtls.getPropertyAsString("itemCode").contains("anyType")) 
							{
								dtls.setItemCode(soapdtls.getProperty("itemCode").toString());
								// The item code is parsed but blanked unless the showItemcode
								// feature is on.
								if(!Util.hasFeature(UILApplication.getAppContext().getString(R.string.showItemcode)))
								{
									dtls.setItemCode("");
								}
							}
							else
							{
								dtls.setItemCode("");
							}

							if (soapdtls.hasProperty("price1") && !soapdtls.getPropertyAsString("price1").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice1(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price1").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice1(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice1(0.0);  
							}

							if (soapdtls.hasProperty("price2") && !soapdtls.getPropertyAsString("price2").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice2(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price2").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice2(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice2(0.0);  
							}

							if (soapdtls.hasProperty("price3") && !soapdtls.getPropertyAsString("price3").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice3(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price3").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice3(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice3(0.0);  
							}

							if (soapdtls.hasProperty("price4") && !soapdtls.getPropertyAsString("price4").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice4(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price4").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice4(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice4(0.0);  
							}

							if (soapdtls.hasProperty("price5") && !soapdtls.getPropertyAsString("price5").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice5(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price5").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice5(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice5(0.0);  
							}

							if (soapdtls.hasProperty("price6") && !soapdtls.getPropertyAsString("price6").contains("anyType")) 
							{
								try 
								{
									dtls.setPrice6(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price6").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice6(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice6(0.0);  
							}

							if (soapdtls.hasProperty("price7") && !soapdtls.getPropertyAsString("price7").contains("anyType"))
							{
								try 
								{
									dtls.setPrice7(Double.valueOf(Double.parseDouble(soapdtls.getProperty("price7").toString())));
								}
								catch(Exception e)
								{
									dtls.setPrice7(0.0);
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setPrice7(0.0);  
							}

							if (soapdtls.hasProperty("sizeUnit") && !soapdtls.getPropertyAsString("sizeUnit").contains("anyType")) 
							{
								try 
								{
									dtls.setSizeUnit(soapdtls.getProperty("sizeUnit").toString());
								}
								catch(Exception e)
								{
									dtls.setSizeUnit("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setSizeUnit("");
							}

							if (soapdtls.hasProperty("sizeUnitValue") && !soapdtls.getPropertyAsString("sizeUnitValue").contains("anyType")) 
							{
								try 
								{
									dtls.setSizeUnitValue(soapdtls.getProperty("sizeUnitValue").toString());
								}
								catch(Exception e)
								{
									dtls.setSizeUnitValue("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setSizeUnitValue("");
							}

							if (soapdtls.hasProperty("color") && !soapdtls.getPropertyAsString("color").contains("anyType")) 
							{
								try 
								{
									dtls.setColor(soapdtls.getPropertyAsString("color")+"");
								}
								catch(Exception e)
								{
									dtls.setColor("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setColor("");
							}

							if (soapdtls.hasProperty("GST") && !soapdtls.getPropertyAsString("GST").contains("anyType")) 
							{
								try 
								{
									dtls.setGST(soapdtls.getPropertyAsString("GST")+"");
								}
								catch(Exception e)
								{
									dtls.setGST("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setGST("");
							}

							if (soapdtls.hasProperty("HSNCode") && !soapdtls.getPropertyAsString("HSNCode").contains("anyType")) 
							{
								try 
								{
									dtls.setHSNCode(soapdtls.getPropertyAsString("HSNCode")+"");
								}
								catch(Exception e)
								{
									dtls.setHSNCode("");
									e.printStackTrace();
								}
							}
							else
							{
								dtls.setHSNCode("");
							}

							if (soapdtls.hasProperty("netWeight") && !soapdtls.getPropertyAsString("netWeight").contains("anyType")) 
							{
								// Unlike the price fields, netWeight, grossWeight and pieces have
								// no try block. A bad number here ends all parsing through the
								// outer catch.
								dtls.setNetWeight(Double.parseDouble(soapdtls.getPropertyAsString("netWeight")+""));
							}
							else
							{
								dtls.setNetWeight(0.0);
							}


							if (soapdtls.hasProperty("grossWeight") && !soapdtls.getPropertyAsString("grossWeight").contains("anyType")) 
							{
								dtls.setGrossWeight(Double.parseDouble(soapdtls.getPropertyAsString("grossWeight")+""));
							}
							else
							{
								dtls.setGrossWeight(0.0);
							}

							// A bad grossQty leaves the field unset and parsing continues.
							try
							{
								if (soapdtls.hasProperty("grossQty") && !soapdtls.getPropertyAsString("grossQty").contains("anyType"))
								{
									dtls.setGrossQty(Double.parseDouble(soapdtls.getPropertyAsString("grossQty")+""));
								}
								else
								{
									dtls.setGrossQty(0.0);
								}
							}
							catch(NumberFormatException e)
							{
								e.printStackTrace();
							}



							if (soapdtls.hasProperty("pieces") && !soapdtls.getPropertyAsString("pieces").contains("anyType"))
							{
								dtls.setPieces(Double.parseDouble(soapdtls.getPropertyAsString("pieces")+""));
							}
							else
							{
								dtls.setPieces(0.0);
							}

							if (soapdtls.hasProperty("stockType") && !soapdtls.getPropertyAsString("stockType").contains("anyType"))
							{
								dtls.setStockType(soapdtls.getPropertyAsString("stockType")+"");
							}
							else
							{
								dtls.setStockType("");
							}

							if (soapdtls.hasProperty("additionalDetails") && !soapdtls.getPropertyAsString("additionalDetails").contains("anyType")) 
							{
								dtls.setAdditionalDetails(soapdtls.getPropertyAsString("additionalDetails")+"");
							}
							else
							{
								dtls.setAdditionalDetails("");
							}

							// A bad shippingCharges value leaves the field unset, and nothing is
							// logged.
							try
							{
								if (soapdtls.hasProperty("shippingCharges") && !soapdtls.getPropertyAsString("shippingCharges").contains("anyType"))
								{
									dtls.setShippingAmt(Double.parseDouble(soapdtls.getPropertyAsString("shippingCharges")+""));
								}
								else
								{
									dtls.setShippingAmt(0.0);
								}
							}
							catch(NumberFormatException e)
							{
							}

							try 
							{
								// quantity has no hasProperty check. A bad value leaves it unset,
								// and it then feeds the totals below.
								dtls.setQuantity(Integer.parseInt(soapdtls.getPropertyAsString("quantity")+""));
							} 
							catch (NumberFormatException e) 
							{
								e.printStackTrace();
							}

							// Group detail lines by product id and keep running totals on the first entry
							if (details.get(dtls.getProductId()) != null) 
							{
								String avlSizes = "| ";
								String avlColors = "| ";
								String avlPrice = "";
								int totalQty = 0;
								double totalGrossQty = 0;
								double totalAmt = 0;

								// The copy is cleared and refilled into the same list object, so
								// the SparseArray keeps its original reference for this product.
								ArrayList<QuoteDetails> data = new ArrayList<QuoteDetails>(details.get(dtls.getProductId()));
								for (QuoteDetails qd : data) 
								{
									if (!Util.hasFeatureShow("has_gross_quantity")) 
									{
										totalAmt += qd.getQuantity() * qd.getPrice1();
										totalQty += qd.getQuantity();
									}
									else
									{
										totalAmt += qd.getGrossQty() * qd.getPrice1() ;
										totalGrossQty += qd.getGrossQty();
									}

									// Once a product has more than one line, earlier lines with a
									// non-empty size, colour or price show "Multiple". The new
									// line gets empty strings, because avlSizes and avlColors fall
									// back from "| " to "" below.
									if (!qd.getAvlSize().equals(""))
									{
										qd.setAvlSize("Multiple");
									}
									if (!qd.getAvlColor().toLowerCase().equals(""))
									{
										qd.setAvlColor("Multiple");
									}

									if (!qd.getAvlPrice().equals(""))
									{
										qd.setAvlPrice("Multiple");
									}
								}

								if (!Util.hasFeatureShow("has_gross_quantity")) 
								{
									totalQty += dtls.getQuantity();
									totalAmt += dtls.getQuantity() * dtls.getPrice1();
								}
								else
								{
									totalGrossQty += dtls.getGrossQty();
									totalAmt += dtls.getGrossQty() * dtls.getPrice1();
								}

								if (avlSizes.equals("| ")) 
								{
									avlSizes = "";
								}
								if (avlColors.equals("| ")) 
								{
									avlColors = "";
								}
								dtls.setAvlColor(avlColors);
								dtls.setAvlPrice(avlPrice);
								dtls.setAvlSize(avlSizes);
								dtls.setTotalGrossqty(totalGrossQty);
								dtls.setTotalqty(totalQty);
								dtls.setTotalAmount(String.format("%s", Util.formater.format(totalAmt)));

								// The first line of the group carries the running totals, so each
								// new line for the product rewrites them there as well as on
								// itself. In gross-quantity mode the quantity total stays 0 and is
								// written that way.
								data.get(0).setTotalAmount(String.format("%s", Util.formater.format(totalAmt)));
								if (Util.hasFeatureShow("has_gross_quantity")) 
								{
									data.get(0).setTotalGrossqty(totalGrossQty);
								}
								data.get(0).setTotalqty(totalQty);

								data.add(dtls);
								details.get(dtls.getProductId()).clear();
								details.get(dtls.getProductId()).addAll(data);
							} 
							else
							{
								String avlSizes = "";
								String avlColors = "";
								String avlPrice = "";

								if (!dtls.getColor().equals("")) 
								{
									avlColors += dtls.getColor().trim() + "";
								}
								// The price appears as an available price only when price1 is
								// above zero.
								if (dtls.getPrice1() > 0)
								{
									avlPrice += String.format("%s", Util.formater.format(dtls.getPrice1()));
								}
								if (!dtls.getSizeUnitValue().equals("")) 
								{
									// The size reads as value, then a space, then unit, for
									// example "500 g".
									avlSizes += dtls.getSizeUnitValue().trim()+" "+dtls.getSizeUnit().trim() + "";
								}

								dtls.setAvlColor(avlColors);
								dtls.setAvlPrice(avlPrice);
								dtls.setAvlSize(avlSizes);

								if (Util.hasFeatureShow("has_gross_quantity")) 
								{
									dtls.setTotalGrossqty(dtls.getGrossQty());
								}
								dtls.setTotalqty(dtls.getQuantity());

								if (!Util.hasFeatureShow("has_gross_quantity")) 
								{
									dtls.setTotalAmount(String.format("%s", Util.formater.format(dtls.getQuantity() * dtls.getPrice1())));
								}
								else
								{
									dtls.setTotalAmount(String.format("%s", Util.formater.format(dtls.getGrossQty() * dtls.getPrice1())));
								}

								ArrayList<QuoteDetails> data = new ArrayList<QuoteDetails>();
								data.add(dtls);
								details.put(dtls.getProductId(), data);
							}
							// Every line goes into the flat list in arrival order, whether or not
							// it was merged into a group.
							dtlsList.add(dtls);
						}
					}
					// These lines run only if every property parsed without an exception. After a
					// failure mid-parse, the returned object has header fields but no detail
					// lists.
					qRequest.setQuoteDetails(dtlsList);
					qRequest.setSparseQuoteDetails(details);
				}
			}
		} 
		catch (IOException e) 
		{
			// Only IO errors set the flag. Parse and cast errors are logged and still return
			// whatever was built so far.
			AppProperty.socketException = true;
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The result is null when no quote object was found or a failure came before one was
		// created.
		return qRequest;
	}

    public String rescheduleQuote(long deliveryTime) {
        AppProperty.socketException = false;
        String response = null;
        String methodName = "updateQuotationDeliveryTime";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("merchantId", 1);
        request.addProperty("userId", AppProperty.buyerUserID);
        request.addProperty("quoteId", AppProperty.selQuoteId);
        request.addProperty("deliveryTime", deliveryTime);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject enquiry = new SoapObject(null, "enquiry");
        enquiry.addProperty("productName", productEnquiry.getProductName());
        enquiry.addProperty("productDescription", productEnquiry.getProductDescription());
        enquiry.addProperty("imageUrl", productEnquiry.getImageUrl());
        enquiry.addProperty("requiredTime", productEnquiry.getRequiredTime());
        enquiry.addProperty("availabilityTime", productEnquiry.getAvailabilityTime());
        enquiry.addProperty("requiredTimeInLong", productEnquiry.getRequiredTimeInLong());
        enquiry.addProperty("availabilityTimeInLong", productEnquiry.getAvailabilityTimeInLong());
        enquiry.addProperty("remarks", productEnquiry.getRemarks());
        enquiry.addProperty("customerName", productEnquiry.getCustomerName());
        enquiry.addProperty("contactNo", productEnquiry.getContactNo());
        enquiry.addProperty("address", productEnquiry.getAddress());
        enquiry.addProperty("status", productEnquiry.getStatus());
        enquiry.addProperty("customerAge", productEnquiry.getCustomerAge());
        enquiry.addProperty("userId", productEnquiry.getUserId());
        enquiry.addProperty("merchantId", productEnquiry.getMerchantId());
        enquiry.addProperty("companyName", productEnquiry.getCompanyName());
        enquiry.addProperty("deliveryType", productEnquiry.getDeliveryType());

        enquiry.addProperty("emailId", productEnquiry.getEmailId());
        enquiry.addProperty("enquiryFormType", productEnquiry.getEnquiryFormType());

        request.addSoapObject(enquiry);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject promoRequest = new SoapObject(null, "arg0");
        promoRequest.addProperty("categoryIds", AppProperty.promoCategory.toString().substring(1, AppProperty.promoCategory.toString().length() - 1));
        promoRequest.addProperty("merchantId", 1);
        promoRequest.addProperty("productIds", AppProperty.promoProducts.toString().substring(1, AppProperty.promoProducts.toString().length() - 1));
        promoRequest.addProperty("pdids", AppProperty.promoProductInfoId.toString().substring(1, AppProperty.promoProductInfoId.toString().length() - 1));
        promoRequest.addProperty("qtys", AppProperty.promoProductInfoQty.toString().substring(1, AppProperty.promoProductInfoQty.toString().length() - 1));
        promoRequest.addProperty("promoCode", promoCode);
        promoRequest.addProperty("userId",  AppProperty.buyerUserID);
        request.addSoapObject(promoRequest);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject feedback = new SoapObject(null, "feedback");
        feedback.addProperty("message", message);
        feedback.addProperty("userId", AppProperty.buyerUserID);
        request.addSoapObject(feedback);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
                    SoapObject user = (SoapObject) obj;
                    for (int j = 0; j < user.getPropertyCount(); j++) {
                        PropertyInfo pi = new PropertyInfo();
                        user.getPropertyInfo(j, pi);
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
    /**
     * SOAP 1.1 wrappers around the merchant web services. Every method blocks on a network call and
     * reports results through return values and static AppProperty fields, so callers read those
     * fields only after the method returns.
     */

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

    /**
     * Returns the shared AppProperty.album_list, not a fresh list. Once it holds any album, no
     * request is made until something empties it.
     */
    public ArrayList<Album> getAllAlbums(int start, int limit) {
        if (AppProperty.album_list.size() > 0) {
            return AppProperty.album_list;
        }
        ArrayList<Album> album_list = new ArrayList<Album>();
        try {
            AppProperty.socketException = false;
            String methodName = "getAllAlbumsForUser";
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            SoapObject user = new SoapObject(null, "user");
            user.addProperty("userId", AppProperty.buyerUserID);
            user.addProperty("loginId", AppProperty.buyerLoginID);
            user.addProperty("password", AppProperty.buyerpassword);
            request.addSoapObject(user);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");

            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;

            album_list.clear();

            // An empty or null body leaves the cache empty, so the next call asks the server
            // again.
            if (resSoapObj != null) {
                for (int i = 0; i < resSoapObj.getPropertyCount(); i++) {
                    SoapObject album = null;
                    Album album1 = new Album();
                    Object prop = resSoapObj.getProperty(i);

                    if (prop instanceof SoapObject) {
                        album = (SoapObject) prop;

                        try {
                            // ksoap2 reports an empty or nil element as text containing "anyType",
                            // so that text means "no value" here. A missing or unparsable id falls
                            // back to 0.
                            if (album.getProperty("id").toString().contains("anyType"))
                                album1.setId(0);
                            else
                                album1.setId(Integer.parseInt(album.getPropertyAsString("id")));
                        } catch (Exception e) {
                            album1.setId(0);
                        }

                        try {
                            if (album.getProperty("albumName").toString().contains("anyType"))
                                album1.setAlbumName(album.getPropertyAsString(""));
                            else
                                album1.setAlbumName(album.getPropertyAsString("albumName"));

                        } catch (Exception e) {
                            album1.setAlbumName("");
                        }

                        try {
                            if (album.getProperty("description").toString().contains("anyType"))
                                album1.setDescription("");
                            else
                                album1.setDescription(Util.replaceNewLine(album
                                        .getPropertyAsString("description")));

                        } catch (Exception e) {
                            album1.setDescription("");
                        }

                        try {
                            if (album.getProperty("productIds").toString().contains("anyType"))
                                album1.setProductIds("");
                            else
                                album1.setProductIds(album.getPropertyAsString("productIds"));

                        } catch (Exception e) {
                            album1.setProductIds("");
                        }

                        // Not inside its own try. If imageUrl is absent, the exception exits the
                        // loop through the outer catch: the rest of the response is skipped, and
                        // albums added before it stay in the cache.
                        album1.setImageUrl(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/"
                                + album.getPropertyAsString("imageUrl"));

                        album_list.add(album1);
                        // Each album goes into both lists, but only the shared one is returned.
                        AppProperty.album_list.add(album1);
                    }
                }
            }
        } catch (IOException e) {
            // Only transport errors set socketException. Parse or server-side faults leave it
            // false, so callers can tell a network failure apart from other failures.
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return AppProperty.album_list;
    }

    public boolean createNewAlbum(String album_name, String album_desc, String img, String product_Ids) {

        boolean return_value = false;
        try {
            AppProperty.socketException = false;
            String methodName = "addNewAlbum";
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapObject album = new SoapObject(null, "album");
            album.addProperty("albumName", album_name);
            album.addProperty("description", album_desc);
            album.addProperty("imageUrl", img);
            album.addProperty("productIds", product_Ids);
            album.addProperty("userID", AppProperty.buyerUserID);
            album.addProperty("loginId", AppProperty.buyerLoginID);
            album.addProperty("password", AppProperty.buyerpassword);

            request.addSoapObject(album);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");

            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;

            // parseBoolean gives true only for "true", in any case. Any other text is false. A
            // null body throws here and the method returns false.
            return_value = Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return return_value;
    }

    public boolean updateAlbum(int id, String album_name, String album_desc, String img, String product_Ids) {
        boolean return_value = false;

        try {
            AppProperty.socketException = false;
            String methodName = "updateAlbum";
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapObject album = new SoapObject(null, "album");

            album.addProperty("albumName", album_name);
            album.addProperty("id", id);
            album.addProperty("description", album_desc);
            album.addProperty("imageUrl", img);
            album.addProperty("productIds", product_Ids);
            album.addProperty("userID", AppProperty.buyerUserID);
            album.addProperty("loginId", AppProperty.buyerLoginID);
            album.addProperty("password", AppProperty.buyerpassword);

            request.addSoapObject(album);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");
            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;
            return_value = Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return return_value;
    }

    public boolean deleteAlbum(int album_id) {
        boolean return_value = false;
        try {
            AppProperty.socketException = false;
            String methodName = "deleteAlbum";
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapObject user = new SoapObject(null, "user");
            user.addProperty("userId", AppProperty.buyerUserID);
            user.addProperty("loginId", AppProperty.buyerLoginID);
            user.addProperty("password", AppProperty.buyerpassword);

            request.addSoapObject(user);
            // albumId is added after the user object, so it follows the credentials in the request
            // body.
            request.addProperty("albumId", album_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/AlbumSrvcs?wsdl");
            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;

            return_value = Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return return_value;
    }

    public ArrayList<Blog> getAllBlogs() {

        ArrayList<Blog> blog_list = new ArrayList<Blog>();
        try {
            AppProperty.socketException = false;
            String methodName = "getAllBlogsForUser";
            SoapObject request = new SoapObject(NAMESPACE, methodName);
            request.addProperty("merchantId", 1);
            // Blogs are not cached; each call makes a fresh request.
            request.addProperty("userId", AppProperty.buyerUserID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/BlogSrvcs?wsdl");

            ht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
            SoapObject resSoapObj = (SoapObject) envelope.bodyIn;
            blog_list.clear();
            // A null body gives an empty list rather than an exception.
            if (resSoapObj == null) return blog_list;
            for (int i = 0; i < resSoapObj.getPropertyCount(); i++) {
                SoapObject blog = null;
                Blog blog1 = new Blog();
                Object prop = resSoapObj.getProperty(i);
                if (prop instanceof SoapObject) {
                    blog = (SoapObject) prop;
                    try {
                        blog1.setBlogName(blog.getPropertyAsString("name"));
                    } catch (Exception ex) {
                        blog1.setBlogName("");
                    }
                    try {
                        blog1.setBlogDescription(blog.getPropertyAsString("offerDetails"));
                    } catch (Exception ex) {
                        blog1.setBlogDescription("");
                    }
                    try {
                        blog1.setDate(blog.getPropertyAsString("creationDate"));
                    } catch (Exception ex) {
                        blog1.setDate("");
                    }
                    try {
                        blog1.setProductIds(blog.getPropertyAsString("promoTypeValue"));
                    } catch (Exception ex) {
                        blog1.setProductIds("");
                    }
                    try {
                        // Without an "image" property the blog URL is left unset. An empty
                        // element, matched exactly as "anyType{}" in any case, sets it to "".
                        if (blog.hasProperty("image")) {
                            if (!blog.getProperty("image").toString().equalsIgnoreCase("anyType{}")) {
                                blog1.setBlogUrl(ClientConfig.FILES_HOSTNAME + ClientConfig.merchantPath + "/" + blog.getPropertyAsString("image"));
                            } else {
                                blog1.setBlogUrl("");
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Each field that fails to read falls back to "", so a blog is added even when
                    // all of its fields are missing.
                    blog_list.add(blog1);
                }
            }
        } catch (IOException e) {

            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return blog_list;
    }


    /**
     * @return latest config if not get null
     */
    public String getLatestConfig() {
        AppProperty.socketException = false;
        String methodName = "getLatestClientConfig";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // 180000 ms, i.e. 3 minutes. This call, like saveOrder, sends no authentication header.
        HttpTransportSE aht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/ConfigSrvcs?wsdl", 180000);
        String res_config = null;
        try {
            // debug keeps the raw request and response text on the transport after the call.
            aht.debug = true;
            aht.call(NAMESPACE + methodName, envelope);
            SoapObject resSoapObj_config = (SoapObject) envelope.bodyIn;
            res_config = resSoapObj_config.getProperty("return").toString();
        } catch (IOException e) {
            AppProperty.socketException = true;
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // null when the call fails or the body has no "return" property.
        return res_config;
    }

    public boolean saveOrder(String orderdata) {
        // Starts true so that the offline path returns success without contacting the server.
        boolean return_value = true;
        AppProperty.socketException = false;
        String methodName = "saveOrder";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty("userId", AppProperty.buyerUserID);
        request.addProperty("tableId", AppProperty.selectedTable);
        request.addProperty("data", orderdata);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/QttnSrvcs?wsdl", 180000);
        // dbHelper is used on the offline path below, so this runs before the branch.
        openDB();
        // Offline, the order is kept locally and the method always returns true. Online, it
        // returns the server's answer, or false if the call fails.
        if (AppProperty.loginStatus.equals("offline")) {
            // offline: keep the order locally under a locally generated id
            int orderid = PreferenceManager.getIntPreference(UILApplication.getAppContext(), "RESTORENTORDERID");
            SavedOrderResponse savedOrderResponse = new SavedOrderResponse();
            savedOrderResponse.setId(String.valueOf(orderid));
            savedOrderResponse.setData(orderdata);
            savedOrderResponse.setTableId(String.valueOf(AppProperty.selectedTable));
            savedOrderResponse.setType("client");
            savedOrderResponse.setUserId(String.valueOf(AppProperty.buyerUserID));
            // Keyed by table, so a second offline order for the same table replaces the first.
            AppProperty.mSavedOrderList.put(AppProperty.selectedTable, savedOrderResponse);
            // Offline saves rewrite the whole stored table: every saved order is deleted, then the
            // full map is stored again as one JSON list. So the map, not the database, holds the
            // current state, and each table keeps only its latest order.
            ArrayList<SavedOrderResponse> savedOrderResponses = asList(AppProperty.mSavedOrderList);
            dbHelper.deleteAllRestorentSavedTableData();
            dbHelper.InsertSavedOrderData(new Gson().toJson(savedOrderResponses));
            // The counter advances only after the order is stored. For example, a stored value of
            // 5 saves this order with id "5" and leaves 6 for the next one.
            orderid++;
            PreferenceManager.setIntPreference(UILApplication.getAppContext(), "RESTORENTORDERID", orderid);
        } else {
            try {
                aht.debug = true;
                aht.call(NAMESPACE + methodName, envelope, addAuthenticationHeader());
                SoapObject resSoapObj = (SoapObject) envelope.bodyIn;
                return Boolean.parseBoolean(resSoapObj.getProperty("return").toString());
            } catch (IOException e) {
                AppProperty.socketException = true;
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return_value = false;
        }
        return return_value;
    }

	/*=================================
	 * SAVE ORDER API
	 * =================================
	 */

	//updateSavedOrder
	public boolean updateOrder(int orderId, String orderdata) {
		// Starts true so the offline branch reports success, even when no cached order exists for
		// the selected table and nothing is written.
		boolean updateOrderResponse = true;
		// Reset on every call; set true only on IOException, so callers can tell a network failure
		// from other errors.
		AppProperty.socketException=false;
		String METHOD_NAME = "updateSavedOrder";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("orderId",orderId);
		request.addProperty("data",orderdata);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000);
		SoapObject resultSoap = null;

		openDB();
		if (AppProperty.loginStatus.equals("offline")) {
			// offline: update the locally cached saved order of the selected table
			SavedOrderResponse SoResponse = new SavedOrderResponse();
			if (AppProperty.mSavedOrderList.get(AppProperty.selectedTable) != null) {
				SoResponse = AppProperty.mSavedOrderList.get(AppProperty.selectedTable);
				SoResponse.setId(SoResponse.getId());
				SoResponse.setData(orderdata);
				SoResponse.setTableId(String.valueOf(AppProperty.selectedTable));
				SoResponse.setType("client");
				SoResponse.setUserId(String.valueOf(AppProperty.buyerUserID));
				AppProperty.mSavedOrderList.put(AppProperty.selectedTable, SoResponse);
				// The whole in-memory map is flattened and the stored copy is replaced, so the
				// local database always mirrors every table's saved order, not just the one
				// changed here. Keys are dropped; each entry keeps its table id in its own field.
				ArrayList<SavedOrderResponse> savedOrderResponses = asList(AppProperty.mSavedOrderList);
				dbHelper.deleteAllRestorentSavedTableData();
				dbHelper.InsertSavedOrderData(new Gson().toJson(savedOrderResponses));
			}
		} else {
			try {
				androidHTTPTransport.debug = true;
				androidHTTPTransport.call(NAMESPACE + METHOD_NAME, envelope, addAuthenticationHeader());
				resultSoap = (SoapObject) envelope.bodyIn;
				String response = resultSoap.getProperty("return").toString();
				// parseBoolean yields false for anything but "true", ignoring case.
				updateOrderResponse = Boolean.parseBoolean(response);
			} catch(IOException e){
				AppProperty.socketException=true;
				e.printStackTrace();
				updateOrderResponse=false;
			}catch (Exception e) {
				e.printStackTrace();
				updateOrderResponse=false;
			}
		}
		return updateOrderResponse;
	}

	//getSaveOrder - UserId
	public String getSavedOrder() {
		AppProperty.socketException=false;
		String METHOD_NAME = "getSavedOrder";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("userId", AppProperty.buyerUserID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000);
		SoapObject resultSoap = null;

		openDB();
		// Offline with no cached data (null) falls through to the network call below.
		if (AppProperty.loginStatus.equals("offline")) {
			String restorentTabledata = dbHelper.getRestorentSavedData();
			if (restorentTabledata != null) {
				return restorentTabledata;
			}
		}

		try {
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(NAMESPACE + METHOD_NAME, envelope,addAuthenticationHeader());
			resultSoap = (SoapObject) envelope.bodyIn;
			String response = resultSoap.getProperty("savedorders").toString();
			// The cache is replaced only after a response has been read; on any exception it is
			// left as it was and "" is returned.
			dbHelper.deleteAllRestorentSavedTableData();
			dbHelper.InsertSavedOrderData(response);
			return response;
		} catch(IOException e){
			AppProperty.socketException=true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	//deleteSavedOrder
	public boolean deleteSavedOrder(int orderId) {
		// Stays false on any failure.
		boolean deleteOrderResponse = false;
		AppProperty.socketException=false;
		String METHOD_NAME = "deleteSavedOrder";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("orderId",orderId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000);
		SoapObject resultSoap = null;
		try {

			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(NAMESPACE + METHOD_NAME, envelope,addAuthenticationHeader());
			resultSoap = (SoapObject) envelope.bodyIn;
			// The local saved-order cache is cleared as soon as the server answers, before the
			// result is read, so it is cleared even when the server returns false.
			dbHelper.deleteAllRestorentSavedTableData();
			String response = resultSoap.getProperty("return").toString();
			deleteOrderResponse = Boolean.parseBoolean(response);

		} catch(IOException e){
			AppProperty.socketException=true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return deleteOrderResponse;
	}

	/*
	 * Tables APIs
	 */

	//getAllTables
	public String getAllTables() {
		AppProperty.socketException=false;
		String METHOD_NAME = "getAllTables";
		new ArrayList<>();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHTTPTransport = new HttpTransportSE(
				ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/TableSrvcs?wsdl",180000);

		SoapObject resultSoap = null;

		openDB();
		if (AppProperty.loginStatus.equals("offline")) {
			String restorentTabledata = dbHelper.getTableData();
			if (restorentTabledata != null) {
				return restorentTabledata;
			}
		}

		try {
			androidHTTPTransport.debug = true;
			androidHTTPTransport.call(NAMESPACE + METHOD_NAME, envelope,addAuthenticationHeader());
			resultSoap = (SoapObject) envelope.bodyIn;
			String response = resultSoap.getProperty("return").toString();
			dbHelper.deleteAllRestorentTableData();
			dbHelper.InsertTableData(response);
			return response;
		} catch(IOException e){
			AppProperty.socketException=true;
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns null for null input. Values come out in ascending key order; the keys themselves are
	 * not kept.
	 */
	public static <C> ArrayList<C> asList(SparseArray<C> sparseArray) {
		if (sparseArray == null) return null;
		ArrayList<C> arrayList = new ArrayList<C>(sparseArray.size());
		for (int i = 0; i < sparseArray.size(); i++)
			arrayList.add(sparseArray.valueAt(i));
		return arrayList;
	}
    /**
     * Builds lists of customers from SOAP replies, either fetched live or read back from a cached
     * envelope when offline.
     */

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

            SoapObject resultSoap = null;

                // A null loginStatus throws here; the outer catch then returns an empty list with
                // socketException still false.
                if (!AppProperty.loginStatus.equals("offline")) {
                    androidHTTPTransport.call(NAMESPACE + operationName, soapEnvelope,
                            addAuthenticationHeader());
                    // A body that is not a SoapObject makes this cast throw, which also ends in an
                    // empty list.
                    resultSoap = (SoapObject) soapEnvelope.bodyIn;
                }else{
                    // Offline: read the cached response from the local database
                    openDB();
                    String strReadCache = null;
                    // If nothing is cached and this is null, getBytes() throws inside the inner
                    // try, resultSoap stays null and an empty list is returned.
                    strReadCache = dbHelper.getSalesPersonCustomerData();
                    SoapSerializationEnvelope soapEnvelopeCache =
                            new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    try {
                        // Android's default charset is UTF-8, which matches the encoding passed to
                        // the parser below.
                        ByteArrayInputStream byteArrayInputStream =
                                new ByteArrayInputStream(strReadCache.getBytes());
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(byteArrayInputStream, "UTF-8");
                        soapEnvelopeCache.parse(parser);
                        resultSoap = (SoapObject) soapEnvelopeCache.bodyIn;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                // Both "no cache" and "unparsable cache" end up here, and neither sets
                // socketException.
                if (resultSoap == null) {
                    return mCustomerList;
                }


            // Entries that are not SoapObjects are skipped, so the list can be shorter than the
            // property count.
            for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
                Object info = resultSoap.getProperty(i);
                Customer mCustomerDetails = new Customer();

                if (info instanceof SoapObject) {
                    SoapObject customer = (SoapObject) info;

                    try {
                        // ksoap2 renders an empty or nil element as "anyType{}", which is stored
                        // as an empty string. Because this is a substring test, a real value
                        // containing "anyType" is blanked too. A missing element makes getProperty
                        // throw, and the catch applies the same default. Every field below follows
                        // this pattern.
                        if (customer.getProperty("city").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserCity(
                                    "");
                        else
                            mCustomerDetails.setCustUserCity(customer
                                    .getProperty("city").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserCity(
                                "");
                    }

                    try {
                        if (customer.getProperty("state").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserState(
                                    "");
                        else
                            mCustomerDetails.setCustUserState(customer
                                    .getProperty("state").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserState(
                                "");
                    }

                    try {
                        if (customer.getProperty("country").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserCountry(
                                    "");
                        else
                            mCustomerDetails.setCustUserCountry(customer
                                    .getProperty("country").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserCountry(
                                "");
                    }

                    try {
                        if (customer.getProperty("address").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserAddress(
                                    "");
                        else
                            mCustomerDetails.setCustUserAddress(customer
                                    .getProperty("address").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserAddress(
                                "");
                    }

                    try {
                        if (customer.getProperty("landmark").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustLandmark(
                                    "");
                        else
                            mCustomerDetails.setCustLandmark(customer
                                    .getProperty("landmark").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustLandmark(
                                "");
                    }

                    try {
                        if (customer.getProperty("companyName").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustCompanyName(
                                    "");
                        else
                            mCustomerDetails.setCustCompanyName(customer
                                    .getProperty("companyName").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustCompanyName(
                                "");
                    }

                    try {
                        if (customer.getProperty("contactNumber").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustContact(
                                    "");
                        else
                            mCustomerDetails.setCustContact(customer
                                    .getProperty("contactNumber").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustContact(
                                "");
                    }

                    try {
                        if (customer.getProperty("landline").toString()
                                .contains("anyType"))
                            mCustomerDetails.setLandLIne(
                                    "");
                        else
                            mCustomerDetails.setLandLIne(customer
                                    .getProperty("landline").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setLandLIne(
                                "");
                    }

                    try {
                        if (customer.getProperty("preferredTransport").toString()
                                .contains("anyType"))
                            mCustomerDetails.setPreferedTransport(
                                    "");
                        else
                            mCustomerDetails.setPreferedTransport(customer
                                    .getProperty("preferredTransport").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setPreferedTransport(
                                "");
                    }

                    try {
                        if (customer.getProperty("referralNumber").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustRefMobile(
                                    "");
                        else
                            mCustomerDetails.setCustRefMobile(customer
                                    .getProperty("referralNumber").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustRefMobile(
                                "");
                    }

                    try {
                        if (customer.getProperty("panno").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustPANNo(
                                    "");
                        else
                            mCustomerDetails.setCustPANNo(customer
                                    .getProperty("panno").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustPANNo(
                                "");
                    }

                    try {
                        if (customer.getProperty("vattin").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustVatTin(
                                    "");
                        else
                            mCustomerDetails.setCustVatTin(customer
                                    .getProperty("vattin").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustVatTin(
                                "");
                    }

                    try {
                        if (customer.getProperty("displayName").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustName(
                                    "");
                        else
                            mCustomerDetails.setCustName(customer
                                    .getProperty("displayName").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustName(
                                "");
                    }


                    try {
                        if (customer.getProperty("GSTNo").toString()
                                .contains("anyType"))
                            mCustomerDetails.setGSTNo(
                                    "");
                        else
                            mCustomerDetails.setGSTNo(customer
                                    .getProperty("GSTNo").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setGSTNo(
                                "");
                    }

                    try {
                        if (customer.getProperty("emailId").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustEmail(
                                    "");
                        else
                            mCustomerDetails.setCustEmail(customer
                                    .getProperty("emailId").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustEmail(
                                "");
                    }

                    try {
                        if (customer.getProperty("userId").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserId(
                                    "");
                        else
                            mCustomerDetails.setCustUserId(customer
                                    .getProperty("userId").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserId(
                                "");
                    }

                    try {
                        if (customer.getProperty("userRole").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserRole(
                                    "");
                        else
                            mCustomerDetails.setCustUserRole(customer
                                    .getProperty("userRole").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserRole(
                                "");
                    }


                    // Unlike the text fields, a missing or empty category defaults to
                    // "Non-Exclusive" rather than "".
                    try {
                        if (customer.getProperty("userCategory").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserCategory(
                                    "Non-Exclusive");
                        else
                            mCustomerDetails.setCustUserCategory(customer
                                    .getProperty("userCategory").toString());

                    } catch (Exception e) {
                        mCustomerDetails.setCustUserCategory(
                                "Non-Exclusive");
                    }

                    // A missing or empty status defaults to "Inactive", so such customers are
                    // never treated as having another status.
                    try {
                        if (customer.getProperty("userStatus").toString()
                                .contains("anyType"))
                            mCustomerDetails.setCustUserStatus(
                                    "Inactive");
                        else
                            mCustomerDetails.setCustUserStatus(customer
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
	/**
	 * Thin SOAP 1.1 client. Each method builds a request in NAMESPACE, calls one service endpoint
	 * under the merchant path and maps the body by hand.
	 */

	/**
	 * Fetches all active stores for the current buyer.
	 * 
	 * @return list of stores, empty on failure
	 */
	public ArrayList<LocateUs> getAllActiveStores() {

		SoapObject result;
		ArrayList<LocateUs> locateUsArrayList = new ArrayList<LocateUs>();
		try {
			// Reset before each call and set only when an IOException escapes, so callers can tell
			// a network failure from an empty result.
			AppProperty.socketException = false;
			String MethodName = "getAllActiveStores";
			SoapObject request = new SoapObject(NAMESPACE, MethodName);

			request.addProperty("merchantId", 1);
			request.addProperty("userId", AppProperty.buyerUserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);

			// The timeout is in milliseconds: 180000 ms is 3 minutes.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
							+ "/StoreSrvcs?wsdl", 180000);

			androidHttpTransport.call(NAMESPACE + MethodName, envelope,
					addAuthenticationHeader());

			result = (SoapObject) envelope.bodyIn;
			locateUsArrayList.clear();
			// A null body returns an empty list, which is the same as returning after a failure.
			if (result == null) {
				return locateUsArrayList;
			}
			for (int i = 0; i < result.getPropertyCount(); i++) {

				Object property = result.getProperty(i);

				LocateUs locateUs = new LocateUs();

				// Properties that are not SoapObjects are skipped, so the list can be shorter than
				// getPropertyCount().
				if (property instanceof SoapObject) {
					SoapObject storeObj = (SoapObject) property;

					try {
						locateUs.setAddress(storeObj
								.getPropertyAsString("address"));
					} catch (Exception e) {
						locateUs.setAddress("");
					}
					try {
						locateUs.setCityName(storeObj
								.getPropertyAsString("city"));
					} catch (Exception e) {
						locateUs.setCityName("");
					}
					try {
						locateUs.setCountry(storeObj
								.getPropertyAsString("country"));
					} catch (Exception e) {
						locateUs.setCountry("");
					}
					try {
						locateUs.setEmail(storeObj.getPropertyAsString("emailId"));
					} catch (Exception e) {
						locateUs.setEmail("");
					}
					try {
						// Absent or non-numeric coordinates default to 0.0 instead of dropping the
						// store.
						locateUs.setLatitude(Double.parseDouble(storeObj
								.getPropertyAsString("latitude")));
					} catch (Exception e) {
						locateUs.setLatitude(0.0);
					}
					try {
						locateUs.setLongitude(Double.parseDouble(storeObj
								.getPropertyAsString("longitude")));
					} catch (Exception e) {
						locateUs.setLongitude(0.0);
					}
					try {
						locateUs.setStoreName(storeObj.getPropertyAsString("name"));
					} catch (Exception e) {
						locateUs.setStoreName("");
					}
					try {
						locateUs.setState(storeObj.getPropertyAsString("state"));
					} catch (Exception e) {
						locateUs.setState("");
					}
					try {
						locateUs.setStatus(storeObj.getPropertyAsString("status"));
					} catch (Exception e) {
						locateUs.setStatus("");
					}

					try {
						locateUs.setStoreId(storeObj.getPropertyAsString("storeId"));
					} catch (Exception e) {
						locateUs.setStoreId("");
					}
					try {
						LatLng latLng = new LatLng(locateUs.getLatitude(),
								locateUs.getLongitude());
						locateUs.setLatLng(latLng);
					} catch (Exception e) {
						// Used only if building the LatLng throws; missing or unparsable
						// coordinates have already become 0.0 above and do not reach this branch.
						locateUs.setLatLng(new LatLng(19.208715, 72.971548));
					}

					locateUsArrayList.add(locateUs);
				}

			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locateUsArrayList;
	}



	public void getAllTemplates(int productId) {

		// The result is cached per productId, and a cached list is never refreshed. A null body or
		// any exception leaves no entry, so a later call tries again.
		if (AppProperty.templates.get(productId) == null) {
			try {
				AppProperty.socketException = false;
				String MethodName = "getAllActiveTemplates";
				SoapObject request = new SoapObject(NAMESPACE, MethodName);

				request.addProperty("merchantId", 1);
				request.addProperty("userId", AppProperty.buyerUserID);
				request.addProperty("productId", productId);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
								+ "/TemplateSrvcs?wsdl");
				SoapObject result;
				androidHttpTransport.call(NAMESPACE + MethodName, envelope);
				result = (SoapObject) envelope.bodyIn;

				if (result != null) {
					ArrayList<Template> list = new ArrayList<Template>();
					for (int i = 0; i < result.getPropertyCount(); i++) {

						Object property = result.getProperty(i);
						Template template = new Template();
						if (property instanceof SoapObject) {
							SoapObject templateObj = (SoapObject) property;
							try {

								template.setName(templateObj
										.getPropertyAsString("name"));

							} catch (Exception e) {
								template.setName("");
								e.printStackTrace();
							}

							// Unlike the name, the image has no fallback, so a missing image ends
							// the loop and the outer catch skips the put below; nothing is cached
							// for this product and the next call fetches again.
							template.setImage(ClientConfig.FILES_HOSTNAME
									+ ClientConfig.merchantPath
									+ "/"
									+ templateObj.getPropertyAsString("image"));
							list.add(template);
						}

					}
					AppProperty.templates.put(productId, list);
				}
			} catch (IOException e) {
				AppProperty.socketException = true;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Returns null when the body is null or the call fails, and otherwise a list that may be
	 * empty. Each entry is the files host, the merchant path, "/" and the property text.
	 */
	public ArrayList<String> getAllStickers() {

		try {
			AppProperty.socketException = false;
			String MethodName = "getAllStickers";
			SoapObject request = new SoapObject(NAMESPACE, MethodName);
			request.addProperty("merchantId", 1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
							+ "/TemplateSrvcs?wsdl");
			SoapObject result;
			androidHttpTransport.call(NAMESPACE + MethodName, envelope);
			result = (SoapObject) envelope.bodyIn;

			if (result != null) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < result.getPropertyCount(); i++) {

					Object property = result.getProperty(i);
					list.add(ClientConfig.FILES_HOSTNAME
							+ ClientConfig.merchantPath + "/"
							+ property.toString());
				}
				return list;
			}
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void getAllPermissions() {
		// The map is cleared before the request, so any failure leaves it empty rather than
		// holding the previous permissions.
		AppProperty.permissions_list.clear();
		try {
			AppProperty.socketException = false;
			String MethodName = "getAllPermissions";
			SoapObject request = new SoapObject(NAMESPACE, MethodName);

			request.addProperty("merchantId", 1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath
							+ "/MrchntSrvcs?wsdl");
			SoapObject result;
			androidHttpTransport.call(NAMESPACE + MethodName, envelope,
					addAuthenticationHeader());
			result = (SoapObject) envelope.bodyIn;

			if (result != null) {

				for (int i = 0; i < result.getPropertyCount(); i++) {

					Object property = result.getProperty(i);
					Permission permission = new Permission();
					if (property instanceof SoapObject) {
						SoapObject permissionObj = (SoapObject) property;
						try {

							// ksoap2 renders a nil or empty element as text containing "anyType";
							// such keys, blank keys and unparsable keys all become 0.
							if (permissionObj.getProperty("permission_key")
									.toString().contains("anyType")
									|| permissionObj.getProperty("permission_key")
											.toString().isEmpty()) {
								permission.setPermission_key(0);
							} else {
								permission.setPermission_key(Integer
										.parseInt(permissionObj
												.getPropertyAsString("permission_key")));
							}
						} catch (Exception e) {
							permission.setPermission_key(0);
						}
						try {

							if (permissionObj.getProperty("permission_value")
									.toString().contains("anyType")) {
								permission.setPermission_value("");
							} else {
								permission.setPermission_value(permissionObj
										.getPropertyAsString("permission_value"));
							}
						} catch (Exception e) {
							permission.setPermission_value("");
						}
						// Entries are keyed by permission_key, so a later entry with the same key
						// replaces the earlier one, including every entry that fell back to 0.
						AppProperty.permissions_list.put(
								permission.getPermission_key(), permission);

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Sends the fixed status and voucher type "Sales Invoice" with a discount of 0. Returns false
	 * on a network error, a null body, a missing "return" property or any text other than "true".
	 */
	public boolean  UpdateQuotationStatus(int quoteId){
		AppProperty.socketException = false;
		String MethodName = "UpdateQuotationStatus";
		boolean result = false;
		SoapObject request = new SoapObject(NAMESPACE, MethodName);
		
		request.addProperty("quoteId", quoteId);
		request.addProperty("orderstatus", "Sales Invoice");
		request.addProperty("voucherType", "Sales Invoice");
		request.addProperty("orderdiscount",0);
        
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000);
		openDB();
				try {
					androidHttpTransport.debug = true;
					androidHttpTransport.call(NAMESPACE + MethodName, envelope, addAuthenticationHeader());
					
					SoapObject response = (SoapObject) envelope.bodyIn;
					// A null body throws here and ends in the generic catch, so result stays
					// false.
					result=Boolean.parseBoolean(response.getProperty("return").toString());
				} catch (IOException e) {
					AppProperty.socketException = true;
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		return result;
		
		
	}
	
	
	
	/**
	 * Only tableNos is sent. The result is the parsed "return" flag, and it is false on any
	 * failure.
	 */
	public boolean  GetQuoteIdForTableNo(int tableNos,String orderdata){
		AppProperty.socketException = false;
		String MethodName = "GetQuoteIdForTableNo";
		boolean result = false;
		SoapObject request = new SoapObject(NAMESPACE, MethodName);
		
		request.addProperty("tableNos", tableNos);
        
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000);
		openDB();
				try {
					androidHttpTransport.debug = true;
					androidHttpTransport.call(NAMESPACE + MethodName, envelope, addAuthenticationHeader());
					
					SoapObject response = (SoapObject) envelope.bodyIn;
					result=Boolean.parseBoolean(response.getProperty("return").toString());
				} catch (IOException e) {
					AppProperty.socketException = true;
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		return result;
		
		
	}
	
	
	/**
	 * The result is the parsed "return" flag, and it is false on any failure, as in
	 * UpdateQuotationStatus.
	 */
	public boolean  GetQuoteDetails(int quoteIds){
		AppProperty.socketException = false;
		String MethodName = "GetQuoteDetails";
		boolean result = false;
		SoapObject request = new SoapObject(NAMESPACE, MethodName);
		
		request.addProperty("quoteIds", quoteIds);
        
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath+"/QttnSrvcs?wsdl",180000);
		openDB();
				try {
					androidHttpTransport.debug = true;
					androidHttpTransport.call(NAMESPACE + MethodName, envelope, addAuthenticationHeader());
					
					SoapObject response = (SoapObject) envelope.bodyIn;
					result=Boolean.parseBoolean(response.getProperty("return").toString());
				} catch (IOException e) {
					AppProperty.socketException = true;
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		return result;
		
		
	}
}
