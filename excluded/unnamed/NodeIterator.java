/*
 * Iterates node groups laid out in a NodeList's int array from start up to end, yielding a Node
 * for each. Construction fails when the list is locked, and next fails once modCount differs from
 * the value seen at construction.
 */
package unnamed;

import java.util.Iterator;

/**
 * Read-only iterator over node groups with modification checking
 */
public final class NodeIterator implements Iterator, ReadOnlyMarker {
    public final NodeList collection;
    public final int expectedModCount;
    public int cursor;
    public final int end;

    public NodeIterator(NodeList collection, int start, int end) {
        this.collection = collection;
        this.end = end;
        this.cursor = start;
        this.expectedModCount = collection.modCount;

        if (collection.locked) Errors.fail();
    }

    @Override
    public final boolean hasNext() {
        // Compares positions only; the modification check happens in next.
        return cursor < end;
    }

    @Override
    public final Object next() {
        NodeList c = collection;
        int modCount = c.modCount;

        if (modCount != expectedModCount) Errors.fail();

        // Example: at cursor 0 with data[3] equal to 4, the next cursor is 4.
        int current = cursor;
        // Each node takes five ints; slot 3 holds the step to the next node
        cursor = current + c.data[(current * 5) + 3];
        return new Node(c, current, expectedModCount);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
