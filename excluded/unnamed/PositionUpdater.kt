package unnamed

public class PositionUpdater(
    private val target: ScrollingNode,
    private val posX: Float,
    private val posY: Float,
) {
    /**
     * Y is masked to its low 32 bits so a negative y's sign extension cannot overwrite x.
     */
    public suspend fun invoke() {
        // both floats packed into one long, x in the high 32 bits
        val packed = (java.lang.Float.floatToRawIntBits(posX).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(posY).toLong() and 4294967295L)
        scrollBy(target.controller, packed)
    }
}
