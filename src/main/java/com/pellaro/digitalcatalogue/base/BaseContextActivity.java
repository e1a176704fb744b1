/*
 * Base activity giving subclasses shorthand for toolbar setup, starting other activities, toasts,
 * a font walk over a view tree and one progress dialog. mContext is set in onCreate, so the
 * navigation and toast helpers work only after onCreate has run. The toolbar helpers act on the
 * support action bar that setUpToolBar installs. Only one dialog is tracked: each show call
 * replaces the field, and dissmissProgressDialog closes whichever was shown last.
 */
package com.pellaro.digitalcatalogue.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class BaseContextActivity extends AppCompatActivity {

    private Context mContext;
    private ProgressDialog progressDialog;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * id must name a Toolbar in the current content view, so call this after setContentView.
     */
    public void setUpToolBar(int id) {
        mToolbar = (Toolbar) findViewById(id);
        setSupportActionBar(mToolbar);
    }

    /**
     * This is an overload taking String; it writes straight to the support action bar and does not
     * go through Activity.setTitle.
     */
    public void setTitle(String message) {
        getSupportActionBar().setTitle(message);
    }

    public void showToolBar(boolean isShowing) {
        if (isShowing)
            getSupportActionBar().show();
        else
            getSupportActionBar().hide();
    }

    public ActionBar getToolBar() {
        return getSupportActionBar();
    }


    public void moveToNextActivity(Class<?> nextActivity) {
        startActivity(new Intent(mContext, nextActivity));
    }

    /**
     * Finishing removes this activity from the back stack, so pressing Back on the next screen
     * does not return here.
     */
    public void moveToNextActivityFinish(Class<?> nextActivity) {
        startActivity(new Intent(mContext, nextActivity));
        finish();
    }

    /**
     * Unlike moveToNextActivityBundleResult, this one also finishes the current activity.
     */
    public void moveToNextActivityBundle(Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(mContext, nextActivity);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * The current activity stays open so that its onActivityResult receives the reply tagged with
     * requestCode.
     */
    public void moveToNextActivityBundleResult(Class<?> nextActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, nextActivity);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void moveToNextActivityResult(Class<?> nextActivity, int requestCode) {
        startActivityForResult(new Intent(mContext, nextActivity), requestCode);
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }


    // Applies the condensed Roboto font to every TextView in the view tree
    public void setFont(ViewGroup group) {

        // The asset is read again for each nested ViewGroup the recursion reaches. Any exception
        // is swallowed, which stops the walk and leaves the remaining views with their old
        // typeface.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        try {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = group.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTypeface(font);
                } else if (v instanceof ViewGroup)
                    setFont((ViewGroup) v);
            }
        } catch (Exception e) {
        }
    }

    public void showProgressDialogs(String msg) {
        // The user can cancel this dialog with Back, unlike the one from showProgressDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        // The null check makes repeated calls harmless, and clearing the field lets
        // isProgressShowing report false afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        // Reports false when no dialog is tracked.
        return progressDialog != null ? progressDialog.isShowing() : false;
    }


}
