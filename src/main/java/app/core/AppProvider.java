/*
 * Forwards to app.util2.AppUtils.getApp(), so callers with a clashing AppUtils name can still
 * reach the running App.
 */
package app.core;

import com.uphilltech.invoicereminder.App;

/**
 * The running App for classes whose own AppUtils import or locals hide app.util2.AppUtils.
 */
public final class AppProvider {
    public static App getApp() {
        return app.util2.AppUtils.getApp();
    }
}
