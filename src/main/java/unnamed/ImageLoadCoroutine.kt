package unnamed

import de.prinomex.wallpaperChanger.settings.SingleImage
import kotlinx.coroutines.CoroutineScope

/**
 * SingleImage's loads: tag 0 (onCreate) reads the album's images into images; tag 1 is the main
 * action, the image becomes the wallpaper now, with loadingState while it runs and errorState
 * when it is not shown.
 */
class ImageLoadCoroutine(
    private val image: SingleImage,
    private val tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (tag.toInt() == 0) {
            image.images = image.wallpaperDao.getForAlbum(image.albumId)
            return
        }
        // Ignored while one runs already.
        if (image.loadingState.value == true) return
        image.loadingState.value = true
        try {
            val message = image.wallpaperRepository.showNow(image.imagePath)
            if (message != 0) {
                image.errorState.value = image.getString(message)
            }
        } finally {
            image.loadingState.value = false
        }
    }
}
