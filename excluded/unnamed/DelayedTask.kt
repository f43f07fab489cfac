/*
 * Waits timeout milliseconds on the target's context, then restarts the target with 0L.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedTask(
	private val owner: ServiceHolder,
	private val timeout: Int
) {
	suspend operator fun invoke() {
		withContext(owner.target.context) {
			delay(timeout.toLong())
		}
		owner.target.restart(0L)
	}
}
