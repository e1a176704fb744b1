/*
 * Robolectric tests of login, sign-up, password reset, profile, logout and the EULA, driven
 * through the real screens with AppTest helpers such as launch, loginAs, follow and settle. The
 * server's data is read and changed directly through StandInServer.store(). user returns a stored
 * user by login id, and sent reads the last text message in the outbox. Screens share static
 * fields such as MainActivity.tvName, AppProperty and ClientConfig, so tests clear or set them
 * before acting. restoreState puts the flags back after each test.
 */
package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.milalor.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** The user's account: start with a saved login, offline login, passwords, sign-up, profile, logout, EULA, terms. */
public class AccountTest extends AppTest {
	/**
	 * Login ids of two accounts the tests expect to find in the server's users list; user throws
	 * an AssertionError if one is missing.
	 */
	private static final String KIRAN = "9000000004", NEHA = "9000000005";

	/**
	 * These static flags outlive a test. They are reset to their defaults after every test,
	 * whether the test set them or a flow under test did.
	 */
	@After
	public void restoreState() {
		ClientConfig.loginVerifyCode = false;
		AppProperty.loginStatus = "online";
		AppProperty.logout = false;
	}

	@Test
	public void savedLoginStartsAtTheMainScreenThroughTheSplashAutoLogin() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		// Cleared first, so the assertions below prove that the launch itself filled in the name
		// and the permission list, not the login above.
		MainActivity.tvName.setText("");
		AppProperty.permissions_list.clear();
		Activity screen = launch();
		assertTrue(String.valueOf(screen), screen instanceof MainActivity);
		assertEquals(user(BUYER).get("displayName").getAsString(), MainActivity.tvName.getText().toString());
		// the splash loads the merchant's permission table
		assertEquals("ADD_CUSTOMER", AppProperty.permissions_list.get(2).getPermission_value());
	}

	@Test
	public void offlineLoginUsesTheCredentialsCachedByTheLastOnlineLogin() throws Exception {
		// An online login comes first; the offline attempt below must succeed with this same
		// password.
		MainActivity main = loginAs(KIRAN, "cust123");
		// the catalogue downloaded for offline use, as the home screen's sync stores it
		new DatabaseHelper(app()).InsertCategoryData(new WebServices().getAllCategoriestoSync());
		drawer(main, R.id.login_out);
		// Changing the server's password means a later offline success can only come from the
		// password kept on the device.
		user(KIRAN).addProperty("password", "changed-on-server");
		Login login = (Login) launch();
		CheckBox offline = (CheckBox) login.findViewById(R.id.loginStatus);
		assertEquals(View.VISIBLE, offline.getVisibility());
		offline.setChecked(true);
		// A wrong password is refused in offline mode and no screen is started.
		type(login, R.id.udmobile, "wrong");
		click(login, R.id.login);
		assertTrue(shown(login), shown(login).contains("Invalid ID / Password"));
		assertNull(nextStarted());
		type(login, R.id.udmobile, "cust123");
		click(login, R.id.login);
		follow(MainActivity.class);
		assertEquals("offline", AppProperty.loginStatus);
		assertEquals("Kiran Patil", MainActivity.tvName.getText().toString());
	}

	@Test
	public void forgottenPasswordIsResetThenChangedAtTheNextLogin() throws Exception {
		Login login = (Login) launch();
		click(login, R.id.forgotPwd);
		Dialog forgot = ShadowDialog.getLatestDialog();
		((EditText) forgot.findViewById(R.id.buyerfpMobile)).setText("90000");
		// A five-digit number is refused before any reset is sent.
		clickIn(forgot, R.id.submit);
		assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
		((EditText) forgot.findViewById(R.id.buyerfpMobile)).setText(NEHA);
		clickIn(forgot, R.id.submit);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An OTP has been sent to your Mobile Number"));
		// The new password is read back from the message the server sent, and it must match what
		// the server stored.
		String sent = sent("your new password is (\\d+)");
		assertEquals(sent, user(NEHA).get("password").getAsString());

		type(login, R.id.udemail, NEHA);
		type(login, R.id.udmobile, sent);
		// Logging in with the reset password opens a dialog for choosing a new one instead of the
		// main screen.
		click(login, R.id.login);
		Dialog change = ShadowDialog.getLatestDialog();
		assertNotNull(change.findViewById(R.id.newpwd));
		((EditText) change.findViewById(R.id.newpwd)).setText("fresh123");
		((EditText) change.findViewById(R.id.confirmpwd)).setText("fresh124");
		// Different new and confirm values are refused and the dialog stays open.
		clickIn(change, R.id.submit);
		assertEquals("Passwords do not Match!!", ShadowToast.getTextOfLatestToast());
		((EditText) change.findViewById(R.id.confirmpwd)).setText("fresh123");
		clickIn(change, R.id.submit);
		follow(MainActivity.class);
		// After a match, the server holds the new password and the account is marked Active.
		assertEquals("fresh123", user(NEHA).get("password").getAsString());
		assertEquals("Active", user(NEHA).get("userStatus").getAsString());
	}

	@Test
	public void signUpWithAVerificationCodeLogsTheNewCustomerIn() throws Exception {
		// Turns on the verification-code step for sign-up; restoreState turns it off again.
		ClientConfig.loginVerifyCode = true;
		CustomerDetails form = signUpForm("9000000011");
		click(form, R.id.cd_submit);
		// The first submit sends a code and shows the code field.
		assertTrue(shown(form), shown(form).contains("A verification code has been sent"));
		assertEquals(View.VISIBLE, CustomerDetails.etvcode.getVisibility());
		String code = sent("your verification code is (\\d+)");
		// Types a code that surely differs from the one sent: 2222 if the sent code is 1111,
		// otherwise 1111.
		CustomerDetails.etvcode.setText(code.equals("1111") ? "2222" : "1111");
		click(form, R.id.cd_submit);
		assertTrue(shown(form), shown(form).contains("Invalid Verification Code"));
		CustomerDetails.etvcode.setText(code);
		click(form, R.id.cd_submit);
		follow(MainActivity.class);
		assertEquals("Priya Rao", MainActivity.tvName.getText().toString());
		// With the right code the customer reaches the main screen, and the server marks the
		// account Active.
		assertEquals("Active", user("9000000011").get("userStatus").getAsString());
	}

	@Test
	public void signUpWithoutACodeWaitsForApprovalThenLogsIn() throws Exception {
		CustomerDetails form = signUpForm("9000000012");
		click(form, R.id.cd_submit);
		// Without the code step, the form closes with a pending-approval message and the account
		// is stored as Inactive.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("approval is pending"));
		assertTrue(form.isFinishing());
		JsonObject priya = user("9000000012");
		assertEquals("Priya Rao", priya.get("displayName").getAsString());
		assertEquals("Inactive", priya.get("userStatus").getAsString());
		priya.addProperty("userStatus", "Active"); // the merchant approves the new customer
		// Takes and drops the next started intent, so the screen checked below is the one that
		// launch returns.
		nextStarted();
		// the sign-up saved the login: the next start logs the approved customer in
		Activity screen = launch();
		assertTrue(String.valueOf(screen), screen instanceof MainActivity);
		assertEquals("Priya Rao", MainActivity.tvName.getText().toString());
	}

	@Test
	public void signUpFormChecksItsFieldsBeforeAnyServerCall() throws Exception {
		CustomerDetails form = signUpForm("9000000013");
		CustomerDetails.etmobile.setText("90000");
		// Counts the stored users before the submit; the same count afterwards shows the invalid
		// form created no account.
		int users = StandInServer.store().list("users").size();
		click(form, R.id.cd_submit);
		assertTrue(shown(form), shown(form).contains("Invalid Mobile Number"));
		assertEquals(users, StandInServer.store().list("users").size());
	}

	@Test
	public void profileEditIsSeenAfterTheNextLogin() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		drawer(main, R.id.profile_nav);
		// The drawer's profile item opens the same CustomerDetails screen used for sign-up, titled
		// My Profile and filled with the user's data.
		CustomerDetails profile = follow(CustomerDetails.class);
		assertEquals("My Profile", profile.getSupportActionBar().getTitle().toString());
		assertEquals("Asha Kulkarni", CustomerDetails.etname.getText().toString());
		CustomerDetails.etname.setText("Asha Deshmukh");
		CustomerDetails.etcity.setText("Nashik");
		click(profile, R.id.cd_submit);
		assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
		// The edit reaches the server at once, which is checked here on the stored city.
		assertEquals("Nashik", user(BUYER).get("city").getAsString());

		// Logging out and in again shows that the new name and city come back from the server's
		// record.
		drawer(main, R.id.login_out);
		loginAs(BUYER, BUYER_PASSWORD);
		assertEquals("Asha Deshmukh", MainActivity.tvName.getText().toString());
		assertEquals("Nashik", AppProperty.buyercity);
	}

	@Test
	public void logoutFromTheDrawerReturnsToLoginWithThePasswordCleared() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		drawer(main, R.id.login_out);
		assertTrue(main.isFinishing());
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
		// Logout keeps the login id on the device but clears the saved password, so the next
		// launch shows Login with the id already filled in.
		assertEquals(BUYER, PreferenceManager.getUserPreference(app(), "loginid", ""));
		assertEquals("", PreferenceManager.getUserPreference(app(), "password", ""));
		Activity screen = launch();
		assertTrue(String.valueOf(screen), screen instanceof Login);
		assertEquals(BUYER, ((EditText) screen.findViewById(R.id.udemail)).getText().toString());
	}

	@Test
	public void eulaIsShownUntilAcceptedForThisVersion() throws Exception {
		Login login = (Login) launch();
		assertTrue(shown(login), shown(login).contains("Terms and Conditions"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting closes the dialog and leaves Login open; a fresh Login start then skips the
		// terms.
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
		login = start(Login.class);
		assertFalse(shown(login), shown(login).contains("Terms and Conditions"));
	}

	@Test
	public void declinedEulaClosesTheLoginScreen() throws Exception {
		Login login = (Login) launch();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Declining the terms finishes the Login activity.
		assertTrue(login.isFinishing());
	}

	@Test
	public void termsOfUseAndFaqOpenFromTheDrawer() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		// The Terms of Use and FAQ items open the same activity, told apart by the action bar
		// title, and each lists groups that expand.
		drawer(main, R.id.terms_nav);
		ExpandableListForTermsOfUseAndFAQ terms = follow(ExpandableListForTermsOfUseAndFAQ.class);
		assertEquals("Terms Of Use", terms.getSupportActionBar().getTitle().toString());
		expandFirstGroup(terms);
		drawer(main, R.id.faq_nav);
		ExpandableListForTermsOfUseAndFAQ faq = follow(ExpandableListForTermsOfUseAndFAQ.class);
		assertEquals("Frequently Asked Questions", faq.getSupportActionBar().getTitle().toString());
		expandFirstGroup(faq);
	}

	/** The first group's heading is listed, and expanding it shows its answer. */
	private static void expandFirstGroup(ExpandableListForTermsOfUseAndFAQ screen) throws Exception {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
		String heading = (String) list.getExpandableListAdapter().getGroup(0);
		String answer = (String) list.getExpandableListAdapter().getChild(0, 0);
		assertTrue(shown(screen), shown(screen).contains(heading));
		// The answer must be hidden before expanding, or the check after expanding would prove
		// nothing.
		assertFalse(shown(screen).contains(answer));
		list.expandGroup(0);
		settle();
		assertTrue(shown(screen), shown(screen).contains(answer));
	}

	/** Login's Sign Up button opens CustomerDetails; the visible fields are filled as a new customer would. */
	private static CustomerDetails signUpForm(String mobile) throws Exception {
		Login login = (Login) launch();
		click(login, R.id.newUser);
		CustomerDetails form = follow(CustomerDetails.class);
		assertEquals("Sign Up", form.getSupportActionBar().getTitle().toString());
		// Pairs of field and value; the mobile number fills both the mobile field and the contact
		// number field.
		Object[][] values = {{CustomerDetails.etname, "Priya Rao"}, {CustomerDetails.etcmpname, "Rao Prints"},
				{CustomerDetails.etmobile, mobile}, {CustomerDetails.etpassword, "priya123"},
				{CustomerDetails.etmailID, "priya@buyer.example"}, {CustomerDetails.etAddress, "7 Park Street"},
				{CustomerDetails.etcity, "Pune"}, {CustomerDetails.etState, "Maharashtra"}, {CustomerDetails.etCountry, "India"},
				{CustomerDetails.etpincode, "411001"}, {CustomerDetails.etlandmark, "Near Park"},
				{CustomerDetails.etmobileref, "9000000002"}, {CustomerDetails.etContactNumber, mobile},
				{CustomerDetails.etLandline, "0201234567"}, {CustomerDetails.etPreferedTransport, "Road"},
				{CustomerDetails.etPAN, "ABCDE1234F"}, {CustomerDetails.etTin, "TIN123"},
				{CustomerDetails.etGst, "27ABCDE1234F1Z5"}, {CustomerDetails.etAadhar, "123456789012"}};
		for (Object[] v : values) {
			EditText field = (EditText) v[0];
			// Only fields the form shows are filled, so hidden fields stay empty and the same
			// values work whichever fields the form offers.
			if (field.getVisibility() == View.VISIBLE) field.setText((String) v[1]);
		}
		return form;
	}

	private static void drawer(MainActivity main, int item) throws Exception {
		// Selects the drawer item by calling the activity's handler directly, with the item taken
		// from MainActivity.view's menu.
		main.onNavigationItemSelected(MainActivity.view.getMenu().findItem(item));
		settle();
	}

	private static void clickIn(Dialog dialog, int id) throws Exception {
		dialog.findViewById(id).performClick();
		settle();
	}

	/** The value the merchant last sent by SMS that matches the pattern (its first group). */
	private static String sent(String pattern) {
		List<String> outbox = StandInServer.store().outbox;
		// Only the newest message is matched. If the pattern is not found, the assertion prints
		// the whole outbox.
		Matcher m = Pattern.compile(pattern).matcher(outbox.get(outbox.size() - 1));
		assertTrue(outbox.toString(), m.find());
		return m.group(1);
	}

	private static JsonObject user(String loginId) {
		for (JsonElement e : StandInServer.store().list("users")) {
			// getAsJsonObject returns the stored object itself. Tests that add properties to the
			// result therefore change the server's record, as the password and approval changes
			// do.
			if (e.getAsJsonObject().get("loginId").getAsString().equals(loginId)) return e.getAsJsonObject();
		}
		// A missing login id fails the test rather than returning null.
		throw new AssertionError("no user " + loginId);
	}
}
