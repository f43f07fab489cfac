package unnamed

/** File extensions (lower case) that the folder scan takes for images. */
object SupportedExtensions {
    @JvmField
    val all: Set<String> = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
}
