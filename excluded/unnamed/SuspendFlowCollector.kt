/*
 * Holds several flow collectors in one type, where caseId decides how emit uses target, source and
 * handler. Case 0 writes a Boolean derived from each value into a wb2. Case 1 keeps a list of
 * active interactions and launches a coroutine with the latest one. Case 2 drops values until a
 * predicate first returns false, and passes everything through after that. The remaining case
 * hands each value to qi2.N. The two-argument constructor builds that last case from a downstream
 * collector and a context, and the four-argument constructor sets every field directly.
 */
package unnamed

/**
 * Several flow collectors merged into one class; [caseId] selects what [emit] does with
 * the captured [target], [source] and [handler].
 */
class SuspendFlowCollector : FlowCollector {
    /**
     * emit handles ids 0, 1 and 2 explicitly; every other id takes the qi2.N path.
     */
    @JvmField
    val caseId: Byte
    @JvmField
    val target: Any?
    @JvmField
    val source: Any?
    @JvmField
    val handler: Any?

    constructor(collector: FlowCollector, context: CoroutineContext) {
        caseId = 3
        this.target = context
        // Case 3 keeps the context, w81.n0(context) and a wrapper around the downstream collector,
        // all handed to qi2.N in emit.
        this.source = w81.n0(context)
        this.handler = CollectorLambda(collector, null, 14.toByte())
    }

    /**
     * The meaning of target, source and handler depends on caseId, and emit casts them to match.
     */
    constructor(target: Any?, source: Any?, handler: Any?, caseId: Byte) {
        this.caseId = caseId
        this.target = target
        this.source = source
        this.handler = handler
    }

    override fun emit(value: Any?, continuation: Continuation): Any? {
        val suspended: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit: Any? = Unit
        val handler = this.handler
        val source = this.source
        val target = this.target
        when (caseId.toInt()) {
            0 -> {
                // When the value is false, the target is set to false and the handler is not
                // called. When it is true, the handler state's current Function2 gets state.c()
                // and state.d.value.
                val enabled = value as Boolean
                val state = source as nd3
                (target as wb2).value =
                    if (enabled) ((handler as MutableState).value as Function2).invoke(state.c(), state.d.value) as Boolean else false
                return unit
            }
            1 -> {
                val interaction = value as Interaction
                val list = target as ArrayList<Any?>
                // Each start type adds itself, and its end type removes the interaction stored in
                // its a field, so removal depends on that earlier object being found. db2 only
                // removes, and any other type leaves the list unchanged but still triggers a
                // launch.
                if (interaction is y31) {
                    list.add(interaction)
                } else if (interaction is z31) {
                    list.remove(interaction.a)
                } else if (interaction is vt0) {
                    list.add(interaction)
                } else if (interaction is wt0) {
                    list.remove(interaction.a)
                } else if (interaction is eb2) {
                    list.add(interaction)
                } else if (interaction is fb2) {
                    list.remove(interaction.a)
                } else if (interaction is db2) {
                    list.remove(interaction.a)
                }
                // The element CollectionsKt.lastOrNull picks from the list, which may be null, is handed to a new
                // coroutine launched in the source scope on every emission.
                val last = CollectionsKt.lastOrNull(list) as Interaction?
                BuildersKt.launch$default(source as CoroutineScope, null, null, SuspendBlockLambda(handler as vr0, last, null, 21.toByte()), 3)
                return unit
            }
            2 -> {
                val downstream = source as FlowCollector
                val matched = target as tf2
                val frame: ss0
                // Reuse the caller's frame when it is being resumed, else start a new one.
                if (continuation is ss0 && (continuation.l and Int.MIN_VALUE) != 0) {
                    frame = continuation
                    // The high bit of l marks a resumed frame and is cleared here, before the
                    // label dispatch.
                    frame.l = frame.l - Int.MIN_VALUE
                } else {
                    frame = ss0(this, continuation)
                }
                // On resumption, frame.j holds the result of the call that suspended.
                var outcome = frame.j
                var item = value
                val label = frame.l
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(outcome)
                        val done = unit
                        return done
                    }
                    if (label != 2) {
                        if (label != 3) {
                            uv1.o("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultKt.throwOnFailure(outcome)
                        val done = unit
                        return done
                    }
                    // At label 2 the predicate had suspended, so the item is restored from the
                    // frame.
                    item = frame.i
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    // Once matched.f is set, items skip the predicate. For example, with a
                    // predicate of "less than 3" and input 1, 2, 3, 1, the first two are dropped
                    // and both 3 and the final 1 are emitted.
                    if (matched.f) {
                        // frame.i is cleared before the downstream emit so the frame stops holding
                        // the item.
                        frame.i = null
                        frame.l = 1
                        if (downstream.emit(item, frame) === suspended) {
                            return suspended
                        }
                        val done = unit
                        return done
                    }
                    val predicate = handler as Function2
                    frame.i = item
                    frame.l = 2
                    outcome = predicate.invoke(item, frame)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // A true result drops the item and returns Unit; the first false sets matched.f
                // and emits that item.
                if (!(outcome as Boolean)) {
                    matched.f = true
                    frame.i = null
                    frame.l = 3
                    if (downstream.emit(item, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                // Passes the stored context, w81.n0(context) and the CollectorLambda to qi2.N
                // together with the value. The result becomes Unit unless it is
                // COROUTINE_SUSPENDED.
                val outcome = qi2.N(target as CoroutineContext, value, source, handler as CollectorLambda, continuation)
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}
