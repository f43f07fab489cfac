package unnamed;

public final class ActionRunnable implements Function0 {
    
    public final ClassifierFactory overlay;
    public final MutableState input;
    public final byte kind;

    public ActionRunnable(final ClassifierFactory overlay, final MutableState input, final byte kind) {
        this.kind = kind;
        this.overlay = overlay;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        final MutableState mutableState = this.input;
        final ClassifierFactory classifierFactory = this.overlay;
        // Kind 0 expects a String in the state and passes it on trimmed. Every other kind passes
        // the FieldValue unchanged.
        switch (kind) {
            case 1: {
                classifierFactory.invoke((FieldValue) mutableState.getValue());
                return instance;
            }
            case 0: {
                // Throws ClassCastException if the state does not hold a String.
                classifierFactory.invoke(CharSequences.trim((String) mutableState.getValue()).toString());
                return instance;
            }
            default: {
                classifierFactory.invoke((FieldValue) mutableState.getValue());
                return instance;
            }
        }
    }
}
