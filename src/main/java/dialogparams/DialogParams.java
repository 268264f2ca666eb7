/*
 * Plain mutable fields, read by DialogBuilder.show when the dialog opens.
 */
package dialogparams;

import android.content.DialogInterface;

/**
 * What a list dialog shows: its title and items, and the listener told of the picked item.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;
}
