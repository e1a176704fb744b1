// Stand-in for the resource class com.freshdesk.hotline.R of Freshdesk's Hotline SDK (hotline-android
// is not served by any registry here). In a built app a library's R holds the ids of the merged
// resources; these are the names the app's code reads through it, with the app's own ids.
package com.freshdesk.hotline;

public final class R {

	public static final class drawable {
		public static final int c_alert_notify = com.pellaro.digitalcatalogue.R.drawable.c_alert_notify;
		public static final int c_appicon = com.pellaro.digitalcatalogue.R.drawable.c_appicon;
	}

	public static final class id {
		public static final int approveUser = com.pellaro.digitalcatalogue.R.id.approveUser;
		public static final int image = com.pellaro.digitalcatalogue.R.id.image;
		public static final int open = com.pellaro.digitalcatalogue.R.id.open;
		public static final int openOrder = com.pellaro.digitalcatalogue.R.id.openOrder;
		public static final int payment = com.pellaro.digitalcatalogue.R.id.payment;
		public static final int rejectUser = com.pellaro.digitalcatalogue.R.id.rejectUser;
		public static final int text = com.pellaro.digitalcatalogue.R.id.text;
		public static final int title = com.pellaro.digitalcatalogue.R.id.title;
		public static final int viewUser = com.pellaro.digitalcatalogue.R.id.viewUser;
		public static final int view_product = com.pellaro.digitalcatalogue.R.id.view_product;
	}

	public static final class layout {
		public static final int item_common_notification = com.pellaro.digitalcatalogue.R.layout.item_common_notification;
		public static final int sample_notification_new_order = com.pellaro.digitalcatalogue.R.layout.sample_notification_new_order;
	}

	public static final class string {
		public static final int show_paytm_payment = com.pellaro.digitalcatalogue.R.string.show_paytm_payment;
	}
}
