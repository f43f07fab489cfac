/*
 * Adapts several settings setters to one-argument Kotlin functions. invoke casts the bound
 * receiver to the view model for its kind and casts p1 to that setter's parameter type. It then
 * calls the setter and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound one-argument references to the settings view models' setters (`vm::createAlbum` ...);
 * the setter's Job is discarded. The tag picks the method.
 */
public final class FunctionRef1 extends FunctionReferenceImpl implements Function1 {
    /**
     * kind alone selects both the receiver cast and the argument cast. The name and signature
     * passed to the superclass play no part in that choice.
     */
    public final byte kind;

    public FunctionRef1(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 1:
                ((AlbumSettingsViewModel) receiver).createAlbum((String) p1);
                break;
            case 2:
                ((AlbumSettingsViewModel) receiver).deleteAlbum((Integer) p1);
                break;
            case 3:
                ((TimeSettingsViewModel) receiver).updateTimeInterval((Integer) p1);
                break;
            case 4:
                ((TimeSettingsViewModel) receiver).updateUnlock((Boolean) p1);
                break;
            case 5:
                ((TimeSettingsViewModel) receiver).updateTap((Boolean) p1);
                break;
            case 6:
                ((RescanViewModel) receiver).updateAutoRescan((Boolean) p1);
                break;
            case 7:
                ((RescanViewModel) receiver).updateAutoRescanInterval((Integer) p1);
                break;
            // Every kind outside 1 to 7 lands here. A receiver that is not a RescanViewModel, or
            // an argument that is not a Boolean, throws ClassCastException.
            default:
                ((RescanViewModel) receiver).updateRandom((Boolean) p1);
                break;
        }
        return Unit.INSTANCE;
    }
}
