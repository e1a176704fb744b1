/*
 * Runs the launch screen: it fades in the logo, brings the locally cached client configuration up
 * to date with the server, re-validates saved login credentials when present, and then hands off
 * to PermissionCheckActivityNew. onCreate first wipes the local database if the stored database
 * version has changed, then asks the server for the latest config version; a different version
 * starts a full config download into DatabaseHelper, and the outcomes of that check lead to
 * configActivated. configActivated applies the stored config, cancels the 5-second fallback timer
 * and either validates login or schedules the hand-off. A separate license-key path (dialog,
 * actLicense, activateLicense) needs the READ_PHONE_STATE permission, and the permission answer
 * resumes the flow in onRequestPermissionsResult. Progress is tracked in fields such as checked
 * and intentDone and in static fields of AppProperty and ClientConfig.
 */
package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.TechniquesFade;
import com.daimajia.androidanimations.library.YoYoFade;
import com.google.gson.Gson;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Config;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.milalor.util.CryptUtilClientConfig;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.HttpConnector;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements Animation.AnimationListener {

    /**
     * Milliseconds allowed for the config version check before the fallback runnable in onCreate
     * cancels it and continues with the cached config.
     */
    private final static int SPLASH_TIME = 5000;
    /**
     * Milliseconds that delayStartActivity waits before moving to the next screen.
     */
    private final static int SPLASH_TIME_LOGO = 1000;
    /**
     * Request code whose permission answer leads either to actLicense or to the license dialog in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 171;
    /**
     * Request code used by validateLogin; its permission answer reads the device id and then
     * starts validatelogin.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS_IMEI = 177;
    /**
     * Delay in milliseconds before the logo images and texts are made visible and faded in.
     */
    private static final int ANIM_TIME1 = 200;
    DatabaseHelper dbHelper;
    /**
     * Static handle to the running instance, assigned in onCreate.
     */
    public static SplashScreen mSplashScreen;
    /**
     * Reset to false on each onCreate and set to true only when validatelogin accepts the saved
     * credentials and the buyer status is not PwdReset.
     */
    public static boolean loginValidated = false;
    /**
     * Filled from the launching intent's orderid extra in moveToNext; it keeps its previous value
     * when that extra is absent.
     */
    public static int OrderId = 0;
    WebServices wsObj = new WebServices();
    /**
     * Posts the delayed fade-in; its pending callbacks are dropped when the back key exits.
     */
    Handler t2;
    /**
     * Posts the delayed hand-off from delayStartActivity; also cleared by the exiting back press.
     */
    Handler t3;
    /**
     * Holds the config timeout runnable; configActivated removes its callbacks so the timeout does
     * not fire after a normal finish.
     */
    Handler mWaitHandler;
    ProgressBar progressIndicator;
    /**
     * Gate read by delayStartActivity; it starts true and validatelogin sets it true again.
     */
    boolean checked = true;
    /**
     * Set by the exiting back press so that a still-pending hand-off does not start the next
     * screen.
     */
    boolean intentDone = false;
    boolean splashDone = false;
    ImageView iv1;
    ImageView iv2;
    /**
     * Saved credentials read from preferences in onCreate; if both are non-empty and
     * AppProperty.logout is false, login is re-validated.
     */
    String loginID;
    String password;
    SharedPreferences myPrefs;
    TextView tv3, tv4;
    /**
     * Handle to the running getLatestConfig, kept so that the timeout and onStop can cancel it;
     * set back to null when the task completes.
     */
    private AsyncTask getLatestConfigTask = null;
    private static String NAMESPACE = "http://webservices.licencemanager.example/";
    /**
     * License key last typed into the dialog, stored as typed without trimming.
     */
    private static String licenseKeyNum = "";
    /**
     * License dialog currently on screen; it is dismissed once activation succeeds.
     */
    private LicenseActivationFragment newFragment;
    private LinearLayout mLayoutDC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, reconciles the database version, starts the fade-in, and starts the
        // config check with its timeout; the screen only advances through the runnables and tasks
        // posted here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        mSplashScreen = this;
        SplashScreen.loginValidated = false;
        DisplayDebugMessage.show("mode in sp" + AppProperty.loginStatus);
        mLayoutDC = (LinearLayout) findViewById(R.id.dc_layout);
        // ClientConfig.hideDC decides whether the dc_layout block is shown at all.
        if (ClientConfig.hideDC) {
            mLayoutDC.setVisibility(View.GONE);
        } else {
            mLayoutDC.setVisibility(View.VISIBLE);
        }

        try {
            // Permission loading runs in the background and only when the device reports being
            // online; a failure here is only logged and does not stop the splash.
            if (wsObj.isOnline()) {
                loadPermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv3 = (TextView) findViewById(R.id.splash2_tv3);
        tv4 = (TextView) findViewById(R.id.splash2_tv4);
        iv1 = (ImageView) findViewById(R.id.splash2_iv1);
        iv2 = (ImageView) findViewById(R.id.splash2_iv2);
        progressIndicator = (ProgressBar) findViewById(R.id.loading);

        dbHelper = new DatabaseHelper(this);

        try {
            // A missing or unreadable font asset is only logged, so the screen still renders with
            // default fonts.
            Typeface mFont = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
            ViewGroup myContainer = (ViewGroup) findViewById(R.id.mylayout);
            wsObj.setFont(myContainer, mFont);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            wsObj.setTaskIconAndColor(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        myPrefs = this.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);


        try {

            myPrefs = this.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
            // Defaults to "1" when no version has ever been stored, so a fresh install is compared
            // as version "1"; e.g. stored "3" against AppProperty.dbVersion "4" wipes the database
            // and stores "4".
            AppProperty.existingdbVersion = myPrefs.getString("dbversion", "1");

            // a changed database version wipes the local cache
            if (!AppProperty.existingdbVersion.trim().equals(AppProperty.dbVersion.trim())) {
                try {
                    dbHelper.deleteCompleteDB();

                } catch (Exception e) {

                }
                try {
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putString("dbversion", AppProperty.dbVersion);
                    prefsEditor.apply();

                } catch (Exception e) {
                    // If writing the new version throws, "1" is written instead, so the next
                    // launch compares against "1".
                    try {
                        SharedPreferences.Editor prefsEditor = myPrefs.edit();
                        prefsEditor.putString("dbversion", "1");
                        prefsEditor.apply();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fullscreen plus keep-screen-on for the whole splash, so the display does not dim while
        // the network calls are running.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Tints the indeterminate spinner with the splash colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        progressIndicator.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(SplashScreen.this, R.color.splash_progress_color), PorterDuff.Mode.SRC_IN);
        progressIndicator.setVisibility(View.VISIBLE);


        t2 = new Handler();
        t3 = new Handler();
        mWaitHandler = new Handler();
        // The views start invisible and fully transparent so that nothing shows before the delayed
        // runnable reveals them.
        iv1.setVisibility(View.INVISIBLE);
        iv1.setAlpha(0);
        iv2.setVisibility(View.INVISIBLE);
        iv2.setAlpha(0);
        tv3.setVisibility(View.INVISIBLE);
        tv3.setAlpha(0);
        tv4.setVisibility(View.INVISIBLE);
        tv4.setAlpha(0);

        loginID = myPrefs.getString("loginid", "");
        password = myPrefs.getString("password", "");
        // After ANIM_TIME1 (200 ms) the four views become visible and each plays a 500 ms fade, so
        // the fade finishes about 700 ms after onCreate.
        t2.postDelayed(new Runnable() {

            @Override
            public void run() {
                iv1.setVisibility(View.VISIBLE);
                iv1.setAlpha(1);
                iv2.setVisibility(View.VISIBLE);
                iv2.setAlpha(1);
                tv3.setVisibility(View.VISIBLE);
                tv3.setAlpha(1);
                tv4.setVisibility(View.VISIBLE);
                tv4.setAlpha(1);
                YoYoFade.with(TechniquesFade.Fade1).duration(500).playOn(iv1);
                YoYoFade.with(TechniquesFade.Fade1).duration(500).playOn(iv2);
                YoYoFade.with(TechniquesFade.Fade1).duration(500).playOn(tv3);
                YoYoFade.with(TechniquesFade.Fade1).duration(500).playOn(tv4);
            }
        }, ANIM_TIME1);


        if (wsObj.isInternetOn()) {
            // The login flag is passed as the string "true" or "false" because the task takes
            // String parameters; getLatestConfig parses it back and hands it to configActivated,
            // which then validates login only for true.
            if (!loginID.equals("") && !password.equals("") && !AppProperty.logout) {
                getLatestConfigTask = new getLatestConfig().execute(String.valueOf(true));
            } else {
                getLatestConfigTask = new getLatestConfig().execute(String.valueOf(false));
            }
            // fall back to the cached config if the server does not answer in time
            mWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The handle is null once getLatestConfig has finished, and in that case there
                    // is nothing to cancel.
                    if (getLatestConfigTask != null)
                        getLatestConfigTask.cancel(true);
                    // The timeout path always passes false, so when the server is slow the saved
                    // credentials are not re-validated and the splash just moves on.
                    configActivated(false);
                }
            }, SPLASH_TIME);
        } else {
            // Without a connection the cached config is applied straight away and login validation
            // is skipped.
            configActivated(false);
        }

    }

    /**
     * Downloads the full client config (the request has no getLatestVersion flag), stores it if
     * the server reports success, and then continues through configActivated with the login flag
     * it was given.
     */
    public class activateLIcenceKey extends AsyncTask<String, String, String> {
        boolean isLogin = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... prm) {
            // The flag is parsed here so that onPostExecute, which runs later on the main thread,
            // can pass it on to configActivated.
            isLogin = Boolean.parseBoolean(prm[0]);
            String params = "licencekey=" + ClientConfig.merchantPath.toLowerCase()
                    + "&imei=0&configtype=client";
            String res = "";
            if (wsObj.isOnline()) {
                try {
                    res = new HttpConnector().sendPost("http://services.orders-api.example:8080/BizmateAPI/GetConfig", params);
                } catch (Exception e) {
                    configActivated(isLogin);
                    e.printStackTrace();
                }
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result skips parsing, and the flow still continues below with
            // whatever config is already stored.
            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject response = new JSONObject(result);
                    String status = "";
                    String message = "";
                    if (response.has("status"))
                        status = response.getString("status");
                    if (response.has("message"))
                        message = response.getString("message");

                    // Only a success status with a non-empty message is stored; the message itself
                    // is the config JSON, which Gson maps to Config.
                    if (status.equalsIgnoreCase("success")) {
                        if (message != null && !message.toString().isEmpty()) {
                            Config config = new Gson().fromJson(message, Config.class);
                            // An empty config is not inserted, so the previously cached config
                            // stays in place.
                            if (!config.getConfig().isEmpty()) {
                                dbHelper.insertConfig(config.getConfig(), config.getVersion());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the download succeeded, so the splash always moves forward from
            // here.
            configActivated(isLogin);


        }
    }

    /**
     * Asks the server only for the latest config version number and compares it with the version
     * held in DatabaseHelper; a mismatch starts activateLIcenceKey, and every other outcome calls
     * configActivated directly.
     */
    public class getLatestConfig extends AsyncTask<String, String, String> {
        String params = "";
        boolean islogin = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... prms) {
            // Parsed in the background so that onPostExecute can forward the same login flag.
            islogin = Boolean.parseBoolean(prms[0]);

            params = "licencekey=" + ClientConfig.merchantPath.toLowerCase() + "&imei=0&configtype=client&getLatestVersion=true";
            String res = "";
            if (wsObj.isOnline()) {
                try {
                    res = new HttpConnector().sendPost("http://services.orders-api.example:8080/BizmateAPI/GetConfig", params);
                } catch (Exception e) {
                    configActivated(islogin);
                    e.printStackTrace();
                }
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first so that onStop and the timeout runnable do not cancel a task that has
            // already completed.
            getLatestConfigTask = null;
            if (!result.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both fields default to "0" when missing from the response.
                    String configVersion = "0", message = "0";
                    if (jsonObject.has("status"))
                        configVersion = jsonObject.getString("status");
                    if (jsonObject.has("message"))
                        message = jsonObject.getString("message");

                    // An empty message or the server's "Invalid Data Received" text is treated as
                    // having no version information, and the cached config is used.
                    if (!message.isEmpty() && !message.equalsIgnoreCase("Invalid Data Received")) {

                        try {
                            // the message carries the latest config version on the server
                            if (Integer.parseInt(message) != dbHelper.getConfigVersion()) {
                                new activateLIcenceKey().execute(String.valueOf(islogin));

                            } else {

                                configActivated(islogin);
                            }
                        } catch (Exception e) {
                            configActivated(islogin);
                            e.printStackTrace();
                        }
                    } else {
                        configActivated(islogin);
                    }

                } catch (JSONException e) {
                    configActivated(islogin);
                    e.printStackTrace();
                }

            } else {
                configActivated(islogin);
            }
            // The base call runs after the flow has already branched; AsyncTask's own
            // onPostExecute does nothing.
            super.onPostExecute(result);
        }
    }

    /**
     * Waits SPLASH_TIME_LOGO (1000 ms) and then hands off, unless the back key has already set
     * intentDone.
     */
    private void delayStartActivity() {
        t3.postDelayed(new Runnable() {

            @Override
            public void run() {
                splashDone = true;
                if (checked && !intentDone)
                    moveToNext();
            }
        }, SPLASH_TIME_LOGO);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses follow a two-step state kept in AppProperty.backPress: 1 becomes 2 and the
        // press is consumed; 2 exits to the home screen; any other value falls through to the
        // default handling.
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT).show();

            if (AppProperty.backPress == 1) {
                AppProperty.backPress = 2;
                return res;
            } else if (AppProperty.backPress == 2) {
                try {
                    // Pending fade-in and hand-off callbacks are dropped before finishing, so they
                    // do not run on a finished activity.
                    t2.removeCallbacksAndMessages(null);
                    t3.removeCallbacksAndMessages(null);
                    this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marks the hand-off as done so that a delayed runnable that still fires does not
                // open the next screen.
                intentDone = true;
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // The home intent is started in a new task that clears the existing one, so the
                // app does not resume on top of it.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

        } // end Key Code of BACK KEY
        // Reached for non-back keys and after the exiting press; the first-press case has already
        // returned true.
        res = super.onKeyDown(keyCode, event);
        return res;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void moveToNext() {
        // Copies notification routing extras (order, category, product id and type) into static
        // fields for later screens; extras that are absent leave the previous values unchanged.
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("orderid"))
            OrderId = mIntent.getIntExtra("orderid", 0);
        if (mIntent.hasExtra("cid"))
            AppProperty.notificationCatId = mIntent.getIntExtra("cid", 0);
        if (mIntent.hasExtra("pid"))
            AppProperty.notificationPId = mIntent.getIntExtra("pid", 0);
        if (mIntent.hasExtra("type"))
            AppProperty.notificationType = mIntent.getStringExtra("type");

        progressIndicator.setVisibility(View.INVISIBLE);
        // Every completed splash goes to PermissionCheckActivityNew, and this activity finishes so
        // it is not left on the back stack.
        Intent intent = new Intent(SplashScreen.this, PermissionCheckActivityNew.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * Calls wsObj.getAllPermissions off the main thread; the result is not used and errors are
     * only logged.
     */
    public class LoadPermissions extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
            wsObj.getAllPermissions();
            } catch (Exception  e){
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public void loadPermissions() {
        new LoadPermissions().execute();
    }

    /**
     * The dialog is modal: setCancelable(false) means back and outside touches do not close it, so
     * the only way out is a valid submit.
     */
    void showLicenseActivationDialog() {
        // Create and show the dialog.
        newFragment = LicenseActivationFragment
                .newInstance("Alert");
        newFragment.show(getFragmentManager(), "dialog");
        this.newFragment.setCancelable(false);
    }

    /**
     * Collects a license key from the user and passes it to the host activity, which must be a
     * SplashScreen because of the cast in the click handler.
     */
    public static class LicenseActivationFragment extends DialogFragment {
        /*
         * Create a new instance of LicenseActivationFragment, providing "title"
         * as an argument.
         */
        public static LicenseActivationFragment newInstance(String title) {
            // Title goes into the fragment arguments; the fragment must be created through this
            // factory for those arguments to exist.
            LicenseActivationFragment frag = new LicenseActivationFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            frag.setArguments(args);
            frag.setCancelable(false);


            return frag;
        }

        @SuppressLint("InflateParams")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Inflated with a null parent because the view is handed to AlertDialog.Builder, which
            // provides its own container.
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            final LinearLayout root = (LinearLayout) inflater.inflate(
                    R.layout.instapos_licenseactivation, null);

            final EditText loginID = (EditText) root.findViewById(R.id.loginID);
            TextView header = (TextView) root.findViewById(R.id.header);
            final Button submit = (Button) root.findViewById(R.id.submit);

            header.setText("Activate License");
            loginID.setHint("Enter License Key Here");
            loginID.setText("");
            try {
                Typeface tf = Typeface.createFromAsset(
                        UILApplication.getAppContext().getAssets(), AppProperty.fontStyle);
                submit.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both press and release set the same theme colour; returning false lets the click
            // listener still receive the tap.
            submit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        submit.setBackgroundColor(getResources().getColor(R.color.app_theme));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        submit.setBackgroundColor(getResources().getColor(R.color.app_theme));
                    }
                    return false;
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    licenseKeyNum = loginID.getText().toString();
                    // The trimmed key must have at least 4 characters; for example "  ab " trims
                    // to "ab" (length 2) and only shows the toast.
                    if (licenseKeyNum.trim().length() >= 4) {
                        InputMethodManager imm = (InputMethodManager) UILApplication
                                .getAppContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(root.findViewById(R.id.loginID)
                                .getWindowToken(), 0);

                        // The key is saved under "licenceKey", which activateLicense reads back,
                        // and activation is then started on the host activity.
                        PreferenceManager.setPreference(UILApplication.getAppContext(), "licenceKey", licenseKeyNum);
                        ((SplashScreen) getActivity()).actLicense();

                    } else {
                        Toast.makeText(UILApplication.getAppContext(),
                                "Invalid License Key!!", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });

            return new AlertDialog.Builder(getActivity()).setView(root).create();
        }

    }

    /**
     * Without a connection only a message is shown and the dialog stays open for another try.
     */
    public void actLicense() {
        if (wsObj.isInternetOn()) {
            splashDone = true;
            new activateLicense().execute();
        } else {
            wsObj.displayMessage(progressIndicator, MessageList.msgNoInternetConn, 0);
        }
    }

    /**
     * Activates the license key stored in preferences: a verified key first checks the server
     * version, and a full config is downloaded when the key is unverified or the local version is
     * out of date; the literal "success" means the cached config is already current.
     */
    public class activateLicense extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(SplashScreen.this,
                        "Activating License", "Please Wait...", true, false);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... data) {
            // If READ_PHONE_STATE is not granted, the empty result makes onPostExecute fail to
            // parse JSON, and it only logs the exception.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            String imei = "";
            if (ActivityCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            if (telephonyManager != null) {

                if (telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().equalsIgnoreCase("null"))
                    imei = telephonyManager.getDeviceId();
            }
            String params = "licencekey=" + PreferenceManager.getPreference(SplashScreen.this, "licenceKey")
                    + "&imei=" + telephonyManager.getDeviceId()
                    + "&configtype=client&getLatestVersion=true";

            String res = "";
            int version = 0;
            // For a previously verified key, only the latest version number is requested; any
            // failure leaves version at 0.
            if (PreferenceManager.getBooleanPreference(SplashScreen.this, "keyverified")) {
                try {
                    res = new HttpConnector().sendPost("http://services.orders-api.example:8080/BizmateAPI/GetConfig", params);
                    JSONObject jsonObject = new JSONObject(res);

                    String status = "";
                    String message = "";
                    if (jsonObject.has("status"))
                        status = jsonObject.getString("status");
                    if (jsonObject.has("message"))
                        message = jsonObject.getString("message");

                    if (status.equalsIgnoreCase("SUCCESS")) {
                        if (message != null && !message.isEmpty())
                            version = Integer.parseInt(message);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // fetch the full config for an unverified key or an outdated local version
            if ((PreferenceManager.getBooleanPreference(SplashScreen.this, "keyverified") == false && version == 0)
                    || (version > 0 && dbHelper.getConfigVersion() != version)) {

                if (telephonyManager != null) {
                    if (telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().equalsIgnoreCase("null"))
                        AppProperty.mUserImei = Long.parseLong(telephonyManager.getDeviceId());
                }
                params = "licencekey=" + PreferenceManager.getPreference(SplashScreen.this, "licenceKey") + "&imei=" + AppProperty.mUserImei + "&configtype=client";
                try {
                    res = new HttpConnector().sendPost("http://services.orders-api.example:8080/BizmateAPI/GetConfig", params);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }
            } else
                res = "success";
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The stored config is applied, the dialogs are closed, and the flow continues only
            // while internet is on.
            if (result != null && result.equalsIgnoreCase("success")) {
                CryptUtilClientConfig.updateClientConfig(dbHelper.getConfig());
                if (newFragment != null)
                    newFragment.dismiss();
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (wsObj.isInternetOn()) {
                    // Same credential rule as in onCreate: both saved fields non-empty and no
                    // logout flag lead to validateLogin, otherwise to an immediate hand-off.
                    if (!loginID.equals("") && !password.equals("") && !AppProperty.logout) {
                        validateLogin();
                    } else {
                        moveToNext();
                    }
                }


            } else  //failure
            {

                // A downloaded config arrives here because its body is JSON rather than the
                // literal "success".
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String status = "";
                    String message = "";
                    if (jsonObject.has("status"))
                        status = jsonObject.getString("status");
                    if (jsonObject.has("message"))
                        message = jsonObject.getString("message");

                    if (status.equalsIgnoreCase("success")) {
                        // Marking the key verified makes later activations take the version-check
                        // path instead of always downloading.
                        PreferenceManager.setBooleanPreference(SplashScreen.this,
                                "keyverified", true);
                        if (message != null && !message.isEmpty()) {
                            Config config = new Gson().fromJson(message, Config.class);

                            // The new config is applied in memory and also cached in the database
                            // with its version, so the next version check can compare against it.
                            CryptUtilClientConfig.updateClientConfig(config.getConfig());
                            dbHelper.insertConfig(config.getConfig(), config.getVersion());
                            if (newFragment != null)
                                newFragment.dismiss();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            if (wsObj.isInternetOn()) {
                                if (!loginID.equals("") && !password.equals("") && !AppProperty.logout) {
                                    validateLogin();
                                } else {
                                    moveToNext();
                                }
                            }
                        } else {
                            wsObj.displayMessage(progressIndicator, "Error!!", 0);
                        }
                    } else {
                        // A non-success status closes the progress dialog and shows the server's
                        // message; the splash does not advance.
                        progressDialog.dismiss();
                        wsObj.displayMessage(progressIndicator, message, 0);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
        }
    }

    /**
     * Validates the saved loginID and password on a background thread and then decides whether the
     * session is marked validated; most outcomes still go through delayStartActivity.
     */
    public class validatelogin extends AsyncTask<Void, Void, Void> {
        int loginResult = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {

            try {
                // loginResult stays 0 if the call throws, and 0 is handled as a failed login
                // below.
                loginResult = wsObj.validateLogin(loginID, password);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            checked = true;
            try {
                // When AppProperty.socketException is set, the login result is ignored and the
                // splash simply moves on.
                if (!AppProperty.socketException) {
                    // For this merchant path, an account with the Seller role gets an error on
                    // tv4, and no hand-off is scheduled, so the splash stays on screen.
                    if (ClientConfig.merchantPath.equalsIgnoreCase("DIRECTWALA") && AppProperty.buyerRole.equalsIgnoreCase("Seller")) {
                        wsObj.displayMessage(tv4, getString(R.string.seller_error_message), 0);
                    } else if (loginResult > 0) {
                        // A positive result with status PwdReset is not counted as validated, but
                        // the splash still moves on.
                        if (AppProperty.buyerstatus.equalsIgnoreCase("PwdReset")) {
                            loginValidated = false;
                            delayStartActivity();
                        } else {
                            loginValidated = true;
                            myPrefs = getSharedPreferences(AppProperty.sharedPreferences,
                                    Context.MODE_PRIVATE);
                            // A validated login empties the cached cart, product and category
                            // collections and clears the logout flag, so the new session starts
                            // without leftover data.
                            AppProperty.orderedCart.clear();
                            QueryCartFragment.itemData.clear();
                            AppProperty.nextaurantCartData.clear();
                            Constants.productsnew.clear();
                            Constants.productsToDisplay.clear();
                            AppProperty.logout = false;
                            AppProperty.categoryName.clear();
                            AppProperty.categoryID.clear();
                            AppProperty.categoryImageURL.clear();
                            AppProperty.categorySubCatCount.clear();
                            AppProperty.categoryDescription.clear();
                            AppProperty.categoryProductCount.clear();
                            AppProperty.categoryMinQty.clear();
                            delayStartActivity();
                        }
                    } else {
                        delayStartActivity();
                    }
                } else {
                    delayStartActivity();
                }
            } catch (Exception e) {
                // Any exception here skips the 1000 ms delay and hands off immediately.
                e.printStackTrace();
                moveToNext();
            }
        }
    }

    @Override
    protected void onStop() {
        // Stopping the activity cancels the version check so it does not finish against a screen
        // that is no longer visible.
        if (getLatestConfigTask != null)
            getLatestConfigTask.cancel(true);
        super.onStop();
    }

    /**
     * Returns true when READ_PHONE_STATE is already granted; otherwise it requests the permission
     * with the given code and returns false, and the flow resumes in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions(int request) {
        int readPhoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), request);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty grantResults, as with an interrupted request, does nothing in either case.
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        // A verified key goes straight to actLicense; otherwise the permission is
                        // checked again and the license dialog appears only if it is now granted.
                        if (PreferenceManager.getBooleanPreference(SplashScreen.this, "keyverified")) {
                            actLicense();
                        } else {
                            if (checkAndRequestPermissions(requestCode))
                                showLicenseActivationDialog();
                        }

                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            // OK requests the permission again with the same request code; Cancel
                            // finishes the activity.
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(requestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // quit the app.
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // When no rationale is to be shown, only the toast appears and the
                            // flow does not continue from here.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();

                        }

                    }
                }
            }
            break;

            case REQUEST_ID_MULTIPLE_PERMISSIONS_IMEI: {

                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        // Reads the device id into AppProperty.mUserImei; a SecurityException or a
                        // non-numeric id is only logged, and login validation starts either way.
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm != null) {
                            try {

                                if (tm.getDeviceId() != null && !tm.getDeviceId().equalsIgnoreCase("null"))
                                    AppProperty.mUserImei = Long.parseLong(tm.getDeviceId());
                            } catch (SecurityException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        new validatelogin().execute();

                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions(requestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // quit the app.
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();

                        }

                    }
                }
            }
            break;
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument; on Lollipop
     * and later the Material light alert theme is used.
     */
    public void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }


    /**
     * Reached from the end of the config check, from the timeout, or without a connection; it
     * applies whatever config is cached in the database and then picks the next step from value:
     * true validates the saved login, false schedules the hand-off.
     */
    public void  configActivated(boolean value){

        // Removing the timeout here stops it from calling this method a second time after a normal
        // finish.
        mWaitHandler.removeCallbacksAndMessages(null);
        AppProperty.configLoaded = true;
        String configContent = dbHelper.getConfig();
        if (configContent!=null){
            try {
                // An empty config, "0", or the "Invalid Data Received" text counts as no config,
                // and ClientConfig is left as it is.
                if (!configContent.isEmpty() && !configContent.equalsIgnoreCase("0")
                        && !configContent.equalsIgnoreCase("Invalid Data Received")) {
                    CryptUtilClientConfig.updateClientConfig(configContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(value){
            validateLogin();
        }
        else {
            delayStartActivity();
        }

        // When the changeProductView feature is not enabled, the product page type is forced to
        // "pager".
        if (!Util.hasFeature(getString(R.string.show_changeProductView))) {
            PreferenceManager.setPreference(SplashScreen.this,
                    "product_page_type", "pager");
        }

    }


    /**
     * When the permission is missing, the request is issued and validatelogin starts later from
     * onRequestPermissionsResult under REQUEST_ID_MULTIPLE_PERMISSIONS_IMEI instead of here.
     */
    private void validateLogin(){
        if (checkAndRequestPermissions(REQUEST_ID_MULTIPLE_PERMISSIONS_IMEI)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {

                    // The device id must parse as a long; a null value or the text "null" leaves
                    // AppProperty.mUserImei unchanged.
                    if (tm.getDeviceId() != null && !tm.getDeviceId().equalsIgnoreCase("null"))
                        AppProperty.mUserImei = Long.parseLong(tm.getDeviceId());
                } catch (SecurityException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            new validatelogin().execute();
        }
    }

}
