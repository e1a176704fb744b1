/*
 * Shows an order details web page after logging in to the configured web site with the stored
 * credentials. init sets up the WebView with JavaScript on and DOM storage and app cache off, and
 * clears its cache, history and SSL choices. It then POSTs the encoded login id and password, plus
 * a redirect field, to the login validation page, so the page's session starts inside this
 * WebView. Links the page follows load in the same view. When the screen stops, cache, history and
 * cookies are cleared again.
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

public class OrderDetailsWeviewActivity extends AppCompatActivity {

    private WebView mOrderDetailsWebView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_weview);
        mContext = this;
        init();
    }

    private void init() {
        mOrderDetailsWebView = (WebView) findViewById(R.id.webview_order_details);
        mOrderDetailsWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        mOrderDetailsWebView.getSettings().setLoadWithOverviewMode(true);
        mOrderDetailsWebView.getSettings().setSupportZoom(true);

        // Clearing stored data before the first load means the page starts with no earlier cache,
        // history or SSL choices.
        mOrderDetailsWebView.getSettings().setDomStorageEnabled(false);
        mOrderDetailsWebView.clearCache(true);
        mOrderDetailsWebView.clearHistory();
        mOrderDetailsWebView.getSettings().setAppCacheEnabled(false);
        mOrderDetailsWebView.clearSslPreferences();

        // The page name is appended directly to ClientConfig.weblink, with no separator added
        // here.
        String url = ClientConfig.weblink + "loginvalidation.php";
        String postData = null;
        try {
            // Each credential read from preferences, with an empty default, is URL-encoded as
            // UTF-8 so characters such as & or = can't split the form fields; a password a&b is
            // sent as a%26b.
            postData = "lg_username=" + URLEncoder.encode(PreferenceManager.getUserPreference(this, "loginid", ""), "UTF-8")
                    + "&" + "lg_password=" + URLEncoder.encode(PreferenceManager.getUserPreference(this, "password", ""), "UTF-8")
                    + "&redirect=orderapp";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "Loading please wait...", Toast.LENGTH_LONG).show();
        // The encoded form string is plain ASCII, so converting it with the default charset leaves
        // it unchanged.
        mOrderDetailsWebView.postUrl(url, postData.getBytes());

        // Returning true after loadUrl keeps every link the page follows inside this WebView
        // instead of passing it to another app.
        mOrderDetailsWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // FLAG_SECURE blocks screenshots of this window when the app setting does not allow them.
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Clearing on every stop, including cookies through Util.clearCookies, drops the page
        // state whenever the screen leaves view; a failure is only printed, so super.onStop still
        // runs.
        try {
            mOrderDetailsWebView.clearCache(true);
            mOrderDetailsWebView.clearHistory();
            Util.clearCookies(OrderDetailsWeviewActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
