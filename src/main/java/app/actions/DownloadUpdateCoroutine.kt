/*
 * Downloads an update on the IO dispatcher, reporting progress through MainActionHandler's action
 * 9 (percentage) branch, and yields the file or null.
 */
package app.actions

import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MainActivity.downloadUpdate(upd: UpdateInfo): File? = withContext(Dispatchers.IO) {
    UpdateDownloader(upd, this@downloadUpdate, MainActionHandler(this@downloadUpdate, 9), null).invokeSuspend(Unit) as File?
}
