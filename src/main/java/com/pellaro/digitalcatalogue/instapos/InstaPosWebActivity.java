/*
 * Opens the shop admin site in a WebView, signed in through a loginvalidation.jsp URL. The URL is
 * built from the stored loginid and password plus a redirect target. A PRODUCTID extra redirects
 * to a product update frame chosen by ClientConfig.merchantPath; without it the redirect goes to
 * categories.jsp. A progress dialog is shown before the load and dismissed by MyBrowser when a
 * page finishes, or in onDestroy. MyBrowser also keeps every navigation inside this WebView.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.R;

public class InstaPosWebActivity extends AppCompatActivity {
    SharedPreferences myPrefs;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_pos_web);
        WebView browser = (WebView)findViewById(R.id.webview);
        myPrefs = getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);

        // Uri.encode escapes reserved characters so the values can sit in the query string;
        // missing preferences become empty strings.
        String username = Uri.encode(myPrefs.getString("loginid",""));
        String password = Uri.encode(myPrefs.getString("password", ""));
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);

        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setUseWideViewPort(true);
        String url = "";
        String path = "";

        Intent intent = getIntent();
        try{
            // The dialog is indeterminate and cannot be cancelled. If showing it fails, the error
            // is printed and progressDialog stays null, which is why every dismissal checks for
            // null.
            progressDialog = ProgressDialog.show(InstaPosWebActivity.this, "Loading...", "Please Wait...", true, false);
        }catch(Exception e){
            e.printStackTrace();
        }

        if (intent.hasExtra("PRODUCTID")) {

            int ProductId = intent.getIntExtra("PRODUCTID", 0);
            String redirectValue = "&redirect=update-product-frame.jsp?productId=" + ProductId;

            // PHOTOEXPRESS uses the -pe frame and PHILAART the -mini frame. DCNEW always goes to
            // the fixed dcdemo path, and any other merchant uses the plain frame.
            if (ClientConfig.merchantPath.equalsIgnoreCase("PHOTOEXPRESS")) {
                String redirect2 = "&redirect=update-product-frame-pe.jsp?productId=" + ProductId;
                // The path is lowercased before "v2" is removed, so "ShopV2" becomes "shop".
                path = ClientConfig.merchantPath.toLowerCase().replaceAll("v2", "");
                url = "https://admin.shop.example/" + path + "/loginvalidation.jsp?username=" + username + "&password=" + password + redirect2;
            } else if(ClientConfig.merchantPath.equalsIgnoreCase("PHILAART")) {
                String redirect2 = "&redirect=update-product-frame-mini.jsp?productId=" + ProductId;
                path = ClientConfig.merchantPath.toLowerCase().replaceAll("v2", "");
                url = "https://admin.shop.example/" + path + "/loginvalidation.jsp?username=" + username + "&password=" + password + redirect2;
            }else if(ClientConfig.merchantPath.equalsIgnoreCase("DCNEW")){
                redirectValue = "&redirect=update-product-frame.jsp?productId=" + ProductId;
                url = "https://admin.shop.example/dcdemo/loginvalidation.jsp?username=" + username + "&password=" + password + redirectValue;
            }
            else {
                path = ClientConfig.merchantPath.toLowerCase().replaceAll("v2", "");
                url = "https://admin.shop.example/" + path + "/loginvalidation.jsp?username=" + username + "&password=" + password + redirectValue;
            }
            browser.loadUrl(url);
        } else {

            if(ClientConfig.merchantPath.equalsIgnoreCase("DCNEW")){
                url = "https://admin.shop.example/dcdemo/loginvalidation.jsp?username=" + username + "&password=" + password + "&redirect=categories.jsp";
            }else {
                path = ClientConfig.merchantPath.toLowerCase().replaceAll("v2", "");
                url = "https://admin.shop.example/"+path+"/loginvalidation.jsp?username="+username+"&password="+password+"&redirect=categories.jsp";
            }
            browser.loadUrl(url);
        }

        // Installs the client that keeps navigation inside this view and closes the progress
        // dialog when a page finishes.
        browser.setWebViewClient(new MyBrowser());

    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if no page finished before the activity is destroyed.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here means links and redirects stay in this
            // WebView instead of opening another app.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            try {
                // This callback can run once per page or redirect; after the first dismissal
                // isShowing is false, so later calls do nothing.
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();

            }
            super.onPageFinished(view,url);
        }
    }

}
