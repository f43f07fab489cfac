/*
 * Shared default float and int animations and a default converter holder, created once when the
 * class loads.
 */
package unnamed;

public abstract class AnimationDefaults {

    public static final FloatAnimation defaultFloatAnimation = new FloatAnimation(FloatSpecs.DEFAULT);
    public static final IntAnimation defaultIntAnimation = new IntAnimation(IntSpecs.DEFAULT);

    static {
        // This block runs after the two animation fields are set, since static initializers run in
        // source order.
        MutableFunction function = new MutableFunction((byte) 0);
        defaultConverter = new ConverterHolder(function, (byte) 1);
    }
    public static final ConverterHolder defaultConverter;
}
