/*
 * Defines six shared preset targets, each with three-slot arrays for saturation, brightness and
 * weight. The constructor fills default values, and the static block then overwrites chosen slots
 * per preset. In every preset the three saturation and brightness slots are non-decreasing.
 */
package unnamed;

public final class PaletteTarget {
    public static final PaletteTarget LIGHT_VIBRANT;
    public static final PaletteTarget VIBRANT;
    public static final PaletteTarget DARK_VIBRANT;
    public static final PaletteTarget LIGHT_MUTED;
    public static final PaletteTarget MUTED;
    public static final PaletteTarget DARK_MUTED;
    /**
     * The array references are final but their elements can be changed. Each preset is a single
     * shared instance, so a write reaches every user of that preset.
     */
    public final float[] saturations;
    public final float[] brightnesses;
    public final float[] weights;

    static {
        final PaletteTarget obj = new PaletteTarget();
        final float[] brightnesses = obj.brightnesses;
        // Slot 2 keeps the default 1.0, giving brightness 0.55, 0.74 and 1.0.
        brightnesses[0] = 0.55f;
        brightnesses[1] = 0.74f;
        final float[] saturations = obj.saturations;
        saturations[0] = 0.35f;
        saturations[1] = 1.0f;
        LIGHT_VIBRANT = obj;
        final PaletteTarget obj2 = new PaletteTarget();
        final float[] brightnesses2 = obj2.brightnesses;
        brightnesses2[0] = 0.3f;
        brightnesses2[1] = 0.5f;
        brightnesses2[2] = 0.7f;
        final float[] saturations2 = obj2.saturations;
        saturations2[0] = 0.35f;
        saturations2[1] = 1.0f;
        VIBRANT = obj2;
        final PaletteTarget obj3 = new PaletteTarget();
        final float[] brightnesses3 = obj3.brightnesses;
        // Slot 0 keeps the default 0.0, giving brightness 0.0, 0.26 and 0.45.
        brightnesses3[1] = 0.26f;
        brightnesses3[2] = 0.45f;
        final float[] saturations3 = obj3.saturations;
        saturations3[0] = 0.35f;
        saturations3[1] = 1.0f;
        DARK_VIBRANT = obj3;
        final PaletteTarget obj4 = new PaletteTarget();
        final float[] brightnesses4 = obj4.brightnesses;
        brightnesses4[0] = 0.55f;
        brightnesses4[1] = 0.74f;
        final float[] saturations4 = obj4.saturations;
        // Muted presets keep saturation slot 0 at 0.0, giving 0.0, 0.3 and 0.4. The vibrant
        // presets give 0.35, 1.0 and 1.0.
        saturations4[1] = 0.3f;
        saturations4[2] = 0.4f;
        LIGHT_MUTED = obj4;
        final PaletteTarget obj5 = new PaletteTarget();
        final float[] brightnesses5 = obj5.brightnesses;
        brightnesses5[0] = 0.3f;
        brightnesses5[1] = 0.5f;
        brightnesses5[2] = 0.7f;
        final float[] saturations5 = obj5.saturations;
        saturations5[1] = 0.3f;
        saturations5[2] = 0.4f;
        MUTED = obj5;
        final PaletteTarget obj6 = new PaletteTarget();
        final float[] brightnesses6 = obj6.brightnesses;
        brightnesses6[1] = 0.26f;
        brightnesses6[2] = 0.45f;
        final float[] saturations6 = obj6.saturations;
        saturations6[1] = 0.3f;
        saturations6[2] = 0.4f;
        DARK_MUTED = obj6;
    }

    public PaletteTarget() {
        this.saturations = new float[3];
        this.brightnesses = new float[3];
        // Overwritten below with 0.24, 0.52 and 0.24, which sum to 1.0. The static block never
        // changes weights, so all six presets share these values.
        this.weights = new float[]{0.0f, 0.0f, 0.0f};
        final float[] saturations = this.saturations;
        saturations[0] = 0.0f;
        saturations[1] = 0.5f;
        saturations[2] = 1.0f;
        final float[] brightnesses = this.brightnesses;
        brightnesses[0] = 0.0f;
        brightnesses[1] = 0.5f;
        brightnesses[2] = 1.0f;
        final float[] weights = this.weights;
        weights[0] = 0.24f;
        weights[1] = 0.52f;
        weights[2] = 0.24f;
    }
}
