/*
 * Checks for an update off the main thread. If one is found, it shows a dialog whose Update button
 * starts the download; otherwise it shows a snackbar.
 */
package app.actions

import androidx.appcompat.app.AlertDialog
import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The update check that ActivityActionTask launches in the activity's scope.
 */
class UpdatePromptCoroutine(private val app: MainActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Patcher.promptUpdate(app)
}

suspend fun Patcher.promptUpdate(app: MainActivity) {
    // A null result returns right after the snackbar, so no dialog is built.
    val info = fetchUpdate(app) ?: run {
        app.showSnackbar("No update available")
        return
    }
    AlertDialog.Builder(app).apply {
        setTitle("Update ${info.versionName} available")
        // A blank changelog is replaced by a generic message.
        setMessage(info.changelog.ifBlank { "A new version is available." })
        setPositiveButton("Update") { _, _ -> downloadUpdate(app, info) }
        setNegativeButton("Later", null)
        show()
    }
}
