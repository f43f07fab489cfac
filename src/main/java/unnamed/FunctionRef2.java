/*
 * Adapts the album view model's renameAlbum to a two-argument Kotlin function: p1 is cast to
 * Integer and p2 to String, the method is called, and Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Bound two-argument reference `albumViewModel::renameAlbum` (tag 3); the Job is discarded. */
public final class FunctionRef2 extends FunctionReferenceImpl implements Function2 {
    public final byte kind;

    public FunctionRef2(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ((AlbumSettingsViewModel) receiver).renameAlbum((Integer) p1, (String) p2);
        return Unit.INSTANCE;
    }
}
