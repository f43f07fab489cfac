/*
 * Stores an int value the same way: the mode becomes a writer tag, and DataStore edit applies
 * IntSettingWriter atomically, suspending until it is saved.
 */
package unnamed

import androidx.datastore.preferences.core.edit

public class IntSettingUpdater(
    private val host: SettingsViewModel,
    private val value: Int,
    private val mode: Byte,
) {
    public suspend fun invoke() {
        val repository = host.repository
        // selects which setting the writer stores the value in
        val writerTag =
            when (mode.toInt()) {
                0 -> 0
                1 -> 1
                else -> 3
            }.toByte()
        repository.dataStore.edit(IntSettingWriter(value, null, writerTag))
    }
}
