/*
 * Wraps request and kind in a ut and passes it to provider.a.a; scope is unused.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class SubscribeCoroutine(
    private val provider: hu1,
    private val request: ny2,
    private val kind: Byte
) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        provider.a.a(ut(request, kind))
        return Unit
    }
}
