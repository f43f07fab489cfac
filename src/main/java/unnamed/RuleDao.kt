package unnamed

import kotlinx.coroutines.flow.Flow

/** DAO of the rules table. */
interface RuleDao {
    suspend fun get(id: Int): Rule?

    suspend fun delete(id: Int)

    fun getAll(): Flow<List<Rule>>

    /** Inserts the rule (id 0 = new) or replaces the one with its id; returns the id. */
    suspend fun insert(rule: Rule): Long

    suspend fun update(rule: Rule)
}
