/*
 * Sends one HTML email for an invoice over SMTP from inside a coroutine. Host, account and sender
 * come from AppUtils getters and the port from the "smtp_port" preference; they configure a
 * javax.mail Session, and the message goes to the invoice's clientEmail through Transport.send.
 * The result is the Message-ID header after sending, or "sent" if it is missing, while any error
 * is wrapped by AppUtils.createFailure and passed to throwOnFailure.
 */
package app.actions;

import com.uphilltech.invoicereminder.App;

import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class InvoiceEmailSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String htmlBody;
    public final Invoice invoice;
    public final String subject;

    public InvoiceEmailSender(Invoice invoice, String subject, String htmlBody, Continuation continuation) {
        super(2, continuation);
        this.invoice = invoice;
        this.subject = subject;
        this.htmlBody = htmlBody;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String subject = this.subject;
        String htmlBody = this.htmlBody;
        return new InvoiceEmailSender(this.invoice, subject, htmlBody, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvoiceEmailSender) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        AppUtils.throwOnFailure(obj);
        Invoice invoice = this.invoice;
        String to = invoice.clientEmail;
        String subject = this.subject;
        String html = this.htmlBody;
        // Host, user and password must all be non-blank, or it fails with IllegalStateException
        // before any preference read or network work.
        if (StringsKt.isBlank(AppUtils.getSmtpHost()) || StringsKt.isBlank(AppUtils.getSmtpUser()) || StringsKt.isBlank(AppUtils.getSmtpPassword())) {
            result = AppUtils.createFailure(new IllegalStateException("SMTP not configured by license server"));
            AppUtils.throwOnFailure(result);
            return result;
        }
        try {
            String host = AppUtils.getSmtpHost();
            App application = App.instance;
            String string = AppUtils.getPreferences(app.util2.AppUtils.getApp()).getString("smtp_port", "587");
            if (string == null) {
                string = "";
            }
            // A missing, empty or non-numeric port falls back to 587: "abc" gives 587, "465" gives
            // 465.
            Integer port = StringsKt.toIntOrNull(string);
            int intValue = port != null ? port.intValue() : 587;
            String smtpUser = AppUtils.getSmtpUser();
            AppUtils.getSmtpPassword();
            String smtpFrom = AppUtils.getSmtpFrom();
            // A blank sender address falls back to the SMTP user name, and a blank display name
            // below falls back to "Invoice Reminder".
            if (StringsKt.isBlank(smtpFrom)) {
                smtpFrom = smtpUser;
            }
            String smtpFromName = AppUtils.getSmtpFromName();
            if (StringsKt.isBlank(smtpFromName)) {
                smtpFromName = "Invoice Reminder";
            }
            Properties properties = new Properties();
            properties.put("mail.smtp.host", host);
            properties.put("mail.smtp.port", String.valueOf(intValue));
            properties.put("mail.smtp.auth", "true");
            // Port 465 selects implicit TLS (ssl true, starttls false); any other port, 587
            // included, upgrades the connection with STARTTLS.
            properties.put("mail.smtp.starttls.enable", String.valueOf(intValue != 465));
            properties.put("mail.smtp.ssl.enable", String.valueOf(intValue == 465));
            // Both timeouts are in milliseconds, so a stalled server fails after 20 seconds.
            properties.put("mail.smtp.connectiontimeout", "20000");
            properties.put("mail.smtp.timeout", "20000");
            AndroidUtils authenticator = new AndroidUtils();
            Session session = Session.getInstance(properties, authenticator);
            MimeMessage message = new MimeMessage(session);
            InternetAddress fromAddress = new InternetAddress();
            fromAddress.setAddress(smtpFrom);
            fromAddress.setPersonal(smtpFromName);
            message.setFrom(fromAddress);
            // Strict parsing throws AddressException on a malformed address, caught below as a
            // failure; a comma-separated clientEmail gives several recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, true));
            try {
                // Encoded as a UTF-8 MIME word so non-ASCII subjects survive, then folded assuming
                // 9 characters are already used by "Subject: ".
                String encodedSubject = MimeUtility.encodeText(subject, "UTF-8", null);
                message.setHeader("Subject", MimeUtility.fold(9, encodedSubject));
            } catch (UnsupportedEncodingException e2) {
                throw new MessagingException("Encoding error", e2);
            }
            DataHandler body = new DataHandler(html, "text/html; charset=utf-8");
            synchronized (message) {
                message.setDataHandler(body);
                // With these headers gone, JavaMail derives them again from the new DataHandler
                // when the message is saved for sending.
                message.removeHeader("Content-Type");
                message.removeHeader("Content-Transfer-Encoding");
            }
            Transport.send(message);
            String messageId = message.getHeader("Message-ID", null);
            if (messageId == null) {
                messageId = "sent";
            }
            result = messageId;
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        AppUtils.throwOnFailure(result);
        return result;
    }
}
