package unnamed

import android.content.Context
import java.util.ArrayList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Form state lives in stateFlow, and every change goes through a compareAndSet retry loop.
 */
class ScheduleViewModel(@JvmField val context: Context, @JvmField val settingsProvider: SessionEntry, @JvmField val settingsRepository: Reader) : ViewModel() {
    @JvmField
    val stateFlow: MutableFlow<FormState>
    @JvmField
    val stateHolder: ReadOnlyFlow
    @JvmField
    var dayEntries: List<Any?>
    @JvmField
    var selectedIndex: Int

    init {
        val items=7
        var statics=ArrayList<Boolean>(items)
        // There are seven weekday toggles, and all start enabled.
        for(tokenID in 0 until items)statics.add(true)

        this.stateFlow=CoroutineSupport.mutableStateFlow(FormState(DisplayMode.TIME, 0, 0, statics, "", null, ActionKind.NEXT_IMAGE, emptyList(), 0, false, false))
        this.stateHolder=ReadOnlyFlow(this.stateFlow, null)
        this.dayEntries=emptyList()
        // -1 means no entry is selected.
        this.selectedIndex = -1
    }

    /**
     * Applies the record whose step equals index, taken from the first emission of
     * settingsProvider.entries(). If no record matches, the state is left untouched and Unit is
     * still returned.
     */
    fun applySelectedEntry(index: Int, completion: ContinuationImpl): Any? {
        val continuation: ApplyEntryContinuation
        // A set high bit in label marks a resume of this same continuation. The bit is cleared,
        // and the saved index is read back instead of the parameter.
        if (completion is ApplyEntryContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = ApplyEntryContinuation(this, completion)
        }
        var outcome = continuation.result
        val label = continuation.label
        val savedIndex: Int
        if (label != 0) {
            if (label != 1) {
                ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            savedIndex = continuation.savedIndex
            RuntimeSupport.throwOnFailure(outcome)
        } else {
            RuntimeSupport.throwOnFailure(outcome)
            val entries = this.settingsProvider.entries()
            // The index is stored before suspending, because only the continuation survives the
            // suspension.
            continuation.savedIndex = index
            continuation.label = 1
            outcome = FlowTerminal.first(entries, continuation)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            savedIndex = index
        }
        val records = (outcome as Iterable<*>).iterator()
        var match: Any? = null
        // If no record has a matching step, the loop leaves match as null.
        do {
            if (!records.hasNext()) {
                match = null
                break
            }
            match = records.next()
        } while ((match as ScheduleRecord).step != savedIndex)
        val record = match as ScheduleRecord?
        if (record != null) {
            // The update is recomputed from the latest value until compareAndSet succeeds, so a
            // concurrent setter's change is not overwritten.
            do {
                val flow = this.stateFlow
                val current = flow.value
                val type = record.type
                val payload = record.payload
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
                    val albumId = record.albumKey.toIntOrNull()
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
        return Unit
    }

    fun setDisplayMode(mode: DisplayMode) {
        var flow: MutableFlow<FormState>
        var current: FormState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(mode = mode)))
    }

    fun setLocation(enclosingClassName: String, className: String) {
        var flow: MutableFlow<FormState>
        var current: FormState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(location = enclosingClassName, zone = className)))
    }

    fun setEnabledFlag(b: Boolean) {
        var flow: MutableFlow<FormState>
        var current: FormState
        do {
            flow = this.stateFlow
            current = flow.value
        } while (!flow.compareAndSet(current, current.copy(userOnPaid = b)))
    }
}
