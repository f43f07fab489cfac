/*
 * Keeps the eight arguments of one TextComposer.compose call and replays that call each time it is
 * invoked with a Composer, then returns Unit.
 */
package unnamed;

/**
 * Calls TextComposer.compose again with the captured arguments.
 */
public final class ComposeFunction implements Function2 {
    /**
     * These fields are final and set only in the constructor, so every invocation passes the same
     * values.
     */
    public final float scale;
    public final Function1 content;
    public final TextStyle style;
    public final boolean enabled;
    public final Shape shape;
    public final Function0 mask;
    public final Layout layout;
    public final Modifier modifier;

    public ComposeFunction(
            float scale,
            Function1 content,
            TextStyle style,
            boolean enabled,
            Shape shape,
            Function0 mask,
            Layout layout,
            Modifier modifier,
            int changed) {
        this.scale = scale;
        this.content = content;
        this.style = style;
        this.enabled = enabled;
        this.shape = shape;
        this.mask = mask;
        this.layout = layout;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // A composerObj that is not a Composer throws ClassCastException; the changed argument is
        // only cast and null-checked, and its value is not used.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Each call passes flags derived from 1, whatever changed value arrived.
        int flags = StateFactory.updateChangedFlags(1);

        // The arguments keep the constructor's order, with the composer and flags added last.
        TextComposer.compose(
                scale,
                content,
                style,
                enabled,
                shape,
                mask,
                layout,
                modifier,
                composer,
                flags
        );
        return Unit.INSTANCE;
    }
}
