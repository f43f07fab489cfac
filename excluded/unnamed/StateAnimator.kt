/*
 * Maps an Interaction to one of four mutable float targets and drives animationController, which
 * starts at defaultValue, toward it. eb2, vt0 and y31 pick expanded, hidden and collapsed;
 * anything else, null included, picks defaultValue. animateTo stores each request in lastState,
 * and reanimate recomputes from lastState with the current field values.
 */
package unnamed

class StateAnimator(defaultValue: Float, expandedValue: Float, collapsedValue: Float,
                    hiddenValue: Float) {
    var defaultValue: Float = defaultValue
    var expandedValue: Float = expandedValue
    var collapsedValue: Float = collapsedValue
    var hiddenValue: Float = hiddenValue

    val animationController = Animatable(Dp(defaultValue), pr3.m)

    var currentState:Interaction? = null;
    var lastState:Interaction? = null;

    suspend fun animateTo(state: Interaction) {
        lastState = state;

        val newValue = when(state) {
            is eb2 -> expandedValue
            is vt0 -> hiddenValue
            is y31 -> collapsedValue
            else -> defaultValue
        }

        // the state counts as reached even when the animation fails or is cancelled
        try {
            // Returning here still runs the finally block, so currentState becomes state even
            // though no animation is started.
            if (Dp.b((animationController.e.value as Dp).f, newValue)) {
                return;
            }

            // currentState is assigned only after this call, so tl0.a receives the previous state
            // alongside the new one.
            tl0.a(animationController, newValue, currentState, state)
        } finally {
            currentState = state;
        }
    }

    suspend fun reanimate() {
        val newValue = when(lastState) {
            is eb2 -> expandedValue
            is vt0 -> hiddenValue
            is y31 -> collapsedValue
            else -> defaultValue
        }

        // This check sits outside the try, so unlike animateTo an early return leaves currentState
        // unchanged.
        if (Dp.b((animationController.e.value as Dp).f, newValue))
            return;

        try {
            animationController.e(Dp(newValue))
        } finally {
            currentState = lastState;
        }
    }
}
