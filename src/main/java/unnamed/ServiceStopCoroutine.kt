package unnamed

import android.content.Intent
import de.prinomex.wallpaperChanger.WallpaperService

/**
 * Action 2 reschedules the wallpaper repository, action 1 hands the intent to
 * [ensureAlarmScheduled]; then the wallpaper is changed (with a toast if the intent
 * asks for one) and the service stops.
 */
suspend fun WallpaperService.runActionAndStop(action: Byte, intent: Intent) {
    if (action == 2.toByte()) {
        wallpaperRepository.schedule(true)
    }
    if (action == 1.toByte()) {
        ensureAlarmScheduled(intent)
    }
    // Runs for every action, including values other than 1 and 2; toast defaults to false.
    wallpaperRepository.changeWallpaper(intent.getBooleanExtra("toast", false))
    stopSelf()
}
