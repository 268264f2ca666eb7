/*
 * Runs on the UI thread after an SMS attempt and reports it with a snackbar; on success it also
 * moves a pending invoice to "sent" and refreshes the activity.
 */
package app.actions;

import com.uphilltech.invoicereminder.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SmsResultRunnable implements Runnable {
    public final MainActivity activity;
    public final String errorMessage;
    public final Invoice invoice;
    public final boolean success;

    public SmsResultRunnable(boolean success, Invoice invoice, MainActivity activity, String errorMessage) {
        this.success = success;
        this.invoice = invoice;
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        Invoice invoice = this.invoice;
        MainActivity activity = this.activity;
        if (this.success) {
            // Only "pending" invoices change status; an "overdue" or "paid" invoice keeps its
            // status after a successful SMS.
            if (Intrinsics.areEqual(invoice.status, "pending")) {
                InvoiceDao.updateInvoiceStatus(invoice.id, "sent");
            }
            StringBuilder sb = new StringBuilder("SMS sent to ");
            sb.append(invoice.clientName);
            int i = MainActivity.DEFAULT_TAB;
            activity.showSnackbar(sb.toString());
            activity.refresh();
        } else {
            // On failure the invoice and the list stay untouched; a null error message shows as
            // "SMS failed: error".
            StringBuilder sb2 = new StringBuilder("SMS failed: ");
            String str = this.errorMessage;
            if (str == null) {
                str = "error";
            }
            sb2.append(str);
            int i2 = MainActivity.DEFAULT_TAB;
            activity.showSnackbar(sb2.toString());
        }
    }
}
