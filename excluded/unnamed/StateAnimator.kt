package unnamed

class StateAnimator(defaultValue: Float, expandedValue: Float, collapsedValue: Float,
                    hiddenValue: Float) {
    var defaultValue: Float = defaultValue
    var expandedValue: Float = expandedValue
    var collapsedValue: Float = collapsedValue
    var hiddenValue: Float = hiddenValue

    /**
     * Starts at defaultValue whatever state is applied later.
     */
    val animationController = og(yh0(defaultValue), pr3.m)

    var currentState:g81? = null;
    var lastState:g81? = null;

    suspend fun animateTo(state: g81) {
        // Recorded before animating, so reanimate targets it even if this call is interrupted.
        lastState = state;

        val newValue = when(state) {
            is eb2 -> expandedValue
            is vt0 -> hiddenValue
            is y31 -> collapsedValue
            else -> defaultValue
        }

        // the state counts as reached even when the animation fails or is cancelled
        try {
            if (yh0.b((animationController.e.value as yh0).f, newValue)) {
                return;
            }

            // currentState is still the previous state here; finally overwrites it afterwards.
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

        // This return comes before the try, so currentState is left unchanged.
        if (yh0.b((animationController.e.value as yh0).f, newValue))
            return;

        try {
            animationController.e(yh0(newValue))
        } finally {
            currentState = lastState;
        }
    }
}
