package unnamed

import de.prinomex.wallpaperChanger.settings.Settings

/** When the settings screen pauses, the rotation alarm is re-armed for the interval now stored. */
suspend fun onSettingsPaused(settings: Settings) {
    (settings.rotationViewModel.value as TimeSettingsViewModel).reschedule()
}
