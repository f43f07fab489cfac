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
        val albums = viewModel.albumDao.getAll().first().sortedBy { it.name.lowercase() }
        viewModel.albums = albums
        viewModel.stateFlow.update { it.copy(albumNames = albums.map { album -> album.name }) }
        if (ruleId >= 0) viewModel.loadRule(ruleId)
        viewModel.stateFlow.update { it.copy(loaded = true) }
    }
}
