/*
 * Puts SharedPreferences reads and writes behind static methods that take a Context and a key from
 * PreferenceKey, and moves the buyer profile between AppProperty's static fields and persistent
 * storage. Each setter opens its file, edits one key and calls commit(), which writes
 * synchronously on the calling thread, so a run of setters pays one disk write per key.
 * saveUserProfile copies the in-memory profile out to storage and getUserProfile copies it back
 * in. Both depend on UILApplication.getAppContext() returning a usable context.
 */
package com.milalor.util;

import android.content.Context;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.UILApplication;

/**
 * Static helpers over two SharedPreferences files. COLOR_PREFERENCE backs the unqualified getters
 * and setters, and USER_PROFILE_PREFERENCE backs the User ones.
 */
public class PreferenceManager {
    /**
     * Not final, so assigning it sends every later unqualified call to another file, while values
     * already written stay in the old file.
     */
    public static String COLOR_PREFERENCE = "colorPref";
    private static final String SAVED_ORDER_PREFERENCE = "orderPref";
    /**
     * Copied from AppProperty.sharedPreferences once, when this class is initialised; later
     * changes to that field do not reach this one.
     */
    public static String USER_PROFILE_PREFERENCE = AppProperty.sharedPreferences;


    /**
     * Every member is static, so an instance carries no state.
     */
    public PreferenceManager() {

    }


    /**
     * commit() reports whether the write succeeded, but this setter and every other one drop that
     * result. Storing a null value removes the key, so getPreference then returns the empty
     * default.
     */
    public static void setPreference(Context context, String key, String value) {
        context.getSharedPreferences(COLOR_PREFERENCE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getPreference(Context context, String key) {
        // A missing key and a stored empty string both give "", so a caller cannot tell them
        // apart.
        return context.getSharedPreferences(COLOR_PREFERENCE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        context.getSharedPreferences(COLOR_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key reads as false, just as the int getter below reads it as 0, so a stored false
     * or 0 looks the same as a key never set.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        return context.getSharedPreferences(COLOR_PREFERENCE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setIntPreference(Context context, String key, int value) {
        context.getSharedPreferences(COLOR_PREFERENCE, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getIntPreference(Context context, String key) {
        return context.getSharedPreferences(COLOR_PREFERENCE, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setUserPreference(Context context, String key, String value) {
        context.getSharedPreferences(USER_PROFILE_PREFERENCE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }


    /**
     * Unlike the unqualified getters, the User getters take their default from the caller. Reading
     * a key with a getter of another type than the one it was written with throws
     * ClassCastException, for example getUserPreference on COURIER_ID.
     */
    public static String getUserPreference(Context context, String key, String def) {
        return context.getSharedPreferences(USER_PROFILE_PREFERENCE, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setUserBooleanPreference(Context context, String key, boolean value) {
        context.getSharedPreferences(USER_PROFILE_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getUserBooleanPreference(Context context, String key, boolean def) {
        return context.getSharedPreferences(USER_PROFILE_PREFERENCE, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void setUserIntPreference(Context context, String key, int value) {
        context.getSharedPreferences(USER_PROFILE_PREFERENCE, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getUserIntPreference(Context context, String key, int def) {
        return context.getSharedPreferences(USER_PROFILE_PREFERENCE, Context.MODE_PRIVATE).getInt(key, def);
    }


    /**
     * Writes 21 fields, 20 as strings and COURIER_ID as an int, each with its own commit. A null
     * AppProperty field removes its key, so getUserProfile later restores that field as "".
     * volumetricWeight is then cleared in memory only and is not written.
     */
    public static void saveUserProfile() {
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.NAME, AppProperty.buyerName);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.COMMENT, AppProperty.buyerComment);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.MAIL, AppProperty.buyeremail);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.MOBILE, AppProperty.buyerphone);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.LOGIN_ID, AppProperty.buyerLoginID);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.COMPANY_NAME, AppProperty.buyercompanyName);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.CITY, AppProperty.buyercity);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.STATE, AppProperty.buyerState);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.COUNTRY, AppProperty.buyerCountry);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.ADDRESS, AppProperty.buyerAddress);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDMARK, AppProperty.buyerLandmark);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.VATCST, AppProperty.buyervat);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.PAN, AppProperty.buyerpan);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.GST, AppProperty.buyerGst);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.PINCODE, AppProperty.buyerpincode);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.AADHAR, AppProperty.buyerAadhar);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.REFERRALNO, AppProperty.buyerRefMobile);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.PREFERED_TRANSPORT, AppProperty.buyerTransportType);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDLINE, AppProperty.buyerLandline);
        PreferenceManager.setUserPreference(UILApplication.getAppContext(), PreferenceKey.CONTACT_NUMBER, AppProperty.buyerContactNumber);
        PreferenceManager.setUserIntPreference(UILApplication.getAppContext(), PreferenceKey.COURIER_ID, AppProperty.buyerCourierId);

        AppProperty.volumetricWeight = "";
    }

    /**
     * Reads back 20 fields: every one saveUserProfile writes except LOGIN_ID, so buyerLoginID
     * keeps its in-memory value, and volumetricWeight is left untouched. Keys never saved come
     * back as "" or 0, so calling this before any save blanks the profile fields.
     */
    public static void getUserProfile() {
        AppProperty.buyerName = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.NAME, "");
        AppProperty.buyerComment = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.COMMENT, "");
        AppProperty.buyeremail = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.MAIL, "");
        AppProperty.buyerphone = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.MOBILE, "");
        AppProperty.buyercompanyName = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.COMPANY_NAME, "");
        AppProperty.buyercity = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.CITY, "");
        AppProperty.buyerState = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.STATE, "");
        AppProperty.buyerCountry = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.COUNTRY, "");
        AppProperty.buyerAddress = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.ADDRESS, "");
        AppProperty.buyerLandmark = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDMARK, "");
        AppProperty.buyervat = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.VATCST, "");
        AppProperty.buyerpan = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.PAN, "");
        AppProperty.buyerGst = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.GST, "");
        AppProperty.buyerpincode = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.PINCODE, "");
        AppProperty.buyerAadhar = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.AADHAR, "");
        AppProperty.buyerRefMobile = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.REFERRALNO, "");
        // Read as an int because saveUserProfile writes it with setUserIntPreference.
        AppProperty.buyerCourierId = PreferenceManager.getUserIntPreference(UILApplication.getAppContext(), PreferenceKey.COURIER_ID, 0);
        AppProperty.buyerTransportType = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.PREFERED_TRANSPORT, "");
        AppProperty.buyerContactNumber = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.CONTACT_NUMBER, "");
        AppProperty.buyerLandline = PreferenceManager.getUserPreference(UILApplication.getAppContext(), PreferenceKey.LANDLINE, "");
    }
}
