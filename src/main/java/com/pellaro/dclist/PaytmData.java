/*
 * Getters only, with no constructor or setters, so the fields can only be filled by reflection;
 * the upper-case field names are the keys Gson's default naming would look for in JSON. Every
 * order value, the amount included, is kept as text.
 */
package com.pellaro.dclist;

/**
 * Reply of the payment gateway's checksum call: the order parameters to hand to the gateway, or
 * an error with its message.
 */
public class PaytmData {

	/**
	 * A primitive boolean, so it reads false when never set.
	 */
	private boolean error;
	private String message;
	private String ORDER_ID;
	private String MID;
	private String CUST_ID;
	private String CHANNEL_ID;
	private String INDUSTRY_TYPE_ID;
	private String WEBSITE;
	private String TXN_AMOUNT;
	private String EMAIL;
	private String REQUEST_TYPE;
	private String CALLBACK_URL;
	private String MSISDN;
	private String MERC_UNQ_REF;
	private String THEME;

	public boolean getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public String getORDER_ID() {
		return ORDER_ID;
	}

	public String getMID() {
		return MID;
	}

	public String getCUST_ID() {
		return CUST_ID;
	}

	public String getCHANNEL_ID() {
		return CHANNEL_ID;
	}

	public String getINDUSTRY_TYPE_ID() {
		return INDUSTRY_TYPE_ID;
	}

	public String getWEBSITE() {
		return WEBSITE;
	}

	public String getTXN_AMOUNT() {
		return TXN_AMOUNT;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public String getREQUEST_TYPE() {
		return REQUEST_TYPE;
	}

	public String getCALLBACK_URL() {
		return CALLBACK_URL;
	}

	public String getMSISDN() {
		return MSISDN;
	}

	public String getMERC_UNQ_REF() {
		return MERC_UNQ_REF;
	}

	public String getTHEME() {
		return THEME;
	}
}
