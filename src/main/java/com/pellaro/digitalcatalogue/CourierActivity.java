/*
 * Lets the user pick one entry from the shared list AppProperty.courierForUser and hands the
 * choice back to the calling activity as a result. init sets up the toolbar, font and RecyclerView
 * adapter. Tapping a row finishes with RESULT_OK and the chosen entry under the "COURIER" extra.
 * Tapping the not-required text finishes with RESULT_OK and no data, so the caller tells the two
 * apart by whether that extra is present. The Up button finishes without calling setResult, so the
 * caller gets RESULT_CANCELED.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.adapter.CourierAdapter;
import com.pellaro.listner.RecyclerListner;

public class CourierActivity extends AppCompatActivity {
    private RecyclerView mCourierRV;
    private CourierAdapter mCourierAdapter;
    private Context mContext;
    private WebServices wsObj = new WebServices();
    private ActionBar mActionBar;
    private Toolbar mToolbar;
    private TextView mTvNotRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_courier);
        // Stored before init runs, because init passes it to the adapter and to the color lookup.
        mContext = this;
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCourierRV = (RecyclerView) findViewById(R.id.promo_rv);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvNotRequired = (TextView) findViewById(R.id.not_required_tv);
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.toolbar_layout);
        linearLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.activity_apply_promo);
        // Loads the app-wide font from assets and passes it, with this screen's root view group,
        // to WebServices.setFont.
        Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        wsObj.setFont(viewGroup,mFont);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // Enabling Up / Back navigation
            mActionBar.setTitle(R.string.courier_title);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
            // SRC_ATOP keeps the arrow's shape and replaces its color with the action bar text
            // color.
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        mCourierRV.setLayoutManager(layoutManager);
        mCourierRV.setHasFixedSize(false);
        // The adapter and the click handler read the same static list, so a row's position is also
        // the index of the entry returned to the caller.
        mCourierAdapter = new CourierAdapter(mContext, AppProperty.courierForUser, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {
                Intent intent = new Intent();
                // The entry is passed through putExtra, so its type must be one that Intent extras
                // accept.
                intent.putExtra("COURIER", AppProperty.courierForUser.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mCourierRV.setAdapter(mCourierAdapter);

        mTvNotRequired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent is attached, so the result carries RESULT_OK but no "COURIER" extra.
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // finish is called and super still runs, which returns false for this item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
