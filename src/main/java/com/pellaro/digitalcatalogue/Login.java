/*
 * Runs the sign-in screen. onCreate restores the saved login ID, password and online/offline
 * choice, wipes the local database when the stored schema version differs, and shows the EULA once
 * per app version; after that it may log in automatically. Each login goes through validateLogin,
 * which needs the phone-state permission and then runs the validatelogin task; the code it leaves
 * in loginResult decides whether to open the main screen, reload the saved cart, force a password
 * change or show a message. The change-password and forgot-password dialogs call back into the
 * activity through changePwd and allowModify, which start background tasks. Most state is shared
 * through static fields (AppProperty, Constants, the static EditTexts and wsObj), so values
 * written here are read by other screens and by the WebServices calls.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.milalor.util.ColorChanger;
import com.milalor.util.CommonUtils;
import com.milalor.util.DisplayDebugMessage;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login extends BaseActivity implements View.OnClickListener {
	/**
	 * One WebServices instance held in a static field, so the static nested dialog fragments,
	 * which have no Login reference of their own, can use it directly.
	 */
	private static WebServices wsObj = new WebServices();
	private Button login;
	private TextView mLoginMessageTv;
	DialogFragment forgotPasswordFragment;

	private Context mContext;
	/**
	 * Static, so these outlive one activity instance; onCreate reassigns them, and the tasks read
	 * them when they are constructed and when they finish.
	 */
	public static EditText loginID, password;
	/**
	 * Result code written on the background thread by validatelogin and changePassword and read in
	 * their onPostExecute: above 0 means success, -2 a pending account after login, and -1 an
	 * update error after a password change.
	 */
	int loginResult = 0;
	boolean resultforQuery = false;
	/**
	 * Set from the "cart" intent extra; with isFromSignUp it picks where a successful login leads.
	 * Being static, it keeps its earlier value when the extra is absent.
	 */
	public static boolean isFromCart = false;
	public static boolean isFromSignUp = false;
	ImageView mobileIcon, pwdIcon;
	DatabaseHelper dbHelper;
	CheckBox offlineCB;
	private Animation mLogoAnimation;
	private ImageView loginIV;
	/**
	 * Request code that onRequestPermissionsResult matches to resume the login after the
	 * permission prompt.
	 */
	private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1220;
	private Tracker mTracker;
	private String mScreenName="Login";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new);
		mContext = this;
		dbHelper=new DatabaseHelper(this);
		DisplayDebugMessage.show("mode in login" + AppProperty.loginStatus);
		// FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
		if (!AppProperty.screenShotAllowed) {
			try {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
						WindowManager.LayoutParams.FLAG_SECURE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			/*************** for change icon color according to icon *********/
			wsObj.setTaskIconAndColor(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only overwritten when the extra exists, so a launch without it leaves the previous
		// static value in place.
		if (getIntent().hasExtra("cart")) {
			isFromCart = getIntent().getBooleanExtra("cart", false);
		}
		// Get tracker.
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		sendScreenName(mScreenName);
		// font style
		Typeface mFont = Typeface.createFromAsset(getAssets(),AppProperty.fontStyle);
		ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
		wsObj.setFont(root, mFont);
		try {
			mobileIcon = (ImageView) findViewById(R.id.mobileIcon);
			pwdIcon = (ImageView) findViewById(R.id.passwordIcon);
			mobileIcon.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(),R.color.app_theme), PorterDuff.Mode.SRC_ATOP);
			pwdIcon.setColorFilter(ContextCompat.getColor(UILApplication.getAppContext(),R.color.app_theme), PorterDuff.Mode.SRC_ATOP);
			mLoginMessageTv= (TextView) findViewById(R.id.login_message_tv);
			// The extra login message is shown only for this one merchant path.
			if (ClientConfig.merchantPath.equalsIgnoreCase("GOGLOW")) {
				mLoginMessageTv.setVisibility(View.VISIBLE);
			}
			Drawable mobileImage = ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.c_user);
			// Each icon is turned into a bitmap and recoloured to the theme colour, replacing the
			// image the tint above was applied to.
			Bitmap mMobileConvertedImage = ColorChanger.convertDrawableToBitmap(mobileImage);
			mobileIcon.setImageBitmap(ColorChanger.changeImageColor(mMobileConvertedImage, R.color.app_theme));
			Drawable mPwdImage = ContextCompat.getDrawable(UILApplication.getAppContext(), R.drawable.c_password);
			Bitmap mPwdConvertedImage = ColorChanger.convertDrawableToBitmap(mPwdImage);
			pwdIcon.setImageBitmap(ColorChanger.changeImageColor(mPwdConvertedImage, R.color.app_theme));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// UdID, Mobile
		try {
			loginID = (EditText) findViewById(R.id.udemail);
			password = (EditText) findViewById(R.id.udmobile);
			try {
				offlineCB = (CheckBox) findViewById(R.id.loginStatus);
				// The returned value is discarded; the checkbox state is taken from
				// AppProperty.loginStatus instead.
				PreferenceManager.getUserPreference(this,"offlinestatus", "online");
				// When already offline, the "offlinestatus" preference is written again so it
				// matches the ticked box.
				if (AppProperty.loginStatus.equals("offline")) {
					offlineCB.setChecked(true);
					AppProperty.loginStatus="offline";
					SharedPreferences myPrefs = getSharedPreferences(AppProperty.sharedPreferences,MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("offlinestatus", "offline");
					prefsEditor.apply();
				} else {
					offlineCB.setChecked(false);
				}
				// The offline option appears only when categories are cached locally; with the POS
				// feature it starts ticked. The listener is attached afterwards, so this
				// setChecked does not change AppProperty.loginStatus; validatelogin sets it from
				// the box instead.
				if (dbHelper.getCategoryCount() > 0) {
					offlineCB.setVisibility(View.VISIBLE);
					if (Util.hasFeatureShow(getString(R.string.is_pos))) {
						offlineCB.setChecked(true);
					}
				} else {
					offlineCB.setVisibility(View.GONE);
				}
				// Keeps AppProperty.loginStatus and the "offlinestatus" preference in step with
				// the box each time the user toggles it.
				offlineCB
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									AppProperty.loginStatus = "offline";
									SharedPreferences myPrefs = getSharedPreferences(
											AppProperty.sharedPreferences,
											MODE_PRIVATE);
									SharedPreferences.Editor prefsEditor = myPrefs
											.edit();
									prefsEditor.putString("offlinestatus",
											"offline");
									prefsEditor.apply();
								} else {
									AppProperty.loginStatus = "online";
									SharedPreferences myPrefs = getSharedPreferences(
											AppProperty.sharedPreferences,
											MODE_PRIVATE);
									SharedPreferences.Editor prefsEditor = myPrefs
											.edit();
									prefsEditor.putString("offlinestatus",
											"online");
									prefsEditor.apply();
								}
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Prefilled from the preferences that a successful login writes in
			// validatelogin.onPostExecute.
			loginID.setText(PreferenceManager.getUserPreference(this,"loginid", ""));
			password.setText(PreferenceManager.getUserPreference(this,"password", ""));
			AppProperty.userPincode=PreferenceManager.getUserPreference(this,"userselectedpincode", "");
			login = (Button) findViewById(R.id.login);
			if (login != null) {
				login.setOnClickListener(this);
			}
			Button newUser = (Button) findViewById(R.id.newUser);
			if (newUser != null) {
				newUser.setVisibility(View.VISIBLE);
				newUser.setText("Sign Up");
				newUser.setOnClickListener(this);
			}
			if (newUser != null) {
				newUser.setVisibility(View.VISIBLE);
			}
			TextView forgotPwd = (TextView) findViewById(R.id.forgotPwd);
			if (forgotPwd != null) {
				forgotPwd.setOnClickListener(this);
			}
			TextView feedback = (TextView) findViewById(R.id.feedback);
			if (feedback != null) {
				feedback.setOnClickListener(this);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Compares the stored "dbversion" (default "1") with AppProperty.dbVersion after
			// trimming. For example, stored "1" and current "2" delete the whole cache and store
			// "2". If storing fails, "1" is written, so the next launch compares again.
			AppProperty.existingdbVersion=PreferenceManager.getUserPreference(this,"dbversion", "1");
			if (!AppProperty.existingdbVersion.trim().equals(AppProperty.dbVersion.trim())) {
				try {
					//Delete_old_DB
					dbHelper.deleteCompleteDB();
				} catch (Exception e) {

				}
				try {
					PreferenceManager.setUserPreference(this,"dbversion", AppProperty.dbVersion);
				} catch (Exception e) {
					PreferenceManager.setUserPreference(this,"dbversion", "1");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		//Check EULA
		PackageInfo versionInfo = getPackageInfo();
		// The key includes versionCode, so each new app version shows the EULA again; versionCode
		// 12 gives the key "eula12".
		String eulaKey = "eula" + versionInfo.versionCode;
		SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
		boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
		// Auto-login only runs once the EULA has been accepted, when the screen was not opened
		// from the cart, and when a login ID was saved.
		if (hasBeenShown == false) {
			new Eula(this).show();
		} else if (!isFromCart && !loginID.getText().toString().equals("")) {
			// With a connection, it also needs a saved password and a cleared logout flag. Without
			// one, it logs in offline only for the POS feature with cached categories and when
			// isOnline reports false.
			if (wsObj.isInternetOn()) {
				if (!loginID.getText().toString().equals("")
						&& !password.getText().toString().equals("")
						&& !AppProperty.logout) {
					validateLogin();
				}

			} else   if (Util.hasFeatureShow(getString(R.string.is_pos))&& dbHelper.getCategoryCount()>0&& !wsObj.isOnline()) {
				 validateLogin();
			}else{
				wsObj.displayMessage(
						loginID,
						"Internet connection Not Available, Please Try Again Later",
						1);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// The connection is checked before the fields; an empty ID is reported before an empty
			// password, and the offending field shakes for 700 ms.
			if(wsObj.isInternetOn()){// if internet is on/off
			if (loginID.getText().toString().equals("")) {
				YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udemail));
				wsObj.displayMessage(loginID, "Invalid Login ID", 1);
			} else if (password.getText().toString().equals("")) {
				YoYo.with(Techniques.Tada).duration(700).playOn(findViewById(R.id.udmobile));
				wsObj.displayMessage(loginID, "Invalid Password", 1);
			} else {
				validateLogin();
			}
			}else{
				wsObj.displayMessage(
						loginID,
						"Internet connection Not Available, Please Try Again Later",
						1);
			}
			break;
		case R.id.forgotPwd:
			showForgotPasswordDialog();
			break;
		case R.id.newUser:
			// Marks the customer screen as opened for account creation.
			AppProperty.clickedOn="create";
			Intent intent = new Intent(Login.this, CustomerDetails.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.feedback:
			CommonUtils.showFeedbackAlert(this, 1);
			break;

		}

	}

	/**
	 * The checkbox state and both field values are copied when the task is built on the UI thread,
	 * so doInBackground never touches views.
	 */
	public class validatelogin extends AsyncTask<Void, Void, Void> {

		public ProgressDialog progressDialog;
		boolean offineCheck = offlineCB.isChecked();
		String loginId = loginID.getText().toString();
		String pass = password.getText().toString();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(Login.this, "",
						"Please Wait...", true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Sets the mode from that copy before the call, so AppProperty.loginStatus holds
				// the ticked choice while wsObj.validateLogin runs.
				if (offineCheck) {
					AppProperty.loginStatus = "offline";
				} else {
					AppProperty.loginStatus = "online";
				}
				loginResult = wsObj.validateLogin(loginId, pass);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				// A socket failure is reported first. Under this merchant path a Seller role is
				// refused whatever the login result was.
				if (!AppProperty.socketException) {
					if (ClientConfig.merchantPath
							.equalsIgnoreCase("DIRECTWALA")
							&& AppProperty.buyerRole.equalsIgnoreCase("Seller")) {
						wsObj.displayMessage(loginID,
								getString(R.string.seller_error_message),
								Toast.LENGTH_SHORT);
					} else {
						// On success the credentials are saved. Then, in order: a "PwdReset"
						// status opens the change-password dialog; cart plus sign-up clears data
						// and restarts MainActivity; cart alone reloads orders; otherwise data is
						// cleared and MainActivity opens.
						if (loginResult > 0) {
							// setting SharedPreference for userName and
							// password
							PreferenceManager.setUserPreference(Login.this, "loginid", loginID
									.getText().toString());
							PreferenceManager.setUserPreference(Login.this, "password", password
									.getText().toString());

							if (AppProperty.buyerstatus.equalsIgnoreCase("PwdReset")) {
								showChangePasswordDialog();
							} else {
								if (isFromCart) {
									if (isFromSignUp) {
										// Drops MainActivity's cached fragments so they are
										// rebuilt from the refreshed data.
										MainActivity.fragment_home = null;
										MainActivity.queryCartFragment = null;
										refreshData();
										Intent intent = new Intent(Login.this,
												MainActivity.class);
										// CLEAR_TOP with NEW_TASK removes activities above an
										// existing MainActivity instead of stacking a second one.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										overridePendingTransition(
												R.anim.in_from_right,
												R.anim.out_to_left);

									} else {
										loadOrders();
									}

								} else {
									refreshData();
									Intent intent = new Intent(Login.this,
											MainActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);

								}
							}
						} else if (loginResult == -2) {
							// For -2, the account either awaits approval (message only) or needs a
							// code; in that case the credentials are put in AppProperty for
							// CustomerDetails, opened with "verify".
							if (!ClientConfig.loginVerifyCode) {
								wsObj.displayMessage(
										loginID,
										"Thank you for registering with us! Your approval is pending with the admin and will be confirmed shortly",
										1);
							} else {
								AppProperty.buyerLoginID = loginId;
								AppProperty.buyerpassword = pass;
								Intent intent = new Intent(Login.this,
										CustomerDetails.class);
								intent.putExtra("verify", true);
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right,
										R.anim.out_to_left);
							}
						} else {
							wsObj.displayMessage(loginID,
									"Invalid ID / Password!", 1);
						}
					}
				} else {
					wsObj.displayMessage(loginID, MessageList.msgNoInternetConn, 1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Starts the task only if READ_PHONE_STATE is already granted; otherwise
	 * checkAndRequestPermissions asks, and onRequestPermissionsResult starts the task later.
	 */
	private void validateLogin() {
		if (checkAndRequestPermissions(REQUEST_ID_MULTIPLE_PERMISSIONS)) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				try {
					if (tm.getDeviceId() != null) {
						// A device ID of "null" is skipped, and an ID that is not numeric throws
						// NumberFormatException and is logged, so mUserImei keeps its old value in
						// both cases.
						if (!tm.getDeviceId().equalsIgnoreCase("null")) {
							AppProperty.mUserImei = Long.parseLong(tm
									.getDeviceId());
						}
					}
				} catch (SecurityException | NumberFormatException e) {
					e.printStackTrace();
				}

			}
			new validatelogin().execute();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen instead of a previous activity; the event is
		// still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * Change Password Oprations
	 */

	public class changePassword extends AsyncTask<Void, Void, Void> {

		public ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(Login.this, "",
						"Please Wait...", true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Zeroed first, so an exception from the request falls through to the "Login
				// Error!" branch instead of reusing an earlier code.
				loginResult = 0;
				loginResult = wsObj.changePasswordRequest();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				if (!AppProperty.socketException) {

					// -1 reports an update error. A positive code puts the new password in the
					// field, closes the dialog and logs in again. Any other code shows "Login
					// Error!".
					if (loginResult == -1) {
						wsObj.displayMessage(loginID, "Error updating Password", 1);

					} else if (loginResult > 0) {

						wsObj.displayMessage(loginID, "Password changed Successfully!", 1);
						// Must come before validateLogin, because the new validatelogin task
						// copies the password field when it is constructed.
						password.setText(AppProperty.confirmPwd);
						// send registered userId ,pwd to verifyuser
						ChangePasswordFragment.dismissDialog();
						validateLogin();
					} else {

						wsObj.displayMessage(loginID, "Login Error!", 1);
					}
				} else {
					wsObj.displayMessage(loginID, MessageList.msgErrorinConn, 1);
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	/**
	 * Called from the dialog's submit button once both new-password fields match.
	 */
	public void changePwd() {
		if (wsObj.isInternetOn()) {
			new changePassword().execute();
		} else {
			wsObj.displayMessage(
					loginID,
					"Internet connection Not Available, Please Try Again Later",
					1);
		}
	}

	public static class ChangePasswordFragment extends DialogFragment {
		/**
		 * Holds the most recently created instance so dismissDialog can close it from
		 * changePassword without a reference.
		 */
		static ChangePasswordFragment frag = null;

		public static ChangePasswordFragment newInstance(String title) {
			frag = new ChangePasswordFragment();
			Bundle args = new Bundle();
			args.putString("title", title);
			frag.setArguments(args);

			return frag;
		}

		/**
		 * Does nothing if no dialog has been created yet.
		 */
		public static void dismissDialog() {
			if (frag != null) {
				frag.dismiss();
			}
		}

		@SuppressLint("InflateParams")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			LinearLayout root = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.changepassword, null);
			// The login ID is filled from AppProperty.buyerLoginID, set by the login that reported
			// the PwdReset status.
			final EditText logionID = (EditText) root.findViewById(R.id.loginID);
			final EditText newPwd = (EditText) root.findViewById(R.id.newpwd);
			final EditText confirmPwd = (EditText) root
					.findViewById(R.id.confirmpwd);
			Button submit = (Button) root.findViewById(R.id.submit);
			logionID.setText(AppProperty.buyerLoginID);
			Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
					AppProperty.fontStyle);
			ViewGroup rootLayout = (ViewGroup) root.findViewById(R.id.mylayout);
			wsObj.setFont(rootLayout, mFont);
			try {
				Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),AppProperty.fontStyle);
				submit.setTypeface(tf);
				newPwd.setTypeface(tf);
				confirmPwd.setTypeface(tf);

			} catch (Exception e) {
				e.printStackTrace();
			}

			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Both entries are trimmed before comparing, so "abc " and "abc" count as a
					// match. On a match the host activity is cast to Login, so this dialog must be
					// shown from Login.
					AppProperty.newPwd = newPwd.getText().toString().trim();
					AppProperty.confirmPwd = confirmPwd.getText().toString()
							.trim();
					if (AppProperty.newPwd.equals(AppProperty.confirmPwd)) {
						((Login) getActivity()).changePwd();
					} else {
						Toast toast = Toast.makeText(UILApplication.getAppContext(),
								"Passwords do not Match!!", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			});
			 AlertDialog.Builder builder;
			 // From Lollipop on, the Material light dialog theme is used; older versions use the
			 // default builder.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				 builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Light_Dialog);
			 } else {
				 builder = new AlertDialog.Builder(getActivity());
			 }
			builder.setView(root);
			return builder.create();
		}

	}

	void showChangePasswordDialog() {

		DialogFragment newFragment = ChangePasswordFragment
				.newInstance("Alert");
		// Shown under the tag "dialog", the same tag the forgot-password dialog uses.
		newFragment.show(getFragmentManager(), "dialog");
	}

	void showForgotPasswordDialog() {
		// Kept in a field so forgotPassword can dismiss it after a successful request.
		forgotPasswordFragment = ModifyFragment.newInstance("Alert");
		forgotPasswordFragment.show(getFragmentManager(), "dialog");
	}

	public static class ModifyFragment extends DialogFragment {
		public static ModifyFragment newInstance(String title) {
			ModifyFragment frag = new ModifyFragment();
			Bundle args = new Bundle();
			args.putString("title", title);
			frag.setArguments(args);
			return frag;
		}

		@SuppressLint("InflateParams")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			LinearLayout root = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.forgotpassword, null);
			final EditText buyerMobileNumber = (EditText) root
					.findViewById(R.id.buyerfpMobile);
			Button cancel = (Button) root.findViewById(R.id.Cancel);
			Button submit = (Button) root.findViewById(R.id.submit);
			try {
				Typeface mFont = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),
						AppProperty.fontStyle);
				ViewGroup rootLayout = (ViewGroup) root.findViewById(R.id.mylayout);
				wsObj.setFont(rootLayout, mFont);
				Typeface tf = Typeface.createFromAsset(UILApplication.getAppContext().getAssets(),AppProperty.fontStyle);
				cancel.setTypeface(tf);
				submit.setTypeface(tf);
				buyerMobileNumber.setTypeface(tf);

			} catch (Exception e) {
				e.printStackTrace();
			}

			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any text of 10 or more characters is accepted; "12345" is rejected. The
					// accepted value goes into AppProperty.buyerfploginid before allowModify
					// starts the request.
					if (buyerMobileNumber.getText().toString().equals("")
							|| buyerMobileNumber.getText().toString().length() < 10) {
						wsObj.displayMessage(null, "Invalid Mobile Number", 2);
					} else {
						AppProperty.buyerfploginid = buyerMobileNumber
								.getText().toString();
						((Login) getActivity()).allowModify();
					}
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			 AlertDialog.Builder builder;
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				 builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Light_Dialog);
			 } else {
				 builder = new AlertDialog.Builder(getActivity());
			 }
			builder.setView(root);
			return builder.create();
		}
	}

	class forgotPassword extends AsyncTask<Void, Void, Void> {

		public ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(Login.this, "",
						"Please Wait...", true, false);
				progressDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Unlike the other tasks, this call has no try block here.
			resultforQuery = wsObj.forgotPassword();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (AppProperty.socketException) {
				wsObj.displayMessage(loginID, MessageList.msgErrorinConn, 1);
			} else {
				// On success the OTP notice is shown and the dialog closes; on failure the dialog
				// stays open so the number can be corrected.
				if (resultforQuery) {
					Toast.makeText(
							Login.this,
							"An OTP has been sent to your Mobile Number, Kindly Login with the new password",
							Toast.LENGTH_LONG).show();
					forgotPasswordFragment.dismiss();
				} else {
					Toast toast = Toast.makeText(Login.this,
							"Invalid Mobile Number", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	/**
	 * Called by the forgot-password dialog; the request only starts when a connection is
	 * available.
	 */
	public void allowModify() {
		if (wsObj.isInternetOn()) {
			new forgotPassword().execute();
		} else {
			wsObj.displayMessage(
					loginID,
					"Internet connection Not Available, Please Try Again Later",
					1);
		}
	}

	/**
	 * Returns null if the package manager cannot find this package.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			PackageManager pm = getPackageManager();
			pi = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pi;
	}

	private void refreshData() {
		/************
		 * Refresh shopping Cart and Categories
		 **********/
		AppProperty.orderedCart.clear();
		// Clears the in-memory cart, product and category caches and resets the logout flag, so
		// the next screen reloads everything for the user who just signed in.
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
		AppProperty.departments.clear();

		AppProperty.subCategoryID.clear();
		AppProperty.subCategoryName.clear();
		AppProperty.subCategoryDescription.clear();
		AppProperty.subCategoryImageURL.clear();
		AppProperty.subCategoryProductCount.clear();
		AppProperty.subCategorySubCatCount.clear();
		AppProperty.subCategoryMinQty.clear();
		AppProperty.promos.clear();
		PreferenceManager.saveUserProfile();


	}

	// Sends a screen view hit
	private void sendScreenName(String screenName) {
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	// Sends an event hit
	public void sendEvent(String category, String action) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).build());
	}

	/**
	 * A saved cart is reloaded only when the database has cart rows and the in-memory ordered cart
	 * is empty. Otherwise the activity returns RESULT_OK to its caller at once.
	 */
	private void loadOrders() {
		try {
			dbHelper = new DatabaseHelper(Login.this);
			int cc = dbHelper.getCartCount();
			if (cc > 0) {
				if (AppProperty.orderedCart.size() < 1) {
					new LoadCartData().execute();
				} else {
					setResult(RESULT_OK);
					finish();
				}
			} else {
				setResult(RESULT_OK);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * Loads the saved cart, fetches its products and refreshes the cart
	 * prices and amounts.
	 */
	public class LoadCartData extends AsyncTask<Void, Void, Void> {

		int count = 0;
		public ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The progress dialog is attached to MainActivity.activity rather than to this
				// screen.
				progressDialog = ProgressDialog.show(MainActivity.activity, "",
						"Please Wait...", true, false);
				progressDialog.setCancelable(false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				dbHelper = new DatabaseHelper(Login.this);
				// Gives the number of saved cart rows; the ordered cart is only examined when it
				// is above zero.
				count = dbHelper.getCartData();
				if (count > 0) {
					Constants.cart_products.clear();
					if (AppProperty.orderedCart.size() > 0) {
						// Collects the distinct product IDs from all carts into one comma list;
						// carts holding 5,7 and 7,9 give "5,7,9".
						ArrayList<String> prodIdsArr = new ArrayList<String>();
						String prodIds = "";
						for (int i = 0; i < AppProperty.orderedCart.size(); i++) {
							int key = AppProperty.orderedCart.keyAt(i);
							OrderedCart orderedCart = AppProperty.orderedCart
									.get(key);
							for (Cart c : orderedCart.getCarts()) {
								if (!prodIdsArr.contains(String.valueOf(c.getCartProductId()))) {
									prodIdsArr.add(String.valueOf(c.getCartProductId()));
								}
							}
						}

						for (String s : prodIdsArr) {
							if (prodIds.isEmpty()) {
								prodIds = s;
							} else {
								prodIds = prodIds + "," + s;
							}
						}

						// The fetch is skipped when no cart holds a product; onPostExecute then
						// works from the product lists in Constants.
						if (!prodIds.isEmpty()) {
							wsObj.getAllProductsByIds(prodIds);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The result is set and finish requested first; the rest of this method still runs,
			// because finish does not stop it.
			setResult(RESULT_OK);
			finish();
			progressDialog.dismiss();
			AppProperty.orderedLoadCart.clear();
			// Writes each displayed product's shown price back to the stored orders before the
			// carts are rebuilt.
			for (Product product : Constants.productsToDisplay) {
				dbHelper.updateOrderPrice(
						String.valueOf(product.getProductId()),
						product.getPriceToShow());
			}
			// Each ordered-cart entry is rebuilt into a new list, saved to the database under its
			// key, and put back under the same key with its tax type.
			for (int k = 0; k < AppProperty.orderedCart.size(); k++) {
				float totalAmount = 0;
				ArrayList<Cart> cartList = new ArrayList<Cart>();
				int key = AppProperty.orderedCart.keyAt(k);
				OrderedCart orderedCart = AppProperty.orderedCart.get(key);
				for (Cart cart : orderedCart.getCarts()) {
					ArrayList<ProductData> productDatas = null;
					for (Product product : Constants.productsToDisplay) {
						// Copies the product's price data, or uses an empty list if none is
						// cached, so the loop below never reads a missing entry.
						if (Constants.productData.get(product.getProductId().intValue()) != null) {
							productDatas=new ArrayList<>(Constants.productData.get(product.getProductId().intValue()));
						} else {
							productDatas = new ArrayList<>();
						}
						if (cart.getCartProductId() == product.getProductId()) {
							// Every entry overwrites the cart's prices, so when a product has
							// several data rows, the last row decides.
							for (int i = 0; i < productDatas.size(); i++) {

								try {
									// A zero price is stored as an empty string, and a formatting
									// failure does the same, so the amount step below skips it.
									if (productDatas.get(i).getPrice1() == 0.00 && productDatas.get(i).getPrice1() == 0.00 && productDatas.get(i).getPrice1() == 0.00) {
										cart.setCartPrice1("");
									} else {
										cart.setCartPrice1(Util.formater.format(productDatas.get(i).getPrice1()));
									}

								} catch (Exception e) {
									cart.setCartPrice1("");
								}
								try {

									if (productDatas.get(i).getPrice2() == 0.00 && productDatas.get(i).getPrice2() == 0.00 && productDatas.get(i).getPrice2() == 0.00) {
										cart.setCartPrice2("");
									} else {
										cart.setCartPrice2(Util.formater.format(productDatas.get(i).getPrice2()));

									}
								} catch (Exception e) {
									cart.setCartPrice2("");
								}

								try {

									if (productDatas.get(i).getPrice3() == 0.00 && productDatas.get(i).getPrice3() == 0.00
											&& productDatas.get(i).getPrice3() == 0.00) {
										cart.setCartPrice3("");
									} else {
										cart.setCartPrice3(Util.formater.format(productDatas.get(i).getPrice3()));

									}
								} catch (Exception e) {
									cart.setCartPrice3("");
								}
								try {

									if (productDatas.get(i).getPrice4() == 0.00 && productDatas.get(i).getPrice4() == 0.00 && productDatas.get(i).getPrice4() == 0.00) {
										cart.setCartPrice4("");
									} else {
										cart.setCartPrice4(Util.formater.format(productDatas.get(i).getPrice4()));
									}
								} catch (Exception e) {
									cart.setCartPrice4("");
								}

								try {

									if (productDatas.get(i).getPrice5() == 0.00 && productDatas.get(i).getPrice5() == 0.00 && productDatas.get(i).getPrice5() == 0.00) {
										cart.setCartPrice5("");
									} else {
										cart.setCartPrice5(Util.formater.format(productDatas.get(i).getPrice5()));
									}
								} catch (Exception e) {
									cart.setCartPrice5("");
								}
								try {
									if (productDatas.get(i).getPrice6() == 0.00 && productDatas.get(i).getPrice6() == 0.00
											&& productDatas.get(i).getPrice6() == 0.00) {
										cart.setCartPrice6("");
									} else {
										cart.setCartPrice6(Util.formater.format(productDatas.get(i).getPrice6()));
									}
								} catch (Exception e) {
									cart.setCartPrice6("");
								}
								try {

									if (productDatas.get(i).getPrice7() == 0.00 && productDatas.get(i).getPrice7() == 0.00 && productDatas.get(i).getPrice7() == 0.00) {
										cart.setCartPrice7("");
									} else {
										cart.setCartPrice7(Util.formater.format(productDatas.get(i).getPrice7()));
									}
								} catch (Exception e) {
									cart.setCartPrice7("");
								}

								// Only price1 counts toward the amount; a price1 of 12.5 with
								// quantity "3" gives 37.5 before formatting, and an empty price1
								// gives 0.
								totalAmount = 0;
								String price = cart.getCartPrice1();
								if (!price.equals("")) {
									totalAmount = totalAmount
											+ (Float.parseFloat(price) * Integer
													.parseInt(cart
															.getCartQty()));
								}

								cart.setCartAmount(Util.formater
										.format(totalAmount));
							}
						}
					}
					// The same list object is stored in productInfo after each cart is added, so
					// it ends up holding every cart for the key.
					cartList.add(cart);
					AppProperty.productInfo.put(key, cartList);
				}
				// The key is written as a decimal string, for example 42 becomes "42".
				dbHelper.updateData(String.format("%d", key), 0,
						AppProperty.productInfo.get(key));
				AppProperty.orderedCart.remove(key);
				AppProperty.orderedCart
						.put(key,
								new OrderedCart(cartList, orderedCart
										.getTaxType()));
			}
			// Reads the saved cart again after all keys have been updated.
			dbHelper.getCartData();

		}

	}

	/**
	 * Only READ_PHONE_STATE is checked. It returns true when granted; otherwise it opens the
	 * system prompt and returns false, and the caller must wait for onRequestPermissionsResult.
	 */
	private boolean checkAndRequestPermissions(int requestCode) {
		int readPhonePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_PHONE_STATE);

		List<String> listPermissionsNeeded = new ArrayList<>();

		if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {

			listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded
					.toArray(new String[listPermissionsNeeded.size()]), requestCode);
			return false;
		}

		return true;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// The map starts as granted and is overwritten with the real results. An empty
		// grantResults, as on a cancelled prompt, does nothing.
		Map<String, Integer> perms = new HashMap<>();
		perms.put(Manifest.permission.READ_PHONE_STATE,
				PackageManager.PERMISSION_GRANTED);
		switch (requestCode) {
		case REQUEST_ID_MULTIPLE_PERMISSIONS:

			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++) {
					perms.put(permissions[i], grantResults[i]);
				}

				// On a grant it reads the device ID as validateLogin does, then starts the task
				// directly, without checking the permission again.
				if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					if (tm != null) {
						try {
							if (tm.getDeviceId() != null) {
								if (!tm.getDeviceId().equalsIgnoreCase("null")) {
									AppProperty.mUserImei = Long.parseLong(tm
											.getDeviceId());
								}
							}
						} catch (SecurityException | NumberFormatException e) {
							e.printStackTrace();
						}

					}
					new validatelogin().execute();
				} else {
					// If a rationale should be shown, OK asks again with the same request code and
					// Cancel closes the screen; otherwise the user is told to enable the
					// permission in settings.
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(this,
									Manifest.permission.READ_PHONE_STATE)) {

						showDialogOK("Permission required for this app",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											checkAndRequestPermissions(requestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											finish();
											break;
										}
									}
								});
					}
					//permission is denied (and never ask again is  checked)
					//shouldShowRequestPermissionRationale will return false
					else {
						Toast
								.makeText(this,
										"Go to settings and enable permissions",
										Toast.LENGTH_LONG).show();
					}
				}
			}
			break;
		}
	}

	/**
	 * Both buttons share one listener, which tells them apart by the which argument.
	 */
	public void showDialogOK(String message,
			DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this,
					android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setMessage(message).setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", okListener).create().show();
	}

}
