package unnamed

public class DataSyncCoroutine(
    private val store: ScrollingNode,
    private var timestamp: Long,
    private val mode: Byte,
) {
    public suspend fun invoke(): Any? {
        val controller = store.controller
        when (mode.toInt()) {
            // Only mode 0 returns scrollBy's result; every other mode returns Unit.
            0 -> return scrollBy(controller, timestamp)
            1 -> controller.mutate(MutationPriority.UserInput, OffsetScrollBlock(timestamp, null, 0))
            // Mode 2 and all higher modes differ only in settle's flag.
            2 -> controller.settle(timestamp, true)
            else -> controller.settle(timestamp, false)
        }
        return Unit
    }
}
