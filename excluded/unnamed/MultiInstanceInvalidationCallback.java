/*
 * Binder interface for a callback that receives the ids of invalidated tables; DESCRIPTOR is built
 * when the interface is initialised by replacing each '$' with '.'.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    public abstract void onInvalidated(String[] invalidatedTablesIds) throws RemoteException;
}
