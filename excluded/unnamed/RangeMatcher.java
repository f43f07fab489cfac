/*
 * Records the span that contains a target offset as spans are fed through b; a returns this
 * matcher itself.
 */
package unnamed;

public final class RangeMatcher implements km0 {
    public final int target;
    public int matchStart = -1;
    public int matchEnd = -1;

    public RangeMatcher(int target) {
        this.target = target;
    }

    @Override
    public final Object a() {
        return this;
    }

    @Override
    public final boolean b(CharSequence cs, int start, int end, if3 consumed) {
        // With target 5, span [2,4) returns true, [4,7) is recorded and returns false, and [6,9)
        // returns false without being recorded.
        if (start <= this.target && this.target < end) {
            this.matchStart = start;
            this.matchEnd = end;
            return false;
        } else {
            return end <= this.target;
        }
    }
}
