/*
 * Adapts the album view model's setIntroShown to a no-argument Kotlin function: invoke casts the
 * bound receiver, calls the method and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Bound reference `albumViewModel::setIntroShown`; the Job is discarded. */
public final class FunctionRef0 extends FunctionReferenceImpl implements Function0 {
    public FunctionRef0(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        ((AlbumSettingsViewModel) receiver).setIntroShown();
        return Unit.INSTANCE;
    }
}
