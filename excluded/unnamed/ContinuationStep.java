package unnamed;

public final class ContinuationStep extends l70 {
    public Object result;
    public int label;
    public final u4 repository;

    public ContinuationStep(u4 repository, k70 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then re-enters k with this
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.k(null, this);
    }
}
