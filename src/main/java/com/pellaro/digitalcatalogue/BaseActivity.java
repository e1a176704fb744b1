/*
 * Base for activities that depend on the loaded app configuration. If the config is not loaded and
 * the device is online, onCreate restarts SplashScreen in a cleared task. It also offers location
 * permission checks and a short toast helper.
 */
package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each activity gets its own WebServices, used here for the online check.
     */
    public WebServices webServices = new WebServices();
    /**
     * Static, so every subclass shares the same ImageLoader instance.
     */
    public static ImageLoader imageLoader=ImageLoader.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // reload splash page if config is not loaded yet
        if(!AppProperty.configLoaded && webServices.isOnline()){
            Intent splash = new Intent(this, SplashScreen.class);
            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK with NEW_TASK removes this activity and the others in the task, so the
            // splash becomes the only screen.
            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splash);
        }

    }

    /**
     * Returns true only when both fine and coarse location are already granted. Otherwise it asks
     * for the missing ones with request code 100 and returns false, and the answer comes later in
     * the activity's permission result callback.
     */
    public boolean checkAndRequestPermissions(Activity mActivity) {
        int fineLocationPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        int location = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<String>();

        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (location != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean status = false;

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
        } else {
            status = true;
            // permission granted...
        }
        return status;
    }

    public void showLog(String tag, String msg){
    }

    public void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
