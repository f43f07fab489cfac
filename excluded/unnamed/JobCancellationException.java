/*
 * A cancellation exception that carries the cancelled job and compares by value. Two instances are
 * equal when their messages, jobs and causes all match, with a null job treated as
 * Placeholders.NONE in equals, hashCode and toString. No stack trace is captured.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;

    public JobCancellationException(String reason, Throwable cause, Job job) {
        super(reason);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof JobCancellationException)) return false;
        JobCancellationException that = (JobCancellationException) other;
        if (!Utils.areEqual(that.getMessage(), this.getMessage())) return false;
        // A missing job is compared as the placeholder value
        Object thatJob = that.job == null ? Placeholders.NONE : that.job;
        Object thisJob = this.job == null ? Placeholders.NONE : this.job;
        return Utils.areEqual(thatJob, thisJob) && Utils.areEqual(that.getCause(), this.getCause());
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Replaces the stack capture with an empty trace, so creating and throwing this exception
        // skips the usual walk over the call frames.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        int hash = this.getMessage().hashCode() * 31;
        Object jobOrPlaceholder = this.job == null ? Placeholders.NONE : this.job;
        // Example: message hash m, job hash j and cause hash c give (j + 31m) * 31 + c. A null
        // cause adds 0.
        hash = (jobOrPlaceholder.hashCode() + hash) * 31;
        Throwable cause = this.getCause();
        return hash + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + (this.job == null ? Placeholders.NONE : this.job);
    }
}
