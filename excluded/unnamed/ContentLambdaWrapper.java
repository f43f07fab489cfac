/*
 * Composable function object that captures a layout variant, two content blocks, three slot
 * lambdas and a layout spec, and forwards all of them to SlotLayouts.layout when invoked. Every
 * field is final and set in the constructor, so each invocation lays out the same inputs.
 */
package unnamed;

public final class ContentLambdaWrapper implements Function2 {
    public final byte variant;
    public final ComposableContent primaryContent;
    public final ComposableContent secondaryContent;
    public final Function2 leadingSlot;
    public final Function2 trailingSlot;
    public final LayoutSpec layoutSpec;
    public final Function2 bottomSlot;

    public ContentLambdaWrapper(int variant, ComposableContent primaryContent, ComposableContent secondaryContent, Function2 leadingSlot, Function2 trailingSlot, LayoutSpec layoutSpec, Function2 bottomSlot) {
        this.variant = (byte) variant;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.layoutSpec = layoutSpec;
        this.bottomSlot = bottomSlot;
    }

    @Override
    public final Object f(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // changed & 3 equal to 2 means the caller reports no change, so the composer may skip to
        // the group end; otherwise the layout runs with flags 0.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Function2 bottomSlot = this.bottomSlot;
            SlotLayouts.layout(this.variant, this.primaryContent, this.secondaryContent, this.leadingSlot, this.trailingSlot, this.layoutSpec, bottomSlot, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // Unit is returned from both branches, because Function2 must produce a result.
        return Unit.a;
    }
}
