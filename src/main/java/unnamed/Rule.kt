package unnamed

/**
 * A row of the rules table. eventType 1 = time ("HH:MM@days"), 2 = location ("name@lat;lng");
 * actionType 1 = next image, else switch to the album whose id is actionData. id 0 means a new rule.
 */
data class Rule(
    @JvmField val id: Int,
    @JvmField val eventType: Int,
    @JvmField val eventData: String,
    @JvmField val actionType: Int,
    @JvmField val actionData: String,
)
