/*
 * Implements RuleDao on a RoomDatabase for the rules table. get and getAll share readRules to turn
 * rows into Rule values, and getAll is a Flow that runs the query again when rules changes.
 * insert, update and delete run as suspending writes inside a transaction. insert stores id 0 as
 * NULL, so the database picks the new id, and update finds the row by the rule's own id.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class RuleDaoImpl(@JvmField val db: RoomDatabase) : RuleDao {
    private val insertAdapter = object : EntityInsertAdapter<Rule>() {
        // nullif(?, 0) turns id 0 into NULL, and any other id replaces the row with that id. For
        // example, Rule(0, ...) adds a new row, while Rule(5, ...) overwrites row 5.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `rules` (`id`,`eventType`,`eventData`,`actionType`,`actionData`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Rule) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.eventType.toLong())
            statement.bindText(3, entity.eventData)
            statement.bindLong(4, entity.actionType.toLong())
            statement.bindText(5, entity.actionData)
        }
    }

    /**
     * With UPDATE OR ABORT, a constraint violation aborts the statement. The id is both set and
     * matched with the same value, so an update never moves a row to a different id.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<Rule>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `rules` SET `id` = ?,`eventType` = ?,`eventData` = ?,`actionType` = ?,`actionData` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: Rule) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.eventType.toLong())
            statement.bindText(3, entity.eventData)
            statement.bindLong(4, entity.actionType.toLong())
            statement.bindText(5, entity.actionData)
            // Index 6 fills the WHERE id and is bound from the same entity.id as index 1.
            statement.bindLong(6, entity.id.toLong())
        }
    }

    /**
     * The flags ask for a read-only connection, outside a transaction.
     */
    override suspend fun get(id: Int): Rule? =
        performSuspending(db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM rules WHERE id = ? LIMIT 1")
            try {
                statement.bindLong(1, id.toLong())
                // LIMIT 1 leaves readRules at most one row.
                val rules = readRules(statement)
                // Only the first row is read. With no matching row the result stays null.
                rules.firstOrNull()
            } finally {
                statement.close()
            }
        }

    override suspend fun delete(id: Int) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM rules WHERE id = ?")
            try {
                statement.bindLong(1, id.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override fun getAll(): Flow<List<Rule>> {
        val sql = "SELECT * FROM rules"
        // Listing rules as the observed table makes each change to rules produce a new list.
        return createFlow(db, false, arrayOf("rules")) { connection ->
            val statement = connection.prepare(sql)
            try {
                readRules(statement)
            } finally {
                statement.close()
            }
        }
    }

    /**
     * readRules does not bind parameters or close the statement; the callers do both. Columns are
     * found by name, and a missing column throws.
     */
    private fun readRules(statement: SQLiteStatement): List<Rule> {
        val idIndex = getColumnIndexOrThrow(statement, "id")
        val eventTypeIndex = getColumnIndexOrThrow(statement, "eventType")
        val eventDataIndex = getColumnIndexOrThrow(statement, "eventData")
        val actionTypeIndex = getColumnIndexOrThrow(statement, "actionType")
        val actionDataIndex = getColumnIndexOrThrow(statement, "actionData")
        val rules = ArrayList<Rule>()
        // step returns false once the rows run out, so no matching rows gives an empty list.
        while (statement.step()) {
            // The integer columns are read as Long and narrowed with toInt, which mirrors bindLong
            // in the adapters.
            rules.add(Rule(statement.getLong(idIndex).toInt(), statement.getLong(eventTypeIndex).toInt(),
                statement.getText(eventDataIndex), statement.getLong(actionTypeIndex).toInt(),
                statement.getText(actionDataIndex)))
        }
        return rules
    }

    /**
     * Returns the row id that insertAndReturnId reports. RuleSaver narrows it to Int.
     */
    override suspend fun insert(rule: Rule): Long =
        performSuspending(db, false, true) { connection -> insertAdapter.insertAndReturnId(connection, rule) }

    override suspend fun update(rule: Rule) {
        // handle runs the UPDATE for this rule. A rule whose id matches no row changes nothing.
        performSuspending(db, false, true) { connection -> updateAdapter.handle(connection, rule) }
    }
}
