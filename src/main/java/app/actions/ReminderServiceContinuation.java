/*
 * Coroutine continuation for ReminderService.checkDueInvoices: when resumed, invokeSuspend stores
 * the result, sets the sign bit of label to flag re-entry, and calls checkDueInvoices again with
 * this object so it carries on.
 */
package app.actions;

import com.uphilltech.invoicereminder.ReminderService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReminderServiceContinuation extends ContinuationImpl {
    public ReminderService L$0;
    public int label;
    public final ReminderService reminderService;
    public Object result;

    public ReminderServiceContinuation(ReminderService reminderService, Continuation continuation) {
        super(continuation);
        this.reminderService = reminderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReminderService.checkDueInvoices(this.reminderService, this);
    }
}
