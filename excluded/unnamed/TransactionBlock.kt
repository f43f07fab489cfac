/*
 * Runs the given suspend body and returns its result. In the checked modes the receiver is cast to
 * CoroutineScope first, so a non-scope receiver fails with ClassCastException before the element
 * check.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public class TransactionBlock(
    private val mode: Byte,
    private val body: suspend () -> Any?,
) {
    public suspend fun invoke(receiver: Any?): Any? {
        // modes other than 0 and 1 must run inside a transaction
        if (mode.toInt() != 0 && mode.toInt() != 1) {
            val scope = receiver as CoroutineScope
            if (scope.coroutineContext[TransactionElement] == null) {
                error("Expected a TransactionElement in the CoroutineContext but none was found.")
            }
        }

        return body()
    }
}
