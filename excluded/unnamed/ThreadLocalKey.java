/*
 * Key wrapping a ThreadLocal, equal to another key exactly when the two ThreadLocal references are
 * equal.
 */
package unnamed;

public final class ThreadLocalKey implements CoroutineScope2 {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadLocalKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.threadLocal, ((ThreadLocalKey) other).threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The wrapped ThreadLocal must be non-null here, unlike in equals, which accepts null.
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }
}
