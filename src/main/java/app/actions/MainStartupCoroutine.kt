package app.actions

import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads license data on IO, then refreshes the license chip and list on the caller's context.
 */
suspend fun MainActivity.mainStartup() = withContext(Dispatchers.IO) { LicenseLoadWrapped() }.let {
    updateLicenseChip()
    refreshList()
}
