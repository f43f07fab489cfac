package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class WhileSubscribedCommand(private val starter: SubscriptionStarter) {

    // Starts while there are subscribers; otherwise stops after a delay and later resets the replay cache
    suspend fun emitCommands(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(starter.stopDelay)
        // With a zero expiry the plain STOP is skipped and the replay cache resets right after
        // stopDelay.
        if (starter.replayExpiry > 0L) {
            collector.emit(SharingCommand.STOP)
            delay(starter.replayExpiry)
        }
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
