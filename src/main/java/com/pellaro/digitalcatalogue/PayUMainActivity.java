package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.milalor.util.Util;
import com.pellaro.dclist.QuoteRequestClient;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;

/**
 * Online payment of the checkout (UserDetailsFragment.makePayment sets quoteRequestClient and the
 * extra AMOUNT). The PayU gateway is a billing service that is not part of this build, so nothing
 * is charged: the screen answers unpaid, and leaving it returns RESULT_CANCELED and shows the
 * checkout's failure message (UserDetailsFragment.showPaymentFailureMessage); the cart stays.
 */
public class PayUMainActivity extends AppCompatActivity {

    public static QuoteRequestClient quoteRequestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.payu_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String amount = getIntent().getStringExtra("AMOUNT");
        ((TextView) findViewById(R.id.payu_amount_tv)).setText(Util.addCurrencySymbol() + (amount == null ? "0" : amount));
        findViewById(R.id.payu_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeUnpaid();
            }
        });
    }

    private void closeUnpaid() {
        setResult(RESULT_CANCELED);
        UserDetailsFragment.showPaymentFailureMessage();
        finish();
    }

    @Override
    public void onBackPressed() {
        closeUnpaid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeUnpaid();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
