package de.prinomex.wallpaperChanger.core

import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric 4.18.1's ShadowWallpaperManager holds API 36 types (WallpaperDescription), so
 * WallpaperManager cannot load under SDK 35; this shadow answers the members the app calls.
 */
@Implements(WallpaperManager::class)
class NoDescriptionWallpaperManager {
	@Implementation
	fun getDesiredMinimumWidth(): Int = 0

	@Implementation
	fun getDesiredMinimumHeight(): Int = 0
}
