/*
 * Posts one custom notification from broadcast extras, and turns clicks on its two buttons into
 * further broadcasts whose "type" extras match the openlink and viewProduct cases of onReceive.
 * The notification manager, builder, built notification and RemoteViews sit in static fields, so
 * any later broadcast, on any instance, can refresh or cancel the notification already posted. The
 * types "link" and "product" first cancel a tracked notification and then post a fresh one, and an
 * unmatched type posts or refreshes it. The types "openlink" and "viewProduct" open the link in a
 * viewer or launch SplashScreen, then return before anything is posted.
 */
package com.milalor.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.freshdesk.hotline.R;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Paired with id 1 in every notify and cancel call, so each post replaces the previous
     * notification instead of adding another one.
     */
    final String NOTI_TAG = "NEW_RECEIVER";
    /**
     * Action shared by both button broadcasts built in onReceive.
     */
    final String BROADCAST_TAG = "NotificationBroadcastReceiverAction";
    /**
     * These statics are set together in the build branch and cleared together everywhere else, so
     * a non-null mContentView with a non-null manager means a notification from this class has
     * been posted and not yet cancelled here.
     */
    static android.app.NotificationManager mNotificationManager;
    static NotificationCompat.Builder mBuilder;
    static Notification notification;
    static Intent nextIntent = null;
    Context context;

    /**
     * If a posted notification is still tracked when an instance is created, it is cancelled and
     * every static is reset, so a freshly constructed receiver reaches onReceive with mContentView
     * null and builds a new notification.
     */
    public NotificationBroadcastReceiver() {
        if (mContentView != null && mNotificationManager != null) {
            mNotificationManager.cancel(NOTI_TAG, 1);
            mContentView = null;
            mNotificationManager = null;
            mBuilder = null;
            notification = null;
            nextIntent = null;

        }
    }

    /**
     * Layout used for both the collapsed and the expanded view; a refresh changes its texts and
     * buttons in place.
     */
    static RemoteViews mContentView;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Absent extras leave these defaults: an empty type and texts, a null link and 0 for both
        // ids, and a pid of 0 keeps the view_product button hidden.
        String type = "";
        String link = null;
        String title = "";
        String message = "";
        int pid = 0;
        int cid = 0;
        this.context = context;
        if (intent.hasExtra("type")) {
            type = intent.getExtras().getString("type");
        }
        if (intent.hasExtra("link")) {
            link = intent.getExtras().getString("link");
        }
        if (intent.hasExtra("pid")) {
            pid = intent.getExtras().getInt("pid");
        }
        if (intent.hasExtra("cid")) {
            cid = intent.getExtras().getInt("cid");
        }

        if (intent.hasExtra("title")) {
            title = intent.getExtras().getString("title");
        }
        if (intent.hasExtra("message")) {
            message = intent.getExtras().getString("message");
        }


        // Matching here is case-sensitive, but the visibility checks below ignore case, so a type
        // of "LINK" skips every case yet still shows the open button. The "type" extra must not be
        // present with a null value, because switching on a null String throws a
        // NullPointerException.
        switch (type) {
            case "link":
                // Acts only when a notification is tracked: it is cancelled, the statics are
                // cleared and the link is opened in a viewer. The break then falls through to post
                // a fresh notification, because mContentView is now null.
                if (mContentView != null && mNotificationManager != null) {
                    mNotificationManager.cancel(NOTI_TAG, 1);
                    mContentView = null;
                    mNotificationManager = null;
                    mBuilder = null;
                    notification = null;
                    nextIntent = new Intent();
                    // Any failure here, such as no activity that can view the URI, is swallowed,
                    // and the notification is still posted.
                    try {
                        nextIntent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(link);
                        nextIntent.setData(uri);
                        nextIntent.putExtra("type", "openlink");
                        nextIntent.putExtra("link", link);
                        nextIntent.putExtra("title", title);
                        nextIntent.putExtra("message", message);
                        context.startActivity(nextIntent);
                    } catch (Exception e) {
                    }
                }
                break;
            // Action of the open button: launches the link with NEW_TASK and CLEAR_TASK, since a
            // receiver's context has no task of its own. It returns on success and on failure
            // alike, so the notification is left as it is.
            case "openlink":
                nextIntent = new Intent();
                try {
                    nextIntent.setAction(Intent.ACTION_VIEW);
                    Uri uri = android.net.Uri.parse(link);
                    nextIntent.setData(uri);
                    nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    nextIntent.putExtra("link", link);
                    nextIntent.putExtra("title", title);
                    nextIntent.putExtra("message", message);
                    context.startActivity(nextIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case "product":
                // Cancels a tracked notification and prepares a SplashScreen intent in nextIntent
                // without starting it; the break then builds a fresh notification whose
                // view_product button shows when pid is non-zero.
                if (mContentView != null && mNotificationManager != null) {
                    mNotificationManager.cancel(NOTI_TAG, 1);
                    mContentView = null;
                    mNotificationManager = null;
                    mBuilder = null;
                    notification = null;
                    nextIntent = new Intent();
                    nextIntent.setClassName(UILApplication.getAppContext().getPackageName(), SplashScreen.class.getName());
                    nextIntent.putExtra("type", "viewProduct");
                    nextIntent.putExtra("pid", pid);
                    nextIntent.putExtra("cid", cid);
                    nextIntent.putExtra("title", title);
                    nextIntent.putExtra("message", message);
                }

                break;
            // Action of the view_product button. Unlike the other cases, it clears the statics
            // whether or not a notification is tracked, then launches SplashScreen with type
            // "product" and the same ids and texts. CLEAR_TOP removes any activities above an
            // existing SplashScreen in the task.
            case "viewProduct":
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(NOTI_TAG, 1);
                }
                mContentView = null;
                mNotificationManager = null;
                mBuilder = null;
                notification = null;
                nextIntent = new Intent(context, SplashScreen.class);
                nextIntent.putExtra("type", "product");
                nextIntent.putExtra("pid", pid);
                nextIntent.putExtra("cid", cid);
                nextIntent.putExtra("title", title);
                nextIntent.putExtra("message", message);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(nextIntent);


                return;
        }
        // Reached for "link", "product" and any unmatched type, which are the cases that post or
        // refresh the notification.
        Intent linkI = new Intent(BROADCAST_TAG);
        linkI.putExtra("type", "openlink");
        linkI.putExtra("link", link);
        linkI.putExtra("title", title);
        linkI.putExtra("message", message);
        linkI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request codes 1 and 2 keep the two PendingIntents apart, because extras do not count
        // when the system matches intents that share an action. FLAG_UPDATE_CURRENT then replaces
        // each one's extras on every post.
        PendingIntent linktIntentSwitch = PendingIntent.getBroadcast(context, 1, linkI, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent viewProductIntent = new Intent(BROADCAST_TAG);
        viewProductIntent.putExtra("type", "viewProduct");
        viewProductIntent.putExtra("pid", pid);
        viewProductIntent.putExtra("cid", cid);
        viewProductIntent.putExtra("title", title);
        viewProductIntent.putExtra("message", message);
        linkI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent productIntentSwitch = PendingIntent.getBroadcast(context, 2, viewProductIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // A non-null mContentView here means an earlier notification is still tracked, so its
        // layout is updated and re-posted under the same tag and id rather than rebuilt.
        if (mContentView != null) {
            mContentView.setImageViewResource(R.id.image, com.pellaro.digitalcatalogue.R.drawable.c_alert_notify);
            mContentView.setTextViewText(com.freshdesk.hotline.R.id.title, title);
            mContentView.setTextViewText(com.freshdesk.hotline.R.id.text, message);
            mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.open, linktIntentSwitch);
            mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.view_product,productIntentSwitch);
            // Both buttons are hidden first, so a refresh drops buttons an earlier post showed
            // before the checks below turn them back on.
            mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.view_product, View.GONE);
            mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.open, View.GONE);

            if (type.equalsIgnoreCase("link") || type.equalsIgnoreCase("openlink")) {
                mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.open, View.VISIBLE);
            }
            // Example: type "product" with pid 42 shows only view_product, and type "link" with
            // pid 0 shows only open.
            if(pid != 0) {
                mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.view_product, View.VISIBLE);
            }


            // Before Honeycomb the notification built earlier is posted again; on later versions
            // the builder, which still holds mContentView, builds a new one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mNotificationManager.notify(NOTI_TAG, 1, notification);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mNotificationManager.notify(NOTI_TAG, 1, mBuilder.build());
                }
            }
        } else {

            // The builder, layout, built notification and manager are all kept in the statics, so
            // the next broadcast can refresh or cancel this notification.
            mBuilder = new NotificationCompat.Builder(context).setSmallIcon(com.pellaro.digitalcatalogue.R.drawable.c_alert_notify);
            mContentView = new RemoteViews(context.getPackageName(), com.pellaro.digitalcatalogue.R.layout.item_common_notification);
            mContentView.setImageViewResource(R.id.image, com.pellaro.digitalcatalogue.R.drawable.c_alert_notify);
            mContentView.setTextViewText(com.freshdesk.hotline.R.id.title, title);
            mContentView.setTextViewText(com.freshdesk.hotline.R.id.text, message);

            // The same RemoteViews serves as both collapsed and expanded content, so its buttons
            // appear in both views.
            mBuilder.setCustomContentView(mContentView);
            mBuilder.setCustomBigContentView(mContentView);

            mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.open, linktIntentSwitch);
            mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.open, View.GONE);

            mContentView.setOnClickPendingIntent(com.pellaro.digitalcatalogue.R.id.view_product,productIntentSwitch);
            mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.view_product, View.GONE);

            if (type.equalsIgnoreCase("link") || type.equalsIgnoreCase("openlink")) {
                mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.open, View.VISIBLE);
            }
            if(pid != 0) {
                mContentView.setViewVisibility(com.pellaro.digitalcatalogue.R.id.view_product, View.VISIBLE);
            }

            notification = mBuilder.build();
            // The manager is assigned only after the notification is built, and from here on it
            // marks the notification as tracked, together with mContentView.
            mNotificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(NOTI_TAG, 1, notification);
        }
    }

}
