package unnamed

import android.content.Context
import java.io.File

object ImageFiles {
    /** A new, empty file in dir for an image the app writes, as an absolute path. */
    @JvmStatic
    fun absolutePathOf(dir: File): String {
        dir.mkdirs()
        return File.createTempFile("img", ".jpg", dir).absolutePath
    }

    /** Whether file lies in one of the app's own directories (files, cache, external files). */
    @JvmStatic
    fun isInDirectory(file: File, context: Context): Boolean {
        val path = file.canonicalPath
        val dirs = listOfNotNull(context.filesDir, context.cacheDir, context.getExternalFilesDir(null))
        return dirs.any { path.startsWith(it.canonicalPath + File.separator) }
    }
}
