/*
 * Runs one reminder pass per start on an IO-backed scope. onStartCommand goes to the foreground,
 * checks the action and the licence, runs reminderServiceCoroutine, and stops that start when the
 * run ends or fails. checkDueInvoices picks invoices from the stored settings and sends each one
 * an SMS, with every result reported through its own SmsResultCallback.
 */
package com.uphilltech.invoicereminder

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.actions.Invoice
import app.actions.InvoiceDao
import app.actions.LicenseManager
import app.actions.SmsResultCallback
import app.actions.reminderServiceCoroutine
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Texts every client whose invoice is due, behind the licence, then stops.
 */
class ReminderService : Service() {
    /**
     * With SupervisorJob, one failed run does not cancel the scope used by later starts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            NotificationChannels.init()
            manager.createNotificationChannel(NotificationChannels.reminders())
            // An id apart from the invoice ids that the sent-reminder notifications use.
            startForeground(-1, NotificationCompat.Builder(this, "reminders").setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("Checking due invoices…").build())
        }
        // Decided before launch: a start without the action or a valid licence still goes
        // foreground, then stops at once.
        val run = intent?.action == "com.uphilltech.invoicereminder.RUN_REMINDERS" && LicenseManager.isLicenseValid()
        scope.launch {
            try {
                if (run) reminderServiceCoroutine()
            } finally {
                // In finally, so the service stops even when the run throws or is cancelled.
                // stopSelf(startId) stops it only if no newer start has arrived, so overlapping
                // starts each finish.
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf(startId)
            }
        }
        // A killed run is not restarted by the system.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * One SMS to each invoice due within reminder_days_before days or overdue by at most
         * reminder_days_after days, skipping those texted in the last three days.
         */
        @JvmStatic
        suspend fun checkDueInvoices(service: ReminderService) {
            val prefs = AppUtils.getApp().getSharedPreferences("inv_reminder_settings", Context.MODE_PRIVATE)
            // auto_sms_enabled defaults to true, unlike the settings switch's
            // auto_reminders_enabled, which defaults to false.
            if (!prefs.getBoolean("auto_sms_enabled", true)) return
            val daysAfter = prefs.getLong("reminder_days_after", 7L)
            val counter = Ref.IntRef()
            for (invoice in InvoiceDao.getInvoicesDueWithin(prefs.getLong("reminder_days_before", 3L))) {
                invoice as Invoice
                // With daysAfter 7, an invoice 8 days overdue is skipped, while one 7 days overdue
                // is still texted unless it had a recent SMS.
                if (InvoiceDao.daysSinceDue(invoice.dueDate) > daysAfter || InvoiceDao.hasRecentSmsReminder(invoice.id)) continue
                val text = AppUtils.buildReminderMessage(invoice, app.util.AppUtils.getSmtpFromName())
                // All callbacks of one pass share the same counter.
                AppUtils.sendSms(service, invoice.clientPhone, text, SmsResultCallback(invoice, text, counter, service))
            }
        }
    }
}
