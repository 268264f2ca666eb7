package app.actions

import app.actions.license.LicenseManager
import com.uphilltech.invoicereminder.App
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Best-effort refresh; callers cannot tell whether the fetch succeeded.
 */
private suspend fun appLicenseSync(app: App) {
    // The result and any failure are deliberately discarded.
    runCatching {
        LicenseManager.fetchLicenseStatus(app)
    }
}

/**
 * Starts the refresh on the main thread's queue, as the App starts.
 */
fun App.startLicenseSync() = MainScope().launch { appLicenseSync(this@startLicenseSync) }
