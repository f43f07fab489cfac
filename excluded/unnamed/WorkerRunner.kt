/*
 * Runs a WorkerHolder's work as suspend lambdas in two layers. The variant-1 runner, started
 * through invoke and create, calls CoroutineSupport.withContext with worker.workContext and a
 * variant-0 runner as the block. That inner runner calls worker.execute and returns its result.
 * The outer runner turns the outcome or any exception into a WorkResult and enqueues a
 * WorkerCallback carrying it on worker.resultQueue. started is the only mutable state and sends a
 * resume straight to the result check.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Variant 0 runs worker.execute. Any other variant runs a variant-0 copy inside worker.workContext,
 * turns the outcome into a WorkResult and enqueues it on resultQueue.
 */
class WorkerRunner(@JvmField val worker: WorkerHolder, completion: Continuation<Any?>?, @JvmField val variant: Byte) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var started: Boolean = false

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val worker = this.worker
        when (this.variant.toInt()) {
            0 -> {
                var outcome = result
                val started = this.started
                if (started) {
                    if (started) {
                        RuntimeSupport.throwOnFailure(outcome)
                    } else {
                        ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    RuntimeSupport.throwOnFailure(outcome)
                    // Set before execute so a resume after suspension returns the delivered
                    // outcome instead of running execute again.
                    this.started = true
                    outcome = worker.execute(this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                var outcome = result
                val started = this.started
                val listenableResult: WorkResult = try {
                    if (started) {
                        if (!started) {
                            ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        RuntimeSupport.throwOnFailure(outcome)
                    } else {
                        RuntimeSupport.throwOnFailure(outcome)
                        val context = worker.workContext
                        // This inner runner has no completion of its own and runs as the
                        // withContext block.
                        val block = WorkerRunner(worker, null, 0)
                        this.started = true
                        outcome = CoroutineSupport.withContext(context, block, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    // An outcome that is not a WorkResult fails this cast and is caught below,
                    // which gives a RetryResult.
                    outcome as WorkResult
                } catch (e: RetryException) {
                    // A RetryException becomes a failure carrying its status.
                    FailureResult(e.status)
                } catch (e: CancellationException) {
                    // Cancellation maps to a retry rather than being rethrown.
                    RetryResult()
                } catch (b: Throwable) {
                    val updateLogTag = UpdateNotification.TAG
                    // Any other error is logged under UpdateNotification.TAG and also mapped to a
                    // retry.
                    Logger.get().error(updateLogTag, "Unexpected error in WorkerWrapper", b)
                    RetryResult()
                }
                val resultQueue = worker.resultQueue
                val callback = WorkerCallback(listenableResult, worker)
                // Reached for every outcome the try produces; the value returned by enqueue
                // becomes this coroutine's result.
                return resultQueue.enqueue(RunnableAdapter(callback, 9))
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val destination = p2 as Continuation<*>
        return when (this.variant.toInt()) {
            0 -> (this.create(destination, scope) as WorkerRunner).invokeSuspend(Unit)
            else -> (this.create(destination, scope) as WorkerRunner).invokeSuspend(Unit)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        val worker = this.worker
        // Any variant other than 0 becomes 1 in the copy.
        return if(this.variant.toInt()==0) WorkerRunner(worker, completion as Continuation<Any?>,0) else WorkerRunner(worker, completion as Continuation<Any?>,1)
    }
}
