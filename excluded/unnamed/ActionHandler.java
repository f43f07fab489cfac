package unnamed;

public final class ActionHandler implements xy0 {
    public final Modifier modifier;
    public final p20 callbackA;
    public final xy0 callbackB;
    public final xy0 callbackC;
    public final xy0 callbackD;
    public final byte flags;
    public final long timeout;
    public final long deadline;
    public final xo3 options;
    public final p20 callbackE;
    public final int changed;
    public final short defaults;

    public ActionHandler(Modifier modifier, p20 callbackA, xy0 callbackB, xy0 callbackC,
                         xy0 callbackD, int flags, long timeout, long deadline, xo3 options,
                         p20 callbackE, int changed, int defaults) {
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
    public final Object f(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        qo1.d(this.modifier, callbackA, callbackB, callbackC, callbackD, this.flags, timeout, deadline, options, callbackE, composer,
                yp1.q(changed | 1), this.defaults);
        return eg3.a;
    }
}
