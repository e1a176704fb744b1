package com.pellaro.digitalcatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.SearchView;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.milalor.util.FeedbackAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.milalor.util.PreferenceManager;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.fragment.AboutUsFragment;
import com.pellaro.digitalcatalogue.fragment.DigitalCatelogFragment;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** Feedback and requirement, about us and the vendor page, locate us, points, documents, settings, sharing. */
public class InfoScreensTest extends DrawerScreens {
	/**
	 * Read once when the class loads, before any test edits the static, so restore() and feature()
	 * always start from the unedited text.
	 */
	private static final String FEATURES = ClientConfig.appFeatures;

	@After
	public void restore() {
		// The edited features, the document switch and the web link are static and would otherwise
		// carry into the next test.
		ClientConfig.appFeatures = FEATURES;
		ClientConfig.createDocument = false;
		ClientConfig.weblink = "";
	}

	/**
	 * Adds one feature by replacing the closing brace, e.g. {"a":false} becomes
	 * {"a":false,"show_points":true}; it relies on the text being a flat object with a single
	 * closing brace. Calls do not add up, since each one starts again from FEATURES.
	 */
	private static void feature(String name) {
		ClientConfig.appFeatures = FEATURES.replace("}", ",\"" + name + "\":true}");
	}

	private static FeedbackAlertDialog feedbackDialog() {
		return (FeedbackAlertDialog) dialog();
	}

	/**
	 * "Too short" has 9 characters, one under the 10 the dialog demands; the 5-digit mobile is
	 * refused next, and the feedback list stays empty until both are valid.
	 */
	@Test
	public void feedbackFromTheLoginScreenIsCheckedThenSent() throws Exception {
		Login login = (Login) launch();
		click(login, R.id.feedback);
		FeedbackAlertDialog d = feedbackDialog();
		d.edtMessage.setText("Too short");
		d.edtMobile.setText("9876543210");
		d.findViewById(R.id.feedback_alert_ok_btn).performClick();
		settle();
		assertTrue(shown(login).contains("Message should consist atleast 10 Characters"));
		d.edtMessage.setText("Please add more frames");
		d.edtMobile.setText("98765");
		d.findViewById(R.id.feedback_alert_ok_btn).performClick();
		settle();
		assertTrue(shown(login).contains("Invalid Number"));
		assertEquals(0, stored("feedback").size());
		d.edtMobile.setText("9876543210");
		d.findViewById(R.id.feedback_alert_ok_btn).performClick();
		settle();
		assertTrue(shown(login).contains("Thank you for your valuable Feedback!"));
		String sent = stored("feedback").get(0).getAsJsonObject().get("message").getAsString();
		// The sent message combines the typed text with a "Mobile : " line for the number.
		assertTrue(sent, sent.contains("Please add more frames") && sent.contains("Mobile : 9876543210"));
	}

	/**
	 * The home screen's button reuses the feedback dialog but with its own success text; the
	 * message must not be marked as cancellation feedback.
	 */
	@Test
	public void requirementIsPostedFromTheHomeScreen() throws Exception {
		feature("show_requirement");
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		click(main, R.id.post_requirement_btn);
		FeedbackAlertDialog d = feedbackDialog();
		d.edtMessage.setText("Need A3 frames");
		d.edtMobile.setText("9876543210");
		d.findViewById(R.id.feedback_alert_ok_btn).performClick();
		settle();
		assertTrue(shown(main).contains("Requirement sent!"));
		JsonObject f = stored("feedback").get(0).getAsJsonObject();
		assertTrue(f.get("message").getAsString().contains("Need A3 frames"));
		assertFalse(f.get("message").getAsString().contains("Cancellation Feedback"));
		// 2 is the seeded buyer's user id, which the request carries.
		assertEquals(2, f.get("userId").getAsInt());
	}

