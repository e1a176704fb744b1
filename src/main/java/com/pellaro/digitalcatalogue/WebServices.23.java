package com.pellaro.digitalcatalogue;
import android.util.SparseArray;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.instapos.SavedOrderResponse;
import java.io.IOException;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServices {
	private static String NAMESPACE = "http://webservices.digitalcatalog.pellaro.com/";
	private DatabaseHelper dbHelper;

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
				ArrayList<SavedOrderResponse> sotRes = asList(AppProperty.mSavedOrderList);
				dbHelper.deleteAllRestorentSavedTableData();
				dbHelper.InsertSavedOrderData(new Gson().toJson(sotRes));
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
}
