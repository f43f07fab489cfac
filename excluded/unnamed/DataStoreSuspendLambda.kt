/*
 * Runs one of two coroutine bodies over a captured hc0 as a resumable state machine, with caseId
 * choosing the body. f casts the scope and continuation, n builds a fresh instance with the same
 * dataStore, and r then runs the body on that copy, starting with Unit. The state byte holds the
 * resume label: 0 before the start, 1 after the first suspension point and 2 after the second, so
 * a resumed r skips work already done. Case 0 awaits dataStore.h.g and then collects
 * h7.o(dataStore.d().c, -1) with an UpdateCollector. The other case returns an existing cr0 from
 * dataStore.g, or else awaits dataStore.g and then dataStore.h(false).
 */
package unnamed

/**
 * Two suspend lambdas of [hc0] merged into one class; [caseId] selects the body.
 */
class DataStoreSuspendLambda(
    @JvmField val dataStore: hc0,
    completion: Continuation?,
    @JvmField val caseId: Byte,
) : a33(2, completion), Function2 {
    /**
     * Resume label for r; 0 starts the body, and any value other than 0, 1 or 2 reaches the uv1.o
     * branch.
     */
    @JvmField
    var state: Byte = 0

    /**
     * Each call runs the body on the copy made by n, so this instance's own state stays 0.
     */
    override fun f(value: Any?, continuation: Any?): Any? {
        val unit = Unit
        val scope = value as CoroutineScope
        val completion = continuation as Continuation
        when (caseId.toInt()) {
            0 -> return (n(completion, scope) as DataStoreSuspendLambda).r(unit)
            else -> return (n(completion, scope) as DataStoreSuspendLambda).r(unit)
        }
    }

    /**
     * The scope argument is dropped, and a caseId other than 0 is carried over as 1.
     */
    override fun n(completion: Continuation?, value: Any?): Continuation {
        when (caseId.toInt()) {
            0 -> return DataStoreSuspendLambda(dataStore, completion, 0.toByte())
            else -> return DataStoreSuspendLambda(dataStore, completion, 1.toByte())
        }
    }

    override fun r(result: Any?): Any? {
        var outcome: Any? = null
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val dataStore = this.dataStore
        when (caseId.toInt()) {
            0 -> {
                val state = this.state.toInt()
                val unit = Unit
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultKt.throwOnFailure(result)
                            val done: Any? = unit
                            return done
                        }
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val holder = dataStore.h
                    // Setting the label before the call means a suspension in h0 resumes at label
                    // 1, which only checks the result and then falls through to the flow step.
                    this.state = 1
                    val awaited = (holder.g as s10).h0(this)
                    // Any value other than COROUTINE_SUSPENDED is mapped to Unit, so only a real
                    // suspension returns early.
                    if ((if (awaited !== suspended) unit else awaited) === suspended) {
                        return suspended
                    }
                }
                // This step is reached both when h0 returns at once and on resumption at label 1.
                val flow = h7.o(dataStore.d().c, -1)
                val collector = UpdateCollector(dataStore, 1.toByte())
                // Label 2 is set before collecting, so a resumed call only checks the result and
                // returns Unit.
                this.state = 2
                if (flow.a(collector, this) === suspended) {
                    return suspended
                }
                outcome = unit
                return outcome
            }
            else -> {
                // The cache object is read once, before the label dispatch.
                val cache = dataStore.g
                val state = this.state.toInt()
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultKt.throwOnFailure(result)
                            // At label 2 the result delivered on resumption is the value of
                            // dataStore.h(false).
                            val done: Any? = result as b03
                            return done
                        }
                        uv1.o("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    try {
                        ResultKt.throwOnFailure(result)
                    } catch (e: Throwable) {
                        return xd2(e, -1)
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // If cache.b() is already a cr0, it is returned as is and dataStore.g is never
                    // called.
                    if (cache.b() is cr0) {
                        return cache.b()
                    }
                    try {
                        // A Throwable from dataStore.g, whether thrown at once or delivered on
                        // resumption, becomes the xd2(e, -1) result instead of propagating.
                        this.state = 1
                        if (dataStore.g(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        return xd2(e, -1)
                    }
                }
                // dataStore.h(false) runs only after dataStore.g has finished; its value, cast to b03,
                // is the result.
                this.state = 2
                val next = dataStore.h(false, this)
                if (next === suspended) {
                    return suspended
                }
                // Reached when dataStore.h returns without suspending.
                outcome = next as b03
                return outcome
            }
        }
    }
}
