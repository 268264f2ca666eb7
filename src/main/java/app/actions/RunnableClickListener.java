/*
 * Click listener that runs a stored no-argument callback on every click. Every kind invokes the
 * same callback. Kinds 1, 3 and any other value first pass it through
 * Intrinsics.checkNotNullParameter, while kinds 0 and 2 call it directly.
 */
package app.actions;

import android.view.View;

import com.uphilltech.invoicereminder.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableClickListener implements View.OnClickListener {
    public final Function0 action;

    public final int kind;

    public RunnableClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                // With a null action this kind fails on the invoke itself rather than on a named
                // check.
                action.invoke();
                return;
            }
            case 1: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(action, "$onClick");
                action.invoke();
                return;
            }
            case 2: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                action.invoke();
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(action, "$onClick");
                action.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(action, "$onClick");
                action.invoke();
                return;
        }
    }
}
