/*
 * Runs as a two-argument suspend lambda that waits Timeouts.delayMillis, submits a BurstSetting to
 * a BillingState and then stores that setting on a BurstTarget. invoke casts its arguments, asks
 * create for a new instance bound to the caller's continuation, and starts that instance's
 * invokeSuspend, which is written as a resumable state machine. resumeLabel is the only mutable
 * state. It records which suspension point a resume comes back to, so each step runs once. variant
 * is fixed per instance and picks which target field is written.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Helper coroutine to support scheduling delayed state changes
 */
class DelayedAssignmentCoroutine(
    @JvmField val state: BillingState,
    @JvmField val setting: BurstSetting,
    @JvmField val target: BurstTarget,
    destination: Continuation<Any?>?,
    @JvmField val variant: Byte
) : SuspendLambda(2, destination), Function2<Any?, Any?, Any?> {
    /**
     * 0 means nothing has run, 1 means suspended in the delay and 2 means suspended in submit; any
     * other value takes the illegal-state path in invokeSuspend.
     */
    @JvmField
    var resumeLabel: Byte = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is the scope and p2 the caller's continuation; both are non-null casts, so a wrong or
        // null argument throws here.
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<*>
        // Both branches are the same. The copy made by create keeps variant, so the copy's
        // invokeSuspend picks the branch.
        return when (this.variant.toInt()) {
            0 -> (this.create(completion, scope) as DelayedAssignmentCoroutine).invokeSuspend(Unit)
            else -> (this.create(completion, scope) as DelayedAssignmentCoroutine).invokeSuspend(Unit)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        // Each start gets a fresh instance whose resumeLabel begins at 0. Any variant other than 0
        // becomes 1 in the copy.
        return when (this.variant.toInt()) {
            0 -> {
                val target = this.target
                DelayedAssignmentCoroutine(this.state, this.setting, target, completion as Continuation<Any?>, 0)
            }
            else -> {
                val target = this.target
                DelayedAssignmentCoroutine(this.state, this.setting, target, completion as Continuation<Any?>, 1)
            }
        }
    }

    /**
     * The order is: wait Timeouts.delayMillis, submit the setting to state, then assign it to target.
     * The target is written only after submit returns without failure, so a failed submit leaves
     * it unchanged.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val done = Unit
        val target = this.target
        val state = this.state
        val suspended = COROUTINE_SUSPENDED
        val setting = this.setting
        when (this.variant.toInt()) {
            0 -> {
                // A nonzero label means this is a resume: label 1 falls through to submit after
                // checking the delay's result, and label 2 only does the assignment.
                val label = this.resumeLabel.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            // Rethrows a failure delivered by a suspended submit, which keeps
                            // primarySetting unchanged.
                            RuntimeSupport.throwOnFailure(result)
                            target.primarySetting = setting
                            return done
                        }
                        ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    RuntimeSupport.throwOnFailure(result)
                } else {
                    RuntimeSupport.throwOnFailure(result)
                    val delayMillis = Timeouts.delayMillis
                    // The label is set before delay so that, if delay suspends, the resume enters
                    // at label 1 and continues with submit rather than waiting again.
                    this.resumeLabel = 1
                    if (Timing.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // Set before submit so that a resume after suspension goes straight to the
                // assignment in the label 2 branch.
                this.resumeLabel = 2
                if (state.submit(setting, this) === suspended) {
                    return suspended
                }
                // Variant 0 writes primarySetting; every other variant writes secondarySetting below.
                target.primarySetting = setting
                return done
            }
            else -> {
                val label = this.resumeLabel.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            RuntimeSupport.throwOnFailure(result)
                            // Same resume path as variant 0, writing secondarySetting instead.
                            target.secondarySetting = setting
                            return done
                        }
                        ErrorSupport.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    RuntimeSupport.throwOnFailure(result)
                } else {
                    RuntimeSupport.throwOnFailure(result)
                    val delayMillis = Timeouts.delayMillis
                    this.resumeLabel = 1
                    if (Timing.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                this.resumeLabel = 2
                if (state.submit(setting, this) === suspended) {
                    return suspended
                }
                target.secondarySetting = setting
                return done
            }
        }
    }
}
