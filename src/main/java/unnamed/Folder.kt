package unnamed

/** A row of the folders table: a folder whose images belong to album. */
data class Folder(
    @JvmField val path: String,
    @JvmField val album: Int,
)
