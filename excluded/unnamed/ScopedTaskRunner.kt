package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.CancellationException

public class ScopedTaskRunner(
    private val owner: ContentScroller,
    private val request: ScrollAnimator,
    private val job: ScrollSpec,
    private val timeoutMillis: Long,
) {
    public suspend fun invoke(scope: CoroutineScope) {
        val effectiveTask = owner
        val exceptionReporter = effectiveTask.pendingRequests
        var uncaughtFailure: CancellationException? = null

        val currentJob = scope.coroutineContext.job
        try {
            // Set before mutate; the finally block clears it on every exit, so it is true only
            // while the block runs.
            effectiveTask.animating = true
            val coroutineScope = effectiveTask.controller
            val scopedBody = ScrollAnimationBlock(
                request,
                effectiveTask,
                job,
                timeoutMillis,
                currentJob,
                null,
            )
            coroutineScope.mutate(MutationPriority.Default, scopedBody)
            // Waiting requests resume only when mutate returns normally.
            exceptionReporter.resumeAll()
        } catch (throwable: CancellationException) {
            // Kept so the finally block hands the cancellation to cancelAll before it is rethrown.
            uncaughtFailure = throwable
            throw throwable
        } finally {
            effectiveTask.animating = false
            // Runs on every exit; other exceptions and normal completion pass null here.
            exceptionReporter.cancelAll(uncaughtFailure)
            effectiveTask.animationScheduled = false
        }
    }
}
