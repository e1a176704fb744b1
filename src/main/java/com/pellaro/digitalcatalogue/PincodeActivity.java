/*
 * Lets the user pick or type a delivery pincode and saves it to AppProperty.userPincode and the
 * shared preferences. On creation the field shows the current pincode and GetAllPincodes starts;
 * it loads the list on a background thread behind a progress dialog and, when any pincodes come
 * back, attaches them as the field's suggestions. OK validates, saves and finishes with RESULT_OK.
 * Cancel closes the screen or, when no pincode is saved yet, is labelled Exit and opens the home
 * screen. onDestroy cancels the task and dismisses its dialog.
 */
package com.pellaro.digitalcatalogue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pellaro.dclist.AppProperty;
import com.milalor.util.CommonUtils;
import com.milalor.util.MyToastMessage;
import com.milalor.util.Util;

import java.util.ArrayList;

public class PincodeActivity extends AppCompatActivity implements View.OnClickListener {
    public AutoCompleteTextView autocomplete_pincode;
    EditText edtPincode;
    Button btnOk, btnCancel;
    private Context mContext;
    private WebServices wsObj = new WebServices();
    private GetAllPincodes getAllPincodesTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);
        mContext = this;

        try {
            Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
            wsObj.setFont(root, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnOk = (Button) findViewById(R.id.dialog_ok);
        btnCancel = (Button) findViewById(R.id.dialog_cancel);
        Button send_feedback = (Button) findViewById(R.id.send_feedback);

        // The feedback button is wired only when the layout contains it.
        if (send_feedback != null) {
            send_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showFeedbackAlert(PincodeActivity.this, 1);
                }
            });
        }

        autocomplete_pincode = (AutoCompleteTextView) findViewById(R.id.pincode_autocomplete);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // With no saved pincode the cancel button reads Exit; onClick checks that label to choose
        // between leaving to the home screen and just finishing.
        if (AppProperty.userPincode.equalsIgnoreCase("")) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("Exit");
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }

        autocomplete_pincode.setText(AppProperty.userPincode);

        getAllPincodesTask = new GetAllPincodes();
        getAllPincodesTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A cancelled task skips onPostExecute, so its progress dialog is dismissed here instead.
        if (getAllPincodesTask != null) {
            getAllPincodesTask.cancel(true);
            if (getAllPincodesTask.progressDialog != null && getAllPincodesTask.progressDialog.isShowing())
                getAllPincodesTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.dialog_ok) {
            // Requires at least six characters, all digits: 560001 and 5600012 pass, 56000 fails
            // the length check and 56O001 fails the digit check.
            if (autocomplete_pincode.getText().toString().length() >= 6) {

                if (autocomplete_pincode.getText().toString().matches("[0-9]+")) {
                    AppProperty.userPincode = autocomplete_pincode.getText().toString();

                    SharedPreferences myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
                    myPrefs.edit().putString("userselectedpincode", AppProperty.userPincode).apply();
                    // The pincode is saved under the key userselectedpincode, and messages are
                    // shown through MainActivity.activity rather than this screen.
                    MyToastMessage.displayMessage(0, "Pincode Saved Successfully", Toast.LENGTH_LONG, MainActivity.activity);

                    Util.hideKeyboard(PincodeActivity.this);
                    setResult(RESULT_OK);
                    finish();

                } else
                    MyToastMessage.displayMessage(0, "Invalid Pincode", Toast.LENGTH_LONG, MainActivity.activity);
            } else {
                MyToastMessage.displayMessage(0, "Pincode should consist atleast 6 Numbers", Toast.LENGTH_LONG, MainActivity.activity);
            }
        } else if (view.getId() == R.id.dialog_cancel) {

            // Exit sends a home-screen intent in a new task, leaving this activity in place behind
            // it.
            if (btnCancel.getText().toString().equalsIgnoreCase("Exit")) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else {
                PincodeActivity.this.finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (!AppProperty.userPincode.equalsIgnoreCase(""))
            PincodeActivity.this.finish();
    }

    /**
     * Runs the pincode web request off the main thread; the list it fills is read in onPostExecute
     * after doInBackground finishes.
     */
    public class GetAllPincodes extends AsyncTask<String, String, Boolean> {
        ArrayList<String> arrayListPinCodes = new ArrayList<>();
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Returns true only when the web service returned at least one pincode.
            boolean retval = false;
            arrayListPinCodes = wsObj.getAllPinCodes();
            if (arrayListPinCodes.size() > 0)
                retval = true;
            return retval;
        }

        @Override
        protected void onPostExecute(Boolean bool) {

            if (bool) {
                ArrayAdapter<String> arrayAdapterPincode = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, arrayListPinCodes);
                autocomplete_pincode.setAdapter(arrayAdapterPincode);
                // Tapping the field opens the full suggestion list without typing.
                autocomplete_pincode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        autocomplete_pincode.showDropDown();
                    }
                });
            }

            // The dialog is dismissed whether or not pincodes were loaded.
            progressDialog.dismiss();

            super.onPostExecute(bool);
        }
    }

}
