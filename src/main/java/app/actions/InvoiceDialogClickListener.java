/*
 * Carries out an action chosen in an invoice dialog on one invoice. Kind 0 sends an email
 * reminder, kinds 1 and 2 delete the invoice row and refresh the list, and any other kind sends an
 * SMS reminder. The dialog's which argument is not used; the kind fixed at construction decides
 * the action. The two constructors differ only in parameter order and fill the same three fields.
 */
package app.actions;

import android.content.DialogInterface;

import com.uphilltech.invoicereminder.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public final Invoice invoice;

    public final int kind;

    public InvoiceDialogClickListener(Invoice invoice, MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.invoice = invoice;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        Invoice inv = this.invoice;
        switch (kind) {
            case 0: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(inv, "$inv");
                activity.sendEmailReminder(inv);
                return;
            }
            case 1: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Deletes by id with a bound parameter, then confirms and refreshes so the list no
                // longer shows the removed row.
                InvoiceDao.writableDatabase().delete("invoices", "id = ?", new String[]{String.valueOf(inv.id)});
                activity.showSnackbar("Invoice deleted");
                activity.refresh();
                return;
            }
            case 2: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(inv, "$inv");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same delete, confirmation and refresh as kind 1; only the order of the null
                // checks differs.
                InvoiceDao.writableDatabase().delete("invoices", "id = ?", new String[]{String.valueOf(inv.id)});
                activity.showSnackbar("Invoice deleted");
                activity.refresh();
                return;
            }
            default: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(inv, "$inv");
                activity.sendSmsReminder(inv);
                return;
            }
        }
    }

    /**
     * Same as the first constructor with activity and invoice swapped, so either argument order
     * works.
     */
    public InvoiceDialogClickListener(MainActivity mainActivity, Invoice invoice, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.invoice = invoice;
    }
}
