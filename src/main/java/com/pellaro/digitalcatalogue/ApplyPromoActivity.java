/*
 * Lists the promotions held in AppProperty.promosForUser and returns the one the user taps to the
 * calling activity. A caller that wants the choice should start this screen for a result. Tapping
 * a row puts that promo under the "PROMO" extra with RESULT_OK and finishes. Leaving through the
 * up arrow finishes without setting a result.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.widget.LinearLayout;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.adapter.PromoAdapter;
import com.pellaro.listner.RecyclerListner;

public class ApplyPromoActivity extends AppCompatActivity {

    private Context mContext;

    private RecyclerView mPromoRV;
    private PromoAdapter mPromoAdapter;

    private WebServices wsObj = new WebServices();

    private Toolbar mToolbar;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_promo);
        mContext = this;
        init();
    }

    private void init(){
        LinearLayoutManager lManager = new LinearLayoutManager(this);
        mPromoRV = (RecyclerView)findViewById(R.id.promo_rv);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout tlayout = (LinearLayout)findViewById(R.id.toolbar_layout);
        // The custom toolbar layout is hidden, so only the action bar title and up arrow show.
        tlayout.setVisibility(View.GONE);

        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            mActionBar.setTitle(R.string.offers);
            mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back icon is tinted with the action bar text color so it matches the title.
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        mPromoRV.setLayoutManager(lManager);
        mPromoRV.setHasFixedSize(false);

        // The adapter and the click handler read the same shared list. The list must not change
        // between binding and a tap, or pos could pick a different promo or fall out of range.
        mPromoAdapter = new PromoAdapter(mContext, AppProperty.promosForUser, new RecyclerListner() {
            @Override
            public void OnClickItem(View v, int pos) {
                Intent intent = new Intent();
                intent.putExtra("PROMO", AppProperty.promosForUser.get(pos));
                // RESULT_OK with the "PROMO" extra is the only result this screen sets.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mPromoRV.setAdapter(mPromoAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing without setResult gives the caller the default RESULT_CANCELED and no
            // promo.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
