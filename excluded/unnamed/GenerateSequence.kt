package unnamed

// Yields the values of source until it returns null
fun <T : Any> generateSequence(source: () -> T?): Sequence<T> = sequence {
    while (true) {
        // A null from source ends the sequence; null is never yielded.
        yield(source() ?: break)
    }
}
