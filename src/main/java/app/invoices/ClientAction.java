package app.invoices;

import app.actions.Client;

/**
 * Deferred click action for one client. kind 0 calls the adapter's onEdit and any other value
 * calls its onDelete, each with the client captured at construction.
 */
public final class ClientAction extends u1.f implements t1.a_2 {

    // 0 edits the client, anything else deletes it
    public final int kind;

    public final InvoiceAdapter adapter;
    public final Client client;

    public ClientAction(InvoiceAdapter invoiceAdapter, Client client, int kind) {
        super(0);
        this.kind = kind;
        this.adapter = invoiceAdapter;
        this.client = client;
    }

    @Override // t1.a_2
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.adapter.onEdit.e(this.client);
                return i1.e_2.c;
            default:
                this.adapter.onDelete.e(this.client);
                return i1.e_2.c;
        }
    }
}
