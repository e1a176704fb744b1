/*
 * Shows the saved shipping and billing addresses in a tab pager and returns the user's choice to
 * the caller. A tab is added for each AppProperty address list that is not empty, and
 * AddressPagerAdapter is built with that tab count. onClickAddressSelection reads the selected
 * addresses from AppProperty, adds the shipping one as stored and the billing one parsed from JSON
 * into a ShippingAddress, then finishes with RESULT_OK.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ShippingAddress;
import com.pellaro.digitalcatalogue.adapter.AddressPagerAdapter;

public class SelectAddressActivity extends AppCompatActivity {

    Context mContext;
    ActionBar mActionBar;
    WebServices wsObj = new WebServices();
    /**
     * ButterKnife fills these fields in onCreate after setContentView, and init relies on that
     * order.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    LinearLayout linearLayout;
    @BindView(R.id.address_tabs)
    TabLayout tabLayout;
    @BindView(R.id.address_viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    private void init() {
        // The toolbar container is hidden, so the title and back arrow set below are not shown
        // while it stays gone.
        linearLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.select_address));
            mToolbar.setTitle(getString(R.string.select_address));
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        mActionBar = getSupportActionBar();
        // Which tabs exist depends on which lists are non-empty; with only billing addresses,
        // Billing Address is the first and only tab.
        if (!AppProperty.shippingAddress.isEmpty()) {
            tabLayout.addTab(tabLayout.newTab().setText("Shipping Address"));
        }
        if (!AppProperty.billingAddress.isEmpty()) {
            tabLayout.addTab(tabLayout.newTab().setText("Billing Address"));
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The page count is taken from the tabs added above, so it matches the number of non-empty
        // address lists.
        AddressPagerAdapter pagerAdapter = new AddressPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setupWithViewPager fills the tab strip from the pager adapter's pages and keeps
        // selection in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Each extra is added only when its selected value is non-empty, so the caller may receive
     * either key, both or neither; with only a billing selection the result carries just
     * billing_address.
     */
    public void onClickAddressSelection(View view) {
        Intent mIntent = new Intent();
        if (!AppProperty.selectedshippingAddress.isEmpty()) {
            mIntent.putExtra("shipping_address", AppProperty.selectedshippingAddress);
        }
        if (!AppProperty.selectedBillingAddress.isEmpty()) {
            // The billing selection is stored as JSON and turned into a ShippingAddress object
            // before being put in the intent, while the shipping selection is passed in its stored
            // form.
            ShippingAddress shippingAddress = new Gson().fromJson(AppProperty.selectedBillingAddress, ShippingAddress.class);
            mIntent.putExtra("billing_address", shippingAddress);
        }
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
