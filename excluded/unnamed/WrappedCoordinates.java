/*
 * Coordinates for a lookahead node. Most queries are delegated to the node's layout coordinator,
 * and positions are shifted by calculateOffset, which is the gap between where the node sits under
 * its root lookahead and where its coordinator sits. localPositionOf covers three cases: both
 * sides share a lookahead ancestor, the two sides sit under separate lookahead roots, or the
 * source is some other kind of Coordinates. Offsets arrive packed as two ints in a long and
 * results are repacked as float bits.
 */
package unnamed;

public final class WrappedCoordinates implements Coordinates {
    public final LookaheadNode wrapper;

    public WrappedCoordinates(LookaheadNode wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final long toParentPosition(long relativePos) {
        // calculateOffset is recomputed on every call and walks to the root lookahead each time,
        // so this conversion costs more than the plain coordinator call.
        return OffsetMath.plus(this.wrapper.coordinator.toParentPosition(relativePos), calculateOffset());
    }

    @Override
    public final void transformToRoot(float[] matrix) {
        this.wrapper.coordinator.transformToRoot(matrix);
    }

    @Override
    public final long localPositionOf(Coordinates sourceCoordinates, long relativeToSource) {
        // Both sides are lookahead nodes, so the position is computed in lookahead space through
        // their nearest common lookahead ancestor.
        if (sourceCoordinates instanceof WrappedCoordinates) {
            LookaheadNode relativeCoordinator = ((WrappedCoordinates) sourceCoordinates).wrapper;
            LayoutCoordinator sourceCoordinator = relativeCoordinator.coordinator;
            // The source coordinator is notified before its position is read.
            sourceCoordinator.onCoordinatesUsed();
            LookaheadNode common = this.wrapper.coordinator.findCommonAncestor(sourceCoordinator).getLookahead();
            if (common != null) {
                // The source's position in the common ancestor plus the converted offset, minus
                // this node's position there, gives the result; e.g. source at (10,20), offset
                // (2,4) and this node at (5,5) give (7,19).
                long positionInCommon = IntOffsetMath.plus(relativeCoordinator.positionIn(common, false), FutureAwaiter.round(relativeToSource));
                long offset = IntOffsetMath.minus(positionInCommon, this.wrapper.positionIn(common, false));
                // Pack the integer x and y as float bits into one offset value.
                long result = (((long) Float.floatToRawIntBits((int) (offset >> 32))) << 32) | (((long) Float.floatToRawIntBits((int) (offset & 4294967295L))) & 4294967295L);
                return result;
            }
            // With no common lookahead, each side is measured up to its own root lookahead and
            // that root's position is added. The difference is repacked as floats and then mapped
            // between the coordinators that wrap the two roots.
            LookaheadNode commonAncestor = ContextRunner.rootLookahead(relativeCoordinator);
            long pointInCommonAncestor = IntOffsetMath.plus(IntOffsetMath.plus(relativeCoordinator.positionIn(commonAncestor, false), commonAncestor.position), FutureAwaiter.round(relativeToSource));
            LookaheadNode localRoot = ContextRunner.rootLookahead(this.wrapper);
            long offsetInCommonAncestor = IntOffsetMath.minus(pointInCommonAncestor, IntOffsetMath.plus(this.wrapper.positionIn(localRoot, false), localRoot.position));
            long targetOffsetInCommonAncestor = (((long) Float.floatToRawIntBits((int) (offsetInCommonAncestor >> 32))) << 32) | (((long) Float.floatToRawIntBits((int) (offsetInCommonAncestor & 4294967295L))) & 4294967295L);
            return localRoot.coordinator.wrappedBy.localPositionOf(commonAncestor.coordinator.wrappedBy, targetOffsetInCommonAncestor);
        }
        // For any other source, the result is this node's offset from the root lookahead's
        // coordinates, minus the root's position. To that is added the source's position seen from
        // the root coordinator's layout parent, or from the root coordinator when it has no
        // parent.
        LookaheadNode rootDelegate = ContextRunner.rootLookahead(this.wrapper);
        LayoutCoordinator rootCoordinator = rootDelegate.coordinator;
        Coordinates rootCoordinates = rootDelegate.coordinates;
        long localOffset = localPositionOf(rootCoordinates, relativeToSource);
        long rootOffset = rootDelegate.position;
        long rootX = Float.floatToRawIntBits((int) (rootOffset >> 32));
        // rootOffset holds packed ints, so it is repacked as float bits before the float
        // subtraction.
        long globalOffset = OffsetMath.minus(localOffset, (4294967295L & Float.floatToRawIntBits((int) (rootOffset & 4294967295L))) | (rootX << 32));
        Coordinates parent = rootCoordinator.getLayoutParent();
        return OffsetMath.plus(globalOffset, ((LayoutCoordinator) (parent != null ? parent : rootCoordinator)).localPositionOf(sourceCoordinates, 0L));
    }

    @Override
    public final void transformFromOther(Coordinates sourceCoordinates, float[] matrix) {
        this.wrapper.coordinator.transformFromOther(sourceCoordinates, matrix);
    }

    @Override
    public final BoundsRect localBoundingBoxOf(Coordinates sourceCoordinates, boolean clipBounds) {
        return this.wrapper.coordinator.localBoundingBoxOf(sourceCoordinates, clipBounds);
    }

    @Override
    public final long size() {
        MeasuredNode measureResult = this.wrapper;
        int i = measureResult.width;
        long longValue = i;
        // Width goes into the high 32 bits and height into the low 32; e.g. 100 × 50 becomes (100
        // << 32) | 50.
        return (longValue << 32) | (measureResult.height & 4294967295L);
    }

    @Override
    public final long localPositionOfOther(Coordinates sourceCoordinates, long relativeToSource) {
        return localPositionOf(sourceCoordinates, relativeToSource);
    }

    @Override
    public final long fromRootPosition(long relativePos) {
        return this.wrapper.coordinator.fromRootPosition(OffsetMath.plus(relativePos, calculateOffset()));
    }

    /**
     * Returns this node's position relative to its root lookahead's coordinates, minus the
     * coordinator's position relative to that root's coordinator; e.g. (30,40) and (25,40) give an
     * offset of (5,0).
     */
    public final long calculateOffset() {
        LookaheadNode relativeCoordinator = this.wrapper;
        LookaheadNode commonAncestor = ContextRunner.rootLookahead(relativeCoordinator);
        long layoutNodeOffset = localPositionOf(commonAncestor.coordinates, 0L);
        LayoutCoordinator coordinator = this.wrapper.coordinator;
        return OffsetMath.minus(layoutNodeOffset, coordinator.localPositionOf(commonAncestor.coordinator, 0L));
    }

    @Override
    public final boolean isAttached() {
        // Attachment is read from the coordinator's tail node.
        return this.wrapper.coordinator.getTailNode().attached;
    }

    @Override
    public final long windowToLocal(long relative) {
        return this.wrapper.coordinator.windowToLocal(OffsetMath.plus(relative, calculateOffset()));
    }

    @Override
    public final long localToRootPosition(long relativePos) {
        long parentPosition = this.wrapper.coordinator.localToRootPosition(relativePos);
        return OffsetMath.plus(parentPosition, calculateOffset());
    }

    @Override
    public final long rootToLocal(long sourceCoordinates) {
        return this.wrapper.coordinator.rootToLocal(OffsetMath.plus(sourceCoordinates, calculateOffset()));
    }

    @Override
    public final Coordinates getParentCoordinates() {
        // Starts from the wrapper of the layout node's outer coordinator, so it skips this node's
        // other coordinators, whereas getLayoutParent uses the coordinator's direct wrapper. Both
        // return null when there is no wrapper or it has no lookahead.
        if (!isAttached()) {
            Errors.illegalState("LayoutCoordinate operations are only valid when isAttached is true");
        }
        LayoutCoordinator relativeLayoutNode = this.wrapper.coordinator;
        LayoutCoordinator outer = relativeLayoutNode.layoutNode.nodes.outerCoordinator.wrappedBy;
        LookaheadNode relativeCoordinator;
        if (outer == null || (relativeCoordinator = outer.getLookahead()) == null) {
            return null;
        }
        return relativeCoordinator.coordinates;
    }

    @Override
    public final Coordinates getLayoutParent() {
        if (!isAttached()) {
            Errors.illegalState("LayoutCoordinate operations are only valid when isAttached is true");
        }
        LayoutCoordinator relativeLayoutNode = this.wrapper.coordinator;
        LayoutCoordinator outer = relativeLayoutNode.wrappedBy;
        LookaheadNode relativeCoordinator;
        if (outer == null || (relativeCoordinator = outer.getLookahead()) == null) {
            return null;
        }
        return relativeCoordinator.coordinates;
    }
}
