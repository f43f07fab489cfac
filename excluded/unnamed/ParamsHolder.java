/*
 * Holds the inputs of a computation, key, density, spec, layout direction and state, with a dirty
 * flag that starts true. update merges new arguments with the held ones by mask, writes them back
 * when any differ and sets the flag true again.
 */
package unnamed;

public final class ParamsHolder {
    public Density density;
    public final BooleanState dirtyFlag;
    public Key key;
    public LayoutDirection layoutDirection;
    public Object state;
    public Spec spec;
    public long version;

    public ParamsHolder(Key key, Density density, Spec spec, LayoutDirection layoutDirection, Object state) {
        this.key = key;
        this.density = density;
        this.spec = spec;
        this.layoutDirection = layoutDirection;
        this.state = state;
        this.dirtyFlag = StateFactory.create(Boolean.TRUE);
        this.version = 0;
    }

    // Set bits in mask keep the holder's current value instead of the given argument
    public static void update(ParamsHolder holder, Key key, Density density, LayoutDirection layoutDirection, int mask) {
        if ((mask & 1) != 0) {
            key = holder.key;
        }
        if ((mask & 2) != 0) {
            density = holder.density;
        }
        // Spec is always taken from the holder, so update never changes it and mask bit 4 has no
        // effect.
        Spec spec = holder.spec;
        if ((mask & 8) != 0) {
            layoutDirection = holder.layoutDirection;
        }
        Object obj = holder.state;
        Key currentKey = holder.key;
        BooleanState booleanState = holder.dirtyFlag;
        // Key is compared by identity, the others by equals; with mask 1 and a new density the key
        // is kept, density differs, and all four fields are written back with the flag set.
        if (key == currentKey && Intrinsics.areEqual(density, holder.density) && Intrinsics.areEqual(spec, holder.spec) && Intrinsics.areEqual(layoutDirection, holder.layoutDirection)) {
            if (!Intrinsics.areEqual(obj, holder.state)) {
                holder.state = obj;
                booleanState.setValue(Boolean.TRUE);
            }
            return;
        }
        holder.key = key;
        holder.density = density;
        holder.spec = spec;
        holder.layoutDirection = layoutDirection;
        // update only ever sets the flag to true, never clears it.
        booleanState.setValue(Boolean.TRUE);
    }
}
