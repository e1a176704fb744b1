/*
 * Builds the settings screen. On view creation, init() binds each switch to a boolean key in the
 * app's shared preferences file and loads the saved bill number into an editable field. It also
 * wires buttons that clear the image cache or register the device token for notifications. The
 * sound, vibrate and notify switches read their keys with a default of true and write every change
 * back at once. The bill number is saved only through onClick when its save button is tapped.
 * While this screen is shown it changes static members of MainActivity, and onStop shows the
 * action bar again.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

public class SettingsFragment extends Fragment implements View.OnClickListener {


    /**
     * Singleton loader, so clearing its caches here affects every user of the same instance.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so one WebServices object serves every instance of this fragment and all the
     * anonymous listeners below.
     */
    private static WebServices wsObj = new WebServices();
    private View view;
    /**
     * Opened in init() and used to read the initial switch states; the listeners reopen the same
     * file instead of using this field.
     */
    SharedPreferences myPrefs;
    private EditText mBillNoEdt;
    private ImageButton mSaveBillNo;
    private LinearLayout mBillLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because init() looks up views on it and the notification callbacks show
        // their messages on it.
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        init();
        return view;
    }

    private void init() {
        // When screenshots are disallowed, FLAG_SECURE is set on the whole activity window, not
        // just this fragment; any exception is printed and setup continues.
        if (!AppProperty.screenShotAllowed) {
            try {
                MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MainActivity.setTitle("Settings");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        // Loads the font asset named by AppProperty.fontStyle and hands it, with the layout root,
        // to wsObj.setFont.
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        myPrefs = this.getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
        final Switch mySwitch = (Switch) view.findViewById(R.id.sound);
        mBillNoEdt = (EditText) view.findViewById(R.id.billno_tv);
        mSaveBillNo = (ImageButton) view.findViewById(R.id.save_billno);
        mBillLayout = (LinearLayout) view.findViewById(R.id.billno_layout);
        mSaveBillNo.setOnClickListener(this);
        // Shows the integer stored under "ordernum", or 1 when none is stored; appending "" turns
        // it into text for the field.
        mBillNoEdt.setText(PreferenceManager.getUserIntPreference(getActivity(), "ordernum", 1) + "");

        // When the shown value is 1, it is written back, so a missing key becomes an explicit 1;
        // any other stored value is left untouched.
        if (mBillNoEdt.getText().toString().trim().equalsIgnoreCase("1")) {
            PreferenceManager.setUserIntPreference(getActivity(), "ordernum", 1);
        }

        // The bill number row is made visible only when Util.hasFeatureShow accepts the is_pos
        // string resource; otherwise it keeps the visibility the layout gives it.
        if (Util.hasFeatureShow(getString(R.string.is_pos))) {
            mBillLayout.setVisibility(View.VISIBLE);

        }

        final Switch hideNowSwt = (Switch) view.findViewById(R.id.hide_app_switch);
        // Initial state comes from the "sound" key, defaulting to true when the key has never been
        // written.
        mySwitch.setChecked(myPrefs.getBoolean("sound", true));
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both branches store the new checked state under "sound"; apply() updates memory
                // at once and writes to disk in the background.
                if (isChecked == true) {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("sound", true);
                    prefsEditor.apply();
                } else {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("sound", false);
                    prefsEditor.apply();
                }
            }
        });
        hideNowSwt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only switching on acts: the switch is disabled first so Util.hideApp cannot be
                // triggered twice, and switching off does nothing.
                if (checked) {
                    hideNowSwt.setEnabled(false);
                    Util.hideApp();
                    wsObj.displayMessage(hideNowSwt, "Please wait it will take some time", Toast.LENGTH_SHORT);
                }
            }
        });
        final Switch vibrate = (Switch) view.findViewById(R.id.vibrate);
        // Same pattern as sound, using the "vibrate" key with a default of true.
        vibrate.setChecked(myPrefs.getBoolean("vibrate", true));
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked == true) {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("vibrate", true);
                    prefsEditor.apply();
                } else {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("vibrate", false);
                    prefsEditor.apply();
                }
            }
        });
        final Switch notify = (Switch) view.findViewById(R.id.notify);
        // Same pattern again for the "notify" key, also defaulting to true.
        notify.setChecked(myPrefs.getBoolean("notify", true));
        notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked == true) {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("notify", true);
                    prefsEditor.apply();
                } else {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putBoolean("notify", false);
                    prefsEditor.apply();
                }
            }
        });
        // Any exception while finding or wiring the two buttons is printed, leaving the rest of
        // the screen usable.
        try {
            final Button clearCache = (Button) view.findViewById(R.id.clearcache);
            clearCache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the memory and disk caches of the shared loader are cleared, so images
                    // are fetched again the next time they are shown.
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiskCache();
                }
            });
            final Button recNotif = (Button) view.findViewById(R.id.recNotif);
            recNotif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Registration runs only when wsObj reports a connection; otherwise a
                        // message asks the user to try later.
                        if (wsObj.isInternetOn()) {
                            try {
                                // The current Firebase token is stored in AppProperty.gcmkey
                                // first, because the background task reads it from there.
                                AppProperty.gcmkey = FirebaseInstanceId.getInstance().getToken();
                                new AsyncTask<String, Boolean, Boolean>() {
                                    @Override
                                    protected Boolean doInBackground(String... arg0) {
                                        // Runs off the main thread; the Boolean it returns tells
                                        // onPostExecute which message to show.
                                        return wsObj.registerDeviceGCMId(AppProperty.gcmkey, MainActivity.activity);
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean result) {
                                        // onPostExecute runs on the main thread, so showing a
                                        // message on the fragment view is allowed here.
                                        if (result) {
                                            wsObj.displayMessage(view, "Request Successfull! You will now receive Notifications", Toast.LENGTH_LONG);
                                        } else {
                                            wsObj.displayMessage(view, "Error Sending Request!! Please try Again", Toast.LENGTH_LONG);
                                        }
                                        super.onPostExecute(result);
                                    }
                                }.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            wsObj.displayMessage(view, "Internet connection Not Available, Please Try Again Later", Toast.LENGTH_LONG);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the save button is routed here; the other controls get their own listeners in
        // init().
        switch (view.getId()) {
            case R.id.save_billno:
                // The trimmed text is checked. Empty text shows an entry prompt. Text that
                // Integer.parseInt rejects, such as "12a" or "3000000000" (above int range), shows
                // the validity message. Text like "42" is stored as 42 under "ordernum".
                if (!mBillNoEdt.getText().toString().trim().isEmpty()) {
                    try {
                        PreferenceManager.setUserIntPreference(getActivity(), "ordernum", Integer.parseInt(mBillNoEdt.getText().toString().trim()));
                        wsObj.displayMessage(mBillLayout, "Bill No saved ", Toast.LENGTH_SHORT);
                    } catch (NumberFormatException e) {
                        wsObj.displayMessage(mBillLayout, "Please enter a valid Bill No", Toast.LENGTH_SHORT);
                    }
                } else {
                    wsObj.displayMessage(mBillLayout, "Please enter Bill No", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        // Shows the action bar again on leaving, but only if it exists and is currently hidden.
        if (MainActivity.actionBar != null && !MainActivity.actionBar.isShowing()) {
            MainActivity.actionBar.show();
        }
        super.onStop();
    }


}
