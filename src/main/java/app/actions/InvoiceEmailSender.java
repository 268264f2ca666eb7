package app.actions;

import com.uphilltech.invoicereminder.App;

import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public final class InvoiceEmailSender extends n1.h_2 implements t1.p_2 {
    public final String htmlBody;
    public final Invoice invoice;
    public final String subject;

    public InvoiceEmailSender(Invoice invoice, String subject, String htmlBody, l1.d_2 continuation) {
        super(continuation);
        this.invoice = invoice;
        this.subject = subject;
        this.htmlBody = htmlBody;
    }

    @Override
    public final l1.d_2 a(Object obj, l1.d_2 continuation) {
        String subject = this.subject;
        String htmlBody = this.htmlBody;
        return new InvoiceEmailSender(this.invoice, subject, htmlBody, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((InvoiceEmailSender) a((B1.v_2) obj, (l1.d_2) obj2)).h(i1.e_2.c);
    }

    @Override
    public final Object h(Object obj) {
        Object result;
        AppUtils.throwOnFailure(obj);
        Invoice invoice = this.invoice;
        String to = invoice.clientEmail;
        String subject = this.subject;
        String html = this.htmlBody;
        if (A1.n_2.G0(AppUtils.getSmtpHost()) || A1.n_2.G0(AppUtils.getSmtpUser()) || A1.n_2.G0(AppUtils.getSmtpPassword())) {
            result = AppUtils.createFailure(new IllegalStateException("SMTP not configured by license server"));
            return new i1.c_2(result);
        }
        try {
            String host = AppUtils.getSmtpHost();
            App application = App.instance;
            String string = AppUtils.getPreferences(app.util2.AppUtils.getApp()).getString("smtp_port", "587");
            if (string == null) {
                string = "";
            }
            Integer port = A1.m_2.D0(string);
            int intValue = port != null ? port.intValue() : 587;
            String smtpUser = AppUtils.getSmtpUser();
            AppUtils.getSmtpPassword();
            String smtpFrom = AppUtils.getSmtpFrom();
            if (A1.n_2.G0(smtpFrom)) {
                smtpFrom = smtpUser;
            }
            String smtpFromName = AppUtils.getSmtpFromName();
            if (A1.n_2.G0(smtpFromName)) {
                smtpFromName = "Invoice Reminder";
            }
            Properties properties = new Properties();
            properties.put("mail.smtp.host", host);
            properties.put("mail.smtp.port", String.valueOf(intValue));
            properties.put("mail.smtp.auth", "true");
            properties.put("mail.smtp.starttls.enable", String.valueOf(intValue != 465));
            properties.put("mail.smtp.ssl.enable", String.valueOf(intValue == 465));
            properties.put("mail.smtp.connectiontimeout", "20000");
            properties.put("mail.smtp.timeout", "20000");
            AndroidUtils authenticator = new AndroidUtils();
            f1.j_2 session = new f1.j_2(properties, authenticator);
            g1.m_2 message = new g1.m_2(session);
            g1.e_2 fromAddress = new g1.e_2();
            fromAddress.a = smtpFrom;
            fromAddress.b_3 = smtpFromName;
            fromAddress.c = g1.p_2.f(smtpFromName, (String) null, true);
            message.h("From", new f1.a_2[]{fromAddress});
            message.j(g1.e_2.e(to, true, false));
            try {
                String encodedSubject = g1.p_2.f(subject, "UTF-8", false);
                message.i("Subject", g1.p_2.g(encodedSubject, 9));
            } catch (UnsupportedEncodingException e2) {
                throw new f1.d_2("Encoding error", e2);
            }
            E1.v_2 body = new E1.v_2(html, "text/html; charset=utf-8");
            synchronized (message) {
                message.b_3 = body;
                boolean unused = g1.k_2.d;
                message.g("Content-Type");
                message.g("Content-Transfer-Encoding");
            }
            f1.k_2.a(message);
            String messageId = message.d("Message-ID", (String) null);
            if (messageId == null) {
                messageId = "sent";
            }
            result = messageId;
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        return new i1.c_2(result);
    }
}
