/*
 * Follows DialogBuilder's fill-then-show flow, but the wrapped builder is a
 * MaterialAlertDialogBuilder, so shown dialogs take Material styling.
 */
package themeddialog;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dialog.DialogBuilder;

/**
 * A DialogBuilder in the Material dialog theme.
 */
public final class ThemedDialogBuilder extends DialogBuilder {
    public ThemedDialogBuilder(Context context) {
        super(new MaterialAlertDialogBuilder(context));
    }
}
