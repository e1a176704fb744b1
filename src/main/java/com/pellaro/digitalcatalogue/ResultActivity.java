/*
 * Cancels the notification named in the launch intent, if any, and closes without showing content.
 */
package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.pellaro.dclist.AppProperty;

public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing "notifyid" extra reads as -1, which skips the cancel.
        int notifyID = intent.getIntExtra("notifyid", -1);
        if (notifyID != -1) {
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mNotifyMgr.cancel(notifyID);
        }

        // finish only marks the activity to close; the rest of onCreate still runs.
        this.finish();

        if (!AppProperty.screenShotAllowed) {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
