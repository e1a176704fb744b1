/*
 * Builds a contact screen from the values in AppProperty: onCreateView inflates the layout and
 * init hides every icon whose value is blank, then wires each click to a launcher method.
 * Web-style links go through openWebPage, and email opens a chooser. Skype and WhatsApp first
 * check that their package is installed and otherwise open its market page. A phone call needs
 * CALL_PHONE, so call may request it with code 1 and onRequestPermissionsResult calls again once
 * it is granted. The inflated view field is shared by all these methods as the anchor for
 * wsObj.displayMessage, and onStop re-shows the main action bar.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;

import java.util.Objects;

public class DigitalCatelogFragment extends Fragment {
    /**
     * Root of the inflated layout, set in onCreateView before init runs; every message shown by
     * the launcher methods is attached to it.
     */
    View view;
    /**
     * Companion views that are hidden together with the call, email and web icons when the
     * matching AppProperty value is blank.
     */
    View callView;
    View emailView;
    View webView;
    /**
     * Supplies both the font setting used in init and the message display used by every launcher
     * method.
     */
    private WebServices wsObj = new WebServices();
    private String mScreenName = "Bizmate";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_digital_catalogue, container, false);
        // Must run after view is assigned, since init looks up all of its children from it.
        init();
        return view;
    }

    private void init() {
        // The shared toolbar layout is hidden for this screen; onStop restores only the action
        // bar, not this layout.
        MainActivity.setTitle("Bizmate");
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);

        //set font type
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.mylayout);
        // Applies the asset font to the views under the root layout.
        wsObj.setFont(root, mFont);

        ImageView facebook = (ImageView) view.findViewById(R.id.facebook);
        ImageView twitter = (ImageView) view.findViewById(R.id.twitter);
        ImageView gplus = (ImageView) view.findViewById(R.id.gplus);
        ImageView pinterest = (ImageView) view.findViewById(R.id.pinterest);
        ImageView youtube = (ImageView) view.findViewById(R.id.youtube);
        ImageView web = (ImageView) view.findViewById(R.id.web);
        ImageView email = (ImageView) view.findViewById(R.id.email);
        ImageView call = (ImageView) view.findViewById(R.id.call);
        ImageView whatsApp = (ImageView) view.findViewById(R.id.whatsApp);
        ImageView skype = (ImageView) view.findViewById(R.id.skype);
        ImageView linkedIn = (ImageView) view.findViewById(R.id.linkedIn);

        callView = view.findViewById(R.id.callView);
        emailView = view.findViewById(R.id.emailView);
        webView = view.findViewById(R.id.webView);

        ((MainActivity) getActivity()).sendScreenName(mScreenName);

        // An icon is hidden when its value is empty after trimming, so a value of "  " trims to ""
        // and its icon becomes GONE; listeners are still attached below, but a GONE view cannot be
        // clicked.
        if (AppProperty.facebook.trim().isEmpty()) {
            facebook.setVisibility(View.GONE);
        }
        if (AppProperty.twitter.trim().isEmpty()) {
            twitter.setVisibility(View.GONE);
        }
        if (AppProperty.gplus.trim().isEmpty()) {
            gplus.setVisibility(View.GONE);
        }
        if (AppProperty.pinterest.trim().isEmpty()) {
            pinterest.setVisibility(View.GONE);
        }
        if (AppProperty.youtube.trim().isEmpty()) {
            youtube.setVisibility(View.GONE);
        }
        // Web, email and call also hide their companion view, unlike the other icons.
        if (AppProperty.web.trim().isEmpty()) {
            webView.setVisibility(View.GONE);
            web.setVisibility(View.GONE);
        }
        if (AppProperty.email.trim().isEmpty()) {
            emailView.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
        }
        if (AppProperty.call.trim().isEmpty()) {
            callView.setVisibility(View.GONE);
            call.setVisibility(View.GONE);
        }
        if (AppProperty.whatsapp.trim().isEmpty()) {
            whatsApp.setVisibility(View.GONE);
        }
        if (AppProperty.skype.trim().isEmpty()) {
            skype.setVisibility(View.GONE);
        }
        if (AppProperty.linkedin.trim().isEmpty()) {
            linkedIn.setVisibility(View.GONE);
        }

        // Each handler reads the AppProperty value at click time rather than capturing it now, and
        // passes the static MainActivity.activity instead of this fragment's getActivity().
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.facebook, MainActivity.activity);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.twitter, MainActivity.activity);
            }
        });

        gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.gplus, MainActivity.activity);
            }
        });

        pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.pinterest, MainActivity.activity);
            }
        });

        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.youtube, MainActivity.activity);
            }
        });

        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.web, MainActivity.activity);
            }
        });
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsAppChat(MainActivity.activity, AppProperty.whatsapp);
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(AppProperty.email);
            }
        });

        linkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(AppProperty.linkedin, MainActivity.activity);
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(MainActivity.activity, AppProperty.call);
            }
        });
        skype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSkype(MainActivity.activity, AppProperty.skype);
            }
        });
    }

    /**
     * A blank or null url shows "Currently not available!" with type 1; a url with no activity to
     * handle it, or any exception while parsing or starting, shows "Unable to open link!-" plus
     * the url with type 2. The activity argument is only used for its package manager, while the
     * launch goes through the fragment's own startActivity.
     */
    public void openWebPage(String url, Activity activity) {
        try {
            if (url != null && !url.trim().isEmpty()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }
                else {
                    wsObj.displayMessage(view, "Unable to open link!-" + url, 2);
                }
            } else {
                wsObj.displayMessage(view, "Currently not available!", 1);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view, "Unable to open link!-" + url, 2);
            e.printStackTrace();
        }
    }

    /**
     * The intent names the Skype component explicitly and is started through the passed activity
     * with FLAG_ACTIVITY_NEW_TASK. When the package is missing, a message is shown and the market
     * page opens instead. Any exception only shows a message, so a failed launch is never
     * rethrown.
     */
    public void callSkype(Activity activity, String mySkypeUri) {
        try {
            boolean isSkypeInstalled = isAppInstalled("com.skype.raider", activity);
            if (isSkypeInstalled) {
                Uri skypeUri = Uri.parse(mySkypeUri);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, skypeUri);
                myIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                wsObj.displayMessage(view, "Skype:" + mySkypeUri, 2);
            } else {
                wsObj.displayMessage(view, "Skype not Installed!\nSkype:" + mySkypeUri, 2);
                Uri uri = Uri.parse("market://details?id=com.skype.raider");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view, "Call on Skype:" + mySkypeUri, 2);
        }
    }

    /**
     * No chat is opened. When WhatsApp is installed the number is shown and handed to addContact
     * under a fixed name so the user can save it; otherwise the market page for WhatsApp opens. A
     * failure inside either path only repeats the "Add this Number" message.
     */
    public void whatsAppChat(Activity activity, String whatsAppNumber) {
        try {
            boolean isWhatsappInstalled = isAppInstalled("com.whatsapp", activity);

            if (isWhatsappInstalled) {
                wsObj.displayMessage(view, "Add this Number to Contact:" + whatsAppNumber, 2);
                addContact(whatsAppNumber, "Sample Vendor WhatsApp");

            } else {
                wsObj.displayMessage(view, "WhatsApp not Installed!\nNumber:" + whatsAppNumber, 2);
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view, "Add this Number to Contact:" + whatsAppNumber, 2);
        }
    }

    /**
     * The address goes both into the mailto URI and into EXTRA_EMAIL. The address itself is not
     * passed through Uri.encode, only the subject and body are.
     */
    public void sendEmail(String emailId) {
        String[] to = {emailId};

        // Uri.encode percent-encodes the values. For example, the body "Dear Sir/Madam," becomes
        // "Dear%20Sir%2FMadam%2C" in the query, which follows the address.
        Uri uri = Uri.parse("mailto:" + emailId + "?subject=" + Uri.encode("Enquiry") + "&body=" + Uri.encode("Dear Sir/Madam,"));
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * If CALL_PHONE is not granted, this shows a message and requests it with request code 1, and
     * no call is placed on this pass. onRequestPermissionsResult then repeats the call using
     * AppProperty.call rather than the number passed here.
     */
    public void call(Activity activity, String number) {
        int callPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            wsObj.displayMessage(view, "Call Permission Required", 2);
            // The Permission to call is not already granted.
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    1
            );

        } else {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why the
            // permission check above is required.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }
    }

    public void addContact(String number, String name) {
        // INSERT_OR_EDIT lets the user pick an existing contact or create a new one, and
        // CONTENT_ITEM_TYPE is set so the contacts app handles it.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        startActivity(intent);
    }

    /**
     * The uri parameter is a package name; getPackageInfo throws NameNotFoundException when that
     * package is absent, which becomes false.
     */
    private boolean isAppInstalled(String uri, Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in call. The permissions and grantResults arrays are
        // walked in pairs, and only CALL_PHONE entries act, so an empty result, such as a
        // cancelled dialog, does nothing.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (Objects.equals(permissions[i], Manifest.permission.CALL_PHONE)) {
                    // When granted, call runs again, sees the permission and places the call; when
                    // denied, a type 1 message names the number.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        call(MainActivity.activity, AppProperty.call);
                    } else {
                        wsObj.displayMessage(view, "Permission Required to call:" + AppProperty.call, 1);
                    }
                }
            }

        }
    }

    @Override
    public void onStop() {
        // Re-shows the action bar when leaving the fragment if it is present and hidden; actionBar
        // may be null, hence the check.
        if (MainActivity.actionBar != null && !MainActivity.actionBar.isShowing())
            MainActivity.actionBar.show();
        super.onStop();
    }
}
