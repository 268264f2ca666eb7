/*
 * Sends an invoice email on IO, with runCatching capturing any exception as a failure, then logs a
 * reminder row with the outcome and updates the UI.
 */
package app.actions

import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.sendEmailCoroutine(inv: Invoice, recipient: String, subject: String) {
    val result = withContext(Dispatchers.IO) { runCatching { InvoiceEmailSender(inv, recipient, subject, null).invokeSuspend(Unit) as String } }
    // On success, a pending invoice moves to sent and other statuses stay unchanged. On failure,
    // the log stores the exception message, or an empty string, and the list is not refreshed.
    result.fold(
        onSuccess = {
            InvoiceDao.insertReminder(inv.id, "email", inv.clientEmail, recipient, "sent", "")
            if (inv.status == "pending") InvoiceDao.updateInvoiceStatus(inv.id, "sent")
            showSnackbar("Email sent to ${inv.clientName}")
            refreshList()
        },
        onFailure = { e ->
            InvoiceDao.insertReminder(inv.id, "email", inv.clientEmail, recipient, "failed", e.message ?: "")
            showSnackbar("Email failed: ${e.message ?: "error"}")
        }
    )
}
