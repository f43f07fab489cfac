/*
 * Interface for any object that can return a ParallelJobs source.
 */
package unnamed;

public interface ProviderInterface {
    ParallelJobs getSource();
}
