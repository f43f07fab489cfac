/*
 * Base type for runners that tie tasks to sessions: subclasses supply session handling (attach,
 * detach, release, finish), state merging, channel opening, task creation, event dispatch and
 * builder wrapping. The other hooks have fixed defaults: no retry, not metered, not cancellable, a
 * 1000 ms delay, no listener, the default policy, and empty config, extras, prepare and reset
 * steps.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractTaskRunner {
   public abstract void finish(Session session);

   public void applyConfig(Composer composer) {
   }

   public boolean isFeatureEnabled() {
      // The flag value is cast to Boolean and unboxed, so a null value throws
      // NullPointerException.
      return (Boolean)FeatureFlags.DEFAULT_ENABLED.get();
   }

   public abstract ResponseHandle mergeState(Session session, RequestSpec request, ResponseHandle response);

   public abstract ResponseHandle openChannel(Session session, RequestSpec request, Function2 callback);

   public void applyExtras(Set extras) {
   }

   public boolean shouldRetry() {
      return false;
   }

   public boolean isMetered() {
      return false;
   }

   public long getDelayMillis() {
      return 1000L;
   }

   public RunnerListener getListener() {
      return null;
   }

   public Policy getPolicy() {
      return Policies.DEFAULT;
   }

   public abstract CoroutineScope getFactory();

   public boolean isCancellable() {
      return false;
   }

   public abstract WrappedBuilder wrap(Builder builder);

   public abstract Task createTask(TaskSpec spec);

   public void prepare() {
   }

   public abstract void attach(Session session, Function2 callback);

   public abstract void detach(Session session);

   public abstract void release(Session session);

   public abstract void dispatch(Event event);

   public void updateConfig(Composer composer) {
   }

   public void reset() {
   }
}
