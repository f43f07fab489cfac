/*
 * Wraps a downstream Collector and guards each emit according to mode, which is fixed by the
 * constructor used. In mode 0 previousState holds the last value forwarded, and an equal value is
 * skipped. In mode 1 every value is forwarded, and previousState ends up holding the failure of a
 * downstream emit. emit is written as a suspend state machine: it creates its own continuation on
 * a first call and reuses the incoming one on resume, with label 1 marking that downstream.emit
 * has already been called.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * mode 0 drops a value equal to the last one forwarded. mode 1 stores a downstream failure in
 * previousState and then rethrows it.
 */
class GuardedFlowCollector : Collector<Any?> {
    @JvmField
    val mode: Byte
    @JvmField
    val downstream: Collector<Any?>
    @JvmField
    val previousState: ValueHolder

    override fun emit(value: Any?, completion: Continuation<*>): Any? {
        val mode = this.mode
        val previousState = this.previousState
        var result: Any? = Unit
        val downstream = this.downstream
        val suspended = COROUTINE_SUSPENDED
        when (mode.toInt()) {
            0 -> {
                val continuation: DistinctEmitContinuation
                // A continuation of this type with the sign bit of label set is being resumed, and
                // subtracting Int.MIN_VALUE restores the stored label. Anything else is a first
                // call and gets a new continuation wrapping completion.
                if (completion is DistinctEmitContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = DistinctEmitContinuation(this, completion)
                }
                val outcome = continuation.result
                val label = continuation.label
                if (label != 0) {
                    if (label == 1) {
                        RuntimeSupport.throwOnFailure(outcome)
                    } else {
                        ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    RuntimeSupport.throwOnFailure(outcome)
                    // only forward values that differ from the last one
                    val previous = previousState.value
                    // Internals.NULL in previousState always lets the value through. previousState
                    // is updated before emit, so a value counts as forwarded even if the
                    // downstream emit suspends or fails. Example: emitting 3, 3, 4 forwards 3 and
                    // 4.
                    if (previous === Internals.NULL || !Equality.areEqual(previous, value)) {
                        previousState.value = value
                        continuation.label = 1
                        if (downstream.emit(value, continuation) === suspended) {
                            result = suspended
                        }
                    }
                }
                // A skipped value returns Unit without calling downstream.
                return result
            }
            else -> {
                val continuation: CatchingEmitContinuation
                if (completion is CatchingEmitContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = CatchingEmitContinuation(this, completion)
                }
                val outcome = continuation.result
                val label = continuation.label
                val error: Throwable
                if (label != 0) {
                    if (label != 1) {
                        ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, throwOnFailure raises any failure delivered by the downstream emit.
                    // It is caught here so it follows the same store-then-rethrow path as a
                    // failure thrown directly.
                    error = try {
                        RuntimeSupport.throwOnFailure(outcome)
                        return result
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    RuntimeSupport.throwOnFailure(outcome)
                    error = try {
                        // Label 1 is set before emit so a resume re-enters at the failure check; a
                        // failure thrown directly by emit is caught below.
                        continuation.label = 1
                        if (downstream.emit(value, continuation) === suspended) {
                            result = suspended
                        }
                        // result is Unit or COROUTINE_SUSPENDED; in the second case any failure
                        // arrives later through the label 1 branch.
                        return result
                    } catch (e: Throwable) {
                        e
                    }
                }
                // remember the failure before passing it on
                previousState.value = error
                throw error
            }
        }
    }

    constructor(downstream: Collector<Any?>, previousState: ValueHolder) {
        this.mode = 1
        this.downstream = downstream
        this.previousState = previousState
    }

    /**
     * source is not stored; this constructor only selects mode 0.
     */
    constructor(source: SourceFlow, previousState: ValueHolder, downstream: Collector<Any?>) {
        this.mode = 0
        this.previousState = previousState
        this.downstream = downstream
    }
}
