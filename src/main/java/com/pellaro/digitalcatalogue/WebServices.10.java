package com.pellaro.digitalcatalogue;
import android.content.Context;
import android.content.SharedPreferences;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import java.io.IOException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each method sends one blocking SOAP 1.1 call with the authentication header and waits up to
 * 180000 ms (3 minutes), so it must run off the Android main thread. AppProperty.socketException
 * is true afterwards only when that call failed with an IOException.
 */
public class WebServices {
	/**
	 * The SOAP action of every call is this namespace plus the operation name, for example the
	 * namespace followed by "getAllSellers".
	 */
	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";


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
		String description = "getClientsForSalesPerson";
		SoapObject request = new SoapObject(NAMESPACE, description);
		String BUYER_URL;
		// With the feature on, the whole merchant's client list comes from UserSrvcs with only
		// arg0. Otherwise the list is limited to the salesperson AppProperty.buyerUserID via
		// SalesPersonSrvcs. Both branches replace the request built above.
		if (Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.load_all_customer))) {
			description = "getClientsForMerchant";
			SOAP_ACTION = NAMESPACE + description;
			request = new SoapObject(NAMESPACE, description);
			request.addProperty("arg0",1);
			soapPath = "/UserSrvcs?wsdl";
			BUYER_URL = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + soapPath;
		} else {
			soapPath = "/SalesPersonSrvcs?wsdl";
			SOAP_ACTION = NAMESPACE + description;
			request = new SoapObject(NAMESPACE, description);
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
		String description = "getAllSellers";
		SOAP_ACTION = NAMESPACE + description;
		SoapObject request = new SoapObject(NAMESPACE, description);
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
					SoapObject prod=(SoapObject)property;
					for(int j=0;j<prod.getPropertyCount();j++){
						PropertyInfo pi=new PropertyInfo();
						prod.getPropertyInfo(j,pi);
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
		String description = "addNewUser";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + description;
		SoapObject request = new SoapObject(NAMESPACE, description);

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
		String description = "modifyUserForClient";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + description;
		SoapObject request = new SoapObject(NAMESPACE, description);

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
		String description = "modifyUserForClient";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + description;
		SoapObject request = new SoapObject(NAMESPACE, description);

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
		String description = "changeUserRole";
		AppProperty.socketException = false;
		SOAP_ACTION = NAMESPACE + description;
		SharedPreferences sp = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
		SoapObject request = new SoapObject(NAMESPACE, description);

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
			boolean userRole = Boolean.parseBoolean(resultSoap.getProperty("return").toString());
			return userRole;
		} catch (IOException e) {
			AppProperty.socketException = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
