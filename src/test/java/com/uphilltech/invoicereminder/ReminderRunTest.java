/*
 * Drives the reminder run end to end under Robolectric. Tests seed clients and invoices with
 * AppTestBase helpers, start a run from the main screen, the settings switch or a direct service
 * intent, and then check the reminder log, invoice statuses, notifications and alarms. runService
 * takes a started ReminderService until it stops itself, then answers every text still waiting in
 * SmsSendReceiver.pendingCallbacks, so reminder records exist only after it returns. Each test
 * that expects a run sets licenseReply before launch. The last test swaps the JVM default time
 * zone and restores it in finally.
 */
package com.uphilltech.invoicereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.actions.InvoiceDao;
import app.actions.ReminderRecord;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderRunTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Formats the current moment plus the given number of days in the default zone, so -3 gives
     * the date three days ago. The L suffix makes the multiplication long; in int arithmetic, 25
     * days (2,160,000,000 ms) would already overflow.
     */
    private static String daysFromNow(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    /** Runs the service for the intent and fires every sent SMS's PendingIntent with the result. */
    private void runService(Intent intent, int result) throws Exception {
        // Runs onStartCommand with flags 0 and startId 1; idleUntil then waits until the service
        // calls stopSelf, so its background pass has finished before any text is answered.
        ReminderService service = Robolectric.buildService(ReminderService.class, intent).create().startCommand(0, 1).get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // Iterates a copy of the request codes, so the loop is not disturbed if the map changes
        // while results are delivered.
        for (Integer request : new ArrayList<>(SmsSendReceiver.pendingCallbacks.keySet())) {
            // Rebuilds an intent with the same component and action, and uses the same request
            // code, as the sender's PendingIntent. FLAG_NO_CREATE returns the existing one instead
            // of making a new one. If none matches it returns null and send throws.
            Intent sent = new Intent(app, SmsSendReceiver.class).setAction("com.uphilltech.invoicereminder.SENT");
            PendingIntent.getBroadcast(app, request, sent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE).send(app, result, null);
        }
        // Lets the SENT broadcasts and their callbacks run, so reminder records and notifications
        // are written before the asserts.
        idle();
    }

    /**
     * Takes the recipient of every reminder record, including ones logged before the run and
     * duplicates.
     */
    private List<String> remindedPhones() {
        List<String> phones = new ArrayList<>();
        for (Object o : InvoiceDao.getReminders()) {
            phones.add(((ReminderRecord) o).recipient);
        }
        return phones;
    }

    @Test
    public void theRunTextsEachDueClientOnceAndNotifies() throws Exception {
        // Window of 3 days before and 7 after. INV-1 (due in 1 day) and INV-2 (3 days late) fall
        // inside it. INV-3 (30 days late) and INV-6 (due in 10 days) fall outside. INV-4 already
        // has a sent reminder, and INV-5 is paid.
        licenseReply = validReply("{\"reminder_days_before\":3,\"reminder_days_after\":7}");
        long soon = invoice("INV-1", client("Soon", "", "555-0001"), 10, daysFromNow(1), "pending");
        invoice("INV-2", client("Late", "", "555-0002"), 20, daysFromNow(-3), "pending");
        invoice("INV-3", client("Lost", "", "555-0003"), 30, daysFromNow(-30), "pending");
        long texted = invoice("INV-4", client("Texted", "", "555-0004"), 40, daysFromNow(1), "pending");
        // This earlier record is the third of the three counted below and must keep INV-4 from a
        // second text.
        InvoiceDao.insertReminder(texted, "sms", "555-0004", "Pay", "sent", "");
        invoice("INV-5", client("Paid", "", "555-0005"), 50, daysFromNow(1), "paid");
        invoice("INV-6", client("Later", "", "555-0006"), 60, daysFromNow(10), "pending");
        MainActivity activity = launch();
        click(activity.getWindow().getDecorView(), "Run reminders now");
        assertTrue(snackbars(activity).contains("Reminder check started"));
        // The button only starts the service; the test then runs it itself with runService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.uphilltech.invoicereminder.RUN_REMINDERS", started.getAction());

        runService(started, Activity.RESULT_OK);

        // The two due clients, beside the earlier reminder to 555-0004.
        assertEquals(3, remindedPhones().size());
        assertTrue(remindedPhones().containsAll(List.of("555-0001", "555-0002")));
        assertEquals("sent", ((app.actions.Invoice) InvoiceDao.getInvoicesByStatus("sent").get(0)).status);
        // The first invoice listed under sent is INV-1, moved from pending by its successful text.
        assertEquals(soon, ((app.actions.Invoice) InvoiceDao.getInvoicesByStatus("sent").get(0)).id);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications, matching the two texts sent in this run.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertEquals("reminders", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void withoutALicenceNothingRuns() throws Exception {
        // No licenseReply is set, so the licence check fails both in the activity and in the
        // service.
        invoice("INV-1", client("Soon", "", "555-0001"), 10, daysFromNow(1), "pending");
        MainActivity activity = launch();
        click(activity.getWindow().getDecorView(), "Run reminders now");
        assertTrue(snackbars(activity).contains("A valid license is required"));
        assertNull(shadowOf(app).getNextStartedService());
        // Starting the service directly still logs nothing, so the service also refuses to run
        // without a licence.
        runService(new Intent(app, ReminderService.class).setAction("com.uphilltech.invoicereminder.RUN_REMINDERS"), Activity.RESULT_OK);
        assertTrue(InvoiceDao.getReminders().isEmpty());
    }

    @Test
    public void theSwitchSetsAndCancelsTheAlarmThatStartsTheRun() throws Exception {
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        click(root, "Settings");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long before = SystemClock.elapsedRealtime();
        click(root, "Automatic reminders");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The trigger must lie six hours (21,600,000 ms) after the click, bounded by the
        // elapsed-realtime readings before and after it to allow for time spent clicking.
        assertTrue(alarm.getTriggerAtMs() >= before + 6 * 3_600_000L && alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime() + 6 * 3_600_000L);
        assertTrue(prefs().getBoolean("auto_reminders_enabled", false));
        assertTrue(snackbars(activity).contains("Automatic reminders on"));
        // Firing the alarm's operation must start the same RUN_REMINDERS service that the button
        // starts.
        alarm.operation.send();
        idle();
        assertEquals("com.uphilltech.invoicereminder.RUN_REMINDERS", shadowOf(app).getNextStartedService().getAction());

        click(root, "Automatic reminders");
        assertFalse(prefs().getBoolean("auto_reminders_enabled", true));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withNotificationsSwitchedOffASentReminderPostsNone() throws Exception {
        licenseReply = validReply("{}");
        invoice("INV-1", client("Soon", "", "555-0001"), 10, daysFromNow(1), "pending");
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        click(root, "Settings");
        // The notify switch starts checked, so one click turns notify_on_send off.
        assertTrue(((android.widget.CompoundButton) find(root, "Notify when a reminder is sent")).isChecked());
        click(root, "Notify when a reminder is sent");
        assertFalse(prefs().getBoolean("notify_on_send", true));
        runService(new Intent(app, ReminderService.class).setAction("com.uphilltech.invoicereminder.RUN_REMINDERS"), Activity.RESULT_OK);
        assertEquals(List.of("555-0001"), remindedPhones());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void aDaylightSavingStartBetweenDueDateAndTodayCostsNoOverdueDay() {
        // One of the two zones keeps summer time at any moment, so its last change set the clocks forward.
        ZoneId zone = ZoneId.of("America/New_York");
        if (!zone.getRules().isDaylightSavings(Instant.now())) zone = ZoneId.of("Australia/Sydney");
        // The previous transition in a zone now on summer time is a spring-forward. A due date one
        // day before it puts a 23-hour day between due and today. For example, with due on day D,
        // the change on D+1 and today D+11, the expected count is 11 even though only 263 hours
        // passed, and 263 / 24 truncates to 10.
        LocalDate due = LocalDate.ofInstant(zone.getRules().previousTransition(Instant.now()).getInstant(), zone).minusDays(1);
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        // dateFormat is a shared static formatter with its own zone, so it must follow the new
        // default. Both are restored in finally so later tests see the usual zone.
        InvoiceDao.dateFormat.setTimeZone(TimeZone.getDefault());
        try {
            assertEquals(ChronoUnit.DAYS.between(due, LocalDate.now(zone)), InvoiceDao.daysSinceDue(due.toString()));
        } finally {
            TimeZone.setDefault(before);
            InvoiceDao.dateFormat.setTimeZone(before);
        }
    }
}
