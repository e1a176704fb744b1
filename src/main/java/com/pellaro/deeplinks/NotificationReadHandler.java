/*
 * Handles a "/read.php" or "/read" deep link: it takes "type" and "nid" from the address, stores
 * them in AppProperty, and opens SplashScreen. Only a "noticlick" type with a non-empty id starts
 * a background POST that marks the message read. When that POST completes, the inner task finishes
 * this activity.
 */
package com.pellaro.deeplinks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.milalor.util.HttpConnector;

public class NotificationReadHandler extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String type = "";
        String messageId = "";
        try {
            String action = intent.getAction();
            String data = intent.getDataString();

            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                String unencodedHtml = "";

                if (data.contains("/read.php")) {
                    // The offset is the marker length plus one, so "…/read?type=noticlick&nid=5"
                    // yields "type=noticlick&nid=5". "/read.php" is checked first because "/read"
                    // is its prefix.
                    unencodedHtml = data.substring(data.indexOf("/read.php") + 10);
                } else if (data.contains("/read")) {
                    unencodedHtml = data.substring(data.indexOf("/read") + 6);
                }

                String param[] = unencodedHtml.split("&");
                for (String p : param) {
                    String kv[] = p.split("=", 2);
                    // Parts without "=" are skipped, so a bare flag cannot overwrite type or
                    // messageId.
                    if (kv.length < 2)
                        continue;
                    String key = kv[0];
                    String val = kv[1];

                    if (key.equalsIgnoreCase("type"))
                        type = val;
                    else  if (key.equalsIgnoreCase("nid"))
                        messageId = val;
                }
            }
        } catch (Exception e) {}

        // Set even when the intent was not a VIEW or parsing failed, so AppProperty always records
        // a deep link, possibly with empty fields.
        AppProperty.hasDeepLink = true;
        AppProperty.deepLinkType = type;
        // Here the data field carries the message id rather than decoded content.
        AppProperty.deepLinkData = messageId;

        // set message read
        if(type.equalsIgnoreCase("noticlick") && !messageId.isEmpty())
            setMessageRead(messageId);

        Intent splash = new Intent(this, SplashScreen.class);
        splash.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        splash.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splash);
    }

    private void setMessageRead(String messageId){
        if(!messageId.isEmpty()){
            String param = "type=read&nid="+messageId;
            new StartReadHandler().execute(param);
        }
    }

    /**
     * Non-static so onPostExecute can call finish() on the enclosing activity.
     */
    public class StartReadHandler extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... strings) {
            String url = ClientConfig.REST_HOSTNAME+ClientConfig.merchantPath+"/SetNotificationStatus";
            String responseStr = null;
            try{
                responseStr = new HttpConnector().sendPost(url, strings[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // finish the current activity
            finish();
        }
    }
}
