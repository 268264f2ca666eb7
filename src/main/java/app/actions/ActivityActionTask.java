package app.actions;

import android.content.Intent;
import android.os.Build;

import com.uphilltech.invoicereminder.MainActivity;
import com.uphilltech.invoicereminder.ReminderService;

public final class ActivityActionTask extends u1.f implements t1.a_2 {
    public final int action;
    public final MainActivity activity;

    public ActivityActionTask(MainActivity act, int action) {
        super(0);
        this.action = action;
        this.activity = act;
    }

    @Override
    public final Object a() {
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    activity.showClientDialog(null);
                    return i1.e_2.c;
                }
            case 1:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    activity.showClientDialog(null);
                    return i1.e_2.c;
                }
            case 2:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    activity.selectTab(1);
                    return i1.e_2.c;
                }
            case 3:
                activity.statusFilter = null;
                activity.selectTab(1);
                return i1.e_2.c;
            case 4:
                activity.statusFilter = "paid";
                activity.selectTab(1);
                return i1.e_2.c;
            case 5:
                activity.statusFilter = "pending";
                activity.selectTab(1);
                return i1.e_2.c;
            case 6:
                activity.statusFilter = "overdue";
                activity.selectTab(1);
                return i1.e_2.c;
            case 7:
                activity.statusFilter = null;
                activity.selectTab(1);
                return i1.e_2.c;
            case 8:
                activity.statusFilter = "paid";
                activity.selectTab(1);
                return i1.e_2.c;
            case 9:
                activity.statusFilter = "pending";
                activity.selectTab(1);
                return i1.e_2.c;
            case 10:
                activity.statusFilter = "overdue";
                activity.selectTab(1);
                return i1.e_2.c;
            case 11:
                activity.statusFilter = "overdue";
                activity.selectTab(1);
                return i1.e_2.c;
            case 12:
                MainActivity.showInvoiceDialog(activity, null);
                return i1.e_2.c;
            case 13:
                MainActivity.showInvoiceDialog(activity, null);
                return i1.e_2.c;
            case 14:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    if (activity.ensureLicensed()) {
                        Intent intent = new Intent(activity, ReminderService.class);
                        intent.setAction("com.uphilltech.invoicereminder.RUN_REMINDERS");
                        if (Build.VERSION.SDK_INT >= 26) {
                            J.d_2.m(activity, intent);
                        } else {
                            activity.startService(intent);
                        }
                        activity.showSnackbar("Reminder check started");
                    }
                    return i1.e_2.c;
                }
            default:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    UpdatePromptCoroutine prompt = new UpdatePromptCoroutine(activity, null);
                    B1.x_2.i(activity.scope, prompt);
                    return i1.e_2.c;
                }
        }
    }
}
