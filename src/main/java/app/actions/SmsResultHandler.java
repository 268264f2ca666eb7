/*
 * Callback given the outcome of an SMS send as (success, error message): it records the attempt as
 * an "sms" reminder row through InvoiceDao.insertReminder on the calling thread, then hands the UI
 * updates to SmsResultRunnable via runOnUiThread.
 */
package app.actions;

import com.uphilltech.invoicereminder.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SmsResultHandler extends Lambda implements Function2 {
    public final MainActivity activity;
    public final Invoice invoice;
    public final String message;

    public SmsResultHandler(Invoice invoice, String message, MainActivity activity) {
        super(2);
        this.invoice = invoice;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String error = (String) obj2;
        Invoice invoice = this.invoice;
        long id = invoice.id;
        String status = booleanValue ? "sent" : "failed";
        // Status becomes "sent" or "failed", and a null error is stored as an empty string.
        String errorLog = error == null ? "" : error;
        InvoiceDao.insertReminder(id, "sms", invoice.clientPhone, this.message, status, errorLog);
        this.activity.runOnUiThread(new SmsResultRunnable(booleanValue, invoice, this.activity, error));
        return Unit.INSTANCE;
    }
}
