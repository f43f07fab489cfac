/*
 * Captures a fixed set of arguments at construction and replays them on each invoke. The first
 * invoke argument is cast to Composer and passed to qo1.d along with every stored field, while the
 * second argument is ignored. flags and defaults are narrowed when stored, so qo1.d receives only
 * their low bits.
 */
package unnamed;

public final class ActionHandler implements Function2 {
    public final Modifier modifier;
    public final ComposableLambdaImpl callbackA;
    public final Function2 callbackB;
    public final Function2 callbackC;
    public final Function2 callbackD;
    public final byte flags;
    public final long timeout;
    public final long deadline;
    public final xo3 options;
    public final ComposableLambdaImpl callbackE;
    public final int changed;
    public final short defaults;

    public ActionHandler(Modifier modifier, ComposableLambdaImpl callbackA, Function2 callbackB, Function2 callbackC,
                         Function2 callbackD, int flags, long timeout, long deadline, xo3 options,
                         ComposableLambdaImpl callbackE, int changed, int defaults) {
        this.modifier = modifier;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.callbackC = callbackC;
        this.callbackD = callbackD;
        // Narrowing keeps only the low bits; for example, flags 300 is stored as 44.
        this.flags = (byte) flags;
        this.timeout = timeout;
        this.deadline = deadline;
        this.options = options;
        this.callbackE = callbackE;
        this.changed = changed;
        // defaults keeps 16 bits; for example, 70000 is stored as 4464.
        this.defaults = (short) defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        qo1.d(this.modifier, callbackA, callbackB, callbackC, callbackD, this.flags, timeout, deadline, options, callbackE, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
