/*
 * Composable state holder that gives each key its own state registry, restored from the shared
 * values map. Content remembers one registry holder per key, and only creates it when the key
 * passes the support check. It provides that holder through two composition locals around the
 * given content. It also keeps a disposable effect bound to this holder, the key and the registry;
 * the effect is rebuilt when any of them changes instance.
 */
package unnamed;

import java.util.Map;

public final class BundleStateHolder implements StateHolder {
    public static final StateSaver SAVER = new StateSaver(new SaverLambda((byte) 3), new TypedMapperFunction((byte) 18), (byte) 17);
    public final ObjectMap cache;
    public final HolderLambda supportCheck;
    public StateRegistry registry;
    public final Map values;

    public BundleStateHolder(Map values) {
        this.values = values;
        long[] emptyGroup = ScatterDefaults.emptyGroup;
        this.cache = new ObjectMap();
        this.supportCheck = new HolderLambda(this, (byte) 18);
    }

    @Override
    public final void Content(Object key, ComposableContent modifier, Composer composer, int i) {
        composer.startRestartGroup(533563200);
        int changed;
        // For each argument a bit pair in i says whether its change state is already known; when
        // the pair is zero the composer is asked instead, giving 4 or 2 for key, 32 or 16 for
        // modifier and 256 or 128 for this.
        if ((i & 6) == 0) {
            changed = (composer.changedInstance(key) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        if ((i & 48) == 0) {
            changed |= composer.changedInstance(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            changed |= composer.changedInstance(this) ? 256 : 128;
        }
        // 147 masks the low bit and the three "unchanged" bits; e.g. changed = 2 | 16 | 128 = 146
        // means all three arguments are unchanged, so the body is skipped.
        if (composer.shouldExecute(changed & 1, (changed & 147) != 146)) {
            composer.X(key);
            Object it = composer.rememberedValue();
            EmptyMarker empty = CompositionMarkers.EMPTY;
            // The registry is built only when nothing is remembered yet for this key; an
            // unsupported key logs an error and returns before anything is remembered.
            if (it == empty) {
                HolderLambda dataCheck = this.supportCheck;
                if (!(Boolean) dataCheck.h(key)) {
                    CoroutineLogger.error(key, " is not supported. On Android you can only use types which can be stored inside the Bundle.", "Type of the key ");
                    return;
                }
                // Map.get yields null when nothing was saved for this key, so the registry then
                // starts without restored entries.
                Map restored = (Map) this.values.get(key);
                ProvidableLocal registryLocal = BundleStateAdapterKt.localRegistry;
                DefaultStateRegistry stateRegistry = new DefaultStateRegistry(restored, dataCheck);
                StateRegistryHolder state = new StateRegistryHolder(stateRegistry);
                composer.updateRememberedValue(state);
                it = state;
            }
            LocalBinding[] element = new LocalBinding[2];
            StateRegistryHolder state2 = (StateRegistryHolder) it;
            element[0] = BundleStateAdapterKt.localRegistry.provides(state2);
            element[1] = StateLocals.localHolder.provides(state2);
            // Only the modifier's change bits (changed & 112) are forwarded to the content, with 8
            // added.
            Coroutines.provideLocals(element, modifier, composer, (changed & 112) | 8);
            boolean nonEmpty = composer.changedInstance(this) | composer.changedInstance(key) | composer.changedInstance(state2);
            Object next = composer.rememberedValue();
            // Rebuilding the effect whenever any of the three instances changes makes the
            // disposable effect drop its old setup and register again.
            if (nonEmpty || next == empty) {
                next = new EffectLambda(this, key, state2, (byte) 13);
                composer.updateRememberedValue(next);
            }
            Function1 function1 = (Function1) next;
            JsonUtils.disposableEffect(Unit.a, function1, composer);
            if (composer.y && composer.G.i == composer.z) {
                composer.z = -1;
                composer.y = false;
            }
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        // When a restart scope exists, it gets a lambda that re-runs Content with the same key,
        // modifier and flags.
        RestartScope end = composer.endRestartGroup();
        if (end != null) {
            end.block = new RestartLambda(this, key, modifier, i, (byte) 10);
        }
    }
}
