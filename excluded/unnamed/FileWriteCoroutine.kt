package unnamed

import java.io.FileNotFoundException
import java.io.FileOutputStream

internal class FileWriteCoroutine(
    private val fileHolder: wq0,
    private val content: Any?
) {
    suspend fun invoke(): Any? {
        val file = fileHolder.a
        try {
            // Only FileNotFoundException is wrapped, with the parent directory; other IO errors
            // propagate unchanged.
            FileOutputStream(file).use { stream ->
                pl0.s(content, vf3(stream))
                // force the written bytes to the device before the stream is closed
                stream.fd.sync()
            }
        } catch (e: FileNotFoundException) {
            throw qi2.P(file.parent, e)
        }
        return Unit
    }
}
