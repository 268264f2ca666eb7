package app.actions

import com.uphilltech.invoicereminder.MainActivity

/**
 * The failure is kept in the Result for the caller to inspect.
 */
private suspend fun loadLicense(app: MainActivity): Result<LicenseResult?> = runCatching {
    LicenseManager.fetchLicenseStatus(app)
}
