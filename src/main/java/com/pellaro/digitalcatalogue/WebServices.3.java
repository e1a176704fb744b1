package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.MarshalDouble;
import com.milalor.util.Util;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlSerializer;

public class WebServices {
	private static String NAMESPACE="http://webservices.digitalcatalog.pellaro.com/";
	private  DatabaseHelper dbHelper;
	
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
					SoapObject finalArrList1 = new SoapObject(null, "quoteDetails");
					finalArrList1.addProperty("catId",
							Integer.valueOf(localCart.getCartCatId()));
					finalArrList1.addProperty("pdId",
							Integer.valueOf(localCart.getCartDataId()));
					finalArrList1.addProperty("productId", Integer.valueOf(localCart.getCartProductId()));
					finalArrList1.addProperty("quantity", Integer.valueOf(qty));
					// Price, net weight and pieces are sent only when the configured application
					// type makes getApplicationType return true.
					if (Util.getApplicationType(UILApplication.getAppContext().getString(R.string.application_type))) {
						finalArrList1.addProperty("price", localCart.getCartPrice1());
						finalArrList1.addProperty("netWeight", Double.valueOf(localCart.getNetWeight()));
						finalArrList1.addProperty("piece", Double.valueOf(localCart.getPieces()));
					}
                    container.addSoapObject(finalArrList1);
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
}
