/*
 * Keeps a context, a Reader and a WallpaperDaoHolder together for the delegate base class.
 */
package unnamed;

import android.content.Context;

public final class ContextHolderDelegate extends ContextDelegateBase {
    public final Context context;
    public final Reader pending;
    public final WallpaperDaoHolder listener;

    public ContextHolderDelegate(Context context, Reader pending, WallpaperDaoHolder listener) {
        super();
        if (pending == null) {
            // throw null raises NullPointerException before any field is assigned.
            throw null;
        }
        this.context = context;
        this.pending = pending;
        this.listener = listener;
    }
}
