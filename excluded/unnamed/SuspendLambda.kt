/*
 * Runs a set of coroutine bodies as one resumable continuation type: a byte tag picks which body
 * invokeSuspend runs, and two untyped fields carry that body's captured inputs. A caller invokes
 * the object with an argument and a completion, and invoke asks create for a fresh copy bound to
 * that completion before starting it. Each body runs until its first suspending call, setting
 * invoked just before that call. On resumption it takes the other branch and reads the finished
 * value from result. Each body returns either COROUTINE_SUSPENDED or its final value.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassifier
import de.prinomex.wallpaperChanger.ShareWithActivity
import de.prinomex.wallpaperChanger.settings.Settings
import de.prinomex.wallpaperChanger.settings.SingleImage
import de.prinomex.wallpaperChanger.settings.Wallpapers
import de.prinomex.wallpaperChanger.ui.crop.CropActivity
import de.prinomex.wallpaperChanger.widget.WidgetConfig
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend lambdas merged into one class; [label] selects the body that runs.
 */
class SuspendLambda : BaseContinuation, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in create and invokeSuspend. Values 0 to 17 have their own branches, and
     * any other value falls to the last branch, which create always rebuilds with 18.
     */
    val label: Byte
    /**
     * First captured input, fixed at construction. Its type depends on label, for example a
     * TextClassifier for 1, a File for 16 and a WidgetConfig for 17.
     */
    val value: Any?
    var receiver: Any? = null
    /**
     * Resume marker. It is false on first entry and set true just before the suspending call, so a
     * later call carrying the resumed result takes the branch that reads result instead of
     * starting the work again.
     */
    var invoked: Boolean = false


    /**
     * Builds a label 1 body. The classifier may be null, in which case the body returns null
     * without calling the function.
     */
    constructor(classifier: TextClassifier?, function: Function2<Any?, Any?, Any?>, continuation: Continuation<*>) : super(2, continuation) {
        this.label = 1
        this.value = classifier
        this.receiver = function
    }

    /**
     * The types of receiver and value are fixed by the label, as the casts in create show.
     */
    constructor(receiver: Any?, value: Any?, continuation: Continuation<*>, type: Byte) : super(2, continuation) {
        this.label = type
        this.receiver = receiver
        this.value = value
    }

    /**
     * Leaves receiver null. Labels 2, 12 and 14 get it from the invoke argument through create,
     * and label 17 fills it itself before suspending.
     */
    constructor(value: Any?, continuation: Continuation<*>, type: Byte) : super(2, continuation) {
        this.label = type
        this.value = value
    }

    /**
     * p2 must be the completion Continuation and p1 is the argument that create may keep. Because
     * each call runs on a new instance, this object's invoked flag and receiver stay untouched, so
     * it can be invoked repeatedly.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p2 as Continuation<Unit>, p1) as SuspendLambda
        if (label == 5.toByte()) {
            // this body never completes normally
            lambda.invokeSuspend(Result.success(Unit))
            // Label 5 reports suspended whatever invokeSuspend returned, consistent with its first
            // pass always returning suspended.
            return COROUTINE_SUSPENDED
        }
        return lambda.invokeSuspend(Result.success(Unit))
    }

    /**
     * Only labels 2, 12 and 14 use the value parameter, storing it as receiver. The other labels
     * copy this instance's fields, and a field of the wrong type fails here with a
     * ClassCastException before any body runs.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return when(label) {
            0.toByte() -> SuspendLambda(receiver as Function2<Any?, Any?, Any?>, this.value, completion, 0.toByte())
            1.toByte() -> SuspendLambda(this.value as TextClassifier?, receiver as Function2<Any?, Any?, Any?>, completion)
            2.toByte() -> SuspendLambda(this.value, completion, 2.toByte()).also { it.receiver = value }
            3.toByte() -> SuspendLambda(receiver, this.value, completion, 3.toByte())
            4.toByte() -> SuspendLambda(receiver, this.value as String, completion, 4.toByte())
            5.toByte() -> SuspendLambda(receiver as Settings, this.value, completion, 5.toByte())
            6.toByte() -> SuspendLambda(receiver, this.value as String, completion, 6.toByte())
            7.toByte() -> SuspendLambda(receiver as ShareWithActivity, this.value, completion, 7.toByte())
            8.toByte() -> SuspendLambda(receiver as SingleImage, this.value as Point, completion, 8.toByte())
            9.toByte() -> SuspendLambda(receiver, this.value, completion, 9.toByte())
            10.toByte() -> SuspendLambda(receiver, this.value, completion, 10.toByte())
            11.toByte() -> SuspendLambda(receiver, this.value, completion, 11.toByte())
            12.toByte() -> SuspendLambda(this.value, completion, 12.toByte()).also { it.receiver = value }
            13.toByte() -> SuspendLambda(receiver, this.value as Function0<Unit>, completion, 13.toByte())
            14.toByte() -> SuspendLambda(this.value, completion, 14.toByte()).also { it.receiver = value }
            15.toByte() -> SuspendLambda(receiver, this.value as String, completion, 15.toByte())
            16.toByte() -> SuspendLambda(receiver as Wallpapers, this.value as File, completion, 16.toByte())
            17.toByte() -> SuspendLambda(this.value as WidgetConfig, completion, 17.toByte())
            else -> SuspendLambda(receiver, this.value as View, completion, 18.toByte())
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The marker is compared by identity with each suspending call's return value to decide
        // whether to hand suspension up to the caller.
        val suspended = COROUTINE_SUSPENDED
        @Suppress("KotlinConstantConditions") return when(label) {
            0.toByte() -> {
                // region invokeSuspend function 0
                if (invoked) {
                    // Resumed branch: getOrThrow rethrows a failure from the suspended call, and
                    // otherwise its value becomes this body's result.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    invoked = true
                    // The function's return, suspended or final, is passed through unchanged. This
                    // instance serves as the continuation the function resumes with its outcome.
                    @Suppress("UNCHECKED_CAST") (receiver as Function2<Any?, Any?, Any?>).invoke(value, this)
                }
                // endregion
            }
            1.toByte() -> {
                // region invokeSuspend function 1
                if (invoked) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val v = value as TextClassifier?
                    if (v != null) {
                        invoked = true
                        @Suppress("UNCHECKED_CAST") (receiver as Function2<Any?, Any?, Any?>).invoke(v, this)
                    } else {
                        // A null classifier returns null and leaves invoked false.
                        null
                    }
                }
                // endregion
            }
            2.toByte() -> {
                // region invokeSuspend function 2
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    val arg0 = receiver as CoroutineScope
                    val arg1 = value as Repository
                    val subscriber = arg1.state.updates
                    val collector = CollectorLambda(arg1, arg0, 7.toByte())
                    invoked = true
                    subscriber.collect(collector, this)
                    // collect keeps running for as long as the flow emits, so the first pass
                    // always returns suspended. Only a resumed call returns Unit.
                    suspended
                }
                // endregion
            }
            3.toByte() -> {
                // region invokeSuspend function 3
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    val offset = receiver as Offset
                    // An inverted offset drags with -1.0 and otherwise with 1.0. That sign is
                    // packed together with delta into the single value drag receives.
                    val arg1 = if (offset.inverted) -1.0F else 1.0F
                    val arg2 = (value as Slider).dragger
                    val packed = FloatPacking.pack(arg1, offset.delta)
                    invoked = true
                    if (arg2.drag(packed, false, this) === suspended) suspended else Unit
                }
                // endregion
            }
            4.toByte() -> {
                // region invokeSuspend function 4
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    invoked = true
                    // The update's own result is dropped; the body yields Unit once it completes,
                    // directly or on resumption.
                    if (Wallpaper.update(receiver as Wallpaper, value as String, this) === suspended) suspended else Unit
                }
                // endregion
            }
            5.toByte() -> {
                // region invokeSuspend function 5
                if (invoked) {
                    result.getOrThrow()
                    Assertions.unreachable()
                    null
                } else {
                    result.getOrThrow()
                    // Same pattern as label 2, but the resumed branch treats reaching completion
                    // as impossible.
                    val subscriber = (receiver as Settings).changes
                    val collector = ValueCollector(value as Transform, 4.toByte())
                    invoked = true
                    Subscriber.collectInto(subscriber, collector, this)
                    suspended
                }
                // endregion
            }
            6.toByte() -> {
                // region invokeSuspend function 6
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    val repository = (receiver as QueryTarget).settingsRepository
                    invoked = true
                    // The settings task runs on the repository's dispatcher. Its result is
                    // discarded and the body yields Unit.
                    val outcome = Coroutines.withContext(repository.dispatcher, SettingsTask(value as String, null, 1.toByte()), this)
                    if (outcome === suspended) suspended else Unit
                }
                // endregion
            }
            7.toByte() -> {
                // region invokeSuspend function 7
                val activity = receiver as ShareWithActivity
                if (invoked) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val intent = activity.intent
                    val target = value as ShareTarget
                    invoked = true
                    // The early return leaves finish to the resumed call, so the activity is not
                    // closed while handling is still in progress.
                    if (activity.handleShareIntent(intent, target.id, target.name, this as Continuation<Unit>) === suspended) {
                        return suspended
                    }
                }
                // Reached after handling completes, on either the direct or the resumed path. A
                // failure rethrown by getOrThrow skips finish.
                activity.finish()
                Unit
                // endregion
            }
            8.toByte() -> {
                // region invokeSuspend function 8
                val arg0 = receiver as SingleImage

                val loaded = if (invoked) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val arg2 = ImageTask(arg0, value as Point, null, 12.toByte())
                    invoked = true
                    // Loading runs on the IO dispatcher. Whether it returns directly or on
                    // resumption, the outcome must be a Pair of bitmap and owner text.
                    val outcome = Contexts.switchTo(IoDispatcher.INSTANCE, arg2, this)
                    if (outcome === suspended) return suspended
                    outcome
                }
                val pair = loaded as Pair<*, *>
                // A null bitmap sets images to null rather than leaving the previous image in
                // place. The owner is stored as given, including null.
                val bitmap = pair.first as Bitmap?
                val owner = pair.second as String?
                arg0.images.value = if (bitmap != null) BitmapImage(bitmap) else null
                arg0.ownerState.value = owner
                Unit
                // endregion
            }
            9.toByte() -> {
                // region invokeSuspend function 9
                val arg1 = receiver as InputController
                val arg0 = arg1.busy
                // A cancelled or failed task clears the busy flag too.
                try {
                    if (invoked) {
                        result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        // The flag is raised before the task starts, so observers see busy for the
                        // whole run.
                        arg0.value = true
                        invoked = true
                        val task = MutateTask(Priority.UserInput, arg1.mutex, value as Action, arg1.target, null)
                        if (Scopes.runScoped(task, this) === suspended) return suspended
                    }
                } catch (e: Throwable) {
                    arg0.value = false
                    throw e
                }
                // This is the success path reset; the catch block above covers failures.
                arg0.value = false
                Unit
                // endregion
            }
            10.toByte() -> {
                // region invokeSuspend function 10
                val card = receiver as SuggestionCardData?
                if (!invoked) {
                    result.getOrThrow()
                    // A null card returns before invoked is set. That means a resumed call always
                    // has a card, and the later card!! cannot fail.
                    if (card == null) return Unit
                    // The importance ordinal maps to a duration: 0 gives 4000, 1 gives 10000 and 2
                    // gives Long.MAX_VALUE. Any other ordinal reports an unmatched branch and
                    // returns null without waiting.
                    val importance = card.visuals.importance
                    val provider = value as AccessibilityProvider?
                    val duration = when (importance.ordinal) {
                        0 -> 4000L
                        1 -> 10000L
                        2 -> Long.MAX_VALUE
                        else -> {
                            Assertions.noWhenBranchMatched()
                            return null
                        }
                    }
                    var timeout = Long.MAX_VALUE
                    if (provider != null) {
                        val manager: AccessibilityManager = (provider as AndroidAccessibilityProvider).accessibilityManager
                        // Example: ordinal 1 gives 10000, which is below 2147483647, so on SDK 29
                        // or later the timeout comes from recommendedTimeout. A return of
                        // Int.MAX_VALUE keeps timeout at Long.MAX_VALUE. Ordinal 2 fails the bound
                        // and uses Long.MAX_VALUE directly, and below SDK 29 the duration is used
                        // as is.
                        if (duration < 2147483647L && Build.VERSION.SDK_INT >= 29) {
                            // the system may ask for a longer timeout for accessibility users
                            val recommended = AccessibilityCompat29.recommendedTimeout(manager, duration.toInt(), 3)
                            if (recommended != Int.MAX_VALUE) {
                                timeout = recommended.toLong()
                            }
                        } else {
                            timeout = duration
                        }
                    } else {
                        timeout = duration
                    }
                    invoked = true
                    // The delay's return is only checked for suspension; the card result is
                    // settled after it on both paths.
                    if (Delays.delay(timeout, this) === suspended) return suspended
                } else {
                    result.getOrThrow()
                }
                val pending = card!!.result
                // Dismissal happens only while the result is still pending, so a card already
                // answered keeps its earlier result.
                if (pending.state() is PendingState) pending.resume(CardResult.Dismissed)
                Unit
                // endregion
            }
            11.toByte() -> {
                // region invokeSuspend function 11
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    val animation = (receiver as AnimationHolder).animation as AnimatedValue
                    val spec = value as AnimationSpec
                    invoked = true
                    // Animates the held value to 0.0 with the captured spec, and yields Unit once
                    // the animation returns or resumes.
                    if (AnimatedValue.animateTo(animation, 0.0F, spec, null, this, 12) === suspended) suspended else Unit
                }
                // endregion
            }
            12.toByte() -> {
                // region invokeSuspend function 12
                if (invoked) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // publish's return, suspended or final, becomes this body's result without
                    // being inspected.
                    invoked = true
                    (value as WallpaperSource).publish(receiver as SourceState, this)
                }
                // endregion
            }
            13.toByte() -> {
                // region invokeSuspend function 13
                @Suppress("UNCHECKED_CAST") val onDone = value as Function0<Unit>
                // onDone runs exactly once on every exit: a failure while starting the load, a
                // failure on resumption, a result that is not a Set, or normal completion. Each
                // failure is rethrown after it.
                val sources = if (invoked) {
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        onDone.invoke()
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    val loaded = try {
                        val source = receiver as WallpaperSource
                        invoked = true
                        source.loadAll(this)
                    } catch (e: Throwable) {
                        onDone.invoke()
                        throw e
                    }
                    if (loaded === suspended) return suspended
                    loaded
                }
                try {
                    // The cast is the only use of the loaded sources, so a non-Set result counts
                    // as a failure.
                    sources as Set<*>
                } catch (e: Throwable) {
                    onDone.invoke()
                    throw e
                }
                // This is the success path; all failure paths above have already called onDone
                // before rethrowing.
                onDone.invoke()
                Unit
                // endregion
            }
            14.toByte() -> {
                // region invokeSuspend function 14
                val arg0 = receiver
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    // receiver is cleared before sending, so this instance no longer holds the
                    // item while it waits. The local copy keeps the item for the send call.
                    receiver = null
                    invoked = true
                    if ((value as Lock).send(arg0, this) === suspended) suspended else Unit
                }
                // endregion
            }
            15.toByte() -> {
                // region invokeSuspend function 15
                if (invoked) {
                    result.getOrThrow()
                    Unit
                } else {
                    result.getOrThrow()
                    val store = (receiver as WallpaperUpdater).store
                    invoked = true
                    // The string is saved through the updater's store, and the body yields Unit
                    // once saving completes.
                    if (store.save(value as String, this) === suspended) suspended else Unit
                }
                // endregion
            }
            16.toByte() -> {
                // region invokeSuspend function 16
                val wallpapers = receiver as Wallpapers
                val size = if (invoked) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val repository = wallpapers.settingsRepository
                    invoked = true
                    // The screen size is loaded through the settings repository. Its result,
                    // direct or resumed, must be a ScreenSize.
                    val loaded = ScreenSize.Companion.load(wallpapers, repository, this)
                    if (loaded === suspended) return suspended
                    loaded
                }
                        as ScreenSize
                with(wallpapers) {
                    // The aspect extra is width divided by height as a float. For example, 1080 by
                    // 2400 gives 0.45.
                    cropLauncher.launch(Intent(this, CropActivity::class.java).putExtra("imgPath", (value as File).path)
                        .putExtra("aspect", size.width.toFloat() / size.height), null)
                }
                Unit
                // endregion
            }
            17.toByte() -> {
                // region invokeSuspend function 17
                val arg0: WidgetConfig
                val albums: Any?

                if (invoked) {
                    arg0 = receiver as WidgetConfig
                    albums = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    arg0 = value as WidgetConfig
                    val flow = arg0.albumDao.getAll()
                    // The config is kept in receiver so the resumed branch can read it from there.
                    receiver = arg0
                    invoked = true
                    albums = Flows.firstValue(flow, this)
                    if (albums === suspended) return suspended
                }
                // Albums are sorted, turned into AlbumItem entries of name and id in a new
                // ArrayList, and assigned to albumItems, replacing any earlier list.
                @Suppress("UNCHECKED_CAST") (albums as Iterable<ShareTarget>)
                    .sortedWith(SelectorComparator(23.toByte()))
                    .mapTo(ArrayList()) { AlbumItem(it.name, it.id) }
                    .let { arg0.albumItems.value = it }
                Unit
                // endregion
            }
            else -> {
                // region invokeSuspend function 18
                val arg0 = receiver as ViewScopeOwner
                val arg1 = value as View

                if (invoked) {
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        // On failure the tag is released under the same owner check before the
                        // error is rethrown.
                        if (ViewTags.owner(arg1) === arg0) arg1.setTag(2131296343, null)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    val outcome = try {
                        invoked = true
                        // Suspends until the owner's state satisfies the predicate. Only
                        // completion matters, because the matched value is not used.
                        Flows.firstMatching(arg0.state, PredicateLambda(2, null, 2.toByte()), this)
                    } catch (e: Throwable) {
                        if (ViewTags.owner(arg1) === arg0) arg1.setTag(2131296343, null)
                        throw e
                    }
                    if (outcome === suspended) return suspended
                }
                // the tag is only cleared while it still points at this owner
                if (ViewTags.owner(arg1) === arg0) arg1.setTag(2131296343, null)
                Unit
                // endregion
            }
        }
    }

}
