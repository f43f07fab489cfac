package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import unnamed.ActionKind

/**
 * Form state lives in stateFlow, and every change goes through a compareAndSet retry loop.
 */
class ScheduleViewModel(@JvmField val context: Context, @JvmField val ruleDao: RuleDao, @JvmField val albumDao: AlbumDao) : ViewModel() {
    @JvmField
    val stateFlow: MutableStateFlow<RuleState>
    @JvmField
    val stateHolder: StateFlow<RuleState>
    @JvmField
    var albums: List<Album>
    @JvmField
    var ruleId: Int

    init {
        val dayCount=7
        var days=ArrayList<Boolean>(dayCount)
        // There are seven weekday toggles, and all start enabled.
        for(day in 0 until dayCount)days.add(true)

        this.stateFlow=MutableStateFlow(RuleState(RuleType.TIME, 0, 0, days, "", null, ActionKind.NEXT_IMAGE, emptyList(), 0, false, false))
        this.stateHolder=this.stateFlow.asStateFlow()
        this.albums=emptyList()
        // -1 means no entry is selected.
        this.ruleId = -1
    }

    /**
     * Applies the rule whose id equals id, taken from the first emission of
     * ruleDao.getAll(). If no rule matches, the state is left untouched.
     */
    suspend fun loadRule(id: Int) {
        val rules = this.ruleDao.getAll().first()
        val records = rules.iterator()
        var match: Any? = null
        // If no rule has a matching id, the loop leaves match as null.
        do {
            if (!records.hasNext()) {
                match = null
                break
            }
            match = records.next()
        } while ((match as Rule).id != id)
        val record = match as Rule?
        if (record != null) {
            // The update is recomputed from the latest value until compareAndSet succeeds, so a
            // concurrent setter's change is not overwritten.
            do {
                val flow = this.stateFlow
                val current = flow.value
                val type = record.eventType
                val payload = record.eventData
                val updated: RuleState
                if (type == RuleScheduler.EVENT_TIME) {
                    // payload is "hour:minute@flags" with one '1' or '0' per weekday
                    val parts = payload.split("@")
                    val timeParts = parts[0].split(":")
                    // An out-of-range hour or minute is clamped, and a missing or non-numeric one
                    // keeps the current value. For example, "25:7@1000001" gives hour 23, minute
                    // 7, and only the first and seventh days on. With no flags after '@', every
                    // day is off.
                    val hour = timeParts.getOrNull(0)?.toIntOrNull()?.coerceIn(0, 23) ?: current.hour
                    val minute = timeParts.getOrNull(1)?.toIntOrNull()?.coerceIn(0, 59) ?: current.minute
                    val days = ArrayList<Boolean>(7)
                    for (day in 0 until 7) {
                        val flags = parts.getOrNull(1)
                        days.add(flags != null && flags.getOrNull(day) == '1')
                    }
                    updated = current.copy(mode = RuleType.TIME, hour = hour, minute = minute, weekdayToggles = days)
                } else {
                    // payload is "location" or "location@coordinates"
                    val separator = payload.indexOf("@")
                    val location = if (separator < 0) payload else payload.substring(0, separator)
                    // Only the first '@' splits the payload, so "a@b@c" gives location "a" and
                    // coordinates "b@c". With no '@', coordinates is null.
                    val coordinates = if (separator < 0) null else payload.substring(separator + 1)
                    updated = current.copy(mode = RuleType.LOCATION, location = location, coordinates = coordinates)
                }
                // position is the index in albums of the album whose id equals actionData parsed
                // as an Int. It is -1 if there is no match or actionData is not numeric.
                val albums = this.albums.iterator()
                var position = 0
                while (true) {
                    if (!albums.hasNext()) {
                        position = -1
                        break
                    }
                    val id = albums.next().id
                    val albumId = record.actionData.toIntOrNull()
                    if (albumId != null && id == albumId) {
                        break
                    }
                    position++
                }
                // The album is switched only when actionType is not 1 and the album was found.
                // Otherwise the action falls back to NEXT_IMAGE.
            } while (!flow.compareAndSet(
                    current,
                    if (record.actionType != RuleScheduler.ACTION_NEXT_IMAGE && position >= 0) updated.copy(action = ActionKind.SWITCH_ALBUM, albumPosition = position)
                    else updated.copy(action = ActionKind.NEXT_IMAGE)))
        }
    }

    fun setDisplayMode(mode: RuleType) {
        var flow: MutableStateFlow<RuleState>
        var current: RuleState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(mode = mode)))
    }

    /** Sets the place: [label] is shown, [coordinates] is "lat;lng". */
    fun setLocation(label: String, coordinates: String) {
        var flow: MutableStateFlow<RuleState>
        var current: RuleState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(location = label, coordinates = coordinates)))
    }

    fun setLocationUnavailable(unavailable: Boolean) {
        var flow: MutableStateFlow<RuleState>
        var current: RuleState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(locationUnavailable = unavailable)))
    }

    fun setTime(hour: Int, minute: Int) {
        stateFlow.update { it.copy(hour = hour, minute = minute) }
    }

    /** Turns weekday [day] (0 = Monday ... 6 = Sunday) on or off. */
    fun toggleDay(day: Int) {
        stateFlow.update { current ->
            current.copy(weekdayToggles = current.weekdayToggles.mapIndexed { i, on -> if (i == day) !on else on })
        }
    }

    fun setAction(kind: ActionKind) {
        stateFlow.update { it.copy(action = kind) }
    }

    /** Chooses the album at [position] of [albums] for the album switch. */
    fun setAlbum(position: Int) {
        stateFlow.update { it.copy(albumPosition = position) }
    }
}
