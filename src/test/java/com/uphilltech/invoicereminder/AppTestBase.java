package com.uphilltech.invoicereminder;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the App against a licence server on this machine and drives MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer licenseServer;
    /** The licence server's reply; a refusal unless a test changes it. */
    protected volatile String licenseReply = "{\"valid\":false,\"reason\":\"no licence\"}";

    @Before
    public void startLicenseServer() throws Exception {
        licenseServer = new MockWebServer();
        licenseServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(licenseReply);
            }
        });
        licenseServer.start();
        prefs().edit().putString("license_server_url", licenseServer.url("/").toString()).commit();
    }

    @After
    public void stopLicenseServer() throws Exception {
        licenseServer.shutdown();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("inv_reminder_settings", 0);
    }

    /** The licence that a valid server reply stores, with the given config object. */
    protected static String validReply(String config) {
        return "{\"valid\":true,\"expires_at\":\"2099-01-01T00:00:00Z\",\"config\":" + config + "}";
    }

    /** Starts MainActivity once the App's own start-up licence sync has finished. */
    protected MainActivity launch() {
        int before = licenseServer.getRequestCount();
        idleUntil(() -> prefs().getLong("last_license_check", 0) > 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> licenseServer.getRequestCount() > before + 1 || before > 0);
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under root whose text or hint is the given one. */
    protected static <T extends TextView> T find(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && (text.contentEquals(((TextView) v).getText()) || text.contentEquals(String.valueOf(((TextView) v).getHint())))) {
                @SuppressWarnings("unchecked") T t = (T) v;
                return t;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    protected static void click(View root, String text) {
        find(root, text).performClick();
        idle();
    }

    /** The texts of the snackbars shown so far in the activity. */
    protected static List<String> snackbars(MainActivity activity) {
        idle();
        List<String> out = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v.getId() == R.id.snackbar_text) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
