/*
 * Routes UI events by an integer code fixed at construction. Codes 0–7 act on a Client or Invoice
 * passed as the argument, 8 toggles automatic reminders from a Boolean, and any other code reads
 * the argument as a download percentage. Each branch casts the argument to the type its code
 * expects, so a mismatched code and argument throws ClassCastException. The delete and
 * invoice-detail dialogs only build the dialog and leave the real work to their click listeners.
 */
package app.actions

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.uphilltech.invoicereminder.MainActivity
import com.uphilltech.invoicereminder.NotificationChannels
import com.uphilltech.invoicereminder.ReminderAlarmReceiver
import app.util2.AppUtils
import java.util.Date

class MainActionHandler(private val activity: MainActivity, private val action: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val c = p1 as Client
                activity.showClientDialog(c)
            }
            1 -> {
                val c = p1 as Client
                AlertDialog.Builder(activity)
                    .setTitle("Delete ${c.name}?")
                    .setMessage("Their invoices will also be deleted.")
                    .setPositiveButton("Delete", DeleteClientClickListener(c, activity))
                    .setNegativeButton("Cancel", null).show()
            }
            2 -> {
                val inv = p1 as Invoice
                val amount = MainActivity.formatCurrency(inv.amount)
                AlertDialog.Builder(activity)
                    .setTitle("Invoice ${inv.number}")
                    .setMessage("#${inv.number}\n${inv.clientName}\n$amount\nStatus: ${inv.status.uppercase()}\nDue: ${activity.displayDateFormat.format(activity.parseIsoDate(inv.dueDate)?.time ?: Date())}")
                    .setPositiveButton("SMS", InvoiceDialogClickListener(activity, inv, 3))
                    .setNeutralButton("Email", InvoiceDialogClickListener(activity, inv, 0))
                    .setNegativeButton("Close", null).show()
            }
            3 -> {
                val inv = p1 as Invoice
                activity.sendSmsReminder(inv)
            }
            4 -> {
                val inv = p1 as Invoice
                activity.sendEmailReminder(inv)
            }
            5 -> {
                val inv = p1 as Invoice
                activity.performHaptic()
                // The status is written before refreshList, so the reloaded list already shows the
                // invoice as paid.
                InvoiceDao.updateInvoiceStatus(inv.id, "paid")
                activity.showSnackbar("#${inv.number} marked as paid ✓")
                activity.refreshList()
            }
            6 -> {
                val inv = p1 as Invoice
                activity.showInvoiceDialog(inv)
            }
            7 -> {
                val inv = p1 as Invoice
                AlertDialog.Builder(activity)
                    .setTitle("Delete invoice #${inv.number}?")
                    .setMessage("This removes the invoice and its reminder history.")
                    .setPositiveButton("Delete", InvoiceDialogClickListener(inv, activity, 2))
                    .setNegativeButton("Cancel", null).show()
            }
            8 -> {
                val isChecked = p1 as Boolean
                val prefs = AppUtils.getApp().getSharedPreferences("inv_reminder_settings", Context.MODE_PRIVATE)
                // The setting is saved before the alarm is scheduled or cancelled, in both
                // branches.
                prefs.edit().putBoolean("auto_reminders_enabled", isChecked).apply()
                if (isChecked) {
                    val am = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Request code 1001 and the receiver Intent match the disable branch, so
                    // cancel there finds this same PendingIntent. FLAG_UPDATE_CURRENT reuses an
                    // existing one.
                    val pi = PendingIntent.getBroadcast(activity, 1001, Intent(activity, ReminderAlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    // This is a one-shot alarm on elapsed time, 6*60*60*1000 = 21,600,000 ms (six
                    // hours) from now, allowed to fire while the device idles.
                    am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 6 * 60 * 60 * 1000L, pi)
                } else {
                    val am = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val pi = PendingIntent.getBroadcast(activity, 1001, Intent(activity, ReminderAlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    // Cancel matches by request code and Intent equality, so it removes the alarm
                    // set by the enable branch.
                    am.cancel(pi)
                }
                activity.showSnackbar(if (isChecked) "Automatic reminders on" else "Automatic reminders off")
            }
            else -> {
                // Update download progress in percent
                val percent = (p1 as Number).toInt()
                val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from API 26, so creation is skipped on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannels.init()
                    manager.createNotificationChannel(NotificationChannels.updates())
                }
                // For 40 this shows the text "40%" and a bar at 40 of 100, and the notification is
                // ongoing. At 100 it is no longer marked ongoing.
                val notification = NotificationCompat.Builder(activity, "updates")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("Downloading update…")
                    .setContentText("$percent%")
                    .setProgress(100, percent, false)
                    .setOngoing(percent < 100)
                    .build()
                // The fixed id 42 makes each call replace the previous progress notification
                // instead of stacking.
                manager.notify(42, notification)
                // At 100 the notification is posted and then removed at once, so a finished
                // download leaves none behind.
                if (percent >= 100) manager.cancel(42)
            }
        }
    }
}
