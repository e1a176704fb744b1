/*
 * Builds an About Us screen from static client settings. It inflates the layout, applies a font,
 * hides each contact button whose configured value is blank, and wires each remaining button to an
 * intent. Web links go through openWebPage, which first checks that some app can handle the URI.
 * WhatsApp and Skype first check whether their package is installed and otherwise open its store
 * page. Direct calling needs CALL_PHONE at run time: call requests it with code 1, and
 * onRequestPermissionsResult retries the call once it is granted.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;

import java.util.Objects;

public class AboutUsFragment extends Fragment {

    /* Root view of this fragment.*/
    View view;
    /**
     * Helper used both to set the font on the whole tree and to show messages anchored to the root
     * view.
     */
    private WebServices wsObj = new WebServices();
    /**
     * Reported to MainActivity.sendScreenName each time init runs.
     */
    public String mScreenName = "AboutUs";
    /**
     * Wrapper views for the web, email and call buttons, hidden together with their icons when the
     * matching setting is blank.
     */
    View callView,emailView,webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before init, since init looks up every child through it and
        // displayMessage uses it as the anchor.
        view = inflater.inflate(R.layout.fragment_about_us, container, false);
        init();
        return view;
    }

    private void init() {
        // Toolbar Title
        MainActivity.setTitle("About Us");

        // Hides the toolbar's linear layout while this screen is built.
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        //Setting font for whole Fragment
        Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), AppProperty.fontStyle);
        // setFont receives the root group, so every view under mylayout gets the asset font.
        ViewGroup root = view.findViewById(R.id.mylayout);
        wsObj.setFont(root,mFont);

        // FLAG_SECURE is set on the whole host activity window, not just this fragment's view. A
        // failure here is only logged, so the rest of init still runs.
        if(!AppProperty.screenShotAllowed){
            try { MainActivity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE); }catch (Exception e){e.printStackTrace();}
        }
        // report the screen name
        ((MainActivity)getActivity()).sendScreenName(mScreenName);

        TextView aboutClient = view.findViewById(R.id.aboutClient);
        ImageView facebook = view.findViewById(R.id.facebook);
        ImageView twitter = view.findViewById(R.id.twitter);
        ImageView gplus = view.findViewById(R.id.gplus);
        ImageView pinterest = view.findViewById(R.id.pinterest);
        ImageView youtube = view.findViewById(R.id.youtube);
        ImageView web = view.findViewById(R.id.web);
        ImageView email = view.findViewById(R.id.email);
        ImageView call = view.findViewById(R.id.call);
        ImageView whatsApp = view.findViewById(R.id.whatsApp);
        ImageView skype = view.findViewById(R.id.skype);
        ImageView linkedIn = view.findViewById(R.id.linkedIn);
        callView = view.findViewById(R.id.callView);
        emailView = view.findViewById(R.id.emailView);
        webView = view.findViewById(R.id.webView);
        /*Hide contact buttons that have no configured value*/
        if(ClientConfig.facebook.trim().isEmpty())
            facebook.setVisibility(View.GONE);
        if(ClientConfig.twitter.trim().isEmpty())
            twitter.setVisibility(View.GONE);
        if(ClientConfig.gplus.trim().isEmpty())
            gplus.setVisibility(View.GONE);
        if(ClientConfig.pinterest.trim().isEmpty())
            pinterest.setVisibility(View.GONE);
        if(ClientConfig.youtube.trim().isEmpty())
            youtube.setVisibility(View.GONE);
        // Web, email and call each hide a wrapper view as well as the icon. The trim checks mean a
        // value of only spaces counts as blank. Every ClientConfig field read here must be
        // non-null, since trim is called on it directly.
        if(ClientConfig.web.trim().isEmpty()){
            webView.setVisibility(View.GONE);
            web.setVisibility(View.GONE);
        }
        if(ClientConfig.email.trim().isEmpty()){
            emailView.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
        }
        if(ClientConfig.call.trim().isEmpty()){
            callView.setVisibility(View.GONE);
            call.setVisibility(View.GONE);
        }
        if(ClientConfig.whatsapp.trim().isEmpty())
            whatsApp.setVisibility(View.GONE);
        if(ClientConfig.skype.trim().isEmpty())
            skype.setVisibility(View.GONE);
        if(ClientConfig.linkedin.trim().isEmpty())
            linkedIn.setVisibility(View.GONE);

        /*  Open Facebook of this client  */
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads ClientConfig when clicked, not when init runs, so a later
                // change to the static value is picked up.
                openWebPage(ClientConfig.facebook, MainActivity.activity);
            }
        });
        /*  Open Twitter of this client  */
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(ClientConfig.twitter, MainActivity.activity);
            }
        });
        /*  Open GooglePlus of this client  */
        gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(ClientConfig.gplus, MainActivity.activity);
            }
        });
        /*  Open Pinterest of this client  */
        pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(ClientConfig.pinterest, MainActivity.activity);
            }
        });
        /*  Open YouTube of this client  */
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(ClientConfig.youtube, MainActivity.activity);
            }
        });
        /*  Open Website of this client  */
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(ClientConfig.web, MainActivity.activity);
            }
        });
        /*  Chat on WhatsApp of this client  */
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This does not open a chat. whatsAppChat offers to save the number as a contact
                // instead.
                whatsAppChat(MainActivity.activity,ClientConfig.whatsapp);
            }
        });
        /*  Email this client  */
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail(ClientConfig.email);
            }
        });
        /*  LinkedIn this client  */
        linkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(ClientConfig.linkedin, MainActivity.activity);
            }
        });
        /*  Call this client  */
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call(MainActivity.activity,ClientConfig.call);
            }
        });
        /*  Call this client on Skype  */
        skype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSkype(MainActivity.activity,ClientConfig.skype);
            }
        });

        // The about text goes on the first line and the company address on the second, joined by a
        // single newline.
        aboutClient.setText(String.format("%s\n%s", ClientConfig.aboutTextClient, ClientConfig.companyAddress));
    }

    /*  Method to open Link  */
    public void openWebPage(String url, Activity activity) {
        try {
            // A null or blank url shows "Currently not available!" with type 1 and starts nothing.
            if (url != null && !url.trim().isEmpty()){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                //Setting Resolve Activity to avoid crash.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }else {
                    wsObj.displayMessage(view,"Unable to open link!-"+url, 2);
                }
            }else {
                wsObj.displayMessage(view,"Currently not available!",1);
            }
        } catch (Exception e) {
            // Any other failure, such as a malformed URI, shows the same message as the no-handler
            // case and logs the trace.
            wsObj.displayMessage(view,"Unable to open link!-"+url, 2);
            e.printStackTrace();
        }
    }

    public void callSkype(Activity activity, String mySkypeUri) {
        try {
            // Installation is decided by package name alone, through isAppInstalled.
            boolean isSkypeInstalled = isAppInstalled("com.skype.raider",activity);
            if (isSkypeInstalled) {
                Uri skypeUri = Uri.parse(mySkypeUri);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, skypeUri);
                // Naming Skype's main activity explicitly sends the URI straight to Skype rather
                // than to whatever app would resolve it.
                myIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                wsObj.displayMessage(view,"Skype:"+mySkypeUri, 2);
            } else {
                wsObj.displayMessage(view,"Skype not Installed!\nSkype:"+mySkypeUri, 2);
                // If no store app handles the market URI, startActivity throws, and the catch
                // below shows the Skype address instead.
                Uri uri = Uri.parse("market://details?id=com.skype.raider");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } catch (Exception e) {
            wsObj.displayMessage(view,"Call on Skype:"+mySkypeUri, 2);
        }
    }

    public void whatsAppChat(Activity activity, String whatsAppNumber) {
        try {
            boolean isWhatsappInstalled = isAppInstalled("com.whatsapp",activity);
            if (isWhatsappInstalled) {
                wsObj.displayMessage(view,"Add this Number to Contact:"+whatsAppNumber, 2);
                // The contact name is the configured company name followed by " WhatsApp".
                addContact(whatsAppNumber, ClientConfig.forcompanyName +" WhatsApp");
            } else {
                wsObj.displayMessage(view,"WhatsApp not Installed!\nNumber:"+whatsAppNumber, 2);
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } catch (Exception e) {
            // Reached when no contacts or store app can take the intent. The number is shown so
            // the user can still add it by hand.
            wsObj.displayMessage(view,"Add this Number to Contact:"+whatsAppNumber, 2);
        }
    }

    /*  Method to Send Email    */
    public void sendEmail(String emailId){
        String[] to ={emailId};
        String subject = "Enquiry";
        String body = "Dear Sir/Madam,";
        // Subject and body are percent-encoded by Uri.encode, so the space and the slash in them
        // stay inside the query. emailId is inserted as is.
        Uri uri = Uri.parse("mailto:" + emailId + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
        // ACTION_SENDTO with a mailto URI limits handlers to email apps. EXTRA_EMAIL repeats the
        // recipient for apps that read extras instead of the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        // Unlike the other actions, this call is not wrapped in a try block.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /*  Method to Perform Call  */
    public void call(Activity activity, String number){
        // ACTION_CALL dials without the dialer's confirmation step, so CALL_PHONE must be granted
        // at run time first.
        int callPermission = ContextCompat.checkSelfPermission(activity,Manifest.permission.CALL_PHONE);
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            wsObj.displayMessage(view,"Call Permission Required", 2);
            // The fragment's own requestPermissions is used, so the result comes back to
            // onRequestPermissionsResult below with request code 1.
            requestPermissions(new
                    String[]{Manifest.permission.CALL_PHONE},1);

        }else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is appended unencoded, for example "tel:" plus "12345" gives tel:12345.
            callIntent.setData(Uri.parse("tel:"+number));
            startActivity(callIntent);
        }
    }

    /*  Save Contact in mobile   */
    public void addContact(String number, String name) {
        // ACTION_INSERT_OR_EDIT lets the user either create a new contact or add the prefilled
        // name and phone to an existing one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        // The contact item type tells the contacts app which kind of record to prefill.
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        startActivity(intent);
    }

    /*  Check if machine has Specific App Installed/uninstalled  */
    private boolean isAppInstalled(String uri, Activity activity) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            // The first argument is a package name. getPackageInfo throws NameNotFoundException
            // when that package is absent, which is the only way this returns false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only request this fragment makes. The loop pairs permissions[i] with
        // grantResults[i], so an empty result, as when the request is interrupted, does nothing.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (Objects.equals(permissions[i], Manifest.permission.CALL_PHONE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // The retry reads ClientConfig.call again rather than the number passed to
                        // the first attempt. Both are the same value in this class.
                        call(MainActivity.activity,ClientConfig.call);
                    } else {
                        // A denial shows the configured number, so the user can still dial it by
                        // hand.
                        wsObj.displayMessage(view,"Permission Required to call:"+ClientConfig.call, 1);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Shows the action bar again only if it exists and is hidden, before the fragment finishes
        // stopping.
        if(MainActivity.actionBar != null && !MainActivity.actionBar.isShowing())
            MainActivity.actionBar.show();
        super.onStop();
    }
}
