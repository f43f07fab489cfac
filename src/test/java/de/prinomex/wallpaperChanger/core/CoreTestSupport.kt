package de.prinomex.wallpaperChanger.core

import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.WallpaperApp
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.LiveWallpaperEngine
import unnamed.SingletonComponentImpl
import unnamed.WallpaperEntry

/** The started app, its component, and images in an enabled album. */
class CoreTestSupport {
	val app: WallpaperApp = ApplicationProvider.getApplicationContext()
	val component = app.generatedComponent() as SingletonComponentImpl
	val settings = component.settingsRepositoryProvider.get()
	val updater = component.wallpaperRepositoryProvider.get()

	/** WorkManager with the app's own worker factory, running work at once. */
	fun initWorkManager() {
		WorkManagerTestInitHelper.initializeTestWorkManager(
			app, Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
				.setExecutor(SynchronousExecutor()).build()
		)
	}

	fun image(name: String, width: Int = 400, height: Int = 300): String {
		val file = File(app.filesDir, name)
		FileOutputStream(file).use {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
		}
		return file.path
	}

	/** An enabled album holding the given paths, in order. */
	fun album(vararg paths: String): Int = runBlocking {
		val id = component.albumDao().createAlbum("A")
		component.wallpaperDao().insertAll(paths.map { WallpaperEntry(id, 1, 0L, it) })
		id
	}

	/** The live wallpaper service as Android creates it, and its engine, attached. */
	fun liveEngine(): LiveWallpaperEngine {
		val service = Robolectric.buildService(LiveWallpaper::class.java).create().get()
		return (service.onCreateEngine() as LiveWallpaperEngine).also { attach(it) }
	}

	/** What the system's binding does before it asks an engine to draw: the desired size is known. */
	fun attach(engine: android.service.wallpaper.WallpaperService.Engine, width: Int = 1080, height: Int = 1920) {
		val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
		val wrapperClass = Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")
		val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, wrapperClass)
		wrapperClass.getDeclaredField("mReqWidth").apply { isAccessible = true }.setInt(wrapper, width)
		wrapperClass.getDeclaredField("mReqHeight").apply { isAccessible = true }.setInt(wrapper, height)
		android.service.wallpaper.WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine")
			.apply { isAccessible = true }.set(engine, wrapper)
	}

	fun waitFor(what: String, condition: () -> Boolean) {
		val end = System.currentTimeMillis() + 10_000
		while (!condition()) {
			check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(20)
		}
	}
}
