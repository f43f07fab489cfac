/*
 * Six SpringSpec constants built once when the class loads and shared by every user. Each passes a
 * first float of 0.9 or 1.0, a second float matching the number in its name, null and 4.
 */
package unnamed;

public final class SpringSpecs {
   public static final SpringSpecs INSTANCE = new SpringSpecs();
   public static final SpringSpec springStiffness700 = DefaultAnimationOptions.spring(0.9F, 700.0F, null, 4);
   public static final SpringSpec springStiffness1400 = DefaultAnimationOptions.spring(0.9F, 1400.0F, null, 4);
   public static final SpringSpec springStiffness300 = DefaultAnimationOptions.spring(0.9F, 300.0F, null, 4);
   public static final SpringSpec springStiffness1600 = DefaultAnimationOptions.spring(1.0F, 1600.0F, null, 4);
   public static final SpringSpec springStiffness3800 = DefaultAnimationOptions.spring(1.0F, 3800.0F, null, 4);
   public static final SpringSpec springStiffness800 = DefaultAnimationOptions.spring(1.0F, 800.0F, null, 4);
}
