/*
 * A scoped resource whose clear step finds the component's entry point and calls release on the
 * object its provider returns.
 */
package unnamed;

public final class ServiceReleaser extends ScopedResource {
   public final ComponentHolder component;
   public final RetainedToken token;

   public ServiceReleaser(ComponentHolder component, RetainedToken token) {
      this.component = component;
      this.token = token;
   }

   @Override
   public final void clear() {
      ((ReleaseTarget)((ComponentHolder)(EntryPoint)FlowFirst.lookup(this.component, EntryPoint.class)).provider.get()).release();
   }
}
