package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultCallback
import de.prinomex.wallpaperChanger.settings.AddFolder

/**
 * The folder-tree picker's result for AddFolder: the picked folder is added to the album and the
 * screen reports a change.
 */
class FolderPickedCallback(val activity: AddFolder, val tag: Byte) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        // A cancelled pick returns null and changes nothing.
        val path = result?.let { treeUriToPath(it) } ?: return
        val viewModel = activity.viewModel.value as AddFolderViewModel
        viewModel.addFolder(path)
        activity.foldersChanged = true
        activity.setResult(Activity.RESULT_OK, activity.intent)
    }

    companion object {
        /**
         * Turns a document tree Uri ("primary:DCIM/Camera", "1234-5678:Pictures") into a file
         * path, or null for a tree that is not on a storage volume.
         */
        @JvmStatic
        fun treeUriToPath(uri: Uri): String? {
            val id = try {
                DocumentsContract.getTreeDocumentId(uri)
            } catch (e: IllegalArgumentException) {
                return null
            }
            val colon = id.indexOf(':')
            if (colon < 0) {
                return null
            }
            val volume = id.substring(0, colon)
            val relative = id.substring(colon + 1).trimEnd('/')
            @Suppress("DEPRECATION")
            val root = if (volume.equals("primary", ignoreCase = true)) {
                Environment.getExternalStorageDirectory().path
            } else {
                "/storage/$volume"
            }
            return if (relative.isEmpty()) root else "$root/$relative"
        }
    }
}
