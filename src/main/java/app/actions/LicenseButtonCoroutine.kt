/*
 * Syncs the license off the main thread, then, back on the caller's context, resets the button,
 * reports the outcome and refreshes the license chip and list.
 */
package app.actions

import com.google.android.material.button.MaterialButton
import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.licenseButton(btn: MaterialButton) {
    val result = withContext(Dispatchers.IO) { syncLicense() }
    btn.isEnabled = true
    btn.text = "Activate license"
    // The haptic only fires on a valid license, and a null reason shows as "unknown".
    showSnackbar(if (result.valid) { performHaptic(); "✓ Licensed — expires ${LicenseManager.getLicenseExpiryText()}" } else "License invalid: ${result.reason ?: "unknown"}")
    updateLicenseChip()
    refreshList()
}
