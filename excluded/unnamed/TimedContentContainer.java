/*
 * Composable body that runs unless the composer may skip it. When it runs, it reads the current
 * Theme from ThemeLocal and passes duration, that theme and a lambda wrapping block and
 * innerContent to CompositionProvider.provide.
 */
package unnamed;

public final class TimedContentContainer implements Function2 {
    public final long duration;
    public final ComposableBlock block;
    public final Function3 innerContent;

    public TimedContentContainer(long duration, ComposableBlock block, Function3 innerContent) {
        this.duration = duration;
        this.block = block;
        this.innerContent = innerContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Bit 0 of changed and whether its low two bits differ from 2 decide execution; changed 2
        // passes 0 and false, while changed 3 passes 1 and true.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Theme theme = ((ThemeHolder) composer.consume(ThemeLocal.LOCAL)).value;
            ComposableLambda content = ComposableLambdas.create(417635459, new ComposableContent(block, innerContent, (byte) 1), composer);
            CompositionProvider.provide(duration, theme, content, composer, 384);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
