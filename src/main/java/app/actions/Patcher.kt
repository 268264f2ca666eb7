/*
 * Runs the update check on the caller's thread and starts installation in the activity's coroutine
 * scope, which onDestroy cancels.
 */
package app.actions

import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.launch

/**
 * Finds and installs app updates for the update prompt.
 */
object Patcher {
    // UpdateChecker's body; null means no update.
    fun checkForUpdate(app: MainActivity): UpdateInfo? = UpdateChecker(app, null).invokeSuspend(Unit) as UpdateInfo?

    // The dialog's click listener cannot suspend, so the download runs in the activity's scope.
    fun downloadUpdate(app: MainActivity, info: UpdateInfo) {
        // The launched job is not returned, so callers cannot wait on the install.
        app.scope.launch { app.installUpdate(info) }
    }
}
