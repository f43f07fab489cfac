/*
 * Turns pointer scroll events into a fling for a scrollable target. onFlingStarted sums an event's
 * scroll deltas and scales them by the platform scroll factors. When the target can scroll in that
 * direction, it sends a Value into velocityChannel. flingSuspend feeds its start value and
 * anything queued in the channel into the per-axis velocity trackers and runs a scroll with
 * FlingScrollBlock. It then calls flingTarget.onFling with the tracked velocity, or with one
 * derived from the distance left. runFlingStep runs a handler block under
 * TimeoutSupport.runWithTimeout and folds any Value it yields into the shared latest, remaining
 * and animation holders and the trackers. Offsets are Longs with the x float's bits in the high 32
 * bits and y's in the low 32.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ScrollFlingHandler(
    logic: ScrollLogic,
    @JvmField val viewConfigHolder: ViewConfigurationRef,
    connection: ScrollConnection,
    density: PixelDensity
) : ScrollFlingBase(logic, connection, density) {
    @JvmField
    var flingAnimation: AnimationHandle? = null
    /**
     * onFlingStarted sends into this channel, and collectPending drains it at the start of
     * flingSuspend.
     */
    @JvmField
    val velocityChannel: EventChannel = ChannelFactory.create(Int.MAX_VALUE, 6, null)

    /**
     * Reverses delta through the logic, turns it into an offset and passes it to the scope's
     * dispatchScroll with source argument 1. The resulting offset is reversed back and reduced to
     * a float.
     */
    fun computeScrollOffset(scope: ScrollingScope, delta: Float): Float {
        val logic = this.scrollLogic
        val offset = logic.toOffset(logic.reverse(delta))
        val scopeLogic = scope.logic
        return logic.toFloat(logic.reverseOffset(scopeLogic.dispatchScroll(scopeLogic.scrollScope, offset, 1)))
    }

    fun flingSuspend(logic: ScrollLogic, start: Value, threshold: Float, maxVelocity: Float, completion: ContinuationImpl): Any? {
        var currentLogic = logic
        var velocityLimit = maxVelocity
        val continuation: FlingContinuation
        // A set sign bit in label means this continuation is being resumed, and clearing the bit
        // restores the label; otherwise a new FlingContinuation wraps completion.
        if (completion is FlingContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = FlingContinuation(this, completion)
        }
        val outcome = continuation.result
        val label = continuation.label
        val trackers = this.velocityTrackers
        val done = Unit
        val suspended = COROUTINE_SUSPENDED
        val remaining: FloatHolder
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    RuntimeSupport.throwOnFailure(outcome)
                    return done
                }
                ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume after scroll (label 1), logic, remaining and maxVelocity are restored from
            // the continuation, where they were saved before suspending.
            velocityLimit = continuation.maxVelocity
            remaining = continuation.remaining!!
            currentLogic = continuation.logic!!
            RuntimeSupport.throwOnFailure(outcome)
        } else {
            RuntimeSupport.throwOnFailure(outcome)
            val latest = ValueHolder()
            latest.value = start
            // direction serves as the time of each data point; the x component comes from the high
            // 32 bits of delta and y from the low 32.
            val startTime = start.direction
            val startDelta = start.delta
            (trackers.xTracker as AxisVelocityTracker).addDataPoint(java.lang.Float.intBitsToFloat((startDelta shr 32).toInt()), startTime)
            (trackers.yTracker as AxisVelocityTracker).addDataPoint(java.lang.Float.intBitsToFloat((startDelta and 0xffffffffL).toInt()), startTime)
            // Values queued since the gesture began are merged into one, added as one more data
            // point, and merged into latest.
            val pending = collectPending(this.velocityChannel)
            if (pending != null) {
                val pendingTime = pending.direction
                val pendingDelta = pending.delta
                (trackers.xTracker as AxisVelocityTracker).addDataPoint(java.lang.Float.intBitsToFloat((pendingDelta shr 32).toInt()), pendingTime)
                (trackers.yTracker as AxisVelocityTracker).addDataPoint(java.lang.Float.intBitsToFloat((pendingDelta and 0xffffffffL).toInt()), pendingTime)
                latest.value = (latest.value as Value).merge(pending)
            }
            remaining = FloatHolder()
            remaining.value = logic.toFloat(logic.reverseOffset((latest.value as Value).delta))
            // With a negligible distance along the scroll axis, neither a scroll nor a fling runs.
            if (FloatChecks.isNegligible(remaining.value)) {
                return done
            }
            val animation = ValueHolder()
            animation.value = Internals.animationState(0.0f, 0.0f, 30)
            val block = FlingScrollBlock(remaining, animation, latest, threshold, this, maxVelocity, logic, null)
            // Saved before scroll so the label 1 resume can restore them.
            continuation.logic = logic
            continuation.remaining = remaining
            continuation.maxVelocity = maxVelocity
            continuation.label = 1
            if (this.scroll(block, continuation) === suspended) {
                return suspended
            }
        }
        // Both trackers are read with no effective cap, and the two speeds are packed into one
        // offset.
        var velocity = RuntimeSupport.offset(
            (trackers.xTracker as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE),
            (trackers.yTracker as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE))
        if (velocity == 0L) {
            // no tracked velocity: derive one from the distance still left
            val speed = Math.min(Math.abs(remaining.value) / 100.0f, velocityLimit)
            val signedSpeed = currentLogic.reverse(Math.signum(remaining.value)) * speed * 1000.0f
            if (signedSpeed == 0.0f) {
                velocity = 0L
            } else {
                // The derived speed goes on x for horizontal orientation and on y otherwise.
                velocity = if (currentLogic.orientation == ScrollOrientation.Horizontal) RuntimeSupport.offset(signedSpeed, 0.0f) else RuntimeSupport.offset(0.0f, signedSpeed)
            }
        }
        val flingVelocity = FlingVelocity(velocity)
        // These are cleared because the label 2 resume reads nothing but the outcome.
        continuation.logic = null
        continuation.remaining = null
        continuation.label = 2
        if (this.flingTarget.onFling(flingVelocity, continuation) !== suspended) {
            return done
        }
        return suspended
    }

    fun onFlingStarted(event: PointerEventData): Boolean {
        val density = this.density
        val configuration = this.viewConfigHolder.configuration as ViewConfiguration
        val sdk = Build.VERSION.SDK_INT
        // Above SDK 26 the ViewConfiguration scroll factors are used per axis; otherwise both axes
        // use 64 converted with density.toPx. Both factors are negated.
        val f = -(if (sdk > 26) configuration.scaledVerticalScrollFactor else density.toPx(64.0f))
        val f2 = -(if (sdk > 26) configuration.scaledHorizontalScrollFactor else density.toPx(64.0f))
        val arr2 = event.changes
        var sum = DelayInfo(0L)
        val length = arr2.size
        var b = false
        var i = 0
        var i2: Long
        // i2 is read before the bound check, so after the loop it holds the sum of every change's
        // scrollDelta, or 0L when changes is empty.
        while (true) {
            i2 = sum.value
            if (i >= length) {
                break
            }
            val next = DelayInfo.plus(i2, (arr2[i] as PointerChange).scrollDelta)
            sum = DelayInfo(next)
            i += 1
        }
        // x is scaled by the horizontal factor and y by the vertical one, then both are repacked
        // into a single Long.
        val xVelocity = java.lang.Float.intBitsToFloat((i2 shr 32).toInt()) * f2
        val yVelocity = java.lang.Float.intBitsToFloat((i2 and 0xffffffffL).toInt()) * f
        val packed = (java.lang.Float.floatToRawIntBits(xVelocity).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(yVelocity).toLong() and 0xffffffffL)
        val a = this.scrollLogic
        // The sign of the axis component picks canScrollForward or canScrollBackward; zero leaves
        // b false.
        val axisVelocity = a.axisValue(a.reverseOffset(packed))
        // only handle the event when the target can scroll in that direction
        if (axisVelocity != 0.0f) {
            val state = a.scrollableState
            b = if (axisVelocity > 0.0f) state.canScrollForward() else state.canScrollBackward()
        }
        if (b) {
            // The queued Value takes the packed velocity and the uptime of the last change.
            val velocityAdapted = Value(packed, (event.changes.last() as PointerChange).uptimeMillis, false)
            return this.velocityChannel.trySend(velocityAdapted) !is FailedResult
        }
        // When the target cannot scroll that way, defaultConsumed is the answer.
        return this.defaultConsumed
    }

    companion object {
        @JvmStatic
        fun runFlingStep(owner: ScrollFlingHandler, latest: ValueHolder, remaining: FloatHolder, logic: ScrollLogic, animation: ValueHolder, timeoutMillis: Long, destination: ContinuationImpl): Any? {
            val continuation: FlingStepContinuation
            if (destination is FlingStepContinuation && (destination.label and Int.MIN_VALUE) != 0) {
                destination.label -= Int.MIN_VALUE
                continuation = destination
            } else {
                continuation = FlingStepContinuation(destination)
            }
            var outcome = continuation.result
            val label = continuation.label
            var handler = owner
            var latestRef = latest
            val remainingRef: FloatHolder
            val animationRef: ValueHolder
            val scrollLogic: ScrollLogic
            if (label != 0) {
                if (label != 1) {
                    ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                animationRef = continuation.animation!!
                scrollLogic = continuation.logic!!
                remainingRef = continuation.remaining!!
                val savedLatest = continuation.latest!!
                val savedHandler = continuation.handler!!
                RuntimeSupport.throwOnFailure(outcome)
                latestRef = savedLatest
                handler = savedHandler
            } else {
                RuntimeSupport.throwOnFailure(outcome)
                // A negative timeout returns false without running the block.
                if (timeoutMillis < 0L) {
                    return false
                }
                val block = HandlerLambdas(handler, null, 8)
                // Holders and logic are saved before runWithTimeout so a resume can restore them.
                continuation.handler = handler
                continuation.latest = latest
                continuation.remaining = remaining
                continuation.logic = logic
                continuation.animation = animation
                continuation.label = 1
                outcome = TimeoutSupport.runWithTimeout(timeoutMillis, block, continuation)
                val suspended = COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
                remainingRef = remaining
                scrollLogic = logic
                animationRef = animation
            }
            val next = outcome as Value?
            val accepted: Boolean
            // A null outcome makes the step return false and leaves all holders unchanged.
            if (next != null) {
                val isStoryInStorage = (latestRef.value as Value).isStoryInStorage
                val delta = next.delta
                val direction = next.direction
                // latest is replaced, not merged: it takes the new delta and direction and keeps
                // only isStoryInStorage from the old value.
                latestRef.value = Value(delta, direction, isStoryInStorage)
                remainingRef.value = scrollLogic.axisValue(scrollLogic.reverseOffset(delta))
                // remaining is reset to the new event's axis value, and the animation state
                // restarts from zero.
                animationRef.value = Internals.animationState(0.0f, 0.0f, 30)
                val trackers = handler.velocityTrackers
                val eventTime = next.direction
                val eventDelta = next.delta
                (trackers.xTracker as AxisVelocityTracker).addDataPoint(java.lang.Float.intBitsToFloat((eventDelta shr 32).toInt()), eventTime)
                (trackers.yTracker as AxisVelocityTracker).addDataPoint(java.lang.Float.intBitsToFloat((eventDelta and 0xffffffffL).toInt()), eventTime)
                // Returns true while there is still a non-negligible distance to scroll.
                accepted = !FloatChecks.isNegligible(remainingRef.value)
            } else {
                accepted = false
            }
            return accepted
        }

        // merges every event still queued in the channel into one
        @JvmStatic
        fun collectPending(channel: EventChannel): Value? {
            val poller = ChannelPoller(channel, 0)
            var merged: Value? = null
            // An empty channel gives null, and a single value comes back as it is. Otherwise
            // values fold left in the order the sequence yields them, as ((a merge b) merge c).
            val pending = SequenceSupport.iterator(PollingSequenceBlock(poller, null))
            while (pending.hasNext()) {
                var next = pending.next() as Value
                if (merged != null) {
                    next = merged.merge(next)
                }
                merged = next
            }
            return merged
        }
    }
}
