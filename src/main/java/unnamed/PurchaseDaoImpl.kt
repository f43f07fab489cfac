/*
 * Implements PurchaseDao on a RoomDatabase. getAll turns a SELECT into a Flow that runs the query
 * again whenever the purchases table changes. delete and insert run as suspending writes. Reads
 * find columns by name, and each prepared statement is closed in a finally block, even when
 * binding or reading throws.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class PurchaseDaoImpl(@JvmField val db: RoomDatabase) : PurchaseDao {
    /**
     * Because the statement is INSERT OR REPLACE, inserting a second purchase with an orderId
     * already stored replaces that row, as PurchaseDao.insert says.
     */
    private val insertAdapter = object : EntityInsertAdapter<Purchase>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `purchases` (`orderId`,`state`,`productId`,`time`) VALUES (?,?,?,?)"

        // Bind indices start at 1 and follow the column order of the query: orderId, state,
        // productId, time. The Int state is widened to Long for bindLong.
        override fun bind(statement: SQLiteStatement, entity: Purchase) {
            statement.bindText(1, entity.orderId)
            statement.bindLong(2, entity.state.toLong())
            statement.bindText(3, entity.productId)
            statement.bindLong(4, entity.time)
        }
    }

    override fun getAll(): Flow<List<Purchase>> {
        val sql = "SELECT * FROM purchases"
        // The false flag runs the query outside a transaction. The table list makes the flow run
        // this block again, and emit a new list, each time purchases is invalidated.
        return createFlow(db, false, arrayOf("purchases")) { connection ->
            val statement = connection.prepare(sql)
            try {
                // Columns are found by name, so their order in the table does not matter.
                val orderIdIndex = getColumnIndexOrThrow(statement, "orderId")
                val stateIndex = getColumnIndexOrThrow(statement, "state")
                val productIdIndex = getColumnIndexOrThrow(statement, "productId")
                val timeIndex = getColumnIndexOrThrow(statement, "time")
                val purchases = ArrayList<Purchase>()
                while (statement.step()) {
                    // state is read back as Long and narrowed with toInt, which mirrors the
                    // widening in bind.
                    purchases.add(Purchase(statement.getText(orderIdIndex), statement.getLong(stateIndex).toInt(),
                        statement.getText(productIdIndex), statement.getLong(timeIndex)))
                }
                // An empty table gives an empty list, not null.
                purchases
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun delete(productId: String) {
        // The flags ask for a connection that can write, with the block run inside a transaction.
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM purchases WHERE productId = ?")
            try {
                // Every row with this product id is deleted, and matching no rows is not an error.
                statement.bindText(1, productId)
                // One step runs the DELETE. Its Boolean result is not used.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun insert(purchase: Purchase) {
        // The adapter binds the purchase and executes the INSERT OR REPLACE on this transaction's
        // connection.
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, purchase) }
    }
}
