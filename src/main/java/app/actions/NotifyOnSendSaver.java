/*
 * Shared one-argument callback that stores a Boolean as "notify_on_send" in the
 * "inv_reminder_settings" preferences with apply(), which writes to disk asynchronously.
 */
package app.actions;

import android.content.SharedPreferences;

import com.uphilltech.invoicereminder.App;

import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotifyOnSendSaver extends Lambda implements Function1 {
    public static final NotifyOnSendSaver instance = new NotifyOnSendSaver(1);

    public NotifyOnSendSaver(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else fails the cast or the unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        App application = App.instance;
        SharedPreferences sharedPreferences = AppUtils.getApp().getSharedPreferences("inv_reminder_settings", 0);
        sharedPreferences.edit().putBoolean("notify_on_send", booleanValue).apply();
        return Unit.INSTANCE;
    }
}
