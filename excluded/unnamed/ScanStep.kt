/*
 * Standalone suspend helpers, each doing one step for its caller from the values it is passed:
 * geocoding a position into a rule, running scoped producer loops, settling swipe animations,
 * starting an in-app product query and refreshing a buy button from stored ownership, converting
 * scroll-capture bounds, forwarding drag and fling input, handling share commands, running a block
 * in a transaction context, and running a sync session. Callers can see state only through the
 * ValueRef objects passed in, and only collectState and runSession write to them.
 */
package unnamed

import android.app.Dialog
import android.graphics.Rect
import android.location.Geocoder
import android.view.ScrollCaptureSession
import android.widget.Button
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.AddRule
import de.prinomex.wallpaperChanger.settings.Settings
import java.util.function.Consumer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

suspend fun geocodeAndApply(rule: AddRule, address: String, geocoder: Geocoder, latLng: LatLng) {
    // The lookup runs through withContext on IoScheduler.INSTANCE, so the caller's dispatcher is
    // not held during geocoding; the result is cast to List<*> and handed to the rule together
    // with the address.
    val addresses = ContextSwitch.withContext(IoScheduler.INSTANCE, GeocodeTask(geocoder, latLng, null, 1)) as List<*>
    rule.applyGeocodedAddress(address, addresses)
}

/**
 * The Nothing return type means this call never completes normally: it either suspends until
 * cancelled or throws.
 */
suspend fun runLoop(
    scope: ChannelScope,
    onEvent: (Any?) -> Unit,
    input: ProducerInput,
    options: ProducerOptions
): Nothing = ScopeUtils.runScoped(ScopedTask(scope, onEvent, input, options, null, 0))

suspend fun animateToTarget(
    target: Any?,
    state: SwipeState,
    animationSpec: ObservableState,
    onSettled: ObservableState
) {
    // Returning here skips both the animation and the settle callback when the state already holds
    // the target.
    if (target == state.currentValue.value) return
    state.animateTo(target, animationSpec.value as MotionSpec)
    // The callback is stored untyped, so it is cast to a nullable function; a null callback is
    // skipped, and a non-null one gets the progress only after animateTo has finished suspending.
    @Suppress("UNCHECKED_CAST")
    (onSettled.value as ((Any?) -> Unit)?)?.invoke(state.progress())
}

