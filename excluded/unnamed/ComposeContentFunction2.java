/*
 * Acts as a two-argument composable body whose branch is picked by the type byte. Type 0 takes the
 * Composer and its changed flags and emits a layout node whose modifier wires the enabled flag, a
 * ji2 role and the callback through wd2.K. It fills that node with h7.c, driven by the enabled
 * flag, and a d93.b text for the label. Type 1 hands label, enabled flag and callback to
 * PreferenceListItemTextInputContent, and every other value hands them to InputTextInputContent.
 */
package unnamed;

public final class ComposeContentFunction2 implements Function2 {
    public final byte type;

    public final String label;
    public final boolean enabled;
    public final Function1 callback;
    
    /**
     * Keeps the given type, so one class serves all three branches of invoke: 0 gives the row, 1
     * the preference text input and any other value the plain text input.
     */
    public ComposeContentFunction2(String label, boolean enabled, Function1 callback, int changed, byte type) {
        this.type = type;
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }
    
    /**
     * Always builds the type-0 row from the active flag and the item-click callback.
     */
    public ComposeContentFunction2(boolean active, Function1 onItemClick, String label) {
        type = 0;
        enabled = active;
        callback = onItemClick;
        this.label = label;
    }
    
    @Override
    public final Object invoke(Object first, Object second) {
        byte type = this.type;
        boolean enabled = this.enabled;
        String label = this.label;
        Unit unit = Unit.INSTANCE;
        Function1 callback = this.callback;
        switch (type) {
            case 0: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // When shouldExecute returns false, skipToGroupEnd is called instead and nothing is emitted for this row.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    qq alignment = l11.r;
                    yq0 base = pv2.a;
                    ji2 role = new ji2(1);
                    boolean checked = this.enabled;
                    Modifier rowModifier = w81.X(wd2.K(base, checked, role, callback), 10.0F);
                    fj2 measurePolicy = ej2.a(xb.e, alignment, composer, 48);
                    // The composer's value from field T is hashed, boxed and written to the node
                    // through l11.D, after the measure policy and composition locals.
                    int keyHash = Long.hashCode(composer.T);
                    p62 compositionLocalMap = composer.l();
                    Modifier materialized = w81.T(composer, rowModifier);
                    composer.Y();
                    // composer.inserting picks between creating a fresh node via ec1.X and reusing
                    // the existing one; the setters below apply to whichever node is current.
                    if (composer.inserting) {
                        composer.createNode(ec1.X);
                    } else {
                        composer.useNode();
                    }
                    aq1.t(l11.C, composer, measurePolicy);
                    aq1.t(l11.B, composer, compositionLocalMap);
                    Integer boxedHash = keyHash;
                    aq1.t(l11.D, composer, boxedHash);
                    aq1.r(composer);
                    aq1.t(l11.A, composer, materialized);
                    h7.c(checked, null, null, false, null, composer, 48);
                    Modifier textModifier = w81.a0(ks1.a, 8.0F, 0.0F, 0.0F, 0.0F, 14);
                    d93.b(this.label, textModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140);
                    // The children, h7.c and the label text, are emitted before composer.end(true)
                    // closes this node.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) first;
                // Both non-row contents pass RecomposeScopeImplKt.updateChangedFlags(1) as the changed argument and ignore the
                // second argument.
                PreferenceListItemKt.PreferenceListItemTextInputContent(label, enabled, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                Composer composer = (Composer) first;
                InputTextKt.InputTextInputContent(label, enabled, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
