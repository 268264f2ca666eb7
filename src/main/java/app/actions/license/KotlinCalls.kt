/*
 * These are Kotlin-facing wrappers over the licence and settings code: a named-argument factory
 * for LicenseResult, a Long clamping extension, settings getters and a suspend bridge over a
 * callback-taking fetch. Each member only forwards to the Java member it names, so behaviour and
 * defaults are those of the callee.
 */
package app.actions.license

import android.content.ContextWrapper
import android.content.SharedPreferences
import app.actions.LicenseResult
import com.uphilltech.invoicereminder.App
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The licence code's Java members in the forms that its Kotlin callers use.
 */

/**
 * LicenseResult's constructor under its parameter names, which Kotlin gives no Java constructor.
 */
fun LicenseResult(
    valid: Boolean, reason: String?, expiresAt: Long?, smtpHost: String, smtpPort: String, smtpUser: String,
    smtpPass: String, smtpFrom: String, smtpFromName: String, reminderDaysBefore: Long, reminderDaysAfter: Long,
    autoSmsEnabled: Boolean, offlineGraceDays: Long, updateUrl: String
) = app.actions.LicenseResult(
    valid, reason, expiresAt, smtpHost, smtpPort, smtpUser, smtpPass, smtpFrom, smtpFromName,
    reminderDaysBefore, reminderDaysAfter, autoSmsEnabled, offlineGraceDays, updateUrl
)

/**
 * app.util.AppUtils.coerceInLong as an extension: clamps to 0..maximumValue.
 */
fun Long.coerceInLong(maximumValue: Long) = app.util.AppUtils.coerceInLong(this, maximumValue)

/**
 * The settings of app.util.AppUtils, with setPrefs editing them through an Editor block.
 */
object AppUtils {
    // Edits collect on one Editor and are committed with apply(), which writes to disk
    // asynchronously. A block that throws stops before apply(), so none of its edits are saved.
    fun setPrefs(application: App, block: SharedPreferences.Editor.() -> Unit) = getPrefs(application).edit().apply(block).apply()

    fun getPrefs(application: App): SharedPreferences = app.util.AppUtils.getPreferences(application)

    fun getSmtpHost(): String = app.util.AppUtils.getSmtpHost()

    fun getSmtpUser(): String = app.util.AppUtils.getSmtpUser()

    fun getSmtpPassword(): String = app.util.AppUtils.getSmtpPassword()

    fun getSmtpFrom(): String = app.util.AppUtils.getSmtpFrom()

    fun getSmtpFromName(): String = app.util.AppUtils.getSmtpFromName()
}

/**
 * app.actions.LicenseManager.fetchLicenseStatus as a suspend function.
 */
object LicenseManager {
    /**
     * The Java fetch receives this coroutine's continuation. It either returns the result at once
     * or returns COROUTINE_SUSPENDED and resumes the continuation later. Because the continuation
     * is not intercepted, that resume runs on whatever thread the fetch calls it from.
     */
    suspend fun fetchLicenseStatus(appContext: ContextWrapper): LicenseResult =
        suspendCoroutineUninterceptedOrReturn { app.actions.LicenseManager.fetchLicenseStatus(appContext, it) }
}
