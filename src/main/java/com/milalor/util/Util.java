/*
 * Static helpers for the app's screens: date parsing and formatting, currency and price text,
 * feature flags read from the ClientConfig.appFeatures JSON, file copies for database backup and
 * cached responses, bitmap drawing, and intents that open links, files or the store. Most methods
 * get their context from UILApplication.getAppContext(), so that context must exist before this
 * class is first loaded, because the static fields read it during class initialisation. Each
 * feature helper parses appFeatures again on every call, and the helpers differ only in their
 * default value and value type. Failures are mostly reported with printStackTrace or a toast
 * rather than thrown to the caller.
 */
package com.milalor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Modifier;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * Computed once, at class load, by looking up the number_format resource key in appFeatures.
	 * If appFeatures is not set yet at that moment, the field stays "0.00" even after the
	 * configuration loads later.
	 */
	public static String format = hasFormat(UILApplication.getAppContext().getString(R.string.number_format));
	/**
	 * Pattern "0.00" always gives exactly two decimals, so 12.5 becomes "12.50" and 3 becomes
	 * "3.00". showSizeUnitWithPrice uses it for prices.
	 */
	public static DecimalFormat formater = new DecimalFormat("0.00");
	public static DecimalFormat twoformater = new DecimalFormat("0.00");

	/**
	 * Built once at class load from the external storage root and ClientConfig.folderName, and
	 * ending with a separator so callers can append a file name. A later change to folderName is
	 * not reflected here.
	 */
	public static String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + ClientConfig.folderName + File.separator;
	public static String FILE_PATH_CUSTOMIZATION = Environment.getExternalStorageDirectory() + File.separator + ClientConfig.folderName + File.separator + "Customization" + File.separator;
	public static String FILE_PATH_SHARE = Environment.getExternalStorageDirectory() + File.separator + ClientConfig.folderName + File.separator + "Share" + File.separator;
	/**
	 * Used only by performForLink to show its messages.
	 */
	private static WebServices wsObj = new WebServices();

	/**
	 * Queries the content resolver for the media DATA column and returns the first row's value, or
	 * null when the cursor is null or has no rows. The cursor is closed on both branches.
	 */
	public static String getPath(Context context, Uri uri) {
		// This uri is content uri
		// i.e. content://media/external/images/media/1302716

		String result;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(column_index);
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			result = null;
		}
		return result;
	}

	/**
	 * Removes a single trailing comma only, so "a,b,," becomes "a,b,". An empty string is returned
	 * unchanged.
	 */
	public static String removeCommas(String text) {
		if (text.length() > 0 && text.charAt(text.length() - 1) == ',') {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	/**
	 * Checks the Rs, USD and code_sign resources in that order and removes only the first one
	 * found. The Rs branch uses replaceAll, which reads the resource text as a regular expression;
	 * the other two branches replace it literally.
	 */
	public static String removeCurrencySymbol(String value) {
		String code = UILApplication.getAppContext().getString(R.string.Rs);
		String code2 = UILApplication.getAppContext().getString(R.string.USD);
		String code3 = UILApplication.getAppContext().getString(R.string.code_sign);

		String replaced = value;
		if (value.contains(code)) {
			replaced = value.replaceAll(code, "");
		} else if (value.contains(code2)) {
			replaced = value.replace(code2, "");
		} else if (value.contains(code3)) {
			replaced = value.replace(code3, "");
		}
		return replaced;
	}

	/**
	 * Chooses a display symbol from AppProperty.buyerCurrencySymbol. "USD" in any case selects the
	 * USD resource, a match with the code_hash resource selects code_sign, and anything else falls
	 * back to the Rs resource.
	 */
	public static String addCurrencySymbol() {
		String replaced;
		if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase("USD")) {
			replaced = UILApplication.getAppContext().getString(R.string.USD);
		} else if (AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash))) {
			replaced = UILApplication.getAppContext().getString(R.string.code_sign);
		} else {
			replaced = UILApplication.getAppContext().getString(R.string.Rs);
		}
		return replaced;
	}

	/**
	 * Current local time in the form day-month-year with 24-hour hours, minutes and seconds, using
	 * the device locale.
	 */
	public static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Parses a full timestamp, formats it back as day-month-year only, then parses that again, so
	 * the result is midnight of the same day. If the first parse fails, the current date and time
	 * are returned unchanged.
	 */
	public static Date getDateTimeParse(String value) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
		Date orderDate = new Date();
		try {
			orderDate = format.parse(value);
			String orderFormatDate = dateFormat.format(orderDate);
			orderDate = dateFormat.parse(orderFormatDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return orderDate;
	}

	/**
	 * Returns the current date and time when the value does not match day-month-year.
	 */
	public static Date getDateParse(String value) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		Date orderDate = new Date();
		try {
			orderDate = dateFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return orderDate;
	}

	/**
	 * orderDate must be epoch milliseconds written as a decimal string. A non-numeric value throws
	 * NumberFormatException to the caller. The month name follows the default locale.
	 */
	public static String getMilliesToDate(String orderDate) {
		long yourmilliseconds = Long.parseLong(orderDate);
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
		Date resultdate = new Date(yourmilliseconds);
		return sdf.format(resultdate);
	}

	public static String getCurrentDate() {
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		return dateFormatter.format(new Date()).trim();
	}

	/**
	 * Parses a day/month/year string and returns Date.toString() of the result. Returns an empty
	 * string when parsing fails.
	 */
	public static String getHolidayDate(String date) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		String holiday = "";
		try {
			holiday = (dateFormatter.parse(date)).toString().trim();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return holiday;
	}

	/**
	 * Formatting to "hh:mm a" and parsing back drops the date and seconds, leaving today's clock
	 * time on the epoch day. This lets it be compared directly with getWorkingTime results, which
	 * are also on the epoch day. Returns null on failure.
	 */
	public static Date getCurrentTime() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		String currentDateTimeString = sdf.format(d);
		Date date = null;
		try {
			date = sdf.parse(currentDateTimeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Values containing a colon, such as "9:30 AM", use the minutes pattern. Values without one,
	 * such as "9 AM", use the hour-only pattern. Returns null when parsing fails.
	 */
	public static Date getWorkingTime(String time) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		SimpleDateFormat sdfHour = new SimpleDateFormat("hh a");

		if (time.contains(":")) {
			try {
				date = sdf.parse(time);
				return date;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			try {
				date = sdfHour.parse(time);
				return date;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Parses the time as a clock time on the epoch day in the default time zone and returns
	 * seconds, not milliseconds. In UTC, "01:30" gives 5400. With the hh pattern, "12:30" gives
	 * 1800 because hour 12 maps to 0. On a parse failure the starting value 60000 is returned.
	 */
	public static long getInterval(String time) {
		SimpleDateFormat format = new SimpleDateFormat("hh:mm");
		Date date;
		long interval = 60000;
		try {
			date = format.parse(time);
			interval = date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return interval;
	}

	/**
	 * The pattern comes from the caller; an invalid pattern throws IllegalArgumentException.
	 */
	public static String getCurrentDate(String format) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat(format);
		return dateFormatter.format(new Date());
	}

	/**
	 * Disables the SplashScreen component through the package manager. The setting persists until
	 * it is re-enabled, and DONT_KILL_APP keeps the running process alive.
	 */
	public static void hideApp() {
		PackageManager p = UILApplication.getAppContext().getPackageManager();
		ComponentName componentName = new ComponentName(UILApplication.getAppContext(), SplashScreen.class);
		p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * Counter Alert in cart menu
	 */
	public static Drawable buildCounterDrawable(Context context, int count, int backgroundImageId) {
		View view = LayoutInflater.from(context).inflate(R.layout.counter_menuitem_layout, null);
		view.setBackgroundResource(backgroundImageId);

		// When count is zero, the whole counter panel is hidden rather than showing "0".
		if (count == 0) {
			View counterTextPanel = view.findViewById(R.id.counterValuePanel);
			counterTextPanel.setVisibility(View.GONE);
		} else {
			TextView textView = (TextView) view.findViewById(R.id.count);
			textView.setText("" + count);
		}

		// UNSPECIFIED measure specs let the inflated view take its natural size. The view must
		// then be laid out, or the drawing cache would have zero size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// Copies the cached bitmap before the cache is disabled, because disabling it releases the
		// cached bitmap.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Draws src onto a new bitmap of the same size and config, then writes the text in red on top.
	 * alpha runs from 0 to 255, size is in pixels, and location.y is the text baseline. src itself
	 * is not changed.
	 */
	public static Bitmap mark(Bitmap src, String watermark, Point location, int alpha, int size, boolean underline) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());

		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, 0, 0, null);

		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setAntiAlias(true);
		paint.setUnderlineText(underline);
		canvas.drawText(watermark, location.x, location.y, paint);

		return result;
	}

	/**
	 * Restore the already saved database
	 */
	@SuppressWarnings("resource")
	public static void restoreData() {

		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			// Copies the "copy_dc" file at the external storage root over the app's "dc" database
			// file. This runs only when external storage is writable; any exception shows a
			// "Restore Failed!" toast.
			if (sd.canWrite()) {
				String backupDBPath = UILApplication.getAppContext().getDatabasePath("dc").getPath();
				String currentDBPath = "copy_dc";
				File backupDB = new File(backupDBPath);
				File currentDB = new File(sd, currentDBPath);

				copyFile(currentDB, backupDB);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(UILApplication.getAppContext(), "Restore Failed!", Toast.LENGTH_SHORT).show();

		}
	}

	/** Copies a file; both channels are closed even when the copy fails. */
	private static void copyFile(File from, File to) throws IOException {
		FileChannel src = new FileInputStream(from).getChannel();
		FileChannel dst = null;
		try {
			dst = new FileOutputStream(to).getChannel();
			// Transfers src.size() bytes starting at position 0. The destination was opened with a
			// truncating stream, so no old bytes remain beyond the copy.
			dst.transferFrom(src, 0, src.size());
		} finally {
			src.close();
			if (dst != null) {
				dst.close();
			}
		}
	}

	/**
	 * Backup our database into external storage
	 */
	@SuppressWarnings("resource")
	public static void backupData() {

		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			// The reverse of restoreData: the "dc" database file is copied to "copy_dc" at the
			// external storage root. createNewFile does nothing when the file already exists, and
			// the copy overwrites its contents.
			if (sd.canWrite()) {
				String currentDBPath = UILApplication.getAppContext().getDatabasePath("dc").getPath();
				String backupDBPath = "copy_dc";
				File currentDB = new File(currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				if (!backupDB.exists()) {
					backupDB.getParentFile().mkdirs();
				}
				backupDB.createNewFile();

				copyFile(currentDB, backupDB);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(UILApplication.getAppContext(), "Backup Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Format the price amount
	 */
	public static String formatNumber(String value) {
		StringBuilder builder = new StringBuilder();
		String finalvalue = "";
		// Trace: "5" becomes "5.00"; "5.5" becomes "5.50"; "5.567" becomes "5.56" by truncation,
		// not rounding; ".5" becomes ".50"; and an empty string stays empty.
		if (value.isEmpty()) {
			finalvalue = "";
		} else {
			// A trailing dot removes every dot in the value, so "1.2." becomes "12" and then
			// "12.00".
			if (value.trim().endsWith(".")) {
				value = value.replaceAll("\\.", "");
			}

			if (value.contains(".")) {
				String[] amount = value.split("\\.");
				if (amount.length == 1) {
					value.replace("\\.", "");
					finalvalue = builder.append(value).append(".00").toString();
				} else {
					String firstValue = amount[0];
					String amt = amount[1];
					String amtValue = amt;

					String finaltext;
					if (amtValue.toString().length() == 0) {
						finaltext = builder.append(amtValue).append("00").toString();
					} else if (amtValue.length() == 1) {
						finaltext = builder.append(amtValue).append("0").toString();
					} else if (amtValue.length() == 2) {
						finaltext = builder.append(amtValue).toString();
					} else {
						// Keeps only the first two fraction digits. For "567", lngth is 1 and
						// substring(0, 2) gives "56".
						int lngth = amtValue.length();
						lngth = lngth - 2;
						amtValue = amtValue.substring(0, amtValue.length() - lngth);
						finaltext = builder.append(amtValue).toString();
					}
					finalvalue = firstValue + "." + finaltext;
				}
			} else {
				finalvalue = builder.append(value).append(".00").toString();
			}
		}

		return finalvalue;
	}

	/**
	 * Appends to config.txt in a Configs folder at the external storage root, creating the folder
	 * and file if needed. An IOException is silently ignored.
	 */
	public static void writeToFile(String data) {
		String path = Environment.getExternalStorageDirectory() + File.separator + "Configs";
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(path, "config.txt");
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(data);
			myOutWriter.close();
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
		}
	}

	public static String convertToJson(ClientConfig config) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// This replaces Gson's default exclusion of both static and transient fields. As a result,
		// only transient fields are skipped, and static fields of ClientConfig are serialized as
		// well.
		gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT);
		Gson gson = gsonBuilder.create();

		return gson.toJson(config);
	}

	/**
	 * Overwrites the named file in a Response folder under the app's internal files directory.
	 * readFromFile reads from the same place.
	 */
	public static void writeToFile(String filename, String data) {
		String path = UILApplication.getAppContext().getFilesDir() + File.separator + "Response";
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(path, filename);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fOut = new FileOutputStream(file, false);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(data);
			myOutWriter.close();
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Each line read gets a '\n' appended, so the text always ends with a newline, and "\r\n"
	 * endings become "\n". A missing file gives an empty string after a stack trace.
	 */
	public static String readFromFile(String filename) {
		File sdcard = new File(UILApplication.getAppContext().getFilesDir() + File.separator + "Response");

		File file = new File(sdcard, filename);
		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');// line seperator
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/**
	 * Defaults to true, so a feature stays on unless appFeatures explicitly sets it false. A null,
	 * blank or "{}" configuration, malformed JSON, or a non-boolean value all leave it true.
	 * getBoolean also accepts the strings "true" and "false".
	 */
	public static boolean hasFeature(String feature) {
		boolean enabled = true;
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					enabled = mFeature.getBoolean(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return enabled;
	}

	/**
	 * Same lookup as hasFeature but defaults to false, so a feature is shown only when appFeatures
	 * explicitly sets it true.
	 */
	public static boolean hasFeatureShow(String feature) {
		boolean enabled = false;
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					enabled = mFeature.getBoolean(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return enabled;
	}

	/**
	 * True only when the feature's string value equals the jewellery resource text, ignoring case.
	 * Absent keys or malformed JSON give false.
	 */
	public static boolean getApplicationType(String feature) {
		boolean enabled = false;
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					String data = mFeature.getString(feature);
					if (data.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.jewellery))) {
						enabled = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return enabled;
	}

	/**
	 * Defaults to 7500, and the promo_animation_time check assigns that same value. Only a
	 * positive integer in appFeatures overrides it; 0 or a negative value keeps 7500.
	 */
	public static int hasData(String feature) {
		int value = 7500;
		if(feature.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.promo_animation_time))) {
			value = 7500;
		}
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature) && mFeature.getInt(feature) > 0) {
					value = mFeature.getInt(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Defaults to "123" when the key is absent or the JSON cannot be parsed. getString turns
	 * non-string values into text, so true becomes "true".
	 */
	public static String getData(String feature) {
		String value = "123";
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					value = mFeature.getString(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Same lookup as getData, but with an empty-string default.
	 */
	public static String getDataResult(String feature) {
		String value = "";
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					value = mFeature.getString(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Same behaviour as getDataResult: the key's value as text, or an empty string.
	 */
	public static String getFeature(String feature) {
		String value = "";
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					value = mFeature.getString(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Defaults to "0.00". This is called during class load to set the format field.
	 */
	public static String hasFormat(String feature) {
		String value = "0.00";
		if (null != ClientConfig.appFeatures && !ClientConfig.appFeatures.trim().isEmpty() && !ClientConfig.appFeatures.equalsIgnoreCase("{}")) {
			JSONObject mFeature;
			try {
				mFeature = new JSONObject(ClientConfig.appFeatures);
				if (mFeature.has(feature)) {
					value = mFeature.getString(feature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Slides in from one parent width to the right to its resting place over 600 ms, speeding up
	 * as it goes. inFromLeftAnimation is the mirror image.
	 */
	public static Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(600);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	public static Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(600);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	public static Uri saveFileForShare(Bitmap bitmap) {
		Uri imgUri = null;
		if (bitmap == null) {
			imgUri = null;
		} else {
			// Bitmaps with an alpha channel are saved as PNG and others as JPEG at quality 100.
			// The file name is the current time in milliseconds.
			boolean isAlpha = bitmap.hasAlpha();
			FileOutputStream fOut = null;
			try {
				File root = new File(FILE_PATH_SHARE);
				root.mkdirs();
				File sdImageMainDirectory;
				if (isAlpha) {
					sdImageMainDirectory = new File(root, System.currentTimeMillis() + ".png");
				} else {
					sdImageMainDirectory = new File(root, System.currentTimeMillis() + ".jpg");
				}
				// The authority is the package name plus ".provider", so it must match a
				// FileProvider declared with a path covering FILE_PATH_SHARE.
				imgUri = FileProvider.getUriForFile(UILApplication.getAppContext(), UILApplication.getAppContext().getPackageName() + ".provider", sdImageMainDirectory);
				fOut = new FileOutputStream(sdImageMainDirectory);
			} catch (Exception e) {
				Toast.makeText(UILApplication.getAppContext(), "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
			}

			// If file setup failed, fOut is still null, compress throws, and null is returned
			// after the toast. Any failure while writing also returns null.
			try {
				if (isAlpha) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				}

				fOut.flush();
				fOut.close();
			} catch (Exception e) {
				imgUri = null;
			}
		}
		return imgUri;
	}

	/**
	 * Deletes depth first, because File.delete fails on a non-empty directory. The return value
	 * reflects only the top-level delete; failures on children are ignored.
	 */
	public static boolean deleteFolder(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteFolder(child);
			}
		}
		return fileOrDirectory.delete();
	}

	public static String capitalize(final String string) {
		String capString = string;
		if (capString.isEmpty()) {
		} else {
			StringBuffer capBuffer = new StringBuffer();
			// Each run of ASCII letters gets an upper-case first letter and lower-case rest, and
			// other characters are left as they are. "hELLO wORLD-foo" becomes "Hello World-Foo",
			// and "élan" becomes "éLan" because é is not matched.
			Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(string);
			while (capMatcher.find()) {
				capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
			}
			capString = capMatcher.appendTail(capBuffer).toString();
		}
		return capString;
	}

	/**
	 * showSize with Size and Price
	 */
	public static Spanned showSizeUnitWithPrice(int productId, String price, String size, String unit, boolean isMultiple) {

		// A price that is not numeric throws NumberFormatException here.
		if (!price.isEmpty()) {
			price = String.valueOf(formater.format(Double.parseDouble(price))); // format to two decimals
		}

		// With several options, pipes are removed from size and unit. With a single option, the
		// unit is blanked unless the grid shows ordering units, and spaces and pipes are removed
		// from size.
		if (isMultiple) {
			if (!(String.valueOf(size).trim().isEmpty())) {
				size = String.valueOf(size).trim();
				size = size.replaceAll("\\|", "");
			}
			if (!(String.valueOf(unit).trim().isEmpty())) {
				unit = String.valueOf(unit).trim();
				unit = unit.replaceAll("\\|", "");
			}
		} else {
			if (!UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
				unit = "";
			}
			if (!(String.valueOf(size).trim().isEmpty())) {
				size = String.valueOf(size).trim().replaceAll(" ", "").replaceAll("\\|", "");
			}
		}

		String more = "<font color='#32CD32'>More</font>";
		String result = String.format("%s%s", Util.addCurrencySymbol(), price);

		// Example with the size feature on and price shown: price "250", size "5", unit "kg" gives
		// the symbol followed by "250.00<br>5kg", and " More" is added when isMultiple is true.
		if (hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_size_with_price))) {
			if (AppProperty.showPrice && !price.isEmpty()) {
				result = String.format("%s%s<br>%s%s", Util.addCurrencySymbol(), price, size, unit);
				if (isMultiple) {
					result = String.format("%s%s<br>%s%s %s", Util.addCurrencySymbol(), price, size, unit, more);
					;
				}
			} else {
				result = String.format("%s %s ", size, unit);
				if (isMultiple || price.isEmpty()) {
					result = String.format("%s %s %s ", size, unit, more);
				}
			}
		} else {
			if (AppProperty.showPrice && !price.isEmpty()) {
				if (isMultiple) {
					result = String.format("%s%s %s", Util.addCurrencySymbol(), price, more);
				} else {
					if (UILApplication.getAppFeatures().isShow_ordering_unit_in_grid()) {
						result = String.format("%s%s  %s", Util.addCurrencySymbol(), price, unit);
					}
				}
			}
		}
		// When no branch replaced the initial text and the price is empty, result is just the
		// currency symbol. It is blanked so a lone symbol is not shown.
		if (result.equalsIgnoreCase(Util.addCurrencySymbol())) {
			result = "";
		}
		// fromHtml turns the <br> and the green font tag into styled text.
		return Html.fromHtml(result);
	}

	/**
	 * Open the given link; values that are not YouTube links are treated as a YouTube path
	 */
	public static void performForLink(String data, Context context) {
		try {
			if (data == null || data.trim().isEmpty()) {
				wsObj.displayMessage(null, "Currently not available!", Toast.LENGTH_LONG);
			}
			else {
				if (data.contains(Constants.YOUTUBE) || data.contains("youtu.be")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www." + Constants.YOUTUBE + data));
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			wsObj.displayMessage(null, "Ërror Opening Link", 2);
		}
	}

	public static void clearCookies(Context context) {
		// From API 22, removeAllCookies runs asynchronously with no callback, and flush writes the
		// change to storage. Older versions clear cookies through CookieSyncManager and then sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	/**
	 * Input without either marker is used as the video id as it stands.
	 */
	public static String getYoutubeThumnail(String videoUrl) {
		String url = "";
		if (videoUrl.contains(Constants.YOUTUBE) || (videoUrl.contains("youtu.be"))) {
			// The id is the text between the first and second '=' in the link. A link without '=',
			// or with nothing after it, gives an empty string.
			if (videoUrl.contains("=")) {
				String[] urls = videoUrl.split("=");

				if (!urls[1].isEmpty()) {
					url = "https://img.youtube.com/vi/" + urls[1] + "/0.jpg";
				}
			}
		} else {
			// The thumbnail address is built from the id and ends in "/0.jpg".
			url = "https://img.youtube.com/vi/" + videoUrl + "/0.jpg";
		}
		return url;
	}

	/**
	 * Uses the app's display metrics and truncates the result. At density 1.5, 10dp gives 15 and
	 * 3dp gives 4, since 4.5 is cut down.
	 */
	public static int convertDpToPixels(int dp) {
		Resources resources = UILApplication.getAppContext().getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}



	/**
	 * Same conversion, but it uses the system Resources metrics instead of the app's.
	 */
	public static int dp2px(int dp) {
		return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Returns null when no category minimums are configured or none are violated. Otherwise it
	 * returns a message naming each short category and its minimum.
	 */
	public static String checkMinQty() {
		String resultString = null;
		if (ClientConfig.requiredMinQty.size() == 0) {
			return null;
		}
		String catNames = "";
		HashMap<String, Integer> catQty = new HashMap<>();
		HashMap<String, ArrayList<Integer>> prodIds = new HashMap<>();

		for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
			int totalQty = 0;
			String currentCatName = "";
			int key = AppProperty.orderedCart.keyAt(i);
			// Quantities in each cart group are summed, and the group's total is credited to the
			// category of its last item. Non-numeric quantities throw NumberFormatException.
			ArrayList<Cart> carts = AppProperty.orderedCart.get(key).getCarts();
			for (int j = 0; j < carts.size(); j++) {
				totalQty += Integer.parseInt(carts.get(j).getCartQty());
				currentCatName = carts.get(j).getCatName();
				if (prodIds.get(currentCatName) == null) {
					ArrayList<Integer> pids = new ArrayList<>();
					pids.add(Integer.valueOf(carts.get(j).getCartProductId()));
					prodIds.put(currentCatName, pids);
				} else {
					ArrayList<Integer> pids = prodIds.get(currentCatName);
					pids.add(Integer.valueOf(carts.get(j).getCartProductId()));
					prodIds.put(currentCatName, pids);
				}
			}
			if (catQty.get(currentCatName) != null) {
				totalQty += catQty.get(currentCatName);
			}
			catQty.put(currentCatName, totalQty);

		}

		// Example: a group with quantities 2 and 3 in "Rings", with a minimum of 10, gives "Rings
		// is 10". Categories are listed in HashMap order, not cart order.
		for (Map.Entry<String, Integer> entry : catQty.entrySet()) {
			if (ClientConfig.requiredMinQty.get(entry.getKey()) != null) {
				if (catQty.get(entry.getKey()) < ClientConfig.requiredMinQty.get(entry.getKey())) {
					if (catNames.isEmpty())
						catNames = entry.getKey() + " is " + String.valueOf(ClientConfig.requiredMinQty.get(entry.getKey()));
					else
						catNames += ", " + entry.getKey() + " is " + String.valueOf(ClientConfig.requiredMinQty.get(entry.getKey()));

					if (prodIds.get(entry.getKey()) != null) {
						for (int j = 0; j < prodIds.get(entry.getKey()).size(); j++) {
						}
					}
				}
			}
		}
		if (!catNames.isEmpty()) {
			resultString = "Minimum Order Quantity Required for " + catNames + "\nKindly add more Items or Quantity";
		}
		return resultString;
	}

	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) UILApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		// The running services are matched by fully qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static String replaceNewLine(String description) {
		try {
			// "\r\n" and "\n\r" are listed before the single characters, so each counts as one
			// break and gives one "<br />". A null description is caught and returned as null.
			description = description.replaceAll("(\r\n|\n\r|\r|\n)", "<br />");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return description;
	}

	/**
	 * Returns the "Ordering Unit" value from the JSON, or an empty string when the input is null,
	 * empty, malformed or lacks the key.
	 */
	public static String hasOrderedUnit(String additionalDetails) {
		String result = "";
		if (additionalDetails != null && !additionalDetails.isEmpty()) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(additionalDetails);
				if (jsonObject.has("Ordering Unit")) {
					result = jsonObject.getString("Ordering Unit");
				} else {
					result = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Bitmap resizeBitmap(Bitmap loadedImage) {
		int targetWidth = 100;
		int targetHeight = 100;
		Bitmap background = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		float originalWidth = loadedImage.getWidth(), originalHeight = loadedImage.getHeight();
		Canvas canvas = new Canvas(background);
		// Scales the image to a width of 100 and centres it vertically. A 200×100 source becomes
		// 100×50 drawn at y 25, leaving transparent bands above and below. A 100×400 source is
		// drawn at y -150, so only its middle 100 rows show.
		float scale = targetWidth / originalWidth;
		float xTranslation = 0.0f, yTranslation = (targetHeight - originalHeight * scale) / 2.0f;
		Matrix transformation = new Matrix();
		transformation.postTranslate(xTranslation, yTranslation);
		// preScale after postTranslate applies the scale first and then the translation, so
		// yTranslation is in target pixels.
		transformation.preScale(scale, scale);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		canvas.drawBitmap(loadedImage, transformation, paint);
		return background;
	}

	public static void launchMarket() {
		Uri uri = Uri.parse("market://details?id=" + UILApplication.getAppContext().getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// NEW_TASK is needed because the intent is started from the application context rather
			// than an Activity.
			myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UILApplication.getAppContext().startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(UILApplication.getAppContext(), " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a view intent for a file under FILE_PATH, with the MIME type chosen from the name's
	 * ending. The ending is checked without a dot, so a name ending in "notapdf" counts as a PDF,
	 * and unlisted endings return without starting anything.
	 */
	public static void openFile(String url) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		File file = new File(FILE_PATH, url);
		if (url.endsWith("pdf")) {
			// PDF file
			Uri uri;
			// Above API 23, a content uri from the fixed FileProvider authority is used, and
			// FLAG_GRANT_READ_URI_PERMISSION lets the viewer read it. Older versions use a plain
			// file uri.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/pdf");
		} else if (url.endsWith("doc") || url.endsWith("docx")) {
			// Word document
			Uri uri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/msword");
		} else if (url.endsWith("txt")) {
			// Text file
			Uri uri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "text/plain");
		} else if (url.endsWith("html")) {
			Uri uri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "text/html");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		} else if (url.endsWith("ppt") || url.endsWith("pptx")) {
			Uri uri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
		} else if (url.endsWith("xls") || url.endsWith("xlsx")) {
			Uri uri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/vnd.ms-excel");
		} else if (url.endsWith("csv")) {
			Uri uri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				uri = FileProvider.getUriForFile(UILApplication.getAppContext(), "com.pellaro.photogiftsexpress.provider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "text/csv");
		} else {
			return;
		}
		UILApplication.getAppContext().startActivity(intent);
	}

	public static void showKeyboard(Context mContext) {
		try {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput toggles the keyboard, so it hides the keyboard when it is already
			// showing. Exceptions are only logged.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideKeyboard(Context mContext) {
		// mContext must be an Activity, or the cast fails and is logged. The window mode keeps the
		// keyboard hidden, and the focused view's token is used to close it if it is open now.
		try {
			((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Hide keyboard
			if (((Activity) mContext).getCurrentFocus() != null && ((Activity) mContext).getCurrentFocus().getWindowToken() != null) {
				InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode() {
		int version = 0;
		try {
			PackageInfo pInfo = UILApplication.getAppContext().getPackageManager().getPackageInfo(UILApplication.getAppContext().getPackageName(), 0);
			version = pInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
