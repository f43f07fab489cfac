package unnamed

/** A wallpaper path with its earliest stored lastModified (folder scan). */
data class WallpaperFile(
    @JvmField val path: String,
    @JvmField val lastModified: Long,
)
