/*
 * Sends one license check to the configured server and turns its JSON answer into a LicenseResult,
 * running as a Kotlin coroutine body whose invokeSuspend does all the work without suspending. It
 * reads the server address from the inv_reminder_settings preferences. It then posts a payload
 * naming this device by its Android id or serial and a network MAC address, using LicenseManager's
 * shared client and JSON media type. A 2xx reply becomes license validity, expiry, and mail and
 * reminder settings, with defaults for missing values. Any other reply, a blank server address or
 * any exception is thrown to the caller unwrapped.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import app.core.AppProvider;
import app.util.AppUtils;

import com.uphilltech.invoicereminder.App;

import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

public final class LicenseFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used only to reach the content resolver for the Android id. create passes it on to each
     * fresh instance.
     */
    public final Context context;

    public LicenseFetcher(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a new instance carrying the same context, as SuspendLambda expects, so
        // one instance's state is never reused.
        return new LicenseFetcher(context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is only cast; the body does not use it.
        return ((LicenseFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            AppUtils.throwOnFailure(result);
            App app = App.instance;
            SharedPreferences sharedPreferences = AppProvider.getApp().getSharedPreferences("inv_reminder_settings", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            String serverUrlSetting = sharedPreferences.getString("license_server_url", "https://license.vendor.example");
            // Trailing slashes are trimmed so the fixed path can be appended: a setting ending in
            // "/" and one without give the same request URL. A stored null becomes empty and is
            // caught by the blank check.
            String serverUrl = StringsKt.trimEnd(serverUrlSetting == null ? "" : serverUrlSetting, '/');
            if (StringsKt.isBlank(serverUrl)) {
                throw new RuntimeException("license server not configured");
            }
            JSONObject payload = new JSONObject();
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            Object androidId;
            try {
                // A lookup that throws is stored as a Result failure and read back as null, so the
                // id falls back instead of the whole check failing.
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable th) {
                androidId = AppUtils.createFailure(th);
            }
            String deviceId = (String) (androidId instanceof Result.Failure ? null : androidId);
            if (deviceId == null) {
                deviceId = "";
            }
            // fall back to the hardware serial when there is no Android id
            if (StringsKt.isBlank(deviceId)) {
                Object serial;
                try {
                    serial = Build.SERIAL;
                } catch (Throwable th2) {
                    serial = AppUtils.createFailure(th2);
                }
                // An unreadable or null serial leaves the id empty, and device_id is then sent as
                // an empty string.
                deviceId = (String) (serial instanceof Result.Failure ? "" : serial);
                if (deviceId == null) {
                    deviceId = "";
                }
            }
            payload.put("device_id", deviceId);
            Object macResult;
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces == null) {
                    // No interfaces at all gives an empty mac_address.
                    macResult = null;
                } else {
                    ArrayList interfaces = new ArrayList();
                    while (networkInterfaces.hasMoreElements()) {
                        Object element = networkInterfaces.nextElement();
                        Intrinsics.checkNotNullExpressionValue(element, "nextElement(...)");
                        interfaces.add(element);
                    }
                    // prefer Wi-Fi and Ethernet interfaces, then any non-loopback interface that is up
                    ArrayList wifiOrEthernet = new ArrayList();
                    for (Object candidate : interfaces) {
                        NetworkInterface networkInterface = (NetworkInterface) candidate;
                        if (!networkInterface.isLoopback()) {
                            String name = networkInterface.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                            if (!StringsKt.startsWith(name, "wlan", false)) {
                                String name2 = networkInterface.getName();
                                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                                if (!StringsKt.startsWith(name2, "eth", false)) {
                                    continue;
                                }
                            }
                            wifiOrEthernet.add(candidate);
                        }
                    }
                    // The AppUtils.getMacAddress result for the wlan and eth interfaces is used
                    // when non-null. Otherwise every non-loopback interface that is up is tried.
                    macResult = AppUtils.getMacAddress(wifiOrEthernet);
                    if (macResult == null) {
                        ArrayList upInterfaces = new ArrayList();
                        for (Object candidate : interfaces) {
                            NetworkInterface networkInterface2 = (NetworkInterface) candidate;
                            if (!networkInterface2.isLoopback() && networkInterface2.isUp()) {
                                upInterfaces.add(candidate);
                            }
                        }
                        macResult = AppUtils.getMacAddress(upInterfaces);
                    }
                }
            } catch (Throwable th3) {
                // Any exception while listing or reading interfaces leaves mac_address empty
                // rather than failing the check.
                macResult = AppUtils.createFailure(th3);
            }
            String macAddress = (String) (macResult instanceof Result.Failure ? null : macResult);
            if (macAddress == null) {
                macAddress = "";
            }
            payload.put("mac_address", macAddress);
            // app_version and app_id are sent as fixed strings.
            payload.put("app_version", "1.0");
            payload.put("app_id", "YOUR_APP_ID");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(serverUrl.concat("/api/v1/license/check"));
            requestBuilder.header("Content-Type", "application/json");
            String body = payload.toString();
            Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
            // The body encoding follows the media type. jsonMediaType declares utf-8, so that
            // charset is used. A type without a charset would get "; charset=utf-8" appended. If
            // that then fails to parse, the body has no media type and is encoded as UTF-8.
            MediaType mediaType = LicenseManager.jsonMediaType;
            Charset charset = Charsets.UTF_8;
            if (mediaType != null) {
                Charset declaredCharset = mediaType.charset(null);
                if (declaredCharset == null) {
                    String withCharset = mediaType + "; charset=utf-8";
                    Intrinsics.checkNotNullParameter(withCharset, "<this>");
                    mediaType = null;
                    try {
                        mediaType = MediaType.get(withCharset);
                    } catch (IllegalArgumentException ignored) {
                    }
                } else {
                    charset = declaredCharset;
                }
            }
            byte[] bytes = body.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            int length = bytes.length;
            // Offset 0 and the full array length always pass this bounds check.
            Util.checkOffsetAndCount(bytes.length, 0, length);
            requestBuilder.method("POST", RequestBody.create(bytes, mediaType, 0, length));
            // execute sends the POST synchronously on the current thread, within the client's
            // 15-second connect, read and write timeouts, so this must not run on Android's main
            // thread.
            Response response = new RealCall(LicenseManager.httpClient, requestBuilder.build(), false).execute();
            Throwable failure = null;
            try {
                ResponseBody responseBody = response.body();
                // A missing body is treated as empty text, and on a 2xx reply that makes the JSON
                // parse throw.
                String responseText = (responseBody != null ? responseBody.string() : null);
                if (responseText == null) {
                    responseText = "";
                }
                int code = response.code();
                if (200 <= code && code < 300) {
                    JSONObject responseJson = new JSONObject(responseText);
                    JSONObject config = responseJson.optJSONObject("config");
                    boolean valid = responseJson.optBoolean("valid", false);
                    // An explicit JSON null and a blank reason both become null.
                    String reason = responseJson.isNull("reason") ? null : responseJson.optString("reason");
                    if (reason != null && StringsKt.isBlank(reason)) {
                        reason = null;
                    }
                    // optString gives an empty string when expires_at is absent, and parseIsoDate
                    // turns that into null. Unparsable text also gives null.
                    Long expiresAt = LicenseManager.parseIsoDate(responseJson.optString("expires_at"));
                    // optString returns an empty string for a missing key, so these null checks
                    // matter only when the reply has no config object.
                    String smtpHost = config != null ? config.optString("smtp_host") : null;
                    if (smtpHost == null) {
                        smtpHost = "";
                    }
                    String smtpPortValue = config != null ? config.optString("smtp_port") : null;
                    // A blank port falls back to 587 and a blank sender name to the fixed name
                    // below. A blank host, user, password or sender address stays empty.
                    String smtpPort = !(smtpPortValue == null || StringsKt.isBlank(smtpPortValue)) ? smtpPortValue : null;
                    if (smtpPort == null) {
                        smtpPort = "587";
                    }
                    String smtpUser = config != null ? config.optString("smtp_user") : null;
                    if (smtpUser == null) {
                        smtpUser = "";
                    }
                    String smtpPass = config != null ? config.optString("smtp_pass") : null;
                    if (smtpPass == null) {
                        smtpPass = "";
                    }
                    String smtpFrom = config != null ? config.optString("smtp_from") : null;
                    if (smtpFrom == null) {
                        smtpFrom = "";
                    }
                    String smtpFromNameValue = config != null ? config.optString("smtp_from_name") : null;
                    String smtpFromName = !(smtpFromNameValue == null || StringsKt.isBlank(smtpFromNameValue)) ? smtpFromNameValue : null;
                    if (smtpFromName == null) {
                        smtpFromName = "Invoice Reminder";
                    }
                    String updateUrl = config != null ? config.optString("update_url") : null;
                    // When config is missing, the numeric and boolean settings take their
                    // defaults: 3 days before, 7 days after, automatic SMS on and 3 grace days.
                    // The update URL loses trailing slashes like the server URL.
                    LicenseResult licenseResult = new LicenseResult(valid, reason, expiresAt, smtpHost, smtpPort, smtpUser, smtpPass, smtpFrom, smtpFromName, config != null ? config.optLong("reminder_days_before", 3L) : 3L, config != null ? config.optLong("reminder_days_after", 7L) : 7L, config != null ? config.optBoolean("auto_sms_enabled", true) : true, config != null ? config.optLong("offline_grace_days", 3L) : 3L, StringsKt.trimEnd(updateUrl != null ? updateUrl : "", '/'));
                    return licenseResult;
                }
                // A non-2xx reply throws with the status and at most the first 120 characters of
                // the body; a 404, for example, gives "HTTP 404: " followed by that text.
                throw new RuntimeException("HTTP " + code + ": " + StringsKt.take(responseText, 120));
            } catch (Throwable th4) {
                // The failure is recorded so that AppUtils.closeFinally, which runs on every exit,
                // receives it along with the response.
                failure = th4;
                throw th4;
            } finally {
                AppUtils.closeFinally(response, failure);
            }
        } catch (Throwable thrown) {
            // Every throwable leaves unwrapped, including checked ones such as an IOException from
            // the call or a JSONException from a malformed reply.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is. The method never returns,
        // and its RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
