package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Loads AddRule's form: the albums (by name) for the album switch, then the rule [ruleId] when it
 * is not -1 (a new rule).
 */
class RuleLoader(
    private val viewModel: ScheduleViewModel,
    private val ruleId: Int,
    completion: Continuation<Unit>?,
    tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val albums = viewModel.settingsRepository.getAll().first().sortedBy { it.name.lowercase() }
        viewModel.dayEntries = albums
        viewModel.stateFlow.update { it.copy(items = albums.map { album -> album.name }) }
        if (ruleId >= 0) viewModel.applySelectedEntry(ruleId)
        viewModel.stateFlow.update { it.copy(loaded = true) }
    }
}
