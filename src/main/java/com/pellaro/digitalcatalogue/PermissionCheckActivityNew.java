package com.pellaro.digitalcatalogue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pellaro.dclist.ClientConfig;
import com.milalor.util.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once for the runtime permissions the app uses, then opens MainActivity when the splash
 * screen validated the saved login (or the client lets guests in) and Login otherwise. A denied
 * permission does not stop the app: the screens that need one ask again when used.
 */
public class PermissionCheckActivityNew extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 172;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_check);
        findViewById(R.id.permission_continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions();
            }
        });
        checkPermissions();
    }

    private void checkPermissions() {
        List<String> needed = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            moveToNext();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted; the button asks again.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0) {
            moveToNext();
        }
    }

    private void moveToNext() {
        Intent intent;
        if (SplashScreen.loginValidated) {
            PreferenceManager.saveUserProfile();
            intent = new Intent(this, MainActivity.class);
        } else if (ClientConfig.noUserRegistration) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, Login.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
}
