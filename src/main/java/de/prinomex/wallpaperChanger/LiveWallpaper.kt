package de.prinomex.wallpaperChanger

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.LightingColorFilter
import android.view.GestureDetector
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.LiveWallpaperEngine
import unnamed.LiveWallpaperGestureListener
import unnamed.LiveWallpaperInjector
import unnamed.SettingsRepository
import unnamed.UserPresentReceiver
import unnamed.TargetSize as WallpaperDimensions
import unnamed.LiveWallpaperSettingCollector
import unnamed.WallpaperDao
import unnamed.WallpaperImageProvider
import unnamed.AppUtils.decodeScaledBitmap as decodeWallpaperBitmap
import java.nio.ByteBuffer
import javax.inject.Inject
import android.service.wallpaper.WallpaperService as AndroidWallpaperService

/**
 * Live wallpaper showing the current wallpaper
 */
@AndroidEntryPoint
class LiveWallpaper : AndroidWallpaperService() {
	val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

	@Inject
	lateinit var settingsRepository: SettingsRepository

	@Inject
	lateinit var wallpaperImageProvider: WallpaperImageProvider

	@Inject
	lateinit var wallpaperDao: WallpaperDao

	companion object {
		@SuppressLint("StaticFieldLeak")
		@JvmField
		var gestureDetector: GestureDetector? = null
		@JvmField
		val engines = ArrayList<LiveWallpaperEngine>()
		val userPresentReceiver =
			UserPresentReceiver {
				// Iterates under the engines lock, the same lock onCreateEngine holds while
				// adding.
				synchronized(engines) {
					engines.forEach(LiveWallpaperEngine::onUserPresent)
				}
			}
		/** Scroll the image with the home-screen offsets (scroll mode 0). */
		@JvmField
		var scrollWithOffsets = false

		/** The lock-screen image, shown while the keyguard is locked. */
		@JvmField
		var previewBitmap: Bitmap? = null

		/** Touches reach the gesture detector (change on double tap). */
		@JvmField
		var changeOnTap: Boolean = false

		/** Visibility changes start WallpaperService (change on unlock). */
		@JvmField
		var changeOnUnlock = false
		var isPaused = false

		/**
		 * Whether this is a low-RAM device
		 */
		@JvmField
		var lowRamDevice = false

		/** Set when a setting changed that the live wallpaper should show; cleared by a new image. */
		@JvmField
		var needsRefresh = false

		/** Whether a live wallpaper engine of this app exists. */
		@JvmStatic
		fun isActive(): Boolean = synchronized(engines) { engines.isNotEmpty() }

		@JvmStatic
		fun isRunning(): Boolean = isActive()

		/** Every engine cross-fades to the new image (not @JvmStatic: Context has a setWallpaper). */
		fun setWallpaper(bitmap: Bitmap) {
			needsRefresh = false
			synchronized(engines) { engines.toList() }.forEach { it.crossfadeBitmap(bitmap) }
		}

		/** Every engine shows the image at once (a redraw after a setting changed). */
		fun drawBitmap(bitmap: Bitmap?) {
			if (bitmap == null) return
			synchronized(engines) { engines.toList() }.forEach { it.setBitmap(bitmap) }
		}

		/** The lock-screen image at screen size, or null for none or an unreadable file. */
		fun loadPreview(context: Context, path: String?): Bitmap? {
			if (path.isNullOrEmpty()) return null
			val metrics = context.resources.displayMetrics
			return try {
				decodeWallpaperBitmap(path, WallpaperDimensions(metrics.widthPixels, metrics.heightPixels, 0))
			} catch (e: OutOfMemoryError) {
				null
			}
		}
	}

	@Volatile
	@JvmField
	var alpha = 255

	@Volatile
	@JvmField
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
		val wallpaper = settingsRepository.lastWallpaper.first()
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
		// The fields come from the service component, as Hilt's generated base class does it.
		(ServiceComponentManager(this).generatedComponent() as LiveWallpaperInjector)
			.injectLiveWallpaper(this)
		super.onCreate()
		scope.launch {
			settingsRepository.dimAmount.collect {
				setDimAmount(it)
				// Iterates under the engines lock, the same lock onCreateEngine holds while adding.
				synchronized(engines) {
					engines.forEach(LiveWallpaperEngine::updateDimAmount)
				}
			}
		}
		// The other settings the engines follow: scroll mode, scaling, lock-screen image, tap and
		// unlock.
		scope.launch { settingsRepository.scrollMode.collect(LiveWallpaperSettingCollector(this@LiveWallpaper, 0)) }
		scope.launch { settingsRepository.scaleMode.collect(LiveWallpaperSettingCollector(this@LiveWallpaper, 1)) }
		scope.launch { settingsRepository.lockPreview.collect(LiveWallpaperSettingCollector(this@LiveWallpaper, 3)) }
		scope.launch { settingsRepository.tap.collect { changeOnTap = it } }
		scope.launch { settingsRepository.unlock.collect { changeOnUnlock = it } }
		gestureDetector = GestureDetector(
			this@LiveWallpaper,
			LiveWallpaperGestureListener(this@LiveWallpaper)
		)
		scope.launch {
			wallpaperImageProvider.currentWallpaper.collect {
				synchronized(engines) {
					engines.forEach(LiveWallpaperEngine::drawFrame)
				}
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
