/*
 * Adapts the pause work to the two-argument coroutine body that launch expects: the scope is
 * unused, the continuation goes straight to the suspend function, and its result, possibly the
 * suspension marker, is returned.
 */
package unnamed;

import de.prinomex.wallpaperChanger.settings.Settings;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 1: what Settings launches when it pauses (SettingsCoroutineKt.onSettingsPaused).
 */
public final class SettingsCoroutine implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final Settings settings;
    public final byte kind;

    public SettingsCoroutine(Settings settings, Continuation<?> continuation, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return SettingsCoroutineKt.onSettingsPaused(settings, continuation);
    }
}
