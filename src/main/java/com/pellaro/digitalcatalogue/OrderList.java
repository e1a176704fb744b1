/*
 * Shows orders in tabs, one per status in ClientConfig.filterOrder, each backed by a TabFragment
 * created here. The fragments and status names sit in static lists, and the static orderList field
 * holds the latest instance. Each fragment exposes QR_Result (rows shown), QR_Result_Orig (the
 * full set) and mOrderAdapter, which this activity filters and refreshes. A search field, shown
 * and hidden from the menu, filters the current tab and is emptied on tab change. An order-update
 * deep link prefills that search with the order number.
 */
package com.pellaro.digitalcatalogue;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.QuoteRequest;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderList extends BaseActivity {

    /**
     * Reset to an empty list in init; a search then points it at the current tab's QR_Result_Orig
     * list itself.
     */
    public static ArrayList<QuoteRequest> QR_ResultTemp;
    private Tracker mTracker;
    private String mScreenName = "OrderList";
    public ProgressDialog progressDialog;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText mEDTSearch;
    /**
     * Set to this instance in onCreate, so it refers to the most recently created order list.
     */
    public static OrderList orderList;
    /**
     * Index i of orderlistFragments is the fragment for status orderStatusList.get(i) and for tab
     * i, so these lists and the tabs must stay in the same order.
     */
    public static ArrayList<TabFragment> orderlistFragments = new ArrayList<>();
    public static ArrayList<String> orderStatusList = new ArrayList<>();
    WebServices wsObj = new WebServices();
    /**
     * Assigned in onCreateOptionsMenu; the tab and menu handlers read it, so they rely on the menu
     * having been created.
     */
    private Menu mMenu;

    private ViewPagerAdapter viewPagerAdapter;
    SharedPreferences myPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_list);
        orderList = this;
        init();
    }

    private void init() {
        QR_ResultTemp = new ArrayList<>();
        myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        setStatusBarColor();
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Failures here and in setFont are printed and ignored, so the screen still opens with
        // default styling.
        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setFont();

        // For Google Analytics
        UILApplication application = (UILApplication) getApplication();
        mTracker = application.getDefaultTracker();
        sendScreenName(mScreenName);

        mEDTSearch = (EditText) findViewById(R.id.search);
        // The search field stays hidden until the search menu item is chosen.
        mEDTSearch.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Order List");

        // The watcher is registered before deepLinkHandler runs at the end of init, so text set
        // from a deep link starts a search.
        getSearch();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.actionbar_text));

        // The lists are static and would otherwise still hold the fragments and statuses from an
        // earlier instance.
        orderlistFragments.clear();
        orderStatusList.clear();

        // One tab and fragment per order status
        orderStatusList.addAll(ClientConfig.filterOrder);
        // Statuses are walked in order, adding a fragment and a tab with the same text each time,
        // so positions line up; statuses [Pending, Shipped] give tab 0 Pending and tab 1 Shipped.
        Iterator entries = orderStatusList.iterator();
        while (entries.hasNext()) {
            String thisEntry = (String) entries.next();
            orderlistFragments.add(TabFragment.newInstance(thisEntry));
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(thisEntry);
            tabLayout.addTab(tab);
        }

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);
        // Swiping moves the selected tab, and the tab listener below moves the pager, keeping both
        // in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

                // The pager was moved first, so clearing a non-empty search restores the newly
                // selected tab's full list.
                if (!mEDTSearch.getText().toString().isEmpty()) {
                    mEDTSearch.setText("");
                    searchOrderByCustomer("");
                }

                // Selecting a tab resets the menu to its default state: search visible, delete
                // hidden, field hidden.
                MenuItem menuItem_delete = mMenu.findItem(R.id.item_delete);
                MenuItem menuItem_search = mMenu.findItem(R.id.item_search);

                menuItem_delete.setVisible(false);
                menuItem_search.setVisible(true);

                mEDTSearch.setVisibility(View.GONE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    // The tab being left gets its full list back from QR_Result_Orig, so a filter
                    // applied there does not remain when the user returns; errors are printed and
                    // ignored.
                    if (orderlistFragments.get(tab.getPosition()).QR_Result != null && tab != null) {
                        orderlistFragments.get(tab.getPosition()).QR_Result.clear();
                        orderlistFragments.get(tab.getPosition()).QR_Result.addAll(orderlistFragments.get(tab.getPosition()).QR_Result_Orig);
                        orderlistFragments.get(tab.getPosition()).mOrderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

        deepLinkHandler();
    }

    private void getSearch() {
        mEDTSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchOrderByCustomer(s.toString().trim().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Filters the tab the pager shows. A non-empty query keeps each order whose joined company,
     * requestor name, phone and PO number, lower-cased, contains it; the watcher passes a trimmed,
     * lower-cased query, so "acme" matches company "ACME Ltd". An empty query copies
     * QR_Result_Orig back into QR_Result. Either way the tab's adapter is notified.
     */
    private void searchOrderByCustomer(String searchQry) {

        int currentTab = viewPager.getCurrentItem();

        if (!searchQry.isEmpty()) {
            orderlistFragments.get(currentTab).QR_Result.clear();
            // QR_Result_Orig is only read below, so the full set stays intact while QR_Result is
            // rebuilt.
            QR_ResultTemp = orderlistFragments.get(currentTab).QR_Result_Orig;

            for (int i = 0; i < QR_ResultTemp.size(); i++) {
                QuoteRequest quoteRequest = QR_ResultTemp.get(i);
                // The fields are joined with " - ", so a query such as "ltd - john" can match
                // across the company and name.
                String searchString = quoteRequest.getRequestorCompanyName() + " - " + quoteRequest.getRequestorName() + " - " + quoteRequest.getRequestorPhone() + " - " + quoteRequest.getPoNumber();
                if (searchString.toLowerCase().contains(searchQry)) {
                    orderlistFragments.get(currentTab).QR_Result.add(quoteRequest);
                }
            }
            orderlistFragments.get(currentTab).mOrderAdapter.notifyDataSetChanged();

        } else {
            orderlistFragments.get(currentTab).QR_Result.clear();
            orderlistFragments.get(currentTab).QR_Result.addAll(orderlistFragments.get(currentTab).QR_Result_Orig);
            orderlistFragments.get(currentTab).mOrderAdapter.notifyDataSetChanged();
        }
    }

    private void setFont() {
        try {
            Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) findViewById(R.id.mymainlayout);
            wsObj.setFont(root, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_orderlist, menu);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Search shows the field and swaps its item for delete; delete swaps back, empties the
        // field, which restores the list through the watcher, and hides the keyboard.
        MenuItem menuItem_delete = mMenu.findItem(R.id.item_delete);
        MenuItem menuItem_search = mMenu.findItem(R.id.item_search);

        switch (id) {
            case android.R.id.home:
                OrderList.this.finish();
                break;
            case R.id.item_search:
                item.setVisible(false);
                mEDTSearch.setVisibility(View.VISIBLE);
                menuItem_delete.setVisible(true);
                break;
            case R.id.item_delete:
                item.setVisible(false);
                menuItem_search.setVisible(true);
                mEDTSearch.setText("");
                mEDTSearch.setVisibility(View.GONE);
                Util.hideKeyboard(OrderList.this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the label of each tab whose status equals selectedTab to the status plus the count,
     * e.g. Pending and "5" give Pending(5). The label is rebuilt from the status name, so repeated
     * calls don't stack counts; errors are printed and ignored.
     */
    public void changeCurrentTabText(String count, String selectedTab) {

        try {
            for (int i = 0; i < orderStatusList.size(); i++) {
                if (orderStatusList.get(i).equals(selectedTab)) {
                    tabLayout.getTabAt(i).setText(selectedTab + "(" + count + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a screen view under the given name on the application's default tracker.
     */
    public void sendScreenName(String screenName) {
        mTracker.setScreenName(screenName);
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void sendEvent(String category, String action, String label) {
        // Build and send an Event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * Runs only for a clicked deep link and clears both flags first, so it is handled once. For
     * type orderupdate, deepLinkData is read as &-separated key=value pairs; the orderno key
     * matches case-insensitively, the last one wins, and a pair without = gives an empty value.
     * "orderno=123&x=1" puts 123 in the search field, which filters the current tab through the
     * watcher.
     */
    public void deepLinkHandler() {
        try {

            if (AppProperty.clickedDeepLink) {
                AppProperty.hasDeepLink = false;
                AppProperty.clickedDeepLink = false;

                if (AppProperty.deepLinkType.equalsIgnoreCase("orderupdate")) {
                    String[] nd = AppProperty.deepLinkData.split("&");
                    String orderno = "";
                    for (String param : nd) {
                        String[] dsplit = param.split("=");
                        String key = dsplit[0];
                        String val = dsplit.length > 1 ? dsplit[1] : "";

                        if (key.equalsIgnoreCase("orderno"))
                            orderno = val;
                    }

                    mEDTSearch.setText(orderno);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * From Lollipop on, the window draws its own status bar background with translucency off, so
     * the tab bar colour shows there.
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.tab_bar_color));
        }
    }
}
