/*
 * A WorkManager worker calls updateWallpaper with false on the IO dispatcher. It returns
 * Result.success once that call returns, with no check of its outcome.
 */
package de.prinomex.wallpaperChanger

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.WallpaperUpdater

/**
 * WorkManager Worker to trigger a new wallpaper update from the source
 */
@HiltWorker
class WallpaperWorker @AssistedInject constructor(
	@Assisted appContext: Context, @Assisted params: WorkerParameters,
	val wallpaperUpdater: WallpaperUpdater
) : CoroutineWorker(appContext, params) {
	override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
		wallpaperUpdater.updateWallpaper(false)
		Result.success()
	}
}
