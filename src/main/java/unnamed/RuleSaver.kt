package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves AddRule's form as a rule (a new one while ruleId is -1), arms it, then runs
 * [onDone] on the main thread. A form that has not finished loading, or a location rule without a
 * place, is not saved.
 */
class RuleSaver(
    private val viewModel: ScheduleViewModel,
    private val onDone: () -> Unit,
    completion: Continuation<Unit>?,
    tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.stateFlow.value
        val rule = toRule(state, viewModel.ruleId, viewModel.albums)
        if (state.loaded && rule != null) {
            val dao = viewModel.ruleDao
            val id = if (rule.id != 0) {
                dao.update(rule)
                rule.id
            } else {
                dao.insert(rule).toInt()
            }
            RuleScheduler.disarm(viewModel.context, id)
            RuleScheduler.arm(viewModel.context, rule.copy(id = id))
        }
        withContext(Dispatchers.Main) { onDone() }
    }

    companion object {
        /** The rule row of form [state]; [id] -1 gives a new rule (id 0). */
        @JvmStatic
        fun toRule(state: RuleState, id: Int, albums: List<Album>): Rule? {
            val eventType: Int
            val eventData: String
            if (state.mode == RuleType.LOCATION) {
                val location = state.location ?: return null
                val coordinates = state.coordinates ?: return null
                eventType = RuleScheduler.EVENT_LOCATION
                eventData = RuleScheduler.locationData(location, coordinates)
            } else {
                eventType = RuleScheduler.EVENT_TIME
                eventData = RuleScheduler.timeData(state.hour, state.minute, state.weekdayToggles)
            }
            val album = albums.getOrNull(state.albumPosition)
            val switchAlbum = state.action == ActionKind.SWITCH_ALBUM && album != null
            return Rule(
                if (id != -1) id else 0,
                eventType,
                eventData,
                if (switchAlbum) RuleScheduler.ACTION_SWITCH_ALBUM else RuleScheduler.ACTION_NEXT_IMAGE,
                if (switchAlbum) album!!.id.toString() else "",
            )
        }
    }
}
