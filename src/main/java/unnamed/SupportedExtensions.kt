package unnamed

/** The lower-case file extensions of the images a folder scan picks up. */
object SupportedExtensions {
	val all: Set<String> = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")
}
