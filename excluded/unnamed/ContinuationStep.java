/*
 * Resumes a suspended call on u4: r stores the result, sets the sign bit of label, then re-enters
 * owner.k with this object.
 */
package unnamed;

public final class ContinuationStep extends l70 {
    public Object result;
    public int label;
    public final u4 owner;

    public ContinuationStep(u4 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.k(null, this);
    }
}
