/*
 * Checks the licence flow: activation from Settings, what a valid reply stores, and how refusals,
 * HTTP errors, an unreachable server and expiry are handled. Some tests go through the UI. Others
 * call check, which runs LicenseManager.fetchLicenseStatus to completion against whatever server
 * license_server_url names. The dispatcher reads licenseReply at request time, so a test sets the
 * reply before each check.
 */
package com.uphilltech.invoicereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.actions.LicenseManager;
import app.actions.LicenseResult;

import com.sun.net.httpserver.HttpServer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.LicenseServer;

public class LicenseTest extends AppTestBase {
    /**
     * One day in milliseconds, used to move last_license_check back in time.
     */
    private static final long DAY = 86_400_000L;

    /** The licence check that the app runs, on the server that the setting names. */
    private static LicenseResult check() throws InterruptedException {
        // From Java, the suspend call gets its continuation passed explicitly; runBlocking returns
        // only after the check has finished.
        return (LicenseResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> LicenseManager.fetchLicenseStatus(RuntimeEnvironment.getApplication(), continuation));
    }

    @Test
    public void activateShowsTheStandInServersRefusal() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer standIn = LicenseServer.start(0);
        try {
            prefs().edit().putString("license_server_url", "http://127.0.0.1:" + standIn.getAddress().getPort() + "/").commit();
            MainActivity activity = launch();
            View root = activity.getWindow().getDecorView();
            click(root, "Settings");
            View button = find(root, "Activate license");
            button.performClick();
            // The button is disabled while the check runs and is enabled again once settle lets it
            // finish.
            assertFalse(button.isEnabled());
            settle(activity);
            assertTrue(button.isEnabled());
            assertTrue(snackbars(activity).contains("License invalid: no licence for this device"));
            assertEquals("Unlicensed", find(root, "Unlicensed").getText().toString());
            assertFalse(LicenseManager.isLicenseValid());
        } finally {
            standIn.stop(0);
        }
    }

    @Test
    public void aValidReplyStoresTheLicenceAndItsSettings() throws Exception {
        MainActivity activity = launch();
        // The reply is set after launch, so only the activation check receives this config.
        licenseReply = validReply("{\"smtp_host\":\"mail.acme.test\",\"smtp_port\":\"465\",\"smtp_user\":\"u\",\"smtp_pass\":\"p\",\"smtp_from\":\"f@acme.test\","
                + "\"reminder_days_before\":500,\"reminder_days_after\":-4,\"auto_sms_enabled\":false,\"offline_grace_days\":5,\"update_url\":\"http://127.0.0.1:9/upd//\"}");
        click(activity.getWindow().getDecorView(), "Settings");
        click(activity.getWindow().getDecorView(), "Activate license");
        settle(activity);
        assertTrue(snackbars(activity).contains("✓ Licensed — expires " + LicenseManager.getLicenseExpiryText()));
        assertEquals("Licensed · expires " + LicenseManager.getLicenseExpiryText(), find(activity.getWindow().getDecorView(), "Licensed · expires " + LicenseManager.getLicenseExpiryText()).getText().toString());
        assertTrue(LicenseManager.isLicenseValid());
        assertEquals("mail.acme.test", prefs().getString("smtp_host", ""));
        assertEquals("465", prefs().getString("smtp_port", ""));
        assertEquals("p", prefs().getString("smtp_pass", ""));
        assertEquals("Invoice Reminder", prefs().getString("smtp_from_name", ""));
        // 500 is stored as 90 and -4 as 0, so both day counts are clamped; the missing
        // smtp_from_name gets a default.
        assertEquals(90, prefs().getLong("reminder_days_before", 0));
        assertEquals(0, prefs().getLong("reminder_days_after", 1));
        assertFalse(prefs().getBoolean("auto_sms_enabled", true));
        assertEquals(5, prefs().getLong("offline_grace_days", 0));
        // Trailing slashes are stripped from update_url before it is stored.
        assertEquals("http://127.0.0.1:9/upd", prefs().getString("update_check_url", ""));
        // takeRequest returns the oldest recorded request, the start-up sync; every check uses the
        // same method, path and body fields.
        RecordedRequest request = licenseServer.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/v1/license/check", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("1.0", body.getString("app_version"));
        assertTrue(body.has("device_id") && body.has("mac_address") && body.has("app_id"));
    }

    @Test
    public void aRefusalDropsTheStoredSettings() throws Exception {
        licenseReply = validReply("{\"smtp_host\":\"mail.acme.test\"}");
        check();
        // A blank reason comes back as null. The refusal's config is not stored, and the earlier
        // smtp_host is cleared to "".
        licenseReply = "{\"valid\":false,\"reason\":\"  \",\"config\":{\"smtp_host\":\"evil\"}}";
        LicenseResult result = check();
        assertFalse(result.valid);
        assertNull(result.reason);
        assertFalse(LicenseManager.isLicenseValid());
        assertEquals("", prefs().getString("smtp_host", "x"));
    }

    @Test
    public void anHttpErrorCountsAsUnreachable() throws Exception {
        licenseReply = "oops";
        // A QueueDispatcher replaces the licenseReply one, so only the enqueued 500 answers. A 500
        // counts as unreachable, not as a refusal.
        licenseServer.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
        licenseServer.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500).setBody("down"));
        LicenseResult result = check();
        assertFalse(result.valid);
        assertEquals("server_unreachable", result.reason);
        assertEquals("server_unreachable", prefs().getString("last_license_reason", ""));
    }

    @Test
    public void withoutTheServerAPastCheckHoldsForTheGraceDays() throws Exception {
        licenseReply = validReply("{\"smtp_host\":\"mail.acme.test\",\"offline_grace_days\":3}");
        check();
        MockWebServer closed = new MockWebServer();
        // Starting and then shutting down the server leaves a URL whose port refuses connections.
        closed.start();
        closed.shutdown();
        prefs().edit().putString("license_server_url", closed.url("/").toString()).commit();

        // The last check was 2 days ago, within the 3 grace days, so the stored licence and SMTP
        // host still hold.
        prefs().edit().putLong("last_license_check", System.currentTimeMillis() - 2 * DAY).commit();
        LicenseResult within = check();
        assertTrue(within.valid);
        assertEquals("mail.acme.test", within.smtpHost);
        assertTrue(LicenseManager.isLicenseValid());

        // 4 days exceeds the 3 grace days, so the check fails as unreachable and the stored
        // settings are dropped.
        prefs().edit().putLong("last_license_check", System.currentTimeMillis() - 4 * DAY).commit();
        LicenseResult past = check();
        assertFalse(past.valid);
        assertEquals("server_unreachable", past.reason);
        assertFalse(LicenseManager.isLicenseValid());
        assertEquals("", prefs().getString("smtp_host", "x"));
    }

    @Test
    public void anExpiredLicenceIsNotValid() throws Exception {
        licenseReply = "{\"valid\":true,\"expires_at\":\"2001-02-03T04:05:06.789+02:00\"}";
        check();
        // The stored value is the UTC instant in whole seconds: the +02:00 offset is applied and
        // the .789 fraction dropped.
        assertEquals(981165906000L, prefs().getLong("license_expires_at", 0));
        assertFalse(LicenseManager.isLicenseValid());
    }
}
