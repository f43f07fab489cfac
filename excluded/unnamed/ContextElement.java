/*
 * One coroutine context entry pairing a key with a value; get, plus and minusKey hand this element
 * to shared helpers, and fold applies the operation once to this element.
 */
package unnamed;

public final class ContextElement implements CoroutineElement {
    public final ContextKey key;
    public final ContextValue value;

    public ContextElement(final ContextKey key, final ContextValue value) {
        super();

        // getClass throws NullPointerException on a null value, so construction rejects it; the
        // key is stored without a check.
        value.getClass();

        this.key = key;
        this.value = value;
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext context) {

        return Helpers.plusElement(this, context);
    }

    @Override
    public final CoroutineElement get(final ContextKey key) {

        return Helpers.getElement(this, key);
    }

    @Override
    public final Object fold(final Function2 operation, final Object initialValue) {

        return operation.invoke(initialValue, this);
    }

    @Override
    public final CoroutineContext minusKey(final ContextKey key) {

        return Helpers.minusElement(this, key);
    }
}
