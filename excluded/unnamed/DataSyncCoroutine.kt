/*
 * Runs one scroll operation on the node's controller, picked by mode: a direct scroll, a
 * user-input-priority mutation, or a settle.
 */
package unnamed

public class DataSyncCoroutine(
    private val node: ScrollingNode,
    private var amount: Long,
    private val mode: Byte,
) {
    public suspend fun invoke(): Any? {
        val controller = node.controller
        when (mode.toInt()) {
            0 -> return scrollBy(controller, amount)
            1 -> controller.mutate(MutationPriority.UserInput, OffsetScrollBlock(amount, null, 0))
            // Mode 2 settles with true; every other unmatched mode settles with false.
            2 -> controller.settle(amount, true)
            else -> controller.settle(amount, false)
        }
        return Unit
    }
}
