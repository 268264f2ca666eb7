/*
 * Packs many no-argument MainActivity callbacks into one Function0: the action code fixed at
 * construction picks what invoke() does, and every branch returns Unit. Codes 0 to 13 open a
 * dialog or switch to tab 1, code 14 starts the reminder service, and any other value launches the
 * update prompt coroutine.
 */
package app.actions;

import android.content.Intent;
import android.os.Build;

import com.uphilltech.invoicereminder.MainActivity;
import com.uphilltech.invoicereminder.ReminderService;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityActionTask extends Lambda implements Function0 {
    public final int action;
    public final MainActivity activity;

    public ActivityActionTask(MainActivity act, int action) {
        super(0);
        this.action = action;
        this.activity = act;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    // Codes 0 and 1 behave alike and open the client dialog with no client passed
                    // in.
                    activity.showClientDialog(null);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    activity.showClientDialog(null);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    // Code 2 switches to tab 1 but keeps the current statusFilter, unlike codes 3
                    // to 11.
                    activity.selectTab(1);
                    return Unit.INSTANCE;
                }
            case 3:
                // The filter is assigned before selectTab so the switch already sees it, and null
                // clears it. Codes 7 to 10 repeat 3 to 6 (null, paid, pending, overdue) and 11
                // repeats 10.
                activity.statusFilter = null;
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 4:
                activity.statusFilter = "paid";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 5:
                activity.statusFilter = "pending";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 6:
                activity.statusFilter = "overdue";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 7:
                activity.statusFilter = null;
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 8:
                activity.statusFilter = "paid";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 9:
                activity.statusFilter = "pending";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 10:
                activity.statusFilter = "overdue";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 11:
                activity.statusFilter = "overdue";
                activity.selectTab(1);
                return Unit.INSTANCE;
            case 12:
                // Codes 12 and 13 both open the invoice dialog with no invoice passed in.
                MainActivity.showInvoiceDialog(activity, null);
                return Unit.INSTANCE;
            case 13:
                MainActivity.showInvoiceDialog(activity, null);
                return Unit.INSTANCE;
            case 14:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    // Without a license nothing starts and no snackbar shows.
                    if (activity.ensureLicensed()) {
                        Intent intent = new Intent(activity, ReminderService.class);
                        intent.setAction("com.uphilltech.invoicereminder.RUN_REMINDERS");
                        // From Android 8.0 a service started this way must call startForeground
                        // within a few seconds; earlier releases use plain startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(activity, intent);
                        } else {
                            activity.startService(intent);
                        }
                        // Reports only that the start was requested, not that any reminders were
                        // sent.
                        activity.showSnackbar("Reminder check started");
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    int i = MainActivity.DEFAULT_TAB;
                    // Launched in activity.scope and not awaited, so invoke returns at once and
                    // the prompt lives only as long as that scope.
                    UpdatePromptCoroutine prompt = new UpdatePromptCoroutine(activity, null);
                    BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, prompt);
                    return Unit.INSTANCE;
                }
        }
    }
}
