package unnamed;

import java.util.Map;

/**
 * Read-only holder; every field is set once from the constructor argument as given.
 */
public final class PlaceableMeasureResult implements iq1 {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final ty0 rulers;
    public final ty0 placementBlock;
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
    public final ty0 e() {
        return rulers;
    }

    @Override
    public final void b() {
        // Requires placeable to be non-null; its placement scope u is handed to placementBlock through h.
        nl1 u = placeable.u;
        placementBlock.h(u);
    }

    public PlaceableMeasureResult(int width, int height, Map alignmentLines, ty0 rulers, ty0 placementBlock, ml1 placeable) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
        this.placementBlock = placementBlock;
        this.placeable = placeable;
    }
}
