/*
 * Holds a measured width and height with alignment lines and a rulers function, returning each
 * unchanged through the iq1 getters, while b runs the stored placement block. Every field is set
 * once in the constructor.
 */
package unnamed;

import java.util.Map;

public final class PlaceableMeasureResult implements iq1 {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 rulers;
    public final Function1 placementBlock;
    public final ml1 placeable;

    @Override
    public final int g() {
        return width;
    }

    @Override
    public final int d() {
        return height;
    }

    @Override
    public final Map a() {
        return alignmentLines;
    }

    @Override
    public final Function1 e() {
        return rulers;
    }

    @Override
    public final void b() {
        // Requires placeable to be non-null; its placement scope u is handed to placementBlock through h.
        nl1 u = placeable.u;
        placementBlock.h(u);
    }

    /**
     * No argument is checked, so a null map or function only surfaces when a getter's caller or b
     * uses it.
     */
    public PlaceableMeasureResult(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock, ml1 placeable) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
        this.placementBlock = placementBlock;
        this.placeable = placeable;
    }
}
