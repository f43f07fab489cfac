/*
 * Immutable value describing a folder entry as a path, a display name and a selected flag;
 * equality, hashing and the text form all use these three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FolderItem {
   public final String path;
   public final String name;
   public final boolean selected;

   public FolderItem(String path, String name, boolean selected) {
      // getClass on a null path or name throws NullPointerException, so both are non-null for the
      // object's whole life, which hashCode relies on.
      path.getClass();
      name.getClass();
      this.path = path;
      this.name = name;
      this.selected = selected;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FolderItem)) {
         return false;
      } else {
         FolderItem item = (FolderItem)other;
         if (!Intrinsics.areEqual(this.path, item.path)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, item.name)) {
            return false;
         } else {
            return this.selected == item.selected;
         }
      }
   }

   @Override
   public final int hashCode() {
      int pathHash = this.path.hashCode();
      int nameHash = this.name.hashCode();
      boolean selected = this.selected;
      // Computes ((pathHash * 31) + nameHash) * 31 + Boolean.hashCode(selected), where
      // Boolean.hashCode is 1231 for true and 1237 for false. Equal items always hash alike.
      return Boolean.hashCode(selected) + (nameHash + pathHash * 31) * 31;
   }

   @Override
   public final String toString() {
      // Produces text such as FolderItem(path=/a, name=a, selected=true).
      StringBuilder builder = new StringBuilder("FolderItem(path=");
      builder.append(this.path);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", selected=");
      builder.append(this.selected);
      builder.append(")");
      return builder.toString();
   }
}