	/**
	 * Calls use ACTION_CALL on a tel: address, mail goes out through a chooser (hence reading
	 * EXTRA_INTENT) with an "Enquiry" subject, and the messaging button, whose app is absent under
	 * Robolectric, falls back to its store page and a notice.
	 */
	@Test
	public void aboutUsShowsTheConfigAndCallsMailsAndOpensWhatsAppInTheStore() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.about_nav);
		assertTrue(shownFragment(main) instanceof AboutUsFragment);
		View about = shownFragment(main).getView();
		assertTrue(shown(main).contains(ClientConfig.companyAddress.trim()));
		// This configuration has no Twitter handle, so that button is hidden.
		assertEquals(View.GONE, about.findViewById(R.id.twitter).getVisibility());
		click(about, R.id.call);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + ClientConfig.call, call.getDataString());
		click(about, R.id.email);
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:" + ClientConfig.email + "?subject=Enquiry"));
		click(about, R.id.whatsApp);
		assertEquals("market://details?id=com.whatsapp", nextStarted().getDataString());
		assertTrue(shown(main).contains("WhatsApp not Installed!"));
	}

	/**
	 * The vendor page reads its contacts from AppProperty, not ClientConfig; nothing can handle
	 * the social link under Robolectric, so the page shows its link error with the address.
	 */
	@Test
	public void vendorPageUsesTheVendorsOwnContacts() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.catalogue_nav);
		assertTrue(shownFragment(main) instanceof DigitalCatelogFragment);
		View page = shownFragment(main).getView();
		click(page, R.id.call);
		assertEquals("tel:" + AppProperty.call, nextStarted().getDataString());
		click(page, R.id.facebook);
		assertTrue(shown(main), shown(main).contains("Unable to open link!-" + AppProperty.facebook));
	}

	/**
	 * The shadowed Play services give the map screen a map to add markers to.
	 */
	@Test
	@org.robolectric.annotation.Config(shadows = ShadowPlayServices.class)
	public void locateUsListsTheActiveStoresOnTheMapScreen() throws Exception {
		feature("show_store_location");
		loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.locate_us_nav);
		SelectStoreActivity stores = follow(SelectStoreActivity.class);
		assertEquals(2, AppProperty.storeList.size());
		// Once a location fix arrives the map gets the user's marker first, then one per store in
		// list order; a store's snippet joins address, city and email with newlines.
		StoreFilterPincodeTest.locationFix(stores, 18.52, 73.85);
		java.util.List<com.google.android.gms.maps.model.Marker> markers = stores.mgoogleMap.getMarkers();
		assertEquals(3, markers.size());
		assertEquals("MyLocation", markers.get(0).getTitle());
		assertEquals("Pune Central Store", markers.get(1).getTitle());
		assertEquals("1 Sample Road\nPune\npune@shop-one.example", markers.get(1).getSnippet());
		assertEquals(19.076, markers.get(2).getPosition().latitude, 1e-6);
		assertEquals("Mumbai Store", markers.get(2).getTitle());
	}

	@Test
	public void pointsSummaryLogsIntoThePointsPageWithTheSavedLogin() throws Exception {
		feature("show_points");
		ClientConfig.weblink = "http://catalogue.example/";
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.points_nav);
		WebView web = (WebView) main.findViewById(R.id.points_webview);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertNotNull(shadowOf(web).getWebViewClient());
		assertTrue(shown(main).contains("Loading please wait..."));
	}

	@Test
	public void documentsAreListedSearchedMailedAndDeleted() throws Exception {
		ClientConfig.createDocument = true;
		// Files are written where the documents screen reads them: a folder under external storage
		// named from ClientConfig.folderName.
		File folder = new File(Environment.getExternalStorageDirectory(), "Bizmate/" + ClientConfig.folderName);
		folder.mkdirs();
		for (String name : new String[] {"order-7.pdf", "invoice-9.pdf"})
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				out.write("%PDF-1.4".getBytes());
			}
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.documents_nav);
		ListView list = (ListView) main.findViewById(R.id.mainListView);
		assertEquals(2, list.getAdapter().getCount());
		// A ListView in Robolectric has no child rows until it is measured and laid out, and
		// clicks and checkboxes need those rows.
		layOut(list);
		shadowOf(list).performItemClick(0);
		Intent open = nextStarted();
		assertEquals("application/pdf", open.getType());

		SearchView search = (SearchView) MainActivity.mMenu.findItem(R.id.search).getActionView();
		// Search ignores case: "INVOICE" keeps only invoice-9.pdf, and an empty query brings both
		// back.
		search.setQuery("INVOICE", false);
		assertEquals(1, list.getAdapter().getCount());
		search.setQuery("", false);
		assertEquals(2, list.getAdapter().getCount());

		// Mail with nothing ticked only asks for a choice; with one ticked it sends a chooser
		// wrapping ACTION_SEND_MULTIPLE with one attached stream.
		click(main, R.id.Mail);
		assertTrue(shown(main).contains("Choose Files To mail"));
		layOut(list);
		// The first row's name is read rather than assumed, since the list order is the screen's
		// own.
		String first = list.getAdapter().getItem(0).toString();
		list.getChildAt(0).findViewById(R.id.CheckBox01).performClick();
		click(main, R.id.Mail);
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		list.getChildAt(1).findViewById(R.id.CheckBox01).performClick();
		// With two ticked, printing is refused; unticking the second leaves only the first for
		// Delete, which removes its file and its row.
		click(main, R.id.Print);
		assertTrue(shown(main).contains("Please Select only one File"));
		list.getChildAt(1).findViewById(R.id.CheckBox01).performClick();
		click(main, R.id.Del);
		assertFalse(new File(folder, first).exists());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ShadowPrintService.class)
	public void oneDocumentIsPrintedThroughThePrintService() throws Exception {
		ClientConfig.createDocument = true;
		File folder = new File(Environment.getExternalStorageDirectory(), "Bizmate/" + ClientConfig.folderName);
		folder.mkdirs();
		byte[] stored = "%PDF-1.4 order 7".getBytes();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "order-7.pdf"))) {
			out.write(stored);
		}
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.documents_nav);
		ListView list = (ListView) main.findViewById(R.id.mainListView);
		layOut(list);
		list.getChildAt(0).findViewById(R.id.CheckBox01).performClick();
		click(main, R.id.Print);
		assertEquals(1, ShadowPrintService.jobs.size());
		assertEquals(main.getString(R.string.app_name) + " Document", ShadowPrintService.jobs.get(0).name);
		assertEquals(new String(stored), new String(ShadowPrintService.jobs.get(0).bytes));
	}

	/**
	 * Fixed 720 by 1200 pixels, enough room for both document rows.
	 */
	private static void layOut(View list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
	}

	@Test
	public void appIsSharedWithItsStoreLink() throws Exception {
		loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.share_nav);
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(ClientConfig.brandName, share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
	}

	@Test
	public void settingsAreKeptAndPushRegistrationSendsTheToken() throws Exception {
		// The point-of-sale feature shows the bill number field in settings.
		feature("is_pos");
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		openDrawerItem(R.id.settings_nav);
		((Switch) main.findViewById(R.id.sound)).setChecked(false);
		// The sound switch writes its preference as soon as it changes, with no save step.
		assertFalse(main.getSharedPreferences(AppProperty.sharedPreferences, Context.MODE_PRIVATE).getBoolean("sound", true));
		((EditText) main.findViewById(R.id.billno_tv)).setText("41");
		click(main, R.id.save_billno);
		assertEquals(41, PreferenceManager.getUserIntPreference(main, "ordernum", 1));
		((EditText) main.findViewById(R.id.billno_tv)).setText("41000000000");
		click(main, R.id.save_billno);
		assertTrue(shown(main), shown(main).contains("Please enter a valid Bill No"));
		assertEquals(41, PreferenceManager.getUserIntPreference(main, "ordernum", 1));
		click(main, R.id.recNotif);
		assertTrue(shown(main), shown(main).contains("Request Successfull! You will now receive Notifications"));
		assertEquals(1, stored("gcmKeys").size());
		assertEquals(AppProperty.gcmkey, stored("gcmKeys").get(0).getAsJsonObject().get("key").getAsString());
		// A bitmap is put in the image loader's memory cache so clearing the cache has something
		// to remove.
		ImageLoader.getInstance().getMemoryCache().put("http://files.catalog.example/probe.png_2x2", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		click(main, R.id.clearcache);
		assertNull(ImageLoader.getInstance().getMemoryCache().get("http://files.catalog.example/probe.png_2x2"));
		((Switch) main.findViewById(R.id.hide_app_switch)).setChecked(true);
		// The hide switch disables the SplashScreen component through the package manager.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, main.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(main, SplashScreen.class)));
	}
}
