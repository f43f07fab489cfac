/*
 * Holds one focus flag in a static field, so every instance, INSTANCE included, reads and writes
 * the same value.
 */
package unnamed;

public final class CanFocusHolder implements CanFocusAccessor {
   public static final CanFocusHolder INSTANCE = new CanFocusHolder();
   public static Boolean canFocusValue;

   @Override
   public final boolean getCanFocus() {
      // Null means setCanFocus has never run, and reading then throws the error built by
      // StringUtils.illegalState instead of using a default.
      Boolean canFocus = canFocusValue;
      if (canFocus == null) {
         throw StringUtils.illegalState("canFocus is read before it is written");
      } else {
         return canFocus.booleanValue();
      }
   }

   @Override
   public final void setCanFocus(boolean canFocus) {
      canFocusValue = canFocus;
   }
}
