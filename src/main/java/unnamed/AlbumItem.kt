package unnamed

/** An album in a choice list; a null id stands for the default entry. */
data class AlbumItem(@JvmField val id: Int?, @JvmField val name: String)
