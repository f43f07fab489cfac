/*
 * Runs one of several small bodies picked by the selector, all working on the one shared
 * MutableState. For most selectors p1 is a Composer and p2 an Integer of change flags, and the
 * body either emits UI or skips its group. Cases 5 and 6 instead take two IntRect values and write
 * a new value into the state. Cases 1, 2, 3, 4 and 9 keep a lambda in the composer's remembered
 * slot, so later passes reuse one instance. That instance is built only on the first pass.
 */
package unnamed;

import java.util.Set;

// Several small composable and callback bodies share this class; the selector picks one.
public final class ActionLambda implements Function2 {
    /**
     * Values 0 to 10 have their own case. Any other byte falls to default, which does the same as
     * cases 0 and 7.
     */
    public final byte selector;
    /**
     * The type this state must hold depends on the selector. It is Boolean for 0, 7, 8 and
     * default, a Set for 10 and a Function2 for 4. Cases 1, 2, 3 and 9 hand it to a StateLambda,
     * and cases 5 and 6 only write to it.
     */
    public final MutableState state;

    public ActionLambda(final MutableState state, final byte selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final byte selector = this.selector;
        // Read once so each remember block can compare rememberedValue() against it by identity.
        final eg empty = u30.a;
        final Unit unit = Unit.INSTANCE;
        final MutableState state = this.state;
        // The casts below throw ClassCastException if the caller pairs a selector with the wrong
        // argument types, such as passing IntRect values to a Composer case.
        switch (selector) {
            default: {
                final Composer composer = (Composer)p1;
                final int changed = (Integer)p2;
                // shouldExecute gets bit 0 of changed and whether the low two bits differ from 0b10. For
                // example, changed = 2 gives false for the second argument. When shouldExecute returns false,
                // skipToGroupEnd is called instead of the body.
                if (composer.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Database.shared.content((Boolean)state.getValue(), null, composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                // Every branch returns Unit.INSTANCE, whatever its body did.
                return unit;
            }
            case 10: {
                final Composer composer2 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer2.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    // The set's size is passed both as the count argument and as the only format
                    // argument. For a set of 3 elements both are 3. The state is read twice here,
                    // once for each use.
                    final String text = qo1.x(2131623939, ((Set)state.getValue()).size(), new Object[] { ((Set)state.getValue()).size() }, composer2);
                    d93.b(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                final Composer composer3 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer3.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Object remembered;
                    // A StateLambda is built only when rememberedValue() returns the u30.a sentinel, and it is
                    // then passed to updateRememberedValue. Any other returned object is used as is and must be
                    // a Function0.
                    if ((remembered = composer3.rememberedValue()) == empty) {
                        // Selector 27 here is what sets case 9 apart from cases 1, 2 and 3, which
                        // use 1, 11 and 10. Each also passes its own icon to ew3.o.
                        remembered = new StateLambda(state, (byte)27);
                        composer3.updateRememberedValue(remembered);
                    }
                    // Cases 1, 2, 3 and 9 differ only in the StateLambda selector and this icon
                    // argument. The other arguments are the same constants.
                    ew3.o((Function0)remembered, null, false, null, null, null, FutureAwaiter.icon, composer3, 805306374, 510);
                }
                else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                final Composer composer4 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer4.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    // The first argument is the negation of the Boolean state, so a state of true
                    // passes false. The inner content is a StateContentLambda on the same state
                    // with selector 11, wrapped through xb.N.
                    ew3.c(((Boolean)state.getValue()) == false, null, bo0.d(), bo0.e(), null, xb.N(1409408254, new StateContentLambda(state, (byte)11), composer4), composer4, 200064, 18);
                }
                else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                final Composer composer5 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer5.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Database.shared.content((Boolean)state.getValue(), null, composer5, 0);
                }
                else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                // Cases 5 and 6 are identical. Both replace the stored value with a new ad3 built
                // from the two IntRect arguments.
                final IntRect first = (IntRect)p1;
                final IntRect second = (IntRect)p2;
                // The new value is built only from the two arguments. The previous state value is
                // never read, so whatever it held is discarded.
                state.setValue(new ad3(wd2.m(first, second)));
                return unit;
            }
            case 5: {
                // Duplicates case 6 line for line. Changing one without the other makes the two
                // selectors behave differently.
                final IntRect first = (IntRect)p1;
                final IntRect second = (IntRect)p2;
                state.setValue(new ad3(wd2.m(first, second)));
                return unit;
            }
            case 4: {
                final Composer composer6 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer6.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Object remembered;
                    if ((remembered = composer6.rememberedValue()) == empty) {
                        // SelectorLambda takes no state, so the remembered Function1 holds no
                        // reference to this state. It is fixed to selector 15 and passed to pp2.a.
                        remembered = new SelectorLambda((byte)15);
                        composer6.updateRememberedValue(remembered);
                    }
                    // The state here must hold a Function2, which is passed on as the content body.
                    AppUtils.container(pp2.a(ks1.a, false, (Function1)remembered), (Function2)state.getValue(), composer6, 0);
                }
                else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                final Composer composer7 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer7.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Object remembered;
                    if ((remembered = composer7.rememberedValue()) == empty) {
                        // Same pattern as case 2 but with StateLambda selector 10 and icon xb.o.
                        // Only the first pass allocates the lambda.
                        remembered = new StateLambda(state, (byte)10);
                        composer7.updateRememberedValue(remembered);
                    }
                    ew3.o((Function0)remembered, null, false, null, null, null, xb.o, composer7, 805306374, 510);
                }
                else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                final Composer composer8 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer8.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Object remembered;
                    if ((remembered = composer8.rememberedValue()) == empty) {
                        remembered = new StateLambda(state, (byte)11);
                        composer8.updateRememberedValue(remembered);
                    }
                    ew3.o((Function0)remembered, null, false, null, null, null, xb.k, composer8, 805306374, 510);
                }
                else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                final Composer composer9 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer9.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    Object remembered;
                    if ((remembered = composer9.rememberedValue()) == empty) {
                        remembered = new StateLambda(state, (byte)1);
                        composer9.updateRememberedValue(remembered);
                    }
                    ew3.o((Function0)remembered, null, false, null, null, null, JsonUtils.icon, composer9, 805306374, 510);
                }
                else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            }
            case 0: {
                final Composer composer10 = (Composer)p1;
                final int changed = (Integer)p2;
                if (composer10.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
                    // Identical to case 7 and the default branch. The Boolean state is passed
                    // straight to Database.shared.content.
                    Database.shared.content((Boolean)state.getValue(), null, composer10, 0);
                }
                else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
