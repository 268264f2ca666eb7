package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.uphilltech.invoicereminder.App;

import app.util.AppUtils;

import org.json.JSONObject;

public final class UpdateChecker extends n1.h_2 implements t1.p_2 {
    public final Context appContext;
    public Object scope;

    public UpdateChecker(Context context, l1.d_2 continuation) {
        super(continuation);
        this.appContext = context;
    }

    @Override
    public final l1.d_2 a(Object scope, l1.d_2 continuation) {
        UpdateChecker checker = new UpdateChecker(appContext, continuation);
        checker.scope = scope;
        return checker;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((UpdateChecker) a((B1.v_2) obj, (l1.d_2) obj2)).h(i1.e_2.c);
    }

    @Override
    public final Object h(Object obj) {
        Object result;
        AppUtils.throwOnFailure(obj);
        B1.v_2 scope = (B1.v_2) this.scope;
        App application = App.instance;
        SharedPreferences sharedPreferences = app.util2.AppUtils.getApp().getSharedPreferences("inv_reminder_settings", 0);
        String str = "";
        String string = sharedPreferences.getString("update_check_url", str);
        if (string == null) {
            string = str;
        }
        String baseUrl = A1.f.c1(string, '/');
        if (A1.n_2.G0(baseUrl)) {
            return null;
        }
        Context context = this.appContext;
        try {
            E1.u_2 requestBuilder = new E1.u_2();
            requestBuilder.d(baseUrl + "/update.json");
            E1.v_2 request = requestBuilder.a();
            E1.s_2 client = HttpClientHolder.client;
            E1.y_2 response = new I1.i_2(client, request, false).c();
            try {
                int code = response.d;
                if (200 <= code && code < 300) {
                    E1.z_2 body = response.g;
                    String text = body != null ? body.i() : null;
                    if (text != null) {
                        str = text;
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    long optLong = jSONObject.optLong("versionCode", 0);
                    String optString = jSONObject.optString("versionName");
                    String optString2 = jSONObject.optString("apkUrl");
                    String optString3 = jSONObject.optString("changelog");
                    result = new UpdateInfo(optLong, optString, optString2, optString3);
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    if (optLong <= (Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode) || !(!A1.n_2.G0(optString2))) {
                        result = null;
                    }
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                AppUtils.closeFinally(response, th);
                throw th;
            }
            AppUtils.closeFinally(response, (Throwable) null);
        } catch (Throwable th2) {
            result = AppUtils.createFailure(th2);
        }
        return !(result instanceof i1.b_2) ? result : null;
    }
}
