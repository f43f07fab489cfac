package unnamed

/** A row of the album table. */
data class Album(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val isEnabled: Boolean,
    @JvmField val lastPos: Int?,
)

/** An album with the number of its images (albums page). */
data class AlbumWithCount(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val count: Int,
)
