/*
 * Holds a single DispatchExecutor, created when the class is initialised and shared through the
 * static field.
 */
package unnamed;

public abstract class SharedInstances {
    public static final DispatchExecutor instance;

    static {
        instance = new DispatchExecutor();
    }
}
