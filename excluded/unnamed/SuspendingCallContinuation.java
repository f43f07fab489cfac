/*
 * Continuation that, when resumed, stores the outcome and hands itself back to the StateMachine to
 * continue.
 */
package unnamed;

public final class SuspendingCallContinuation extends Continuation2 {
    public int label;
    public Object lock;
    public Object result;
    public int index;
    public Lock owner;
    public final StateMachine stateMachine;

    public SuspendingCallContinuation(StateMachine stateMachine, Continuation nextContinuation) {
        super(nextContinuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Sets only the sign bit and keeps the low bits, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.resume(null, this);
    }
}
