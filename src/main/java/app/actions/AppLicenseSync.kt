package app.actions

import com.uphilltech.invoicereminder.App

/**
 * Best-effort refresh; callers cannot tell whether the fetch succeeded.
 */
private suspend fun appLicenseSync(app: App) {
    // The result and any failure are deliberately discarded.
    runCatching {
        LicenseManager.fetchLicenseStatus(app)
    }
}
