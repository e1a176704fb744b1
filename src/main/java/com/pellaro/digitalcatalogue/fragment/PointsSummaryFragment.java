/*
 * Shows a points summary web page by logging in through a WebView with the user's saved
 * credentials. onCreateView inflates the layout and hands off to init. init sets the screen title,
 * hides the toolbar layout and clears cookies. It then configures the WebView without caching,
 * POSTs the URL-encoded login id and password to ClientConfig.weblink plus loginvalidation.php,
 * and keeps followed links inside the WebView. It may also block screenshots. onStop clears the
 * cache, history and cookies again and reshows a hidden action bar.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PointsSummaryFragment extends Fragment {
    /**
     * Root view kept from onCreateView so init can find the WebView inside it.
     */
    private View view;
    private WebView mPointsWebView;
    private WebServices wsObj = new WebServices();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system adds the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_points_summary, container, false);
        init();
        return view;

    }

    private void init() {
        MainActivity.setTitle(getString(R.string.points_summary));
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        try {
            // Clears stored cookies before logging in, so the page is reached with the credentials
            // posted below rather than an earlier session. A failure is only printed.
            Util.clearCookies(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPointsWebView = (WebView) view.findViewById(R.id.points_webview);
        mPointsWebView.getSettings().setJavaScriptEnabled(true);
        mPointsWebView.getSettings().setLoadWithOverviewMode(true);
        mPointsWebView.getSettings().setSupportZoom(true);
        mPointsWebView.getSettings().setDomStorageEnabled(false);
        // Clears cached pages, back history and remembered SSL choices, and turns off the app
        // cache, so each opening starts from a fresh login.
        mPointsWebView.clearCache(true);
        mPointsWebView.clearHistory();
        mPointsWebView.getSettings().setAppCacheEnabled(false);
        mPointsWebView.clearSslPreferences();
        String url = ClientConfig.weblink + "loginvalidation.php";

        String postData = null;
        try {
            // Builds a form body from the saved loginid and password, each URL-encoded. For a
            // login id of a b, the body starts lg_username=a+b. An unset preference becomes an
            // empty value.
            postData = "lg_username=" + URLEncoder.encode(PreferenceManager.getUserPreference(getActivity(), "loginid", ""), "UTF-8") +
                        "&lg_password=" + URLEncoder.encode(PreferenceManager.getUserPreference(getActivity(), "password", ""), "UTF-8") + "&redirect=pointsapp";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Toast.makeText(getActivity(), "Loading please wait...", Toast.LENGTH_LONG).show();
        // Sends postData as the body of a POST to loginvalidation.php, with redirect=pointsapp
        // passed along as a form field.
        mPointsWebView.postUrl(url, postData.getBytes());
        mPointsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads each followed link in this same WebView and returns true, so navigation
                // stays inside the fragment instead of opening another app.
                view.loadUrl(url);
                return true;

            }
        });

        // When screenshots are not allowed, sets FLAG_SECURE on MainActivity's whole window, which
        // blocks screenshots of it. Failures are only printed.
        if (!AppProperty.screenShotAllowed) {

            try {
                MainActivity.activity
                        .getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            catch (Exception e) {

                e.printStackTrace();
            }
        }
        ((MainActivity)getActivity()).sendScreenName(getString(R.string.points_summary));
    }


    @Override
    public void onStop() {
        // Clears cache, history and cookies when the fragment stops, so the logged-in page is not
        // kept for a later visit.
        try {
            mPointsWebView.clearCache(true);
            mPointsWebView.clearHistory();
            Util.clearCookies(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the action bar again only if it exists and is currently hidden.
        if(MainActivity.actionBar != null &&!MainActivity.actionBar.isShowing()){
            MainActivity.actionBar.show();
        }
        super.onStop();
    }

}
