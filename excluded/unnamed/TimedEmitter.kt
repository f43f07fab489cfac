/*
 * Suspend lambda that invokes owner.timedCallback once with its scope and a DelayInfo wrapping
 * delayMillis, then completes with Unit. invoke has create build a copy holding the scope and runs
 * that copy's invokeSuspend.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class TimedEmitter(@JvmField val owner: Renderer, @JvmField val delayMillis: Long, destination: Continuation<Any?>?) : SuspendLambda(2, destination), Function2<Any?, Any?, Any?> {
    /**
     * Stays false until the callback has been called; the resume path depends on it.
     */
    @JvmField
    var started: Boolean = false
    @JvmField
    var scope: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            RuntimeSupport.throwOnFailure(result)
        } else {
            RuntimeSupport.throwOnFailure(result)
            val scope = this.scope as CoroutineScope
            val callback = this.owner.timedCallback
            val delay = DelayInfo(this.delayMillis)
            // started is set before the call so a resume after suspension only checks the
            // callback's result.
            this.started = true
            val outcome = callback.invoke(scope, delay, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (this.create(p2 as Continuation<*>, scope) as TimedEmitter).invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        val emitter= TimedEmitter(this.owner,this.delayMillis,completion as Continuation<Any?>)
        // The scope is kept for the first invokeSuspend, which casts it to CoroutineScope.
        emitter.scope=value
        return emitter
    }
}
