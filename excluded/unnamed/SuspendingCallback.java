/*
 * Continuation that stores its resume value, marks label, calls ResumeTarget.resume with itself
 * and always reports suspension.
 */
package unnamed;

public final class SuspendingCallback extends Continuation2 {

    public int label;
    public Object result;

    public SuspendingCallback(Continuation c) {
        super(c);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // ORing Integer.MIN_VALUE sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        ResumeTarget.resume(null, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
