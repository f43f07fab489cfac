/*
 * Read-only ListIterator over an IndexedList. It moves a cursor index between 0 and the size
 * captured at construction and reads elements through list.get. next returns the element at the
 * cursor and then advances; previous steps back and then returns, so alternating calls return the
 * same element.
 */
package unnamed;

import java.util.ListIterator;

public final class ListViewIterator extends ListIteratorBase implements ListIterator {
   /**
    * Snapshot of list.size() taken at construction; hasNext does not see later size changes.
    */
   public final int size;
   public int index;
   public final IndexedList list;

   public ListViewIterator(IndexedList list, int index) {
      super((byte)0);
      int size = list.size();
      // index may equal size, which puts the cursor after the last element. Anything outside
      // 0..size goes to Assertions.fail, and the following throw keeps the constructor from
      // returning normally.
      if (index >= 0 && index <= size) {
         this.size = size;
         this.index = index;
         this.list = list;
      } else {
         Assertions.fail(Messages.badPositionIndex(index, size, "index"));
         throw null;
      }
   }

   public final Object getItem(int position) {
      return this.list.get(position);
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.index > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         // Post-increment: with index 2 this returns element 2 and leaves index at 3.
         return this.getItem(this.index++);
      } else {
         // Moving past the end reaches Assertions.unreachable; null is returned only if that call
         // returns.
         Assertions.unreachable();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.index;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         return this.getItem(--this.index);
      } else {
         Assertions.unreachable();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      // Gives -1 at the start, as ListIterator requires.
      return this.index - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
