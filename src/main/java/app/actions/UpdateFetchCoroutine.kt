/*
 * Runs checkForUpdate on the IO dispatcher and returns its result, which can be null.
 */
package app.actions

import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Patcher.fetchUpdate(app: MainActivity): UpdateInfo? =
    withContext(Dispatchers.IO) {
        checkForUpdate(app)
    }
