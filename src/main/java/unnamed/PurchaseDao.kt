package unnamed

import kotlinx.coroutines.flow.Flow

/** DAO of the purchases table. */
interface PurchaseDao {
    fun getAll(): Flow<List<Purchase>>

    suspend fun delete(productId: String)

    /** Inserts the purchase or replaces the one with its orderId. */
    suspend fun insert(purchase: Purchase)
}
