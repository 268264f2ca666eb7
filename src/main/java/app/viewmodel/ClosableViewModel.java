package app.viewmodel;

import B1.t_2;

import androidx.lifecycle.K_2;

import app.actions.AndroidUtils;

import p.l_2;

public final class ClosableViewModel extends K_2 {
    public static final AndroidUtils emptyHolder = new AndroidUtils();
    public final l_2 closeables = new l_2();

    @Override
    public final void a() {
        l_2 closeables = this.closeables;
        int size = closeables.c;
        if (size > 0) {
            // Any stored entry ends the call with an exception
            t_2.n(closeables.b[0]);
            throw null;
        }
        Object[] entries = closeables.b;
        for (int i = 0; i < size; i++) {
            entries[i] = null;
        }
        closeables.c = 0;
    }
}
