/*
 * Walks a source by index, from 0 up to a size fixed at construction, and can remove the last item
 * returned. kind picks the access: kinds 0 and 1 read with f or i on a pm and remove with g, while
 * kind 2 reads the g array of an rm and removes with b.
 */
package unnamed;

import java.util.Iterator;

public final class ItemIterator implements Iterator, ga1 {
    public boolean canRemove;
    public int position;
    public int size;
    public Object source;
    public byte kind;

    /**
     * Size is taken from the source's h field once and is changed later only by remove.
     */
    public ItemIterator(pm arrayIterator, byte kind) {
        this(arrayIterator.h);
        this.kind = kind;
        switch (kind) {
            case 1:
                Object mapIterator = arrayIterator;
                this.source = mapIterator;
                break;
            default:
                Object valueIterator = arrayIterator;
                this.source = valueIterator;
        }
    }

    public ItemIterator(rm arraySet) {
        this(arraySet.h);
        this.kind = 2;
        this.source = arraySet;
    }

    public ItemIterator(int i) {
        this.size = i;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            int index = this.position;
            Object item;
            switch (this.kind) {
                case 0:
                    item = ((pm) this.source).f(index);
                    break;
                case 1:
                    item = ((pm) this.source).i(index);
                    break;
                default:
                    item = ((rm) this.source).g[index];
            }
            this.position++;
            this.canRemove = true;
            return item;
        } else {
            // With no items left it calls bm.p(), and returns null only if that call returns.
            bm.p();
            return null;
        }
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Stepping position back makes it point at the item next() just returned, and lowering
            // size keeps hasNext correct. For example, with size 3 after two next() calls, remove
            // drops index 1 and leaves position 1 and size 2.
            int index = --this.position;
            switch (this.kind) {
                case 0:
                    ((pm) this.source).g(index);
                    break;
                case 1:
                    ((pm) this.source).g(index);
                    break;
                default:
                    ((rm) this.source).b(index);
            }

            --this.size;
            this.canRemove = false;
        } else {
            uv1.o("Call next() before removing an element.");
        }
    }

}
