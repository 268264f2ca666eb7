/*
 * Suspend lambda that checks for a newer app build: it reads a base address from the
 * "update_check_url" preference, fetches base + "/update.json" with the shared OkHttp client,
 * parses the JSON, and compares its versionCode with the installed one. It returns an UpdateInfo
 * only when the remote build is newer and names an apkUrl; every other outcome, errors included,
 * yields null.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.util.AppUtils;

import org.json.JSONObject;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class UpdateChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context appContext;
    /**
     * Holds the coroutine scope passed to create; invokeSuspend does not read it.
     */
    public Object scope;

    public UpdateChecker(Context context, Continuation continuation) {
        super(2, continuation);
        this.appContext = context;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        UpdateChecker checker = new UpdateChecker(appContext, continuation);
        checker.scope = scope;
        return checker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateChecker) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        AppUtils.throwOnFailure(obj);
        SharedPreferences sharedPreferences = app.util2.AppUtils.getApp().getSharedPreferences("inv_reminder_settings", 0);
        String str = "";
        String string = sharedPreferences.getString("update_check_url", str);
        if (string == null) {
            string = str;
        }
        // Trailing slashes are stripped so a base ending in "/" does not produce "//update.json";
        // a blank setting skips the network and returns null.
        String baseUrl = StringsKt.trimEnd(string, '/');
        if (StringsKt.isBlank(baseUrl)) {
            return null;
        }
        Context context = this.appContext;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(baseUrl + "/update.json");
            Request request = requestBuilder.build();
            OkHttpClient client = HttpClientHolder.client;
            // execute() blocks until the response arrives, so the coroutine's dispatcher must
            // allow blocking network work.
            Response response = new RealCall(client, request, false).execute();
            try {
                int code = response.code();
                // Non-2xx responses give null; a missing body parses as the empty string, which
                // JSONObject rejects and the outer catch turns into null.
                if (200 <= code && code < 300) {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text != null) {
                        str = text;
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    // Missing keys read as 0 for versionCode and "" for the strings, so an
                    // incomplete file never reports a newer build.
                    long optLong = jSONObject.optLong("versionCode", 0);
                    String optString = jSONObject.optString("versionName");
                    String optString2 = jSONObject.optString("apkUrl");
                    String optString3 = jSONObject.optString("changelog");
                    result = new UpdateInfo(optLong, optString, optString2, optString3);
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // The installed code comes from getLongVersionCode on Android 9 and later, and
                    // from versionCode before. Example: installed 41 and remote 42 with an apkUrl
                    // returns UpdateInfo; remote 41, or 42 with a blank apkUrl, returns null.
                    if (optLong <= (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode) || StringsKt.isBlank(optString2)) {
                        result = null;
                    }
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                // The response is closed on both paths, with the pending exception passed to
                // closeFinally on failure.
                AppUtils.closeFinally(response, th);
                throw th;
            }
            AppUtils.closeFinally(response, (Throwable) null);
        } catch (Throwable th2) {
            result = AppUtils.createFailure(th2);
        }
        return result instanceof Result.Failure ? null : result;
    }
}
