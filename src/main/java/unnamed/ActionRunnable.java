package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ActionRunnable implements Function0 {
    
    public final Function1 overlay;
    public final MutableState input;
    public final byte kind;

    public ActionRunnable(final Function1 overlay, final MutableState input, final byte kind) {
        this.kind = kind;
        this.overlay = overlay;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        final Unit instance = Unit.INSTANCE;
        final MutableState mutableState = this.input;
        final Function1 classifierFactory = this.overlay;
        // Kind 0 (the album-name dialog's OK) expects a String in the state and passes it on
        // trimmed.
        // Throws ClassCastException if the state does not hold a String.
        classifierFactory.invoke(StringsKt.trim((CharSequence) (String) mutableState.getValue()).toString());
        return instance;
    }
}
