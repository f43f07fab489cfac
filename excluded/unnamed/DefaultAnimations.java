/*
 * AnimationBase bound to a host; one AnimationDefaults instance is shared by all instances.
 */
package unnamed;

public final class DefaultAnimations extends AnimationBase {
   public static final AnimationDefaults DEFAULTS = new AnimationDefaults((byte)14);

   public DefaultAnimations(AnimationHost host) {
      super(host);
   }
}
