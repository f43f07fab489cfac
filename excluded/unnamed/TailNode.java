/*
 * Sentinel list node printed as <tail>, whose removed flag is set by markRemoved and cleared by
 * markAdded.
 */
package unnamed;

public final class TailNode extends LinkedNode {
    public boolean removed;

    @Override
    public final void markRemoved() {
        removed = true;
    }

    @Override
    public final void markAdded() {
        removed = false;
    }

    @Override
    public final String toString() {

        return "<tail>";
    }
}
