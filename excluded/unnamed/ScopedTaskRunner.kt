/*
 * Runs a scroll animation on the scroller's controller at default priority, with the animating
 * flag set while it runs. Pending requests are resumed only if mutate returns normally. The
 * finally block always clears both flags and cancels any remaining requests.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.CancellationException

public class ScopedTaskRunner(
    private val owner: ContentScroller,
    private val animator: ScrollAnimator,
    private val spec: ScrollSpec,
    private val timeoutMillis: Long,
) {
    public suspend fun invoke(scope: CoroutineScope) {
        val scroller = owner
        val requests = scroller.pendingRequests
        var uncaughtFailure: CancellationException? = null

        val currentJob = scope.coroutineContext.job
        try {
            scroller.animating = true
            val controller = scroller.controller
            val scopedBody = ScrollAnimationBlock(
                animator,
                scroller,
                spec,
                timeoutMillis,
                currentJob,
                null,
            )
            controller.mutate(MutationPriority.Default, scopedBody)
            requests.resumeAll()
        } catch (throwable: CancellationException) {
            // The cause is kept so finally can hand it to the cancelled requests, then rethrown so
            // cancellation still propagates; any other failure reaches cancelAll as null.
            uncaughtFailure = throwable
            throw throwable
        } finally {
            scroller.animating = false
            requests.cancelAll(uncaughtFailure)
            scroller.animationScheduled = false
        }
    }
}
