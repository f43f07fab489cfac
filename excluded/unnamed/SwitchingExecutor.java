package unnamed;

import java.util.concurrent.Executor;

/**
 * Kind 0 runs commands on the shared disk I/O executor. Any other kind runs them synchronously on
 * the calling thread.
 */
public final class SwitchingExecutor implements Executor {
    public final byte kind;

    public SwitchingExecutor(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                AppTaskExecutor.getInstance().delegate.diskIo.execute(command);
                return;
            default:
                command.run();
        }
    }
}
