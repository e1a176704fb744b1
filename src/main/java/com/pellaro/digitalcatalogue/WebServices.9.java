package com.pellaro.digitalcatalogue;
import android.util.Xml;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Customer;
import com.milalor.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class WebServices{

	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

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
}
