package com.pellaro.listner;

/**
 * Told what the user chose in the print dialog: print, done (with the buyer's mobile number for
 * the receipt), cancel, or the outcome of connecting the printer.
 */
public interface ActionPrintListner {

	void onPrint();

	void onDone(String mobile);

	void onConnectPrinter(boolean isConnected);

	void onCancel();
}
