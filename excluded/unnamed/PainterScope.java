/*
 * Base for painters. draw passes alpha and color filter to the subclass only when they differ from
 * the last ones stored and records the layout direction. It then insets the drawing area so it
 * matches the requested size and draws content only when alpha and both dimensions are positive.
 * The inset is undone on every path.
 */
package unnamed;

public abstract class PainterScope {
    public float alpha = 1f;
    public ColorFilter colorFilter;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public Brush brush;

    public abstract void applyAlpha(float alpha);

    public abstract void applyColorFilter(ColorFilter colorFilter);

    public abstract void drawContent(DrawScope drawScope);

    public abstract long getSize();

    public final void draw(DrawScope drawScope, long size, float alpha, ColorFilter colorFilter) {
        if (this.alpha != alpha) {
            applyAlpha(alpha);
            this.alpha = alpha;
        }

        if (!Intrinsics.areEqual(this.colorFilter, colorFilter)) {
            applyColorFilter(colorFilter);
            this.colorFilter = colorFilter;
        }

        LayoutDirection ld = drawScope.getLayoutDirection();
        if (layoutDirection != ld) {
            layoutDirection = ld;
        }

        // Sizes are packed as two floats: width in the high 32 bits, height in the low 32 bits
        float dx = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - Float.intBitsToFloat((int) (size >> 32));
        // Example: a 100 by 80 draw scope and a 60 by 50 size give dx 40 and dy 30, insetting the
        // right and bottom edges.
        float dy = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - Float.intBitsToFloat((int) (size & 0xffffffffL));
        ((Counter) drawScope.getDrawContext().transform).inset(0f, 0f, dx, dy);

        if (alpha > 0f &&
                Float.intBitsToFloat((int) (size >> 32)) > 0f &&
                Float.intBitsToFloat((int) (size & 0xffffffffL)) > 0f) {
            // The finally block undoes the inset even when drawContent throws, so the transform is
            // not left shrunk.
            try {
                drawContent(drawScope);
            } finally {
                ((Counter) drawScope.getDrawContext().transform).inset(-0f, -0f, -dx, -dy);
            }
        } else {
            ((Counter) drawScope.getDrawContext().transform).inset(-0f, -0f, -dx, -dy);
        }
    }
}
