/*
 * Base for a measured layout node holding a packed measured size, packed constraints, and the
 * width, height and centring offset derived from them. Changing either packed value through its
 * setter recomputes the derived fields, while an equal value leaves them as they are. Subclasses
 * supply alignment and placement.
 */
package unnamed;

public abstract class MeasuredNode {
    public int width;
    public int height;
    /**
     * Starts at 0, so both halves read as zero until a size is set.
     */
    public long measuredSize = 0L;
    public long measurementConstraints = NodeDefaults.defaultConstraints;
    /**
     * Packs the x offset in the high 32 bits and the y offset in the low 32 bits.
     */
    public long apparentToRealOffset = 0L;

    public abstract int alignmentPosition(AlignmentKey line);

    // The height is packed into the low 32 bits of measuredSize
    public int getMeasuredHeight() {
        return (int) (measuredSize & 0xffffffffL);
    }

    public Object getParentData() {
        return null;
    }

    // The width is packed into the high 32 bits of measuredSize
    public int getMeasuredWidth() {
        return (int) (measuredSize >> 32);
    }

    // Clamps the measured size into the constraints and centres it inside them
    public final void updateSize() {
        this.width = NumberUtils.coerceIn((int) (this.measuredSize >> 32),
                ConstraintsUtils.minWidth(this.measurementConstraints),
                ConstraintsUtils.maxWidth(this.measurementConstraints));
        int height = this.height = NumberUtils.coerceIn((int) (this.measuredSize & 0xffffffffL),
                ConstraintsUtils.minHeight(this.measurementConstraints),
                ConstraintsUtils.maxHeight(this.measurementConstraints));
        int width = this.width;
        long measuredSize = this.measuredSize;
        // Each offset is half of clamped minus measured size, truncated toward zero: measured
        // width 100 clamped to 80 gives x = -10. The y value is masked to 32 bits so a negative y
        // cannot overwrite the x half.
        apparentToRealOffset = (long) ((width - (int) (measuredSize >> 32)) / 2) << 32
                | 0xffffffffL & (height - (int) (measuredSize & 0xffffffffL)) / 2;
    }

    public abstract void placeAt(long position, float zIndex, Function1 layerBlock);

    public void placeWithLayer(long position, float zIndex, LayerHandle layer) {
        // The layer is ignored and placement runs with no layer block.
        placeAt(position, zIndex, null);
    }

    public final void setMeasuredSize(long measuredSize) {
        // An equal size skips recomputation, so derived fields change only on real updates.
        if (!SizeUtils.areEqual(this.measuredSize, measuredSize)) {
            this.measuredSize = measuredSize;
            updateSize();
        }
    }

    public final void setMeasurementConstraints(long measurementConstraints) {
        if (!ConstraintsUtils.areEqual(this.measurementConstraints, measurementConstraints)) {
            this.measurementConstraints = measurementConstraints;
            updateSize();
        }
    }
}
