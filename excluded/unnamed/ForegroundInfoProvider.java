/*
 * Returns a value chosen by kind each time invoke is called: a shared singleton, a fresh
 * ScreenState or IntBox, or a new mutable state starting at null or the empty string. Kind 8, and
 * any byte outside 0 to 7, throws instead.
 */
package unnamed;

import androidx.work.Worker;

public final class ForegroundInfoProvider implements Function0 {
    public final byte kind;

    public ForegroundInfoProvider(byte kind) {
        this.kind = kind;
    }

    /**
     * The worker is not stored. This constructor only sets kind 8, so invoke always throws for
     * objects built this way.
     */
    public ForegroundInfoProvider(Worker worker) {
        this.kind = 8;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EmptyState.INSTANCE;
            case 1:
                return Defaults.defaultValue;
            case 2:
                return new ScreenState();
            case 3:
                return Unit.INSTANCE;
            case 4:
                return new IntBox(0x0);
            case 5:
                return SnapshotStates.mutableStateOf(null);
            case 6:
                return SnapshotStates.mutableStateOf("");
            case 7:
                return SnapshotStates.mutableStateOf(null);
            default:
                throw new IllegalStateException(
                        "Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }
}
