package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

suspend fun <T, R> Array<out Flow<T>>.combineCoroutine(
        flow: () -> Array<Any?>?,
        combiner: suspend FlowCollector<R>.(Array<Any?>) -> Unit,
        context: FlowCollector<R>
): Unit = coroutineScope {
    val size = size
    if (size == 0) return@coroutineScope
    val values = arrayOfNulls<Any?>(size)
    // Slots stay UNINITIALIZED until their source emits; combiner runs only after all have
    // emitted.
    values.fill(FlowSymbols.UNINITIALIZED)
    val channel = Channel<IndexedValue<Any?>>(size)
    // The last collector to finish closes the channel, which ends the receive loop.
    val original = AtomicInteger(size)
    for (index in 0 until size) {
        val source = get(index)
        launch {
            try {
                source.collect { value -> channel.send(IndexedValue(index, value)) }
            } finally {
                if (original.decrementAndGet() == 0) channel.close()
            }
        }
    }
    val flags = ByteArray(size)
    var flagElement: Byte = 0
    var unvisited = size
    while (true) {
        // Each round takes at most one pending value per source before combining
        ++flagElement
        var element = channel.receiveCatching().getOrNull() ?: break
        while (true) {
            val index = element.index
            val previous = values[index]
            values[index] = element.value
            if (previous === FlowSymbols.UNINITIALIZED) unvisited--
            if (flags[index] == flagElement) break
            // Marks this source as seen this round; a repeat in the same round stops draining.
            flags[index] = flagElement
            element = channel.tryReceive().getOrNull() ?: break
        }
        if (unvisited == 0) {
            val array = flow()
            if (array == null) {
                context.combiner(values)
            } else {
                // A supplied array receives a copy of the values; it must hold at least size
                // elements.
                values.copyInto(array)
                context.combiner(array)
            }
        }
    }
}
