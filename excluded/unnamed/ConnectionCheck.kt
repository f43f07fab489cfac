/*
 * Resets then reconnects the target on its own context, or applies the target's current id and
 * otherwise runs an update.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ConnectionCheck(
	private val holder: ConnectionHolder
) {

	suspend fun subscribe() {
		val instance = holder.target
		withContext(instance.context) {
			resetState(0)
		}
		withContext(instance.context) {
			reconnect()
		}
	}

	suspend fun pickAndApply() {
		// Suspends until the flow emits its first id.
		val id = holder.target.currentId.first()
		val updater = holder.updater
		if (id != null)
			updater.applyWallpaper(id)
		else
			updater.runUpdate(false)
	}
}
