/*
 * Tests in-app updates against a MockWebServer. Its dispatcher serves releases/update.json, which
 * advertises versionCode offeredVersion and an apkUrl pointing back at the same server, and serves
 * the apk bytes at /app.apk. The licence's update_url points at /releases/, which is how the app
 * finds that file. Each test clicks Check for update, lets the work settle, and then reads the
 * resulting dialog or snackbar. The server is started before launch and shut down after each test.
 */
package com.uphilltech.invoicereminder;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UpdateTest extends AppTestBase {
    /**
     * Filled with i cast to byte, a repeating 256-value pattern, so a truncated or reordered
     * download fails the assertArrayEquals.
     */
    private final byte[] apk = new byte[40_000];
    private MockWebServer updates;
    /**
     * Read on the server's dispatcher threads and written on the test thread. The test offering 1
     * expects no update, so 2 is newer than the installed version code and 1 is not.
     */
    private volatile long offeredVersion = 2;
    private MainActivity activity;

    @Before
    public void startUpdateServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        updates = new MockWebServer();
        updates.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/releases/update.json")) {
                    return new MockResponse().setBody("{\"versionCode\":" + offeredVersion + ",\"versionName\":\"1.1\",\"apkUrl\":\"" + updates.url("/app.apk") + "\",\"changelog\":\"Faster reminders\"}");
                }
                if (request.getPath().equals("/app.apk")) {
                    return new MockResponse().setBody(new Buffer().write(apk));
                }
                // Any other path gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        updates.start();
        licenseReply = validReply("{\"update_url\":\"" + updates.url("/releases/") + "\"}");
        activity = launch();
    }

    @After
    public void stopUpdateServer() throws Exception {
        updates.shutdown();
    }

    private AlertDialog checkForUpdate() {
        click(activity.getWindow().getDecorView(), "Check for update");
        settle(activity);
        return dialog();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        AlertDialog prompt = checkForUpdate();
        assertNotNull(find(prompt.getWindow().getDecorView(), "Update 1.1 available"));
        assertNotNull(find(prompt.getWindow().getDecorView(), "Faster reminders"));
        prompt.getButton(BUTTON_POSITIVE).performClick();
        settle(activity);
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        // The downloaded file in the cache dir must equal the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("updates"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Installation is requested by viewing the apk's content URI from the app's FileProvider
        // authority. The read grant lets the installer open it.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.uphilltech.invoicereminder.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theSameVersionIsNotOffered() {
        offeredVersion = 1;
        checkForUpdate();
        assertTrue(snackbars(activity).contains("No update available"));
    }

    @Test
    public void aFailedDownloadIsReported() {
        AlertDialog prompt = checkForUpdate();
        // The dispatcher is swapped only after the prompt appears, so the version check succeeds
        // but the apk download gets 404.
        updates.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        prompt.getButton(BUTTON_POSITIVE).performClick();
        settle(activity);
        assertTrue(snackbars(activity).contains("Update download failed"));
    }
}
