/*
 * Handles the outcome of one SMS reminder. It logs a reminder row marked sent or failed. On
 * success it advances a pending invoice to sent and bumps a counter shared with the caller. Unless
 * the setting is off, it also posts a notification that opens MainActivity.
 */
package app.actions

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.uphilltech.invoicereminder.MainActivity
import com.uphilltech.invoicereminder.NotificationChannels
import com.uphilltech.invoicereminder.ReminderService
import app.util2.AppUtils
import kotlin.jvm.internal.Ref

class SmsResultCallback(
    private val invoice: Invoice,
    private val recipient: String,
    private val counter: Ref.IntRef,
    private val service: ReminderService
) : (Boolean, String?) -> Unit {
    override fun invoke(sent: Boolean, error: String?) {
        InvoiceDao.insertReminder(
            invoice.id,
            "sms",
            invoice.clientPhone,
            recipient,
            if (sent) "sent" else "failed",
            error ?: ""
        )
        // Failures stop after logging, with no status change, no count and no notification.
        if (sent) {
            if (invoice.status == "pending") InvoiceDao.updateInvoiceStatus(invoice.id, "sent")
            // The counter is a shared mutable box, so the caller sees the running number of
            // successful sends across callbacks.
            counter.element += 1
            val prefs = AppUtils.getApp().getSharedPreferences("inv_reminder_settings", Context.MODE_PRIVATE)
            // notify_on_send defaults to true, so notifications appear until the setting is stored
            // as false.
            if (prefs.getBoolean("notify_on_send", true)) {
                val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannels.init()
                    manager.createNotificationChannel(NotificationChannels.reminders())
                }
                val open = PendingIntent.getActivity(service, 0, Intent(service, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                val notification = NotificationCompat.Builder(service, "reminders")
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle("SMS reminder sent")
                    .setContentText("Invoice #${invoice.number} → ${invoice.clientName}")
                    .setAutoCancel(true)
                    .setContentIntent(open)
                    .build()
                // The invoice id doubles as the notification id. A later SMS for the same invoice
                // replaces its notification, while different invoices stack.
                manager.notify(invoice.id.toInt(), notification)
            }
        }
    }
}
