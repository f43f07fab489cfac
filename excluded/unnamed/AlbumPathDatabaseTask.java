/*
 * Runs one SQL statement against the database passed to invoke, and the opcode byte fixed at
 * construction picks which statement. path and albumId are bound as that statement's text and
 * integer parameters. Opcodes 0 and 4 delete matching folder or wallpaper rows, 1 and 3 test
 * whether such rows exist, 2 reads one SystemIdInfo row, and 5 and any other value update a
 * workspec row. Each branch prepares, binds, steps and closes its own statement within the one
 * call, and any Throwable leaves the method unwrapped.
 */
package unnamed;

public final class AlbumPathDatabaseTask implements Function1 {
    public final byte opcode;
    public final int albumId;
    public final String path;

    /**
     * The two-argument form fixes opcode 6, which falls to the default branch: stop_reason is set
     * to albumId on the workspec row whose id is path.
     */
    public AlbumPathDatabaseTask(String path, int albumId) {
        this.opcode = 6;
        this.albumId = albumId;
        this.path = path;
    }

    public AlbumPathDatabaseTask(String path, int albumId, byte opcode) {
        this.opcode = opcode;
        this.path = path;
        this.albumId = albumId;
    }

    @Override
    public final Object invoke(Object receiver) {
        try {
            byte opcode = this.opcode;
            Unit unit = Unit.INSTANCE;
            String path = this.path;
            int albumId = this.albumId;
            // The receiver must be a SqlDatabase; anything else fails this cast, and the catch
            // below rethrows the ClassCastException.
            SqlDatabase db = (SqlDatabase) receiver;

            switch (opcode) {
                case 0: {
                    // getClass is called only so that a null db throws NullPointerException before
                    // any statement is prepared.
                    db.getClass();
                    SqlStatement statement = db.prepare("DELETE FROM folders WHERE path = ? AND album = ?");
                    try {
                        // bindText takes the value first and the 1-based index second, while
                        // bindLong takes the index first.
                        statement.bindText(path, 1);
                        statement.bindLong(2, albumId);
                        statement.step();
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        statement.close();
                    }
                    return unit;
                }

                case 1: {
                    db.getClass();
                    SqlStatement statement = db.prepare("SELECT EXISTS(SELECT 1 FROM folders WHERE path = ? AND album = ?)");
                    try {
                        statement.bindText(path, 1);
                        statement.bindLong(2, albumId);
                        boolean exists = false;
                        // EXISTS yields exactly one row holding 0 or 1, so false is kept only if
                        // no row comes back at all.
                        if (statement.step()) {
                            exists = ((int) statement.getLong(0)) != 0;
                        }
                        return exists;
                    } finally {
                        statement.close();
                    }
                }

                case 2: {
                    db.getClass();
                    SqlStatement statement = db.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
                    try {
                        statement.bindText(path, 1);
                        statement.bindLong(2, albumId);
                        int columnWorkSpecId = CursorUtil.getColumnIndex(statement, "work_spec_id");
                        int columnGeneration = CursorUtil.getColumnIndex(statement, "generation");
                        // Column indexes are looked up by name, so the read does not depend on the
                        // table's column order.
                        int columnSystemId = CursorUtil.getColumnIndex(statement, "system_id");

                        // Only the first matching row is read, and with no match the method
                        // returns null.
                        SystemIdInfo info = null;
                        if (statement.step()) {
                            String workSpecId = statement.getText(columnWorkSpecId);
                            int generation = (int) statement.getLong(columnGeneration);
                            int systemId = (int) statement.getLong(columnSystemId);
                            // The constructor takes generation, then systemId, then workSpecId,
                            // which is not the column order used above.
                            info = new SystemIdInfo(generation, systemId, workSpecId);
                        }
                        return info;
                    } finally {
                        statement.close();
                    }
                }

                case 3: {
                    db.getClass();
                    SqlStatement statement = db.prepare("SELECT EXISTS(SELECT 1 FROM wallpaper WHERE path = ? AND album = ?)");
                    try {
                        statement.bindText(path, 1);
                        statement.bindLong(2, albumId);
                        boolean exists = false;
                        if (statement.step()) {
                            exists = ((int) statement.getLong(0)) != 0;
                        }
                        return exists;
                    } finally {
                        statement.close();
                    }
                }

                case 4: {
                    db.getClass();
                    SqlStatement statement = db.prepare("DELETE FROM wallpaper WHERE path = ? AND album = ?");
                    try {
                        statement.bindText(path, 1);
                        statement.bindLong(2, albumId);
                        statement.step();
                        // The value is computed while the statement is still open, and the finally
                        // close runs after ContextRunner.changes has returned.
                        return ContextRunner.changes(db);
                    } finally {
                        statement.close();
                    }
                }

                case 5: {
                    db.getClass();
                    // The override is set to the largest long value, and only on the row whose id
                    // and override generation both match.
                    SqlStatement statement = db.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)");
                    try {
                        statement.bindText(path, 1);
                        statement.bindLong(2, albumId);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }

                default: {
                    db.getClass();
                    SqlStatement statement = db.prepare("UPDATE workspec SET stop_reason=? WHERE id=?");
                    try {
                        // The parameter order is reversed here: the integer goes to index 1 and
                        // path to index 2, matching the placeholder order in this statement.
                        statement.bindLong(1, (long) albumId);
                        statement.bindText(path, 2);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw in front only lets the method end here
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is,
        // whether checked or not.
        throw (T) thrown;
    }
}
