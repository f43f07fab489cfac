/*
 * Turns the album tables and the intro flag into one AlbumState for the albums page. Each of the
 * page's edits runs as its own coroutine in viewModelScope, so pending writes are cancelled when
 * the view model is cleared.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The albums page's view model. */
class AlbumSettingsViewModel(
    private val albumDao: AlbumDao,
    private val repository: SettingsRepository,
) : ViewModel() {

    /**
     * Recomputed whenever any source emits. Counts and names come from getAllWithCount, the
     * enabled flag from getAll, and a missing intro key reads as false. Eagerly starts collecting
     * at once, beginning from an empty AlbumState.
     */
    val albums: StateFlow<AlbumState> =
        combine(
            albumDao.getAllWithCount(),
            albumDao.getAll(),
            repository.dataStore.data.map { it[INTRO_SHOWN] ?: false },
        ) { counted, all, introShown ->
            val enabled = all.associate { it.id to it.isEnabled }
            // An album that is counted but absent from getAll's result defaults to enabled. With
            // all = {1: false}, counted ids 1 and 2 give enabled false and true.
            AlbumState(counted.map { AlbumEntry(it.id, it.name, it.count, enabled[it.id] ?: true) }, introShown)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, AlbumState())

    fun createAlbum(name: String): Job = viewModelScope.launch { albumDao.createAlbum(name) }

    fun renameAlbum(id: Int, name: String): Job = viewModelScope.launch { albumDao.renameAlbum(id, name) }

    fun deleteAlbum(id: Int): Job = viewModelScope.launch { albumDao.deleteAlbum(id) }

    fun setEnabled(id: Int, enabled: Boolean): Job = viewModelScope.launch { albumDao.setEnabled(id, enabled) }

    fun setIntroShown(): Job = viewModelScope.launch { repository.dataStore.edit { it[INTRO_SHOWN] = true } }

    companion object {
        @JvmField val INTRO_SHOWN = booleanPreferencesKey("introShown")
    }
}
