/*
 * Holds the license check's shared HTTP client and JSON media type, plus helpers around the stored
 * license state. fetchLicense runs LicenseFetcher's body directly on the calling thread, while
 * fetchLicenseStatus runs LicenseCheckCoroutine on the IO dispatcher. isLicenseValid and
 * getLicenseExpiryText read the license_valid flag and the license_expires_at millis from
 * preferences, where 0 counts as no expiry. resetSmtpDefaults writes back the same mail and
 * reminder defaults LicenseFetcher falls back to. parseIsoDate turns the server's expiry text into
 * epoch millis.
 */
package app.actions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import app.core.AppProvider;
import app.util.AppUtils;

import com.uphilltech.invoicereminder.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class LicenseManager {
    public static final OkHttpClient httpClient;
    public static final MediaType jsonMediaType;

    static {
        // Built once when the class loads. LicenseFetcher sends every request through this one
        // client, with connect, read and write each timing out after 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.connectTimeout(15L, timeUnit);
        builder.readTimeout(15L, timeUnit);
        builder.writeTimeout(15L, timeUnit);
        httpClient = new OkHttpClient(builder);
        // Declares utf-8, so LicenseFetcher encodes bodies as UTF-8 and keeps this type unchanged.
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
    }

    /**
     * Only the keys written here change; offline_grace_days, for one, is left as it is. The
     * password is written straight to the smtp_pass preference.
     */
    public static final void resetSmtpDefaults() {
        AppUtils.setSmtpHost("");
        AppUtils.setSmtpPort("587");
        AppUtils.setSmtpUser("");
        App app = App.instance;
        AppUtils.getPreferences(AppProvider.getApp()).edit().putString("smtp_pass", "").apply();
        AppUtils.setSmtpFrom("");
        AppUtils.setSmtpFromName("Invoice Reminder");
        AppUtils.getPreferences(AppProvider.getApp()).edit().putLong("reminder_days_before", AppUtils.coerceInLong(3L, 90L)).apply();
        AppUtils.getPreferences(AppProvider.getApp()).edit().putLong("reminder_days_after", AppUtils.coerceInLong(7L, 365L)).apply();
        AppUtils.getPreferences(AppProvider.getApp()).edit().putBoolean("auto_sms_enabled", true).apply();
    }

    // Normalises an ISO-8601 timestamp (drops fractional seconds, turns Z into +0000,
    // removes the colon in the offset) so SimpleDateFormat can parse it; null on failure.
    public static final Long parseIsoDate(String value) {
        Object parsed;
        Long millis = null;
        // Examples: a value ending ".500Z" loses the fraction and ends in "+0000", and an offset
        // "+05:30" becomes "+0530". Text with neither Z nor an offset gets Z appended and is read
        // as UTC. Null, blank or unparsable input gives null.
        if (value != null && !StringsKt.isBlank(value)) {
            try {
                String trimmed = StringsKt.trim((CharSequence) value).toString();
                // Removes every dot followed by digits anywhere in the text, not only after the
                // seconds.
                Pattern fractionPattern = Pattern.compile("\\.\\d+");
                Intrinsics.checkNotNullExpressionValue(fractionPattern, "compile(...)");
                Intrinsics.checkNotNullParameter(trimmed, "input");
                String withoutFraction = fractionPattern.matcher(trimmed).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(withoutFraction, "replaceAll(...)");
                if (!withoutFraction.endsWith("Z")) {
                    Pattern offsetPattern = Pattern.compile("[+-]\\d{2}:?\\d{2}$");
                    Intrinsics.checkNotNullExpressionValue(offsetPattern, "compile(...)");
                    if (!offsetPattern.matcher(withoutFraction).find()) {
                        withoutFraction = withoutFraction.concat("Z");
                    }
                }
                // Replaces every Z in the text, not only a trailing one.
                String withOffset = StringsKt.replace(withoutFraction, "Z", "+0000", false);
                Pattern colonOffsetPattern = Pattern.compile("([+-]\\d{2}):(\\d{2})$");
                Intrinsics.checkNotNullExpressionValue(colonOffsetPattern, "compile(...)");
                String normalized = colonOffsetPattern.matcher(withOffset).replaceAll("$1$2");
                Intrinsics.checkNotNullExpressionValue(normalized, "replaceAll(...)");
                // Z in this pattern reads offsets like +0000 with no colon, which is why the colon
                // is removed first.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(normalized);
                Intrinsics.checkNotNull(date);
                parsed = Long.valueOf(date.getTime());
            } catch (Throwable th) {
                parsed = AppUtils.createFailure(th);
            }
            if (!(parsed instanceof Result.Failure)) {
                millis = (Long) parsed;
            }
        }
        return millis;
    }

    /**
     * Returns "never" when no positive expiry is stored. Otherwise it returns the expiry day,
     * formatted with the device's default locale and time zone.
     */
    public static String getLicenseExpiryText() {
        App app = App.instance;
        SharedPreferences sharedPreferences = AppProvider.getApp().getSharedPreferences("inv_reminder_settings", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        long expiresAt = sharedPreferences.getLong("license_expires_at", 0L);
        if (expiresAt <= 0) {
            return "never";
        }
        String formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiresAt));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public static boolean isLicenseValid() {
        App app = App.instance;
        // Valid only when the stored flag is true and the expiry is either 0 or still in the
        // future. An expiry one millisecond in the past gives false even with the flag set.
        return AppUtils.getPreferences(AppProvider.getApp()).getBoolean("license_valid", false) && (AppUtils.getPreferences(AppProvider.getApp()).getLong("license_expires_at", 0L) == 0 || AppUtils.getPreferences(AppProvider.getApp()).getLong("license_expires_at", 0L) > System.currentTimeMillis());
    }

    /**
     * Asks the license server through LicenseFetcher's body, on the calling thread; failures are
     * thrown.
     */
    public static LicenseResult fetchLicense(Context context) {
        // A null continuation is enough because invokeSuspend never suspends. The network call
        // blocks, so this must not run on the main thread.
        return (LicenseResult) new LicenseFetcher(context, null).invokeSuspend(Unit.INSTANCE);
    }

    public static Object fetchLicenseStatus(ContextWrapper contextWrapper, Continuation continuation) {
        // Runs LicenseCheckCoroutine with the given context on the IO dispatcher. The result goes
        // back through continuation; while that is pending, the coroutine suspension marker is
        // returned instead.
        return BuildersKt.withContext(Dispatchers.getIO(), new LicenseCheckCoroutine(contextWrapper, null), continuation);
    }
}
