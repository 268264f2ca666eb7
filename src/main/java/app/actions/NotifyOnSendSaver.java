package app.actions;

import android.content.SharedPreferences;

import com.uphilltech.invoicereminder.App;

import app.util2.AppUtils;

public final class NotifyOnSendSaver extends u1.f implements t1.l_2 {
    public static final NotifyOnSendSaver instance = new NotifyOnSendSaver(1);

    public NotifyOnSendSaver(int i) {
        super(i);
    }

    @Override
    public final Object e(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        App application = App.instance;
        SharedPreferences sharedPreferences = AppUtils.getApp().getSharedPreferences("inv_reminder_settings", 0);
        sharedPreferences.edit().putBoolean("notify_on_send", booleanValue).apply();
        return i1.e_2.c;
    }
}
