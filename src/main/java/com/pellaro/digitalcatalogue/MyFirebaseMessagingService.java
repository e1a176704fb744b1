/*
 * Turns Firebase Cloud Messaging pushes into app actions: Hotline chat messages go to the Hotline
 * library, and all others go to receivedNotification. That method reads the data payload keys and
 * reports delivery to the backend through StartDeliveredHandler. It then picks a tap target from
 * "type": DeeplinkHandler, NotificationReadHandler or SplashScreen. It posts a system notification
 * unless the message is silent or a logout/relogin command; those two instead restart the
 * foreground UI. Notification ids persist in shared preferences and grow by one per posted
 * notification. QuoteDetailsLoader fetches quote details in the background and then passes an
 * intent to NewOrderBroadcastReceiver.
 */
package com.pellaro.digitalcatalogue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.freshdesk.hotline.Hotline;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.deeplinks.DeeplinkHandler;
import com.pellaro.deeplinks.NotificationReadHandler;
import com.milalor.util.CommonUtils;
import com.milalor.util.HttpConnector;
import com.milalor.util.NewOrderBroadcastReceiver;
import com.milalor.util.NotificationBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced with the incoming payload map at the start of each receivedNotification call, so it
     * only ever holds the latest message's data.
     */
    Map<String,String> customDataMapping = new HashMap<>();
    /**
     * Reloaded from shared preferences for each message. It serves as both the notification id and
     * the PendingIntent request code.
     */
    int MESSAGE_NOTIFICATION_ID = 0;
    SharedPreferences myPrefs;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // When showHotline is false, no Hotline check is made and every message, including Hotline
        // ones, goes to receivedNotification.
        if (ClientConfig.showHotline) {
            if (Hotline.isHotlineNotification(remoteMessage)) {
                Hotline.getInstance(this).handleFcmMessage(remoteMessage);
            } else {
                receivedNotification(remoteMessage);
            }
        } else{
            receivedNotification(remoteMessage);
        }
    }


    /**
     * The quote id is stored globally before the background load starts. The loader reads its
     * arguments by position, so quoteId must come before userId.
     */
    private void loadOrderForNotificationType2(int quoteId,int userId,Intent originalIntent){
        AppProperty.selQuoteId =  quoteId;
        new QuoteDetailsLoader(originalIntent).execute(quoteId, userId);
    }

    /**
     * Builds an ACTION_VIEW intent holding the link, type, title and message. It calls the
     * receiver's onReceive directly rather than sending a broadcast. Any exception is only
     * printed.
     */
    private void loadNotificationLink(String urllink,String type,String title,String message){
        try {
            Intent tagIntent = new Intent();
            tagIntent.setAction(android.content.Intent.ACTION_VIEW);
            tagIntent.putExtra("link",Uri.parse(urllink).toString());
            tagIntent.putExtra("type",type);
            tagIntent.putExtra("title",title);
            tagIntent.putExtra("message",message);

            new NotificationBroadcastReceiver().onReceive(UILApplication.getAppContext(),tagIntent);
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Same direct call to NotificationBroadcastReceiver, but it carries product and category ids
     * as int extras and sets no action.
     */
    private void loadNotificationProduct(String type,int pid,int cid,String title,String message){
        try {
            Intent tagIntent = new Intent();
            tagIntent.putExtra("pid",pid);
            tagIntent.putExtra("cid",cid);
            tagIntent.putExtra("type",type);
            tagIntent.putExtra("title",title);
            tagIntent.putExtra("message",message);

            new NotificationBroadcastReceiver().onReceive(UILApplication.getAppContext(),tagIntent);
        }catch (Exception e){e.printStackTrace();}
    }


    public void receivedNotification(RemoteMessage remoteMessage){
        // Preferences are read on every message, so the id counter continues across service
        // instances and process restarts.
        myPrefs = UILApplication.getAppContext().getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        MESSAGE_NOTIFICATION_ID = myPrefs.getInt("MESSAGE_NOTIFICATION_ID",0);
        // "notify" defaults to true. When it is false the message is dropped completely: no
        // delivery report, no notification and no logout/relogin handling.
        if ( myPrefs.getBoolean("notify",true) ) {
            // A null message marks a payload without "body", which later skips all display and
            // type handling. The other fields default to empty strings so the isEmpty checks below
            // need no null guard for missing keys.
            String message = null,messageTitle = null,type = "",orderid = "",userId ="",attachment = "",linkUrl = "",largeImage = null,productIds = "";
            int orderId = 0,categoryId = 0,subCategoryId = 0,departmentId = 0;
            boolean silent = false;
            // notificationId defaults to "0" when the key is absent. data stays empty unless the
            // payload supplies a ready-made value.
            String notificationId = "0",data = "";
            customDataMapping = remoteMessage.getData();
            if ( customDataMapping != null ) {
                if (customDataMapping.containsKey("largeimage")) {
                    largeImage = customDataMapping.get("largeimage");
                }
                if (customDataMapping.containsKey("type")) {
                    type = customDataMapping.get("type");
                }
                if (customDataMapping.containsKey("data")) {
                    data = customDataMapping.get("data");
                }
                if (customDataMapping.containsKey("title")) {
                    messageTitle = customDataMapping.get("title");
                }
                if (customDataMapping.containsKey("orderid")) {
                    orderid = customDataMapping.get("orderid");
                    // An unparsable value such as "abc" leaves orderId at 0, while orderid stays
                    // non-empty, so the SplashScreen intent still gets an orderid extra of 0.
                    try {
                        orderId = Integer.parseInt(orderid);
                    }catch (Exception e){}
                }
                if (customDataMapping.containsKey("body")) {
                    message = customDataMapping.get("body");
                }
                if (customDataMapping.containsKey("userId")) {
                    userId = customDataMapping.get("userId");
                }
                if (customDataMapping.containsKey("link")) {
                    linkUrl = customDataMapping.get("link");
                }
                if (customDataMapping.containsKey("silent")) {
                    // Only a case-insensitive "true" (e.g. "TRUE") sets silent. Any other value,
                    // such as "yes" or "1", leaves it false.
                    silent = customDataMapping.get("silent").equalsIgnoreCase("true")?true:false;
                }
                if (customDataMapping.containsKey("cid")) {
                    // Bad numbers are ignored and the id stays 0, and 0 fails the "> 0" checks in
                    // the category, department and order branches.
                    try {
                        categoryId = Integer.parseInt(customDataMapping.get("cid"));
                    }catch (Exception e){}
                }
                if (customDataMapping.containsKey("did")) {
                    try {
                        departmentId = Integer.parseInt(customDataMapping.get("did"));
                    }catch (Exception e){}
                }
                if (customDataMapping.containsKey("scid")) {
                    try {
                        subCategoryId = Integer.parseInt(customDataMapping.get("scid"));
                    }catch (Exception e){}
                }
                // The delivery report goes out as soon as this key is present, before the body
                // check. A payload without "body" is still reported as delivered.
                if (customDataMapping.containsKey("notificationId")) {
                    notificationId = customDataMapping.get("notificationId");
                    setMessageDelivered(notificationId);
                }
                if (customDataMapping.containsKey("pid")) {
                    productIds = customDataMapping.get("pid");
                }
                if (customDataMapping.containsKey("attachment")) {
                    attachment = customDataMapping.get("attachment");
                }
            }

            // Without a body nothing else happens: no notification, no deep link and no
            // logout/relogin.
            if( message != null ) {
                Intent messageintent = new Intent();

                // Default tap target. The type branches below replace it only when their guard
                // passes; for example, a "product" message with an empty pid keeps this
                // SplashScreen intent.
                Intent intent = new Intent(UILApplication.getAppContext(), SplashScreen.class);
                if (type != null && !type.trim().isEmpty()) {
                    intent.putExtra("type", type);
                }
                if (orderid != null && !orderid.trim().isEmpty()) {
                    // The parsed int is stored, not the raw string.
                    intent.putExtra("orderid", orderId);
                }
                if (userId != null && !userId.trim().isEmpty()) {
                    intent.putExtra("userId", userId);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (type != null && !type.isEmpty()) {
                    // Every branch that builds a deep link uses a payload-supplied "data" value as
                    // is. Only when it is missing does the branch Base64-encode (URL-safe) a query
                    // string built from the individual ids.
                    switch (type) {
                        case "message":
                            // With no data, a message link carries "messageId=0" encoded.
                            if( data == null || data.isEmpty() ){
                                data = Base64.encodeToString(("messageId=0").getBytes(),Base64.URL_SAFE);
                            }
                            // Only this branch turns an empty notificationId into "0"; the other
                            // branches pass it through unchanged.
                            if ( notificationId.isEmpty() ){
                                notificationId = "0";
                            }
                            try {
                                intent = new Intent(UILApplication.getAppContext(), DeeplinkHandler.class);
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                // The deep link carries nid, type and data as query parameters for
                                // DeeplinkHandler to read.
                                Uri uri = Uri.parse("http://link.shop-links.example/sharer.php?nid=" + notificationId + "&type=message&data=" + data);
                                intent.setData(uri);
                            }catch (Exception e){}
                            break;
                        case "product":
                            // The raw pid text is wrapped as "pid=" plus the text before encoding,
                            // e.g. pid "12" gives "pid=12".
                            if( productIds != null && !productIds.isEmpty() ){
                                if( data == null || data.isEmpty() ){
                                    data = Base64.encodeToString(("pid="+productIds).getBytes(),Base64.URL_SAFE);
                                }
                                try {
                                    intent = new Intent(UILApplication.getAppContext(), DeeplinkHandler.class);
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("http://link.shop-links.example/sharer.php?nid=" + notificationId + "&type=product&data=" + data);
                                    intent.setData(uri);
                                }catch (Exception e){}
                            }
                            break;
                        case "category":
                            // This branch runs whenever categoryId is positive. scid is appended
                            // only when it is positive too: cid=5, scid=0 gives "cid=5", while
                            // cid=5, scid=9 gives "cid=5&scid=9".
                            if( categoryId > 0 || (categoryId>0 && subCategoryId>0) ){
                                if( data == null || data.isEmpty() ){
                                    String temp = "cid=" + categoryId;
                                    if ( subCategoryId > 0 ){
                                        temp+= "&scid=" + subCategoryId;
                                    }
                                    data = Base64.encodeToString((temp).getBytes(),Base64.URL_SAFE);
                                }
                                try {
                                    intent = new Intent(UILApplication.getAppContext(), DeeplinkHandler.class);
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("http://link.shop-links.example/sharer.php?nid=" + notificationId + "&type=category&data=" + data);
                                    intent.setData(uri);
                                }catch (Exception e){}
                            }
                            break;
                        case "department":
                            // Category and subcategory are added only when positive: did=2, cid=5,
                            // scid=0 encodes "did=2&cid=5".
                            if( departmentId > 0 ){
                                if( data == null || data.isEmpty() ){
                                    String temp = "did=" + departmentId;
                                    if ( categoryId > 0 ){
                                        temp+= "&cid=" + categoryId;
                                    }
                                    if ( subCategoryId > 0 ){
                                        temp+= "&scid=" + subCategoryId;
                                    }
                                    data = Base64.encodeToString((temp).getBytes(),Base64.URL_SAFE);
                                }
                                try {
                                    intent = new Intent(UILApplication.getAppContext(), DeeplinkHandler.class);
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("http://link.shop-links.example/sharer.php?nid=" + notificationId + "&type=department&data=" + data);
                                    intent.setData(uri);
                                }catch (Exception e){}
                            }
                            break;
                        case "neworder":
                            // A missing or unparsable orderid leaves orderId at 0, so the tap
                            // falls back to the SplashScreen intent.
                            if( orderId > 0 ){
                                if( data == null || data.isEmpty() ){
                                    data = Base64.encodeToString(("orderid="+orderId).getBytes(),Base64.URL_SAFE);
                                }
                                try {
                                    intent = new Intent(UILApplication.getAppContext(), DeeplinkHandler.class);
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("http://link.shop-links.example/sharer.php?nid=" + notificationId + "&type=neworder&data=" + data);
                                    intent.setData(uri);
                                }catch (Exception e){}
                            }
                            break;
                        case "updateorder":
                            // The payload type is "updateorder", but the link sends "orderupdate"
                            // to DeeplinkHandler.
                            if( orderId > 0 ){
                                if( data == null || data.isEmpty() ){
                                    data = Base64.encodeToString(("orderid="+orderId).getBytes(), Base64.URL_SAFE);
                                }
                                try {
                                    intent = new Intent(UILApplication.getAppContext(), DeeplinkHandler.class);
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse("http://link.shop-links.example/sharer.php?nid=" + notificationId + "&type=orderupdate&data=" + data);
                                    intent.setData(uri);
                                }catch (Exception e){}
                            }
                            break;
                        case "logout":
                            // Acts only while the app is in the foreground and a MainActivity
                            // instance exists; otherwise the command is ignored.
                            if ( UILApplication.getAppContext() != null && UILApplication.isAppOnForeground()) {
                                try {
                                    if( MainActivity.mainActivity != null ) {
                                        // Clears the back stack and sets the global logout flag
                                        // before finishing MainActivity. NEW_TASK is needed
                                        // because the activity is started from a Service context.
                                        MainActivity.clearBackStack();
                                        AppProperty.logout = true;
                                        Intent intent_login = new Intent(MyFirebaseMessagingService.this, Login.class);
                                        intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MainActivity.mainActivity.finish();
                                        startActivity(intent_login);
                                    }
                                }catch (Exception e){}
                            }
                            break;
                        case "relogin":
                            // Same sequence as logout, but it resets the logout flag and restarts
                            // from SplashScreen instead of Login.
                            if ( UILApplication.getAppContext() != null && UILApplication.isAppOnForeground()) {
                                try {
                                    if( MainActivity.mainActivity != null ) {
                                        MainActivity.clearBackStack();
                                        AppProperty.logout = false;
                                        Intent intent_login = new Intent(MyFirebaseMessagingService.this, SplashScreen.class);
                                        intent_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MainActivity.mainActivity.finish();
                                        startActivity(intent_login);
                                    }
                                }catch (Exception e){}
                            }
                            break;
                        default:
                            // Unknown types send the tap to NotificationReadHandler as a
                            // "noticlick" with whatever data came in.
                            try{
                                intent = new Intent(UILApplication.getAppContext(), NotificationReadHandler.class);
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                Uri uri = Uri.parse("http://link.shop-links.example/read.php?nid=" + notificationId + "&type=noticlick&data="+data);
                                intent.setData(uri);
                            }catch (Exception e){}
                            break;
                    }
                }
                // Silent messages and logout/relogin commands never show a notification; every
                // other type with a body does.
                if (!silent && ( type==null || !type.equalsIgnoreCase("logout") ) && !type.equalsIgnoreCase("relogin") ) {
                    // Using the notification id as the request code keeps each notification's
                    // PendingIntent separate. FLAG_ONE_SHOT allows it to fire only once.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(UILApplication.getAppContext(), MESSAGE_NOTIFICATION_ID, intent, PendingIntent.FLAG_ONE_SHOT);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // The channel id is the package name, matching the channel created below for
                    // Android 8 and later.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(UILApplication.getAppContext())
                            .setSmallIcon(R.drawable.c_notify)
                            .setContentTitle(messageTitle == null ? getString(R.string.app_name) : messageTitle)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setTicker(message)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .addAction(R.drawable.c_alert_notify, "Launch "+ ClientConfig.brandName,
                                    resultPendingIntent)
                            .setChannelId(getPackageName())
                            .setSound(defaultSoundUri);
                    
                    // The same PendingIntent serves both the notification tap and the "Launch"
                    // action button.
                    if (resultPendingIntent != null) {
                        notificationBuilder.setContentIntent(resultPendingIntent);
                    }

                    // loadImageSync blocks this thread until the image is downloaded or fails.
                    Bitmap bmp = null;
                    if (largeImage != null) {
                        bmp = ImageLoader.getInstance().loadImageSync(largeImage);
                    }
                    // When there is no image URL or the load fails, the body is shown as
                    // expandable big text instead of a picture.
                    if (bmp != null) {
                        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
                                .bigPicture(bmp);
                        // The expanded picture view needs the same title fallback used for the
                        // collapsed view.
                        if( messageTitle == null ){ messageTitle = getString(R.string.app_name);}
                        notificationBuilder.setStyle(s.setBigContentTitle( messageTitle ).setSummaryText(message));
                    } else {
                        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    // Android 8 and later require a channel before posting. Creating it again with
                    // the same id on each message does not add duplicates.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        String CHANNEL_ID = getPackageName();
                        CharSequence name = ClientConfig.merchantPath; // The user-visible name of the channel.
                        String Description = "This is my channel"; // The user-visible description of the channel.

                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        mChannel.setDescription(Description);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(Color.RED);
                        mChannel.enableVibration(true);
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        mChannel.setShowBadge(false);
                        notificationManager.createNotificationChannel(mChannel);

                    }
                    // The counter is bumped after posting and saved with apply: a notification
                    // shown as id 4 leaves 5 stored for the next one.
                    notificationManager.notify(MESSAGE_NOTIFICATION_ID, notificationBuilder.build());
                    int newNotificationID = MESSAGE_NOTIFICATION_ID + 1;
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putInt("MESSAGE_NOTIFICATION_ID",newNotificationID);
                    prefsEditor.apply();
                }
            }
        }
    }


    /**
     * Loads quote details in the background, then on the main thread forwards the intent it was
     * given to NewOrderBroadcastReceiver if the load produced data.
     */
    private class QuoteDetailsLoader extends AsyncTask<Integer, Void, Void> {
        int quateID,userID;
        Intent intent = null;
        QuoteDetailsLoader(Intent intent){
            this.intent = intent;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Expects exactly quote id then user id; fewer than two params throws.
            this.quateID = params[0];this.userID = params[1];
            // The result goes into a shared static that onPostExecute and other screens read, not
            // into the task's return value.
            AppProperty.selectedQuoteDetails = MainActivity.wsObj.getQuoteDetails(params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The global socketException flag decides the outcome. When it is set, a socket error
            // is shown and the intent is not forwarded.
            if ( !AppProperty.socketException ) {
                if (AppProperty.selectedQuoteDetails != null) {
                    try {
                        new NewOrderBroadcastReceiver(true).onReceive(UILApplication.getAppContext(), intent);
                    } catch (Exception w) {
                        w.printStackTrace();
                    }
                }
            } else {
                CommonUtils.showSockerError(1,null);
            }
        }
    }


    /**
     * An empty id is skipped. Otherwise the form body looks like "type=delivered&nid=17" and is
     * posted in the background.
     */
    public void setMessageDelivered(String notificationId) {
        if( !notificationId.isEmpty() ){
            String postData = "type=delivered&nid="+notificationId;
            new StartDeliveredHandler().execute(postData);
        }
    }
    /**
     * Posts the delivery body to the merchant's SetNotificationStatus REST endpoint. Failures are
     * only printed, and the returned response is not used afterwards.
     */
    public class StartDeliveredHandler extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            String url = ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/SetNotificationStatus";
            String webResponse = null;
            HttpConnector httpConnector = null;
            try {
                 httpConnector = new HttpConnector();
                 webResponse = httpConnector.sendPost(url, strings[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return webResponse;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
