/*
 * Renders a drawable as a three-argument composable callback whose arguments are a Color, a
 * Composer and change flags. Every selector runs the same body: it either passes the drawable to
 * CameraTargetFactory.shared.content or skips the group.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableLambda implements Function3 {
    public final byte selector;
    public final Drawable drawable;

    public DrawableLambda(final Drawable drawable, final byte selector) {
        this.selector = selector;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final long value = ((Color)p1).a;
        final Composer composer = (Composer)p2;
        final int changed = ((Number)p3).intValue();
        final byte selector = this.selector;
        final Unit unit = Unit.INSTANCE;
        switch (selector) {
            default: {
                // Mask 0x11 tests bits 0 and 4. Flags of 0x10 give false as the second argument,
                // while 0x11 or 0 give true.
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    CameraTargetFactory.shared.content(this.drawable, composer, 48);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as default, so the selector value does not change what is drawn.
            case 0: {
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    CameraTargetFactory.shared.content(this.drawable, composer, 48);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
