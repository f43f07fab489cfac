/*
 * Exposes the rescan page's settings as one StateFlow built from the repository's flows. It
 * forwards three of the edits to the repository in viewModelScope.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The rescan page's view model. */
class RescanViewModel(private val repository: SettingsRepository) : ViewModel() {

    /**
     * Two inner combines pack six flows into two Triples, so the outer combine has four inputs,
     * which are destructured into RescanState. With Eagerly, collection starts when the view model
     * is created. Until every source has emitted once, the value is RescanState().
     */
    val rescanState: StateFlow<RescanState> =
        combine(
            combine(repository.rescanEnabled, repository.rescanInterval, repository.randomOrder, ::Triple),
            combine(repository.scaleMode, repository.scrollMode, repository.scanOnMount, ::Triple),
            repository.dimAmount,
            repository.lockPreview,
        ) { (autoRescan, interval, random), (scale, scroll, scanOnMount), dim, lockPreview ->
            RescanState(autoRescan, interval, random, scale, scroll, scanOnMount, dim, lockPreview)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RescanState())

    /**
     * Returns the launched Job, so callers can wait for the write or cancel it.
     */
    fun updateAutoRescan(enabled: Boolean): Job = viewModelScope.launch { repository.setAutoRescan(enabled) }

    fun updateAutoRescanInterval(hours: Int): Job = viewModelScope.launch { repository.setAutoRescanInterval(hours) }

    fun updateRandom(enabled: Boolean): Job = viewModelScope.launch { repository.setRandom(enabled) }
}
