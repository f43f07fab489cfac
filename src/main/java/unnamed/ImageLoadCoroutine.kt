package unnamed

import de.prinomex.wallpaperChanger.settings.SingleImage
import kotlinx.coroutines.CoroutineScope

/**
 * SingleImage's loads: tag 0 (onCreate) reads the album's images into images; tag 1 is the main
 * action, the image becomes the wallpaper now, with loadingState while it runs and errorState
 * when it is not shown.
 */
class ImageLoadCoroutine(
    private val activity: SingleImage,
    private val tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (tag.toInt() == 0) {
            activity.images = activity.wallpaperDao.getForAlbum(activity.albumId)
            return
        }
        // Ignored while one runs already.
        if (activity.loadingState.value == true) return
        activity.loadingState.value = true
        try {
            val message = activity.wallpaperRepository.showNow(activity.imagePath)
            if (message != 0) {
                activity.errorState.value = activity.getString(message)
            }
        } finally {
            activity.loadingState.value = false
        }
    }
}
