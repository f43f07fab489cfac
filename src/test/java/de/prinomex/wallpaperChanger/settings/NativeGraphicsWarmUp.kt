package de.prinomex.wallpaperChanger.settings

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * Native graphics' JNI class references (java.nio buffers) are looked up once, on the first call
 * that needs them. Made from a background decode they sometimes fail and abort the test JVM
 * ("Class not found: java/nio/FloatBuffer"), so the tests make that first call on the main thread.
 */
fun warmUpNativeGraphics() {
    val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    bitmap.copyPixelsToBuffer(ByteBuffer.allocate(bitmap.byteCount))
    Bitmap.createScaledBitmap(bitmap, 1, 1, true)
}
