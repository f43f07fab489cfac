/*
 * measure resolves each side's padding in dp and fails on any negative side, then converts the
 * sides to pixels. The child is measured with constraints shrunk by the horizontal and vertical
 * totals. This node then takes the child's size plus padding, clamped to the incoming constraints,
 * and places the child offset by the left and top padding.
 */
package unnamed;

/**
 * Applies padding around its child, shrinking the constraints the child is measured with.
 */
public final class PaddingModifier extends LayoutModifierBase implements LayoutMeasureNode {
    /**
     * Defines the padding amount to apply within the layout bounds of this modifier.
     */
    public PaddingValues paddingValues;

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        // Resolve the padding of each side
        float leftDp = paddingValues.calculateLeftPadding(scope.getLayoutDirection());
        float topDp = paddingValues.calculateTopPadding();
        float rightDp = paddingValues.calculateRightPadding(scope.getLayoutDirection());
        float bottomDp = paddingValues.calculateBottomPadding();

        boolean isPaddingNonNegative = (((ZoomChange.compare(leftDp, 0f) >= 0)
                && (ZoomChange.compare(topDp, 0f) >= 0))
                && (ZoomChange.compare(rightDp, 0f) >= 0))
                && (ZoomChange.compare(bottomDp, 0f) >= 0);
        if (!isPaddingNonNegative) Preconditions.fail("Padding must be non-negative");

        int scaledLeft = scope.roundToPx(leftDp);
        // Horizontal total, e.g. 8 px left plus 4 px right gives 12.
        int scaledRightWithLeft = scope.roundToPx(rightDp) + scaledLeft;
        int scaledTop = scope.roundToPx(topDp);
        int scaledBottomWithTop = scope.roundToPx(bottomDp) + scaledTop;

        // Negative offsets shrink the constraints, e.g. a maximum width of 100 becomes 88 for the
        // child with the 12 px total above.
        long offsetConstraints = ConstraintsHelper.offset(-scaledRightWithLeft, -scaledBottomWithTop, constraints);
        MeasuredNode placeable = measurable.measure(offsetConstraints);

        // An 80 px wide child gives 92, then clamped into the original constraints.
        int width = ConstraintsHelper.constrainWidth(placeable.width + scaledRightWithLeft, constraints);
        int height = ConstraintsHelper.constrainHeight(placeable.height + scaledBottomWithTop, constraints);
        PaddingPlacement placementBlock = new PaddingPlacement(placeable, scaledLeft, scaledTop, (byte) 2);

        return scope.layout(width, height, Maps.EMPTY, placementBlock);
    }
}
