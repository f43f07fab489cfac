package unnamed;

/**
 * Re-invokes drawInternal with the captured arguments. The composer's changed value is not used.
 */
public final class SurfaceLambda implements Function2 {
    public final PainterScope painter;
    public final String title;
    public final Modifier items;
    public final ImageAlignment colors;
    public final ContentScaling textStyle;
    public final float size;
    public final ColorFilter alignment;
    public final int flags;
    public final byte mask;

    public SurfaceLambda(final PainterScope painter,
                         final String title,
                         final Modifier items,
                         final ImageAlignment colors,
                         final ContentScaling textStyle,
                         final float size,
                         final ColorFilter alignment,
                         final int flags,
                         final int mask) {
        this.painter = painter;
        this.title = title;
        this.items = items;
        this.colors = colors;
        this.textStyle = textStyle;
        this.size = size;
        this.alignment = alignment;
        // flags keeps all bits, since seven parameters use bits above 15. Narrowing keeps the low 8
        // bits of mask, one per parameter.
        this.flags = flags;
        this.mask = (byte)mask;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        final Composer currentComposer = (Composer)composer;
        ((Integer)changed).getClass();

        // The lowest bit is always set on the flags before they are updated.
        final int updatedFlags = ComposerUtils.updateChangedFlags(flags | 1);

        Helpers.drawInternal(painter, title, items, colors, textStyle, size, alignment, currentComposer, updatedFlags, mask);

        return Unit.INSTANCE;
    }
}
