/*
 * Holds the suspended state of runTask. On resume it stores the result, sets the sign bit of label
 * and calls runTask again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationImpl {
    public Dispatcher owner;
    public TaskState state;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return CommonFunctions.runTask(null, null, this);
    }

    public SuspendingContinuation(Continuation continuation) {
        super(continuation);
    }
}
