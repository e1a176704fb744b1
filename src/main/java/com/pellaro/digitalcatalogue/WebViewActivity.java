/*
 * Renders an HTML string from the launching intent in a zoomable WebView and closes when the
 * toolbar's up arrow is pressed.
 */
package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import com.pellaro.dclist.AppProperty;

/**
 * Shows the HTML of the extra WEBDATA (a blog's description) full screen.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // FLAG_SECURE blocks screenshots when the configuration forbids them.
        if (!AppProperty.screenShotAllowed) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.web_view_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String webData = getIntent().getStringExtra("WEBDATA");
        WebView webView = (WebView) findViewById(R.id.web_view_full);
        // Overview mode zooms out so the content fits the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With a null base URL, a missing extra loads an empty page instead of passing null.
        webView.loadDataWithBaseURL(null, webData == null ? "" : webData, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
