package unnamed

/** One album on the albums page. */
data class AlbumEntry(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val count: Int,
    @JvmField val enabled: Boolean,
)

/** The albums page: the albums with their image counts and whether the intro was dismissed. */
data class AlbumState(
    val albums: List<AlbumEntry> = emptyList(),
    val introShown: Boolean = true,
)

/** The rotation page. interval is in minutes; rules are shown with the album names they switch to. */
data class TimeSettingsState(
    val interval: Int = 30,
    val unlock: Boolean = false,
    val tap: Boolean = false,
    val currentImage: String? = null,
    val rules: List<Rule> = emptyList(),
    val albumNames: Map<Int, String> = emptyMap(),
)

/** The rescan page: auto rescan (interval in hours), order, and how images fit the screen. */
data class RescanState(
    val autoRescan: Boolean = false,
    val autoRescanInterval: Int = 12,
    val random: Boolean = false,
    val scaleMode: Int = 0,
    val scrollMode: Int = 0,
    val scanOnMount: Boolean = true,
    val dim: Float = 0f,
    val lockPreview: String? = null,
)
