package com.qualetix.zxsj;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.zxsj.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part under Robolectric, shared by the start and the tests: the backend stand-in and
 * the setting that points the app at it, permissions and GPS, launching screens, running the main
 * looper until the app settles, and reading what a screen shows.
 */
public class Phone {
    private static StandInServer server;

    /**
     * Starts the backend stand-in once and points the app at it (read by MainApplication). A test class with
     * native graphics runs in a sandbox of its own, with a stand-in of its own: each call points the app at
     * this sandbox's one.
     */
    public static StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("zxsj.server", server.baseUrl());
        return server;
    }

    /**
     * The phone's own side for this run: a started screen must be declared in the manifest (an
     * undeclared one throws ActivityNotFoundException), and the phone's own apps (permission
     * controller, dialer, documents, browser, camera) answer the intents they take.
     */
    static Application phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        if (app("org.robolectric.permissioncontroller", filter(null, "android.content.pm.action.REQUEST_PERMISSIONS"))) {
            app("com.android.dialer", filter(null, Intent.ACTION_DIAL, Intent.ACTION_CALL, "tel"));
            app("com.android.documentsui", filter("*/*", Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK),
                    filter("*/*", Intent.ACTION_VIEW, "content", "file", "http", "https"));
            app("com.android.browser", filter(null, Intent.ACTION_VIEW, "http", "https"));
            app("com.android.camera", filter(null, MediaStore.ACTION_IMAGE_CAPTURE));
        }
        return app;
    }

    /** Installs an app of the phone with one screen taking these filters; false if it is there. */
    private static boolean app(String pkg, IntentFilter... filters) {
        ComponentName name = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        if (pm.addActivityIfNotPresent(name) == null) {
            return false;
        }
        for (IntentFilter filter : filters) {
            pm.addIntentFilterForActivity(name, filter);
        }
        return true;
    }

    /** A filter for the actions (names with a dot) and data schemes given, of a MIME type. */
    private static IntentFilter filter(String type, String... actionsAndSchemes) {
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        for (String word : actionsAndSchemes) {
            if (word.contains(".")) {
                filter.addAction(word);
            } else {
                filter.addDataScheme(word);
            }
        }
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        return filter;
    }

    /** Grants what the manifest asks for and turns GPS on. */
    public static void turnOn() throws Exception {
        Application app = phone();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public static Activity launch() {
        Application app = phone();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the screen of an intent, as the phone does: only one that the manifest declares. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        if (phone().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("No screen declared for " + intent);
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (and lets the network threads answer) for the given time, following the
     * screens the app opens; returns the screen on top.
     */
    public static Activity settle(Activity current, long millis) throws InterruptedException {
        Application app = phone();
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // A request on its way is awaited (in real time, up to 3 s), so a slow machine sees its answer too.
            for (int w = 0; w < 300 && networkBusy(); w++) {
                Thread.sleep(10);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = start(next);
            }
        }
        return current;
    }

    /** Types into the view of that id, as the user would. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in on the login screen with a seeded account; returns the screen reached. */
    public static Activity signIn(String phone, String password) throws InterruptedException {
        phone();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_cellnumber, phone);
        type(login, R.id.et_code, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.commit_login);
        return settle(login, 3000);
    }

    /** Whether an OkHttp call is running (its thread is named after the call while it runs). */
    private static boolean networkBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The screen's class and the texts of its visible views, with the dialog on top if one shows. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getName()).append('\n');
        texts(activity.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                sb.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
