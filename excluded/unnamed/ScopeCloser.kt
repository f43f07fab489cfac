/*
 * In mode 0, closes a connection handle, which must then be non-null; otherwise closes the owner
 * as a ClosableScope by running a task in the scope's context.
 */
package unnamed

import kotlinx.coroutines.withContext

public class ScopeCloser(
    private val mode: Byte,
    private val handle: ConnectionHandle? = null,
) {
    public suspend fun invoke(owner: Any?): Any? {
        if (mode.toInt() == 0) {
            handle!!.close()
            return Unit
        }

        val scope = owner as ClosableScope
        // Closing an already closed scope throws IllegalStateException.
        if (scope.closed.get()) {
            error("This scope has already been closed.")
        }
        return withContext(scope.context, ClosableScopeTask(scope, null, 1))
    }
}
