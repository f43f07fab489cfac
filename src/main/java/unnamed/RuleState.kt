package unnamed

/** The rule's trigger as the form shows it. */
enum class RuleType { TIME, LOCATION }

/** What the rule does: show the next image, or switch to the album at [RuleState.albumPosition]. */
enum class ActionKind { NEXT_IMAGE, SWITCH_ALBUM }

/**
 * The AddRule form. [hour]/[minute] are the rule's time, [weekdayToggles] the seven days from
 * Monday to Sunday, [location] the shown place label (null until a place is picked) and
 * [coordinates] its coordinates "lat;lng", [action] the action, [albumNames] the album names,
 * [albumPosition] the chosen album's position in them, [locationUnavailable] true while location is
 * unavailable, [loaded] true once the loader has run.
 */
data class RuleState(
    @JvmField val mode: RuleType,
    @JvmField val hour: Int,
    @JvmField val minute: Int,
    @JvmField val weekdayToggles: List<Boolean>,
    @JvmField val coordinates: String?,
    @JvmField val location: String?,
    @JvmField val action: ActionKind,
    @JvmField val albumNames: List<String>,
    @JvmField val albumPosition: Int,
    @JvmField val locationUnavailable: Boolean,
    @JvmField val loaded: Boolean,
)
