package app.actions;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class UpdateDownloader extends n1.h_2 implements t1.p_2 {
    public Object scope;
    public final t1.l_2 $onProgress;

    public UpdateDownloader(UpdateInfo upd, Context ctx, t1.l_2 onProgress, l1.d_2 continuation) {
        super(continuation);
        this.config = upd;
        this.context = ctx;
        this.$onProgress = onProgress;
    }

    @Override
    public final l1.d_2 a(Object obj, l1.d_2 continuation) {
        Context ctx = this.context;
        t1.l_2 onProgress = this.$onProgress;
        UpdateDownloader updateDownloader = new UpdateDownloader(this.config, ctx, onProgress, continuation);
        updateDownloader.scope = obj;
        return updateDownloader;
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        return ((UpdateDownloader) a((B1.v_2) scope, (l1.d_2) continuation)).h(i1.e_2.c);
    }

    @Override
    public final Object h(Object obj) {
        b.a_2.D(obj);
        Object result;
        try {
            E1.u_2 requestBuilder = new E1.u_2();
            requestBuilder.d(this.config.apkUrl);
            E1.v_2 httpRequest = requestBuilder.a();
            E1.s_2 client = HttpClientHolder.client;
            E1.y_2 response = new I1.i_2(client, httpRequest, false).c();
            try {
                result = null;
                int code = response.d;
                E1.z_2 body = response.g;
                if (code >= 200 && code < 300 && body != null) {
                    long contentLength = body.a();
                    File file = new File(this.context.getCacheDir(), "update.apk");
                    InputStream inputStream = body.h().B();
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
                                    $onProgress.e(new Integer((int) (100 * downloaded / contentLength)));
                                }
                            }
                        } catch (Throwable error) {
                            b.a_2.a(fileOutputStream, error);
                            throw error;
                        }
                        b.a_2.a(fileOutputStream, null);
                    } catch (Throwable error) {
                        b.a_2.a(inputStream, error);
                        throw error;
                    }
                    b.a_2.a(inputStream, null);
                    result = file;
                }
            } catch (Throwable error) {
                b.a_2.a(response, error);
                throw error;
            }
            b.a_2.a(response, null);
        } catch (Throwable error) {
            result = b.a_2.e(error);
        }
        // A failed download yields null instead of the failure.
        return result instanceof i1.b_2 ? null : result;
    }

    public final UpdateInfo config;
    public final Context context;
}
