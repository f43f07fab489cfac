/*
 * Stored draw call that, when invoked with a composer, passes the captured painter, description,
 * modifier, alignment, scaling, alpha and colour filter on to Helpers.drawInternal.
 */
package unnamed;

public final class SurfaceLambda implements Function2 {
    public final PainterScope painter;
    public final String contentDescription;
    public final Modifier modifier;
    public final ImageAlignment alignment;
    public final ContentScaling contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;
    public final int flags;
    /**
     * Byte-sized mask handed unchanged to drawInternal on every call.
     */
    public final byte mask;

    public SurfaceLambda(final PainterScope painter,
                         final String contentDescription,
                         final Modifier modifier,
                         final ImageAlignment alignment,
                         final ContentScaling contentScale,
                         final float alpha,
                         final ColorFilter colorFilter,
                         final int flags,
                         final int mask) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        // flags keeps all bits, since seven parameters use bits above 15. Narrowing keeps the low 8
        // bits of mask, one per parameter.
        this.flags = flags;
        this.mask = (byte)mask;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        final Composer currentComposer = (Composer)composer;
        ((Integer)changed).getClass();

        // The changed argument is only unboxed, which throws on null, and is otherwise ignored;
        // the stored flags with bit 0 set go through updateChangedFlags while the mask goes
        // through as stored, so each call repeats the same captured values.
        final int updatedFlags = ComposerUtils.updateChangedFlags(flags | 1);

        Helpers.drawInternal(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, currentComposer, updatedFlags, mask);

        return Unit.INSTANCE;
    }
}
