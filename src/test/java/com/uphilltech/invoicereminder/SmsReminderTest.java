/*
 * Tests the single-invoice SMS button. The @Before step sets a licence whose sender name is Acme,
 * stores a pending invoice for Ann, opens the Invoices list and taps SMS on that row, leaving one
 * text recorded by Robolectric's SmsManager shadow. radioAnswers then fires that text's sent
 * PendingIntent with a chosen result code. The tests check the message, the snackbar, the reminder
 * log and the invoice status that follow.
 */
package com.uphilltech.invoicereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.View;

import app.actions.InvoiceDao;
import app.actions.ReminderRecord;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

public class SmsReminderTest extends AppTestBase {
    private MainActivity activity;
    private long invoiceId;
    /**
     * The invoice number holds the current year, and both the row label and the expected SMS text
     * are built from this field, so they match in any year.
     */
    private final String number = "INV-" + Calendar.getInstance().get(Calendar.YEAR) + "-1";

    @Before
    public void openInvoicesBehindTheLicence() {
        licenseReply = validReply("{\"smtp_from_name\":\"Acme\"}");
        invoiceId = invoice(number, client("Ann", "ann@example.com", "555-0301"), 99, "2099-01-31", "pending");
        activity = launch();
        View root = activity.getWindow().getDecorView();
        click(root, "Invoices");
        click(row(activity, "#" + number), "SMS");
    }

    /** Fires the sent PendingIntent that the SMS manager recorded, as the radio would. */
    private ShadowSmsManager.TextSmsParams radioAnswers(int resultCode) throws Exception {
        // Only the last recorded text is answered. The result code reaches SmsSendReceiver as the
        // broadcast's result, which is how the radio reports an outcome.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        sms.getSentIntent().send(RuntimeEnvironment.getApplication(), resultCode, null);
        idle();
        return sms;
    }

    private ReminderRecord lastReminder() {
        return (ReminderRecord) InvoiceDao.getReminders().get(0);
    }

    @Test
    public void aSentSmsIsLoggedAndMovesThePendingInvoiceToSent() throws Exception {
        ShadowSmsManager.TextSmsParams sms = radioAnswers(Activity.RESULT_OK);
        assertEquals("555-0301", sms.getDestinationAddress());
        // The text begins with the licence's smtp_from_name, and the amount 99 is shown with two
        // decimals as $99.00.
        assertEquals("Acme: Dear Ann, invoice #" + number + " for $99.00 is due on 2099-01-31. Please pay by the due date.", sms.getText());
        assertTrue(snackbars(activity).contains("SMS sent to Ann"));
        assertEquals("sent", lastReminder().status);
        assertEquals(sms.getText(), lastReminder().body);
        assertEquals("sent", ((app.actions.Invoice) InvoiceDao.getInvoicesByStatus(null).get(0)).status);
    }

    @Test
    public void aFailedSmsIsLoggedWithItsError() throws Exception {
        // RESULT_ERROR_NO_SERVICE turns into the error text "No service", stored in errorLog, and
        // the invoice stays pending.
        radioAnswers(SmsManager.RESULT_ERROR_NO_SERVICE);
        assertTrue(snackbars(activity).contains("SMS failed: No service"));
        assertEquals("failed", lastReminder().status);
        assertEquals("No service", lastReminder().errorLog);
        assertEquals("pending", ((app.actions.Invoice) InvoiceDao.getInvoicesByStatus(null).get(0)).status);
    }

    @Test
    public void textsSentAtOnceEachGetTheirOwnResult() throws Exception {
        radioAnswers(Activity.RESULT_OK);
        java.util.List<Boolean> results = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // All five texts are sent before any result arrives, so each one's callback must be
            // kept apart in pendingCallbacks until its own result comes.
            app.util2.AppUtils.sendSms(activity, "555-09" + i, "Pay", (sent, error) -> results.add((Boolean) sent));
        }
        // Fires every waiting request code once. Exactly five results means each text's callback
        // ran once.
        for (Integer request : new java.util.ArrayList<>(SmsSendReceiver.pendingCallbacks.keySet())) {
            android.content.Intent intent = new android.content.Intent(activity, SmsSendReceiver.class).setAction("com.uphilltech.invoicereminder.SENT");
            android.app.PendingIntent.getBroadcast(activity, request, intent, android.app.PendingIntent.FLAG_NO_CREATE | android.app.PendingIntent.FLAG_IMMUTABLE).send(activity, Activity.RESULT_OK, null);
        }
        idle();
        assertEquals(5, results.size());
    }
}
