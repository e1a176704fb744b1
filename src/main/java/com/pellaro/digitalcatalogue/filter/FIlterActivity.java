/*
 * Lets the user pick filter options, one tab per option group, and a price range, then hands the
 * choice back to the calling screen. Options come from the FILTER_ARRAY intent extra or, when that
 * is empty, from a GET request in LoadFilterOptions; its reply also sets the overall price bounds.
 * setUpTabs then builds the tabs, fragments and range bar from these. Results travel through
 * static AppProperty and Constants fields and through an activity result carrying the CLEAR_FILTER
 * extra. The public static fragment list, search box and price layout outlive this instance and
 * are released in onDestroy.
 */
package com.pellaro.digitalcatalogue.filter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appyvet.rangebar.RangeBar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.dao.FilterObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.FilterObjectPrice;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.ImageSearchGridFragment;
import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.milalor.util.CustomAutoCompleteTextView;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;

import java.util.ArrayList;
import java.util.Map;

public class FIlterActivity extends AppCompatActivity {

    Context mContext = FIlterActivity.this;
    /**
     * setUpTabs clears and refills this static list in tab order, so fragment i belongs to tab i.
     */
    public static ArrayList<FilterFragment> mFilterFragmentList = new ArrayList<>();
    private FilterPagerAdapter viewPagerAdapter;
    private WebServices wsObj = new WebServices();
    public static CustomAutoCompleteTextView mSearchText;
    public static boolean fromClear = false;
    private String IsFROM;

