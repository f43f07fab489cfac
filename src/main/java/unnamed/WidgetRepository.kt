package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.widgetStore: DataStore<Preferences> by preferencesDataStore(name = "widgets")

/**
 * The widgets' settings: one DataStore of preferences (there is no widget table). Every key ends
 * in the widget id: `action_`, `action_album_`, `app_icon_`, `color_`, `text_`, `icon1_`; plus
 * `lastAlbum`, the album the album switch showed last.
 */
class WidgetRepository(context: Context) {
    val dataStore: DataStore<Preferences> = context.applicationContext.widgetStore

    /** Read side: [WidgetDataRequest] picks one widget's value out of [getAll]. */
    val widgetDao = WidgetDao()

    inner class WidgetDao {
        fun getAll(): Flow<Preferences> = dataStore.data
    }

    // The int writers: the int goes under prefix + widget id,
    // and a second write for the same widget replaces the first.
    suspend fun setAction(widgetId: Int, value: Int) {
        dataStore.edit { it[intPreferencesKey("action_$widgetId")] = value }
    }

    suspend fun setActionAlbum(widgetId: Int, value: Int) {
        dataStore.edit { it[intPreferencesKey("action_album_$widgetId")] = value }
    }

    suspend fun setAppIcon(widgetId: Int, value: Int) {
        dataStore.edit { it[intPreferencesKey("app_icon_$widgetId")] = value }
    }

    suspend fun setColor(widgetId: Int, value: Int) {
        dataStore.edit { it[intPreferencesKey("color_$widgetId")] = value }
    }

    /** The label; null removes it. */
    suspend fun setText(widgetId: Int, value: String?) {
        dataStore.edit { if (value == null) it.remove(stringPreferencesKey("text_$widgetId")) else it[stringPreferencesKey("text_$widgetId")] = value }
    }

    /** The path of the own icon; null means a built-in icon. */
    suspend fun setIcon(widgetId: Int, value: String?) {
        dataStore.edit { if (value == null) it.remove(stringPreferencesKey("icon1_$widgetId")) else it[stringPreferencesKey("icon1_$widgetId")] = value }
    }

    /** The album the album switch showed last, -1 when none. */
    val lastAlbum: Flow<Int> = dataStore.data.map { it[LAST_ALBUM] ?: -1 }

    suspend fun setLastAlbum(albumId: Int) {
        dataStore.edit { it[LAST_ALBUM] = albumId }
    }

    companion object {
        @JvmField
        val LAST_ALBUM = intPreferencesKey("lastAlbum")
    }
}

/**
 * One widget's value out of the widget settings; [kind] picks it: 0 the click action (default 0),
 * 1 the album of "switch to album" (default -1), 2 the built-in icon (default 0), 3 the label
 * colour (default white), 4 the own icon's path, 5 the label (both null when unset).
 */
class WidgetDataRequest<T>(
    private val flow: Flow<Preferences>,
    private val id: Int,
    private val kind: Int,
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        flow.map { preferences ->
            when (kind) {
                0 -> preferences[intPreferencesKey("action_$id")] ?: 0
                1 -> preferences[intPreferencesKey("action_album_$id")] ?: -1
                2 -> preferences[intPreferencesKey("app_icon_$id")] ?: 0
                3 -> preferences[intPreferencesKey("color_$id")] ?: android.graphics.Color.WHITE
                4 -> preferences[stringPreferencesKey("icon1_$id")]
                else -> preferences[stringPreferencesKey("text_$id")]
            } as T
        }.collect(collector)
    }
}
