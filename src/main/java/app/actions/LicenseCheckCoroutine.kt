/*
 * Fetches the licence on the IO dispatcher and, when a result arrives, copies its fields into
 * shared preferences. When no result arrives, it falls back to the cached values while the offline
 * grace window lasts, and otherwise records an unreachable-server state. LicenseCheckCoroutine
 * wraps licenseCheck as a suspend function object. The fallback branch reads back the preferences
 * that a successful check writes, so offline grace only applies after an earlier check succeeded.
 */
package app.actions

import android.content.Context
import app.actions.license.AppUtils
import app.actions.license.LicenseResult
import app.actions.license.coerceInLong
import app.util.AppUtils as SettingsActions
import com.uphilltech.invoicereminder.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The body that LicenseManager.fetchLicenseStatus runs on the IO dispatcher.
 */
class LicenseCheckCoroutine(private val context: Context, completion: Continuation<LicenseResult>?) : suspend (CoroutineScope) -> LicenseResult {
    override suspend fun invoke(scope: CoroutineScope) = LicenseManager().licenseCheck(context)
}

suspend fun LicenseManager.licenseCheck(
    context: Context
): LicenseResult {

    // A thrown exception is turned into null, so a failed fetch goes to the offline fallback
    // instead of propagating.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            LicenseManager.fetchLicense(context)
        }
    }.getOrNull()

    // One timestamp serves both as the stored check time and as the reference for the grace
    // comparison.
    val now = System.currentTimeMillis()

    if (result != null) {

        // The check time is stored for every fetched result, valid or not, and this restarts the
        // grace window read in the fallback.
        AppUtils.setPrefs(App.instance
        ) { putLong("last_license_check", now) }

        AppUtils.setPrefs(App.instance
        ) { putBoolean("license_valid", result.valid) }

        // A null reason is stored as an empty string, and a null expiry as 0, which the fallback
        // turns back into null.
        AppUtils.setPrefs(App.instance
        ) { putString("last_license_reason", result.reason ?: "") }

        AppUtils.setPrefs(App.instance
        ) { putLong("license_expires_at", result.expiresAt ?: 0L) }

        AppUtils.setPrefs(App.instance
        ) {
            putLong(
                "offline_grace_days",
                result.offlineGraceDays.coerceInLong(90L)
            )
        }

        // Only a valid licence overwrites the SMTP and reminder settings; an invalid one resets
        // SMTP to its defaults instead.
        if (result.valid) {
            SettingsActions.setSmtpHost(result.smtpHost)
            SettingsActions.setSmtpPort(result.smtpPort)
            SettingsActions.setSmtpUser(result.smtpUser)
            AppUtils.setPrefs(App.instance
            ) { putString("smtp_pass", result.smtpPass) }
            SettingsActions.setSmtpFrom(result.smtpFrom)
            SettingsActions.setSmtpFromName(result.smtpFromName)
            AppUtils.setPrefs(App.instance
            ) { putLong("reminder_days_before", result.reminderDaysBefore.coerceInLong(90L)) }
            AppUtils.setPrefs(App.instance
            ) { putLong("reminder_days_after", result.reminderDaysAfter.coerceInLong(365L)) }
            AppUtils.setPrefs(App.instance
            ) { putBoolean("auto_sms_enabled", result.autoSmsEnabled) }
            // A blank update URL keeps the previously stored one; otherwise whitespace and
            // trailing slashes are removed, so "host/updates//" is stored as "host/updates".
            if (result.updateUrl.isNotBlank())
                AppUtils.setPrefs(App.instance
                ) { putString("update_check_url", result.updateUrl.trim().trimEnd('/')) }
        } else {
            LicenseManager.resetSmtpDefaults()
        }

        return result
    }

    // Offline fallback
    val prefs = AppUtils.getPrefs(App.instance)
    val valid = prefs.getBoolean("license_valid", false)
    val lastCheck = prefs.getLong("last_license_check", 0L)
    // With the default of 3 days, the window is 3 × 86,400,000 = 259,200,000 ms.
    val graceMs = prefs.getLong("offline_grace_days", 3L) * 86_400_000L

    // The cached licence is used only if it was last valid, a check has been recorded, and the
    // window has not yet passed; with 3 days of grace, a check 2 days ago passes and one 4 days
    // ago does not.
    if (valid && lastCheck > 0L && (now - lastCheck) < graceMs) {

        val expiresAt = prefs.getLong("license_expires_at", 0L)
            .takeIf { it > 0L }

        // The reason is null because this result is rebuilt from stored settings, not from a fresh
        // server answer.
        return LicenseResult(
            valid = true,
            reason = null,
            expiresAt = expiresAt,
            smtpHost = AppUtils.getSmtpHost(),
            smtpPort = prefs.getString("smtp_port", "587") ?: "",
            smtpUser = AppUtils.getSmtpUser(),
            smtpPass = AppUtils.getSmtpPassword(),
            smtpFrom = AppUtils.getSmtpFrom(),
            smtpFromName = AppUtils.getSmtpFromName(),
            reminderDaysBefore = prefs.getLong("reminder_days_before", 3L),
            reminderDaysAfter = prefs.getLong("reminder_days_after", 7L),
            autoSmsEnabled = prefs.getBoolean("auto_sms_enabled", true),
            offlineGraceDays = prefs.getLong("offline_grace_days", 3L),
            updateUrl = prefs.getString("update_check_url", "") ?: ""
        )
    }

    // Marking the licence invalid and stamping the time means later offline attempts also fail,
    // because license_valid stays false until a fetch succeeds.
    AppUtils.setPrefs(App.instance
    ) { putBoolean("license_valid", false) }

    AppUtils.setPrefs(App.instance
    ) { putLong("last_license_check", now) }

    AppUtils.setPrefs(App.instance
    ) { putString("last_license_reason", "server_unreachable") }

    LicenseManager.resetSmtpDefaults()

    // These fixed values match the defaults that the fallback uses when reading preferences.
    return LicenseResult(
        valid = false,
        reason = "server_unreachable",
        expiresAt = null,
        smtpHost = "",
        smtpPort = "587",
        smtpUser = "",
        smtpPass = "",
        smtpFrom = "",
        smtpFromName = "Invoice Reminder",
        reminderDaysBefore = 3L,
        reminderDaysAfter = 7L,
        autoSmsEnabled = true,
        offlineGraceDays = 3L,
        updateUrl = ""
    )
}
