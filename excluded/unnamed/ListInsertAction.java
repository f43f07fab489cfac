/*
 * Function object with three behaviours chosen by mode, each applied to the argument given to
 * invoke. Mode 0 records whether index is selected in a SelectionSet. Mode 1 inserts consecutive
 * positions into an ItemList starting at index. Mode 2, or any other value, inserts a collection
 * into a List at index.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class ListInsertAction implements Function1 {
    public final byte mode;
    public final Object payload;
    public final int index;

    // Constructor for mode 2
    public ListInsertAction(int index, Collection payload) {
        this.mode = 2;
        this.index = index;
        this.payload = payload;
    }

    public ListInsertAction(Object payload, int index, byte mode) {
        this.mode = mode;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final Object invoke(Object candidate) {
        switch (mode) {
            case 0:
                BooleanRef flag = (BooleanRef) payload;
                SelectionSet selectionSet = (SelectionSet) candidate;
                // Stores the selection of index into flag.element and returns that same value.
                flag.element = selectionSet.isSelected(index);
                return flag.element;

            case 1:
                ContextSource source = (ContextSource) payload;
                ItemList itemList = (ItemList) candidate;
                ContextToken token = source.token;

                TraceSession session = TimedValue.begin();

                Function1 readObserver = null;
                if (session != null) {
                    readObserver = session.getReadObserver();
                }

                TimedValue.restore(session, TimedValue.snapshot(session), readObserver);

                // getClass only makes a null token throw NullPointerException.
                token.getClass();

                int size = itemList.size;
                if (size == -1) {
                    // A size of -1 is treated as 2. For example, index 5 with size 3 inserts at 5,
                    // 6 and 7, and with size -1 it inserts at 5 and 6.
                    size = 2;
                }

                for (int i = 0; i < size; i++) {
                    itemList.insert(index + i);
                }
                return Unit.INSTANCE;

            default:
                Collection collection = (Collection) payload;
                List target = (List) candidate;
                // Returns the Boolean from List.addAll, which is true when the list changed.
                return target.addAll(index, collection);
        }
    }
}
