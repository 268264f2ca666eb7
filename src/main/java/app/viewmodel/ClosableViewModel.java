/*
 * Android ViewModel owning a SparseArrayCompat of int-keyed entries in closeables; its onCleared
 * override runs once when the lifecycle library disposes of the view model, and checks those
 * entries there.
 */
package app.viewmodel;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;

import app.actions.AndroidUtils;

public final class ClosableViewModel extends ViewModel {
    public static final AndroidUtils emptyHolder = new AndroidUtils();
    public final SparseArrayCompat closeables = new SparseArrayCompat();

    @Override
    public final void onCleared() {
        int size = closeables.size();
        if (size > 0) {
            // Any stored entry ends the call with an exception
            closeables.valueAt(0);
            throw null;
        }
        closeables.clear();
    }
}
