/*
 * Immutable sample of one change, holding uptime, position, scale factor, pan offset and
 * timestamp; toString formats the packed position and pan offset through OffsetFormat.
 */
package unnamed;

public final class HistoricalChange {
    public final long uptimeMillis;
    public final long position;
    public final float scaleFactor;
    public final long panOffset;
    public final long timestamp;

    public HistoricalChange(long uptimeMillis, long position, float scaleFactor, long panOffset, long timestamp) {
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String pos = OffsetFormat.format(position);
        String pan = OffsetFormat.format(panOffset);
        // The timestamp field is left out of the text.
        return "HistoricalChange(uptimeMillis=" + uptimeMillis + ", position=" + pos + ", scaleFactor=" + scaleFactor + ", panOffset=" + pan + ")";
    }
}
