/*
 * Drives the app's broadcast receivers, its WallpaperService and the live wallpaper engine under
 * Robolectric, then checks what they leave behind. The results it reads are WallpaperWorker jobs
 * in WorkManager, alarms in the shadow AlarmManager and values in the settings repository. Each
 * test gets a fresh CoreTestSupport whose WorkManager runs work synchronously. Receivers finish
 * their work off the test thread, so results are polled with waitFor instead of asserted at once.
 * LiveWallpaper keeps process-wide state (its engine list and the changeOnTap flag), so tearDown
 * resets both after every test.
 */
package de.prinomex.wallpaperChanger.core

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.work.WorkManager
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.WallpaperWorker
import java.io.File
import de.prinomex.wallpaperChanger.receiver.MediaMountedReceiver
import de.prinomex.wallpaperChanger.receiver.WallpaperController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import unnamed.LiveWallpaperEngine
import unnamed.Rule
import unnamed.RuleScheduler.ACTION_NEXT_IMAGE
import unnamed.RuleScheduler.EVENT_TIME

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [NoDescriptionWallpaperManager::class])
class ReceiversTest {
	/**
	 * WorkManager has to be initialised before any receiver enqueues work, which is why it happens
	 * while the field is built, ahead of every test body.
	 */
	private val t = CoreTestSupport().also { it.initWorkManager() }
	private val workManager get() = WorkManager.getInstance(t.app)
	/**
	 * A getter, so each use reads the shadow of the AlarmManager that is current at that moment.
	 */
	private val alarms get() = shadowOf(t.app.getSystemService(AlarmManager::class.java))

	@After
	fun tearDown() {
		// The engine list is locked by its users, so it is cleared under the same monitor;
		// otherwise engines from one test would still count as active in the next.
		synchronized(LiveWallpaper.engines) { LiveWallpaper.engines.clear() }
		LiveWallpaper.changeOnTap = false
	}

	/**
	 * Looks work up by the worker's fully qualified class name, a tag WorkManager adds to every
	 * request built for that worker class; get() blocks on the returned future.
	 */
	private fun wallpaperWork() = workManager.getWorkInfosByTag(WallpaperWorker::class.java.name).get()

	@Test
	fun nextActionEnqueuesWallpaperWorker() {
		// An implicit broadcast limited to the app's own package; the test passes once any job
		// tagged with the worker exists.
		t.app.sendBroadcast(Intent("de.prinomex.wallpaperChanger.intent.NEXT").setPackage(t.app.packageName))
		t.waitFor("wallpaper work") { wallpaperWork().isNotEmpty() }
	}

	@Test
	fun rescanAlarmScansAndRearmsAfterTheIntervalInHours() = runBlocking {
		t.settings.setAutoRescan(true)
		t.settings.setAutoRescanInterval(6)
		val before = System.currentTimeMillis()
		t.app.sendBroadcast(Intent(t.app, WallpaperController::class.java).setAction("RESCAN"))
		t.waitFor("folder scan") { workManager.getWorkInfosForUniqueWork("folderScan").get().isNotEmpty() }
		t.waitFor("rescan alarm") { alarms.peekNextScheduledAlarm() != null }
		val at = alarms.peekNextScheduledAlarm()!!.triggerAtTime
		// Interval 6 is read as hours: 6 × 3,600,000 = 21,600,000 ms after the broadcast, with 5 s
		// of slack for the scan and the posting of the alarm.
		assertTrue(at - before in 6 * 3_600_000L..6 * 3_600_000L + 5_000)
	}

	@Test
	fun bootRunsOverdueChangeAndRearmsRotation() = runBlocking {
		t.settings.setEnabled(true)
		// A next-change time of 1 ms after the epoch is long past, so the boot path treats the
		// change as overdue.
		t.settings.setNextChange(1L)
		t.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(t.app.packageName))
		t.waitFor("overdue change") { wallpaperWork().isNotEmpty() }
		// The rotation counts as rearmed once the stored next-change time lies in the future, and
		// the alarm must fire at exactly that stored time.
		t.waitFor("rotation alarm") { runBlocking { t.settings.nextChange.first() } > System.currentTimeMillis() }
		assertEquals(runBlocking { t.settings.nextChange.first() }, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
	}

