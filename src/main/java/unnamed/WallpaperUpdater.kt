package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.widget.Toast
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.MuzeiPublisher
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperService
import java.io.File
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class WallpaperUpdater(
    override val context: Context,
    val wallpaperDao: WallpaperDao,
    albumDao: AlbumDao,
    val settings: SettingsRepository
) : WallpaperRepository {
    val lock = Mutex()

    suspend fun runUpdate(force: Boolean) {
        // Decoding and the wallpaper DAO and settings reads run on the IO dispatcher, so callers may
        // invoke this from the main thread.
        withContext(Dispatchers.IO) {
            updateWallpaper(force)
        }
    }

    suspend fun updateWallpaper(force: Boolean) {
        var path = pickRandomWallpaper()
        if (path == null) {
            // Toasts are posted on the main dispatcher because this runs on IO.
            AppCoroutineScope.scope.launch(Dispatchers.Main) {
                Toast.makeText(context, R.string.no_wallpapers_found, Toast.LENGTH_SHORT).show()
            }
            return
        }

        if (!LiveWallpaper.isRunning()) {
            // Without the live wallpaper, hand the image to Muzei if it is installed
            if (context.packageManager.getLaunchIntentForPackage("net.nurik.roman.muzei") != null) {
                MuzeiPublisher.publishArtwork(context, path)
                return
            }
            // Only a forced update reports that nothing was applied; scheduled runs return
            // silently.
            if (force) {
                AppCoroutineScope.scope.launch(Dispatchers.Main) {
                    Toast.makeText(context, R.string.no_live_wallpaper, Toast.LENGTH_LONG).show()
                }
                return
            }
            return
        }

        val target = TargetSize.load(context, settings)
        var bitmap: Bitmap? = null
        var attempts = 0
        // Try up to five wallpapers until one can be decoded
        while (bitmap == null && attempts < 5) {
            attempts++
            if (path != null) {
                bitmap = null
                try {
                    // An out-of-memory failure counts as a failed attempt, like an undecodable
                    // file, and leads to another pick.
                    bitmap = AppUtils.decodeScaledBitmap(path, target)
                } catch (e: OutOfMemoryError) {
                }
                // The storage is available, so the file is gone or broken: drop it
                if (bitmap == null && Environment.getExternalStorageState(File(path)) == Environment.MEDIA_MOUNTED) {
                    wallpaperDao.delete(path)
                }
            }
            if (bitmap == null) {
                // After five failed picks the loop ends with bitmap null and falls through to the
                // load-error path.
                path = pickRandomWallpaper()
            }
        }

        if (bitmap != null) {
            if (path != null) {
                // Recorded only after a successful decode, so the repeat filter in
                // pickRandomWallpaper skips this path next time.
                rememberWallpaper(path)
            }
            LiveWallpaper.setWallpaper(bitmap)
            return
        }

        // Reached only when all five attempts failed.
        settings.setChangePending(true)
        if (force) {
            AppCoroutineScope.scope.launch(Dispatchers.Main) {
                Toast.makeText(context, R.string.no_preview, Toast.LENGTH_SHORT).show()
            }
        }
    }

    suspend fun pickRandomWallpaper(): String? {
        val randomOrder = settings.randomOrder.first()
        var items = wallpaperDao.getPaths().first()
        if (items.isEmpty()) {
            // Albums are reset once and re-read when nothing is left; if still empty, null is
            // returned.
            wallpaperDao.resetAlbums()
            items = wallpaperDao.getPaths().first()
        }
        if (items.isEmpty()) return null
        // Sequential order, or a single item, always takes the first path.
        if (!randomOrder || items.size <= 1) {
            return items.first()
        }
        // Avoid showing the last wallpaper again when there is a choice
        val last = settings.lastWallpaper.first()
        var candidates = items.filter { it != last }
        // Every item equals the last wallpaper, so showing it again is the only choice.
        if (candidates.isEmpty()) {
            candidates = items
        }
        return candidates[Random.nextInt(candidates.size)]
    }

    suspend fun rememberWallpaper(path: String) {
        settings.setLastWallpaper(path)
        wallpaperDao.markShown(path)
    }

    suspend fun scheduleNextChange(enabled: Boolean) {
        val service = PendingIntent.getService(
            context, 2,
            Intent(context, WallpaperService::class.java).putExtra("action", 2.toByte()),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        if (enabled) {
            if (!settings.enabled.first()) {
                service.cancel()
                return
            }
            // The interval is in minutes; 30 gives 1,800,000 ms from now.
            var next = System.currentTimeMillis() + settings.interval.first() * 60000L
            val stored = settings.nextChange.first()
            // Keep an earlier pending change time if it is still in the future
            if (stored > System.currentTimeMillis()) {
                // With a stored change 10 minutes ahead and a 30-minute interval, the 10-minute
                // time is kept.
                next = min(stored, next)
            }
            AlarmUtil.setAlarm(context, AlarmManager.RTC_WAKEUP, next, service)
            // The stored time is read back when auto change is disabled, to re-arm the live
            // wallpaper alarm.
            settings.setNextChange(next)

            if (LiveWallpaper.isRunning()) {
                // FLAG_NO_CREATE yields null when no request-code-1 intent exists, so only an
                // existing one is cancelled.
                val liveService = PendingIntent.getService(
                    context, 1,
                    Intent(context, WallpaperService::class.java).putExtra("action", 1.toByte()),
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                )
                if (liveService != null) {
                    liveService.cancel()
                    alarmManager?.cancel(liveService)
                }
            }
            return
        }

        // Disabling cancels the request-code-2 alarm; a pending future change is then re-armed
        // under request code 1 for the live wallpaper.
        alarmManager?.cancel(service)
        service.cancel()
        val nextTime = settings.nextChange.first()
        if (!LiveWallpaper.isRunning()) {
            return
        }
        if (settings.enabled.first() && nextTime > System.currentTimeMillis()) {
            val liveService = PendingIntent.getService(
                context, 1,
                Intent(context, WallpaperService::class.java).putExtra("action", 1.toByte()),
                PendingIntent.FLAG_IMMUTABLE
            )
            if (liveService != null) {
                AlarmUtil.setAlarm(context, AlarmManager.RTC_WAKEUP, nextTime, liveService)
            }
        }
    }

    suspend fun rememberWallpaperInBackground(path: String) {
        withContext(Dispatchers.IO) {
            rememberWallpaper(path)
        }
    }

    override suspend fun changeWallpaper(force: Boolean) = runUpdate(force)

    override suspend fun schedule(enabled: Boolean) = scheduleNextChange(enabled)

    suspend fun scheduleRotation(enabled: Boolean) = scheduleNextChange(enabled)

    /**
     * Shows the current wallpaper again (e.g. after the scaling changed), or a new one when there
     * is none or it cannot be decoded.
     */
    suspend fun refreshSource() {
        val path = settings.lastWallpaper.first()
        // A null path falls back to runUpdate instead.
        if (path != null)
            applyWallpaper(path)
        else
            runUpdate(false)
    }

    suspend fun applyWallpaper(path: String) {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                AppUtils.decodeScaledBitmap(path, TargetSize.load(context, settings))
            } catch (e: OutOfMemoryError) {
                null
            }
        }
        if (bitmap != null) LiveWallpaper.setWallpaper(bitmap) else runUpdate(false)
    }

    /** SingleImage's main action: the image at [path] becomes the wallpaper now. */
    override suspend fun showNow(path: String): Int {
        if (!LiveWallpaper.isRunning()) {
            // As in updateWallpaper: without the live wallpaper the image goes to Muzei if it is
            // installed.
            if (context.packageManager.getLaunchIntentForPackage("net.nurik.roman.muzei") == null) {
                return R.string.no_live_wallpaper
            }
            MuzeiPublisher.publishArtwork(context, path)
            return 0
        }
        val bitmap = withContext(Dispatchers.IO) {
            try {
                AppUtils.decodeScaledBitmap(path, TargetSize.load(context, settings))
            } catch (e: OutOfMemoryError) {
                null
            }
        } ?: return R.string.wallpaper_set_failed
        rememberWallpaper(path)
        LiveWallpaper.setWallpaper(bitmap)
        return 0
    }

    /** Records a wallpaper that was shown through Muzei as the current one. */
    inner class ShownStore {
        suspend fun save(path: String) = rememberWallpaperInBackground(path)
    }

    val store = ShownStore()

    suspend fun handleServiceAction(path: String) = store.save(path)
}
