/*
 * An immutable path command holding two relative control offsets, which passes 2 to the h62
 * constructor. It gives field-wise equality, a matching hash and a readable text form.
 */
package unnamed;

public final class RelativeReflectiveCurveTo extends h62
{
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;
    
    public RelativeReflectiveCurveTo(final float dx1, final float dy1, final float dx2, final float dy2) {
        super(2);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeReflectiveCurveTo)) {
            return false;
        }
        final RelativeReflectiveCurveTo other = (RelativeReflectiveCurveTo)o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. This
        // matches Float.hashCode as used in hashCode.
        return Float.compare(this.dx1, other.dx1) == 0 && Float.compare(this.dy1, other.dy1) == 0 && Float.compare(this.dx2, other.dx2) == 0 && Float.compare(this.dy2, other.dy2) == 0;
    }
    
    @Override
    public final int hashCode() {
        // Folds dx1, dy1 and dx2 through mixFloatHash with multiplier 31, then adds the hash of
        // dy2.
        return Float.hashCode(this.dy2) + StringUtils.mixFloatHash(this.dx2, StringUtils.mixFloatHash(this.dy1, Float.hashCode(this.dx1) * 31, 31), 31);
    }
    
    @Override
    public final String toString() {
        return StringUtils.floatBuilder("RelativeReflectiveCurveTo(dx1=", this.dx1, ", dy1=", this.dy1, ", dx2=") + this.dx2 + ", dy2=" + this.dy2 + ")";
    }
}
