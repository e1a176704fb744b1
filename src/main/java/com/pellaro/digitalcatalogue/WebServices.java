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

// SOAP calls that register a device key, send and resend verification codes,
// verify a user code, and start a quote request.
public class WebServices {

	private static String NAMESPACE = "http://webservices.catalog.example/";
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
		SoapObject temnwork = new SoapObject(null, "arg0");
		temnwork.addProperty("contactNumber", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", "").trim());
		temnwork.addProperty("loginId", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "loginid", "").trim());
		temnwork.addProperty("merchantTagging", 1);
		temnwork.addProperty("password", PreferenceManager.getUserPreference(UILApplication.getAppContext(), "password", "").trim());
		temnwork.addProperty("GCMKey", AppProperty.gcmkey);
		temnwork.addProperty("verificationCode",CustomerDetails.etvcode.getText().toString().trim());
		temnwork.addProperty("imei", Long.valueOf(AppProperty.mUserImei));
		try {
			String deviceHash = GenerateUniqueCode.generate();
			temnwork.addProperty("deviceHash", deviceHash);
		}catch (Exception e) {
		}
		request.addSoapObject(temnwork);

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
}
