package com.pellaro.digitalcatalogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import standin.StandInServer;

/**
 * Not a test: starts the app the way its host does and walks the screens it opens, against the stand-in of the
 * merchant's server (stubs/server; the hosts file in the argLine points the server's host names at it).
 * For each screen it prints the activity, its title and the texts it shows (with toasts and dialogs), and saves a
 * PNG under target/screens/. A permission request is answered as a user tapping "Allow" (-Dstart.allow=false:
 * "Deny").
 * Run: mvn -q test -Dtest=StartApp [-Dstart.login=9000000002:buyer123] [-Dstart.clicks=id1,text=Cart,back]
 * [-Dstart.idleMs=3000] [-Dstart.geometry=true]
 * (start.login types into the login screen's fields and taps its login button; start.clicks taps views by id name or
 * by their text, in the dialog shown or else the screen, with a touch at their centre; geometry prints views' places.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    private final long idleMs = Long.getLong("start.idleMs", 3000);
    private final boolean allow = Boolean.parseBoolean(System.getProperty("start.allow", "true"));
    private String login = System.getProperty("start.login", "");
    private int toasts;
    private Dialog dialog;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        try {
            Idle.trackAsyncTasks();
            walk();
        } finally {
            StandInServer.stop();
        }
    }

    private void walk() throws Exception {
        Deque<String> clicks = new ArrayDeque<>();
        String c = System.getProperty("start.clicks", "");
        if (!c.isEmpty()) clicks.addAll(Arrays.asList(c.split(",")));

        // the launcher activity, resolved from the manifest as a home screen does
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        for (int screen = 1; screen <= 20 && intent != null; screen++) {
            Activity activity;
            try {
                activity = start(intent);
            } catch (Throwable e) {
                System.out.println("== screen " + screen + ": " + intent.getComponent() + " failed to start: " + e);
                e.printStackTrace(System.out);
                return;
            }
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            Intent next = settle(activity, 4);
            print(activity);
            picture(activity.getWindow().getDecorView(), screen + "-" + activity.getClass().getSimpleName());
            if (next == null && !login.isEmpty() && typeLogin(activity)) {
                next = settle(activity, 1);
                if (next == null) dump(activity.getWindow().getDecorView(), activity);
            }
            int shot = 0;
            while (next == null && !clicks.isEmpty()) {
                String name = clicks.poll();
                View root = top(activity);
                if (name.equals("back")) {
                    System.out.println("   back");
                    if (root != activity.getWindow().getDecorView()) dialog.onBackPressed(); else activity.onBackPressed();
                    next = settle(activity, 1);
                    continue;
                }
                View v = name.startsWith("text=") ? Screens.withText(root, name.substring(5)) : byId(root, name);
                System.out.println("   tap " + name + (v == null ? " -> NOT ON THIS SCREEN" : ""));
                if (v == null) continue;
                try {
                    Screens.tap(v);
                } catch (AssertionError e) {
                    System.out.println("   NOT REACHED: " + e.getMessage() + "; clicked instead");
                    v.performClick();
                }
                next = settle(activity, 1);
                if (next == null) {
                    View now = top(activity);
                    dump(now, activity);
                    picture(now, screen + "." + (++shot) + "-" + activity.getClass().getSimpleName());
                }
            }
            if (next == null) System.out.println("== end: " + activity.getClass().getSimpleName() + " started nothing else");
            intent = next;
        }
    }

    /** Saves a picture of the window under target/screens/; with -Dstart.geometry=true prints each view's place and size. */
    private static void picture(View root, String name) {
        try {
            Screens.savePng(Screens.draw(root), new File("target/screens/" + name + ".png"));
        } catch (Throwable e) {
            System.out.println("   (no picture: " + e + ")");
        }
        if (Boolean.getBoolean("start.geometry")) System.out.print(Screens.geometry(root));
    }

    /** The window on top: the dialog this screen shows, else the screen. */
    private View top(Activity activity) {
        android.content.Context c = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (c instanceof android.content.ContextWrapper && c != activity) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == activity ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static View byId(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the screen work: runs the main looper and its clock (splash timers), waits for its background tasks
     * (server calls), answers permission requests, prints toasts and dialogs; returns the next activity it started.
     * After a tap one round is enough and keeps short-lived messages (snackbars) on the screen for the print.
     */
    private Intent settle(Activity activity, int rounds) {
        for (int round = 0; round < rounds; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
            try {
                Idle.asyncTasks(30000);
            } catch (Throwable e) {
                System.out.println("   (background work still running: " + e.getMessage() + ")");
            }
            news(activity);
            // the screen on top is the last one started; the system's permission dialog is answered below
            Intent next = null;
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (!ours(i)) {
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()))
                        System.out.println("   opens outside the app: " + i);
                    continue;
                }
                if (next != null) System.out.println("   (also started " + next.getComponent().getShortClassName() + ", under the next one)");
                next = i;
            }
            if (next != null) return next;
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked == null || asked == answered) continue;
            answered = asked;
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            System.out.println("   " + (allow ? "allow " : "deny ") + Arrays.toString(asked.requestedPermissions));
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            if (round == rounds - 1) rounds++; // one more round for what the answer starts
        }
        return null;
    }

    /** Is the intent for one of the app's own activities? */
    private static boolean ours(Intent intent) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() == null) {
            ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (r == null || !pkg.equals(r.activityInfo.packageName)) return false;
            intent.setClassName(pkg, r.activityInfo.name);
        }
        return pkg.equals(intent.getComponent().getPackageName());
    }

    /** Toasts shown and the dialog opened since the last look. */
    private void news(Activity activity) {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast t = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("   toast \"" + (text != null ? text : "") + "\"");
            if (text == null && t != null && t.getView() != null) dump(t.getView(), activity);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != dialog && d.isShowing()) {
            dialog = d;
            System.out.println("   dialog " + d.getClass().getSimpleName());
            dump(d.getWindow().getDecorView(), activity);
        }
    }

    /** On a screen with the login fields: types -Dstart.login (id:password) and taps the login button. */
    private boolean typeLogin(Activity a) {
        int user = a.getResources().getIdentifier("udemail", "id", a.getPackageName());
        int pass = a.getResources().getIdentifier("udmobile", "id", a.getPackageName());
        int button = a.getResources().getIdentifier("login", "id", a.getPackageName());
        View u = user == 0 ? null : a.findViewById(user), p = pass == 0 ? null : a.findViewById(pass);
        View b = button == 0 ? null : a.findViewById(button);
        if (!(u instanceof EditText) || !(p instanceof EditText) || b == null) return false;
        String[] up = login.split(":", 2);
        login = "";
        ((EditText) u).setText(up[0]);
        ((EditText) p).setText(up.length > 1 ? up[1] : "");
        System.out.println("   login as " + up[0]);
        b.performClick();
        return true;
    }

    private static void print(Activity a) {
        System.out.println("   title \"" + a.getTitle() + "\"");
        dump(a.getWindow().getDecorView(), a);
    }

    private static void dump(View v, Activity a) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if ((text == null || text.length() == 0) && v instanceof EditText && ((EditText) v).getHint() != null)
                text = "[" + ((EditText) v).getHint() + "]";
            if (text != null && text.length() > 300) text = text.subSequence(0, 300) + "…";
            if (text != null && text.length() > 0) {
                String id = "";
                if (v.getId() != View.NO_ID) {
                    try {
                        id = "#" + a.getResources().getResourceEntryName(v.getId()) + " ";
                    } catch (Exception ignored) {
                        // generated id
                    }
                }
                System.out.println("   " + v.getClass().getSimpleName() + " " + id + "\"" + text + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), a);
        }
    }
}
