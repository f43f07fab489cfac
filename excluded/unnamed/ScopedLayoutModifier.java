/*
 * Modifier that only passes its scope on to ModifierBase and adds nothing further.
 */
package unnamed;

public final class ScopedLayoutModifier extends ModifierBase {

    public ScopedLayoutModifier(ModifierScope scope) {
        super(scope);
    }
}
