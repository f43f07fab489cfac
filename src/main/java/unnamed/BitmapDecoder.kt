package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * A decoded image: the bitmap (null when the file cannot be decoded), the file's own pixel size and
 * the sample size the bitmap was decoded with.
 */
class DecodedBitmap(
    @JvmField val bitmap: Bitmap?,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val sampleSize: Int,
)

object BitmapDecoder {
    /**
     * Decodes the file at path no smaller than width x height where the file allows it. The sample
     * size is a power of two, so a region of the file divided by it is the same region of the bitmap.
     */
    @JvmStatic
    fun decode(width: Int, height: Int, path: String): DecodedBitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        if (outWidth <= 0 || outHeight <= 0) return DecodedBitmap(null, 0, 0, 1)
        options.inSampleSize = sampleSize(outWidth, outHeight, width, height)
        options.inJustDecodeBounds = false
        return DecodedBitmap(BitmapFactory.decodeFile(path, options), outWidth, outHeight, options.inSampleSize)
    }

    /** Largest power of two that keeps both sides at or above the requested size. */
    @JvmStatic
    fun sampleSize(outWidth: Int, outHeight: Int, width: Int, height: Int): Int {
        var sample = 1
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) sample *= 2
        return sample
    }
}
