package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Each executed work item schedules its own StopWorkRunnable on the given executor instead of
 * running it on the calling thread.
 */
public final class StopWorkExecutionListener implements ExecutionCallback {
    public final Executor executor;
    public final List callbacks;
    public final WorkConfiguration configuration;
    public final WorkDatabase workDatabase;

    public StopWorkExecutionListener(Executor executor, List callback, WorkConfiguration configuration, WorkDatabase workDatabase) {
        this.executor = executor;
        this.callbacks = callback;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(WorkGenerationKey workGenerationalId, boolean needsReschedule) {
        StopWorkRunnable runnable = new StopWorkRunnable(this.callbacks, workGenerationalId, this.configuration, this.workDatabase);
        this.executor.execute(runnable);
    }
}
