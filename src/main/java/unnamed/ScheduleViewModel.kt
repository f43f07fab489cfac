package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as MutableFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import unnamed.ActionKind
import unnamed.AlbumDao as Reader
import unnamed.RuleDao as SessionEntry
import unnamed.RuleState as FormState
import unnamed.RuleType as DisplayMode

/**
 * Form state lives in stateFlow, and every change goes through a compareAndSet retry loop.
 */
class ScheduleViewModel(@JvmField val context: Context, @JvmField val settingsProvider: SessionEntry, @JvmField val settingsRepository: Reader) : ViewModel() {
    @JvmField
    val stateFlow: MutableFlow<FormState>
    @JvmField
    val stateHolder: StateFlow<FormState>
    @JvmField
    var dayEntries: List<Album>
    @JvmField
    var selectedIndex: Int

    init {
        val items=7
        var statics=ArrayList<Boolean>(items)
        // There are seven weekday toggles, and all start enabled.
        for(tokenID in 0 until items)statics.add(true)

        this.stateFlow=MutableStateFlow(FormState(DisplayMode.TIME, 0, 0, statics, "", null, ActionKind.NEXT_IMAGE, emptyList(), 0, false, false))
        this.stateHolder=this.stateFlow.asStateFlow()
        this.dayEntries=emptyList()
        // -1 means no entry is selected.
        this.selectedIndex = -1
    }

    /**
     * Applies the rule whose id equals index, taken from the first emission of
     * settingsProvider.getAll(). If no rule matches, the state is left untouched.
     */
    suspend fun applySelectedEntry(index: Int) {
        val savedIndex = index
        val outcome = this.settingsProvider.getAll().first()
        val records = (outcome as Iterable<*>).iterator()
        var match: Any? = null
        // If no rule has a matching id, the loop leaves match as null.
        do {
            if (!records.hasNext()) {
                match = null
                break
            }
            match = records.next()
        } while ((match as Rule).id != savedIndex)
        val record = match as Rule?
        if (record != null) {
            // The update is recomputed from the latest value until compareAndSet succeeds, so a
            // concurrent setter's change is not overwritten.
            do {
                val flow = this.stateFlow
                val current = flow.value
                val type = record.eventType
                val payload = record.eventData
                val updated: FormState
                if (type == 1) {
                    // payload is "hour:minute@flags" with one '1' or '0' per weekday
                    val parts = payload.split("@")
                    val timeParts = parts[0].split(":")
                    // An out-of-range hour or minute is clamped, and a missing or non-numeric one
                    // keeps the current value. For example, "25:7@1000001" gives hour 23, minute
                    // 7, and only the first and seventh days on. With no flags after '@', every
                    // day is off.
                    val hour = timeParts.getOrNull(0)?.toIntOrNull()?.coerceIn(0, 23) ?: current.index
                    val minute = timeParts.getOrNull(1)?.toIntOrNull()?.coerceIn(0, 59) ?: current.businessStatus
                    val days = ArrayList<Boolean>(7)
                    for (day in 0 until 7) {
                        val flags = parts.getOrNull(1)
                        days.add(flags != null && flags.getOrNull(day) == '1')
                    }
                    updated = current.copy(mode = DisplayMode.TIME, index = hour, businessStatus = minute, weekdayToggles = days)
                } else {
                    // payload is "location" or "location@zone"
                    val separator = payload.indexOf("@")
                    val location = if (separator < 0) payload else payload.substring(0, separator)
                    // Only the first '@' splits the payload, so "a@b@c" gives location "a" and
                    // zone "b@c". With no '@', zone is null.
                    val zone = if (separator < 0) null else payload.substring(separator + 1)
                    updated = current.copy(mode = DisplayMode.LOCATION, location = location, zone = zone)
                }
                // position is the index in dayEntries of the album whose id equals albumKey parsed
                // as an Int. It is -1 if there is no match or albumKey is not numeric.
                val albums = this.dayEntries.iterator()
                var position = 0
                while (true) {
                    if (!albums.hasNext()) {
                        position = -1
                        break
                    }
                    val id = (albums.next() as Album).id
                    val albumId = record.actionData.toIntOrNull()
                    if (albumId != null && id == albumId) {
                        break
                    }
                    position++
                }
                // The album is switched only when actionType is not 1 and the album was found.
                // Otherwise the action falls back to NEXT_IMAGE.
                val albumPosition = position
            } while (!flow.compareAndSet(
                    current,
                    if (record.actionType != 1 && albumPosition >= 0) updated.copy(bindingState = ActionKind.SWITCH_ALBUM, warningState = albumPosition)
                    else updated.copy(bindingState = ActionKind.NEXT_IMAGE)))
        }
    }

    fun setDisplayMode(mode: DisplayMode) {
        var flow: MutableFlow<FormState>
        var current: FormState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(mode = mode)))
    }

    /** Sets the place: [label] is shown, [coordinates] is "lat;lng". */
    fun setLocation(label: String, coordinates: String) {
        var flow: MutableFlow<FormState>
        var current: FormState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(location = label, zone = coordinates)))
    }

    fun setEnabledFlag(b: Boolean) {
        var flow: MutableFlow<FormState>
        var current: FormState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(userOnPaid = b)))
    }

    fun setTime(hour: Int, minute: Int) {
        stateFlow.update { it.copy(index = hour, businessStatus = minute) }
    }

    /** Turns weekday [day] (0 = Monday ... 6 = Sunday) on or off. */
    fun toggleDay(day: Int) {
        stateFlow.update { current ->
            current.copy(weekdayToggles = current.weekdayToggles.mapIndexed { i, on -> if (i == day) !on else on })
        }
    }

    fun setAction(kind: ActionKind) {
        stateFlow.update { it.copy(bindingState = kind) }
    }

    /** Chooses the album at [position] of [dayEntries] for the album switch. */
    fun setAlbum(position: Int) {
        stateFlow.update { it.copy(warningState = position) }
    }
}