suspend fun checkAlbumPurchase(
    selectedProduct: ValueRef,
    repository: PurchaseRepository,
    settings: Settings,
    dialog: Dialog
) {
    // The album product returns before any query is built, so no purchase flow starts for it.
    if (selectedProduct.element == "example.wallpaperchanger.billing.albums") {
        // the ownership result is not used: the album product always shows the "bought" notice
        (repository as PurchaseStore).isOwned("example.wallpaperchanger.billing.albums")
        Toast.makeText(settings, R.string.album_bought_already, Toast.LENGTH_LONG).show()
        return
    }

    val productId = selectedProduct.element as String?
    val purchaseLauncher = settings.purchaseLauncher
    try {
        val query = ProductQuery()
        val spec = ProductSpec(13, false)
        spec.productId = productId
        spec.productType = "inapp"
        val productType = spec.productType as String?
        var product: QueryProduct? = null
        // With the type fixed to "inapp", the QueryProduct branch is taken whenever productId is
        // non-null; a null productId reaches the "Product id must be provided." call instead.
        if ("first_party" != productType) {
            if (spec.productId != null) {
                if (productType != null) {
                    product = QueryProduct(spec)
                } else {
                    Failures.illegalArgument("Product type must be provided.")
                }
            } else {
                Failures.illegalArgument("Product id must be provided.")
            }
        } else {
            Failures.illegalArgument("Serialized doc id must be provided for first party products.")
        }
        query.setProductList(listOf(product))
        if (query.productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = ProductQuery()
        params.productList = query.productList
        // A null launcher makes checkNotNull throw IllegalStateException, which the catch below
        // turns into the general error toast, because the launcher is null there.
        checkNotNull(purchaseLauncher)
        // The query result arrives later in DetailsResponseListener, which gets the launcher,
        // settings and dialog to continue the flow.
        purchaseLauncher.launch(params, DetailsResponseListener(purchaseLauncher, settings, dialog, 0))
    } catch (_: Exception) {
        // A ready client points the failure at in-app billing; a null or not-ready client gets the
        // general message.
        if (purchaseLauncher != null && purchaseLauncher.isReady()) {
            Toast.makeText(settings, R.string.error_iap, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(settings, R.string.error_general, Toast.LENGTH_LONG).show()
        }
    }
}

suspend fun updateButton(
    repository: PurchaseRepository,
    productId: String,
    selectedProduct: ValueRef,
    button: Button
) {

    // Ownership is looked up before the id comparison, so the lookup also runs when the button is
    // left unchanged.
    val isOwned = (repository as PurchaseStore).isOwned(productId)

    // Only the button of the selected product is changed; an owned product gets a disabled button
    // with the bought text, an unowned one an enabled buy button.
    if (productId == selectedProduct.element) {
        if (isOwned) {
            button.setText(R.string.album_bought_already)
            button.isEnabled = false
        } else {
            button.setText(R.string.button_buy)
            button.isEnabled = true
        }
    }
}

suspend fun captureScroll(
    target: ScrollCaptureTarget,
    session: ScrollCaptureSession,
    scrollBounds: Rect,
    cb: Consumer<Rect>
) {
    // The four edges are copied into IntBounds, and the captured result is converted back to an
    // Android Rect before the callback.
    val result = target.capture(session, IntBounds(scrollBounds.left, scrollBounds.top, scrollBounds.right, scrollBounds.bottom))
    cb.accept(RectConversions.toAndroidRect(result))
}

// forwards drag deltas until the drag stops or is cancelled
suspend fun collectState(
    pending: ValueRef,
    node: DragNode,
    onDelta: (DragDelta) -> Unit
) {
    // Because the event lives in the shared pending reference, the caller still sees the event
    // that ended the loop, such as a DragStopped, after this returns.
    while (true) {
        val event = pending.element
        if (event is DragStopped || event is DragCancelled) return
        (event as? DragDelta)?.let { onDelta(it) }
        pending.element = node.events?.receive() as DragEvent?
    }
}

suspend fun dispatchMode(
    command: ShareCommand,
    upstream: ValueSource,
    shared: MutableValueFlow,
    initialValue: Any?
) {
    when (command) {
        // START suspends here while upstream is collected into the shared flow; STOP does nothing.
        ShareCommand.START -> upstream.collect(shared)
        ShareCommand.STOP -> {}
        ShareCommand.STOP_AND_RESET_REPLAY_CACHE -> {
            // A reset needs a real initial value, so the NO_VALUE marker is rejected before the
            // state is set back to initialValue.
            if (initialValue === Symbols.NO_VALUE) {
                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
            }
            shared.updateState(null, initialValue)
        }
    }
}

suspend fun runTransition(
    scope: DragScope,
    forwardEvents: suspend (DragDeltaHandler) -> Unit,
    node: ScrollableDragNode,
    axis: ScrollAxis
) {
    forwardEvents(DragDeltaHandler(scope, node, axis, 8))
}

suspend fun collectWith(
    scope: TaskScope,
    database: TransactionDatabase,
    continuation: ResumableContinuation,
    block: TransactionBlock
) {
    // The scope's context must contain a ContinuationInterceptor, or the !! throws; the block then
    // runs on that dispatcher with a transaction element and a thread-local element bound to
    // database.transactionId, and its result resumes the continuation.
    val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
    val transactionContext = dispatcher + TransactionElement(dispatcher)
    val context = transactionContext + ThreadLocalContext(transactionContext, database.transactionId)
    continuation.resume(ContextSwitch.withContext(context, block))
}

suspend fun animateScroll(
    scope: TaskScope,
    node: ScrollableDragNode,
    stopped: DragStopped,
    axis: ScrollAxis
) {
    val onDragStopped = node.onDragStopped
    // The sign is flipped for reversed scrolling, for example a vertical velocity of 500 with
    // reverseDirection set gives -500 to onDragStopped.
    val velocity = VelocityMath.times(if (node.reverseDirection) -1.0f else 1.0f, stopped.velocity)
    val value = if (axis == ScrollAxis.Vertical) {
        VelocityMath.y(velocity)
    } else {
        VelocityMath.x(velocity)
    }
    onDragStopped(scope, value)
}

suspend fun detectPresses(
    scope: TaskScope,
    pointerScope: PointerScope,
    onPress: suspend PressScope.(PointerOffset) -> Unit,
    onTap: (PointerOffset) -> Unit
) {
    val pressScope = PressScope(pointerScope)
    // awaitEachGesture runs the tap block once per gesture in turn, each time with the same
    // PressScope.
    GestureLoops.awaitEachGesture(pointerScope, TapGestureBlock(scope, pressScope, onPress, onTap, null))
}

suspend fun launchCoroutine(scope: TaskScope, host: UiHost, model: UiModel, config: UiConfig) {
    // The task runs on the immediate main dispatcher.
    ContextSwitch.withContext(MainDispatchers.dispatcher.immediate, MainThreadTask(host, model, scope, config, null, 1))
}

suspend fun runSession(
    pending: ValueRef,
    session: SyncSession,
    host: ListenerHost,
    listener: SessionListener
) {
    (pending.element as PendingSync?)?.snapshot = ScopeUtils.capture(session.currentState)
    // The snapshot of the session state is taken before the work starts, and the current
    // coroutine's job is passed into the scoped task.
    try {
        val work = SessionWork(session, null)
        val job = ContextJobs.requireJob(coroutineContext)
        ContextSwitch.withContext(session.context, ScopedTask(session, work, job, null, 4))
    } finally {
        // the listener is removed whether the session finished or failed
        host.listeners().remove(listener)
    }
}
