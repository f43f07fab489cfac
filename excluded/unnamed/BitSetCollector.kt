package unnamed

/**
 * Yields every id held by [ids]: first the ones kept in the extra array,
 * then one per set bit of the lower word and of the upper word.
 */
class BitSetCollector(private val ids: IdSet) {

    fun values(): Sequence<Long> = sequence {
        val extra = ids.extraIds
        if (extra != null) {
            for (id in extra) {
                yield(id)
            }
        }
        if (ids.lowerBits != 0L) {
            for (bit in 0 until 64) {
                if ((ids.lowerBits and (1L shl bit)) != 0L) {
                    // Bit n of the lower word maps to lowerBound + n.
                    yield(ids.lowerBound + bit)
                }
            }
        }
        if (ids.upperBits != 0L) {
            for (bit in 0 until 64) {
                if (((1L shl bit) and ids.upperBits) != 0L) {
                    // The upper word continues past the lower one: with lowerBound 100, bit 2
                    // yields 166.
                    yield(ids.lowerBound + bit + 64L)
                }
            }
        }
    }
}
