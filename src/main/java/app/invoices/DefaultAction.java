package app.invoices;

import app.actions.Invoice;
import t1.l_2;

// Do-nothing invoice callbacks used when the adapter is given none
public final class DefaultAction extends u1.f implements l_2 {
    /**
     * All six instances behave alike. Every branch of e checks the invoice under the name "it" and
     * returns i1.e_2.c, so kind only tells the instances apart.
     */
    public static final DefaultAction defaultOnSms = new DefaultAction(1, 0);
    public static final DefaultAction defaultOnEmail = new DefaultAction(1, 1);
    public static final DefaultAction defaultOnPaid = new DefaultAction(1, 2);
    public static final DefaultAction defaultOnEdit = new DefaultAction(1, 3);
    public static final DefaultAction defaultOnDelete = new DefaultAction(1, 4);
    public static final DefaultAction defaultOnClick = new DefaultAction(1, 5);

    public final int kind;

    public DefaultAction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // t1.l_2
    public final Object e(Object obj) {
        switch (this.kind) {
            case 0:
                u1.e_2.e((Invoice) obj, "it");
                return i1.e_2.c;
            case 1:
                u1.e_2.e((Invoice) obj, "it");
                return i1.e_2.c;
            case 2:
                u1.e_2.e((Invoice) obj, "it");
                return i1.e_2.c;
            case 3:
                u1.e_2.e((Invoice) obj, "it");
                return i1.e_2.c;
            case 4:
                u1.e_2.e((Invoice) obj, "it");
                return i1.e_2.c;
            default:
                u1.e_2.e((Invoice) obj, "it");
                return i1.e_2.c;
        }
    }
}
