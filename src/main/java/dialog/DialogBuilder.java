/*
 * Callers cast params to DialogParams and fill in title, items and listener before show. show
 * hands them to the wrapped builder, and tapping an item reports its index to the listener.
 */
package dialog;

import androidx.appcompat.app.AlertDialog;

import dialogparams.DialogParams;

/**
 * Fills its params, then shows them through the given alert dialog builder.
 */
public class DialogBuilder {
    public final Object params = new DialogParams();

    public final AlertDialog.Builder builder;

    public DialogBuilder(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    public AlertDialog show() {
        DialogParams p = (DialogParams) params;
        return builder.setTitle(p.title).setItems(p.items, p.onClickListener).show();
    }
}
