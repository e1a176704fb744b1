package com.pellaro.digitalcatalogue;

import com.google.android.gms.maps.model.LatLng;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.LocateUs;
import com.pellaro.dclist.Permission;
import com.pellaro.dclist.Template;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Thin SOAP 1.1 client. Each method builds a request in NAMESPACE, calls one service endpoint
 * under the merchant path and maps the body by hand.
 */
public class WebServices {

	/**
	 * The SOAPAction sent with each call is this namespace followed by the method name.
	 */
	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";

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
					SoapObject promoObj = (SoapObject) property;

					try {
						locateUs.setAddress(promoObj
								.getPropertyAsString("address"));
					} catch (Exception e) {
						locateUs.setAddress("");
					}
					try {
						locateUs.setCityName(promoObj
								.getPropertyAsString("city"));
					} catch (Exception e) {
						locateUs.setCityName("");
					}
					try {
						locateUs.setCountry(promoObj
								.getPropertyAsString("country"));
					} catch (Exception e) {
						locateUs.setCountry("");
					}
					try {
						locateUs.setEmail(promoObj.getPropertyAsString("emailId"));
					} catch (Exception e) {
						locateUs.setEmail("");
					}
					try {
						// Absent or non-numeric coordinates default to 0.0 instead of dropping the
						// store.
						locateUs.setLatitude(Double.parseDouble(promoObj
								.getPropertyAsString("latitude")));
					} catch (Exception e) {
						locateUs.setLatitude(0.0);
					}
					try {
						locateUs.setLongitude(Double.parseDouble(promoObj
								.getPropertyAsString("longitude")));
					} catch (Exception e) {
						locateUs.setLongitude(0.0);
					}
					try {
						locateUs.setStoreName(promoObj.getPropertyAsString("name"));
					} catch (Exception e) {
						locateUs.setStoreName("");
					}
					try {
						locateUs.setState(promoObj.getPropertyAsString("state"));
					} catch (Exception e) {
						locateUs.setState("");
					}
					try {
						locateUs.setStatus(promoObj.getPropertyAsString("status"));
					} catch (Exception e) {
						locateUs.setStatus("");
					}

					try {
						locateUs.setStoreId(promoObj.getPropertyAsString("storeId"));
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
							SoapObject promoObj = (SoapObject) property;
							try {

								template.setName(promoObj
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
									+ promoObj.getPropertyAsString("image"));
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
						SoapObject promoObj = (SoapObject) property;
						try {

							// ksoap2 renders a nil or empty element as text containing "anyType";
							// such keys, blank keys and unparsable keys all become 0.
							if (promoObj.getProperty("permission_key")
									.toString().contains("anyType")
									|| promoObj.getProperty("permission_key")
											.toString().isEmpty()) {
								permission.setPermission_key(0);
							} else {
								permission.setPermission_key(Integer
										.parseInt(promoObj
												.getPropertyAsString("permission_key")));
							}
						} catch (Exception e) {
							permission.setPermission_key(0);
						}
						try {

							if (promoObj.getProperty("permission_value")
									.toString().contains("anyType")) {
								permission.setPermission_value("");
							} else {
								permission.setPermission_value(promoObj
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
