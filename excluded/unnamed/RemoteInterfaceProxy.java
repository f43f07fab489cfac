/*
 * IInterface proxy that hands its binder, descriptor and variant straight to RemoteBase and adds
 * no behavior of its own.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteInterfaceProxy extends RemoteBase implements IInterface {

    public RemoteInterfaceProxy(IBinder binder, String descriptor, byte variant) {
        super(binder, descriptor, variant);
    }
}
