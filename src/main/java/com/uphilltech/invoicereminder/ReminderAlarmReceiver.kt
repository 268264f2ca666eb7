/*
 * Turns the alarm broadcast into a foreground-service start carrying the RUN_REMINDERS action,
 * which ReminderService requires before it runs anything.
 */
package com.uphilltech.invoicereminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts the reminder run when the automatic-reminders alarm fires.
 */
class ReminderAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val service = Intent(context, ReminderService::class.java).setAction("com.uphilltech.invoicereminder.RUN_REMINDERS")
        ContextCompat.startForegroundService(context, service)
    }
}
