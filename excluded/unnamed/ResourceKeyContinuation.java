/*
 * Runs one of five suspend steps picked by kind. Kinds 0 to 3 each store value as an Integer in a
 * MutablePreferences under a key built by py1.k from a fixed prefix and index, and kind 4 returns
 * the a field of v81.p called with index, value and a String. invoke never does the work on this
 * object itself: n copies it with a new continuation, and that copy's r runs the step.
 */
package unnamed;

public final class ResourceKeyContinuation extends a33 implements Function2 {
    /**
     * The second constructor stores its value argument here and its length argument in value, so
     * for kind 4 index and value become the first two arguments of v81.p.
     */
    public final int index;
    public final int value;
    public Object input;
    public final byte kind;

    /**
     * Kinds 0 to 3 select the prefix action_, action_album_, app_icon_ or color_ in r.
     */
    public ResourceKeyContinuation(int dimension, int value, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.index = dimension;
        this.value = value;
    }

    /**
     * Only this constructor sets kind 4 and a String input; the other one takes kind as given.
     */
    public ResourceKeyContinuation(String input, int value, int length, Continuation continuation) {
        super(2, continuation);
        this.kind = 4;
        this.input = input;
        this.index = value;
        this.value = length;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        // Kinds 0 to 3 drop what r returns and give Unit, while kind 4 returns r's result as is.
        switch (kind) {
            case 0: {
                MutablePreferences preferences = (MutablePreferences) p1;
                ResourceKeyContinuation step = (ResourceKeyContinuation) this.n((Continuation) p2, preferences);
                step.r(unit);
                return unit;
            }
            case 1: {
                MutablePreferences preferences = (MutablePreferences) p1;
                ResourceKeyContinuation step = (ResourceKeyContinuation) this.n((Continuation) p2, preferences);
                step.r(unit);
                return unit;
            }
            case 2: {
                MutablePreferences preferences = (MutablePreferences) p1;
                ResourceKeyContinuation step = (ResourceKeyContinuation) this.n((Continuation) p2, preferences);
                step.r(unit);
                return unit;
            }
            case 3: {
                MutablePreferences preferences = (MutablePreferences) p1;
                ResourceKeyContinuation step = (ResourceKeyContinuation) this.n((Continuation) p2, preferences);
                step.r(unit);
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) p1;
                ResourceKeyContinuation step = (ResourceKeyContinuation) this.n((Continuation) p2, scope);
                return step.r(unit);
            }
        }
    }

    @Override
    public final Continuation n(Continuation continuation, Object value) {
        // Kinds 0 to 3 carry index, value and kind into the copy and put the new argument in
        // input; kind 4 keeps the existing String input and ignores the argument.
        switch (kind) {
            case 0: {
                ResourceKeyContinuation step = new ResourceKeyContinuation(index, this.value, continuation, (byte) 0);
                step.input = value;
                return step;
            }
            case 1: {
                ResourceKeyContinuation step = new ResourceKeyContinuation(index, this.value, continuation, (byte) 1);
                step.input = value;
                return step;
            }
            case 2: {
                ResourceKeyContinuation step = new ResourceKeyContinuation(index, this.value, continuation, (byte) 2);
                step.input = value;
                return step;
            }
            case 3: {
                ResourceKeyContinuation step = new ResourceKeyContinuation(index, this.value, continuation, (byte) 3);
                step.input = value;
                return step;
            }
            default:
                return new ResourceKeyContinuation((String) this.input, index, this.value, continuation);
        }
    }

    @Override
    public final Object r(Object p1) {
        Unit unit = Unit.INSTANCE;
        // For example, kind 1 with index 3 and value 7 writes Integer 7 under the key named
        // py1.k("action_album_", 3).
        int value = this.value;
        int index = this.index;
        switch (kind) {
            case 0: {
                MutablePreferences preferences = (MutablePreferences) this.input;
                // ResultKt.throwOnFailure runs on the incoming result before any preference is written.
                ResultKt.throwOnFailure(p1);
                String name = py1.k("action_", index);
                Preferences.Key key = new Preferences.Key(name);
                Integer result = new Integer(value);
                preferences.e(key, result);
                return unit;
            }
            case 1: {
                MutablePreferences preferences = (MutablePreferences) this.input;
                ResultKt.throwOnFailure(p1);
                String name = py1.k("action_album_", index);
                Preferences.Key key = new Preferences.Key(name);
                Integer result = new Integer(value);
                preferences.e(key, result);
                return unit;
            }
            case 2: {
                MutablePreferences preferences = (MutablePreferences) this.input;
                ResultKt.throwOnFailure(p1);
                String name = py1.k("app_icon_", index);
                Preferences.Key key = new Preferences.Key(name);
                Integer result = new Integer(value);
                preferences.e(key, result);
                return unit;
            }
            case 3: {
                MutablePreferences preferences = (MutablePreferences) this.input;
                ResultKt.throwOnFailure(p1);
                String name = py1.k("color_", index);
                Preferences.Key key = new Preferences.Key(name);
                Integer result = new Integer(value);
                preferences.e(key, result);
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(p1);
                // Unlike kinds 0 to 3, input here is the String given at construction, not the
                // CoroutineScope passed to invoke.
                String directory = (String) this.input;
                return v81.p(index, value, directory).a;
            }
        }
    }
}
