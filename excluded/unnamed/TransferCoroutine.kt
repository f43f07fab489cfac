/*
 * Runs one pass of a pointer gesture inside an AwaitPointerEventScope. Each public constructor
 * fixes the kind byte, 0 or 1, and the untyped fields are cast back in invoke by kind, so they
 * only fit the constructor that filled them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class TransferCoroutine private constructor(
    private val kind: Byte,
    private val sourceHolder: Any?,
    private val input: Any?,
    private val collector: Any?,
    private val transform: Any?,
    private val callback: Any?
) {
    constructor(sourceHolder: h40, input: n7, collector: Function2, transform: Function0, callback: g6) :
        this(0, sourceHolder, input, collector, transform, callback)

    constructor(input: CoroutineScope, collector: r73, transform: z5, callback: cb2) :
        this(1, null, input, collector, transform, callback)

    suspend fun invoke(pointerScope: AwaitPointerEventScope): Any? {
        // kind 0 passes the first down event on; kind 1 follows a press until it is released or cancelled
        if (kind.toInt() == 0) {
            // With false an already consumed down still counts, and the Initial pass sees it
            // before descendant handlers do.
            val down = TapGestureDetectorKt.awaitFirstDown(pointerScope, false, PointerEventPass.Initial)
            yi0.i(pointerScope, down, sourceHolder as h40, input as n7, collector as Function2, transform as Function0, callback as g6)
            return Unit
        }
        // For kind 1 the input slot holds the scope that every launch below uses, and the callback
        // slot holds the press scope.
        val scope = input as CoroutineScope
        val pressScope = callback as cb2
        // runs at once, up to its first suspension
        val job = scope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = w43(pressScope, null, 0) as suspend CoroutineScope.() -> Unit
        )
        val down = TapGestureDetectorKt.b(pointerScope)
        down.a()
        val pressHandler = collector as r73
        // Identity check: when collector is TapGestureDetectorKt.NoPressGesture itself, no press handler is started for this
        // down event.
        if (pressHandler !== TapGestureDetectorKt.NoPressGesture) {
            TapGestureDetectorKt.launchAwaitingReset(scope, job, k(pressHandler, pressScope, down, null, 21))
        }
        val up = TapGestureDetectorKt.waitForUpOrCancellation(pointerScope, PointerEventPass.Main)
        // A null result means the press was cancelled; v43 gets 0 here and 1 after a real release,
        // and only the release path calls transform.h with up.c.
        if (up == null) {
            TapGestureDetectorKt.launchAwaitingReset(scope, job, v43(pressScope, null, 0))
        } else {
            up.a()
            TapGestureDetectorKt.launchAwaitingReset(scope, job, v43(pressScope, null, 1))
            (transform as z5).h(ez1(up.c))
        }
        return Unit
    }
}
