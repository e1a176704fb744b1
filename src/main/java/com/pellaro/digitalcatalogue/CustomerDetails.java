/*
 * Builds one form in code and drives a short chain of server calls from it: onCreate picks profile
 * edit, verify or sign-up mode; onClick validates and starts a Request; and Request.onPostExecute
 * decides the next step, which can chain into a login call. The form's EditTexts and the chosen
 * role and departments sit in public static fields, and onCreate replaces them each time the
 * screen opens. A sign-up either logs in at once or, with loginVerifyCode on, switches the same
 * form to a code step; a login result ends in loggedIn, which closes the screen.
 */
package com.pellaro.digitalcatalogue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;

/**
 * Sign-up, verification code and profile edit. WebServices reads the form through the static
 * fields. Opened with AppProperty.clickedOn "create" for a sign-up (extra "cart" when the cart
 * asks for it, which then gets RESULT_OK), with extra "verify" to enter the code of a registered
 * but unverified login, and otherwise to edit the signed-in user's profile.
 */
public class CustomerDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each onCreate assigns every one of these a fresh view, so they refer to the views of the
     * most recently created instance of this screen.
     */
    public static EditText etname, etcmpname, etmobile, etpassword, etmailID, etAddress, etcity, etState,
            etCountry, etpincode, etlandmark, etmobileref, etContactNumber, etLandline, etPreferedTransport,
            etPAN, etTin, etGst, etAadhar, etvcode;
    /**
     * Starts as "Customer", is set again in onCreate from the mode, and follows the role spinner
     * from then on.
     */
    public static String mUserRole = "Customer";
    /**
     * Holds the department ids ticked in the dialog; onCreate clears it so ticks from an earlier
     * visit don't carry over.
     */
    public static ArrayList<Integer> selectedDepartments = new ArrayList<>();

    /**
     * Action codes for Request; doInBackground and onPostExecute both switch on them, so a new
     * action needs a case in each.
     */
    private static final int CREATE = 1, VERIFY = 2, RESEND = 3, UPDATE = 4, LOGIN = 5, DEPARTMENTS = 6;
    private final WebServices wsObj = new WebServices();
    private LinearLayout mFields;
    private Spinner mRoleSpinner;
    private Button mSubmit, mResend, mDepartments;
    /**
     * codeStep becomes true in showCodeStep and from then on the submit button sends the code
     * instead of the form.
     */
    private boolean isCart, isModify, codeStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        // FLAG_SECURE blocks screenshots and screen capture of this window unless the app config
        // allows them.
        if (!AppProperty.screenShotAllowed) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        isCart = getIntent().getBooleanExtra("cart", false);
        boolean isVerify = getIntent().getBooleanExtra("verify", false);
        // Profile edit is true only when neither extra is set and clickedOn isn't "create" in any
        // case; for example clickedOn "Create" with no extras is a sign-up.
        isModify = !isVerify && !isCart && !"create".equalsIgnoreCase(AppProperty.clickedOn);
        mFields = (LinearLayout) findViewById(R.id.cd_fields);
        mRoleSpinner = (Spinner) findViewById(R.id.cd_role);
        mDepartments = (Button) findViewById(R.id.cd_departments);
        mSubmit = (Button) findViewById(R.id.cd_submit);
        mResend = (Button) findViewById(R.id.cd_resend);
        mSubmit.setOnClickListener(this);
        mResend.setOnClickListener(this);
        mDepartments.setOnClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cd_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(isModify ? "My Profile" : isVerify ? "Verify Mobile Number" : "Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Input types combine a class with flags by bitwise OR; CAP_WORDS asks the keyboard to
        // capitalise the first letter of each word.
        int text = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        int phone = InputType.TYPE_CLASS_PHONE;
        // Fields are appended to mFields in call order, which is their order on screen; each one's
        // ClientConfig show flag sets its visibility and its validate flag adds the mandatory
        // marker to the hint.
        etname = field(AppProperty.username, ClientConfig.showusername, ClientConfig.validateusername, text);
        etcmpname = field(AppProperty.usercmpname, ClientConfig.showusercompanyname, ClientConfig.validateusercmpname, text);
        // Mobile and password are always shown and marked mandatory, whatever the config says.
        etmobile = field(AppProperty.usermobile, true, true, phone);
        etpassword = field("Password", true, true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etmailID = field(AppProperty.usermail, ClientConfig.showuserloginemail, ClientConfig.validateuserloginemail,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etAddress = field(AppProperty.useraddress, ClientConfig.showuserloginaddress, ClientConfig.validateuserloginaddress, text);
        etcity = field(AppProperty.usercity, ClientConfig.showuserlogincity, ClientConfig.validateuserlogincity, text);
        etState = field(AppProperty.userstate, ClientConfig.showuserloginstate, ClientConfig.validateuserloginstate, text);
        etCountry = field(AppProperty.usercountry.trim(), ClientConfig.showuserlogincountry, ClientConfig.validateuserlogincountry, text);
        etpincode = field(AppProperty.userPin, ClientConfig.showuserpincode, ClientConfig.validateuserpincode, InputType.TYPE_CLASS_NUMBER);
        etlandmark = field(AppProperty.userlandmark.trim(), ClientConfig.showuserloginlandmark, ClientConfig.validateuserloginlandmark, text);
        etmobileref = field(AppProperty.userRefmobile, ClientConfig.showuserrefmobile, ClientConfig.validateuserrefmobile, phone);
        etContactNumber = field("Contact Number", ClientConfig.showuserloginContactNo, ClientConfig.validateuserloginContactNo, phone);
        etLandline = field("Landline", ClientConfig.showuserloginlandline, ClientConfig.validateuserloginlandline, phone);
        etPreferedTransport = field("Preferred Transport", ClientConfig.showuserloginPreferedTransport,
                ClientConfig.validateuserloginPreferedTransport, text);
        etPAN = field(AppProperty.userpan, ClientConfig.showPAN, ClientConfig.validatePAN, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        etTin = field(AppProperty.uservatcst, ClientConfig.showuservatcst, ClientConfig.validateuservatcst, text);
        etGst = field(getString(R.string.gst), ClientConfig.showusergst, ClientConfig.validateusergst, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        etAadhar = field("Aadhaar No", ClientConfig.showuseraadhar, ClientConfig.validateuseraadhar, InputType.TYPE_CLASS_NUMBER);
        // Created hidden but with the mandatory marker; only showCodeStep makes it visible.
        etvcode = field("Verification Code", false, true, InputType.TYPE_CLASS_NUMBER);

        selectedDepartments.clear();
        // Must be set before setUpRoles, which selects the spinner entry matching this value.
        mUserRole = isModify ? AppProperty.buyerRole : "Customer";
        setUpRoles();
        // The departments button appears only outside profile edit, and only when both the config
        // flag and the feature flag are on.
        mDepartments.setVisibility(!isModify && ClientConfig.isDepartmentUserSpecific
                && Util.hasFeatureShow(getString(R.string.show_user_department_selection)) ? View.VISIBLE : View.GONE);
        if (isModify) {
            fillProfile();
            mSubmit.setText("Update");
        } else if (isVerify) {
            // validateUserCode reads the login from the saved preferences.
            saveLogin(AppProperty.buyerLoginID, AppProperty.buyerpassword);
            // Filled in so RESEND and the later LOGIN can read the id and password, even though
            // showCodeStep hides these fields.
            etmobile.setText(AppProperty.buyerLoginID);
            etpassword.setText(AppProperty.buyerpassword);
            showCodeStep();
        } else {
            mSubmit.setText("Sign Up");
        }
        // If the font asset can't be loaded or applied, the exception is printed and the screen
        // keeps its current fonts.
        try {
            wsObj.setFont((ViewGroup) findViewById(R.id.mylayout), Typeface.createFromAsset(getAssets(), AppProperty.fontStyle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the EditText, appends it to mFields at full width and adds AppProperty.mandateField
     * to the hint when mandatory; that marker is only a hint, and the actual check happens in
     * isFormValid. Hidden fields are still added, so fillProfile can fill them and showCodeStep
     * can hide them.
     */
    private EditText field(String hint, boolean show, boolean mandatory, int inputType) {
        EditText et = new EditText(this);
        et.setHint(mandatory ? hint + AppProperty.mandateField : hint);
        et.setInputType(inputType);
        et.setVisibility(show ? View.VISIBLE : View.GONE);
        mFields.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return et;
    }

    /**
     * With the spinner hidden there is no listener, so mUserRole keeps the value onCreate gave it.
     */
    private void setUpRoles() {
        if (!ClientConfig.showUserRole) {
            mRoleSpinner.setVisibility(View.GONE);
            return;
        }
        final ArrayList<String> roles = new ArrayList<>();
        roles.add("Customer");
        roles.add(getString(R.string.agent));
        roles.add(getString(R.string.sale_executive));
        // selected stays 0 when nothing matches, so the check below compares against "Customer"; a
        // role that matches none of the three, for example "Distributor", is appended as a fourth
        // entry and selected, so the profile shows and keeps it.
        int selected = 0;
        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).equalsIgnoreCase(mUserRole)) {
                selected = i;
            }
        }
        if (!roles.get(selected).equalsIgnoreCase(mUserRole)) {
            roles.add(mUserRole);
            selected = roles.size() - 1;
        }
        mRoleSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roles));
        mRoleSpinner.setSelection(selected);
        mRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The static role changes as soon as an entry is picked; UPDATE compares it with
                // buyerRole to decide whether to call changeUserRole.
                mUserRole = roles.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void fillProfile() {
        // The two arrays are paired by index, 19 entries each, so their order must match. The
        // password field is filled from buyertemppassword, which updateProfile later compares
        // against to see whether it changed.
        String[] values = {AppProperty.buyerName, AppProperty.buyercompanyName, AppProperty.buyerLoginID,
                AppProperty.buyertemppassword, AppProperty.buyeremail, AppProperty.buyerAddress, AppProperty.buyercity,
                AppProperty.buyerState, AppProperty.buyerCountry, AppProperty.buyerpincode, AppProperty.buyerLandmark,
                AppProperty.buyerRefMobile, AppProperty.buyerContactNumber, AppProperty.buyerLandline,
                AppProperty.buyerTransportType, AppProperty.buyerpan, AppProperty.buyervat, AppProperty.buyerGst,
                AppProperty.buyerAadhar};
        EditText[] fields = {etname, etcmpname, etmobile, etpassword, etmailID, etAddress, etcity, etState, etCountry,
                etpincode, etlandmark, etmobileref, etContactNumber, etLandline, etPreferedTransport, etPAN, etTin,
                etGst, etAadhar};
        for (int i = 0; i < fields.length; i++) {
            // null or "N/A" in any case becomes empty; "0" is blanked only for pincode and
            // Aadhaar, so a stored pincode "0" shows an empty field while a landline "0" shows 0.
            String v = values[i] == null || values[i].equalsIgnoreCase("N/A") ? "" : values[i];
            fields[i].setText("0".equals(v) && (fields[i] == etpincode || fields[i] == etAadhar) ? "" : v);
        }
        // The login id can't change here.
        etmobile.setEnabled(false);
    }

    /**
     * Hides every field in mFields, including mobile and password, then shows only the code field
     * and the resend button; onClick tests codeStep before the form path, so the form can't be
     * submitted again from this step.
     */
    private void showCodeStep() {
        codeStep = true;
        for (int i = 0; i < mFields.getChildCount(); i++) {
            mFields.getChildAt(i).setVisibility(View.GONE);
        }
        etvcode.setVisibility(View.VISIBLE);
        etvcode.requestFocus();
        mRoleSpinner.setVisibility(View.GONE);
        mDepartments.setVisibility(View.GONE);
        mResend.setVisibility(View.VISIBLE);
        mSubmit.setText("Verify");
    }

    @Override
    public void onClick(View v) {
        // The online check comes first, so with no connection every button only shows the message.
        if (!wsObj.isOnline()) {
            wsObj.displayMessage(mSubmit, MessageList.msgNoInternetConn, 1);
        } else if (v == mResend) {
            new Request(RESEND).execute();
        } else if (v == mDepartments) {
            // Departments are fetched once: if the cached list already has entries the dialog
            // opens at once, otherwise DEPARTMENTS loads them and onPostExecute opens it.
            if (AppProperty.departments.isEmpty()) {
                new Request(DEPARTMENTS).execute();
            } else {
                showDepartments();
            }
        } else if (codeStep) {
            // The trimmed code needs at least 4 characters, so "123" is rejected.
            if (!invalid(etvcode, true, 4, "Invalid Verification Code")) {
                new Request(VERIFY).execute();
            }
        } else if (isFormValid()) {
            new Request(isModify ? UPDATE : CREATE).execute();
        }
    }

    private boolean isFormValid() {
        String mail = etmailID.getText().toString().trim();
        if (etmailID.getVisibility() == View.VISIBLE && ClientConfig.validateuserloginemail
                && !mail.matches("[a-zA-Z0-9._-]+@[a-z0-9-]+\\.+[a-z]+") && !mail.matches("[a-zA-Z0-9._-]+@[a-z0-9-]+\\.+[a-z0-9-]+\\.+[a-z]+")) {
            // Integer.MAX_VALUE as the minimum length makes invalid always fail here, which reuses
            // its focus, animation and message.
            return !invalid(etmailID, true, Integer.MAX_VALUE, "Invalid eMail");
        }
        // The checks run in screen order and || stops at the first failure, so only one field is
        // flagged per tap. Hidden fields are never checked, and the referral mobile is skipped in
        // profile edit.
        return !(invalid(etname, ClientConfig.validateusername, 2, "Invalid Name")
                || invalid(etcmpname, ClientConfig.validateusercmpname, 2, "Invalid Company Name")
                || invalid(etmobile, true, 10, "Invalid Mobile Number")
                || invalid(etpassword, true, 1, "Invalid Password")
                || invalid(etAddress, ClientConfig.validateuserloginaddress, 5, "Invalid Address")
                || invalid(etcity, ClientConfig.validateuserlogincity, 3, "Invalid City")
                || invalid(etState, ClientConfig.validateuserloginstate, 3, "Invalid State")
                || invalid(etCountry, ClientConfig.validateuserlogincountry, 3, "Invalid Country")
                || invalid(etpincode, ClientConfig.validateuserpincode, 6, "Invalid Pincode")
                || invalid(etlandmark, ClientConfig.validateuserloginlandmark, 1, "Invalid Landmark")
                || invalid(etmobileref, !isModify && ClientConfig.validateuserrefmobile, 10, "Invalid Referral Mobile Number")
                || invalid(etContactNumber, ClientConfig.validateuserloginContactNo, 10, "Invalid Contact Number")
                || invalid(etLandline, ClientConfig.validateuserloginlandline, 6, "Invalid Landline")
                || invalid(etPreferedTransport, ClientConfig.validateuserloginPreferedTransport, 1, "Invalid Transport")
                || invalid(etPAN, ClientConfig.validatePAN, 10, "Invalid PAN Number")
                || invalid(etTin, ClientConfig.validateuservatcst, 1, "Invalid VAT/CST TIN No")
                || invalid(etGst, ClientConfig.validateusergst, 1, "Invalid GST Number")
                || invalid(etAadhar, ClientConfig.validateuseraadhar, 12, "Invalid Aadhaar Number"));
    }

    /**
     * Fails only when check is on, the field is visible and its trimmed text is shorter than
     * minLength; for example a pincode of " 1234 " trims to 4 characters and fails the minimum of
     * 6. On failure it focuses the field, plays a 700 ms Tada animation and shows the message.
     */
    private boolean invalid(EditText et, boolean check, int minLength, String message) {
        if (check && et.getVisibility() == View.VISIBLE && et.getText().toString().trim().length() < minLength) {
            et.requestFocus();
            YoYo.with(Techniques.Tada).duration(700).playOn(et);
            wsObj.displayMessage(et, message, 1);
            return true;
        }
        return false;
    }

    /**
     * Marks the departments whose ids are already in selectedDepartments. Each tap updates the
     * list and the button count right away, so OK only closes the dialog; if the fetch left the
     * list empty, the dialog shows no items.
     */
    private void showDepartments() {
        final int size = AppProperty.departments.size();
        String[] names = new String[size];
        boolean[] checked = new boolean[size];
        for (int i = 0; i < size; i++) {
            names[i] = AppProperty.departments.get(i).getName();
            checked[i] = selectedDepartments.contains(AppProperty.departments.get(i).getDepartmentId());
        }
        new AlertDialog.Builder(this).setTitle("Select Departments")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Boxed as Integer so that remove(id) removes this value; an int would
                        // call remove(int) and take out the item at that index.
                        Integer id = AppProperty.departments.get(which).getDepartmentId();
                        if (isChecked) {
                            selectedDepartments.add(id);
                        } else {
                            selectedDepartments.remove(id);
                        }
                        mDepartments.setText("Departments (" + selectedDepartments.size() + ")");
                    }
                }).setPositiveButton("OK", null).show();
    }

    /**
     * Passes the id and password to setUserPreference under the keys "loginid" and "password";
     * sign-up stores them before the login or code step.
     */
    private void saveLogin(String loginId, String password) {
        PreferenceManager.setUserPreference(this, "loginid", loginId);
        PreferenceManager.setUserPreference(this, "password", password);
    }

    /**
     * All values sent, compared or stored from the form go through this trim.
     */
    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Runs one server call off the main thread and handles its answer.
     */
    private class Request extends AsyncTask<Void, Void, Object> {
        /**
         * An AsyncTask runs only once, so each step, including the LOGIN chained after CREATE or
         * VERIFY, creates a new Request.
         */
        private final int action;
        private ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in updateProfile, which onPostExecute calls after the
         * background work is done.
         */
        private boolean roleChanged;

        Request(int action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            // The last argument false makes the dialog non-cancelable, so the screen stays blocked
            // until the call returns.
            progressDialog = ProgressDialog.show(CustomerDetails.this, "", "Please Wait...", true, false);
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // An exception, and the DEPARTMENTS case, both yield null; onPostExecute treats null
            // as failure for every action except DEPARTMENTS, which simply opens the dialog.
            try {
                switch (action) {
                    case CREATE:
                        // With loginVerifyCode on, the reply is handled as text; otherwise
                        // onPostExecute expects an Integer, and a value above 0 means the account
                        // was created.
                        return ClientConfig.loginVerifyCode ? wsObj.createCustomerRequestSendCode() : wsObj.createCustomerRequest();
                    case VERIFY:
                        return wsObj.verifyUserCode();
                    case RESEND:
                        return wsObj.createCustomerRequestReSendCode(text(etmobile), text(etpassword));
                    case UPDATE:
                        int result = wsObj.updateCustomerRequest();
                        // && stops at the first false, so changeUserRole runs only after a
                        // successful update, when roles are shown and the spinner role differs
                        // from buyerRole ignoring case. The returned update result doesn't depend
                        // on it.
                        roleChanged = result > 0 && ClientConfig.showUserRole && !mUserRole.equalsIgnoreCase(AppProperty.buyerRole)
                                && wsObj.changeUserRole();
                        return result;
                    case LOGIN:
                        return wsObj.validateLogin(text(etmobile), text(etpassword));
                    case DEPARTMENTS:
                        wsObj.getAllDepartmentsForSelection();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // Any exception from dismiss is printed and handling continues.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A set socketException flag overrides every action: the connection message is shown
            // and no further step runs.
            if (AppProperty.socketException) {
                wsObj.displayMessage(mSubmit, MessageList.msgErrorinConn, 1);
                return;
            }
            switch (action) {
                case CREATE:
                    if (result instanceof Integer) {
                        // A positive id saves the login and chains LOGIN, whose result goes to
                        // loggedIn; zero or below is reported as a failed sign-up.
                        if ((Integer) result > 0) {
                            saveLogin(text(etmobile), text(etpassword));
                            new Request(LOGIN).execute();
                        } else {
                            wsObj.displayMessage(mSubmit, "Registration failed, this mobile number may already be registered", 1);
                        }
                    } else if (result != null && result.toString().toLowerCase().contains("true")) {
                        saveLogin(text(etmobile), text(etpassword));
                        showCodeStep();
                        wsObj.displayMessage(mSubmit, "A verification code has been sent to your mobile number", 1);
                    } else {
                        // The reply may be "status|code|message": the message is shown.
                        wsObj.displayMessage(mSubmit, result == null ? "Error sending verification code"
                                : result.toString().substring(result.toString().lastIndexOf('|') + 1), 1);
                    }
                    break;
                case VERIFY:
                    // Only a Boolean true counts; any other object, including null, is reported as
                    // a wrong code.
                    if (Boolean.TRUE.equals(result)) {
                        new Request(LOGIN).execute();
                    } else {
                        wsObj.displayMessage(mSubmit, "Invalid Verification Code", 1);
                    }
                    break;
                case RESEND:
                    // Any non-null reply counts as sent, whatever it contains.
                    wsObj.displayMessage(mSubmit, result != null ? "Verification code sent again" : "Error sending verification code", 1);
                    break;
                case UPDATE:
                    // The cast relies on the UPDATE case returning an Integer, which it does
                    // whenever no exception occurs.
                    if (result != null && (Integer) result > 0) {
                        updateProfile();
                    } else {
                        wsObj.displayMessage(mSubmit, "Error updating Profile", 1);
                    }
                    break;
                case LOGIN:
                    // A null result becomes 0, which loggedIn reports as an invalid id or
                    // password.
                    loggedIn(result == null ? 0 : (Integer) result);
                    break;
                case DEPARTMENTS:
                    showDepartments();
                    break;
            }
        }

        /**
         * Copies the trimmed form values into the AppProperty buyer values before saveUserProfile
         * runs. Mobile is not copied, and the role is copied only if changeUserRole succeeded;
         * buyertemppassword itself is not changed here.
         */
        private void updateProfile() {
            AppProperty.buyerName = text(etname);
            AppProperty.buyercompanyName = text(etcmpname);
            AppProperty.buyeremail = text(etmailID);
            AppProperty.buyerAddress = text(etAddress);
            AppProperty.buyercity = text(etcity);
            AppProperty.buyerState = text(etState);
            AppProperty.buyerCountry = text(etCountry);
            AppProperty.buyerpincode = text(etpincode);
            AppProperty.buyerLandmark = text(etlandmark);
            AppProperty.buyerRefMobile = text(etmobileref);
            AppProperty.buyerContactNumber = text(etContactNumber);
            AppProperty.buyerLandline = text(etLandline);
            AppProperty.buyerTransportType = text(etPreferedTransport);
            AppProperty.buyerpan = text(etPAN);
            AppProperty.buyervat = text(etTin);
            AppProperty.buyerGst = text(etGst);
            AppProperty.buyerAadhar = text(etAadhar);
            if (roleChanged) {
                AppProperty.buyerRole = mUserRole;
            }
            // The password preference is rewritten only when the field differs from the password
            // the form was filled with.
            if (!text(etpassword).equals(AppProperty.buyertemppassword)) {
                PreferenceManager.setUserPreference(CustomerDetails.this, "password", text(etpassword));
            }
            PreferenceManager.saveUserProfile();
            Toast.makeText(CustomerDetails.this, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * After a sign-up or a verified code: a valid login opens the catalogue (or returns to the
     * cart), a pending one says that the admin has to approve it first.
     */
    private void loggedIn(int loginResult) {
        // Any positive result counts as logged in; -2 gets the thank-you message, and any other
        // value, including the 0 used for a null reply, gets the invalid message.
        if (loginResult > 0) {
            AppProperty.logout = false;
            PreferenceManager.saveUserProfile();
            setResult(RESULT_OK);
            // From the cart, the result is set and finish returns there. Otherwise NEW_TASK with
            // CLEAR_TASK starts the catalogue in a fresh task, so Back can't lead back to this
            // screen.
            if (!isCart) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, loginResult == -2
                    ? "Thank you for registering with us! Your approval is pending with the admin and will be confirmed shortly"
                    : "Invalid ID / Password!", Toast.LENGTH_LONG).show();
            // Login.loginID is checked for null before its fields are filled with the entered id
            // and password.
            if (Login.loginID != null) {
                Login.loginID.setText(text(etmobile));
                Login.password.setText(text(etpassword));
            }
            // The cart caller gets RESULT_OK on this path too, the same code as a successful
            // login.
            if (isCart) {
                setResult(RESULT_OK);
            }
        }
        // finish runs on every path, so a LOGIN result always closes this screen.
        finish();
    }
}
