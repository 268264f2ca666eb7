/*
 * Starts the app for the start command under Robolectric and prints the visible text of its first
 * screen. The licence URL is committed to preferences before the activity is built, so the first
 * licence check already uses it. The main looper is then pumped for about two seconds so
 * background replies can reach the screen. print walks the view tree depth first.
 */
package com.uphilltech.invoicereminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's launcher, run by build/start.sh: with the license_server_url setting
 * pointed at the given server, it opens the manifest's launcher activity in the App under
 * Robolectric and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, before buildActivity reads the setting. If license.server
        // is not set, getProperty gives null, and putString with null removes the key.
        app.getSharedPreferences("inv_reminder_settings", 0).edit().putString("license_server_url", System.getProperty("license.server")).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than a fixed class
        // name.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 100 rounds of idling plus 20 ms sleeps, about 2 s, give background threads such as the
        // licence request time to post their results to the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + app.getClass().getSimpleName() + " / " + launcher.getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips every child of a hidden view. Only non-empty TextViews, which
        // include buttons, are printed, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
