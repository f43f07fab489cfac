package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The settings repository: one DataStore of preferences.
 */
class SettingsRepository(private val context: Context) {
	/** One store per process: the component holds the one SettingsRepository. */
	val dataStore: DataStore<Preferences> =
		PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile("settings") }

	fun getContext(): Context = context

	private fun <T> read(key: Preferences.Key<T>, default: T): Flow<T> =
		dataStore.data.map { it[key] ?: default }.distinctUntilChanged()

	private suspend fun <T> write(key: Preferences.Key<T>, value: T?) {
		dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
	}

	/** Rotation on: the wallpaper changes after [interval]. */
	val enabled: Flow<Boolean> = read(ENABLED, false)

	/** Time of the next planned change in ms, 0 for none. */
	val nextChange: Flow<Long> = read(NEXT_CHANGE, 0L)

	/** Minutes between two changes. */
	val interval: Flow<Int> = read(INTERVAL, 30)
	val randomOrder: Flow<Boolean> = read(RANDOM, false)

	/** Path of the wallpaper shown last. */
	val lastWallpaper: Flow<String?> = dataStore.data.map { it[LAST_WALLPAPER] }.distinctUntilChanged()

	/** Change the wallpaper when the screen turns on (the live wallpaper becomes visible). */
	val unlock: Flow<Boolean> = read(UNLOCK, false)

	/** Change the wallpaper on a double tap of the live wallpaper. */
	val tap: Flow<Boolean> = read(TAP, false)
	val rescanEnabled: Flow<Boolean> = read(AUTO_RESCAN, false)

	/** Hours between two automatic rescans. */
	val rescanInterval: Flow<Int> = read(AUTO_RESCAN_INTERVAL, 12)
	val scanOnMount: Flow<Boolean> = read(SCAN_ON_MOUNT, true)

	/** A change was due while the storage was not mounted. */
	val changePending: Flow<Boolean> = read(CHANGE_PENDING, false)

	/** 1 fit (black bars), 2 stretch, anything else cover. */
	val scaleMode: Flow<Int> = read(SCALE_MODE, 0)

	/** 0 scrolls the image with the home screens, anything else keeps it centred. */
	val scrollMode: Flow<Int> = read(SCROLL_MODE, 0)

	/** Dimming from 0 (none) to 1 (black). */
	val dimAmount: Flow<Float> = read(DIM, 0f)

	/** Image shown on the lock screen, null for the current wallpaper. */
	val lockPreview: Flow<String?> = dataStore.data.map { it[LOCK_PREVIEW] }.distinctUntilChanged()

	suspend fun setEnabled(value: Boolean) = write(ENABLED, value)
	suspend fun setNextChange(value: Long) = write(NEXT_CHANGE, value)
	suspend fun setInterval(value: Int) = write(INTERVAL, value)
	suspend fun setRandom(value: Boolean) = write(RANDOM, value)
	suspend fun setLastWallpaper(value: String?) = write(LAST_WALLPAPER, value)
	suspend fun setUnlock(value: Boolean) = write(UNLOCK, value)
	suspend fun setTap(value: Boolean) = write(TAP, value)
	suspend fun setAutoRescan(value: Boolean) = write(AUTO_RESCAN, value)
	suspend fun setAutoRescanInterval(value: Int) = write(AUTO_RESCAN_INTERVAL, value)
	suspend fun setScanOnMount(value: Boolean) = write(SCAN_ON_MOUNT, value)
	suspend fun setChangePending(value: Boolean) = write(CHANGE_PENDING, value)
	suspend fun setScaleMode(value: Int) = write(SCALE_MODE, value)
	suspend fun setScrollMode(value: Int) = write(SCROLL_MODE, value)
	suspend fun setDim(value: Float) = write(DIM, value)
	suspend fun setLockPreview(value: String?) = write(LOCK_PREVIEW, value)

	companion object {
		@JvmField val ENABLED = booleanPreferencesKey("rotation")
		@JvmField val NEXT_CHANGE = longPreferencesKey("next_change")
		@JvmField val INTERVAL = intPreferencesKey("time")
		@JvmField val RANDOM = booleanPreferencesKey("random")
		@JvmField val LAST_WALLPAPER = stringPreferencesKey("lastWallpaper")
		@JvmField val UNLOCK = booleanPreferencesKey("unlock")
		@JvmField val TAP = booleanPreferencesKey("tap")
		@JvmField val AUTO_RESCAN = booleanPreferencesKey("autoRescan")
		@JvmField val AUTO_RESCAN_INTERVAL = intPreferencesKey("autoRescanInterval")
		@JvmField val SCAN_ON_MOUNT = booleanPreferencesKey("scanOnMount")
		@JvmField val CHANGE_PENDING = booleanPreferencesKey("changePending")
		@JvmField val SCALE_MODE = intPreferencesKey("scaleMode")
		@JvmField val SCROLL_MODE = intPreferencesKey("scrollMode")
		@JvmField val DIM = floatPreferencesKey("dim")
		@JvmField val LOCK_PREVIEW = stringPreferencesKey("lockPreview")
	}
}
