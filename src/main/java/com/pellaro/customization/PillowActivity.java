/*
 * Shows the activity_pillow layout when the screen is created, and adds no behaviour of its own
 * beyond that.
 */
package com.pellaro.customization;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellaro.digitalcatalogue.R;

public class PillowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pillow);
    }
}
