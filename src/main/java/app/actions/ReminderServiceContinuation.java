package app.actions;

import com.uphilltech.invoicereminder.ReminderService;

public final class ReminderServiceContinuation extends n1.c_2 {
    public ReminderService L$0;
    public int label;
    public final ReminderService reminderService;
    public Object result;

    public ReminderServiceContinuation(ReminderService reminderService, l1.d_2 continuation) {
        super(continuation);
        this.reminderService = reminderService;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReminderService.checkDueInvoices(this.reminderService, this);
    }
}
