/*
 * Runs ten different coroutine bodies from one suspend-lambda class: stateId, fixed by the
 * constructor, selects the body, and label records where a suspended body resumes. Calls go
 * invoke, then create, then invokeSuspend, then the matching case method. invoke builds a fresh
 * copy bound to the continuation and receiver, so the instance that holds the captured values is
 * never advanced itself. Each case method sets label and parks its live locals in firstArg to
 * fourthArg before every suspending call, returning COROUTINE_SUSPENDED. On resumption,
 * invokeSuspend is called again and the label branch reloads those slots before carrying on.
 * Because several bodies read the receiver from fourthArg at label 0, that slot must be filled by
 * create before the first invokeSuspend.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.textclassifier.TextClassifier
import android.widget.Toast

import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.settings.FolderScanWorker
import de.prinomex.wallpaperChanger.settings.Settings

import java.io.Serializable
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda shared by several call sites: [stateId] picks the body that runs,
 * [label] holds the point at which a suspended body resumes.
 */
class WallpaperSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the running body: 0 means the body has not started, and each case sets a
     * positive value just before a suspending call. A value the case does not expect throws "call
     * to 'resume' before 'invoke' with coroutine".
     */
    var label: Byte = 0
    /**
     * Fixed per instance. Values 0 to 9 have their own case in create and invokeSuspend; any other
     * value, such as the 10 set by the worker constructor, goes to invokeSuspendDefault.
     */
    val stateId: Byte
    /**
     * Holds a captured input in some variants (the sharing start, the worker, the value factory)
     * and a saved local in others (an ObjectRef, a lock, a FloatRef), so what it holds depends on
     * both stateId and label.
     */
    var firstArg: Any? = null
    /**
     * Like firstArg, this is either a captured input or a local saved across a suspension, for
     * example the lock's holder in case 5 or the update target in case 8.
     */
    var secondArg: Any? = null
    /**
     * The only immutable slot, so the captured value each create copies forward lives here in
     * every variant.
     */
    val thirdArg: Any?
    var fourthArg: Any? = null

    /**
     * Variant 1: the initial value is kept in fourthArg and later passed to the collector block
     * that case 1 builds for command-driven sharing.
     */
    constructor(
        started: SharingStart,
        upstream: ValueFlow,
        sharedState: SharedState,
        initialValue: Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        stateId = 1
        firstArg = started
        secondArg = upstream
        thirdArg = sharedState
        fourthArg = initialValue
    }

    /**
     * Variant 2: a null album makes case 2 enqueue a scan with KEEP instead of targeting one
     * album, and the dialog is dismissed once the result arrives.
     */
    constructor(
        activity: AppActivity,
        album: Int?,
        dialog: AlertDialog,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        stateId = 2
        secondArg = activity
        fourthArg = album
        thirdArg = dialog
    }

    /**
     * Variant 3: the receiver scope is not known yet; create stores it into fourthArg after
     * calling this constructor.
     */
    constructor(
        frameState: FrameState,
        frameAction: FrameAction,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        stateId = 3
        secondArg = frameState
        thirdArg = frameAction
    }

    /**
     * Shared by variants that need three captured values; create uses it for variants 7 and 9 and
     * passes the byte through unchanged.
     */
    constructor(
        first: Any?,
        second: Serializable,
        third: Any?,
        completion: Continuation<Any?>?,
        variant: Byte
    ) : super(2, completion) {
        stateId = variant
        firstArg = first
        secondArg = second
        thirdArg = third
    }

    /**
     * Shared by variants 0, 4 and 8, which capture a single object; the receiver, when one is
     * needed, is written into fourthArg by create.
     */
    constructor(
        captured: Any?,
        completion: Continuation<Any?>?,
        variant: Byte
    ) : super(2, completion) {
        stateId = variant
        thirdArg = captured
    }

    /**
     * Used for variants 5 and 6: the first value goes into fourthArg and the block into thirdArg,
     * which matches where cases 5 and 6 read them at label 0.
     */
    constructor(
        captured: Any?,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?,
        variant: Byte
    ) : super(2, completion) {
        stateId = variant
        fourthArg = captured
        thirdArg = block
    }

    /**
     * Variant 10: every slot is filled at construction, and create copies all four into the new
     * instance.
     */
    constructor(
        worker: TaskWorker,
        spec: WorkSpec,
        updater: ForegroundUpdater,
        context: Context,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        stateId = 10
        firstArg = worker
        secondArg = spec
        fourthArg = updater
        thirdArg = context
    }

    /**
     * p1 is the receiver and p2 the continuation. A new instance is created each time and started
     * with Unit as its first result. Variants 3 and 9 discard what invokeSuspend returns and
     * report COROUTINE_SUSPENDED regardless; all others return the result directly, which can be
     * the body's final value when it finished without suspending.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        when (stateId.toInt()) {
            3 -> {
                (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as WallpaperSuspendLambda).invokeSuspend(unit)
                return suspended
            }
            9 -> {
                (create(p2 as Continuation<Any?>, p1 as ValueCollector) as WallpaperSuspendLambda).invokeSuspend(unit)
                return suspended
            }
            else -> return (create(p2 as Continuation<Any?>, p1 as CoroutineScope) as WallpaperSuspendLambda).invokeSuspend(unit)
        }
    }

    /**
     * Copies this instance's captured slots into a new instance bound to completion. Only variants
     * 0, 3, 7, 8 and 9 keep the receiver value, storing it in fourthArg where their label-0 branch
     * reads it; the other variants ignore it.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val captured = thirdArg
        when (stateId.toInt()) {
            0 -> {
                val ej = WallpaperSuspendLambda(captured as EventNode, completion, 0.toByte())
                ej.fourthArg = value
                return ej
            }
            // Variants 1, 2 and 10 rebuild from every stored slot, because their captured inputs
            // are spread over more than thirdArg.
            1 -> return WallpaperSuspendLambda(
                firstArg as SharingStart, secondArg as ValueFlow, captured as SharedState, fourthArg, completion
            )
            2 -> return WallpaperSuspendLambda(secondArg as AppActivity, fourthArg as Int?, captured as AlertDialog, completion)
            3 -> {
                val ej = WallpaperSuspendLambda(secondArg as FrameState, captured as FrameAction, completion)
                ej.fourthArg = value
                return ej
            }
            4 -> return WallpaperSuspendLambda(captured as LiveWallpaper, completion, 4.toByte())
            5 -> return WallpaperSuspendLambda(
                fourthArg as TextClassifierHolder, captured as Function2<Any?, Any?, Any?>, completion, 5.toByte()
            )
            6 -> return WallpaperSuspendLambda(fourthArg as SuspendMutex, captured as ScopedTask, completion, 6.toByte())
            7 -> {
                val ej = WallpaperSuspendLambda(
                    firstArg as ValueFactory,
                    secondArg as AtomicReference<*>,
                    captured as Function2<Any?, Any?, Any?>,
                    completion,
                    7.toByte()
                )
                ej.fourthArg = value
                return ej
            }
            8 -> {
                val ej = WallpaperSuspendLambda(captured as UpdateProcessor, completion, 8.toByte())
                ej.fourthArg = value
                return ej
            }
            9 -> {
                val ej = WallpaperSuspendLambda(
                    firstArg as TableObserverHost,
                    secondArg as IntArray,
                    captured as Array<String>,
                    completion,
                    9.toByte()
                )
                ej.fourthArg = value
                return ej
            }
            else -> return WallpaperSuspendLambda(
                firstArg as TaskWorker, secondArg as WorkSpec, fourthArg as ForegroundUpdater, captured as Context, completion
            )
        }
    }

    /**
     * Called once by invoke with Unit and again on each resumption with the suspended call's
     * result; stateId never changes, so the same case method sees every resumption.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (stateId.toInt()) {
            0 -> invokeSuspendCase0(result)
            1 -> invokeSuspendCase1(result)
            2 -> invokeSuspendCase2(result)
            3 -> invokeSuspendCase3(result)
            4 -> invokeSuspendCase4(result)
            5 -> invokeSuspendCase5(result)
            6 -> invokeSuspendCase6(result)
            7 -> invokeSuspendCase7(result)
            8 -> invokeSuspendCase8(result)
            9 -> invokeSuspendCase9(result)
            else -> invokeSuspendDefault(result)
        }
    }

    // Reads events from the node's channel and dispatches start, stop and cancel events.
    private fun invokeSuspendCase0(result: Any?): Any? {
        val node = thirdArg as EventNode
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // These locals are reloaded from the slots on resumption; eventRef and pendingRef point to
        // the same ObjectRef, which is stored in both firstArg and secondArg before the receive.
        var scope: CoroutineScope? = null
        var activeScope: CoroutineScope? = null
        var startedRef: ObjectRef? = null
        var loopScope: CoroutineScope? = null
        var eventRef: ObjectRef? = null
        var pendingRef: ObjectRef? = null
        var received: Any? = null
        // Internal step of the main loop: 0 starts a pass, 1 checks the scope and receives, 2
        // takes the received event, 3 runs processEvents, 4 reacts to a stop or cancel, and any
        // other value calls onCancel after a CancellationException.
        var state = 0
        // A single-pass block that turns the resumed label into the right step, then falls through
        // to the main loop.
        resume@ do {
            when (label.toInt()) {
                0 -> {
                    CoroutineUtils.throwOnFailure(result)
                    scope = fourthArg as CoroutineScope
                    state = 0
                    break@resume
                }
                // Resumed after events.receive, so result is the received event and handling
                // continues at step 2.
                1 -> {
                    eventRef = secondArg as ObjectRef
                    pendingRef = firstArg as ObjectRef
                    loopScope = fourthArg as CoroutineScope
                    CoroutineUtils.throwOnFailure(result)
                    received = result
                    state = 2
                    break@resume
                }
                // Resumed after onStart; the started ref is reloaded and processEvents runs next
                // at step 3.
                2 -> {
                    startedRef = firstArg as ObjectRef
                    loopScope = fourthArg as CoroutineScope
                    CoroutineUtils.throwOnFailure(result)
                    state = 3
                    break@resume
                }
                // Resumed after processEvents: a CancellationException in the result sends the
                // loop to the onCancel step instead of the stop and cancel check.
                3 -> {
                    startedRef = firstArg as ObjectRef
                    val savedScope = fourthArg as CoroutineScope
                    try {
                        CoroutineUtils.throwOnFailure(result)
                        activeScope = savedScope
                        state = 4
                    } catch (e: CancellationException) {
                        scope = savedScope
                        state = 5
                    }
                    break@resume
                }
                // Labels 4 and 5 (after onStop or onCancel) leave the block without a break and
                // reach the try below, which returns to step 1 to receive again.
                4 -> scope = fourthArg as CoroutineScope
                5 -> scope = fourthArg as CoroutineScope
                // Resumed after the onCancel run for a cancellation, so the loop restarts from
                // step 0 with the saved scope.
                6 -> {
                    scope = fourthArg as CoroutineScope
                    CoroutineUtils.throwOnFailure(result)
                    state = 0
                    break@resume
                }
                else -> {
                    StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            try {
                CoroutineUtils.throwOnFailure(result)
                activeScope = scope
                state = 1
            } catch (e: CancellationException) {
                state = 5
            }
        } while (false)
        main@ while (true) {
            var event: NodeEvent?
            when (state) {
                0 -> {
                    activeScope = scope
                    state = 1
                    continue@main
                }
                1 -> {
                    // An inactive scope ends the body with Unit; this is the only normal exit of
                    // the loop.
                    if (ScopeUtils.isActive(activeScope)) {
                        eventRef = ObjectRef()
                        val events = node.events
                        // With a null channel nothing is received: the event is null, and it is
                        // stored and then ignored below because it is not a StartEvent.
                        if (events != null) {
                            // The scope and the ref are saved before receive so that resumption at
                            // label 1 can restore them.
                            fourthArg = activeScope
                            firstArg = eventRef
                            secondArg = eventRef
                            label = 1
                            received = events.receive(this)
                            if (received === suspended) {
                                break@main
                            }
                            loopScope = activeScope
                            pendingRef = eventRef
                            state = 2
                            continue@main
                        }
                        event = null
                        loopScope = activeScope
                        pendingRef = eventRef
                    } else {
                        return UnitValue.INSTANCE
                    }
                }
                2 -> event = received as NodeEvent?
                3 -> {
                    try {
                        // processEvents gets a block wrapping the ref that holds the started
                        // event; a CancellationException here skips to the onCancel step.
                        val block = SuspendBlock(startedRef, node, null)
                        fourthArg = loopScope
                        firstArg = startedRef
                        label = 3
                        if (node.processEvents(block, this) === suspended) {
                            break@main
                        }
                        activeScope = loopScope
                        state = 4
                        continue@main
                    } catch (e: CancellationException) {
                        scope = loopScope
                        state = 5
                        continue@main
                    }
                }
                4 -> {
                    try {
                        // The ref's element is read again after processEvents. A StopEvent calls
                        // onStop, a CancelEvent calls onCancel, and anything else returns to
                        // receiving without a handler.
                        val current = startedRef!!.element
                        if (current is StopEvent) {
                            fourthArg = activeScope
                            firstArg = null
                            label = 4
                            if (node.onStop(current, this) === suspended) {
                                break@main
                            }
                            state = 1
                            continue@main
                        }
                        if (current is CancelEvent) {
                            fourthArg = activeScope
                            firstArg = null
                            label = 5
                            if (node.onCancel(this) === suspended) {
                                break@main
                            }
                            state = 1
                            continue@main
                        }
                        state = 1
                        continue@main
                    } catch (e: CancellationException) {
                        scope = activeScope
                        state = 5
                        continue@main
                    }
                }
                else -> {
                    fourthArg = scope
                    firstArg = null
                    label = 6
                    if (node.onCancel(this) === suspended) {
                        break@main
                    }
                    state = 0
                    continue@main
                }
            }
            // The event is stored in the shared ref before it is checked, so the same ref later
            // carries it into onStart and processEvents.
            eventRef!!.element = event
            val pending = pendingRef!!.element
            // Only a StartEvent starts processing; every other received event, including null, is
            // dropped and the loop receives again.
            if (pending !is StartEvent) {
                activeScope = loopScope
                state = 1
                continue@main
            }
            fourthArg = loopScope
            firstArg = pendingRef
            secondArg = null
            label = 2
            if (node.onStart(pending, this) === suspended) {
                break@main
            }
            startedRef = pendingRef
            state = 3
        }
        // Reached only through break@main after a handler returned COROUTINE_SUSPENDED.
        return suspended
    }

    // Forwards the upstream flow into the shared state according to the sharing strategy.
    private fun invokeSuspendCase1(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val upstream = secondArg as ValueFlow
        val sharedState = thirdArg as SharedState
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after an eager collect, 2 after waiting for the first subscriber, 3 after
        // the lazy collect, and 4 after the command-driven collect; labels 1, 3 and 4 just finish
        // with Unit.
        val k = label.toInt()
        if (k != 0) {
            if (k == 1) {
                CoroutineUtils.throwOnFailure(result)
                return unit
            }
            if (k != 2) {
                if (k != 3 && k != 4) {
                    StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CoroutineUtils.throwOnFailure(result)
                return unit
            }
            CoroutineUtils.throwOnFailure(result)
        } else {
            CoroutineUtils.throwOnFailure(result)
            val started = firstArg as SharingStart
            // Eager sharing collects upstream into the shared state straight away, without looking
            // at subscribers.
            if (started === SharingStrategies.EAGERLY) {
                label = 1
                if (upstream.collect(sharedState, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Any other strategy turns the subscription count into start commands, filters and
            // de-duplicates them, and runs the variant-9 SuspendBlock for each command through a
            // buffer of size 0, with results sent to a no-op collector.
            if (started !== SharingStrategies.LAZILY) {
                val commands = FlowOperators.transform(sharedState.getSubscriptionCount(), StartCommandBlock(started, null))
                val predicate = LambdaBlock(2, null, 4.toByte())
                val distinctCommands = FlowDedupe.dedupe(FlowDedupe.dedupe(FilteredFlow(commands, predicate)))
                val collector = SuspendBlock(upstream, sharedState, fourthArg, null, 9.toByte())
                label = 4
                var collected = CoroutineHelpers.buffered(
                    FlowOperators.transform(distinctCommands, FlowBlock(collector, null, 0.toByte())), 0
                ).collect(NoOpCollector.INSTANCE, this)
                if (collected !== suspended) {
                    collected = unit
                }
                if ((if (collected !== suspended) unit else collected) === suspended) {
                    return suspended
                }
                return unit
            }
            // Lazy sharing waits until a subscription count matches ConditionBlock, then falls
            // through to a single collect at label 3.
            val subscriptions = sharedState.getSubscriptionCount()
            val condition = ConditionBlock(2, null)
            label = 2
            if (FlowTerminals.firstMatching(subscriptions, condition, this) === suspended) {
                return suspended
            }
        }
        // Shared by a fresh lazy start and by resumption at label 2 after the first matching
        // subscription count.
        label = 3
        if (upstream.collect(sharedState, this) === suspended) {
            return suspended
        }
        return unit
    }

    // Enqueues the folder scan and reports its outcome to the user.
    private fun invokeSuspendCase2(result: Any?): Any? {
        val context: Context = secondArg as AppActivity
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after awaiting the enqueue operation, 2 after the first matching status
        // list from the work-info flow.
        val k = label.toInt()
        var infos: Any? = null
        fetched@ do {
            lateinit var scheduler: WorkScheduler
            if (k != 0) {
                if (k != 1) {
                    if (k == 2) {
                        CoroutineUtils.throwOnFailure(result)
                        infos = result
                        break@fetched
                    }
                    StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                scheduler = firstArg as WorkScheduler
                CoroutineUtils.throwOnFailure(result)
            } else {
                CoroutineUtils.throwOnFailure(result)
                scheduler = WorkScheduler.getInstance(context)
                val album = fourthArg as Int?
                val operation: WorkOperation
                // Both branches enqueue a FolderScanWorker as unique work named "folderScan" with
                // an "album" input. Without an album the value is Int.MIN_VALUE and the policy is
                // KEEP; with one it is the album and APPEND_OR_REPLACE.
                if (album == null) {
                    val policy = WorkPolicy.KEEP
                    val instance = WorkScheduler.getInstance(context)
                    val builder = WorkRequestBuilder(FolderScanWorker::class.java)
                    val map = LinkedHashMap<String, Any>()
                    map["album"] = Int.MIN_VALUE
                    val data = WorkData(map)
                    // The input data is validated before it is attached to the request spec.
                    DataValidator.validate(data)
                    (builder.spec as WorkSpec).input = data
                    val list = CollectionHelpers.listOfSingle(builder.build())
                    operation = WorkContinuation(instance, "folderScan", policy, list).enqueue()
                } else {
                    val policy = WorkPolicy.APPEND_OR_REPLACE
                    val instance = WorkScheduler.getInstance(context)
                    val builder = WorkRequestBuilder(FolderScanWorker::class.java)
                    val map = LinkedHashMap<String, Any>()
                    map["album"] = album
                    val data = WorkData(map)
                    DataValidator.validate(data)
                    (builder.spec as WorkSpec).input = data
                    val list = CollectionHelpers.listOfSingle(builder.build())
                    operation = WorkContinuation(instance, "folderScan", policy, list).enqueue()
                }
                val pending = operation.result
                // The scheduler is saved so that after resuming at label 1 it can open its
                // database for the status query.
                firstArg = scheduler
                label = 1
                if (FutureAwait.await(pending, this) === suspended) {
                    return suspended
                }
            }
            // Builds a query flow that re-runs when any of the four listed tables changes. The
            // rows are mapped and de-duplicated, so equal consecutive results are not re-emitted.
            val specQueries = scheduler.database.specQueries()
            val dispatcher = scheduler.executor.dispatcher as ExecutionContext
            val queryFlow = CollectionHelpers.createQueryFlow(
                specQueries.db,
                true,
                arrayOf("WorkTag", "WorkProgress", "workspec", "workname"),
                QueryBlock(specQueries, 9.toByte())
            )
            var flow: ValueFlow = FlowDedupe.dedupe(MappedFlow(queryFlow, 5.toByte()))
            // A context that holds a Job is rejected with IllegalArgumentException before the flow
            // is moved onto the executor's dispatcher.
            if (dispatcher.get(JobKey.INSTANCE) != null) {
                val message = "Flow context cannot contain job in it. Had $dispatcher"
                throw IllegalArgumentException(message)
            }
            // An empty context leaves the flow unchanged; otherwise a fusible flow fuses the
            // dispatcher in, and any other flow is wrapped in a ContextFlow.
            if (dispatcher != EmptyCoroutineContext) {
                if (flow is FusibleFlow) {
                    flow = FusibleFlow.fuse(flow, dispatcher, 0, null, 6)
                } else {
                    flow = ContextFlow(flow, dispatcher, 0, null, 12)
                }
            }
            // Suspends until the first emitted list accepted by LambdaBlock variant 1; that list
            // is what the dialog logic below inspects.
            val firstCheck = LambdaBlock(2, null, 1.toByte())
            firstArg = null
            label = 2
            infos = FlowTerminals.firstMatching(flow, firstCheck, this)
            if (infos === suspended) {
                return suspended
            }
        } while (false)
        // Only the first status is used; an empty list gives null, and then no message is shown.
        val info = ListHelpers.firstOrNull(infos as List<*>) as WorkStatus?
        val dialog: Dialog = thirdArg as AlertDialog
        // The progress dialog is dismissed first so that the result dialog or toast is not covered
        // by it.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            // a failed dismiss does not stop the result from being shown
        }
        if (info != null) {
            val output = info.outputData
            // For a failed scan the output's "error" entry is shown when it is a String; otherwise
            // an empty string is formatted into the message.
            if (info.state == WorkState.FAILED) {
                val error = output.values["error"]
                var message: String? = null
                if (error is String) {
                    message = error
                }
                if (message == null) {
                    message = ""
                }
                val text = context.getString(2131755146, message)
                val builder = AlertDialog.Builder(context).setTitle(2131755395)
                    .setMessage(text)
                builder.setPositiveButton(android.R.string.ok, DismissListener(0.toByte())).show()
            } else {
                val noFolders = output.values["noFolders"]
                // A "noFolders" entry that is missing or not a Boolean counts as false.
                if (if (noFolders is Boolean) noFolders else false) {
                    val text = context.getString(2131755358)
                    val builder = AlertDialog.Builder(context).setTitle(2131755395)
                        .setMessage(text)
                    // Inside Settings the dialog offers an action button handled by
                    // SettingsClickListener plus a cancel button; any other context only gets OK.
                    val settings = context as? Settings
                    if (settings == null) {
                        builder.setPositiveButton(android.R.string.ok, DismissListener(1.toByte()))
                    } else {
                        builder.setPositiveButton(2131755050, SettingsClickListener(settings, 2.toByte()))
                        builder.setNegativeButton(android.R.string.cancel, DismissListener(2.toByte()))
                    }
                    builder.show()
                } else {
                    // Otherwise a toast reports the "added" and "deleted" counts, each 0 when
                    // absent; duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(
                        context,
                        context.getString(2131755042, output.getInt("added", 0), output.getInt("deleted", 0)),
                        1
                    ).show()
                }
            }
        }
        return UnitValue.INSTANCE
    }

    // Runs the frame callback on every frame, waiting for a non-zero progress when it reaches zero.
    private fun invokeSuspendCase3(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after a frame has run, 2 after the snapshot wait; the local step is 0 to
        // run the next frame and 1 to check progress after one.
        val k = label.toInt()
        val progress: FloatRef
        val scope: CoroutineScope
        var step: Int
        if (k != 0) {
            if (k != 1) {
                if (k != 2) {
                    StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                progress = firstArg as FloatRef
                scope = fourthArg as CoroutineScope
                CoroutineUtils.throwOnFailure(result)
                step = 0
            } else {
                progress = firstArg as FloatRef
                scope = fourthArg as CoroutineScope
                CoroutineUtils.throwOnFailure(result)
                step = 1
            }
        } else {
            CoroutineUtils.throwOnFailure(result)
            scope = fourthArg as CoroutineScope
            // Starting at 1.0 means the first pass runs a frame instead of waiting.
            progress = FloatRef()
            progress.element = 1.0f
            step = 0
        }
        while (true) {
            if (step != 0) {
                // Nonzero progress keeps running frames back to back. For example, 0.4 goes
                // straight to the next frame, while exactly 0.0 suspends until the snapshot
                // condition matches.
                if (progress.element != 0.0f) {
                    step = 0
                    continue
                }
                // Builds a snapshot flow over the scope block and waits for the first value that
                // ResumeCondition accepts; after that, frames run again.
                val scopeBlock = ScopeBlock(scope, 19.toByte())
                val snapshotBlock = SnapshotBlock(scopeBlock, null)
                val snapshots = SnapshotFlow(snapshotBlock, 1.toByte())
                val condition = ResumeCondition(2, null)
                fourthArg = scope
                firstArg = progress
                label = 2
                if (FlowTerminals.firstMatching(snapshots, condition, this) !== suspended) {
                    step = 0
                    continue
                }
            } else {
                val frameState = secondArg as FrameState
                val frameAction = thirdArg as FrameAction
                val callback = FrameCallback(frameState, frameAction, progress, scope)
                fourthArg = scope
                firstArg = progress
                label = 1
                // A context that carries the FRAME_GUARD key is refused by throwUnsupported before
                // any frame is requested.
                if (getContext().get(ContextKeys.FRAME_GUARD) != null) {
                    FrameErrors.throwUnsupported()
                    return null
                }
                // The callback gets the progress ref and the scope, which lets it change progress
                // for the check after the frame.
                if (CoroutineUtils.getFrameClock(getContext()).withFrame(callback, this) !== suspended) {
                    step = 1
                    continue
                }
            }
            return suspended
        }
    }

    // Loads the wallpaper settings one after another and applies them.
    private fun invokeSuspendCase4(result: Any?): Any? {
        var wallpaper = thirdArg as LiveWallpaper
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels 1 to 5 follow the five reads: mode, first flag, image path, second flag and
        // level. Each nested do-while lets a resumed label skip past the reads already done.
        val k = label.toInt()
        var levelValue: Any? = null
        levelRead@ do {
            var secondFlagValue: Any? = null
            secondFlagRead@ do {
                lateinit var target: LiveWallpaper
                var imagePath: Any? = null
                imagePathRead@ do {
                    var firstFlagValue: Any? = null
                    firstFlagRead@ do {
                        var modeValue: Any?
                        if (k != 0) {
                            if (k != 1) {
                                if (k != 2) {
                                    if (k != 3) {
                                        if (k != 4) {
                                            if (k == 5) {
                                                wallpaper = fourthArg as LiveWallpaper
                                                CoroutineUtils.throwOnFailure(result)
                                                levelValue = result
                                                break@levelRead
                                            }
                                            StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                                            return null
                                        }
                                        CoroutineUtils.throwOnFailure(result)
                                        secondFlagValue = result
                                        break@secondFlagRead
                                    }
                                    target = secondArg as LiveWallpaper
                                    CoroutineUtils.throwOnFailure(result)
                                    imagePath = result
                                    break@imagePathRead
                                }
                                CoroutineUtils.throwOnFailure(result)
                                firstFlagValue = result
                                break@firstFlagRead
                            }
                            CoroutineUtils.throwOnFailure(result)
                            modeValue = result
                        } else {
                            CoroutineUtils.throwOnFailure(result)
                            val modeFlow = wallpaper.getSettings().modeFlow
                            label = 1
                            modeValue = FlowTerminals.first(modeFlow, this)
                            if (modeValue === suspended) {
                                return suspended
                            }
                        }
                        // Only the mode's integer value matters here: it is stored as whether the
                        // mode equals 0.
                        LiveWallpaper.modeIsZero = (modeValue as Number).toInt() == 0
                        val firstFlagFlow = wallpaper.getSettings().firstFlagFlow
                        label = 2
                        firstFlagValue = FlowTerminals.first(firstFlagFlow, this)
                        if (firstFlagValue === suspended) {
                            return suspended
                        }
                    } while (false)
                    LiveWallpaper.firstFlag = firstFlagValue as Boolean
                    val companion = LiveWallpaper.companion
                    val imagePathFlow = wallpaper.getSettings().imagePathFlow
                    // The companion and wallpaper are saved before the image path read, because
                    // resumption at label 3 reloads the wallpaper from secondArg for the bitmap
                    // load.
                    fourthArg = companion
                    firstArg = companion
                    secondArg = wallpaper
                    label = 3
                    imagePath = FlowTerminals.first(imagePathFlow, this)
                    if (imagePath === suspended) {
                        return suspended
                    }
                    target = wallpaper
                } while (false)
                // The bitmap is loaded from the read path and stored, even when loadBitmap returns
                // null.
                val bitmap: Bitmap? = WallpaperCompanion.loadBitmap(target, imagePath as String)
                LiveWallpaper.bitmap = bitmap
                val secondFlagFlow = wallpaper.getSettings().secondFlagFlow
                // The slots are cleared before the next suspension, since nothing saved earlier is
                // needed after it.
                fourthArg = null
                firstArg = null
                secondArg = null
                label = 4
                secondFlagValue = FlowTerminals.first(secondFlagFlow, this)
                if (secondFlagValue === suspended) {
                    return suspended
                }
            } while (false)
            LiveWallpaper.secondFlag = secondFlagValue as Boolean
            val levelFlow = wallpaper.getSettings().levelFlow
            // The wallpaper is saved for label 5 because applyLevel runs after that resumption.
            fourthArg = wallpaper
            label = 5
            levelValue = FlowTerminals.first(levelFlow, this)
            if (levelValue === suspended) {
                return suspended
            }
        } while (false)
        // The level is read as any Number and converted to Float before it is applied.
        val level = (levelValue as Number).toFloat()
        wallpaper.applyLevel(level)
        return UnitValue.INSTANCE
    }

    // Obtains a text classifier under the holder's lock, then runs the block with it.
    private fun invokeSuspendCase5(result: Any?): Any? {
        // Both timeouts below are measured in milliseconds.
        val unit = TimeUnitKind.MILLISECONDS
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after taking the holder's mutex, 2 after creating a classifier under the
        // timeout, 3 after the classify block.
        val k = label.toInt()
        lateinit var lock: SuspendLock
        var classifier: TextClassifier? = null
        obtained@ do {
            var created: Any? = null
            fetched@ do {
                lateinit var holder: TextClassifierHolder
                if (k != 0) {
                    if (k != 1) {
                        if (k != 2) {
                            if (k == 3) {
                                CoroutineUtils.throwOnFailure(result)
                                return result
                            }
                            StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Resumed after creation while still holding the lock, so a failure here
                        // releases it before rethrowing.
                        lock = firstArg as SuspendLock
                        try {
                            CoroutineUtils.throwOnFailure(result)
                            created = result
                            break@fetched
                        } catch (e: Throwable) {
                            lock.unlock(null)
                            throw e
                        }
                    }
                    holder = secondArg as TextClassifierHolder
                    lock = firstArg as SuspendLock
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    holder = fourthArg as TextClassifierHolder
                    val mutex = holder.mutex
                    lock = mutex
                    firstArg = lock
                    secondArg = holder
                    label = 1
                    // The lock and the holder are saved first so resumption at label 1 can reach
                    // the cached classifier.
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // A cached classifier that is not destroyed is reused; otherwise a new one is
                    // requested with a 300 ms limit through ClassifierBlock variant 1.
                    classifier = holder.textClassifier
                    if (classifier != null && !classifier.isDestroyed) {
                        break@obtained
                    }
                    val timeout = Durations.toDuration(300L, unit)
                    val block = ClassifierBlock(holder, null, 1.toByte())
                    firstArg = lock
                    secondArg = null
                    label = 2
                    created = Timeouts.withTimeout(DurationConversions.toMillis(timeout), block, this)
                    if (created === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // Any failure between taking the lock and this point releases the lock before
                    // rethrowing, so the holder's mutex is not left held.
                    lock.unlock(null)
                    throw e
                }
            } while (false)
            try {
                classifier = created as TextClassifier?
                break@obtained
            } catch (e: Throwable) {
                lock.unlock(null)
                throw e
            }
        } while (false)
        // The lock is released before classifying, so the 200 ms classify block runs without
        // holding the holder's mutex.
        lock.unlock(null)
        val timeout = Durations.toDuration(200L, unit)
        val classify = ClassifyBlock(classifier, thirdArg as Function2<Any?, Any?, Any?>, null)
        firstArg = null
        secondArg = null
        label = 3
        // The classify result is returned as it is; on resumption at label 3 it comes back through
        // result.
        return Timeouts.withTimeout(DurationConversions.toMillis(timeout), classify, this)
    }

    // Runs the task in its own scope while holding the mutex.
    private fun invokeSuspendCase6(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after taking the mutex, 2 after the task's scope has finished.
        val k = label.toInt()
        lateinit var lock: SuspendLock
        locked@ do {
            lateinit var task: ScopedTask
            if (k != 0) {
                if (k != 1) {
                    if (k == 2) {
                        lock = firstArg as SuspendLock
                        try {
                            CoroutineUtils.throwOnFailure(result)
                            break@locked
                        } catch (e: Throwable) {
                            lock.unlock(null)
                            throw e
                        }
                    }
                    StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                task = secondArg as ScopedTask
                lock = firstArg as SuspendLock
                CoroutineUtils.throwOnFailure(result)
            } else {
                CoroutineUtils.throwOnFailure(result)
                val mutex = fourthArg as SuspendMutex
                lock = mutex
                task = thirdArg as ScopedTask
                firstArg = lock
                secondArg = task
                label = 1
                if (mutex.lock(this) === suspended) {
                    return suspended
                }
            }
            var outcome: Any? = null
            try {
                // The task runs in its own scope through TaskBlock variant 2; a throw from
                // starting it releases the lock first.
                val block = TaskBlock(task, null, 2.toByte())
                firstArg = lock
                secondArg = null
                label = 2
                outcome = ScopeUtils.runInScope(block, this)
            } catch (e: Throwable) {
                lock.unlock(null)
                throw e
            }
            if (outcome === suspended) {
                return suspended
            }
        } while (false)
        // Reached after the task completes, either directly or on resumption at label 2, and then
        // the lock is released.
        lock.unlock(null)
        return UnitValue.INSTANCE
    }

    // Replaces the running entry, cancelling and joining the previous one before running the action.
    private fun invokeSuspendCase7(result: Any?): Any? {
        // Shared reference to the entry currently running, used so a new run can find and stop the
        // previous one.
        val current = secondArg as AtomicReference<Any?>
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after joining the previous entry's job, 2 after the action.
        val k = label.toInt()
        var outcome: Any? = null
        lateinit var entry: RunningEntry
        finished@ do {
            lateinit var error: Throwable
            failed@ do {
                if (k != 0) {
                    if (k != 1) {
                        if (k == 2) {
                            entry = fourthArg as RunningEntry
                            try {
                                CoroutineUtils.throwOnFailure(result)
                                outcome = result
                                break@finished
                            } catch (e: Throwable) {
                                error = e
                                break@failed
                            }
                        }
                        StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    entry = fourthArg as RunningEntry
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val scope = fourthArg as CoroutineScope
                    // The entry pairs the receiver scope's job with the value the factory produces
                    // for that scope.
                    entry = RunningEntry(
                        ContextUtils.getJob(scope.getCoroutineContext()),
                        (firstArg as ValueFactory).produce(scope)
                    )
                    // The new entry is published before the old one is stopped, and the previous
                    // job is cancelled and joined before this action starts.
                    val previous = current.getAndSet(entry) as RunningEntry?
                    if (previous != null) {
                        val job = previous.job
                        fourthArg = entry
                        label = 1
                        job.cancel(null)
                        val joined = job.join(this)
                        if ((if (joined !== suspended) UnitValue.INSTANCE else joined) === suspended) {
                            return suspended
                        }
                    }
                }
                // The action receives the entry's value; a throw is kept in error so that the
                // reference is cleared before rethrowing.
                try {
                    val action = thirdArg as Function2<Any?, Any?, Any?>
                    val value = entry.value
                    fourthArg = entry
                    label = 2
                    outcome = action.invoke(value, this)
                } catch (e: Throwable) {
                    error = e
                    break@failed
                }
                if (outcome === suspended) {
                    return suspended
                }
                break@finished
            } while (false)
            // Clears the reference only while it still holds this entry: the loop repeats when
            // compareAndSet fails but the entry is still there, and stops once another entry has
            // replaced it.
            while (!current.compareAndSet(entry, null) && current.get() === entry) {
            }
            throw error
        } while (false)
        // The same clearing runs after the action succeeds, then its outcome is returned.
        while (!current.compareAndSet(entry, null) && current.get() === entry) {
        }
        return outcome
    }

    // Applies queued updates to the target while the scope is active.
    private fun invokeSuspendCase8(result: Any?): Any? {
        val processor = thirdArg as UpdateProcessor
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after receiving an update, 2 after applying it; the local step is 0 to
        // receive and 1 to apply.
        val k = label.toInt()
        var scope: CoroutineScope? = null
        var target: UpdateTarget? = null
        var owner: UpdateProcessor? = null
        var loopScope: CoroutineScope? = null
        var received: Any? = null
        var step = 0
        if (k != 0) {
            if (k != 1) {
                if (k != 2) {
                    StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                scope = fourthArg as CoroutineScope
                try {
                    CoroutineUtils.throwOnFailure(result)
                    step = 0
                } catch (e: Throwable) {
                    // Every exit, normal or thrown, resets the processor's activeJob to null.
                    processor.activeJob = null
                    throw e
                }
            } else {
                target = secondArg as UpdateTarget
                owner = firstArg as UpdateProcessor
                loopScope = fourthArg as CoroutineScope
                try {
                    CoroutineUtils.throwOnFailure(result)
                    received = result
                    step = 1
                } catch (e: Throwable) {
                    processor.activeJob = null
                    throw e
                }
            }
        } else {
            CoroutineUtils.throwOnFailure(result)
            scope = fourthArg as CoroutineScope
            step = 0
        }
        try {
            while (true) {
                // Applies the received update to the target captured before the receive, then
                // returns to the active check.
                if (step != 0) {
                    val update = received as Update?
                    fourthArg = loopScope
                    firstArg = null
                    secondArg = null
                    label = 2
                    if (owner!!.apply(target, update, this) !== suspended) {
                        scope = loopScope
                        step = 0
                        continue
                    }
                } else {
                    // Checked before each receive, so a cancelled scope ends the loop and clears
                    // activeJob.
                    if (!ContextUtils.isActive(scope!!.getCoroutineContext())) {
                        break
                    }
                    target = processor.target
                    val updates = processor.updates
                    fourthArg = scope
                    firstArg = processor
                    secondArg = target
                    label = 1
                    // The scope, processor and target are saved before receive so resumption at
                    // label 1 restores all three.
                    received = updates.receive(this)
                    if (received !== suspended) {
                        loopScope = scope
                        owner = processor
                        step = 1
                        continue
                    }
                }
                return suspended
            }
        } catch (e: Throwable) {
            processor.activeJob = null
            throw e
        }
        processor.activeJob = null
        return UnitValue.INSTANCE
    }

    // Registers the observed tables, syncs if needed and runs the observer; unregisters on failure.
    private fun invokeSuspendCase9(result: Any?): Any? {
        // Ids of the observed tables; each id indexes counter.counts.
        val tableIds = secondArg as IntArray
        val tracker = firstArg as TableObserverHost
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after obtaining the database context, 2 after the sync, 3 after handing the
        // observer to the runner.
        val k = label.toInt()
        lateinit var error: Throwable
        failed@ do {
            lateinit var collector: ValueCollector
            synced@ do {
                var context: Any?
                if (k != 0) {
                    if (k != 1) {
                        if (k != 2) {
                            if (k != 3) {
                                StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // Resuming at label 3 never returns normally: a failure result and the
                            // thrown NothingValueException both lead to the unregister path.
                            try {
                                CoroutineUtils.throwOnFailure(result)
                                throw NothingValueException()
                            } catch (e: Throwable) {
                                error = e
                                break@failed
                            }
                        }
                        collector = fourthArg as ValueCollector
                        CoroutineUtils.throwOnFailure(result)
                        break@synced
                    }
                    collector = fourthArg as ValueCollector
                    CoroutineUtils.throwOnFailure(result)
                    context = result
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    collector = fourthArg as ValueCollector
                    // The counts are raised under the counter's lock. A table going from 0 to 1
                    // marks pendingSync; for example, ids [2, 5] with counts 0 and 3 become 1 and
                    // 4, and the sync flag is set.
                    val counter = tracker.tableCounter
                    val lock: ReentrantLock = counter.lock
                    lock.lock()
                    var needsSync = 0
                    try {
                        var changed = 0
                        for (tableId in tableIds) {
                            if (counter.counts[tableId]++ == 0L) {
                                counter.pendingSync = true
                                changed = 1
                            }
                        }
                        // A sync is needed when any table was newly observed or a pending or
                        // forced sync flag is already set; otherwise the observer is started at
                        // once.
                        needsSync = if (changed == 0 && !counter.pendingSync && !counter.forceSync) 0 else 1
                    } finally {
                        lock.unlock()
                    }
                    if (needsSync == 0) {
                        break@synced
                    }
                    val database = tracker.database
                    fourthArg = collector
                    label = 1
                    // The database's dispatch context is obtained first so the sync block runs on
                    // it.
                    context = CoroutineHelpers.obtainContext(database, false, this)
                    if (context === suspended) {
                        return suspended
                    }
                }
                val dispatchContext = context as DispatchContext
                val syncBlock = SyncBlock(tracker, null, 16.toByte())
                fourthArg = collector
                label = 2
                if (ContextSwitch.runWith(dispatchContext, syncBlock, this) === suspended) {
                    return suspended
                }
            } while (false)
            try {
                val changedRef = ObjectRef()
                val runner = tracker.runner
                // The observer gets a fresh ref, the collector, the table names and their ids, and
                // runs through the tracker's runner.
                val observer = TableObserver(changedRef, collector, thirdArg as Array<String>, tableIds)
                fourthArg = null
                label = 3
                runner.run(observer, this)
                return suspended
            } catch (e: Throwable) {
                error = e
            }
        } while (false)
        // On failure the counts are lowered under the same lock; a table going from 1 to 0 marks
        // pendingSync. The original error is then rethrown.
        val counter = tracker.tableCounter
        val lock: ReentrantLock = counter.lock
        lock.lock()
        try {
            var changed = 0
            for (tableId in tableIds) {
                if (counter.counts[tableId]-- == 1L) {
                    counter.pendingSync = true
                    changed = 1
                }
            }
            if (changed == 0 && !counter.pendingSync) {
                val forceSync = counter.forceSync
            }
        } finally {
            lock.unlock()
        }
        throw error
    }

    // Fetches the worker's foreground info and posts it as the updated notification.
    private fun invokeSuspendDefault(result: Any?): Any? {
        val workerName = (secondArg as WorkSpec).workerName
        val worker = firstArg as TaskWorker
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 is after awaiting the worker's foreground info, 2 after the notification
        // update.
        val k = label.toInt()
        val info: Any?
        if (k != 0) {
            if (k != 1) {
                if (k == 2) {
                    CoroutineUtils.throwOnFailure(result)
                    return result
                }
                StateChecks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineUtils.throwOnFailure(result)
            info = result
        } else {
            CoroutineUtils.throwOnFailure(result)
            val pending = worker.requestForegroundInfo()
            label = 1
            info = WorkerFutures.await(pending, worker, this)
            if (info === suspended) {
                return suspended
            }
        }
        val foreground = info as ForegroundDetails?
        if (foreground == null) {
            StateChecks.throwIllegalState(
                StringJoin.concat("Worker was marked important (", workerName, ") but did not provide ForegroundInfo")
            )
            return null
        }
        val tag = ForegroundLog.TAG
        WorkLogger.get().debug(tag, "Updating notification for " + workerName)
        val updater = fourthArg as ForegroundUpdater
        val context = thirdArg as Context
        val id: UUID = worker.parameters.id
        // The update runs as UpdateTask variant 3 on the serial executor, wrapped in a future that
        // is awaited; its result becomes this body's result.
        val executor = updater.executors.serialExecutor as SerialExecutor
        val task = UpdateTask(updater, id, foreground, context, 3.toByte())
        val pending = FutureFactory.fromCallback(ExecutorCallback(executor, task, 0.toByte()))
        label = 2
        return FutureAwait.await(pending, this)
    }
}
