/*
 * Each invoke builds a new InvoiceDatabaseHelper on the App instance for invoices.db at schema
 * version 1. INSTANCE is the shared, stateless singleton.
 */
package app.actions;

import com.uphilltech.invoicereminder.App;

import app.util2.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DatabaseHelperFactory extends Lambda implements Function0 {
    public static final DatabaseHelperFactory INSTANCE = new DatabaseHelperFactory(0);

    @Override
    public final Object invoke() {
        App app = AppUtils.getApp();
        return new InvoiceDatabaseHelper(app, "invoices.db", null, 1);
    }

    public DatabaseHelperFactory(int i) {
        super(i);
    }
}
