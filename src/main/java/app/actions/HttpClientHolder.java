/*
 * Creates one OkHttpClient at class load with 15-second connect and 60-second read timeouts,
 * shared by callers such as UpdateDownloader.
 */
package app.actions;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(60L, unit);
        client = new OkHttpClient(builder);
    }
}
