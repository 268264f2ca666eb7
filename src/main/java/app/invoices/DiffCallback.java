/*
 * Supplies DiffUtil with the two checks it runs when a ListAdapter receives a new list. Items are
 * first paired by identity, then each pair is compared by content to decide whether its row must
 * be rebound.
 */
package app.invoices;

import app.actions.Client;
import app.actions.Invoice;
import app.actions.ReminderRecord;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares items by id in areItemsTheSame and by the whole object in areContentsTheSame. kind picks the item class that both
 * methods cast to.
 */
public final class DiffCallback extends DiffUtil.ItemCallback {
    // 0 compares clients, 1 invoices, anything else reminder records
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override // DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        // Intrinsics.areEqual is null-safe and otherwise calls equals, so rebinding follows the
        // item classes' own equality.
        switch (this.kind) {
            case 0:
                Client client = (Client) obj;
                Client client2 = (Client) obj2;
                return Intrinsics.areEqual(client, client2);
            case 1:
                Invoice invoice = (Invoice) obj;
                Invoice invoice2 = (Invoice) obj2;
                return Intrinsics.areEqual(invoice, invoice2);
            default:
                ReminderRecord reminderRecord = (ReminderRecord) obj;
                ReminderRecord reminderRecord2 = (ReminderRecord) obj2;
                return Intrinsics.areEqual(reminderRecord, reminderRecord2);
        }
    }

    @Override // DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        // Kind must match the list's item class, or these casts throw ClassCastException. An item
        // that keeps its id but changes fields counts as the same item with new contents, so its
        // row is rebound in place.
        switch (this.kind) {
            case 0:
                Client client = (Client) obj;
                Client client2 = (Client) obj2;
                return client.id == client2.id;
            case 1:
                Invoice invoice = (Invoice) obj;
                Invoice invoice2 = (Invoice) obj2;
                return invoice.id == invoice2.id;
            default:
                ReminderRecord reminderRecord = (ReminderRecord) obj;
                ReminderRecord reminderRecord2 = (ReminderRecord) obj2;
                return reminderRecord.reminderId == reminderRecord2.reminderId;
        }
    }
}
