/*
 * Each invoke reads the current scale from the ScaleSource and returns a ZoomChange holding a size
 * interpolated between 24 and 16 with it.
 */
package unnamed;

/**
 * Provides a size interpolated from 24 to 16 by the current scale fraction.
 */
public final class IconSizeProvider implements Function0 {
    /**
     * Both variant branches compute the same value, so the variant does not change the result.
     */
    public final byte variant;
    public final ScaleSource density;

    public IconSizeProvider(ScaleSource scale, byte variant) {
        this.variant = variant;
        this.density = scale;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                float size = Helpers.interpolate(24f, 16f, density.getScale());
                return new ZoomChange(size);
            }
            default: {
                float size = Helpers.interpolate(24f, 16f, density.getScale());
                return new ZoomChange(size);
            }
        }
    }
}
