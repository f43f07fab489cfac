package unnamed;

import de.prinomex.wallpaperChanger.settings.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound references to Settings' own methods: `::showBillingDialog` (tag 9),
 * `::askForLocationPermission` (tag 10).
 */
public final class MethodRef0 extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public MethodRef0(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 9) {
            ((Settings) receiver).showBillingDialog();
        } else {
            ((Settings) receiver).askForLocationPermission();
        }
        return Unit.INSTANCE;
    }
}