    /**
     * Key of the boolean result extra: true after a clear that closes the screen, false after
     * apply.
     */
    public static String CLEAR_FILTER = "clear_filter";
    private ArrayList<FilterObject> mFilterOptionsList = new ArrayList<>();
    public static LinearLayout mPriceParentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.clear_filter_btn)
    TextView mBTNClearFilter;
    @BindView(R.id.apply_filter_btn)
    Button mBTNApplyFilter;
    @BindView(R.id.search_clear)
    ImageButton mSearchClear;

    @BindView(R.id.min_value_tv)
    TextView mTVMinValue;
    @BindView(R.id.max_value_tv)
    TextView mTVMaxValue;
    @BindView(R.id.price_tv)
    TextView mTVPrice;
    @BindView(R.id.rangebar)
    RangeBar mRangeBar;



    @BindView(R.id.price_filter_layout)
    LinearLayout price_filter_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        mContext = FIlterActivity.this;
        init();
    }

    private void init() {

        // FLAG_SECURE blocks screenshots and hides the window content in recent-apps previews
        // whenever AppProperty disallows screenshots.
        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after setContentView and ButterKnife.bind in onCreate, because setFont looks up
        // R.id.parent and setUpToolbar uses the bound toolbar.
        setFont();
        setUpToolbar();

        mSearchText = (CustomAutoCompleteTextView) findViewById(R.id.searchAutoText);
        mPriceParentLayout = (LinearLayout) findViewById(R.id.filter_price_lyt);

        Intent intent = getIntent();
        IsFROM = intent.getStringExtra("FROM");
        // This is null when the extra is absent, which the check below handles.
        mFilterOptionsList = intent.getParcelableArrayListExtra("FILTER_ARRAY");

        if (IsFROM == null) {
            IsFROM = "SEARCH";
        }
        // Use the filter options passed in, otherwise fetch them from the server
        if (mFilterOptionsList != null && mFilterOptionsList.size() > 0) {
            setUpTabs();
        } else {
            // When offline and given no options, no tabs are built and the price layout keeps the
            // visibility set in its layout.
            if (wsObj.isOnline())
                new LoadFilterOptions().execute();
        }


    }

    private void setUpTabs() {
        // Clearing the list and the tabs first lets this run again, after a load or a clear,
        // without duplicating tabs or fragments.
        mFilterFragmentList.clear();
        tabLayout.removeAllTabs();
        for (FilterObject filterObject : mFilterOptionsList) {
            // Options whose getShow() is false get neither a tab nor a fragment. For example, 5
            // options with 2 hidden give 3 tabs and 3 fragments.
            if (filterObject.getShow()) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(filterObject.getTitle());
                tabLayout.addTab(tab);
                mFilterFragmentList.add(FilterFragment.newInstance(filterObject));
            }
        }

        viewPagerAdapter = new FilterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Swiping the pager moves the tab indicator, and the tab listener below moves the pager,
        // so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs empties the shared search box before the page changes.
                mSearchText.setText("");
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // The labels follow the pins as they move, using the pins' own value strings.
                mTVMinValue.setText("Min: " + leftPinValue);
                mTVMaxValue.setText("Max: " + rightPinValue);
            }
        });

        // The price section is shown only when prices are enabled and the overall max is above 1.
        if (AppProperty.showPrice && AppProperty.allProductOverAllMaxPrice > 1)
            price_filter_layout.setVisibility(View.VISIBLE);
        else
            price_filter_layout.setVisibility(View.GONE);

        // Any exception from the range bar setup is swallowed, leaving the bar and the labels in
        // whatever state they had reached.
        try {
            if (AppProperty.allProductOverAllMinPrice != AppProperty.allProductOverAllMaxPrice) {
                // Coarser ticks for larger price ranges
                if (AppProperty.allProductOverAllMaxPrice > 5000) {
                    // Thresholds are checked from high to low. A max of 3000 fails > 5000 and
                    // takes interval 50, while a max of exactly 100 fails > 100 and takes 1.
                    mRangeBar.setTickInterval(100);
                } else if (AppProperty.allProductOverAllMaxPrice > 2500) {
                    mRangeBar.setTickInterval(50);
                } else if (AppProperty.allProductOverAllMaxPrice > 1000) {
                    mRangeBar.setTickInterval(25);
                } else if (AppProperty.allProductOverAllMaxPrice > 100) {
                    mRangeBar.setTickInterval(10);
                } else {
                    mRangeBar.setTickInterval(1);
                }

                mTVMinValue.setText("Min: " + AppProperty.allProductOverAllMinPrice);
                mTVMaxValue.setText("Max: " + AppProperty.allProductOverAllMaxPrice);
                // The int prices are turned into floats through string concatenation and parsing.
                // The tick range is set before the pins are placed.
                mRangeBar.setTickEnd(Float.parseFloat("" + AppProperty.allProductOverAllMaxPrice));
                mRangeBar.setTickStart(Float.parseFloat("" + AppProperty.allProductOverAllMinPrice));
                // The pins are first moved to the two ends by index, then set by value to the
                // overall min and max.
                mRangeBar.setRangePinsByIndices(0, mRangeBar.getTickCount() - 1);
                mRangeBar.setRangePinsByValue(Float.parseFloat("" + AppProperty.allProductOverAllMinPrice), Float.parseFloat("" + AppProperty.allProductOverAllMaxPrice));
            } else {
                price_filter_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

    }

    @OnClick(R.id.search_clear)
    public void onClickClear() {
        // Clears only the search text; tabs and the price range stay as they are.
        mSearchText.setText("");
    }

    /**
     * Sets RESULT_CANCELED only when the filter was opened from home, otherwise the result stays
     * at its default. The flag is reset either way.
     */
    public void onClickSearchBack(View view) {
        if (AppProperty.clickedFilterHome) {
            setResult(Activity.RESULT_CANCELED);
        }
        AppProperty.clickedFilterHome = false;
        finish();
    }

    /**
     * Resets only the selected price bounds; other filter state is left as it is.
     */
    public static void clearFilter() {
        AppProperty.selected_minPrice = 0;
        AppProperty.selected_maxPrice = 0;
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(this.getString(R.string.filter_search));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted with actionbar_text using SRC_ATOP so that it matches the title
        // colour set below.
        Drawable upArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_action_back);
        upArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
    }

    private void setFont() {
        Typeface mFont;
        try {
            // If the font fails to load, the error is printed and the screen keeps its default
            // fonts.
            mFont = Typeface.createFromAsset(this.getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) findViewById(R.id.parent);
            wsObj.setFont(root, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class LoadFilterOptions extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        @Override
        protected String doInBackground(final String... arg) {
            String url = null;
            String merchantPath = ClientConfig.merchantPath;
            // The URL is built from the lower-cased ClientConfig.merchantPath, the saved login id
            // and the URI-encoded saved password, with categoryId fixed at 0.
            url = "https://catalogue.example/" + merchantPath.toLowerCase() + "/GetFilterOptions?" + "username=" + PreferenceManager.getUserPreference(mContext, "loginid", "") + "&password=" + Uri.encode(PreferenceManager.getUserPreference(mContext, "password", "")) + "&categoryId=0";
            String responseData = null;
            try {
                HttpConnector httpConnection = new HttpConnector();
                // A failed request leaves responseData null, which onPostExecute reports as a
                // connection error.
                responseData = httpConnection.sendGet(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // An indeterminate dialog that cannot be cancelled covers the screen until the
                // reply is handled.
                progressDialog = ProgressDialog.show(mContext, "Loading Filters", "Please Wait...",
                        true, false);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The list is emptied or created before parsing so that a reload replaces the earlier
            // options. It can be null here when the intent carried no extra.
            if (mFilterOptionsList != null) {
                mFilterOptionsList.clear();
            } else {
                mFilterOptionsList = new ArrayList<>();
            }

            try {
                // Dismissing first, inside the try, closes the dialog before any parsing error can
                // occur.
                progressDialog.dismiss();
                if (result != null) {
                    FilterResponse filterResponse = new Gson().fromJson(result, FilterResponse.class);
                    // The status is compared case-insensitively; any other value shows the
                    // server's message instead of building tabs.
                    if (filterResponse.getStatus().equalsIgnoreCase("success")) {

                        // If filterData is not a JSON object, parsing is skipped but setUpTabs
                        // still runs, with an empty option list.
                        if (filterResponse.getFilterData().isJsonNull() == false && filterResponse.getFilterData().isJsonObject()) {
                            JsonObject jsonObject = filterResponse.getFilterData();
                            // Price bounds come as separate entries; every other entry is a filter option
                            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                                String key = entry.getKey();
                                // The price keys are matched case-insensitively. Their values are
                                // parsed as doubles and cast to int, so "249.99" becomes 249.
                                if (key.equalsIgnoreCase("maxprice") || key.equalsIgnoreCase("minprice")) {
                                    FilterObjectPrice filterObjectPrice = new Gson().fromJson(entry.getValue(), FilterObjectPrice.class);
                                    if (key.equalsIgnoreCase("maxprice")) {
                                        try {
                                            double value = Double.parseDouble(filterObjectPrice.getValue());
                                            AppProperty.allProductOverAllMaxPrice = (int) value;
                                        } catch (Exception e) {
                                            // If parsing fails, the overall max keeps its old
                                            // value and the selected max is set to 99999 instead.
                                            AppProperty.selected_maxPrice = 99999;
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            double value = Double.parseDouble(filterObjectPrice.getValue());
                                            AppProperty.allProductOverAllMinPrice = (int) value;
                                        } catch (Exception e) {
                                            AppProperty.selected_minPrice = 0;
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // Every other key becomes a FilterObject, added in the
                                    // JsonObject's iteration order, which then sets the tab order.
                                    FilterObject filterObject = new Gson().fromJson(entry.getValue(), FilterObject.class);
                                    mFilterOptionsList.add(filterObject);
                                }
                            }
                        }
                        setUpTabs();
                    } else {
                        // displayMessage is given null as its first argument here and in the error
                        // paths below.
                        wsObj.displayMessage(null, filterResponse.getMessage(), Toast.LENGTH_SHORT);
                    }
                } else {
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wsObj.displayMessage(null, MessageList.msgErrorinConn, Toast.LENGTH_LONG);
            }
        }
    }

    @OnClick(R.id.apply_filter_btn)
    public void onClickFilter(View view) {
        AppProperty.clickedFilterHome = false;
        AppProperty.isClearFilter = false;

        // With equal bounds the selected range is min to max + 1, so a single price of 40 gives
        // 40..41.
        if (AppProperty.allProductOverAllMinPrice == AppProperty.allProductOverAllMaxPrice) {
            AppProperty.selected_minPrice = AppProperty.allProductOverAllMinPrice;
            AppProperty.selected_maxPrice = AppProperty.allProductOverAllMaxPrice + 1;
        }else{
        // The pin strings are parsed as integers and the max is raised by one, so pins at 10 and
        // 250 store 10..251.
        AppProperty.selected_minPrice = Integer.parseInt(mRangeBar.getLeftPinValue());
        AppProperty.selected_maxPrice = Integer.parseInt(mRangeBar.getRightPinValue());
            AppProperty.selected_maxPrice++;

        }

        // RESULT_OK with CLEAR_FILTER false tells the caller to apply the selection stored in
        // AppProperty.
        Intent intent = new Intent();
        intent.putExtra(CLEAR_FILTER, false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.clear_filter_btn)
    public void onClickClear(View view) {
        // Clearing resets the selected prices, raises the clear flags in AppProperty and in both
        // fragment classes, empties the three Constants product lists and resets currentCounter.
        AppProperty.selected_minPrice = 0;
        AppProperty.selected_maxPrice = 0;
        AppProperty.isClearFilter = true;
        ProductViewPagerFragment.clickedClearFliter = true;
        ImageSearchGridFragment.clickedClearFliter = true;
        Constants.filteredProductsToDisplay.clear();
        Constants.productsToDisplay.clear();
        Constants.productsnew.clear();
        AppProperty.currentCounter = 0;
        // If filters were chosen, they are emptied and the tabs rebuilt while the screen stays
        // open. Otherwise the screen closes, cancelled when opened from home and otherwise with
        // RESULT_OK and CLEAR_FILTER true.
        if (AppProperty.mFilterList.size() > 0) {
            AppProperty.mFilterList.clear();
            setUpTabs();
        } else {
            if (AppProperty.clickedFilterHome) {
                setResult(Activity.RESULT_CANCELED);
                AppProperty.clickedFilterHome = false;
            } else {
                Intent intent = new Intent();
                intent.putExtra(CLEAR_FILTER, true);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow follows the same result rule as onClickSearchBack.
        if (id == android.R.id.home) {
            if (AppProperty.clickedFilterHome) {
                setResult(Activity.RESULT_CANCELED);
            }
            AppProperty.clickedFilterHome = false;
            finish();

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same result rule as the up arrow: cancelled only when opened from home, with the flag
        // reset either way.
        if (AppProperty.clickedFilterHome) {
            setResult(Activity.RESULT_CANCELED);
        }
        AppProperty.clickedFilterHome = false;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are released only while they still point at this activity's search
        // box, so a newer instance that has already replaced them keeps its own views.
        if (mSearchText == findViewById(R.id.searchAutoText)) {
            mSearchText = null;
            mPriceParentLayout = null;
            mFilterFragmentList.clear();
        }
    }
}
