package app.actions;

import com.uphilltech.invoicereminder.App;

import util.AppUtils;

public final class DatabaseHelperFactory extends u1.f implements t1.a_2 {
    public static final DatabaseHelperFactory INSTANCE = new DatabaseHelperFactory(0);

    @Override
    public final Object a() {
        App app = AppUtils.getApp();
        return new InvoiceDatabaseHelper(app, "invoices.db", null, 1);
    }

    public DatabaseHelperFactory(int i) {
        super(i);
    }
}
