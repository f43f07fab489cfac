/*
 * Stores a boolean flag through the repository's DataStore, where edit runs BooleanSettingWriter
 * as one atomic read-modify-write and suspends until the change is persisted.
 */
package unnamed

import androidx.datastore.preferences.core.edit

public class BooleanSettingUpdater(
    private val host: SettingsViewModel,
    private val enabled: Boolean,
    private val mode: Byte,
) {
    public suspend fun invoke() {
        val repository = host.repository
        // selects which setting the writer stores the flag in
        val writerTag =
            when (mode.toInt()) {
                0 -> 1
                1 -> 2
                else -> 4
            }.toByte()
        repository.dataStore.edit(BooleanSettingWriter(enabled, null, writerTag))
    }
}
