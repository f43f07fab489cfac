/*
 * Immutable holder of four inset values with value equality over all four, where any of them may
 * be null.
 */
package unnamed;

public final class Insets4 {
    public final InsetValue bottom;
    public final InsetValue left;
    public final InsetValue right;
    public final InsetValue top;

    /**
     * Parameters run left, top, right, bottom, unlike the field declaration order.
     */
    public Insets4(InsetValue left, InsetValue top, InsetValue right, InsetValue bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof Insets4)) {
            return false;
        }
        Insets4 insets4 = (Insets4) other;
        // Intrinsics.areEqual is null-safe equals, so two null sides count as equal.
        if (!Intrinsics.areEqual(this.left, insets4.left)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.top, insets4.top)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.right, insets4.right)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bottom, insets4.bottom)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        InsetValue left = this.left;
        // Null sides count as 0 and sides are folded left, top, right, bottom with factor 31; four
        // null sides give 0.
        int hash = (left != null ? left.hashCode() : 0) * 31;
        InsetValue top = this.top;
        hash = (hash + (top != null ? top.hashCode() : 0)) * 31;
        InsetValue right = this.right;
        hash = (hash + (right != null ? right.hashCode() : 0)) * 31;
        InsetValue bottom = this.bottom;
        return hash + (bottom != null ? bottom.hashCode() : 0);
    }
}
