package unnamed

import kotlinx.coroutines.flow.Flow

/** The image the live wallpaper shows: its path changes whenever another wallpaper is shown. */
class WallpaperImageProvider(settings: SettingsRepository) {
	val currentWallpaper: Flow<String?> = settings.lastWallpaper
}
