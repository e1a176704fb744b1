/*
 * Shows either terms of use or FAQs as an expandable list of headings and their lines. The static
 * MainActivity.clickedOn value, set before launch, picks which one. For each of the two modes,
 * ClientConfig.merchantPath picks between two data sets from ExpandableListDataPump. The headings
 * are the map's keys in insertion order, which LinkedHashMap keeps. CustomExpandableListAdapter
 * gets both the headings and the map.
 */
package com.pellaro.digitalcatalogue;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.ExpandableListDataPump;
import com.milalor.util.CustomExpandableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableListForTermsOfUseAndFAQ extends AppCompatActivity {
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    LinkedHashMap<String, List<String>> expandableListDetail;
    /**
     * Static, so it keeps the last assigned action bar across instances of this activity. It is
     * only assigned when a support action bar exists.
     */
    private static ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_use);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        // The extra toolbar row and the navigation spinner from the shared layout are hidden on
        // this screen.
        linearLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        Spinner spinner_nav = (Spinner) findViewById(R.id.spinner_nav);
        spinner_nav.setVisibility(View.GONE);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            // Enabling Up / Back navigation
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        // clickedOn is compared case-insensitively with "tou" and "faq". For any other value
        // expandableListDetail stays null, and the keySet call below throws NullPointerException.
        if (MainActivity.clickedOn.equalsIgnoreCase("tou")) {
           // The merchant path is compared case-insensitively against one specific value, which
           // selects the alternate terms data set.
           if(!ClientConfig.merchantPath.equalsIgnoreCase("HEYFOODS")){
               expandableListDetail = ExpandableListDataPump.getDataForTermsOfUse();
           }else{
               expandableListDetail = ExpandableListDataPump.getDataForTermsOfUseHeyFoods();
           }

            if (actionBar != null)
                actionBar.setTitle("Terms Of Use");
        } else if (MainActivity.clickedOn.equalsIgnoreCase("faq")) {
            if(!ClientConfig.merchantPath.equalsIgnoreCase("HEYFOODS")) {
                expandableListDetail = ExpandableListDataPump.getDataForFAQ();
                actionBar.setTitle("Frequently Asked Questions");
            }else{
                expandableListDetail=ExpandableListDataPump.getDataForFAQHeyFoods();
                actionBar.setTitle("Frequently Asked Questions");
            }
        }
        // Copies the keys in LinkedHashMap order, so group i in the list is the i-th key put into
        // the map.
        expandableListTitle = new ArrayList(expandableListDetail.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // finish closes the screen, and super still runs for the same item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
