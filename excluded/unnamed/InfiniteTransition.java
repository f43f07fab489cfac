/*
 * Holds the animations of an infinite transition and, through run, launches the effect that drives
 * them while the transition is running or a child needs a refresh. run remembers one mutable state
 * across compositions and rebuilds the effect lambda only when this instance changed or nothing
 * has been remembered yet. startTimeNanos starts at Long.MIN_VALUE.
 */
package unnamed;

public final class InfiniteTransition {
    public final MutableVector animations = new MutableVector(new TransitionAnimationState[16]);
    public final MutableValue refreshChildNeeded = Helpers.mutableStateOf(Boolean.FALSE);
    public final MutableValue isRunning = Helpers.mutableStateOf(Boolean.TRUE);
    public long startTimeNanos = Long.MIN_VALUE;

    public final void run(int changed, Composer composer) {
        composer.startRestartGroup(-318043801);
        // Adds 4 to the incoming flags when this instance changed since the last composition and 2
        // otherwise; when the low two bits come out as 2, the group may be skipped.
        int mappedAction = (composer.changedInstance(this) ? 4 : 2) | changed;
        if (composer.shouldExecute(mappedAction & 1, (mappedAction & 3) != 2)) {
            Object result = composer.rememberedValue();
            Marker current = ComposerKeys.Empty;
            // The Empty marker means the first composition, so a null-holding state is created and
            // remembered.
            if (result == current) {
                result = Helpers.mutableStateOf(null);
                composer.updateRememberedValue(result);
            }
            ObservableValue toolingOverride = (ObservableValue) result;

            // The effect only runs while the transition is running or a child needs a refresh
            if ((Boolean) this.isRunning.getValue() || (Boolean) this.refreshChildNeeded.getValue()) {
                // The two branches use distinct group keys, so their remembered slots stay apart
                // when the condition flips.
                composer.startReplaceGroup(-144841960);
                boolean changedThis = composer.changedInstance(this);
                Object result2 = composer.rememberedValue();
                if (changedThis || result2 == current) {
                    Object v = new WallpaperSuspendLambda(toolingOverride, this, null);
                    composer.updateRememberedValue(v);
                    result2 = v;
                }
                JsonUtils.launchedEffect((Function2) result2, composer, this);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-143455237);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Null when nothing in the group read state that could restart it.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // On restart, run is called again with the same changed flags.
            scopeUpdate.block = new UpdateBlock(this, changed, (byte) 14);
        }
    }
}
