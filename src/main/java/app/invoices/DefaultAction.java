package app.invoices;

import app.actions.Invoice;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Do-nothing invoice callbacks used when the adapter is given none
public final class DefaultAction extends Lambda implements Function1 {
    /**
     * All six instances behave alike. Every branch of e checks the invoice under the name "it" and
     * returns Unit.INSTANCE, so kind only tells the instances apart.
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

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Invoice) obj, "it");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((Invoice) obj, "it");
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((Invoice) obj, "it");
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter((Invoice) obj, "it");
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter((Invoice) obj, "it");
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((Invoice) obj, "it");
                return Unit.INSTANCE;
        }
    }
}
