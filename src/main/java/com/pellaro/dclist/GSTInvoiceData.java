package com.pellaro.dclist;

/**
 * The GST invoice of an order form.
 */
public class GSTInvoiceData {
}
