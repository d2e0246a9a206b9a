/*
 * Room access to the conversations table: suspend calls for one-time reads and writes, and Flow
 * queries that emit again when the table changes. Both list queries return the largest sortTime
 * first.
 */
package com.valdano.app.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {
    @Query("SELECT * FROM conversations ORDER BY sortTime DESC")
    suspend fun getAll(): List<ConversationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<ConversationEntity>)

    @Query("DELETE FROM conversations")
    suspend fun clear()

    @Query("DELETE FROM conversations WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("SELECT * FROM conversations WHERE id = :id LIMIT 1")
    suspend fun getById(id: Int): ConversationEntity?

    @Query("UPDATE conversations SET unread = 0 WHERE id = :id")
    suspend fun clearUnread(id: Int)

    @Query("UPDATE conversations SET unread = 0")
    suspend fun clearAllUnread()

    @Query("SELECT * FROM conversations ORDER BY sortTime DESC")
    fun observeAll(): Flow<List<ConversationEntity>>

    /**
     * COALESCE turns SUM's NULL on an empty table into 0, so the Flow emits 0, not null.
     */
    @Query("SELECT COALESCE(SUM(unreadCount), 0) FROM conversations")
    fun observeTotalUnread(): Flow<Int>

    /**
     * Runs clear and then upsertAll as one transaction, so a failed insert rolls back the delete.
     */
    @Transaction
    suspend fun replaceAll(items: List<ConversationEntity>) {
        clear()
        upsertAll(items)
    }
}
