package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** Helpers for the tests of the screens opened from MainActivity's drawer (albums, blogs, enquiry, info screens). */
public abstract class DrawerScreens extends AppTest {
	/** Picks a drawer item as a user does; it must be shown. */
	protected static void openDrawerItem(int navId) throws Exception {
		MenuItem item = MainActivity.view.getMenu().findItem(navId);
		assertTrue(item.getTitle() + " is not in the drawer", item.isVisible());
		MainActivity.view.getMenu().performIdentifierAction(navId, 0);
		settle();
	}

	/** Each test starts from the seeded store. */
	@Before
	public void freshStore() throws Exception {
		StandInServer.stop();
		StandInServer.start();
	}

	/** Taps an item of the toolbar's menu, which must be shown. */
	protected static void tapMenuItem(Activity activity, int id) throws Exception {
		Menu menu = MainActivity.mMenu;
		MenuItem item = menu.findItem(id);
		assertNotNull("no menu item " + activity.getResources().getResourceEntryName(id), item);
		assertTrue(item.isVisible());
		menu.performIdentifierAction(id, 0);
		settle();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T shownFragment(MainActivity main) {
		main.getFragmentManager().executePendingTransactions();
		return (T) main.getFragmentManager().findFragmentById(R.id.frame);
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static void click(View root, int id) throws Exception {
		View v = root.findViewById(id);
		assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
		v.performClick();
		settle();
	}

	protected static JsonArray stored(String list) {
		return StandInServer.store().list(list);
	}

	/** A photo in the phone's gallery: a small PNG, and the gallery's entry that names its file. */
	protected static Uri galleryPhoto() throws Exception {
		File file = new File(app().getExternalFilesDir(null), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = file.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		return Uri.parse("content://media/external/images/media/1");
	}

	/** Answers the gallery pick the app started last with the given photo. */
	protected static void pickFromGallery(Activity activity, Uri photo) throws Exception {
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no gallery pick", pick);
		assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		settle();
	}

	/** The phone's media store, as far as the app reads it: the file behind a picked image. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {path});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return uri;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}
}
