/*
 * Adapts an array-backed map base to java.util.Map and adds bulk key checks and bulk key removal.
 * entrySet, keySet and values each build their view on the first call and cache it in a public
 * field, so later calls return that same object. putAll reserves capacity once and then inserts
 * each entry through put.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayHashMap extends ArrayMapBase implements Map {
    public EntrySetView entries;
    public KeySetView keys;
    public ValuesView valueCollection;

    public ArrayHashMap(int i) {
        super(i);
    }

    /**
     * Returns true for an empty collection and stops at the first key that is not present.
     */
    public final boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Set entrySet() {
        EntrySetView view = this.entries;
        if (view != null) {
            return view;
        }
        EntrySetView created = new EntrySetView(this, (byte) 0);
        this.entries = created;
        return created;
    }

    /**
     * The result compares count before and after the loop, so a collection of absent keys returns
     * false; a key repeated in the collection is removed once.
     */
    public final boolean removeAllKeys(Collection collection) {
        int i = this.count;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        return i != this.count;
    }

    @Override
    public final Set keySet() {
        KeySetView view = this.keys;
        if (view != null) {
            return view;
        }
        KeySetView created = new KeySetView(this);
        this.keys = created;
        return created;
    }

    @Override
    public final void putAll(Map map) {
        // Reserves room for count plus the incoming size before the loop; when keys overlap, this
        // reserve is larger than the final count.
        ensureCapacity(this.count + map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView view = this.valueCollection;
        if (view != null) {
            return view;
        }
        ValuesView created = new ValuesView(this);
        this.valueCollection = created;
        return created;
    }

    public ArrayHashMap(ArrayMapBase map) {
        super(map);
    }
}
