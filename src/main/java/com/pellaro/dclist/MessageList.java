package com.pellaro.dclist;

/**
 * The messages shown to the user when a request fails or finds nothing.
 */
public class MessageList {

	public static String msgNoInternetConn = "No internet connection. Please check your network and try again.";
	public static String msgErrorinConn = "Could not connect to the server. Please try again.";
	public static String msgServerNotResp = "The server is not responding. Please try again later.";
	public static String msgFeaturenotAvl = "This feature is not available.";
	public static String msgDepartmentNA = "No departments available.";
	public static String msgCategoryNA = "No categories available.";
}
