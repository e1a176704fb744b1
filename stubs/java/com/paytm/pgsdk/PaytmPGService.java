// Stand-in for Paytm's payment SDK class com.paytm.pgsdk.PaytmPGService (pgplussdk is not served by
// any registry here). It is a billing service, and no payment gateway is reachable or rebuilt: a
// transaction is never paid. startPaymentTransaction reports it to the callback as failed
// (STATUS TXN_FAILURE), never as a success.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

	private PaytmOrder order;

	private PaytmPGService() {
	}

	public static PaytmPGService getProductionService() {
		return new PaytmPGService();
	}

	/** certificate: the client certificate, unused here (the callers pass null). */
	public void initialize(PaytmOrder order, PaytmMerchant merchant, Object certificate) {
		this.order = order;
	}

	public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
			PaytmPaymentTransactionCallback callback) {
		String message = "Payment gateway not available: no payment was made";
		Bundle response = new Bundle();
		response.putString("STATUS", "TXN_FAILURE");
		response.putString("RESPMSG", message);
		if (order != null) {
			response.putString("ORDERID", order.requestParamMap.get("ORDER_ID"));
			response.putString("TXNAMOUNT", order.requestParamMap.get("TXN_AMOUNT"));
		}
		callback.onTransactionFailure(message, response);
	}
}
