package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Stores an int setting; the tag picks it: 0 scale mode, 1 scroll mode, other auto-rescan hours. */
class IntSettingWriter(
    private val value: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Byte,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = when (tag.toInt()) {
            0 -> SettingsRepository.SCALE_MODE
            1 -> SettingsRepository.SCROLL_MODE
            else -> SettingsRepository.AUTO_RESCAN_INTERVAL
        }
        preferences[key] = value
    }
}

/** Stores a boolean setting; the tag picks it: 1 scan on mount, 2 random order, other auto rescan. */
class BooleanSettingWriter(
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Byte,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = when (tag.toInt()) {
            1 -> SettingsRepository.SCAN_ON_MOUNT
            2 -> SettingsRepository.RANDOM
            else -> SettingsRepository.AUTO_RESCAN
        }
        preferences[key] = value
    }
}
