/*
 * Runs one of many single-argument bodies chosen by the selector, most of them SQLite statements
 * on the wallpaper, folders, rules and album tables. Each query case prepares its statement and
 * binds value as parameter 1. It then steps through the rows, builds the result and closes the
 * statement in a finally block. Other cases write a float property on a zp2 object, call su0
 * methods, or drive an ef1 target. Any Throwable raised inside is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;

// Database queries and other one-argument bodies share this class; the selector picks one.
public final class DatabaseQuery implements Function1 {
    /**
     * Chooses the body that invoke runs. Selectors with no case, such as 16 and above, run the grouped
     * path query after the switch.
     */
    public final byte selector;
    /**
     * Used as the single bound SQL parameter, as an offset in cases 12 and 13, as the argument to
     * su0 calls, or as the start index in case 9.
     */
    public final int value;

    public DatabaseQuery(final int value, final byte selector) {
        this.selector = selector;
        this.value = value;
    }

    /**
     * The owner argument is not stored. This constructor always fixes the selector at 9.
     */
    public DatabaseQuery(final ag1 owner, final int value) {
        this.selector = 9;
        this.value = value;
    }

    @Override
    public final Object invoke(final Object p1) {
        try {
            final byte selector = this.selector;
            final Unit unit = Unit.INSTANCE;
            final int value = this.value;
            // Lower bound of the loop in case 9.
            final int start = 0;
            // Stays null when the single-row queries in cases 1 and 10 find no row, so those cases
            // return null on no match.
            Object result = null;
            switch (selector) {
                case 15: {
                    final SQLiteStatement statement = ((SQLiteConnection)p1).prepare("SELECT * FROM wallpaper WHERE album = ?");
                    try {
                        statement.bindLong(1, value);
                        // Column indices are resolved by name before stepping. A missing column
                        // throws here, and the outer catch rethrows it.
                        final int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        final int albumColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "album");
                        final int pathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
                        final int isShownColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isShown");
                        final int lastModifiedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastModified");
                        final ArrayList list = new ArrayList<WallpaperEntry>();
                        while (statement.step()) {
                            // A non-zero isShown becomes true. id and album are narrowed to int,
                            // while lastModified stays a long.
                            list.add(new WallpaperEntry((int)statement.getLong(idColumn), (int)statement.getLong(albumColumn), statement.getLong(lastModifiedColumn), statement.getText(pathColumn), (int)statement.getLong(isShownColumn) != 0));
                        }
                        return list;
                    }
                    finally {
                        // The statement is closed whether the read loop finishes, returns or
                        // throws.
                        statement.close();
                    }
                }
                case 14: {
                    final SQLiteStatement statement = ((SQLiteConnection)p1).prepare("SELECT path FROM wallpaper WHERE album = ?");
                    try {
                        statement.bindLong(1, value);
                        final ArrayList list = new ArrayList<String>();
                        while (statement.step()) {
                            // Column 0 is path, the only column selected.
                            list.add(statement.getText(0));
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 13: {
                    final KProperty[] delegatedProperties = xp2.a;
                    final yp2 property = wp2.u;
                    final KProperty delegatedProperty = xp2.a[11];
                    property.getClass();
                    ((zp2)p1).b(property, 12.0f + value);
                    return unit;
                }
                case 12: {
                    final KProperty[] delegatedProperties = xp2.a;
                    final yp2 property = wp2.u;
                    final KProperty delegatedProperty = xp2.a[11];
                    property.getClass();
                    ((zp2)p1).b(property, value + 1.0f);
                    return unit;
                }
                case 11: {
                    final SQLiteConnection connection = (SQLiteConnection)p1;
                    connection.getClass();
                    final SQLiteStatement statement = connection.prepare("DELETE FROM rules WHERE id = ?");
                    try {
                        statement.bindLong(1, value);
                        // A single step runs the delete. Unit is returned whether or not any row
                        // matched.
                        statement.step();
                        return unit;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 10: {
                    final SQLiteConnection connection = (SQLiteConnection)p1;
                    connection.getClass();
                    final SQLiteStatement statement = connection.prepare("SELECT * FROM rules WHERE id = ? LIMIT 1");
                    try {
                        statement.bindLong(1, value);
                        final int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        final int eventTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventType");
                        final int eventDataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventData");
                        final int actionTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "actionType");
                        final int actionDataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "actionData");
                        // With LIMIT 1 and one step, at most one row is read.
                        if (statement.step()) {
                            result = new RuleEntity((int)statement.getLong(idColumn), (int)statement.getLong(eventTypeColumn), statement.getText(eventDataColumn), (int)statement.getLong(actionTypeColumn), statement.getText(actionDataColumn));
                        }
                        return result;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 9: {
                    final ef1 target = (ef1)p1;
                    final vx2 current = mp1.s();
                    Function1 observer = null;
                    // mp1.s() may return null, in which case a null observer is passed to mp1.H.
                    if (current != null) {
                        observer = current.e();
                    }
                    mp1.H(current, mp1.B(current), observer);
                    int count;
                    // A count of -1 is replaced by 2. With value 5 that calls target.a(5) and then
                    // target.a(6). A count of 0 or less makes no calls.
                    if ((count = target.a) == -1) {
                        count = 2;
                    }
                    for (int i = start; i < count; ++i) {
                        target.a(value + i);
                    }
                    return unit;
                }
                case 8: {
                    final SQLiteStatement statement = ((SQLiteConnection)p1).prepare("SELECT path FROM folders WHERE album = ?");
                    try {
                        statement.bindLong(1, value);
                        final ArrayList list = new ArrayList<String>();
                        while (statement.step()) {
                            list.add(statement.getText(0));
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 7: {
                    // Case 7 calls P0. Cases 3 to 6 all call X0 with the same value, so they give
                    // the same result.
                    return ((su0)p1).P0(value);
                }
                case 6: {
                    return ((su0)p1).X0(value);
                }
                case 5: {
                    return ((su0)p1).X0(value);
                }
                case 4: {
                    return ((su0)p1).X0(value);
                }
                case 3: {
                    return ((su0)p1).X0(value);
                }
                case 2: {
                    final SQLiteConnection connection = (SQLiteConnection)p1;
                    connection.getClass();
                    final SQLiteStatement statement = connection.prepare("DELETE FROM wallpaper WHERE album = ?");
                    try {
                        statement.bindLong(1, value);
                        statement.step();
                        return unit;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 1: {
                    final SQLiteConnection connection = (SQLiteConnection)p1;
                    connection.getClass();
                    final SQLiteStatement statement = connection.prepare("SELECT * FROM album WHERE id = ? LIMIT 1");
                    try {
                        statement.bindLong(1, value);
                        final int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        final int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                        final int isEnabledColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
                        final int lastPosColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastPos");
                        if (statement.step()) {
                            final int id = (int)statement.getLong(idColumn);
                            final String name = statement.getText(nameColumn);
                            int enabled;
                            // isEnabled goes through an int flag of 1 or 0 that is compared with 0
                            // again when building the result. Any non-zero column value means
                            // enabled.
                            if ((int)statement.getLong(isEnabledColumn) != 0) {
                                enabled = 1;
                            }
                            else {
                                enabled = 0;
                            }
                            Integer lastPos;
                            // isNull is checked before getLong, so a NULL lastPos becomes null
                            // rather than a number.
                            if (statement.isNull(lastPosColumn)) {
                                lastPos = null;
                            }
                            else {
                                lastPos = (int)statement.getLong(lastPosColumn);
                            }
                            result = new ShareTarget(id, name, enabled != 0, lastPos);
                        }
                        return result;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 0: {
                    final SQLiteConnection connection = (SQLiteConnection)p1;
                    connection.getClass();
                    // Removes album rows by id. Wallpaper rows for that album are deleted by case
                    // 2, keyed on album.
                    final SQLiteStatement statement = connection.prepare("DELETE FROM album WHERE id = ?");
                    try {
                        statement.bindLong(1, value);
                        statement.step();
                        return unit;
                    }
                    finally {
                        statement.close();
                    }
                }
            }
            // Reached only for selectors with no case, which includes negative bytes. Every case
            // above returns.
            final SQLiteConnection connection = (SQLiteConnection)p1;
            connection.getClass();
            // Keeps one row per path with its earliest lastModified. Two rows for the same path at
            // 100 and 50 yield one entry with 50.
            final SQLiteStatement statement = connection.prepare("SELECT path, MIN(lastModified) AS lastModified FROM wallpaper WHERE album = ? GROUP BY path");
            try {
                statement.bindLong(1, value);
                final ArrayList list = new ArrayList<PathTimestamp>();
                while (statement.step()) {
                    final String path = statement.getText(0);
                    final long lastModified = statement.getLong(1);
                    final PathTimestamp entry = new PathTimestamp(path, lastModified);
                    list.add(entry);
                }
                return list;
            }
            finally {
                statement.close();
            }
        }
        catch (final Throwable thrown) {
            // sneakyThrow throws the original throwable itself, so this outer throw never
            // completes. Its return type only lets the statement compile as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves with its own class, checked
        // or not.
        throw (T) thrown;
    }
}
