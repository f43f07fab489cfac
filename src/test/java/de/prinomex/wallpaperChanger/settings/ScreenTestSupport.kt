package de.prinomex.wallpaperChanger.settings

import android.graphics.Bitmap
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.SingletonComponentImpl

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

/**
 * The database is one instance for the whole test JVM: the albums (with their images and folders)
 * a test made are removed so that later tests see only their own.
 */
fun clearAlbums(component: SingletonComponentImpl) = runBlocking {
    val albums = component.albumDao()
    for (album in albums.getAll().first()) albums.deleteAlbum(album.id)
}
