/*
 * Maps the broadcast's result code to null on success or to a short error text. It then calls the
 * callback removed from pendingCallbacks under the intent's request number.
 */
package com.uphilltech.invoicereminder

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Receives the SENT broadcast of an SMS and hands its request's callback the outcome, once.
 */
class SmsSendReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // remove makes each callback fire at most once. A repeated broadcast finds nothing and
        // returns, and so does one without a request extra (read as 0) when nothing is stored
        // under 0.
        val callback = pendingCallbacks.remove(intent.getIntExtra("request", 0)) ?: return
        val error = when (resultCode) {
            Activity.RESULT_OK -> null
            SmsManager.RESULT_ERROR_GENERIC_FAILURE -> "Generic failure"
            SmsManager.RESULT_ERROR_RADIO_OFF -> "Radio off"
            SmsManager.RESULT_ERROR_NULL_PDU -> "Null PDU"
            SmsManager.RESULT_ERROR_NO_SERVICE -> "No service"
            else -> "Error $resultCode"
        }
        callback(error == null, error)
    }

    companion object {
        // Request code to the callback that waits for that SMS.
        @JvmField
        val pendingCallbacks = ConcurrentHashMap<Int, (Boolean, String?) -> Unit>()
    }
}
