/*
 * Zero-argument function bound to an InvoiceAdapter and one client. invoke hands that client to
 * the adapter's onEdit when kind is 0, and to onDelete for every other kind, then returns Unit.
 */
package app.invoices;

import app.actions.Client;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClientAction extends Lambda implements Function0 {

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

    @Override // Function0
    public final Object invoke() {
        // The adapter's callback is looked up when invoke runs.
        switch (this.kind) {
            case 0:
                this.adapter.onEdit.invoke(this.client);
                return Unit.INSTANCE;
            default:
                this.adapter.onDelete.invoke(this.client);
                return Unit.INSTANCE;
        }
    }
}
