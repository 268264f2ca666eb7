package app.actions

import app.actions.license.LicenseManager
import com.uphilltech.invoicereminder.MainActivity

/**
 * Fetches license status with this activity as context; licenseButton calls it on the IO
 * dispatcher.
 */
suspend fun MainActivity.syncLicense(): LicenseResult = LicenseManager.fetchLicenseStatus(appContext = this@syncLicense)
