/*
 * Supplies a value that is computed from an Initializer on the first get and then cached. The
 * UNINITIALIZED sentinel marks that no value has been stored yet.
 */
package unnamed;

public final class LazyInitializer implements ValueSupplier {
    public static final Object UNINITIALIZED = new Object();
    public volatile Initializer initializer;
    public volatile Object value;

    public static ValueSupplier of(Initializer init) {
        LazyInitializer lazy = new LazyInitializer();
        lazy.value = UNINITIALIZED;
        lazy.initializer = init;
        return lazy;
    }

    @Override
    public final Object get() {
        Object current = this.value;
        if (current == UNINITIALIZED) {
            Initializer init = this.initializer;
            if (init == null) return this.value;

            current = init.get();
            this.value = current;
            // Dropping the initializer lets it be collected once the value is stored.
            this.initializer = null;
        }
        return current;
    }
}
