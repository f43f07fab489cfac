/*
 * Value key pairing a theme with a resource id: equals compares themes null-aware through
 * Intrinsics.areEqual and then the ids, and hashCode mixes the same two fields so equal keys hash
 * alike.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeResourceKey {
   public final Resources.Theme theme;
   public final int resourceId;

   public ThemeResourceKey(Resources.Theme theme, int resourceId) {
      this.theme = theme;
      this.resourceId = resourceId;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThemeResourceKey)) {
         return false;
      } else {
         ThemeResourceKey key = (ThemeResourceKey)other;
         if (!Intrinsics.areEqual(this.theme, key.theme)) {
            return false;
         } else {
            return this.resourceId == key.resourceId;
         }
      }
   }

   public final int hashCode() {
      int result = this.theme.hashCode() * 31;
      // Example: theme hash 7 and id 5 give 7 * 31 + 5 = 222.
      return Integer.hashCode(this.resourceId) + result;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("Key(theme=");
      builder.append(this.theme);
      builder.append(", id=");
      builder.append(this.resourceId);
      builder.append(')');
      // Renders as Key(theme=..., id=...).
      return builder.toString();
   }
}
