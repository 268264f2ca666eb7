package app.invoices;

import app.actions.Client;
import app.actions.Invoice;
import app.actions.ReminderRecord;

/**
 * Compares items by id in b and by the whole object in a. kind picks the item class that both
 * methods cast to.
 */
public final class DiffCallback extends f0.d_2 {
    // 0 compares clients, 1 invoices, anything else reminder records
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override // f0.d_2
    public final boolean a(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Client client = (Client) obj;
                Client client2 = (Client) obj2;
                return u1.e_2.a(client, client2);
            case 1:
                Invoice invoice = (Invoice) obj;
                Invoice invoice2 = (Invoice) obj2;
                return u1.e_2.a(invoice, invoice2);
            default:
                ReminderRecord reminderRecord = (ReminderRecord) obj;
                ReminderRecord reminderRecord2 = (ReminderRecord) obj2;
                return u1.e_2.a(reminderRecord, reminderRecord2);
        }
    }

    @Override // f0.d_2
    public final boolean b(Object obj, Object obj2) {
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
