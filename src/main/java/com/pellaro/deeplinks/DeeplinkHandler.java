/*
 * Parses a VIEW deep link whose address holds "/sharer.php" or "/sharer" into shared AppProperty
 * fields, then hands off to SplashScreen in a fresh task. A "nid" parameter, when present, starts
 * a background POST that marks that notification read. onCreate and onNewIntent share one path, so
 * a first launch and a relaunch are handled alike.
 */
package com.pellaro.deeplinks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.milalor.util.HttpConnector;

public class DeeplinkHandler extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the launching intent through the same parsing as intents delivered later to a
        // running instance.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String type = "", nid="";
        try {
            String action = intent.getAction();
            String tmpdata = intent.getDataString();

            if (Intent.ACTION_VIEW.equals(action) && tmpdata != null) {
                String unencodedHtml = "";
                String decodedData = "";

                // "/sharer.php" is tested first because "/sharer" is its prefix. Each offset is
                // the marker length plus one to skip the separator, so "…/sharer?type=p&nid=7"
                // yields "type=p&nid=7". With neither marker the string stays empty and no key
                // matches.
                if (tmpdata.contains("/sharer.php")) {
                    unencodedHtml = tmpdata.substring(tmpdata.indexOf("/sharer.php") + 12);
                } else if (tmpdata.contains("/sharer")) {
                    unencodedHtml = tmpdata.substring(tmpdata.indexOf("/sharer") + 8);
                }

                String param[] = unencodedHtml.split("&");
                for (String p : param) {
                    // Splitting with limit 2 keeps any later "=" in the value, such as Base64
                    // padding.
                    String key = p.split("=", 2)[0];
                    String val = p.contains("=") ? p.split("=", 2)[1] : "";

                    if (key.equalsIgnoreCase("type"))
                        type = val;
                    else if (key.equalsIgnoreCase("data")) {
                        try {
                            // A value that fails to decode leaves decodedData empty, and the
                            // remaining parameters are still read.
                            byte[] bytes = Base64.decode(val, Base64.URL_SAFE);
                            decodedData = new String(bytes, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (key.equalsIgnoreCase("nid"))
                        nid = val;
                }

                // Set for every VIEW intent with data, even when no key matched, so later screens
                // see a deep link with empty type and data.
                AppProperty.hasDeepLink = true;
                AppProperty.deepLinkType = type;
                AppProperty.deepLinkData = decodedData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // open splash screen
        Intent splash = new Intent(this, SplashScreen.class);

        // Reached for every intent, including non-VIEW ones.
        splash.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(splash);

        // set message read
        setMessageRead(nid);
    }

    private void setMessageRead(String messageId){
        // An empty id, the default when no "nid" came in, sends nothing.
        if(!messageId.isEmpty()){
            String param = "type=read&nid="+messageId;
            new StartReadHandler().execute(param);
        }
    }

    public static class StartReadHandler extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; a failure is printed and the result is null.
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
        }
    }
}
