/*
 * Builds and updates one custom notification for the order held in
 * AppProperty.selectedQuoteDetails. A broadcast arriving while no content view exists creates a
 * summary showing requestor, total amount and total quantity, with only the viewUser button
 * visible. Later broadcasts of type prevdata or nextdata step a position through the order's line
 * items, wrapping at both ends, and rewrite that notification to show one product. Types openorder
 * and orderpayment cancel the notification, clear the shared state and start the splash screen
 * with the order and user ids. The notification objects are static, so they survive between
 * receiver instances.
 */
package com.milalor.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.freshdesk.hotline.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;

public class NewOrderBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Tag that, together with id 1, identifies the single notification; the cancel calls repeat
	 * the same literal, so the two must change together.
	 */
	final String NOTI_TAG = "NEW_ORDER_RECEIVER";
	/**
	 * Action of the broadcasts fired by the notification buttons, each carrying the type and
	 * currentArrayPos extras read in onReceive.
	 */
	final String BROADCAST_TAG = "NewOrderReceiverClient";

	static Notification notification;
	static NotificationCompat.Builder mBuilder;
	static NotificationManager mNotificationManager;
	static RemoteViews mContentView;
	static Intent nextIntent = null;

	Context context = null;

	/**
	 * Clears the shared notification state only when endNotification is true, an order is
	 * selected, and both a content view and a manager exist; otherwise it does nothing.
	 */
	public NewOrderBroadcastReceiver(boolean endNotification) {
		if(AppProperty.selectedQuoteDetails != null && mContentView != null && mNotificationManager != null && endNotification) {
			mNotificationManager.cancel("NEW_ORDER_RECEIVER", 1);
			mContentView = null;
			mNotificationManager = null;
			mBuilder = null;
			notification = null;
			nextIntent = null;
		}
	}

	public NewOrderBroadcastReceiver() { }

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		QuoteDetails details = null;
		String currentUserType = null;
		int currentArrayPos = 0;

		if(intent.hasExtra("type"))
			currentUserType = intent.getExtras().getString("type");

		if(intent.hasExtra("currentArrayPos"))
			currentArrayPos = intent.getIntExtra("currentArrayPos", 0);

		// A missing type becomes "viewuser", which falls into the default case and resets the
		// position to the first item.
		if(currentUserType == null) {
			currentUserType = "viewuser";
		}

		switch (currentUserType) {
			case "prevdata":
				currentArrayPos--;
				break;
			case "nextdata":
				currentArrayPos++;
				break;
			case "openorder":
				Toast.makeText(context, "Opening Order", Toast.LENGTH_LONG).show();
				// Without an existing notification these cases only show the toast and return, and
				// no activity is started.
				if (mContentView != null && mNotificationManager != null) {
					mNotificationManager.cancel("NEW_ORDER_RECEIVER", 1);
					mContentView = null;
					mNotificationManager = null;
					mBuilder = null;
					notification = null;

					nextIntent = new Intent();
					nextIntent.setClassName(UILApplication.getAppContext().getPackageName(), SplashScreen.class.getName());
					nextIntent.putExtra("type", currentUserType);
					nextIntent.putExtra("orderid", AppProperty.selectedQuoteDetails.getQuoteId());
					nextIntent.putExtra("userId", AppProperty.selectedQuoteDetails.getRegisteredClientId());
					// NEW_TASK is required because the activity is started from a receiver context
					// rather than an activity.
					nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(nextIntent);
				}

				return;
			case "orderpayment":
				Toast.makeText(context, "Opening Order", Toast.LENGTH_LONG).show();
				if (mContentView != null && mNotificationManager != null) {
					mNotificationManager.cancel("NEW_ORDER_RECEIVER", 1);
					mContentView = null;
					mNotificationManager = null;
					mBuilder = null;
					notification = null;

					nextIntent = new Intent();
					nextIntent.setClassName(UILApplication.getAppContext().getPackageName(), SplashScreen.class.getName());
					nextIntent.putExtra("type", currentUserType);
					nextIntent.putExtra("orderid", AppProperty.selectedQuoteDetails.getQuoteId());
					nextIntent.putExtra("userId", AppProperty.selectedQuoteDetails.getRegisteredClientId());
					nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(nextIntent);
				}

				return;
			default:
				currentArrayPos = 0;
				break;
		}

		// Wraps the position around the item list. With three items, prevdata at 0 gives -1 and
		// wraps to 2; nextdata at 2 gives 3 and wraps to 0.
		if(currentArrayPos < 0) {
			currentArrayPos = AppProperty.selectedQuoteDetails.getQuoteDetails().size() - 1;
		}
		else if(currentArrayPos >= AppProperty.selectedQuoteDetails.getQuoteDetails().size()) {
			currentArrayPos = 0;
		}

		details = AppProperty.selectedQuoteDetails.getQuoteDetails().get(currentArrayPos);

		// Despite its name, this intent steps backward (prevdata) and is bound to the approveUser
		// button. Every intent stores the already wrapped position, so the next tap starts from
		// the item on screen.
		Intent approveBtnSwitch = new Intent(BROADCAST_TAG);
		approveBtnSwitch.putExtra("type", "prevdata");
		approveBtnSwitch.putExtra("currentArrayPos", currentArrayPos);
		approveBtnSwitch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Distinct request codes 0 to 3 keep the four pending intents separate, because intents
		// that differ only in extras would otherwise be matched. FLAG_UPDATE_CURRENT refreshes
		// their extras on each rebuild.
		PendingIntent approveBtnIntentSwitch = PendingIntent.getBroadcast(context, 0, approveBtnSwitch, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent rejectBtnSwitch = new Intent(BROADCAST_TAG);
		rejectBtnSwitch.putExtra("type", "nextdata");
		rejectBtnSwitch.putExtra("currentArrayPos", currentArrayPos);
		rejectBtnSwitch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent rejectBtnIntentSwitch = PendingIntent.getBroadcast(context, 1, rejectBtnSwitch, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent viewUserBtnSwitch = new Intent(BROADCAST_TAG);
		viewUserBtnSwitch.putExtra("type", "openorder");
		viewUserBtnSwitch.putExtra("currentArrayPos", currentArrayPos);
		viewUserBtnSwitch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent viewUserBtnIntentSwitch = PendingIntent.getBroadcast(context, 2, viewUserBtnSwitch, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent payementBtnSwitch = new Intent(BROADCAST_TAG);
		payementBtnSwitch.putExtra("type", "orderpayment");
		payementBtnSwitch.putExtra("currentArrayPos", currentArrayPos);
		payementBtnSwitch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent paymentIntentSwitch = PendingIntent.getBroadcast(context, 3, payementBtnSwitch, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap mSaveBit = null;
		// Price type 2 to 7 picks the matching item price and order total; any other value keeps
		// tier 1. For example, type 3 uses getPrice3 and getTotalAmt3.
		double price = details.getPrice1();
		double totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt1();

		if(AppProperty.selectedQuoteDetails.getPriceType() > 1) {
			switch (AppProperty.selectedQuoteDetails.getPriceType()) {
				case 2:
					price  = details.getPrice2();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt2();
					break;
				case 3:
					price  = details.getPrice3();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt3();
					break;
				case 4:
					price  = details.getPrice4();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt4();
					break;
				case 5:
					price  = details.getPrice5();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt5();
					break;
				case 6:
					price  = details.getPrice6();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt6();
					break;
				case 7:
					price  = details.getPrice7();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt7();
					break;
				default:
					price  = details.getPrice1();
					totalAmt = AppProperty.selectedQuoteDetails.getTotalAmt1();
					break;
			}
		}

		try {
			// Loads the product image synchronously; any failure leaves mSaveBit null, so the app
			// icon is used below.
			mSaveBit = ImageLoader.getInstance().loadImageSync(details.getProductImage());
		}
		catch(Exception ex) {}

		// Update path: the notification already exists, so the content view is rewritten to show
		// the selected line item instead of the order summary.
		if (mContentView != null) {
			try {
				// Falls back to the app icon if no bitmap was loaded or setting the bitmap throws.
				if (mSaveBit != null)
					mContentView.setImageViewBitmap(R.id.image, mSaveBit);
				else
					mContentView.setImageViewResource(R.id.image, com.pellaro.digitalcatalogue.R.drawable.c_appicon);
			}
			catch(Exception ex) {
				mContentView.setImageViewResource(R.id.image, com.pellaro.digitalcatalogue.R.drawable.c_appicon);
			}

			// The image, title and text ids come from the imported R class, while the button ids
			// and layout use the app's fully qualified R.
			mContentView.setTextViewText(R.id.title, "Order ID:"+AppProperty.selectedQuoteDetails.getPoNumber());
			String msgTxt = "";
			msgTxt += "Product: "+details.getProductName()+"\n";
			msgTxt += "Price: "+price+"\n";
			msgTxt += "Qty: "+details.getQuantity()+"\n";
			mContentView.setTextViewText(R.id.text, msgTxt);
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.approveUser, approveBtnIntentSwitch);
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.rejectUser, rejectBtnIntentSwitch);
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.openOrder, viewUserBtnIntentSwitch);
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.payment, paymentIntentSwitch);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.approveUser, View.VISIBLE);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.rejectUser, View.VISIBLE);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.openOrder, View.VISIBLE);

			// The payment button is shown only when the status is accepted or approved (ignoring
			// case) and the payment feature flag is on.
			if((AppProperty.selectedQuoteDetails.getStatus().equalsIgnoreCase("accepted") || AppProperty.selectedQuoteDetails.getStatus().equalsIgnoreCase("approved"))
					&& Util.hasFeatureShow(UILApplication.getAppContext().getString(com.pellaro.digitalcatalogue.R.string.show_paytm_payment))) {
				mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.payment, View.VISIBLE);
			}
			else {
				mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.payment, View.GONE);
			}

			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.viewUser, View.GONE);

			// Before Honeycomb the stored notification is posted again; from Honeycomb on, it is
			// rebuilt from the builder, which holds the same updated content view.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mNotificationManager.notify(NOTI_TAG, 1, notification);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mNotificationManager.notify(NOTI_TAG, 1, mBuilder.build());
			}
		}
		else {
			// Creation path: the builder, content view and manager are created here and stored
			// statically for later broadcasts and for the clearing constructor.
			mBuilder = new NotificationCompat.Builder(context).setSmallIcon(com.pellaro.digitalcatalogue.R.drawable.c_appicon);
			mContentView = new RemoteViews(context.getPackageName(), com.pellaro.digitalcatalogue.R.layout.sample_notification_new_order);

			try {
				if (mSaveBit != null)
					mContentView.setImageViewBitmap(R.id.image, mSaveBit);
				else
					mContentView.setImageViewResource(R.id.image, com.pellaro.digitalcatalogue.R.drawable.c_appicon);
			}
			catch(Exception ex) {
				mContentView.setImageViewResource(R.id.image, com.pellaro.digitalcatalogue.R.drawable.c_appicon);
			}

			mContentView.setTextViewText(R.id.title, "New Order Received");

			String msgTxt = "";
			msgTxt += "Name: "+AppProperty.selectedQuoteDetails.getRequestorName()+" - " +AppProperty.selectedQuoteDetails.getRequestorCompanyName()+"\n";
			msgTxt += "Total Amt: "+totalAmt+"\n";
			msgTxt += "Total Qty: "+AppProperty.selectedQuoteDetails.getTotalQty()+"\n";
			mContentView.setTextViewText(R.id.text, msgTxt);

			mBuilder.setCustomContentView(mContentView);
			// The same RemoteViews serves as both the collapsed and the expanded layout, so later
			// updates change both.
			mBuilder.setCustomBigContentView(mContentView);

			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.approveUser, approveBtnIntentSwitch);
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.rejectUser, rejectBtnIntentSwitch);
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.openOrder, viewUserBtnIntentSwitch);
			// viewUser fires the backward intent at position 0, so with three items the first tap
			// wraps to the last item, index 2.
			mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.viewUser, approveBtnIntentSwitch);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.approveUser, View.GONE);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.rejectUser, View.GONE);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.openOrder, View.GONE);
			mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.viewUser, View.VISIBLE);
			notification = mBuilder.build();
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(NOTI_TAG, 1, notification);
		}
	}
}
