/*
 * Implements one two-argument function object whose behaviour is chosen by the kind byte. Each
 * constructor only stores kind and the two captured values, and invoke casts those values and its
 * own two arguments to the types that kind expects. Most cases are Compose content bodies taking a
 * Composer and changed flags, which either run or call skipToGroupEnd. The others handle measure
 * passes, grid column sizing, scroll deltas, slot updates or launching the single-image screen.
 * Cases 9 and 10 work as a pair: case 9 builds a kind-10 instance and wraps it as composable
 * content. Callers must pair each kind with values of the matching types, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.prinomex.wallpaperChanger.settings.Settings;
import de.prinomex.wallpaperChanger.settings.SingleImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-argument lambda shared by several call sites; {@code kind} selects which body runs
 * and {@code first}/{@code second} hold the captured values.
 */
public final class DispatchLambda implements Function2 {
    /**
     * Values 0 to 28 each pick a case in invoke; any other byte, negatives included, goes to the
     * default case, which expects a pl0 and a Drawable.
     */
    public final byte kind;
    /**
     * The first two constructors store their leading Object here; the last two store their
     * Function2 argument here.
     */
    public final Object first;
    public final Object second;

    /**
     * The int argument is not stored and has no effect.
     */
    public DispatchLambda(byte kind, int dummy, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Captured values come in field order with kind last; case 9 builds its kind-10 instance
     * through this form.
     */
    public DispatchLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Argument order is reversed: the leading value goes to second and the Function2 to first.
     */
    public DispatchLambda(Object second, Function2 first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * This overload always builds kind 8, with `second` holding the Modifier and `first` the Function2,
     * matching the casts in case 8.
     */
    public DispatchLambda(Modifier second, Function2 first, int dummy) {
        this.kind = 8;
        this.second = second;
        this.first = first;
    }

    /**
     * Every call reads the fixed kind, so an instance always runs the same case. The p1 and p2
     * casts throw on a wrong type, and cases 9, 20 and 22 return a computed measure or layout
     * result instead of Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        byte k = this.kind;
        // `empty` is the marker that rememberedValue() returns for a slot that has never been filled, and `unit`
        // is the normal return value of every case.
        eg empty = u30.a;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // Cases 0, 3, 5, 6, 10, 15, 18, 19, 21 and 23 use the shouldExecute gate. The forwarding
        // cases ignore the received flags and pass fresh ones from updateChangedFlags instead.
        switch (k) {
            // Case 0 remembers a u1 built from content and state and hands it as the Function0 to
            // ew3.o.
            case 0: {
                Function2 content = (Function2) first;
                nb3 state = (nb3) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // The low bit of `changed` and whether its low two bits equal 2 decide through shouldExecute
                // whether the body runs. When it does not run, skipToGroupEnd() is called instead and nothing
                // is recomposed.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The non-short-circuit | makes both changed checks run on every pass, so the
                    // composer sees the same sequence of calls each time; with || a true first
                    // result would skip the second call.
                    boolean invalid = composer.changed(content) | composer.changedInstance(state);
                    Object remembered = composer.rememberedValue();
                    // For example, on the first pass remembered is the empty marker, so a u1 is
                    // built and stored; a later pass with the same content and state finds invalid
                    // false and reuses the stored u1.
                    if (invalid || remembered == empty) {
                        remembered = new u1(content, state, (byte) 1);
                        composer.updateRememberedValue(remembered);
                    }
                    ew3.o((Function0) remembered, null, false, null, null, null, kz3.j, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Case 1 and the other forwarding cases (4, 8, 11 to 14, 16, 24, 28 and default) call
            // getClass on p2 only so that a null value throws NullPointerException; the received
            // flags are dropped and updateChangedFlags(1) or (49) is passed on.
            case 1: {
                String text = (String) first;
                ComposableLambdaImpl content = (ComposableLambdaImpl) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                q71.i(text, content, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return unit;
            }
            // Case 2 is a plain callback, not composable. Both Integers are null-checked and
            // forwarded, and state becomes FALSE only after callback returns, so an exception from
            // callback leaves state unchanged.
            case 2: {
                Function2 callback = (Function2) first;
                MutableState state = (MutableState) second;
                Integer firstValue = (Integer) p1;
                firstValue.getClass();
                Integer secondValue = (Integer) p2;
                secondValue.getClass();
                callback.invoke(firstValue, secondValue);
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 3: {
                Function0 onClick = (Function0) first;
                MutableState state = (MutableState) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Only a change of onClick rebuilds the r5; a different state instance alone
                    // keeps the r5 that captured the earlier one.
                    boolean invalid = composer.changed(onClick);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == empty) {
                        remembered = new r5(onClick, state, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ew3.o((Function0) remembered, null, false, null, null, null, kz3.f, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                u7 animatable = (u7) first;
                Function0 callback = (Function0) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                v81.a(animatable, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 5: {
                Function1 action = (Function1) first;
                MutableState state = (MutableState) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // As in case 3, only action is checked, so the k8 keeps the state it was first
                    // built with until action changes.
                    boolean invalid = composer.changed(action);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == empty) {
                        remembered = new k8(action, state, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ew3.o((Function0) remembered, null, false, null, null, null, xb.q, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                MutableState state = (MutableState) first;
                String name = (String) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // state is read on every executing pass, so the text passed to up1.d follows
                    // state without touching the remember slot.
                    String value = (String) state.getValue();
                    Object remembered = composer.rememberedValue();
                    // Unlike cases 0, 3 and 5 there is no changed check, so the z5 is created
                    // once, on the first pass, and kept even if state or name changes later.
                    if (remembered == empty) {
                        remembered = new z5(state, (byte) 1);
                        composer.updateRememberedValue(remembered);
                    }
                    up1.d(value, (Function1) remembered, null, false, null, null,
                            xb.N(-880987944, new p5(name, (byte) 2), composer), null,
                            null, null, true, 0, 0, null, null, composer, 12582960, 12582912, 8257404);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                tp2 tracker = (tp2) first;
                dc target = (dc) second;
                int index = (Integer) p1;
                sp2 item = (sp2) p2;
                // Case 7 skips an item entirely when tracker.b.c accepts its f value; otherwise
                // target.j receives it at index and only then is target.l.c called with unit.
                if (!tracker.b.c(item.f)) {
                    target.j(index, item);
                    target.l.c(unit);
                }
                return unit;
            }
            case 8: {
                // The kind-8 constructor stores the Modifier in second and the Function2 in first,
                // which is why these casts are swapped relative to cases 11 and 28.
                Modifier modifier = (Modifier) second;
                Function2 content = (Function2) first;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                qc0.c(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 9: {
                MeasurePolicy policy = (MeasurePolicy) first;
                ComposableLambdaImpl content = (ComposableLambdaImpl) second;
                SubcomposeMeasureScope scope = (SubcomposeMeasureScope) p1;
                Constraints constraints = (Constraints) p2;
                // Case 9 wraps scope and the raw constraints value in a js. It then builds a
                // kind-10 instance with content as first and that js as second, matching case 10's
                // casts. That instance goes to scope.J as a ComposableLambdaImpl together with
                // unit, and J's result is given to policy.c with the same constraints.
                js contentScope = new js(scope, constraints.a);
                DispatchLambda inner = new DispatchLambda(content, contentScope, (byte) 10);
                return policy.c(scope, scope.J(new ComposableLambdaImpl(-431986394, true, inner), unit), constraints.a);
            }
            case 10: {
                ComposableLambdaImpl content = (ComposableLambdaImpl) first;
                js contentScope = (js) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // Case 10 is the content half created by case 9: when allowed, it runs content
                // with the js scope and flags 0.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    content.invoke(contentScope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Modifier modifier = (Modifier) first;
                Function1 action = (Function1) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                v81.c(modifier, action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            // Cases 12 to 14 share one shape: first is the receiver whose a method is called with
            // second, the composer and updateChangedFlags(1); only the receiver and argument types
            // differ.
            case 12: {
                e70 receiver = (e70) first;
                d70 argument = (d70) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                receiver.a(argument, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 13: {
                vc0 receiver = (vc0) first;
                xp argument = (xp) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                receiver.a(argument, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 14: {
                ee0 receiver = (ee0) first;
                kv2 argument = (kv2) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                receiver.a(argument, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 15: {
                y53 menuSource = (y53) first;
                aq manager = (aq) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Only menuSource is checked, so a new manager does not rebuild the remembered
                    // value; manager is read fresh on every pass instead.
                    boolean invalid = composer.changed(menuSource);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == empty) {
                        // The j5 carries menuSource, y53.class and the member name "data", and
                        // jy2.b wraps it; the stored object is later cast to c03, and its getValue
                        // becomes the x53 passed to oe0.a.
                        remembered = jy2.b(new j5(0, menuSource, y53.class, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                                (byte) 5));
                        composer.updateRememberedValue(remembered);
                    }
                    oe0.a(manager, (x53) ((c03) remembered).getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Case 16 calls oe0.a with an x53 already captured, whereas case 15 derives it from
            // menuSource.
            case 16: {
                aq manager = (aq) first;
                x53 model = (x53) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                oe0.a(manager, model, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 17: {
                gg2 owner = (gg2) first;
                pw2 slots = (pw2) second;
                int index = (Integer) p1;
                // d30 entries go to owner.e and rh2 entries are ignored. Only tz0 and RecomposeScopeImpl values
                // are stored into slot `index`, and each is then handed to owner.f or has c()
                // called on it.
                if (p2 instanceof d30) {
                    d30 entry = (d30) p2;
                    ((hv1) owner.e).c(entry);
                } else if (!(p2 instanceof rh2)) {
                    if (p2 instanceof tz0) {
                        kz3.P(slots, index, p2);
                        owner.f((tz0) p2);
                    } else if (p2 instanceof RecomposeScopeImpl) {
                        kz3.P(slots, index, p2);
                        ((RecomposeScopeImpl) p2).c();
                    }
                }
                return unit;
            }
            case 18: {
                // popup supplies the colour state read at the end, and first is the content drawn
                // last through zp1.b.
                jo1 popup = (jo1) second;
                a52 colorState = popup.c;
                Function2 content = (Function2) first;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                boolean shouldCompose = composer.shouldExecute(changed & 1, (changed & 3) != 2);
                // The applier is read before the shouldExecute branch but used only when
                // composing, where it is cast to sm1 for its d node and e view.
                f applier = composer.a;
                if (shouldCompose) {
                    composer.startReplaceGroup(-1929097700);
                    sm1 layoutApplier = (sm1) applier;
                    GoogleMap node = layoutApplier.d;
                    View view = layoutApplier.e;
                    // The value 4 is View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, so
                    // while popup.a holds true the view and its children are hidden from
                    // accessibility services.
                    if ((Boolean) popup.a.getValue()) {
                        view.setImportantForAccessibility(4);
                    }
                    Density density = (Density) composer.consume(j40.h);
                    LayoutDirection layoutDirection = (LayoutDirection) composer.consume(j40.n);
                    // layoutDirection is compared by its ordinal, an int, and all four changed
                    // calls run each pass; any change rebuilds the go1 factory from popup, node,
                    // density and direction.
                    boolean invalid = composer.changed(popup) | composer.changedInstance(node) | composer.changed(density)
                            | composer.changed(layoutDirection.ordinal());
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == empty) {
                        remembered = new go1(popup, node, density, layoutDirection);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 factory = (Function0) remembered;
                    if (!(applier instanceof sm1)) {
                        qt.w();
                        throw null;
                    }
                    composer.R(125, 1, null, null);
                    composer.r = true;
                    // composer.inserting selects between creating the node through the remembered factory
                    // and reusing the existing one through i0().
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Density, layout direction, popup.b's label and popup.d's position go through
                    // aq1.w, while the ho1 setters below go through aq1.t; each ho1 is bound to
                    // the same node with its own byte kind.
                    aq1.w(r20.m, composer, density);
                    aq1.w(r20.o, composer, layoutDirection);
                    String label = (String) popup.b.getValue();
                    aq1.w(r20.p, composer, label);
                    f32 position = (f32) popup.d.getValue();
                    aq1.w(new ho1(node, (byte) 16), composer, position);
                    // The setters, the two end calls, qn1.c and zp1.b all run only when popup.e
                    // holds null.
                    if (popup.e.getValue() == null) {
                        aq1.t(new ho1(node, (byte) 17), composer, null);
                        // Each popup.a() or popup.b() getClass call only null-checks that result.
                        // Apart from the flag at kind 20, the option at kind 2 and popup.h's value
                        // at kind 5, the values passed are fixed constants rather than data read
                        // from popup.
                        popup.a().getClass();
                        Boolean falseValue = Boolean.FALSE;
                        aq1.t(new ho1(node, (byte) 18), composer, falseValue);
                        popup.a().getClass();
                        aq1.t(new ho1(node, (byte) 19), composer, falseValue);
                        Boolean flag = popup.a().a;
                        aq1.t(new ho1(node, (byte) 20), composer, flag);
                        popup.a().getClass();
                        aq1.t(new ho1(node, (byte) 21), composer, falseValue);
                        popup.a().getClass();
                        aq1.t(new ho1(node, (byte) 0), composer, null);
                        popup.a().getClass();
                        aq1.t(new ho1(node, (byte) 1), composer, null);
                        eo1 option = popup.a().b;
                        aq1.t(new ho1(node, (byte) 2), composer, option);
                        popup.a().getClass();
                        Float twentyOne = 21.0F;
                        aq1.t(new ho1(node, (byte) 3), composer, twentyOne);
                        popup.a().getClass();
                        Float three = 3.0F;
                        aq1.t(new ho1(node, (byte) 4), composer, three);
                        Integer stateValue = (Integer) popup.h.getValue();
                        aq1.t(new ho1(node, (byte) 5), composer, stateValue);
                        popup.b().getClass();
                        Boolean trueValue = Boolean.TRUE;
                        aq1.t(new ho1(node, (byte) 6), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 7), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 8), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 9), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 10), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 11), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 12), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 13), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 14), composer, trueValue);
                        popup.b().getClass();
                        aq1.t(new ho1(node, (byte) 15), composer, trueValue);
                        // colorState is read here for r20.n and again below for cv.a.a.
                        bv color = (bv) colorState.getValue();
                        aq1.w(r20.n, composer, color);
                        // end(true) and then end(false) run in that order, the second matching the
                        // startReplaceGroup above.
                        composer.end(true);
                        composer.end(false);
                        qn1.c(0, composer);
                        zp1.b(cv.a.a((bv) colorState.getValue()), content, composer, 8);
                    } else {
                        be3.a();
                        unit = null;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                kc1 holder = (kc1) second;
                Function2 content = (Function2) first;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Case 19 takes visibility from holder.g. X and g are called with it before
                    // branching, so the composer records those calls whether content is shown or
                    // not.
                    Boolean visible = (Boolean) holder.g.getValue();
                    boolean isVisible = visible;
                    composer.X(visible);
                    boolean visibilityChanged = composer.g(isVisible);
                    // When visible, content runs with flags 0; when hidden, nothing is emitted,
                    // and a non-zero composer.l triggers w30.a with the message.
                    if (isVisible) {
                        content.invoke(composer, 0);
                    } else {
                        if (composer.l != 0) {
                            w30.a("No nodes can be emitted before calling deactivateToEndGroup");
                        }
                        if (!composer.inserting) {
                            // With the composer not inserting, g returning false takes the P()
                            // path. A true result calls d(false) on the change list, passes the
                            // reader's g..h range and composer.s to kz3.Q, then calls t() on the
                            // reader.
                            if (!visibilityChanged) {
                                composer.P();
                            } else {
                                lw2 reader = composer.G;
                                int start = reader.g;
                                int end = reader.h;
                                v30 changeList = composer.M;
                                changeList.getClass();
                                changeList.d(false);
                                changeList.b.s.I(m02.c);
                                kz3.Q(composer.s, start, end);
                                composer.G.t();
                            }
                        }
                    }
                    // When y is set and the reader's i equals z, z goes back to -1 and y to false
                    // before the group is ended.
                    if (composer.y && composer.G.i == composer.z) {
                        composer.z = -1;
                        composer.y = false;
                    }
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                c21 policy = (c21) first;
                em arrangement = (em) second;
                Density density = (Density) p1;
                Constraints constraints = (Constraints) p2;
                // Case 20 sizes grid columns; an unbounded maximum width of Integer.MAX_VALUE is
                // reported through p61.a with the message.
                if (Constraints.i(constraints.a) == Integer.MAX_VALUE) {
                    p61.a("LazyVerticalGrid's width should be bound by parent.");
                }
                int width = Constraints.i(constraints.a);
                int spacing = density.S(arrangement.a());
                // count adds one spacing to the width and one to each cell's minimum, so n cells
                // fit with n - 1 gaps; Math.max keeps at least one column even when a single cell
                // is wider than width.
                int count = Math.max((width + spacing) / (density.S(policy.a) + spacing), 1);
                int available = width - (count - 1) * spacing;
                // For example, width 1000, spacing 10 and minimum 120 give count 1010 / 130 = 7,
                // available 1000 - 6 * 10 = 940, cellSize 134 and remainder 2.
                int cellSize = available / count;
                int remainder = available % count;
                ArrayList<Integer> sizeList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // The remainder goes one unit each to the first cells. In the example, cells 0
                    // and 1 get 135 and the other five get 134, summing to 940, so nothing is lost
                    // to integer division.
                    sizeList.add(Integer.valueOf((i < remainder ? 1 : 0) + cellSize));
                }
                int[] sizes = CollectionsKt.toIntArray(sizeList);
                int[] positions = new int[sizes.length];
                // positions is passed to arrangement.j with the sizes, full width and
                // left-to-right direction, then returned alongside sizes in a w61 of kind 25.
                arrangement.j(density, width, sizes, LayoutDirection.Ltr, positions);
                return new w61((byte) 25, sizes, positions, false);
            }
            case 21: {
                se1 provider = (se1) first;
                re1 itemState = (re1) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Case 21 treats itemState.c as a cached index for key a; it is trusted only
                    // while it is in range and items.b at that index still equals the key.
                    te1 items = (te1) provider.b.a();
                    int index = itemState.c;
                    Object key = itemState.a;
                    if (index >= items.a() || !items.b(index).equals(key)) {
                        // Otherwise items.e searches by key, and -1 leaves the old cache in place.
                        // For example, a cached 5 with only 3 items triggers the search, and a key
                        // found at 1 rewrites c to 1.
                        index = items.e(key);
                        if (index != -1) {
                            itemState.c = index;
                        }
                    }
                    if (index != -1) {
                        // Distinct replace-group keys keep the found and missing shapes apart in
                        // the slot table; the missing case is an empty group.
                        composer.startReplaceGroup(-1664741271);
                        pr3.j(items, provider.a, index, itemState.a, composer, 0);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1664505826);
                        composer.end(false);
                    }
                    // Only a new itemState instance rebuilds the hd1, and kz3.f receives the key
                    // read before the lookup.
                    boolean invalid = composer.changedInstance(itemState);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == empty) {
                        remembered = new hd1(itemState, (byte) 2);
                        composer.updateRememberedValue(remembered);
                    }
                    kz3.f(key, (Function1) remembered, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                se1 provider = (se1) first;
                kd1 spec = (kd1) second;
                SubcomposeMeasureScope scope = (SubcomposeMeasureScope) p1;
                Constraints constraints = (Constraints) p2;
                // Case 22 wraps provider and scope in a ve1 and returns whatever spec.a produces
                // for the raw constraints value.
                return spec.a(new ve1(provider, scope), constraints.a);
            }
            case 23: {
                ComposableLambdaImpl content = (ComposableLambdaImpl) first;
                cg1 scope = (cg1) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Case 23 mirrors case 10, running content with a cg1 scope.
                    content.invoke(scope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                in1 receiver = (in1) first;
                Function0 callback = (Function0) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                qn1.a(receiver, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 25: {
                wx1 layer = (wx1) first;
                tx1 block = (tx1) second;
                pv canvas = (pv) p1;
                q11 parentLayer = (q11) p2;
                ec1 layoutNode = layer.z;
                // When layoutNode.K() is true, canvas and parentLayer are stored on the layer
                // before the observed call runs block with wx1.b0. X ends false when this path
                // runs and true when it is skipped.
                if (layoutNode.K()) {
                    layer.U = canvas;
                    layer.T = parentLayer;
                    z22 snapshotObserver = ((ib) hc1.a(layoutNode)).getSnapshotObserver();
                    r01 onCommit = wx1.b0;
                    snapshotObserver.a.c(layer, onCommit, block);
                    layer.X = false;
                } else {
                    layer.X = true;
                }
                return unit;
            }
            case 26: {
                uf2 tracker = (uf2) first;
                zd0 scrollable = (zd0) second;
                float value = (Float) p1;
                ((Float) p2).getClass();
                // Case 26 keeps a running total in tracker.f and asks scrollable only for the
                // difference. For example, f 10 and value 25 give delta 15; if 12 is consumed, f
                // becomes 22. A next value of 30 then gives delta 8, carrying the 3 unconsumed
                // forward.
                float delta = value - tracker.f;
                float consumed = ((rn2) scrollable.b).a(delta);
                tracker.f += consumed;
                return unit;
            }
            case 27: {
                Settings settings = (Settings) first;
                View view = (View) second;
                String path = (String) p1;
                IntRect bounds = (IntRect) p2;
                List items = Settings.items;
                // path and bounds are null-checked before the Intent is built, so a null argument
                // throws before anything is launched.
                path.getClass();
                bounds.getClass();
                v3 launcher = settings.launcher;
                Intent intent = new Intent(settings, SingleImage.class).putExtra("path", path)
                        .putExtra("startedFromLastSetImage", true);
                intent.getClass();
                int left = bounds.a;
                int top = bounds.b;
                int width = bounds.c();
                int height = bounds.b();
                // makeScaleUpAnimation takes the start offsets relative to view plus a start size,
                // so the new activity grows from the rectangle bounds marks inside view.
                launcher.M(intent, new vi2(ActivityOptions.makeScaleUpAnimation(view, left, top, width, height), (byte) 6));
                return unit;
            }
            case 28: {
                Modifier modifier = (Modifier) first;
                ComposableLambdaImpl content = (ComposableLambdaImpl) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                hm1.b(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return unit;
            }
            default: {
                // Any kind outside 0 to 28 lands here and calls painter.j with the drawable and
                // flags 49.
                pl0 painter = (pl0) first;
                Drawable drawable = (Drawable) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                painter.j(drawable, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return unit;
            }
        }
    }
}
