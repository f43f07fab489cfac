/*
 * Exercises the rotation path end to end. The wallpaper repository picks the next path from
 * enabled albums, decodes it for the target size, shows it on an attached LiveWallpaperEngine and
 * marks it shown. WallpaperService turns an "action" byte extra into such requests, and
 * WallpaperWorker makes the same change from WorkManager. Each test sets up images and an album
 * through CoreTestSupport, triggers one entry point, and reads the outcome back from the settings
 * flows, the wallpaper DAO and the engine's current bitmap. tearDown clears the shared engine list
 * so that one test's engine never receives the next test's images.
 */
package de.prinomex.wallpaperChanger.core

import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import com.android.internal.view.BaseSurfaceHolder
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.WallpaperWorker
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppUtils
import unnamed.TargetSize

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [NoDescriptionWallpaperManager::class])
class RotationTest {
	private val t = CoreTestSupport()

	@After
	fun tearDown() = synchronized(LiveWallpaper.engines) { LiveWallpaper.engines.clear() }

	@Test
	fun updateShowsNextImageOnLiveWallpaperAndDropsGoneFiles() = runBlocking {
		val engine = t.liveEngine()
		// liveEngine leaves an attached engine behind, which isRunning reports.
		assertTrue(LiveWallpaper.isRunning())
		// The storage is there, so a file that cannot be read is gone for good.
		ShadowEnvironment.setExternalStorageState(t.app.filesDir, android.os.Environment.MEDIA_MOUNTED)
		// gone.png is never written, so the album's first entry cannot be read.
		val gone = File(t.app.filesDir, "gone.png").path
		val first = t.image("1.png")
		t.album(gone, first)

		t.updater.updateWallpaper(true)

		// The unreadable first entry is skipped, and the next path in album order becomes the
		// wallpaper.
		assertEquals(first, t.settings.lastWallpaper.first())
		// Decoded to cover the screen: the 4:3 image is as high as the target.
		assertEquals(TargetSize.load(t.app, t.settings).height, engine.currentBitmap.height)
		// The missing file is dropped, the shown one is marked: nothing is left to rotate.
		assertEquals(listOf<String>(), t.component.wallpaperDao().getPaths().first().filter { it == gone || it == first })
		// getPaths leaves out shown entries, while getAll lists every row; the missing file's row
		// is deleted outright, not just marked.
		assertTrue(t.component.wallpaperDao().getAll().first().none { it.path == gone })
	}

	@Test
	fun newEngineWithNoCurrentImageAsksForTheFirst() = runBlocking {
		val engine = t.liveEngine()
		t.album(t.image("a.png"))
		// With no current bitmap, a surface change asks for an image by starting the service.
		// Robolectric only records started services, so the recorded intent is replayed into a
		// real service below.
		engine.onSurfaceChanged(engine.surfaceHolder, 0, 1080, 1920)
		t.waitFor("change request") { shadowOf(t.app).peekNextStartedService() != null }
		val request = shadowOf(t.app).nextStartedService
		// Action byte 1 is the change-now request, the same one the other tests send by hand.
		assertEquals(1.toByte(), request.getByteExtra("action", 0))
		Robolectric.buildService(WallpaperService::class.java, request).create().startCommand(0, 1)
		t.waitFor("first image") { engine.currentBitmap != null }
	}

	@Test
	fun withoutImagesOrLiveWallpaperItSaysSo() = runBlocking {
		// With no album at all the message is no_wallpapers_found. Once an image exists but no
		// engine is attached it becomes no_live_wallpaper, so the check for images comes first.
		t.updater.updateWallpaper(true)
		t.waitFor("toast") { ShadowToast.getLatestToast() != null }
		assertEquals(t.app.getString(de.prinomex.wallpaperChanger.R.string.no_wallpapers_found), ShadowToast.getTextOfLatestToast())

		t.album(t.image("1.png"))
		// Cleared so that the wait below sees the second toast, not the first.
		ShadowToast.reset()
		t.updater.updateWallpaper(true)
		t.waitFor("toast") { ShadowToast.getLatestToast() != null }
		assertEquals(t.app.getString(de.prinomex.wallpaperChanger.R.string.no_live_wallpaper), ShadowToast.getTextOfLatestToast())
	}

	@Test
	fun pickingOrder() = runBlocking {
		val a = t.image("a.png"); val b = t.image("b.png"); val c = t.image("c.png")
		t.album(a, b, c)
		// In order: the first not-yet-shown image; when all were shown the albums start over.
		assertEquals(a, t.updater.pickRandomWallpaper())
		// With a, b and c all marked shown nothing is left, so the albums are reset and the first
		// in order, a, comes back.
		for (p in listOf(a, b, c)) t.updater.rememberWallpaper(p)
		assertEquals(a, t.updater.pickRandomWallpaper())
		// Random order never repeats the last one while there is a choice.
		t.settings.setRandom(true)
		t.settings.setLastWallpaper(b)
		// If b could still be drawn, passing twenty times by chance would need (2/3)^20 ≈ 0.0003.
		repeat(20) { assertNotEquals(b, t.updater.pickRandomWallpaper()) }
	}

