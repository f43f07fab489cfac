package unnamed

/**
 * Reports [wh0.Drag] when the pointer produced a drag and the state's offset is specified,
 * otherwise [wh0.Up] (consuming the change) if the first change went up, else [wh0.Cancel].
 */
suspend fun AwaitPointerEventScope.detectDrag(pointerId: Long, state: wf2): wh0 {
    val dragChange = yi0.c(this, pointerId, t5(state, 22))
    // The sign bit of each 32-bit half is masked off before the comparison.
    if (dragChange != null && (state.f and 0x7fffffff7fffffffL) != 9205357640488583168L) {
        return wh0.Drag
    }
    val change: PointerInputChange = xz.A0(j.x.a)
    if (mp1.i(change)) {
        change.a()
        return wh0.Up
    }
    return wh0.Cancel
}

// Waits for a change that comes at least 40 ms after the previous one
suspend fun AwaitPointerEventScope.awaitDownAfter(previous: PointerInputChange): PointerInputChange {
    e()
    val minUptime = previous.b + 40L
    var change: PointerInputChange
    do {
        change = TapGestureDetectorKt.b(this)
    } while (change.b < minUptime)
    return change
}
