package unnamed;

public final class ActionHandler implements xy0 {
    public final ns1 repository;
    public final p20 callbackA;
    public final xy0 callbackB;
    public final xy0 callbackC;
    public final xy0 callbackD;
    public final byte flags;
    public final long timeout;
    public final long deadline;
    public final xo3 options;
    public final p20 callbackE;
    public final int requestCode;
    public final short mode;

    public ActionHandler(ns1 repository, p20 callbackA, xy0 callbackB, xy0 callbackC,
                         xy0 callbackD, int flags, long timeout, long deadline, xo3 options,
                         p20 callbackE, int requestCode, int mode) {
        this.repository = repository;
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
        this.requestCode = requestCode;
        // mode keeps 16 bits; for example, 70000 is stored as 4464.
        this.mode = (short) mode;
    }

    @Override
    public final Object f(Object composer, Object changed) {
        pz0 input = (pz0) composer;
        qo1.d(this.repository, callbackA, callbackB, callbackC, callbackD, this.flags, timeout, deadline, options, callbackE, input,
                yp1.q(requestCode | 1), this.mode);
        return eg3.a;
    }
}