	@Test
	fun schedulingTheNextChange() = runBlocking {
		val alarms = shadowOf(t.app.getSystemService(AlarmManager::class.java))
		t.settings.setEnabled(true)
		t.settings.setInterval(30)
		val before = System.currentTimeMillis()
		// With an interval of 30 minutes, next is about now + 1,800,000 ms, and the alarm's
		// trigger time equals the stored value.
		t.updater.scheduleNextChange(true)
		val next = t.settings.nextChange.first()
		assertTrue(next - before in 30 * 60_000L..30 * 60_000L + 5_000)
		assertEquals(next, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
		// An earlier pending change is kept.
		t.settings.setNextChange(before + 10 * 60_000L)
		t.updater.scheduleNextChange(true)
		assertEquals(before + 10 * 60_000L, t.settings.nextChange.first())
		// Switching off cancels the alarm.
		t.updater.scheduleNextChange(false)
		assertNull(alarms.peekNextScheduledAlarm())
	}

	@Test
	fun scalingModes() {
		val path = t.image("wide.png", 400, 300)
		// The 400×300 source is decoded into a 100×100 target with the given scaling mode.
		fun decode(mode: Int) = AppUtils.decodeScaledBitmap(path, TargetSize(100, 100, mode))
		assertEquals(100 to 100, decode(1).let { it.width to it.height }) // fit, with bars
		assertEquals(100 to 100, decode(2).let { it.width to it.height }) // stretch
		// Cover scales by the larger ratio, 100/300, so the height matches: 400 / 3 = 133.3, which
		// gives a width of 133.
		assertEquals(133 to 100, decode(0).let { it.width to it.height }) // cover
	}

	@Test
	fun serviceActionOneChangesNowAndNullIntentChangesToo() = runBlocking {
		t.liveEngine()
		val a = t.image("a.png"); val b = t.image("b.png")
		t.album(a, b)
		Robolectric.buildService(WallpaperService::class.java,
			Intent(t.app, WallpaperService::class.java).putExtra("action", 1.toByte()).putExtra("toast", true))
			.create().startCommand(0, 1)
		// Done once a is also marked shown, after it became the last wallpaper.
		t.waitFor("first change") { runBlocking { t.settings.lastWallpaper.first() == a && t.component.wallpaperDao().getPaths().first() == listOf(b) } }
		val service = Robolectric.buildService(WallpaperService::class.java).create().get()
		// A null intent, as Android passes when it restarts a service, still makes a change: with
		// a already shown, b is next.
		service.onStartCommand(null, 0, 2)
		t.waitFor("second change") { runBlocking { t.settings.lastWallpaper.first() } == b }
	}

	@Test
	fun serviceStopsForAnActionWithoutAJob() {
		val service = Robolectric.buildService(WallpaperService::class.java,
			Intent(t.app, WallpaperService::class.java).putExtra("action", 4.toByte())).create().startCommand(0, 1).get()
		assertTrue(shadowOf(service).isStoppedBySelf)
	}

	@Test
	fun aFadeThatFailsLeavesTheSurfaceToTheNextImage() {
		val engine = t.liveEngine()
		// A surface that draws, as the system gives a visible engine.
		val reader = ImageReader.newInstance(1080, 1920, PixelFormat.RGBA_8888, 2)
		// Private fields are set by reflection: the holder's surface becomes the ImageReader's,
		// which can really be locked and posted, and mDrawingAllowed lets the engine draw.
		BaseSurfaceHolder::class.java.getDeclaredField("mSurface").apply { isAccessible = true }.set(engine.surfaceHolder, reader.surface)
		android.service.wallpaper.WallpaperService.Engine::class.java.getDeclaredField("mDrawingAllowed")
			.apply { isAccessible = true }.setBoolean(engine, true)
		// The image was recycled before its fade drew it: drawing it fails with the canvas locked.
		LiveWallpaper.setWallpaper(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { recycle() })
		// The next image comes from the wallpaper's own thread.
		val redraw = Thread { LiveWallpaper.drawBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) }
		// A daemon thread joined with a 5 s limit, so a thread blocked on a surface that is still
		// locked cannot hang the run; the assertion then fails if it is still alive.
		redraw.isDaemon = true
		redraw.start()
		redraw.join(5_000)
		assertFalse("the surface is still locked", redraw.isAlive)
	}

	@Test
	fun serviceActionSixReappliesCurrentImage() = runBlocking {
		val engine = t.liveEngine()
		val a = t.image("a.png"); val b = t.image("b.png")
		t.album(a, b)
		// b is the last wallpaper, and action 6 must draw b again instead of moving on to a.
		t.settings.setLastWallpaper(b)
		Robolectric.buildService(WallpaperService::class.java,
			Intent(t.app, WallpaperService::class.java).putExtra("action", 6.toByte())).create().startCommand(0, 1)
		t.waitFor("re-applied image") { engine.currentBitmap != null }
		assertEquals(b, t.settings.lastWallpaper.first())
	}

	@Test
	fun workerChangesWallpaper() = runBlocking {
		t.liveEngine()
		val a = t.image("a.png")
		t.album(a)
		// Built with the app's own worker factory, as WorkManager would build it in the app;
		// doWork runs inline and must report success.
		val worker = TestListenableWorkerBuilder<WallpaperWorker>(t.app)
			.setWorkerFactory(t.app.workManagerConfiguration.workerFactory).build()
		assertEquals(ListenableWorker.Result.success(), worker.doWork())
		assertEquals(a, t.settings.lastWallpaper.first())
	}
}
