package de.prinomex.wallpaperChanger

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.LightingColorFilter
import android.view.GestureDetector
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.LiveWallpaperEngine
import unnamed.LiveWallpaperGestureListener
import unnamed.QueryTarget
import unnamed.UserPresentReceiver
import unnamed.WallpaperDimensions
import unnamed.WallpaperImageProvider
import unnamed.decodeWallpaperBitmap
import java.nio.ByteBuffer
import javax.inject.Inject
import android.service.wallpaper.WallpaperService as AndroidWallpaperService

/**
 * Live wallpaper showing the current wallpaper
 */
@AndroidEntryPoint
class LiveWallpaper : AndroidWallpaperService() {
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

	@Inject
	lateinit var settingsRepository: QueryTarget

	@Inject
	lateinit var wallpaperImageProvider: WallpaperImageProvider

	companion object {
		@SuppressLint("StaticFieldLeak")
		var gestureDetector: GestureDetector? = null
		val engines = ArrayList<LiveWallpaperEngine>()
		val userPresentReceiver =
			UserPresentReceiver {
				// Iterates under the engines lock, the same lock onCreateEngine holds while
				// adding.
				synchronized(engines) {
					engines.forEach(LiveWallpaperEngine::onUserPresent)
				}
			}
		var isVisible = false
		var previewBitmap: Bitmap? = null
		var isScrolling: Boolean = false
		var isSurfaceReady = false
		var isPaused = false

		/**
		 * Whether this is a low-RAM device
		 */
		var lowRamDevice = false
	}

	@Volatile
	var alpha = 255

	@Volatile
	var colorFilter: LightingColorFilter? = null

	/**
	 * Set the dim amount and update the color filter for alpha.
	 * @param dimAmount In the range 0 (no dimming) to 1 (total dimming)
	 */
	fun setDimAmount(dimAmount: Float) {
		// For example, a dimAmount of 0.5 gives (0.5 * 255).toInt() = 127, and a dimAmount of 0
		// gives 255.
		alpha = ((1.0f - dimAmount) * 255).toInt()
		colorFilter = when {
			// No filter when undimmed (255) or nearly fully dimmed (5 or less), including a
			// dimAmount of 1, which gives an alpha of 0.
			alpha >= 255 || alpha <= 5 -> null
			else -> {
				val c = alpha.toByte()
				// Four equal bytes read big-endian, e.g. 127 becomes 0x7F7F7F7F. toByte keeps the
				// low 8 bits, so values above 127 give the same bit pattern.
				val color = ByteBuffer.allocate(4).put(c).put(c).put(c).put(c)
					.getInt(0)
				LightingColorFilter(color, 0)
			}
		}
	}

	/**
	 * Loads the current wallpaper file, or returns null if there is none or it doesn't fit into memory
	 */
	suspend fun loadWallpaper(): Bitmap? {
		val wallpaper = settingsRepository.currentWallpaperFile.first()
		// A null or empty path means there is no wallpaper to decode.
		if (wallpaper.isNullOrEmpty()) {
			return null
		}
		return try {
			decodeWallpaperBitmap(
				wallpaper,
				WallpaperDimensions.fromSettings(this@LiveWallpaper, settingsRepository)
			)
		} catch (e: OutOfMemoryError) {
			null
		}
	}

	override fun onCreate() {
		super.onCreate()
		scope.launch {
			settingsRepository.dimBehindPart.collect {
				setDimAmount(it)
				engines.forEach(LiveWallpaperEngine::updateDimAmount)
			}
		}
		gestureDetector = GestureDetector(
			this@LiveWallpaper,
			LiveWallpaperGestureListener(this@LiveWallpaper)
		)
		scope.launch {
			wallpaperImageProvider.currentGlideWallpaper.collect {
				engines.forEach(LiveWallpaperEngine::drawFrame)
			}
		}
		registerReceiver(userPresentReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
	}

	override fun onCreateEngine(): Engine =
		LiveWallpaperEngine(this@LiveWallpaper).also {
			synchronized(engines) {
				engines.add(it)
			}
			// Restricted to this package so only its own receivers get the state change.
			sendBroadcast(
				Intent(
					"de.prinomex.wallpaperChanger.LIVE_WALLPAPER_STATE_CHANGED"
				)
					.setPackage(packageName)
			)
			// Falls back to false when ActivityManager is unavailable.
			lowRamDevice =
				getSystemService(ActivityManager::class.java)?.isLowRamDevice
					?: false
		}

	override fun onDestroy() {
		super.onDestroy()
		// Stops the dim and wallpaper collectors started in onCreate.
		scope.cancel()
		// Any exception from unregistering is ignored so destroy still completes.
		try {
			unregisterReceiver(userPresentReceiver)
		} catch (e: Exception) {
		}
	}
}
