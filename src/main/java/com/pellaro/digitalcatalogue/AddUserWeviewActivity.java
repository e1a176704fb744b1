/*
 * Opens a web page that logs in with the saved login id and password and then redirects to the
 * add-customer page. The WebView is wiped of cache, history and SSL choices before the POST, and
 * cache, history and cookies are cleared again in onStop. Back steps through the page history
 * before leaving, and screenshots are blocked when AppProperty disallows them.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddUserWeviewActivity extends AppCompatActivity {
    private Context mContext;
    private WebView mOrderDetailsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the order-details layout and its WebView.
        setContentView(R.layout.activity_order_details_weview);
        mContext=this;
        init();
    }

    private void init() {
        mOrderDetailsWebView = (WebView)findViewById(R.id.webview_order_details);

        mOrderDetailsWebView.getSettings().setJavaScriptEnabled(true);
        mOrderDetailsWebView.getSettings().setLoadWithOverviewMode(true);
        mOrderDetailsWebView.getSettings().setSupportZoom(true);

        // DOM storage and app cache stay off and stored state is cleared first, so each visit
        // starts without earlier web data.
        mOrderDetailsWebView.getSettings().setDomStorageEnabled(false);
        mOrderDetailsWebView.clearCache(true);
        mOrderDetailsWebView.clearHistory();
        mOrderDetailsWebView.getSettings().setAppCacheEnabled(false);
        mOrderDetailsWebView.clearSslPreferences();

        String encodedUrl = ClientConfig.APP_HOSTNAME+"/"+ClientConfig.merchantPath+"/loginvalidation.jsp";
        byte[] postData = null;
        String userName = PreferenceManager.getUserPreference(this, "loginid", "");
        String password = PreferenceManager.getUserPreference(this, "password", "");
        try {
            // Values are URL-encoded so characters such as "&" or "=" in a password do not split
            // the form. The server gets source=app and redirect=add-customer.jsp along with the
            // credentials.
            String formData = "username=" + URLEncoder.encode(userName, "UTF-8") +
                    "&" + "password=" + URLEncoder.encode(password, "UTF-8") +
                    "&" + "source=app"+
                    "&" + "redirect=add-customer.jsp";
            postData = formData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        Toast.makeText(this, "Loading please wait...", Toast.LENGTH_LONG).show();
        // If encoding failed, postData stays null and no page is loaded.
        if (postData != null) {
            mOrderDetailsWebView.postUrl(encodedUrl, postData);
        }
        // Returning true after loading the URL keeps links inside this WebView instead of passing
        // them to another app.
        mOrderDetailsWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        /** block screenshots when they are not allowed */
        if(!AppProperty.screenShotAllowed){
            try {
                // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
                // view.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while one exists, and closes the activity only at the
        // first page.
        if (mOrderDetailsWebView.canGoBack()) {
            mOrderDetailsWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        try {
            // Cache, history and cookies are cleared each time the screen stops, so the login
            // session does not carry over to the next visit.
            mOrderDetailsWebView.clearCache(true);
            mOrderDetailsWebView.clearHistory();
            Util.clearCookies(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();

    }
}
