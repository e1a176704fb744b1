package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in of the merchant's server (stubs/server) runs for each test class with a fresh
 * store, background tasks are counted so a test can wait for the server's replies, and the runtime permissions the
 * app asks for are granted as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String BUYER = "9000000002", BUYER_PASSWORD = "buyer123";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void trackTasksAndGrantPermissions() {
		Idle.trackAsyncTasks();
		shadowOf(app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE);
	}

	/**
	 * ButterKnife's click debouncing re-arms through view.post: run it before the next test. The image loader is a
	 * singleton whose caches would outlive the test's app and files: the next test's app starts it afresh.
	 */
	@After
	public void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
		ImageLoader.getInstance().destroy();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper and waits until the background tasks (server calls) have been handled. */
	protected static void settle() throws Exception {
		Idle.asyncTasks(30000);
	}

	/** As settle(), also letting the clock run (timers such as the splash's), in steps. */
	protected static void wait(Duration time) throws Exception {
		for (Duration step = Duration.ofMillis(500); !time.isNegative() && !time.isZero(); time = time.minus(step)) {
			shadowOf(Looper.getMainLooper()).idleFor(step);
			Idle.asyncTasks(30000);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> type) throws Exception {
		return start(type, new Intent(app(), type));
	}

	/** The last activity the app started since the previous call (null when none), drained. */
	protected static Intent nextStarted() {
		Intent last = null;
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) last = i;
		return last;
	}

	/** Starts the activity the app started last, which must be of the given type. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Class<T> type) throws Exception {
		Intent next = nextStarted();
		assertNotNull("no screen was started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/**
	 * Starts the app from its launcher activity as the host does (the splash, whose licence check is refused here,
	 * then the permission screen) and follows it to the screen it settles on: Login, or MainActivity with a saved login.
	 */
	protected static Activity launch() throws Exception {
		return launch(screen -> { });
	}

	/** As launch(), showing each screen passed on the way to the one it settles on, before the app moves on. */
	protected static Activity launch(java.util.function.Consumer<Activity> passed) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		String launcher = app().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
		Activity screen = start(SplashScreen.class, intent.setClassName(app(), launcher));
		for (Intent next; !(screen instanceof Login || screen instanceof MainActivity); ) {
			passed.accept(screen);
			wait(Duration.ofSeconds(7));
			next = nextStarted();
			if (next == null) break;
			screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
		return screen;
	}

	/** Logs in on the login screen as a user types it, and opens the screen the app goes to. */
	protected static MainActivity loginAs(String loginId, String password) throws Exception {
		Login login = (Login) launch();
		type(login, R.id.udemail, loginId);
		type(login, R.id.udmobile, password);
		click(login, R.id.login);
		return follow(MainActivity.class);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) throws Exception {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		settle();
	}

	/** Every text the user sees now: the screen (snackbars too), the latest dialog and the latest toast. */
	protected static String shown(Activity activity) {
		StringBuilder out = new StringBuilder();
		texts(activity.getWindow().getDecorView(), out);
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null) out.append(ShadowToast.getTextOfLatestToast()).append('\n');
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
