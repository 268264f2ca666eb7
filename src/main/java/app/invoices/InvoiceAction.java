/*
 * Zero-argument function that ties one invoice to an InvoiceAdapter2. onBindViewHolder builds one
 * for each action button, with kinds 0 to 4, and invoke passes the invoice to the callback that
 * kind selects, then returns Unit.
 */
package app.invoices;

import app.actions.Invoice;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvoiceAction extends Lambda implements Function0 {

    // 0 SMS, 1 email, 2 paid, 3 edit, anything else delete
    public final int kind;

    public final InvoiceAdapter2 adapter;
    public final Invoice invoice;

    public InvoiceAction(InvoiceAdapter2 invoiceAdapter2, Invoice invoice, int kind) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.kind = kind;
        this.adapter = invoiceAdapter2;
        this.invoice = invoice;
    }

    @Override // Function0
    public final Object invoke() {
        // The callback is read from the adapter when invoke() runs, not when the action is built.
        switch (this.kind) {
            case 0:
                this.adapter.onSms.invoke(this.invoice);
                return Unit.INSTANCE;
            case 1:
                this.adapter.onEmail.invoke(this.invoice);
                return Unit.INSTANCE;
            case 2:
                this.adapter.onPaid.invoke(this.invoice);
                return Unit.INSTANCE;
            case 3:
                this.adapter.onEdit.invoke(this.invoice);
                return Unit.INSTANCE;
            // Kind 4, and any kind outside 0 to 3, falls through to onDelete.
            default:
                this.adapter.onDelete.invoke(this.invoice);
                return Unit.INSTANCE;
        }
    }
}
