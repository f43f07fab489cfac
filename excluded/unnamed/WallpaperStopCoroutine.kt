/*
 * Writes the enabled setting through ContextRunner. One helper stores a given flag; the other
 * inverts the current value and then stops the wallpaper service.
 */
package unnamed

import de.prinomex.wallpaperChanger.WallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

public suspend fun updateEnabledSetting(holder: ServiceHolder, enabled: Boolean) {
    val service = holder.getQueryTarget()
    val window = service.getContext()
    ContextRunner.run(window, SetSettingAction(enabled, null, 6))
    service.delay(0)
}

public suspend fun stopWallpaperAfterSetting(service: WallpaperService) {
    // first() suspends until the flow emits, and takes that single value.
    val enabled = service.settingsRepository.enabledFlow.first()
    // Store the inverted setting, apply it on the main thread, then stop the service.
    ContextRunner.run(service.settingsRepository.getContext(), SetSettingAction(!enabled, null, 6))
    // The update action receives the value read before the inversion.
    withContext(Dispatchers.Main, WallpaperUpdateAction(service, enabled, null))
    service.getServiceTarget().updateEnabled(!enabled)
    service.stopSelf()
}
