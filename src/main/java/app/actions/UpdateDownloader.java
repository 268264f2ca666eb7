/*
 * Runs as a coroutine body that downloads the update's apkUrl into update.apk in the cache
 * directory and returns that File, or null on any failure. invoke makes a fresh copy through
 * create, carrying the update info, context and progress callback, and runs invokeSuspend once.
 * The body never suspends, so the request and the file writes block the calling thread.
 */
package app.actions;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class UpdateDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Function1 $onProgress;

    public UpdateDownloader(UpdateInfo upd, Context ctx, Function1 onProgress, Continuation continuation) {
        super(2, continuation);
        this.config = upd;
        this.context = ctx;
        this.$onProgress = onProgress;
    }

    /**
     * A new instance per run lets one UpdateDownloader be started more than once; the captured
     * values are shared, not copied.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context ctx = this.context;
        Function1 onProgress = this.$onProgress;
        UpdateDownloader updateDownloader = new UpdateDownloader(this.config, ctx, onProgress, continuation);
        updateDownloader.scope = obj;
        return updateDownloader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateDownloader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(this.config.apkUrl);
            Request httpRequest = requestBuilder.build();
            OkHttpClient client = HttpClientHolder.client;
            // execute runs the call on this thread. A failure such as a timeout from the shared
            // client falls to the outer catch.
            Response response = new RealCall(client, httpRequest, false).execute();
            try {
                result = null;
                int code = response.code();
                ResponseBody body = response.body();
                // A non-2xx code or a missing body leaves result null and does not touch the file.
                if (code >= 200 && code < 300 && body != null) {
                    long contentLength = body.contentLength();
                    // The name is fixed, and FileOutputStream truncates, so each download replaces
                    // the previous file.
                    File file = new File(this.context.getCacheDir(), "update.apk");
                    InputStream inputStream = body.source().inputStream();
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            long downloaded = 0L;
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                                downloaded += (long) read;
                                // Progress is reported as a percentage only when the size is known.
                                if (contentLength > 0L) {
                                    // Example: contentLength 20000 and 8192 bytes read give 819200
                                    // / 20000, reported as 40. The callback runs after every read,
                                    // so a percentage can repeat, and an unknown length of -1
                                    // skips it.
                                    $onProgress.invoke((int) (100 * downloaded / contentLength));
                                }
                            }
                        } catch (Throwable error) {
                            // closeFinally closes the stream, attaches any close error to the
                            // original one as suppressed, then rethrows the original. The input
                            // stream and the response are closed the same way.
                            CloseableKt.closeFinally(fileOutputStream, error);
                            throw error;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(inputStream, error);
                        throw error;
                    }
                    CloseableKt.closeFinally(inputStream, null);
                    result = file;
                }
            } catch (Throwable error) {
                CloseableKt.closeFinally(response, error);
                throw error;
            }
            CloseableKt.closeFinally(response, null);
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // A failed download yields null instead of the failure.
        return result instanceof Result.Failure ? null : result;
    }

    /**
     * Only apkUrl is read from it here.
     */
    public final UpdateInfo config;
    public final Context context;
}
