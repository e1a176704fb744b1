/*
 * Shows one form that serves either as a product enquiry or as an appointment booking, chosen by
 * the static isEnquiry flag when init runs, and sends it as a ProductEnquiry through WebServices.
 * init binds the views, shows or hides each section and marks mandatory hints from ClientConfig
 * flags, and prefills fields from shared preferences. The static date listener and the shared
 * time-slot adapter work through static fields: the listener writes the picked date, and the
 * adapter enables slots by comparing that date with the clock captured in init. On submit, onClick
 * validates the fields and copies them into AppProperty. It then starts uploadEnquiryImage when a
 * photo was chosen, which starts createNewEnquiry after a good upload; otherwise it starts
 * createNewEnquiry directly, and failures show MyAlertDialogFragment, whose retry calls
 * doPositiveClick to repeat that dispatch.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.ProductEnquiry;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.Util;

import java.io.File;
import java.util.Calendar;

public class EnquiryAndBookingFragment extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult: a
     * gallery pick comes back as 1 and a camera capture as 2. Any other request code leaves the
     * selected URI null, so onActivityResult returns without touching the preview.
     */
    private static final int PICK_IMAGE = 1;
    private static final int PICK_Camera_IMAGE = 2;
    /**
     * Request code for the camera permission prompt. onRequestPermissionsResult reacts only to
     * this code, and only a grant makes it open the camera.
     */
    private static final int CAMERA_PERMISSION = 120;
    /**
     * Read in init to pick which set of ClientConfig show and validate flags shapes the form, in
     * onClick to pick the validation chain, and in createNewEnquiry for the dialog title, the
     * success text and the form type sent. It has to hold its final value before onCreate runs,
     * because init reads it only once.
     */
    public static boolean isEnquiry = false;
    /**
     * Static so the static datePickerListener can write into them. Each holds text shaped like
     * "day-month-year " with a one-based month and a trailing space; setSlotTime parses that shape
     * back, and the submit checks treat an empty text as no date chosen.
     */
    public static EditText selDate;
    public static EditText selReqDate;
    /**
     * A snapshot of the clock taken once in init. The slot adapter compares against these values
     * and never the live clock, so a form left open across a half-hour or three-hour boundary
     * keeps offering the windows that were open when it was created.
     */
    public static int hourOfDay, currday, currMin, currYear, currMonth;
    /**
     * day, month and year hold the last date picked, or today's date from init until something is
     * picked. month is zero-based like Calendar.MONTH, so the listener adds 1 before showing it
     * and setSlotTime subtracts 1 when parsing.
     */
    public static int day;
    public static int month;
    public static int year, dayOfWeek;
    /**
     * Shared Calendar. init reads the start-up clock from it; onClick replaces it with a fresh
     * instance before each millisecond time it computes, so no value carries over from one
     * computation to the next.
     */
    public static Calendar cal;
    /**
     * Static so the static MyAlertDialogFragment can read it in onCreateDialog. Every caller
     * assigns it before showAlertDialog, because the dialog shows whatever value it held last.
     */
    static String reasonMessage;
    /**
     * 999 routes a picked date to the available date field and 888 to the required date field.
     * Each calendar button assigns it just before opening the picker, and the listener reads it
     * when the date is set; no other value writes any text.
     */
    static int DATE_DIALOG_ID = 999;
    /**
     * Static so the static listener can put the matching spinner back to position 0 after writing
     * a new date.
     */
    static Spinner spReqtimeSlot;
    static Spinner spTimeSlot;
    static Spinner spdeliverytype;
    static Spinner sppaymentmode;
    /**
     * Downsampled preview produced by decodeFile. It is set to null when a picked image resolves
     * to no file path.
     */
    public static Bitmap bitmap;
    /**
     * Value returned by a successful upload and sent as the image URL of the request. A retry
     * reuses it instead of uploading the same file again; it is cleared after a successful request
     * and after a failed upload.
     */
    public static String uploadedImagePath;
    public static ImageView imagePreview;
    /**
     * Local path of the chosen photo, written by decodeFile. A non-empty value makes submit and
     * retry upload the file before sending the request; init and a successful request clear it.
     */
    public static String imageFilePath;
    /**
     * One WebServices object shared by every instance through the static field; this class uses it
     * for messages, fonts, the connection check, the image upload and the request itself.
     */
    private static WebServices wsObj = new WebServices();
    /**
     * Static so the static listener can anchor its Sunday message to the form.
     */
    private static ScrollView scrollView;
    /**
     * This is static so it can be created before any instance exists; it reaches the form only
     * through the static fields. year, month and day are written before the Sunday check. A
     * rejected Sunday therefore still becomes the date the slot adapter compares against, the date
     * the dialog next opens on, and the fallback date for the millisecond times on submit.
     */
    public static DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // myDate exists only to find the weekday of the picked date. Calendar.set takes the
            // zero-based month exactly as DatePicker delivers it.
            Calendar myDate = Calendar.getInstance();
            myDate = Calendar.getInstance();
            myDate.set(year, month, day);
            if (myDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                wsObj.displayMessage(scrollView, "We are closed on Sunday, Please Select between\nMon - Sat", 1);
            } else if (DATE_DIALOG_ID == 999) {
                // DatePicker months are zero-based, so month index 2 is written as 3; a picked day
                // 5 in that month gives text beginning "5-3-", then the year and a trailing space.
                // setSlotTime trims the space and subtracts the 1 again.
                selDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
                // Moving the slot back to position 0 drops a slot chosen under the previous date,
                // because which entries are enabled depends on whether the picked date is today.
                spTimeSlot.setSelection(0);
            } else if (DATE_DIALOG_ID == 888) {
                selReqDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
                spReqtimeSlot.setSelection(0);
            }
        }
    };
    TextInputLayout TILetname, TILetcomment, TILetAddress, TILetAge, TILetProdName, TILetProdDesc, TILetlandmark, TILetmobile, TILetmailID, TILetcmpname, TILetcity, TILselDate, TILetCountry, TILetState;
    EditText etname, etcomment, etmobile, etAge, etProdName, etProdDesc, etlandmark, etmailID, etcmpname, etAddress, etcity, etCountry, etState;
    LinearLayout paymentLyt, pickupLyt, deliveryDateTimeLyt, RequiredDateTimeLyt, nameLyt, commentLyt, mobileLyt, ageLyt, prodNameLyt, prodDescLyt, emailLyt, landmarkLyt, compNameLyt, countryLyt, stateLyt, addressLyt, cityLyt;
    FloatingActionButton showCalender, reqShowCalender;
    DatePicker pickDate;
    Button submit, cancel;
    /**
     * Preferences file named by AppProperty.sharedPreferences; init reads the prefill values and
     * the saved spinner indices from it.
     */
    SharedPreferences myPrefs;
    /**
     * Captured from the views by onClick at submit and read later by createNewEnquiry in the
     * background. A retry through doPositiveClick sends whatever values they hold without reading
     * the views again.
     */
    String comment, mobile, name, age, reqdeliverytime, prodName, prodDesc, mail, address, city, landmark, cmpname, reqDeliveryTimeSlot, deliveryTimeSlot, deliverytime, deliverytype, paymentmode;
    LinearLayout imageSelection, camera, gallery;
    ProgressDialog progressDialog;
    Uri imageUri;
    ProductEnquiry productEnquiry = null;
    int custPosition = 0;
    /**
     * Despite its name, this adapter backs both time-slot spinners, so both follow the same
     * enabling rules and the same slot flags.
     */
    ArrayAdapter adapterMonth = null;
    /**
     * Chain flags for the slot adapter. Each is set when its own position is found enabled, and
     * the next position is then enabled regardless of its own window, so once one window opens
     * every later position opens too. The chain only works when positions are evaluated from low
     * to high, and showDatePickerDialog clears all the flags before each pick.
     */
    private boolean slot1 = false;
    private boolean slot2 = false;
    private boolean slot3 = false;
    private boolean slot4 = false;
    private boolean slot5 = false;
    private boolean slot6 = false;
    private boolean slot7 = false;
    private boolean slot8 = false;
    private boolean slot9 = false;
    private boolean slot10 = false;
    private boolean slot11 = false;
    private boolean slot12 = false;
    private boolean slot13 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before init, because init looks up every view with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_enquiryandbooking_form);
        init();
    }

    private void init() {
        // A photo picked or uploaded while the form was open before belongs to no new request.
        imageFilePath = null;
        uploadedImagePath = null;
        // Opened before any field is filled, since the prefill at the end of init reads from it.
        myPrefs = getSharedPreferences(AppProperty.sharedPreferences, MODE_PRIVATE);
        if (!AppProperty.screenShotAllowed) {
            try {
                // FLAG_SECURE keeps the window content out of screenshots when
                // AppProperty.screenShotAllowed is false. A failure is only printed, and the form
                // still opens.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            showCalender = (FloatingActionButton) findViewById(R.id.showCalender);
            reqShowCalender = (FloatingActionButton) findViewById(R.id.ReqshowCalender);

            // The picked day, month and year start out equal to the current date fields, so the
            // slot adapter applies its today rules until a different date is picked.
            cal = Calendar.getInstance();
            currday = cal.get(Calendar.DATE);
            currMin = cal.get(Calendar.MINUTE);
            day = cal.get(Calendar.DATE);
            month = cal.get(Calendar.MONTH);
            currMonth = cal.get(Calendar.MONTH);
            currYear = cal.get(Calendar.YEAR);
            year = cal.get(Calendar.YEAR);
            hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            selDate = (EditText) findViewById(R.id.selDate);
            selReqDate = (EditText) findViewById(R.id.selReqDate);
            // The two calendar buttons differ only in the DATE_DIALOG_ID they set, which tells the
            // shared listener which field receives the date.
            showCalender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    DATE_DIALOG_ID = 999;
                    showDatePickerDialog();
                }
            });
            reqShowCalender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    DATE_DIALOG_ID = 888;
                    showDatePickerDialog();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            Util.hideKeyboard(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The font is loaded from the asset path in AppProperty.fontStyle and handed to
        // wsObj.setFont together with the root layout.
        Typeface mFont = Typeface.createFromAsset(getAssets(),
                AppProperty.fontStyle);
        ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
        wsObj.setFont(root, mFont);
        // Hides rows of the main screen's toolbar through MainActivity's static views, so those
        // views must already exist when this form is created or this line throws.
        MainActivity.toolbar_linearLayout.setVisibility(View.GONE);
        MainActivity.toolbar_layout_search.setVisibility(View.GONE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        etname = (EditText) findViewById(R.id.udname);
        etcomment = (EditText) findViewById(R.id.udcomment);
        etmailID = (EditText) findViewById(R.id.udemail);
        etmobile = (EditText) findViewById(R.id.udmobile);
        etcmpname = (EditText) findViewById(R.id.udcmpname);
        etcity = (EditText) findViewById(R.id.udcity);
        etAddress = (EditText) findViewById(R.id.udaddress);
        etlandmark = (EditText) findViewById(R.id.udlandmark);
        etAge = (EditText) findViewById(R.id.udage);
        etProdName = (EditText) findViewById(R.id.udproductname);
        etProdDesc = (EditText) findViewById(R.id.udproductdesc);
        etCountry = (EditText) findViewById(R.id.udcountry);
        etState = (EditText) findViewById(R.id.udstate);
        TILetname = (TextInputLayout) findViewById(R.id.tiludname);
        TILetcomment = (TextInputLayout) findViewById(R.id.tiludcomment);
        TILetmailID = (TextInputLayout) findViewById(R.id.tiludemail);
        TILetmobile = (TextInputLayout) findViewById(R.id.tiludmobile);
        TILetcmpname = (TextInputLayout) findViewById(R.id.tiludcmpname);
        TILetcity = (TextInputLayout) findViewById(R.id.tiludcity);
        TILetAddress = (TextInputLayout) findViewById(R.id.tiludaddress);
        TILetlandmark = (TextInputLayout) findViewById(R.id.tiludlandmark);
        TILetAge = (TextInputLayout) findViewById(R.id.tiludage);
        TILetProdName = (TextInputLayout) findViewById(R.id.tiludproductname);
        TILetProdDesc = (TextInputLayout) findViewById(R.id.tiludproductdesc);
        TILetCountry = (TextInputLayout) findViewById(R.id.tiludcountry);
        TILetState = (TextInputLayout) findViewById(R.id.tiludstate);

        TILselDate = (TextInputLayout) findViewById(R.id.tilselDate);
        pickDate = (DatePicker) findViewById(R.id.datePicker);
        sppaymentmode = (Spinner) findViewById(R.id.udpaymentmode);
        spdeliverytype = (Spinner) findViewById(R.id.uddeliverytype);
        compNameLyt = (LinearLayout) findViewById(R.id.compNameLyt);
        cityLyt = (LinearLayout) findViewById(R.id.cityLyt);
        stateLyt = (LinearLayout) findViewById(R.id.stateLyt);
        countryLyt = (LinearLayout) findViewById(R.id.countryLyt);
        landmarkLyt = (LinearLayout) findViewById(R.id.landmarkLyt);
        nameLyt = (LinearLayout) findViewById(R.id.nameLyt);
        addressLyt = (LinearLayout) findViewById(R.id.addressLyt);
        commentLyt = (LinearLayout) findViewById(R.id.commentLyt);
        emailLyt = (LinearLayout) findViewById(R.id.emailLyt);
        mobileLyt = (LinearLayout) findViewById(R.id.mobileLyt);
        ageLyt = (LinearLayout) findViewById(R.id.ageLyt);
        prodNameLyt = (LinearLayout) findViewById(R.id.productNameLyt);
        prodDescLyt = (LinearLayout) findViewById(R.id.productDescLyt);
        // Both spinners take their entries from ClientConfig arrays; the selections restored at
        // the end of init are indices into these arrays.
        ArrayAdapter<String> deliveryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ClientConfig.deliveryType);
        spdeliverytype.setAdapter(deliveryAdapter);
        ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, ClientConfig.paymentMode);
        sppaymentmode.setAdapter(paymentModeAdapter);
        deliveryDateTimeLyt = (LinearLayout) findViewById(R.id.deliveryDateTimeLyt);
        RequiredDateTimeLyt = (LinearLayout) findViewById(R.id.ReqDateTimeLyt);
        pickupLyt = (LinearLayout) findViewById(R.id.pickUpLyt);
        paymentLyt = (LinearLayout) findViewById(R.id.paymentLyt);
        spReqtimeSlot = (Spinner) findViewById(R.id.udReqselectSlot);
        spTimeSlot = (Spinner) findViewById(R.id.udselectSlot);
        cancel = (Button) findViewById(R.id.cancel);
        submit = (Button) findViewById(R.id.confirm);
        submit.setOnClickListener(this);
        deliveryDateTimeLyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        // Cancel closes the form without saving or sending anything.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


        // This adapter is shared by both time-slot spinners. isEnabled and getDropDownView below
        // decide which entries can be picked, and both use the same rules. The rules apply only
        // when the chosen date equals the date captured in init; any other date leaves every
        // entry enabled.
        adapterMonth = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, ClientConfig.customizedTime ? ClientConfig.customTimeSlot : ClientConfig.timeSlot) {
            @Override

            public boolean isEnabled(int position) {

                // Custom slots: each position is tied to a half-hour window of the clock captured
                // in init. Position 1 opens during 10:00–10:29, position 2 during 10:30–10:59, and
                // so on up to position 14 during 17:30–17:59; position 7 also opens during hour 13.
                // Before hour 10 every entry is enabled. Position 0 is never enabled once hour 10
                // is reached. After the last window, no entry is enabled for today.
                if (ClientConfig.customizedTime) {
                    if (currday == day && currMonth == month && currYear == year) {
                        if (hourOfDay >= 10) {
                            if (position == 1 && (hourOfDay == 10 && currMin < 30)) {
                                // Setting the flag before returning lets position 2 pass on its
                                // next evaluation through slot1, even though its own window is
                                // 10:30 to 10:59. At 10:10, for example, positions 1 through 14
                                // are all enabled and only position 0 stays disabled.
                                slot1 = true;
                                return true;
                            } else if (position == 2 && (slot1 || (hourOfDay == 10 && currMin >= 30))) {
                                slot2 = true;
                                return true;
                            } else if (position == 3 && (slot2 || (hourOfDay == 11 && currMin < 30))) {
                                slot3 = true;
                                return true;
                            } else if (position == 4 && (slot3 || (hourOfDay == 11 && currMin >= 30))) {
                                slot4 = true;
                                return true;
                            } else if (position == 5 && (slot4 || (hourOfDay == 12 && currMin < 30))) {
                                slot5 = true;
                                return true;
                            } else if (position == 6 && (slot5 || (hourOfDay == 12 && currMin >= 30))) {
                                slot6 = true;
                                return true;
                            } else if (position == 7 && (slot6 || hourOfDay == 13 || (hourOfDay == 14 && currMin < 30))) {
                                slot7 = true;
                                return true;
                            } else if (position == 8 && (slot7 || (hourOfDay == 14 && currMin >= 30))) {
                                slot8 = true;
                                return true;
                            } else if (position == 9 && (slot8 || (hourOfDay == 15 && currMin < 30))) {
                                slot9 = true;
                                return true;
                            } else if (position == 10 && (slot9 || (hourOfDay == 15 && currMin >= 30))) {
                                slot10 = true;
                                return true;
                            } else if (position == 11 && (slot10 || (hourOfDay == 16 && currMin < 30))) {
                                slot11 = true;
                                return true;
                            } else if (position == 12 && (slot11 || (hourOfDay == 16 && currMin >= 30))) {
                                slot12 = true;
                                return true;
                            } else if (position == 13 && (slot12 || (hourOfDay == 17 && currMin < 30))) {
                                slot13 = true;
                                return true;
                            } else if (position == 14 && (slot13 || (hourOfDay == 17 && currMin >= 30))) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return true;
                        }
                    } else
                        return true;
                } else {
                    // Standard slots use three-hour windows: position 1 opens from hour 9 to 11,
                    // position 2 from 12 to 14, position 3 from 15 to 17 and position 4 from 18 to
                    // 20, each then enabling the later ones through the flags. At hour 13,
                    // positions 2, 3 and 4 are enabled; before hour 9 every position is enabled
                    // for today.
                    if (currday == day && currMonth == month && currYear == year) {
                        if (hourOfDay >= 9) {
                            if (position == 1 && (hourOfDay >= 9 && hourOfDay < 12)) {
                                slot1 = true;
                                return true;
                            } else if (position == 2 && (slot1 || (hourOfDay >= 12 && hourOfDay < 15))) {
                                slot2 = true;
                                return true;
                            } else if (position == 3 && (slot2 || (hourOfDay >= 15 && hourOfDay < 18))) {
                                slot3 = true;
                                return true;
                            } else if (position == 4 && (slot3 || (hourOfDay >= 18 && hourOfDay < 21))) {
                                return true;
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
                // Reached only on the standard branch, for today from hour 9 onward, when no
                // position rule matched. That includes position 0, and every position from hour 21
                // onward.
                return false;

            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Each row starts grey and turns black under the same conditions that isEnabled
                // accepts, so grey marks a slot that cannot be picked. The conditions are written
                // twice and the two copies must change together. This method also sets the chain
                // flags, so drawing the dropdown can advance the chain as well. The cast assumes
                // the row view is a TextView, as the dropdown layout set below provides.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;

                mTextView.setTextColor(Color.GRAY);
                if (ClientConfig.customizedTime) {
                    if (currday == day && currMonth == month && currYear == year) {
                        if (hourOfDay >= 10) {
                            if (position == 1 && (hourOfDay == 10 && currMin < 30)) {
                                slot1 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 2 && (slot1 || (hourOfDay == 10 && currMin >= 30))) {
                                slot2 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 3 && (slot2 || (hourOfDay == 11 && currMin < 30))) {
                                slot3 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 4 && (slot3 || (hourOfDay == 11 && currMin >= 30))) {
                                slot4 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 5 && (slot4 || (hourOfDay == 12 && currMin < 30))) {
                                slot5 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 6 && (slot5 || (hourOfDay == 12 && currMin >= 30))) {
                                slot6 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 7 && (slot6 || hourOfDay == 13 || (hourOfDay == 14 && currMin < 30))) {
                                slot7 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 8 && (slot7 || (hourOfDay == 14 && currMin >= 30))) {
                                slot8 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 9 && (slot8 || (hourOfDay == 15 && currMin < 30))) {
                                slot9 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 10 && (slot9 || (hourOfDay == 15 && currMin >= 30))) {
                                slot10 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 11 && (slot10 || (hourOfDay == 16 && currMin < 30))) {
                                slot11 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 12 && (slot11 || (hourOfDay == 16 && currMin >= 30))) {
                                slot12 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 13 && (slot12 || (hourOfDay == 17 && currMin < 30))) {
                                slot13 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 14 && (slot13 || (hourOfDay == 17 && currMin >= 30))) {
                                mTextView.setTextColor(Color.BLACK);
                            }
                        } else {
                            mTextView.setTextColor(Color.BLACK);
                        }
                    } else {
                        mTextView.setTextColor(Color.BLACK);
                    }
                } else {
                    if (currday == day && currMonth == month && currYear == year) {
                        if (hourOfDay >= 9) {
                            if (position == 1 && (hourOfDay >= 9 && hourOfDay < 12)) {
                                slot1 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 2 && (slot1 || (hourOfDay >= 12 && hourOfDay < 15))) {
                                slot2 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 3 && (slot2 || (hourOfDay >= 15 && hourOfDay < 18))) {
                                slot3 = true;
                                mTextView.setTextColor(Color.BLACK);
                            }
                            if (position == 4 && (slot3 || (hourOfDay >= 18 && hourOfDay < 21))) {
                                mTextView.setTextColor(Color.BLACK);
                            }
                        } else {
                            mTextView.setTextColor(Color.BLACK);
                        }
                    } else {
                        mTextView.setTextColor(Color.BLACK);
                    }
                }

                return mView;
            }
        };
        // The camera and gallery rows both go to this activity's onClick, which tells them apart
        // by view id.
        imagePreview = (ImageView) findViewById(R.id.Imagepreview);
        camera = (LinearLayout) findViewById(R.id.camera);
        gallery = (LinearLayout) findViewById(R.id.gallery);
        imageSelection = (LinearLayout) findViewById(R.id.imageSelection);

        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);

        // From here on, dropdown rows use the platform dropdown layout; the layout passed to the
        // constructor still draws the closed spinner.
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both spinners share this adapter, so their enabled entries follow the single day, month
        // and year trio, which holds whichever date was picked last.
        spReqtimeSlot.setAdapter(adapterMonth);
        spTimeSlot.setAdapter(adapterMonth);
        spTimeSlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if (selDate.getText().toString().equals("")) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spReqtimeSlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if (selReqDate.getText().toString().equals("")) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // In both branches each section is shown or hidden by its show flag, and its hint gets
        // AppProperty.mandateField appended when its validate flag is set. Submit checks only the
        // validate flags, so a field's check follows the same flag as its hint but not its
        // visibility.
        if (isEnquiry) {
            if (ClientConfig.showEnquiryFormAvlDate) {
                deliveryDateTimeLyt.setVisibility(View.VISIBLE);
            } else {
                deliveryDateTimeLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormPickUpLyt) {
                pickupLyt.setVisibility(View.VISIBLE);

            } else {
                pickupLyt.setVisibility(View.GONE);
            }
            if (ClientConfig.showEnquiryFormRemarks) {
                commentLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormRemarks) {
                    TILetcomment.setHint(AppProperty.usercomment + AppProperty.mandateField);
                } else {
                    TILetcomment.setHint(AppProperty.usercomment);
                }
            } else {
                commentLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormCmpName) {
                compNameLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormCmpName) {
                    TILetcmpname.setHint(getString(R.string.usercmpname) + AppProperty.mandateField);
                } else {
                    TILetcmpname.setHint(getString(R.string.usercmpname));
                }
            } else {
                // The blank set here lasts only until submit, because onClick reads etcmpname
                // again; createNewEnquiry blanks the value once more when the company section is
                // hidden, and that blank is what the request carries.
                cmpname = "";
                compNameLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormCustName) {
                nameLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormCustName) {
                    TILetname.setHint(getString(R.string.username) + AppProperty.mandateField);
                } else {
                    TILetname.setHint(getString(R.string.username));
                }
            } else {
                nameLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormAge) {
                ageLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormAge) {
                    TILetAge.setHint(AppProperty.age + AppProperty.mandateField);
                } else {
                    TILetAge.setHint(AppProperty.age);
                }
            } else {
                ageLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormProdName) {
                prodNameLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormProdName) {
                    TILetProdName.setHint(AppProperty.productName + AppProperty.mandateField);
                } else {
                    TILetProdName.setHint(AppProperty.productName);
                }
            } else {
                prodNameLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormProdDesc) {
                prodDescLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormProdDesc) {
                    TILetProdDesc.setHint(AppProperty.productDesc + AppProperty.mandateField);
                } else {
                    TILetProdDesc.setHint(AppProperty.productDesc);
                }
            } else {
                prodDescLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormMobile) {
                mobileLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormMobile) {
                    TILetmobile.setHint(AppProperty.usermobile + AppProperty.mandateField);
                } else {
                    TILetmobile.setHint(AppProperty.usermobile);
                }
            } else {
                mobileLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showEnquiryFormEmail) {
                emailLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormEmail) {
                    TILetmailID.setHint(AppProperty.usermail + AppProperty.mandateField);
                } else {
                    TILetmailID.setHint(AppProperty.usermail);
                }
            } else {
                emailLyt.setVisibility(View.GONE);
            }


            if (ClientConfig.showEnquiryFormAddress) {
                addressLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateEnquiryFormAddress) {
                    TILetAddress.setHint(AppProperty.useraddress + AppProperty.mandateField);
                } else {
                    TILetAddress.setHint(AppProperty.useraddress);
                }
            } else {
                addressLyt.setVisibility(View.GONE);
            }
        } else {
            // The booking form renames the date field and hides the image preview, the image
            // chooser and the pickup section.
            TILselDate.setHint("Appointment Date");
            imagePreview.setVisibility(View.GONE);
            imageSelection.setVisibility(View.GONE);
            pickupLyt.setVisibility(View.GONE);

            // The required time spinner and the layout holding the required date are switched by
            // two separate flags, so either one can appear without the other.
            if (ClientConfig.showBookingFormReqTime) {
                spReqtimeSlot.setVisibility(View.VISIBLE);
            } else {
                spReqtimeSlot.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormReqDate) {
                RequiredDateTimeLyt.setVisibility(View.VISIBLE);

            } else {
                RequiredDateTimeLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormAvlDate) {
                deliveryDateTimeLyt.setVisibility(View.VISIBLE);
            } else {
                deliveryDateTimeLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormAge) {
                ageLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormAge) {
                    TILetAge.setHint(AppProperty.age + AppProperty.mandateField);
                } else {
                    TILetAge.setHint(AppProperty.age);
                }
            } else {
                ageLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormProdName) {
                prodNameLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormProdName) {
                    TILetProdName.setHint(AppProperty.productName + AppProperty.mandateField);
                } else {
                    TILetProdName.setHint(AppProperty.productName);
                }
            } else {
                prodNameLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormProdDesc) {
                prodDescLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormProdDesc) {
                    TILetProdDesc.setHint(AppProperty.productDesc + AppProperty.mandateField);
                } else {
                    TILetProdDesc.setHint(AppProperty.productDesc);
                }
            } else {
                prodDescLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormRemarks) {
                commentLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormRemarks) {
                    TILetcomment.setHint(AppProperty.usercomment + AppProperty.mandateField);
                } else {
                    TILetcomment.setHint(AppProperty.usercomment);
                }
            } else {
                commentLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormCmpName) {
                compNameLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormCmpName) {
                    TILetcmpname.setHint(getString(R.string.usercmpname) + AppProperty.mandateField);
                } else {
                    TILetcmpname.setHint(getString(R.string.usercmpname));
                }
            } else {
                cmpname = "";
                compNameLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormCustName) {
                nameLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormCustName) {
                    TILetname.setHint(getString(R.string.username) + AppProperty.mandateField);
                } else {
                    TILetname.setHint(getString(R.string.username));
                }
            } else {
                nameLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormMobile) {
                mobileLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormMobile) {
                    TILetmobile.setHint(AppProperty.usermobile + AppProperty.mandateField);
                } else {
                    TILetmobile.setHint(AppProperty.usermobile);
                }
            } else {
                mobileLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormEmail) {
                emailLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormEmail) {
                    TILetmailID.setHint(AppProperty.usermail + AppProperty.mandateField);
                } else {
                    TILetmailID.setHint(AppProperty.usermail);
                }
            } else {
                emailLyt.setVisibility(View.GONE);
            }

            if (ClientConfig.showBookingFormAddress) {
                addressLyt.setVisibility(View.VISIBLE);
                if (ClientConfig.validateBookingFormAddress) {
                    TILetAddress.setHint(AppProperty.useraddress + AppProperty.mandateField);
                } else {
                    TILetAddress.setHint(AppProperty.useraddress);
                }
            } else {
                addressLyt.setVisibility(View.GONE);
            }

        }


        // Contact fields come back from the saved preferences with an empty default for each
        // missing key, while the product name and description always start blank.
        etname.setText(myPrefs.getString("name", ""));
        etcomment.setText(myPrefs.getString("comment", ""));
        etmailID.setText(myPrefs.getString("mail", ""));
        etmobile.setText(myPrefs.getString("mobile", ""));
        etcmpname.setText(myPrefs.getString("cmpname", ""));
        etcity.setText(myPrefs.getString("city", ""));
        etAddress.setText(myPrefs.getString("address", ""));
        etlandmark.setText(myPrefs.getString("landmark", ""));
        etProdName.setText("");
        etProdDesc.setText("");
        etAge.setText(myPrefs.getString("age", ""));
        // The delivery type and payment mode are stored as spinner indices, not labels, so a saved
        // index maps to whatever entry sits at that position of the ClientConfig array.
        spdeliverytype.setSelection(myPrefs.getInt("deliverytype", 0));
        sppaymentmode.setSelection(myPrefs.getInt("paymentmode", 0));
        // Invalidating and relaying out the landmark field and the root makes the views redraw
        // after the prefilled text and the font change.
        etlandmark.refreshDrawableState();
        etlandmark.invalidate();
        etlandmark.requestLayout();
        if (root != null) {
            root.refreshDrawableState();
            root.invalidate();
            root.requestLayout();

        }

    }

    void showAlertDialog() {
        // The dialog takes its title from the string resource passed here and its message from
        // reasonMessage, which callers set first.
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.alert);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Runs from the retry button. It repeats only the dispatch at the end of a submit and uses the
     * values already stored in the fields and AppProperty, without reading or validating the form
     * again.
     */
    public void doPositiveClick() {
        if (imageFilePath != null && !imageFilePath.equals("")) {
            File file = new File(imageFilePath);
            new uploadEnquiryImage().execute(file);
        } else {
            imageFilePath = null;
            new createNewEnquiry().execute();
        }
    }

    @Override
    public void onClick(View arg0) {
        String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
        switch (arg0.getId()) {
            case R.id.confirm:
                Util.hideKeyboard(this);
                AppProperty.dbXMLStringforOrder = "";
                // Nothing is read from the form until the connection check passes; without a
                // connection the retry dialog opens instead.
                if (wsObj.isInternetOn()) {
                    // The four preferred time values are reset on every submit, so a date left
                    // empty now cannot reuse text or milliseconds from an earlier submit. They
                    // stay empty and 0 unless filled further down.
                    AppProperty.buyerPreferredDeliveryTime = "";
                    AppProperty.buyerPreferredReqDeliveryTimeLong = 0L;
                    AppProperty.buyerPreferredReqDeliveryTime = "";
                    AppProperty.buyerPreferredDeliveryTimeLong = 0L;
                    // Every field is read whether or not its section is visible; hidden fields
                    // still hold their prefilled text.
                    name = etname.getText().toString();
                    comment = etcomment.getText().toString();
                    mail = etmailID.getText().toString();
                    mobile = etmobile.getText().toString();
                    cmpname = etcmpname.getText().toString();
                    address = etAddress.getText().toString();
                    landmark = etlandmark.getText().toString();
                    deliverytime = selDate.getText().toString();
                    reqdeliverytime = selReqDate.getText().toString();
                    deliveryTimeSlot = spTimeSlot.getSelectedItem().toString();
                    reqDeliveryTimeSlot = spReqtimeSlot.getSelectedItem().toString();
                    deliverytype = spdeliverytype.getSelectedItem().toString();
                    paymentmode = sppaymentmode.getSelectedItem().toString();
                    age = etAge.getText().toString();
                    prodName = etProdName.getText().toString();
                    prodDesc = etProdDesc.getText().toString();
                    // Checks run one at a time, and only the first failure is shown, with focus, a
                    // scroll, a shake and a message. The enquiry order is company, name, address,
                    // email, age, product name, product description, mobile, then the two dates
                    // and the two slots.
                    if (isEnquiry) {
                        // The company name is measured without trimming, so two spaces pass this
                        // check, whereas the name and address checks below trim first.
                        if (ClientConfig.validateEnquiryFormCmpName && (etcmpname.getText().toString().equals("") || etcmpname.getText().toString().length() < 2)) {
                            etcmpname.requestFocus();
                            scrollView.smoothScrollTo(0, etcmpname.getTop());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udcmpname));
                            wsObj.displayMessage(etname, "Invalid Company Name", 1);

                        } else if (ClientConfig.validateEnquiryFormCustName && (etname.getText().toString().trim().equals("") || etname.getText().toString().trim().length() < 2)) {
                            etname.requestFocus();
                            scrollView.smoothScrollTo(0, etname.getTop());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udname));
                            wsObj.displayMessage(etname, "Invalid Name", 1);

                        } else if (ClientConfig.validateEnquiryFormAddress && (etAddress.getText().toString().trim().equals("") || etAddress.getText().toString().trim().length() < 5)) {
                            etAddress.requestFocus();
                            scrollView.smoothScrollTo(0, etAddress.getTop());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udaddress));
                            wsObj.displayMessage(etname, "Invalid Address", 1);

                        } else if (ClientConfig.validateEnquiryFormEmail && !etmailID.getText().toString().trim().matches(emailPattern)) {
                            etmailID.requestFocus();
                            scrollView.smoothScrollTo(0, etmailID.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udemailid));
                            wsObj.displayMessage(etmailID, "Invalid eMail", 1);

                        } else if (ClientConfig.validateEnquiryFormAge && etAge.getText().toString().trim().equals("")) {
                            etAge.requestFocus();
                            scrollView.smoothScrollTo(0, etAge.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(etAge);
                            wsObj.displayMessage(etAge, "Invalid Age", 1);

                        } else if (ClientConfig.validateEnquiryFormProdName && (etProdName.getText().toString().trim().equals("") || etProdName.getText().toString().length() < 2)) {
                            etProdName.requestFocus();
                            scrollView.smoothScrollTo(0, etProdName.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(etProdName);
                            wsObj.displayMessage(etProdName, "Invalid Product Name", 1);

                        } else if (ClientConfig.validateEnquiryFormProdDesc && (etProdDesc.getText().toString().trim().equals("") || etProdDesc.getText().toString().length() < 2)) {
                            etProdDesc.requestFocus();
                            scrollView.smoothScrollTo(0, etProdDesc.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(etProdDesc);
                            wsObj.displayMessage(etProdDesc, "Invalid Product Description", 1);

                        } else if (ClientConfig.validateEnquiryFormMobile && (etmobile.getText().toString().trim().equals("") || etmobile.getText().toString().trim().length() < 10)) {
                            etmobile.requestFocus();
                            scrollView.smoothScrollTo(0, etmobile.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udmobile));
                            wsObj.displayMessage(etname, "Invalid Mobile Number", 1);

                        } else if (ClientConfig.validateEnquiryFormAvlDate && deliverytime.equals("")) {
                            etcomment.clearFocus();
                            selDate.requestFocus();
                            selDate.requestLayout();
                            scrollView.smoothScrollTo(0, selDate.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.selDate));
                            wsObj.displayMessage(scrollView, "Please Select Available Delivery Date", 1);

                        } else if (ClientConfig.validateEnquiryFormAvlTime && deliveryTimeSlot.equals("Please Select")) {
                            etcomment.clearFocus();
                            spTimeSlot.requestFocus();
                            spTimeSlot.requestLayout();
                            scrollView.smoothScrollTo(0, spTimeSlot.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udselectSlot));
                            wsObj.displayMessage(scrollView, "Please Select Available Delivery Time Slot", 1);

                        } else if (ClientConfig.validateEnquiryFormReqDate && reqdeliverytime.equals("")) {
                            etcomment.clearFocus();
                            selReqDate.requestFocus();
                            selReqDate.requestLayout();
                            scrollView.smoothScrollTo(0, selReqDate.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.selReqDate));
                            wsObj.displayMessage(scrollView, "Please Select Required Delivery Date", 1);

                        } else if (ClientConfig.validateEnquiryFormReqTime && reqDeliveryTimeSlot.equals("Please Select")) {
                            etcomment.clearFocus();
                            spReqtimeSlot.requestFocus();
                            spReqtimeSlot.requestLayout();
                            scrollView.smoothScrollTo(0, spReqtimeSlot.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udReqselectSlot));
                            wsObj.displayMessage(scrollView, "Please Select Required Delivery Time Slot", 1);

                        } else {
                            // Values go into AppProperty statics here; createNewEnquiry reads the
                            // four preferred time values back from there rather than from this
                            // activity.
                            AppProperty.buyerName = name;
                            AppProperty.buyerComment = comment;
                            AppProperty.buyercompanyName = cmpname;
                            AppProperty.buyerphone = mobile;
                            AppProperty.buyeremail = mail;
                            AppProperty.buyerAddress = address;
                            AppProperty.buyerLandmark = landmark;
                            // The stored text is the date text, a newline, then the slot label. It
                            // stays empty when no date was picked, even if a slot was chosen.
                            if (!deliverytime.equals("")) {
                                AppProperty.buyerPreferredDeliveryTime = deliverytime + "\n" + deliveryTimeSlot;
                            }
                            if (!reqdeliverytime.equals("")) {
                                AppProperty.buyerPreferredReqDeliveryTime = reqdeliverytime + "\n" + reqDeliveryTimeSlot;
                            }
                            // The hour comes from the first two characters of the slot text, and
                            // 12 is added to a PM hour below 12. For example, "03 PM …" gives
                            // 3 + 12 = 15, "12 PM …" gives 12 and "09 AM …" gives 9. The text must start with
                            // two digits, or Integer.parseInt throws. The date part comes from the
                            // matching date text, or from the static year, month and day when that
                            // text is empty. Minutes are set to 0, while seconds
                            // and milliseconds keep the current clock values.
                            if (ClientConfig.validateEnquiryFormAvlTime) {
                                // Runs only when the slot is mandatory, so the check above has
                                // already ruled out the "Please Select" label. With the flag off,
                                // the millisecond time stays 0 from the reset, even when a slot
                                // was picked.
                                cal = Calendar.getInstance();
                                int timeToDeliver;
                                // contains matches "AM" anywhere in the label, and every other
                                // label takes the PM path.
                                if (deliveryTimeSlot.contains("AM")) {
                                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                                } else {
                                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                                    if (timeToDeliver < 12) timeToDeliver += 12;
                                }
                                setSlotTime(cal, deliverytime, timeToDeliver);
                                AppProperty.buyerPreferredDeliveryTimeLong = cal.getTimeInMillis();
                            }
                            if (ClientConfig.validateEnquiryFormReqTime) {
                                cal = Calendar.getInstance();
                                int timeToDeliver;
                                if (reqDeliveryTimeSlot.contains("AM")) {
                                    timeToDeliver = Integer.parseInt(reqDeliveryTimeSlot.substring(0, 2));
                                } else {
                                    timeToDeliver = Integer.parseInt(reqDeliveryTimeSlot.substring(0, 2));
                                    if (timeToDeliver < 12) timeToDeliver += 12;
                                }
                                setSlotTime(cal, reqdeliverytime, timeToDeliver);
                                AppProperty.buyerPreferredReqDeliveryTimeLong = cal.getTimeInMillis();
                            }
                            AppProperty.buyerOrderType = deliverytype;
                            AppProperty.buyerPaymentType = paymentmode;
                            // With a photo, the upload runs first and its task starts the request;
                            // without one, the request starts at once with no image URL.
                            if (imageFilePath != null && !imageFilePath.equals("")) {
                                File file = new File(imageFilePath);
                                new uploadEnquiryImage().execute(file);
                            } else {
                                imageFilePath = null;
                                new createNewEnquiry().execute();
                            }
                        }
                    } else //Booking
                    {
                        // The booking chain checks the same fields as the enquiry chain but in a
                        // different order: the dates and slots come right after mobile, and age
                        // and the product fields come last.
                        if (ClientConfig.validateBookingFormCmpName && (etcmpname.getText().toString().equals("") || etcmpname.getText().toString().length() < 2)) {
                            etcmpname.requestFocus();
                            scrollView.smoothScrollTo(0, etcmpname.getTop());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udcmpname));
                            wsObj.displayMessage(etname, "Invalid Company Name", 1);

                        } else if (ClientConfig.validateBookingFormCustName && (etname.getText().toString().trim().equals("") || etname.getText().toString().trim().length() < 2)) {
                            etname.requestFocus();
                            scrollView.smoothScrollTo(0, etname.getTop());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udname));
                            wsObj.displayMessage(etname, "Invalid Name", 1);

                        } else if (ClientConfig.validateBookingFormAddress && (etAddress.getText().toString().trim().equals("") || etAddress.getText().toString().trim().length() < 5)) {
                            etAddress.requestFocus();
                            scrollView.smoothScrollTo(0, etAddress.getTop());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udaddress));
                            wsObj.displayMessage(etname, "Invalid Address", 1);

                        } else if (ClientConfig.validateBookingFormEmail && !etmailID.getText().toString().trim().matches(emailPattern)) {
                            etmailID.requestFocus();
                            scrollView.smoothScrollTo(0, etmailID.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udemailid));
                            wsObj.displayMessage(etname, "Invalid eMail", 1);

                        } else if (ClientConfig.validateBookingFormMobile && (etmobile.getText().toString().trim().equals("") || etmobile.getText().toString().trim().length() < 10)) {
                            etmobile.requestFocus();
                            scrollView.smoothScrollTo(0, etmobile.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udmobile));
                            wsObj.displayMessage(etname, "Invalid Mobile Number", 1);

                        } else if (ClientConfig.validateBookingFormAvlDate && deliverytime.equals("")) {
                            etcomment.clearFocus();
                            selDate.requestFocus();
                            selDate.requestLayout();
                            scrollView.smoothScrollTo(0, selDate.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.selDate));
                            wsObj.displayMessage(scrollView, "Please Select Appointment Date", 1);

                        } else if (ClientConfig.validateBookingFormAvlTime && deliveryTimeSlot.equals("Please Select")) {
                            etcomment.clearFocus();
                            spTimeSlot.requestFocus();
                            spTimeSlot.requestLayout();
                            scrollView.smoothScrollTo(0, spTimeSlot.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udselectSlot));
                            wsObj.displayMessage(scrollView, "Please Select Time Slot", 1);

                        } else if (ClientConfig.validateBookingFormReqDate && reqdeliverytime.equals("")) {
                            etcomment.clearFocus();
                            selReqDate.requestFocus();
                            selReqDate.requestLayout();
                            scrollView.smoothScrollTo(0, selReqDate.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.selReqDate));
                            wsObj.displayMessage(scrollView, "Please Select Required Delivery Date", 1);

                        } else if (ClientConfig.validateBookingFormReqTime && reqDeliveryTimeSlot.equals("Please Select")) {
                            etcomment.clearFocus();
                            spReqtimeSlot.requestFocus();
                            spReqtimeSlot.requestLayout();
                            scrollView.smoothScrollTo(0, spReqtimeSlot.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udReqselectSlot));
                            wsObj.displayMessage(scrollView, "Please Select Required Delivery Time Slot", 1);

                        } else if (ClientConfig.validateBookingFormAge && etAge.getText().toString().trim().equals("")) {
                            etAge.requestFocus();
                            scrollView.smoothScrollTo(0, etAge.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(etAge);
                            wsObj.displayMessage(etAge, "Invalid Age", 1);

                        } else if (ClientConfig.validateBookingFormProdName && (etProdName.getText().toString().trim().equals("") || etProdName.getText().toString().length() < 2)) {
                            etProdName.requestFocus();
                            scrollView.smoothScrollTo(0, etProdName.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(etProdName);
                            wsObj.displayMessage(etProdName, "Invalid Product Name", 1);

                        } else if (ClientConfig.validateBookingFormProdDesc && (etProdDesc.getText().toString().trim().equals("") || etProdDesc.getText().toString().length() < 2)) {
                            etProdDesc.requestFocus();
                            scrollView.smoothScrollTo(0, etProdDesc.getBottom());
                            YoYo.with(Techniques.Tada).duration(700).playOn(etProdDesc);
                            wsObj.displayMessage(etProdDesc, "Invalid Product Description", 1);

                        } else {
                            AppProperty.buyerName = name;
                            AppProperty.buyerComment = comment;
                            AppProperty.buyercompanyName = cmpname;
                            AppProperty.buyerphone = mobile;
                            AppProperty.buyeremail = mail;
                            AppProperty.buyerAddress = address;
                            AppProperty.buyerLandmark = landmark;
                            if (!deliverytime.equals("")) {
                                AppProperty.buyerPreferredDeliveryTime = deliverytime + "\n" + deliveryTimeSlot;
                            }
                            if (!reqdeliverytime.equals("")) {
                                AppProperty.buyerPreferredReqDeliveryTime = reqdeliverytime + "\n" + reqDeliveryTimeSlot;
                            }
                            // Same conversion as in the enquiry branch, worked out under the
                            // booking validate flags.
                            if (ClientConfig.validateBookingFormAvlTime) {
                                cal = Calendar.getInstance();
                                int timeToDeliver;
                                if (deliveryTimeSlot.contains("AM")) {
                                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                                } else {
                                    timeToDeliver = Integer.parseInt(deliveryTimeSlot.substring(0, 2));
                                    if (timeToDeliver < 12) timeToDeliver += 12;
                                }
                                setSlotTime(cal, deliverytime, timeToDeliver);
                                AppProperty.buyerPreferredDeliveryTimeLong = cal.getTimeInMillis();
                            }
                            if (ClientConfig.validateBookingFormReqTime) {
                                cal = Calendar.getInstance();
                                int timeToDeliver;
                                if (reqDeliveryTimeSlot.contains("AM")) {
                                    timeToDeliver = Integer.parseInt(reqDeliveryTimeSlot.substring(0, 2));
                                } else {
                                    timeToDeliver = Integer.parseInt(reqDeliveryTimeSlot.substring(0, 2));
                                    if (timeToDeliver < 12) timeToDeliver += 12;
                                }
                                setSlotTime(cal, reqdeliverytime, timeToDeliver);
                                AppProperty.buyerPreferredReqDeliveryTimeLong = cal.getTimeInMillis();
                            }
                            AppProperty.buyerOrderType = deliverytype;
                            AppProperty.buyerPaymentType = paymentmode;
                            if (imageFilePath != null && !imageFilePath.equals("")) {
                                File file = new File(imageFilePath);
                                new uploadEnquiryImage().execute(file);
                            } else {
                                imageFilePath = null;
                                new createNewEnquiry().execute();
                            }
                        }
                    }
                } else {
                    // The retry button of this dialog calls doPositiveClick, which sends without
                    // checking the connection again and without reading the form.
                    reasonMessage = "Internet connection Not Available, Please Try Again Later";
                    showAlertDialog();
                }

                break;
            case R.id.camera:
                // Without the permission, the camera opens later from onRequestPermissionsResult,
                // and only if the user grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                } else {
                    openCamera();
                }
                break;
            case R.id.gallery:

                try {
                    // The picked image comes back through onActivityResult under PICK_IMAGE. If no
                    // activity can handle the intent, the exception message is shown.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, PICK_IMAGE);
                } catch (Exception e) {
                    wsObj.displayMessage(null, e.getMessage(), 1);
                }
                break;
        }
    }

    /**
     * Inserts an empty MediaStore image row to get a URI, then asks the camera app to write the
     * photo into it. imageUri keeps that URI because onActivityResult reads the capture from
     * there. The insert goes through MainActivity.mainActivity's content resolver, so that
     * activity must exist.
     */
    private void openCamera() {
        final String fileName = "Imagename.jpg";
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        // imageUri is the current activity attribute,define and save it
        // for later usage
        imageUri = MainActivity.mainActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, PICK_Camera_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "Please grant camera permission", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Both request codes end with a URI or with null; for null the method returns and the current
     * preview stays. The file path comes from the MediaStore DATA column when getPath finds one,
     * and otherwise from the URI's own path.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImageUri = null;
        switch (requestCode) {
            case PICK_IMAGE:
                try {
                    if (resultCode == RESULT_OK) {
                        // A null data intent throws here; the catch leaves the URI null, and the
                        // method returns without a message.
                        selectedImageUri = data.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PICK_Camera_IMAGE:
                try {
                    if (resultCode == RESULT_OK) {
                        // The capture result carries no URI of its own, so the one created in
                        // openCamera is used.
                        selectedImageUri = imageUri;
                    } else if (resultCode == RESULT_CANCELED) {
                        wsObj.displayMessage(null, "Picture was not taken", 2);
                    } else {
                        // Image capture failed, advise user
                        wsObj.displayMessage(null, "Picture was not taken", 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        if (selectedImageUri == null) {
            return;
        }
        try {
            try {
                String filemanagerstring = selectedImageUri.getPath();
                // When the query finds no row, getString throws, and the outer catch below shows
                // the "Error!!" message.
                String selectedImagePath = getPath(selectedImageUri);
                String filePath = null;
                if (selectedImagePath != null) {
                    filePath = selectedImagePath;
                } else if (filemanagerstring != null) {
                    filePath = filemanagerstring;
                } else {
                    wsObj.displayMessage(null, "Unknown path!!", 2);
                }
                if (filePath != null) {
                    decodeFile(filePath);
                } else {
                    // The preview bitmap is dropped when no path could be found.
                    bitmap = null;
                }
            } catch (Exception e) {
                wsObj.displayMessage(null, "Error!!", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the DATA column for the URI and returns the first row. It returns null only when
     * the query returns no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * The first decode reads only the image bounds. The sample size then doubles until both halved
     * sides are below 1024: a 4000 by 3000 image gives scale 4 and about 1000 by 750 pixels, while
     * 1023 by 1023 keeps scale 1. When the file cannot be decoded the bounds are -1, the loop
     * stops at once and the preview is set to null.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        // The path is stored before the pixel decode, so a later submit uploads this file even
        // when the preview could not be decoded.
        imageFilePath = filePath;
        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        bitmap = BitmapFactory.decodeFile(filePath, o2);
        imagePreview.setImageBitmap(bitmap);
    }

    /**
     * Clearing the chain flags first makes the slot rules start fresh for whichever date gets
     * picked. The dialog opens on the last picked date, and from Lollipop on it uses the Material
     * light dialog theme.
     */
    public void showDatePickerDialog() {
        slot1 = false;
        slot2 = false;
        slot3 = false;
        slot4 = false;
        slot5 = false;
        slot6 = false;
        slot7 = false;
        slot8 = false;
        slot9 = false;
        slot10 = false;
        slot11 = false;
        slot12 = false;
        slot13 = false;
        DatePickerDialog builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog, datePickerListener, year, month, day);
        } else {
            builder = new DatePickerDialog(this, datePickerListener,
                    year, month, day);
        }
        // The minimum date is set just below the current time, which limits picking to today and
        // later days.
        builder.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        builder.getDatePicker().setFitsSystemWindows(true);
        builder.show();
    }

    /**
     * Sets the date from a "day-month-year " text written by the date listener, or from the
     * static year, month and day when the text holds no date, then the hour with minutes at 0.
     */
    private static void setSlotTime(Calendar c, String dateText, int hour) {
        // "5-3-Y " trims and splits into three parts and becomes day 5 of month index 2 in year Y,
        // at the given hour with minute 0. Empty text splits into one part and takes the static
        // date instead, and so does a part that is not a number, after the exception is printed.
        String[] parts = dateText.trim().split("-");
        try {
            if (parts.length == 3) {
                c.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]), hour, 0);
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        c.set(year, month, day, hour, 0);
    }

    @Override
    public void onStop() {
        // On stop the main action bar is shown again if it is hidden.
        if (MainActivity.actionBar != null
                && !MainActivity.actionBar.isShowing()) {
            MainActivity.actionBar.show();
        }
        super.onStop();
    }

    /**
     * Alert with a retry button and a cancel button. The title comes from the arguments and the
     * message from the static reasonMessage; retry calls doPositiveClick on the form instance held
     * below.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        /**
         * An instance made with new that is attached to no window. onCreateDialog swaps it for the
         * hosting activity whenever that activity is this form.
         */
        EnquiryAndBookingFragment enquiryAndBookingFragment = new EnquiryAndBookingFragment();

        /**
         * The title string resource id travels in the fragment arguments and is read again in
         * onCreateDialog.
         */
        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            // Retry must run on the screen that shows this dialog
            if (getActivity() instanceof EnquiryAndBookingFragment) {
                enquiryAndBookingFragment = (EnquiryAndBookingFragment) getActivity();
            }

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(
                        getContext());
            }
            // The dialog is built as not cancelable, so the two buttons are the way out of it.
            AlertDialog alertDialog = builder
                    .setIcon(R.drawable.c_alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(reasonMessage)
                    .setPositiveButton(R.string.retry,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    enquiryAndBookingFragment.doPositiveClick();
                                }
                            }
                    )
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dismiss();
                                }
                            }
                    )
                    .create();
            return alertDialog;
        }
    }

    /**
     * Uploads the chosen file in the background and, on success, starts createNewEnquiry with the
     * returned path. An upload failure shows a toast and sends nothing.
     */
    class uploadEnquiryImage extends AsyncTask<File, Void, String> {

        @Override
        protected String doInBackground(File... params) {

            // A non-null uploadedImagePath is returned as is, without uploading again. It is
            // cleared after an enquiry succeeds or an upload fails, so a retry reuses only a path
            // that a successful upload stored.
            if (uploadedImagePath == null) {
                uploadedImagePath = wsObj.uploadFile(params[0],
                        "Enquiry");
            }
            return uploadedImagePath;
        }

        @Override
        protected void onPostExecute(String value) {
            try {
                // A set socketException wins over the returned value and ends in the connection
                // error toast.
                if (!AppProperty.socketException) {
                    // A null value throws here and ends in the catch below, which shows the same
                    // upload error toast.
                    if (!value.equalsIgnoreCase("error")) {
                        uploadedImagePath = value;
                        new createNewEnquiry().execute();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        uploadedImagePath = null;
                        Toast.makeText(
                                EnquiryAndBookingFragment.this,
                                "Error Uploading Image, Please try again",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(EnquiryAndBookingFragment.this,
                            MessageList.msgErrorinConn, Toast.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(EnquiryAndBookingFragment.this,
                        "Error Uploading Image, Please try again",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the request built from the captured fields in the background and, on completion, shows
     * success and closes the form, or shows the retry dialog or an invalid details message.
     */
    public class createNewEnquiry extends AsyncTask<Void, Void, Integer> {
        /**
         * Each task instance owns this dialog; it hides the activity's progressDialog field of the
         * same name.
         */
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (progressDialog == null) {
                    if (isEnquiry) {
                        // The progress dialog is indeterminate and cannot be cancelled, and it
                        // stays up until onPostExecute dismisses it.
                        progressDialog = ProgressDialog.show(
                                EnquiryAndBookingFragment.this, "Sending Enquiry",
                                "Please Wait...", true, false);
                    } else {
                        progressDialog = ProgressDialog.show(
                                EnquiryAndBookingFragment.this, "Booking Appointment",
                                "Please Wait...", true, false);
                    }
                } else {
                    if (isEnquiry) {
                        progressDialog.setTitle("Sending Enquiry");
                    } else {
                        progressDialog.setTitle("Booking Appointment");
                    }
                    progressDialog.setMessage("Please Wait");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            // Any exception while building or sending, including a non-numeric age or merchant
            // tag, makes this task return -2.
            try {
                productEnquiry = new ProductEnquiry();
                productEnquiry.setAddress(address);
                productEnquiry.setProductName(prodName);
                productEnquiry.setProductDescription(prodDesc);
                // A blank age leaves the customer age unset on the request.
                if (age != null && !age.equals("")) {
                    productEnquiry.setCustomerAge(Integer.parseInt(age));
                }
                productEnquiry.setRequiredTime(AppProperty.buyerPreferredReqDeliveryTime);
                productEnquiry.setRequiredTimeInLong(AppProperty.buyerPreferredReqDeliveryTimeLong);
                productEnquiry.setAvailabilityTime(AppProperty.buyerPreferredDeliveryTime);
                productEnquiry.setAvailabilityTimeInLong(AppProperty.buyerPreferredDeliveryTimeLong);
                // A hidden company section always sends an empty company name, whatever text the
                // field holds.
                if (isEnquiry) {
                    if (!ClientConfig.showEnquiryFormCmpName) {
                        cmpname = "";
                    }
                } else {
                    if (!ClientConfig.showBookingFormCmpName) {
                        cmpname = "";
                    }
                }
                productEnquiry.setCompanyName(cmpname);
                productEnquiry.setContactNo(mobile);
                productEnquiry.setCustomerName(name);
                productEnquiry.setEmailId(mail);
                productEnquiry.setDeliveryType(deliverytype);
                productEnquiry.setRemarks(comment);
                productEnquiry.setMerchantId(Integer
                        .parseInt(AppProperty.merchantTag));
                productEnquiry.setUserId(AppProperty.buyerUserID);
                // Both form types are sent with the status "Enquired"; only the form type tells
                // them apart.
                productEnquiry.setStatus("Enquired");
                productEnquiry.setImageUrl(uploadedImagePath);
                if (isEnquiry) {
                    productEnquiry.setEnquiryFormType("Enquiry");
                } else {
                    productEnquiry.setEnquiryFormType("Appointment");
                }
                // The returned number is decoded in onPostExecute: positive means success, and
                // anything else leads to a failure path.
                return wsObj.createNewEnquiryRequest(productEnquiry);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // -2 marks a local failure before or during the call, which onPostExecute shows as
            // "Invalid Details." without a retry.
            return -2;
        }

        @Override
        protected void onPostExecute(Integer value) {
            super.onPostExecute(value);
            try {
                if (!AppProperty.socketException) {

                    // Any positive value counts as success. Clearing uploadedImagePath and
                    // imageFilePath makes the next request upload only its own image, if any. Any
                    // other value except -2, or a socket
                    // exception, shows the retry dialog.
                    if (value > 0) {
                        uploadedImagePath = null;
                        imageFilePath = null;
                        try {
                            if (isEnquiry) {
                                wsObj.displayMessage(
                                        scrollView,
                                        "Enquiry sent Successfully.",
                                        2);
                            } else {
                                wsObj.displayMessage(
                                        scrollView,
                                        "Appointment Booked Successfully.",
                                        2);
                            }
                            // finish runs inside this try, so the form closes only if the success
                            // message is shown without throwing.
                            finish();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (value != -2) {
                        if (isEnquiry) {
                            reasonMessage = "Failed to Send Enquiry\n";
                        } else {
                            reasonMessage = "Failed to Book Appointment\n";
                        }
                        showAlertDialog();
                    } else {
                        // -2 ends with a message and no retry, because repeating the same values
                        // would fail again in the same way.
                        wsObj.displayMessage(scrollView, "Invalid Details.", 1);
                    }
                } else {
                    if (isEnquiry) {
                        reasonMessage = "Failed to Send Enquiry\n";
                    } else {
                        reasonMessage = "Failed to Book Appointment\n";
                    }
                    showAlertDialog();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // The progress dialog is dismissed on every path, including after finish and after
                // a thrown exception.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }
}
