/*
 * Waits until the session is ready. If there is a current share, a sink is set and neither text
 * nor range is empty, it runs a fetch in the sink's context. It then marks the session done.
 */
package unnamed

import kotlinx.coroutines.withContext

suspend fun ShareSessionTask(`this`: ShareSession) {
    `this`.awaitReady()
    `this`.currentShare()?.let { (imageUri: Any?, duration: Any?) ->
        imageUri as String
        duration as Duration
        val wantedDimension = `this`.sink
        if (wantedDimension != null) {
            wantedDimension as ShareSinkImpl
            // Nothing to hand over for an empty text or an empty range
            if (imageUri.isNotEmpty() && !duration.isEmpty()) {
                val request = FetchRequest(duration, null, wantedDimension, imageUri)
                withContext(wantedDimension.context) { request.execute() }
            }
        }
    }
    `this`.done = true
}
