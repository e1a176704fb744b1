/*
 * Screen for choosing table filters. A ViewPager shows a floor page and a seat page. The apply and
 * clear buttons close it with a result code the calling activity reads. The static floorFragment
 * and seatFragment fields are public so other classes can reach them. The pager's adapter builds
 * its own fragment instances for display.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.base.BaseContextActivity;
import com.pellaro.digitalcatalogue.filter.FloorFragment;
import com.pellaro.digitalcatalogue.filter.SeatFragment;

public class TableFilterActivity extends BaseContextActivity implements View.OnClickListener {
    private WebServices wsObj = new WebServices();
    ViewPager viewPager;
    public static FloorFragment floorFragment = new FloorFragment();
    public static SeatFragment seatFragment = new SeatFragment();
    /**
     * Both buttons share this activity's onClick, which tells them apart by view id.
     */
    private Button mBTNApplyFilter, mBTNClearFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_filter);

        init();

    }

    private void init() {
        setUpToolBar(R.id.toolbar);
        setTitle("Filter");
        getToolBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        LinearLayout linearLayoutParent = (LinearLayout) findViewById(R.id.parent);
        mBTNApplyFilter = (Button) findViewById(R.id.apply_filter_btn);
        mBTNClearFilter = (Button) findViewById(R.id.clear_filter_btn);
        mBTNApplyFilter.setOnClickListener(this);
        mBTNClearFilter.setOnClickListener(this);
        setFont(linearLayoutParent);
        initData();


    }

    private void initData() {
        // Floors on the first page, seats on the second; each fragment puts itself in the static
        // field above when its view is made.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The page count is fixed at 2, so positions are only 0 (floor) or 1 (seats).
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment for that position is
                // already held by the fragment manager.
                return position == 0 ? new FloorFragment() : new SeatFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Floor" : "Seats";
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_filter_btn:
                // RESULT_OK tells the caller to apply the chosen filter. Clear returns
                // RESULT_CANCELED instead, and leaving through up or back sets no result.
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case R.id.clear_filter_btn:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
