package unnamed;

/** Marker of the MediaMountedReceiver injection that the component provides (Hilt _GeneratedInjector). */
public interface MediaMountedReceiverInjector {}
