/*
 * A started, never-bound service turns the "action" byte of each start intent into one wallpaper
 * task. Each task is launched on GlobalScope and stops the service when it ends. The repositories
 * are injected by hand before super.onCreate, so they are set before onStartCommand.
 * ensureAlarmScheduled can show a toast on the main thread. Only when the rotation alarm's
 * PendingIntent already exists does it reset the next change time to 0 and reschedule rotation.
 */
package de.prinomex.wallpaperChanger

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SettingsRepository
import unnamed.WallpaperServiceInjector
import unnamed.WallpaperUpdater
import unnamed.runActionAndStop
import javax.inject.Inject

@AndroidEntryPoint
class WallpaperService : Service() {
	@Inject
	lateinit var wallpaperRepository: WallpaperUpdater

	@Inject
	lateinit var settingsRepository: SettingsRepository

	suspend fun ensureAlarmScheduled(intent: Intent) {
		if (intent.getBooleanExtra("toast", false)) {
			withContext(Dispatchers.Main) {
				Toast.makeText(
					this@WallpaperService, R.string.action_next_wallpaper, Toast.LENGTH_LONG
				)
					.show()
			}
		}
		// only reschedule if the alarm intent already exists
		if (PendingIntent.getService(
				this@WallpaperService, 2, Intent(
					this@WallpaperService, WallpaperService::class.java
				).putExtra("action", 2.toByte()),
				PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
			) != null) {
			settingsRepository.setNextChange(0)
			wallpaperRepository.scheduleRotation(true)
		}
	}

	override fun onCreate() {
		// The fields come from the service component, as Hilt's generated base class does it.
		(ServiceComponentManager(this).generatedComponent() as WallpaperServiceInjector)
			.injectWallpaperService(this)
		super.onCreate()
	}

	override fun onBind(intent: Intent): IBinder? {
		return null
	}

	@OptIn(DelicateCoroutinesApi::class)
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		val extras = intent?.extras
		// A null intent launches an update with false, while an intent without extras does
		// nothing. The stopSelf below doesn't cancel that coroutine, which calls stopSelf again
		// when it is done.
		if (intent == null || extras == null) {
			if (intent == null) {
				GlobalScope.launch {
					wallpaperRepository.updateWallpaper(false)
					stopSelf()
				}
			}
			stopSelf()
			return Service.START_NOT_STICKY
		}
		// A missing "action" reads as 0, which matches no branch and only stops the service.
		val action = extras.getByte("action")
		when (action) {
			// Only actions 1 and 2 touch the alarm; the toast extra decides the toast.
			2.toByte(), 1.toByte() -> GlobalScope.launch {
				runActionAndStop(action, intent)
			}
			// Actions 3 and 5 both call updateWallpaper(true), while action 6 calls refreshSource
			// instead.
			3.toByte() -> GlobalScope.launch {
				wallpaperRepository.updateWallpaper(true)
				stopSelf()
			}
			5.toByte() -> GlobalScope.launch {
				wallpaperRepository.updateWallpaper(true)
				stopSelf()
			}
			6.toByte() -> GlobalScope.launch {
				wallpaperRepository.refreshSource()
				stopSelf()
			}
			else -> stopSelf()
		}
		// With START_NOT_STICKY, the system does not recreate the service after it is killed
		// unless a start is still pending.
		return Service.START_NOT_STICKY
	}
}
