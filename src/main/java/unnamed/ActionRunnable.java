package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ActionRunnable implements Function0 {
    
    public final Function1 onConfirm;
    public final MutableState input;
    public final byte kind;

    public ActionRunnable(final Function1 onConfirm, final MutableState input, final byte kind) {
        this.kind = kind;
        this.onConfirm = onConfirm;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        // Kind 0 (the album-name dialog's OK) expects a String in the state and passes it on
        // trimmed.
        // Throws ClassCastException if the state does not hold a String.
        onConfirm.invoke(StringsKt.trim((CharSequence) (String) input.getValue()).toString());
        return Unit.INSTANCE;
    }
}