	@Test
	fun changeThatFailedWhileStorageWasAwayIsMadeWhenItIsMounted() = runBlocking {
		val engine = t.liveEngine()
		t.settings.setScanOnMount(false)
		val storage = File(t.app.filesDir, "sd")
		// With the storage marked unmounted, the missing image looks temporarily unreachable
		// rather than gone, so the change fails and sets changePending instead of dropping the
		// entry.
		ShadowEnvironment.setExternalStorageState(storage, Environment.MEDIA_UNMOUNTED)
		val path = File(storage, "a.png").path
		t.album(path)
		Robolectric.buildService(WallpaperService::class.java,
			Intent(t.app, WallpaperService::class.java).putExtra("action", 1.toByte())).create().startCommand(0, 1)
		t.waitFor("failed change") { runBlocking { t.settings.changePending.first() } }

		storage.mkdirs()
		// The image is written elsewhere and moved into place, so it exists at the album's path
		// only once the storage is back.
		File(t.image("a.png")).renameTo(File(path))
		ShadowEnvironment.setExternalStorageState(storage, Environment.MEDIA_MOUNTED)
		val mounted = Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + storage.path)).setClass(t.app, MediaMountedReceiver::class.java)
		t.app.sendBroadcast(mounted)
		t.waitFor("image shown") { engine.currentBitmap != null }
		assertEquals(path, t.settings.lastWallpaper.first())
		assertFalse(t.settings.changePending.first())

		// A second mount with no change pending must not start another one: exactly one wallpaper
		// job exists afterwards, and the sleep gives a wrongly started job time to show up.
		t.app.sendBroadcast(mounted)
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(200)
		assertEquals(1, wallpaperWork().size)
	}

	@Test
	fun appUpdateArmsRotationAndRulesAgain() = runBlocking {
		t.settings.setEnabled(true)
		// A time rule for 08:00 on all seven days of the mask, with the next-image action; the
		// returned row id is what its alarm carries as the ruleId extra.
		val rule = t.component.ruleDao().insert(Rule(0, EVENT_TIME, "08:00@1111111", ACTION_NEXT_IMAGE, "")).toInt()
		val before = System.currentTimeMillis()
		t.app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(t.app.packageName))
		t.waitFor("rule alarm") { alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("ruleId", 0) == rule } }
		// Request code 2 picks the rotation alarm's PendingIntent out from among the rule alarms.
		t.waitFor("rotation alarm") { alarms.scheduledAlarms.any { shadowOf(it.operation).requestCode == 2 } }
		val rotation = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 2 }
		assertEquals(WallpaperService::class.java.name, shadowOf(rotation.operation).savedIntent.component!!.className)
		// No interval is set in this test, and the rotation fires 30 minutes (1,800,000 ms) after
		// the broadcast, within 5 s.
		assertTrue(rotation.triggerAtTime - before in 30 * 60_000L..30 * 60_000L + 5_000)
	}

	@Test
	fun withoutLiveWallpaperTheImageGoesToMuzei() = runBlocking {
		val muzei = ComponentName("net.nurik.roman.muzei", "net.nurik.roman.muzei.MainActivity")
		// Makes the muzei launcher activity appear installed. With no live wallpaper engine
		// attached, updateWallpaper then publishes the image through the provider at the muzei
		// authority, whose single row carries the path in its token column.
		shadowOf(t.app.packageManager).apply {
			addActivityIfNotPresent(muzei)
			addIntentFilterForActivity(muzei, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
		}
		val path = t.image("muzei.png")
		t.album(path)
		t.updater.updateWallpaper(true)
		val rows = t.app.contentResolver.query(Uri.parse("content://de.prinomex.wallpaperChanger.muzei"), null, null, null, null)!!
		rows.use {
			assertEquals(1, it.count)
			it.moveToFirst()
			assertEquals(path, it.getString(it.getColumnIndexOrThrow("token")))
		}
		// lastWallpaper is written asynchronously, so it is polled.
		t.waitFor("stored as shown") { runBlocking { t.settings.lastWallpaper.first() } == path }
	}

	@Test
	fun liveWallpaperEnginesDimAndAnnounceThemselves() {
		// The setting reaches LiveWallpaper.changeOnTap only after the service is created, hence
		// the wait below.
		runBlocking { t.settings.setTap(true) }
		val service = Robolectric.buildService(LiveWallpaper::class.java).create().get()
		// The tap setting lets touches reach the double-tap detector.
		t.waitFor("tap setting") { LiveWallpaper.changeOnTap }
		// isActive tracks whether an engine exists: false before onCreateEngine, true after it,
		// and false again after onDestroy.
		assertFalse(LiveWallpaper.isActive())
		val engine = service.onCreateEngine() as LiveWallpaperEngine
		assertTrue(LiveWallpaper.isActive())
		val sent = shadowOf(t.app).broadcastIntents.map { it.action }
		assertTrue("de.prinomex.wallpaperChanger.LIVE_WALLPAPER_STATE_CHANGED" in sent)
		service.setDimAmount(0.5f)
		// A dim amount of 0.5 gives 0.5 × 255 = 127.5, which ends up as an alpha of 127; an amount
		// of 0 removes the colour filter entirely.
		assertEquals(127, service.alpha)
		service.setDimAmount(0f)
		assertNull(service.colorFilter)
		// Scrolling centres the image on the launcher's wider desired size, otherwise on the screen.
		LiveWallpaper.scrollWithOffsets = true
		// The numbers fit (2160 − 1440) / 2 = 360 with scrolling and (1080 − 1440) / 2 = −180
		// without, the negative offset cropping the wider image equally on both sides.
		assertEquals(360, LiveWallpaperEngine.centerOffset(engine, 1440, 1080, 2160))
		LiveWallpaper.scrollWithOffsets = false
		assertEquals(-180, LiveWallpaperEngine.centerOffset(engine, 1440, 1080, 2160))
		engine.onDestroy()
		assertFalse(LiveWallpaper.isActive())
	}
}
