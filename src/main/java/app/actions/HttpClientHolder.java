package app.actions;

import java.util.concurrent.TimeUnit;

public final class HttpClientHolder {
    public static final E1.s_2 client;

    static {
        E1.r_2 builder = new E1.r_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.r = F1.c_2.b(15L, unit);
        builder.s = F1.c_2.b(60L, unit);
        client = new E1.s_2(builder);
    }
}
