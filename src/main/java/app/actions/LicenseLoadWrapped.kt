package app.actions

import app.actions.license.LicenseManager
import com.uphilltech.invoicereminder.MainActivity

/**
 * The failure is kept in the Result for the caller to inspect.
 */
private suspend fun loadLicense(app: MainActivity): Result<LicenseResult?> = runCatching {
    LicenseManager.fetchLicenseStatus(app)
}

/**
 * The start-up licence load that mainStartup runs.
 */
suspend fun MainActivity.LicenseLoadWrapped() = loadLicense(this)
