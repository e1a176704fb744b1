// Stand-in for Paytm's payment SDK class com.paytm.pgsdk.PaytmOrder (pgplussdk is not served by any
// registry here): the order's request parameters (ORDER_ID, MID, TXN_AMOUNT, ...).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

	final Map<String, String> requestParamMap;

	public PaytmOrder(Map<String, String> requestParamMap) {
		this.requestParamMap = new HashMap<String, String>(requestParamMap);
	}
}
