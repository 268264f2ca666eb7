/*
 * Gives every UI test a local licence server, emptied tables and helpers that step Robolectric's
 * main looper and search the view tree. Before each test, startLicenseServer starts a
 * MockWebServer that answers every request with the current licenseReply. It also fakes SMS
 * support, clears the shared tables and points the stored licence server URL at that server. Tests
 * then call launch, which waits for the App's own start-up sync before building the activity. They
 * drive and read the screen with find, click, rows, row, dialog and snackbars. The main looper
 * only moves when a helper idles it, so each helper idles before it reads any state.
 */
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
    /**
     * Created anew in startLicenseServer and shut down in stopLicenseServer; tests read its
     * request count and recorded requests.
     */
    protected MockWebServer licenseServer;
    /** The licence server's reply; a refusal unless a test changes it. */
    protected volatile String licenseReply = "{\"valid\":false,\"reason\":\"no licence\"}";

    @Before
    public void startLicenseServer() throws Exception {
        licenseServer = new MockWebServer();
        // The dispatcher reads licenseReply on each request, not once at start, so a test may
        // change the reply after launch. MockWebServer serves on its own threads, which is why the
        // field is volatile.
        licenseServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(licenseReply);
            }
        });
        licenseServer.start();
        // The simulated device has a radio for texts, with SIM 1 as its SMS subscription.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.telephony.messaging", true);
        org.robolectric.util.ReflectionHelpers.setField(android.telephony.SmsManager.getDefault(), "mSubId", 1);
        // pendingCallbacks is static, so callbacks left by an earlier test would otherwise carry
        // into this one.
        SmsSendReceiver.pendingCallbacks.clear();
        // The app keeps one database helper for the process, so each test empties its tables.
        for (String table : new String[]{"reminders", "invoices", "clients", "sqlite_sequence"}) {
            // Clearing sqlite_sequence resets AUTOINCREMENT counters, so ids start again from 1 in
            // every test.
            app.actions.InvoiceDao.writableDatabase().execSQL("DELETE FROM " + table);
        }
        // commit writes synchronously, so the URL is stored before anything is launched;
        // LicenseTest shows the app posting to /api/v1/license/check under it.
        prefs().edit().putString("license_server_url", licenseServer.url("/").toString()).commit();
    }

    @After
    public void stopLicenseServer() throws Exception {
        // Lets shown snackbars time out: their manager outlives the test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        licenseServer.shutdown();
    }

    protected static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the file where the app keeps its licence and SMTP
        // settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences("inv_reminder_settings", 0);
    }

    /** The licence that a valid server reply stores, with the given config object. */
    protected static String validReply(String config) {
        // config is spliced in as raw text, so it must itself be JSON object text such as "{}".
        // The expiry lies far ahead, so the licence stays valid.
        return "{\"valid\":true,\"expires_at\":\"2099-01-01T00:00:00Z\",\"config\":" + config + "}";
    }

    /** Starts MainActivity once the App's own start-up licence sync has finished. */
    protected MainActivity launch() {
        // The start-up sync writes last_license_check, so a positive value shows it has finished.
        idleUntil(() -> prefs().getLong("last_license_check", 0) > 0);
        // setup runs create, start and resume and makes the window visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until the activity's coroutines are done. */
    protected static void settle(MainActivity activity) {
        // The scope's Job is the parent of every coroutine the activity launches, so an empty
        // child list means they have all finished.
        kotlinx.coroutines.Job job = kotlinx.coroutines.JobKt.getJob(activity.scope.getCoroutineContext());
        idle();
        // The first idle runs the launches already queued, so the children exist before the wait
        // on them begins.
        idleUntil(() -> !job.getChildren().iterator().hasNext());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Wall-clock limit: with a 10 ms sleep per pass, the loop gives up after at most about a
        // thousand passes rather than hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Idling runs what background work has posted back to the main thread; the sleep gives
            // that work time to finish.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted between the last idle and the condition turning true.
        idle();
    }

    /** Lets a frame pass, so that lists lay out their rows. */
    protected static void frame() {
        // Advances the looper's clock by 20 ms, running tasks due in that time, such as frame
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The texts that the rows of the shown list display. */
    protected static List<String> rows(MainActivity activity) {
        frame();
        List<String> out = new ArrayList<>();
        // Every non-empty TextView inside any RecyclerView counts, in tree order, so one row may
        // add several entries, for example a number line and a client line.
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                for (View row : views(v)) {
                    if (row instanceof TextView && ((TextView) row).getText().length() > 0) {
                        out.add(((TextView) row).getText().toString());
                    }
                }
            }
        }
        return out;
    }

    /** The row of the shown list that displays the text. */
    protected static View row(MainActivity activity, String text) {
        frame();
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
                for (int i = 0; i < list.getChildCount(); i++) {
                    for (View child : views(list.getChildAt(i))) {
                        // contentEquals compares against the CharSequence itself, so styled text
                        // still matches.
                        if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                            // Returns the whole row view, not the matching text, so a test can
                            // search that row for its buttons.
                            return list.getChildAt(i);
                        }
                    }
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The dialog on top, after an action opened it. */
    protected static androidx.appcompat.app.AlertDialog dialog() {
        idle();
        // The cast fails if the latest dialog is of another type, such as a DatePickerDialog.
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Fills the dialog's fields, given as hint and text pairs, and presses its button. */
    protected static void fillAndPress(int button, String... hintsAndTexts) {
        androidx.appcompat.app.AlertDialog dialog = dialog();
        // Reads pairs two at a time; an odd number of arguments would index past the end on the
        // last hint.
        for (int i = 0; i < hintsAndTexts.length; i += 2) {
            find(dialog.getWindow().getDecorView(), hintsAndTexts[i]).setText(hintsAndTexts[i + 1]);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    /** Stores a client and returns its id. */
    protected static long client(String name, String email, String phone) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", name);
        values.put("email", email);
        values.put("phone", phone);
        // Inserts straight into the table, bypassing the app's dialogs; insert returns the new row
        // id, or -1 on failure.
        return app.actions.InvoiceDao.writableDatabase().insert("clients", null, values);
    }

    /** Stores an invoice and returns its id. */
    protected static long invoice(String number, long clientId, double amount, String dueDate, String status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("number", number);
        values.put("client_id", clientId);
        values.put("amount", amount);
        values.put("due_date", dueDate);
        values.put("status", status);
        // status is stored as given, so tests can seed any state, including ones the app would
        // reach only later.
        return app.actions.InvoiceDao.writableDatabase().insert("invoices", null, values);
    }

    /**
     * Depth-first preorder with the root first, so a parent comes before its children and find
     * returns the outermost match.
     */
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
            // String.valueOf turns a missing hint into the text "null", so such views only match
            // on their text.
            if (v instanceof TextView && (text.contentEquals(((TextView) v).getText()) || text.contentEquals(String.valueOf(((TextView) v).getHint())))) {
                @SuppressWarnings("unchecked") T t = (T) v;
                return t;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    protected static void click(View root, String text) {
        // Lets a shown snackbar time out first: Material holds a snackbar queued behind another only
        // weakly, so a garbage collection can drop it before it shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // The click goes to the first view under root that shows the text, so a row-scoped root
        // avoids hitting another row's button.
        find(root, text).performClick();
        idle();
    }

    /** The texts of the snackbars shown so far in the activity. */
    protected static List<String> snackbars(MainActivity activity) {
        // Long enough for a replaced snackbar to hide and the next to show.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        List<String> out = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView())) {
            // Matches Material's snackbar_text id, so any snackbar view still attached to the
            // window counts, not only the newest one.
            if (v.getId() == R.id.snackbar_text) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
