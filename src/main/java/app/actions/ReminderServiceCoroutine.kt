package app.actions

import com.uphilltech.invoicereminder.ReminderService

/**
 * Runs the service's due-invoice check from a coroutine, passing the service itself.
 */
suspend fun ReminderService.reminderServiceCoroutine() {
    ReminderService.checkDueInvoices(this@reminderServiceCoroutine)
}
