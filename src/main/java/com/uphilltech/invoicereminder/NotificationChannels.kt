/*
 * Creates the two channel objects once, on first init, and hands them out. init must run before
 * either getter, or the !! throws.
 */
package com.uphilltech.invoicereminder

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The notification channels: "reminders" for sent reminders, "updates" for update downloads.
 */
object NotificationChannels {
    private var reminders: NotificationChannel? = null
    private var updates: NotificationChannel? = null

    fun init() {
        // Only reminders is tested because both are set together, so calling init again keeps the
        // first objects.
        if (reminders == null) {
            reminders = NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
            updates = NotificationChannel("updates", "Updates", NotificationManager.IMPORTANCE_LOW)
        }
    }

    fun reminders(): NotificationChannel = reminders!!

    fun updates(): NotificationChannel = updates!!
}
