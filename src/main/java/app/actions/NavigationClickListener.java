/*
 * Click listener that gives haptic feedback through the activity and then runs a stored
 * no-argument callback. Both kinds perform the same steps, so the kind value does not change
 * behavior.
 */
package app.actions;

import android.view.View;

import com.uphilltech.invoicereminder.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final Function0 onClick;

    public final int kind;

    public NavigationClickListener(MainActivity mainActivity, Function0 onClick, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        Function0 onClick = this.onClick;
        switch (kind) {
            case 0: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                // Feedback comes before the callback, so it happens even if the callback throws.
                activity.performHaptic();
                onClick.invoke();
                return;
            }
            default: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                activity.performHaptic();
                onClick.invoke();
                return;
            }
        }
    }
}
