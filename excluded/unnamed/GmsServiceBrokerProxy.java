/*
 * Client-side binder proxy that sends one getService call to a remote IGmsServiceBroker binder. It
 * writes the interface token, the callback binder and the request into a Parcel, then performs a
 * blocking transaction. Any exception that the remote side wrote into the reply is rethrown.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(ServiceCallbacks callback, GetServiceRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callback);

                data.writeInt(1);
                ParcelUtil.writeParcelable(request, data, 0);

                // Flags 0 make this a two-way transaction, so the call blocks until the reply
                // arrives.
                remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled even when the transaction throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
