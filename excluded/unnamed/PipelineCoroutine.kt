package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class PipelineCoroutine(private val kind: Byte, val transform: Any?) {

    // kind 0 maps a single value, kinds 1 and 2 map an array of three or two values
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?): Any? = when(kind.toInt()) {
        0 -> collector.emit((transform as suspend (Any?) -> Any?)(value))
        1 -> {
            val values = value as Array<Any?>
            collector.emit((transform as suspend (Any?, Any?, Any?) -> Any?)(values[0], values[1], values[2]))
        }
        else -> {
            // Short arrays throw ArrayIndexOutOfBoundsException; extra elements are ignored.
            val values = value as Array<Any?>
            collector.emit((transform as suspend (Any?, Any?) -> Any?)(values[0], values[1]))
        }
    }
}
