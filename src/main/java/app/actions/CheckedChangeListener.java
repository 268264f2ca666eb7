/*
 * Forwards a checked-state change either to a Kotlin callback or to a Chip's own internal
 * listener, chosen by kind. Kind 0 treats target as a one-argument function and passes it the new
 * checked flag. Any other kind treats target as a Chip, looks up its internal listener and replays
 * the event on it. Nothing happens when that listener is absent.
 */
package app.actions;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.uphilltech.invoicereminder.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;

    public final int kind;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Function1 onChange = (Function1) target;
                Intrinsics.checkNotNullParameter(onChange, "$onChange");
                onChange.invoke(isChecked);
                return;
            }
            default: {
                // The lookup runs on every change, so it uses whatever internal listener the Chip
                // holds at that moment. The same button and flag are passed on unchanged.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = internalListener((Chip) target);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
            }
        }
    }

    // Material keeps the Chip's internal listener private and offers no getter, so it is read
    // reflectively; null when it cannot be read.
    private static CompoundButton.OnCheckedChangeListener internalListener(Chip chip) {
        try {
            Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
