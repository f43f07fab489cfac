package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import java.io.File

object ImageFiles {
    /** A new, empty file in dir for an image the app writes, as an absolute path. */
    @JvmStatic
    fun newImagePath(dir: File): String {
        dir.mkdirs()
        return File.createTempFile("img", ".jpg", dir).absolutePath
    }

    /** Whether file lies in one of the app's own directories (files, cache, external files). */
    @JvmStatic
    fun isInAppDirectory(file: File, context: Context): Boolean {
        val path = file.canonicalPath
        val dirs = listOfNotNull(context.filesDir, context.cacheDir, context.getExternalFilesDir(null))
        return dirs.any { path.startsWith(it.canonicalPath + File.separator) }
    }

    /** Where the app keeps the images it writes: its external pictures directory, else its files. */
    @JvmStatic
    fun picturesDir(context: Context): File = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir

    /**
     * Copies the image at uri into a new file in dir. Null (and no file) when it cannot be read or
     * is no image.
     */
    @JvmStatic
    fun importImage(context: Context, uri: Uri, dir: File): File? {
        val file = File(newImagePath(dir))
        val copied = runCatching {
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        }.isSuccess
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        if (copied) BitmapFactory.decodeFile(file.path, options)
        // only images are kept
        if (!copied || options.outWidth <= 0 || options.outHeight <= 0) {
            file.delete()
            return null
        }
        return file
    }
}
