/*
 * Mutable pair of a long time and a float sample, with value equality and hashing over both
 * fields.
 */
package unnamed;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DataPointAtTime))
            return false;
        DataPointAtTime point = (DataPointAtTime) other;
        if (time != point.time) return false;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, consistent with
        // Float.hashCode below.
        if (Float.compare(dataPoint, point.dataPoint) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        long t = time;
        // Folds the long's high and low halves as Long.hashCode does, multiplies by 31, then adds
        // the float's hash.
        int hash = ((int) (t ^ t >>> 32)) * 31;
        return Float.hashCode(dataPoint) + hash;
    }

    @Override
    public final String toString() {
        return "DataPointAtTime(time=" + time + ", dataPoint=" + dataPoint + ")";
    }
}
