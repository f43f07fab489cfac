/*
 * Wraps setting a GoogleMap indoor-state listener as a two-argument function. invoke takes the map
 * and the listener, writes either null or an av3 wrapper into a parcel from the map's delegate,
 * and sends it with code 45. It returns Unit.INSTANCE on success, and SET_INDOOR_STATE_LISTENER is
 * the shared instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class IndoorStateListenerCall extends iz0 implements Function2 {
    public static final IndoorStateListenerCall SET_INDOOR_STATE_LISTENER = new IndoorStateListenerCall(2, GoogleMap.class,
            "setOnIndoorStateChangeListener", "setOnIndoorStateChangeListener(Lcom/google/android/gms/maps/GoogleMap$OnIndoorStateChangeListener;)V", 0);

    @Override
    public final Object invoke(Object map, Object listener) {
        GoogleMap googleMap = (GoogleMap) map;
        mn1 indoorListener = (mn1) listener;
        ht3 delegate = googleMap.a;
        try {
            // Lets the compiler accept the RemoteException handler below
            if (false) {
                throw (RemoteException) null;
            }
            // A null listener is still sent, with null in the parcel, rather than skipped.
            if (indoorListener == null) {
                Parcel parcel = delegate.d();
                vw3.d(parcel, null);
                delegate.e(parcel, 45);
            } else {
                // The av3 wrapper is built from both the map and the listener before it is
                // written.
                av3 wrapper = new av3(googleMap, indoorListener);
                Parcel parcel = delegate.d();
                vw3.d(parcel, wrapper);
                delegate.e(parcel, 45);
            }
        } catch (RemoteException e) {
            // A RemoteException is handed to be3.d and yields null instead of Unit.INSTANCE, so callers
            // can tell failure from success.
            be3.d(e);
            return null;
        }

        return Unit.INSTANCE;
    }

    public IndoorStateListenerCall(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
