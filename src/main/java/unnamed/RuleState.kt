package unnamed

/** The rule's trigger as the form shows it (ScheduleViewModel names it DisplayMode). */
enum class RuleType { TIME, LOCATION }

/** What the rule does: show the next image, or switch to the album at [RuleState.warningState]. */
enum class ActionKind { NEXT_IMAGE, SWITCH_ALBUM }

/**
 * The AddRule form (ScheduleViewModel names it FormState). [index]/[businessStatus] are the hour and
 * minute, [weekdayToggles] the seven days from Monday to Sunday, [location] the shown place label
 * (null until a place is picked) and [zone] its coordinates "lat;lng", [bindingState] the action,
 * [items] the album names, [warningState] the chosen album's position in them, [userOnPaid] true
 * while location is unavailable, [loaded] true once the loader has run.
 */
data class RuleState(
    @JvmField val mode: RuleType,
    @JvmField val index: Int,
    @JvmField val businessStatus: Int,
    @JvmField val weekdayToggles: List<Boolean>,
    @JvmField val zone: String?,
    @JvmField val location: String?,
    @JvmField val bindingState: ActionKind,
    @JvmField val items: List<String>,
    @JvmField val warningState: Int,
    @JvmField val userOnPaid: Boolean,
    @JvmField val loaded: Boolean,
)
