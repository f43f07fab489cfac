/*
 * Function reference object that sets or clears the map-loaded listener on a map controller.
 * SET_ON_MAP_LOADED is invoked with the controller and a listener. A non-null listener is wrapped
 * in a callback stub, and that stub's binder, or null, is written into a parcel that is sent to
 * the controller's remote delegate.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class OnMapLoadedSetter extends FunctionReferenceBase implements Function2 {
    public static final OnMapLoadedSetter SET_ON_MAP_LOADED = new OnMapLoadedSetter(2, MapController.class, "setOnMapLoadedCallback", "setOnMapLoadedCallback(Lcom/google/android/gms/maps/GoogleMap$OnMapLoadedCallback;)V", 0);

    @Override
    public final Object f(Object p0, Object p1) {
        MapController map = (MapController) p0;
        MapLoadedListener listener = (MapLoadedListener) p1;
        MapDelegateProxy delegate = map.delegate;
        try {
            // Transaction 42 registers (or clears) the map-loaded callback on the remote delegate.
            if (listener == null) {
                Parcel parcel = delegate.obtainParcel();
                ParcelHelper.writeBinder(parcel, null);
                delegate.transact(parcel, 42);
            } else {
                // The stub is built from both the controller and the listener; the null branch
                // writes a null binder instead.
                MapLoadedCallbackStub callback = new MapLoadedCallbackStub(map, listener);
                Parcel parcel = delegate.obtainParcel();
                ParcelHelper.writeBinder(parcel, callback);
                delegate.transact(parcel, 42);
            }
        } catch (RemoteException e) {
            // The exception is handed to RemoteErrors.rethrow; the null return is reached only if
            // that call returns normally.
            RemoteErrors.rethrow(e);
            return null;
        }
        return Unit.a;
    }

    public OnMapLoadedSetter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
