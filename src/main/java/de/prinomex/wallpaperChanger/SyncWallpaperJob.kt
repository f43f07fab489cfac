package de.prinomex.wallpaperChanger

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SyncWallpaperJob(
	val service: MuzeiService.ServiceEntryPoint,
	val source: String,
	completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
	/**
	 * Invoking the job stores source as the shown wallpaper through the wallpaper repository.
	 */
	override suspend operator fun invoke(scope: CoroutineScope) {
		service.wallpaperRepository().store.save(source)
	}
}
