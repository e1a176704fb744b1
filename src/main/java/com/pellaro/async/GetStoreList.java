/*
 * Loads the active store list off the UI thread and hands it to a LocationList callback.
 * onPreExecute puts up a spinner unless one is already showing, doInBackground asks WebServices
 * for the stores, and onPostExecute, back on the UI thread, dismisses the spinner before passing
 * the result on. The dialog field is the only state shared across these steps.
 */
package com.pellaro.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;

import com.pellaro.dclist.LocateUs;
import com.pellaro.digitalcatalogue.WebServices;

import java.util.ArrayList;

public class GetStoreList extends AsyncTask<String, String, ArrayList<LocateUs>> {

    private WebServices wsObj = new WebServices();
    private ProgressDialog progressDialog;
    private LocationList mLocationList;
    private Context mContext;

    /**
     * The context is used to build the dialog, so it has to be one that can host a window, such as
     * an activity.
     */
    public GetStoreList(Context context,LocationList locationList) {
        this.mLocationList = locationList;
        this.mContext=context;

    }

    @Override
    protected void onPreExecute() {

        if(!isProgressShowing()){
            showProgressDialogs("Fetching store locations...");
        }

        super.onPreExecute();

    }

    /**
     * The string arguments are not read; whatever getAllActiveStores returns goes unchanged to
     * onPostExecute.
     */
    @Override
    protected ArrayList<LocateUs> doInBackground(String... strings) {

        return wsObj.getAllActiveStores();
    }

    @Override
    protected void onPostExecute(ArrayList<LocateUs> result) {

        super.onPostExecute(result);

        // Dismissing first means the callback runs with the spinner already gone.
        dissmissProgressDialog();

        mLocationList.getLocation(result);
    }

    public void showProgressDialogs(String message) {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        // Not cancelable, so the dialog stays up until dissmissProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog() {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes isProgressShowing report false afterwards.
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }
}
