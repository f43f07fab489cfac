/*
 * Holds a map camera's position, its attached map, a moving flag and a movement reason as
 * observable mutable states. setMap lets at most one GoogleMapInstance be attached at a time.
 * Attaching a map moves its camera to the stored position, and detaching with null clears
 * isMoving. SAVER pairs the ToSaveable and FromSaveable converters that save and restore this
 * state.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraPositionState {
    public static final Saver SAVER;

    public final MutableState isMoving = StateFactory.mutableStateOf(Boolean.FALSE);
    
    public final MutableState map;
    public final MutableState movementReason = StateFactory.mutableStateOf(MovementReason.NO_MOVEMENT_YET);
    public final MutableState position;
    public final MutableState tracker;

    static {
        ToSaveable save = new ToSaveable((byte) 10);
        FromSaveable restore = new FromSaveable((byte) 4);

        SAVER = new Saver(save, restore, (byte) 17);
    }

    public CameraPositionState(CameraPosition position) {
        this.position = StateFactory.mutableStateOf(position);
        this.map = StateFactory.mutableStateOf(null);
        this.tracker = StateFactory.mutableStateOf(null);
        StateFactory.mutableStateOf(null);
    }

    public final void setMap(GoogleMapInstance map) {
        // Every read and write of map here happens under a lock on the shared Unit.INSTANCE
        // object, so concurrent setMap calls run one after another.
        synchronized (Unit.INSTANCE) {
            GoogleMapInstance current = (GoogleMapInstance) this.map.getValue();
            // When both the current and the new map are null, there is nothing to change.
            if (current != null || map != null) {
                GoogleMapInstance existing = (GoogleMapInstance) this.map.getValue();
                // Swapping one map directly for another is rejected; attaching to an empty state
                // and detaching with null are both allowed.
                if (existing != null && map != null) {
                    throw new IllegalStateException("CameraPositionState may only be associated with one GoogleMap at a time");
                }
                this.map.setValue(map);
                if (map == null) {
                    this.isMoving.setValue(Boolean.FALSE);
                } else {
                    CameraPosition currentPosition = (CameraPosition) this.position.getValue();
                    map.moveCamera(FlowFirst.newCameraPosition(currentPosition));
                }
                Object tracker = this.tracker.getValue();
                if (tracker != null) {
                    throw new ClassCastException();
                }
            }
        }
    }
}
