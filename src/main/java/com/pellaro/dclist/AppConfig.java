/*
 * Holds one set of order and pricing settings as a plain mutable bean. Each value sits in a
 * private field with a getter and setter pair that store and return it without checks or
 * conversion. The charge amounts are doubles, while the GST rates, minimum order value and the
 * GST-deduction flag are strings that a reader has to parse.
 */
package com.pellaro.dclist;

import java.util.ArrayList;

public class AppConfig {

	private String socket_port;

	public String getSocket_port() {
		return socket_port;
	}

	public void setSocket_port(String socket_port) {
		this.socket_port = socket_port;
	}

	private String stock_module;

	public String getStock_module() {
		return stock_module;
	}

	public void setStock_module(String stock_module) {
		this.stock_module = stock_module;
	}

	private String DEDUCT_GST_WHILE_CREATING_ORDER;

	public String getDEDUCT_GST_WHILE_CREATING_ORDER() {
		return DEDUCT_GST_WHILE_CREATING_ORDER;
	}

	public void setDEDUCT_GST_WHILE_CREATING_ORDER(String DEDUCT_GST_WHILE_CREATING_ORDER) {
		this.DEDUCT_GST_WHILE_CREATING_ORDER = DEDUCT_GST_WHILE_CREATING_ORDER;
	}

	private String minordervalue;

	public String getMinordervalue() {
		return minordervalue;
	}

	public void setMinordervalue(String minordervalue) {
		this.minordervalue = minordervalue;
	}

	private String orderstatuslist;

	public String getOrderstatuslist() {
		return orderstatuslist;
	}

	public void setOrderstatuslist(String orderstatuslist) {
		this.orderstatuslist = orderstatuslist;
	}

	/**
	 * The accessors are named isRoundOff and setRoundOff, not after this field, so anything that
	 * maps properties through accessors sees roundOff, while anything that maps fields directly
	 * sees ROUND_OFF_ORDER_AMOUNT; it reads false until set.
	 */
	private boolean ROUND_OFF_ORDER_AMOUNT;

	public boolean isRoundOff() {
		return ROUND_OFF_ORDER_AMOUNT;
	}

	public void setRoundOff(boolean roundOff) {
		this.ROUND_OFF_ORDER_AMOUNT = roundOff;
	}

	private double freight;

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	private double insurance;

	public double getInsurance() {
		return insurance;
	}

	public void setInsurance(double insurance) {
		this.insurance = insurance;
	}

	private double packing;

	public double getPacking() {
		return packing;
	}

	public void setPacking(double packing) {
		this.packing = packing;
	}

	/**
	 * Each of the three charge amounts has a matching GST value, kept as a string rather than a
	 * number like the amount it goes with.
	 */
	private String freightgst;

	public String getFreightgst() {
		return freightgst;
	}

	public void setFreightgst(String freightgst) {
		this.freightgst = freightgst;
	}

	private String packinggst;

	public String getPackinggst() {
		return packinggst;
	}

	public void setPackinggst(String packinggst) {
		this.packinggst = packinggst;
	}

	private String insurancegst;

	public String getInsurancegst() {
		return insurancegst;
	}

	public void setInsurancegst(String insurancegst) {
		this.insurancegst = insurancegst;
	}

	private String APPOINTMENT_SYSTEM_URL;

	public String getAPPOINTMENT_SYSTEM_URL() {
		return APPOINTMENT_SYSTEM_URL;
	}

	public void setAPPOINTMENT_SYSTEM_URL(String APPOINTMENT_SYSTEM_URL) {
		this.APPOINTMENT_SYSTEM_URL = APPOINTMENT_SYSTEM_URL;
	}

	private double DELIVERY_CHARGE;

	public double getDELIVERY_CHARGE() {
		return DELIVERY_CHARGE;
	}

	public void setDELIVERY_CHARGE(double DELIVERY_CHARGE) {
		this.DELIVERY_CHARGE = DELIVERY_CHARGE;
	}

	private double DELIVERY_CHARGE_LIMIT;

	public double getDELIVERY_CHARGE_LIMIT() {
		return DELIVERY_CHARGE_LIMIT;
	}

	public void setDELIVERY_CHARGE_LIMIT(double DELIVERY_CHARGE_LIMIT) {
		this.DELIVERY_CHARGE_LIMIT = DELIVERY_CHARGE_LIMIT;
	}

	private ArrayList<String> PRODUCT_OPTIONS_FOR_CREATE_ORDER;

	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this
	 * configuration; it is null until the setter runs.
	 */
	public ArrayList<String> getPRODUCT_OPTIONS_FOR_CREATE_ORDER() {
		return PRODUCT_OPTIONS_FOR_CREATE_ORDER;
	}

	public void setPRODUCT_OPTIONS_FOR_CREATE_ORDER(ArrayList<String> PRODUCT_OPTIONS_FOR_CREATE_ORDER) {
		this.PRODUCT_OPTIONS_FOR_CREATE_ORDER = PRODUCT_OPTIONS_FOR_CREATE_ORDER;
	}

	/**
	 * Only the three GST strings and the URL start as empty strings. The other String fields and
	 * the option list stay null, so whoever reads those must check for null. The two delivery
	 * values are set to 0, which a double field already holds by default.
	 */
	public AppConfig() {
		this.freightgst = "";
		this.packinggst = "";
		this.insurancegst = "";
		this.APPOINTMENT_SYSTEM_URL = "";
		this.DELIVERY_CHARGE = 0;
		this.DELIVERY_CHARGE_LIMIT = 0;
	}
}
