package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The rotation page's view model. */
class TimeSettingsViewModel(
    private val repository: SettingsRepository,
    private val wallpaperRepository: WallpaperUpdater,
    private val ruleDao: RuleDao,
    albumDao: AlbumDao,
) : ViewModel() {

    val timeSettings: StateFlow<TimeSettingsState> =
        combine(
            combine(repository.interval, repository.unlock, repository.tap, ::Triple),
            repository.lastWallpaper,
            ruleDao.getAll(),
            albumDao.getAll(),
        ) { (interval, unlock, tap), current, rules, albums ->
            TimeSettingsState(interval, unlock, tap, current, rules, albums.associate { it.id to it.name })
        }.stateIn(viewModelScope, SharingStarted.Eagerly, TimeSettingsState())

    fun updateTimeInterval(minutes: Int): Job = viewModelScope.launch { repository.setInterval(minutes) }

    fun updateUnlock(enabled: Boolean): Job = viewModelScope.launch { repository.setUnlock(enabled) }

    fun updateTap(enabled: Boolean): Job = viewModelScope.launch { repository.setTap(enabled) }

    /** Deletes the rule and removes its alarm or geofence. */
    fun deleteRule(id: Int): Job = viewModelScope.launch { RuleScheduler.delete(repository.getContext(), ruleDao, id) }

    /** Re-arms the rotation alarm for the interval now stored. */
    suspend fun reschedule() {
        wallpaperRepository.scheduleNextChange(repository.enabled.first())
    }
}
