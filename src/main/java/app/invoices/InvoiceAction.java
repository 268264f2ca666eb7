package app.invoices;

import app.actions.Invoice;

/**
 * Deferred action for one invoice button. kind 0 to 3 pick SMS, email, paid and edit. Every other
 * value, including the 4 used by the Del button, deletes.
 */
public final class InvoiceAction extends u1.f implements t1.a_2 {

    // 0 SMS, 1 email, 2 paid, 3 edit, anything else delete
    public final int kind;

    public final InvoiceAdapter2 adapter;
    public final Invoice invoice;

    public InvoiceAction(InvoiceAdapter2 invoiceAdapter2, Invoice invoice, int kind) {
        super(0);
        this.kind = kind;
        this.adapter = invoiceAdapter2;
        this.invoice = invoice;
    }

    @Override // t1.a_2
    public final Object a() {
        // The callback is read from the adapter when a() runs, not when the action is built.
        switch (this.kind) {
            case 0:
                this.adapter.onSms.e(this.invoice);
                return i1.e_2.c;
            case 1:
                this.adapter.onEmail.e(this.invoice);
                return i1.e_2.c;
            case 2:
                this.adapter.onPaid.e(this.invoice);
                return i1.e_2.c;
            case 3:
                this.adapter.onEdit.e(this.invoice);
                return i1.e_2.c;
            default:
                this.adapter.onDelete.e(this.invoice);
                return i1.e_2.c;
        }
    }
}
