/*
 * Value record for a wallpaper, with two int ids, a path, a shown flag and a lastModified time,
 * whose equality, hashing and text form are built from all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperEntry {
    public final int id;
    public final int albumId;
    public final String path;
    public final boolean isShown;
    public final long lastModified;

    public WallpaperEntry(int id, int albumId, long lastModified, String path, boolean isShown) {
        super();
        this.id = id;
        this.albumId = albumId;
        this.path = path;
        this.isShown = isShown;
        this.lastModified = lastModified;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in the same order the hash mixes them, and path uses
        // Intrinsics.areEqual, so two null paths compare equal.
        if (this == other) {
            return true;
        } else if (!(other instanceof WallpaperEntry)) {
            return false;
        } else {
            WallpaperEntry entry = (WallpaperEntry) other;
            if (id != entry.id) {
                return false;
            } else if (this.albumId != entry.albumId) {
                return false;
            } else if (!Intrinsics.areEqual(this.path, entry.path)) {
                return false;
            } else if (isShown != entry.isShown) {
                return false;
            } else {
                return lastModified == entry.lastModified;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.id) * 31;
        result = (Integer.hashCode(this.albumId) + result) * 31;
        // Expanded, the hash is ((((id*31 + albumId)*31 + path hash)*31 + isShown hash)*31) +
        // lastModified hash, the usual 31-multiplier chain in field order.
        result = (Boolean.hashCode(this.isShown) + (this.path.hashCode() + result) * 31) * 31;
        return Long.hashCode(lastModified) + result;
    }

    @Override
    public final String toString() {
        return "Wallpaper(id=" + this.id + ", album=" + this.albumId + ", path=" + this.path + ", isShown=" + this.isShown + ", lastModified=" + lastModified + ")";
    }

    // Bit 0x10 of the mask means lastModified was left at its default of 0
    public WallpaperEntry(int albumId, int mask, long lastModified, String path) {
        // Also fixes id at 0 and isShown at false; with mask 0x11 and lastModified 500 the result
        // has lastModified 0, while mask 0x01 keeps 500.
        this(0, albumId, (mask & 0x10) != 0 ? 0L : lastModified, path, false);
    }
}
