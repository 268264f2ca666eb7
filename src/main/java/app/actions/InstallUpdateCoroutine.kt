/*
 * Downloads an update, then hands the file to the system package installer through a content URI,
 * or shows a snackbar when no file came back.
 */
package app.actions

import android.content.Intent
import androidx.core.content.FileProvider
import com.uphilltech.invoicereminder.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.installUpdate(upd: UpdateInfo) {
    val file = withContext(Dispatchers.IO) { downloadUpdate(upd) }
    if (file != null) {
        // The authority is built from the package name and must match a declared FileProvider, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply { setDataAndType(uri, "application/vnd.android.package-archive"); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        startActivity(intent)
    } else showSnackbar("Update download failed")
}
