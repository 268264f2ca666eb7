/*
 * Sends an invoice reminder by email through a local GreenMail SMTP server whose settings arrive
 * in the licence reply's config. Each test first sets licenseReply, then launches, so the start-up
 * sync stores those settings. It then presses the invoice row's Email button and waits for a
 * reminder record. The outcome is read from the received mail, the snackbar, the reminder's status
 * and the invoice's status.
 */
package com.uphilltech.invoicereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.actions.Invoice;
import app.actions.InvoiceDao;
import app.actions.ReminderRecord;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.Calendar;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EmailReminderTest extends AppTestBase {
    private final String number = "INV-" + Calendar.getInstance().get(Calendar.YEAR) + "-7";
    private GreenMail smtp;
    private MainActivity activity;

    @Before
    public void startSmtpServer() {
        // dynamicPort takes a free port, which smtpConfig reads back. The server accepts only the
        // one configured user, so a different password is refused at login.
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withUser("billing", "s3cret"));
        smtp.start();
        // One pending invoice, with its client, is the only row the Invoices list shows.
        invoice(number, client("Ann", "ann@example.com", "555-0401"), 250, "2099-01-31", "pending");
    }

    @After
    public void stopSmtpServer() {
        smtp.stop();
    }

    /** Activates with the SMTP settings of the reply, then presses the invoice's Email button. */
    private void emailWithSettings(String config) {
        licenseReply = validReply(config);
        activity = launch();
        click(activity.getWindow().getDecorView(), "Invoices");
        click(row(activity, "#" + number), "Email");
        // The wait ends once a reminder row exists; the tests then expect that row to already hold
        // its final sent or failed status.
        idleUntil(() -> !InvoiceDao.getReminders().isEmpty());
    }

    private String smtpConfig(String password) {
        // The port goes into the config as a JSON string, not a number.
        return "{\"smtp_host\":\"127.0.0.1\",\"smtp_port\":\"" + smtp.getSmtp().getPort() + "\",\"smtp_user\":\"billing\",\"smtp_pass\":\"" + password
                + "\",\"smtp_from\":\"billing@acme.test\",\"smtp_from_name\":\"Acme Billing\"}";
    }

    private ReminderRecord reminder() {
        // Index 0 is the only reminder, since each test sends once into emptied tables.
        return (ReminderRecord) InvoiceDao.getReminders().get(0);
    }

    @Test
    public void theClientGetsAnHtmlReminder() throws Exception {
        emailWithSettings(smtpConfig("s3cret"));
        assertTrue(snackbars(activity).contains("Email sent to Ann"));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("Payment reminder: invoice #" + number, mail.getSubject());
        assertEquals("ann@example.com", mail.getAllRecipients()[0].toString());
        assertEquals(new InternetAddress("billing@acme.test", "Acme Billing"), mail.getFrom()[0]);
        assertTrue(mail.getContentType().startsWith("text/html"));
        // The HTML body states the client, the number, the amount with two decimals and the due
        // date.
        assertTrue(GreenMailUtil.getBody(mail).contains("Dear Ann, invoice #" + number + " for $250.00 is due on 2099-01-31."));
        assertEquals("sent", reminder().status);
        // A successful email moves the invoice from pending to sent.
        assertEquals("sent", ((Invoice) InvoiceDao.getInvoicesByStatus(null).get(0)).status);
    }

    @Test
    public void withoutSmtpSettingsNothingIsSent() {
        emailWithSettings("{}");
        // "{}" carries no SMTP host, so nothing is sent, yet a failed reminder is still recorded.
        assertTrue(snackbars(activity).contains("Email failed: SMTP not configured by license server"));
        assertEquals("failed", reminder().status);
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void aRefusedLoginFails() {
        emailWithSettings(smtpConfig("wrong"));
        assertTrue(snackbars(activity).get(0).startsWith("Email failed: "));
        assertEquals("failed", reminder().status);
        // A failed send leaves the invoice pending.
        assertEquals("pending", ((Invoice) InvoiceDao.getInvoicesByStatus(null).get(0)).status);
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
