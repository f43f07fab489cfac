/*
 * Holds a logger tag built once by Logger.tagWithPrefix.
 */
package unnamed;

public abstract class ConstraintTrackerLogTag {
    public static final String TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}
