/*
 * Combines several flows. Each source is collected in its own child coroutine, which sends indexed
 * values into one shared channel. The calling coroutine receives these values, keeps the latest
 * value for each index, and calls combiner once every source has emitted at least once. A shared
 * counter closes the channel when the last source finishes, which ends the receive loop.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

suspend fun <T, R> Array<out Flow<T>>.combineCoroutine(
        arrayFactory: () -> Array<Any?>?,
        combiner: suspend FlowCollector<R>.(Array<Any?>) -> Unit,
        collector: FlowCollector<R>
): Unit = coroutineScope {
    val size = size
    if (size == 0) return@coroutineScope
    val values = arrayOfNulls<Any?>(size)
    values.fill(FlowSymbols.UNINITIALIZED)
    val channel = Channel<IndexedValue<Any?>>(size)
    val nonClosed = AtomicInteger(size)
    for (index in 0 until size) {
        val source = get(index)
        launch {
            try {
                source.collect { value -> channel.send(IndexedValue(index, value)) }
            } finally {
                if (nonClosed.decrementAndGet() == 0) channel.close()
            }
        }
    }
    val lastReceivedEpoch = ByteArray(size)
    var currentEpoch: Byte = 0
    var remainingAbsentValues = size
    while (true) {
        // Each round takes at most one pending value per source before combining
        ++currentEpoch
        // receiveCatching yields null only once the channel is closed and drained, ending the
        // outer loop.
        var element = channel.receiveCatching().getOrNull() ?: break
        while (true) {
            val index = element.index
            val previous = values[index]
            values[index] = element.value
            if (previous === FlowSymbols.UNINITIALIZED) remainingAbsentValues--
            if (lastReceivedEpoch[index] == currentEpoch) break
            lastReceivedEpoch[index] = currentEpoch
            // tryReceive drains already-buffered values without suspending, so a burst is combined
            // once rather than per element.
            element = channel.tryReceive().getOrNull() ?: break
        }
        if (remainingAbsentValues == 0) {
            val array = arrayFactory()
            if (array == null) {
                collector.combiner(values)
            } else {
                // Copying lets combiner hold its own array while values keeps being overwritten in
                // later rounds.
                values.copyInto(array)
                collector.combiner(array)
            }
        }
    }
}
