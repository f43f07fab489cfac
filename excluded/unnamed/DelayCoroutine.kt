/*
 * Two suspend helpers that hand a Long value to other objects.
 */
package unnamed

suspend fun forwardValue(source: dg, value: Long) {
    source.f.b(value)
}

suspend fun animateToValue(animatable: Animatable, value: Long) {
    animatable.a(ez1(value), kp2.d)
}
