/*
 * Keeps a local SQLite table of chat conversations through Room and converts each row to and from
 * ConversationEntity, a 25-column record of the other user, the last message, unread counters, job
 * details and local timestamps. Writes take one of two forms. Whole entities are upserted through
 * an INSERT OR REPLACE adapter. Targeted updates and deletes use four reusable statements, each
 * acquired, run inside its own transaction and then released. Reads rebuild each entity field by
 * field, turning NULL columns into Kotlin nulls and 0/1 integers into booleans. getAll and getById
 * query once per suspend call, while observeAll and observeTotalUnread return Flows that re-run
 * whenever Room reports a change to the conversations table.
 */
package com.valdano.app.data.local.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The class keeps no state beyond the database and the statements built from it. Write methods
 * pass true as the second argument to CoroutinesRoom.execute so Room runs them in a transaction
 * context; read methods pass false.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ConversationDao_Impl(
  private val __db: RoomDatabase,
) : ConversationDao {
  /**
   * Used by upsertAll for every entity in a batch. Because the statement is INSERT OR REPLACE, a
   * row that collides on a unique key is deleted and the new one inserted. All 25 columns are
   * therefore overwritten, including those the incoming entity leaves null; nothing is merged with
   * the stored values.
   */
  private val __insertionAdapterOfConversationEntity: EntityInsertionAdapter<ConversationEntity> =
      object : EntityInsertionAdapter<ConversationEntity>(__db) {
    // The column list and the 25 placeholders are positional: bind fills index 1 with id through
    // index 25 with updatedAtLocal. Adding, removing or reordering a column means changing this
    // list and every bind index together.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `conversations` (`id`,`otherUserId`,`otherUserName`,`otherUserAvatar`,`otherUserPhone`,`otherUserRole`,`otherUserDeleted`,`otherUserSeekerVip`,`lastMessage`,`lastMessageTime`,`unreadCount`,`jobId`,`jobTitle`,`jobSalary`,`companyName`,`resumeId`,`createdByUserId`,`messageCount`,`hasExchange`,`initiatorRole`,`createdByRole`,`createdAt`,`chatUnreadCount`,`applicationPending`,`updatedAtLocal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Each nullable field is tested and bound as SQL NULL when absent. Int fields are widened to
    // Long because the statement binds integers only through bindLong, and Strings bind as text.
    protected override fun bind(statement: SupportSQLiteStatement, entity: ConversationEntity) {
      // id is the one non-nullable Int field and is bound without a null check.
      statement.bindLong(1, entity.id.toLong())
      if (entity.otherUserId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, entity.otherUserId.toLong())
      }
      if (entity.otherUserName == null) {
        statement.bindNull(3)
      } else {
        statement.bindString(3, entity.otherUserName)
      }
      if (entity.otherUserAvatar == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, entity.otherUserAvatar)
      }
      if (entity.otherUserPhone == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, entity.otherUserPhone)
      }
      if (entity.otherUserRole == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, entity.otherUserRole)
      }
      // Non-null booleans are stored as integers: true binds 1 and false binds 0. Every read path
      // turns any non-zero value back into true.
      val _tmp: Int = if (entity.otherUserDeleted) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      val _tmp_1: Int = if (entity.otherUserSeekerVip) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      if (entity.lastMessage == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, entity.lastMessage)
      }
      if (entity.lastMessageTime == null) {
        statement.bindNull(10)
      } else {
        statement.bindString(10, entity.lastMessageTime)
      }
      if (entity.unreadCount == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, entity.unreadCount.toLong())
      }
      if (entity.jobId == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, entity.jobId.toLong())
      }
      if (entity.jobTitle == null) {
        statement.bindNull(13)
      } else {
        statement.bindString(13, entity.jobTitle)
      }
      if (entity.jobSalary == null) {
        statement.bindNull(14)
      } else {
        statement.bindString(14, entity.jobSalary)
      }
      if (entity.companyName == null) {
        statement.bindNull(15)
      } else {
        statement.bindString(15, entity.companyName)
      }
      if (entity.resumeId == null) {
        statement.bindNull(16)
      } else {
        statement.bindLong(16, entity.resumeId.toLong())
      }
      if (entity.createdByUserId == null) {
        statement.bindNull(17)
      } else {
        statement.bindLong(17, entity.createdByUserId.toLong())
      }
      if (entity.messageCount == null) {
        statement.bindNull(18)
      } else {
        statement.bindLong(18, entity.messageCount.toLong())
      }
      // hasExchange keeps three states. A null binds SQL NULL rather than 0, so when the row is
      // read back an unknown value can still be told apart from an explicit false.
      val _tmp_2: Int? = entity.hasExchange?.let { if (it) 1 else 0 }
      if (_tmp_2 == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmp_2.toLong())
      }
      if (entity.initiatorRole == null) {
        statement.bindNull(20)
      } else {
        statement.bindString(20, entity.initiatorRole)
      }
      if (entity.createdByRole == null) {
        statement.bindNull(21)
      } else {
        statement.bindString(21, entity.createdByRole)
      }
      if (entity.createdAt == null) {
        statement.bindNull(22)
      } else {
        statement.bindString(22, entity.createdAt)
      }
      if (entity.chatUnreadCount == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, entity.chatUnreadCount.toLong())
      }
      // applicationPending is a plain Boolean, so this adapter never writes NULL into its column.
      val _tmp_3: Int = if (entity.applicationPending) 1 else 0
      statement.bindLong(24, _tmp_3.toLong())
      // updatedAtLocal is a non-null Long and is bound as is. The list queries use it as the
      // tie-breaker after lastMessageTime.
      statement.bindLong(25, entity.updatedAtLocal)
    }
  }

  /**
   * Removes every row with no condition. Like the other shared statements, it is compiled once and
   * handed out through acquire, and each user must release it afterwards.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM conversations"
  }

  /**
   * Deletes only rows whose id equals the single bound argument; an id with no row changes nothing
   * and raises no error.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM conversations WHERE id = ?"
  }

  /**
   * Resets one conversation's counters while keeping NULL chat counts NULL. A row holding
   * unreadCount 5 and chatUnreadCount NULL becomes 0 and NULL; a row holding NULL and 3 becomes 0
   * and 0. unreadCount is forced to 0 even when it was NULL.
   */
  private val __preparedStmtOfClearUnread: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "UPDATE conversations SET unreadCount = 0, chatUnreadCount = CASE WHEN chatUnreadCount IS NULL THEN NULL ELSE 0 END WHERE id = ?"
  }

  /**
   * Same reset as the single-row statement but with no WHERE clause, so every conversation changes
   * in one statement.
   */
  private val __preparedStmtOfClearAllUnread: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "UPDATE conversations SET unreadCount = 0, chatUnreadCount = CASE WHEN chatUnreadCount IS NULL THEN NULL ELSE 0 END"
  }

  // Runs the interface's default replaceAll inside a single database transaction.
  public override suspend fun replaceAll(items: List<ConversationEntity>): Unit = __db.withTransaction {
    // super@ConversationDao_Impl selects the interface's own default body. If that body throws,
    // withTransaction ends the transaction without committing, so none of its writes remain and
    // the exception reaches the caller.
    super@ConversationDao_Impl.replaceAll(items)
  }

  /**
   * Writes the whole list as one unit: either every entity is stored or, if one fails, none are.
   * An empty list opens and commits a transaction that changes nothing.
   */
  public override suspend fun upsertAll(items: List<ConversationEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The transaction is opened inside the callable, on the thread Room runs it on. Begin and
      // end therefore happen on the same thread, which Android SQLite transactions require.
      __db.beginTransaction()
      try {
        // insert binds and executes the adapter statement once per entity in list order. If two
        // entities share a key, the later one replaces the earlier.
        __insertionAdapterOfConversationEntity.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        // endTransaction commits only when setTransactionSuccessful was reached. An exception from
        // insert skips that call, and the whole batch is rolled back.
        __db.endTransaction()
      }
    }
  })

  /**
   * Empties the table. Flows watching conversations then emit an empty list and an unread total of
   * 0.
   */
  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired outside the transaction and released in the outer finally. It
      // goes back to the shared statement even if beginTransaction or the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      try {
        __db.beginTransaction()
        try {
          // The affected-row count returned here is discarded, so callers cannot tell whether
          // anything was deleted.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Removes the conversation with the given id, using the same acquire, transaction and release
   * order as clear.
   */
  public override suspend fun deleteById(id: Int): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      // SQLite placeholders are numbered from 1, and this statement has exactly one.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  })

  /**
   * Applies the single-row counter reset to the given id; an unknown id updates no rows and is not
   * reported.
   */
  public override suspend fun clearUnread(id: Int): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearUnread.acquire()
      var _argIndex: Int = 1
      // The id is bound anew on every call, after acquire and before the transaction begins,
      // because the acquired statement is shared between calls.
      _stmt.bindLong(_argIndex, id.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearUnread.release(_stmt)
      }
    }
  })

  /**
   * Resets unread counters on every row, following the same acquire, transaction and release
   * pattern as clear.
   */
  public override suspend fun clearAllUnread(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAllUnread.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearAllUnread.release(_stmt)
      }
    }
  })

  /**
   * Returns every conversation in descending order of lastMessageTime. Those values are bound as
   * strings, so they compare as text: "9" sorts above "10" because '9' is greater than '1'. Rows
   * whose lastMessageTime is NULL come last, since SQLite orders NULL below any value. Rows with
   * equal lastMessageTime are ordered by updatedAtLocal, larger first.
   */
  public override suspend fun getAll(): List<ConversationEntity> {
    val _sql: String = "SELECT * FROM conversations ORDER BY lastMessageTime DESC, updatedAtLocal DESC"
    // The query object comes from Room's pool with zero argument slots. It is returned in the
    // finally below once this single read completes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The CancellationSignal lets Room stop the read if the calling coroutine is cancelled. The
    // false argument means no transaction is opened for the read.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<ConversationEntity>> {
      public override fun call(): List<ConversationEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per query instead of being assumed from
          // SELECT *. A missing column throws rather than silently feeding the wrong value into a
          // field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOtherUserId: Int = getColumnIndexOrThrow(_cursor, "otherUserId")
          val _cursorIndexOfOtherUserName: Int = getColumnIndexOrThrow(_cursor, "otherUserName")
          val _cursorIndexOfOtherUserAvatar: Int = getColumnIndexOrThrow(_cursor, "otherUserAvatar")
          val _cursorIndexOfOtherUserPhone: Int = getColumnIndexOrThrow(_cursor, "otherUserPhone")
          val _cursorIndexOfOtherUserRole: Int = getColumnIndexOrThrow(_cursor, "otherUserRole")
          val _cursorIndexOfOtherUserDeleted: Int = getColumnIndexOrThrow(_cursor, "otherUserDeleted")
          val _cursorIndexOfOtherUserSeekerVip: Int = getColumnIndexOrThrow(_cursor, "otherUserSeekerVip")
          val _cursorIndexOfLastMessage: Int = getColumnIndexOrThrow(_cursor, "lastMessage")
          val _cursorIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_cursor, "lastMessageTime")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unreadCount")
          val _cursorIndexOfJobId: Int = getColumnIndexOrThrow(_cursor, "jobId")
          val _cursorIndexOfJobTitle: Int = getColumnIndexOrThrow(_cursor, "jobTitle")
          val _cursorIndexOfJobSalary: Int = getColumnIndexOrThrow(_cursor, "jobSalary")
          val _cursorIndexOfCompanyName: Int = getColumnIndexOrThrow(_cursor, "companyName")
          val _cursorIndexOfResumeId: Int = getColumnIndexOrThrow(_cursor, "resumeId")
          val _cursorIndexOfCreatedByUserId: Int = getColumnIndexOrThrow(_cursor, "createdByUserId")
          val _cursorIndexOfMessageCount: Int = getColumnIndexOrThrow(_cursor, "messageCount")
          val _cursorIndexOfHasExchange: Int = getColumnIndexOrThrow(_cursor, "hasExchange")
          val _cursorIndexOfInitiatorRole: Int = getColumnIndexOrThrow(_cursor, "initiatorRole")
          val _cursorIndexOfCreatedByRole: Int = getColumnIndexOrThrow(_cursor, "createdByRole")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfChatUnreadCount: Int = getColumnIndexOrThrow(_cursor, "chatUnreadCount")
          val _cursorIndexOfApplicationPending: Int = getColumnIndexOrThrow(_cursor, "applicationPending")
          val _cursorIndexOfUpdatedAtLocal: Int = getColumnIndexOrThrow(_cursor, "updatedAtLocal")
          // The list is sized to the cursor's row count up front, so an empty table returns an
          // empty list without entering the loop.
          val _result: MutableList<ConversationEntity> = ArrayList<ConversationEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ConversationEntity
            val _tmpId: Int
            // id is read directly with no null check, matching its non-null binding.
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            // Each nullable column is tested with isNull first because getInt cannot return a
            // Kotlin null. Without the test, a missing otherUserId would arrive as whatever number
            // the cursor yields for NULL.
            val _tmpOtherUserId: Int?
            if (_cursor.isNull(_cursorIndexOfOtherUserId)) {
              _tmpOtherUserId = null
            } else {
              _tmpOtherUserId = _cursor.getInt(_cursorIndexOfOtherUserId)
            }
            val _tmpOtherUserName: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserName)) {
              _tmpOtherUserName = null
            } else {
              _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName)
            }
            val _tmpOtherUserAvatar: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserAvatar)) {
              _tmpOtherUserAvatar = null
            } else {
              _tmpOtherUserAvatar = _cursor.getString(_cursorIndexOfOtherUserAvatar)
            }
            val _tmpOtherUserPhone: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserPhone)) {
              _tmpOtherUserPhone = null
            } else {
              _tmpOtherUserPhone = _cursor.getString(_cursorIndexOfOtherUserPhone)
            }
            val _tmpOtherUserRole: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserRole)) {
              _tmpOtherUserRole = null
            } else {
              _tmpOtherUserRole = _cursor.getString(_cursorIndexOfOtherUserRole)
            }
            val _tmpOtherUserDeleted: Boolean
            val _tmp: Int
            // Stored integers become booleans by comparison with zero: 1, or any other non-zero
            // value such as 2, reads as true, and only 0 reads as false.
            _tmp = _cursor.getInt(_cursorIndexOfOtherUserDeleted)
            _tmpOtherUserDeleted = _tmp != 0
            val _tmpOtherUserSeekerVip: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfOtherUserSeekerVip)
            _tmpOtherUserSeekerVip = _tmp_1 != 0
            val _tmpLastMessage: String?
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage)
            }
            // Time values come back as the exact strings that were stored; nothing here parses or
            // normalises them.
            val _tmpLastMessageTime: String?
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _tmpLastMessageTime = null
            } else {
              _tmpLastMessageTime = _cursor.getString(_cursorIndexOfLastMessageTime)
            }
            val _tmpUnreadCount: Int?
            if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
              _tmpUnreadCount = null
            } else {
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            }
            val _tmpJobId: Int?
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null
            } else {
              _tmpJobId = _cursor.getInt(_cursorIndexOfJobId)
            }
            val _tmpJobTitle: String?
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle)
            }
            val _tmpJobSalary: String?
            if (_cursor.isNull(_cursorIndexOfJobSalary)) {
              _tmpJobSalary = null
            } else {
              _tmpJobSalary = _cursor.getString(_cursorIndexOfJobSalary)
            }
            val _tmpCompanyName: String?
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName)
            }
            val _tmpResumeId: Int?
            if (_cursor.isNull(_cursorIndexOfResumeId)) {
              _tmpResumeId = null
            } else {
              _tmpResumeId = _cursor.getInt(_cursorIndexOfResumeId)
            }
            val _tmpCreatedByUserId: Int?
            if (_cursor.isNull(_cursorIndexOfCreatedByUserId)) {
              _tmpCreatedByUserId = null
            } else {
              _tmpCreatedByUserId = _cursor.getInt(_cursorIndexOfCreatedByUserId)
            }
            val _tmpMessageCount: Int?
            if (_cursor.isNull(_cursorIndexOfMessageCount)) {
              _tmpMessageCount = null
            } else {
              _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount)
            }
            val _tmpHasExchange: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfHasExchange)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasExchange)
            }
            // The integer is mapped only when present, so NULL stays null, 0 becomes false and
            // non-zero becomes true. This mirrors the three-state binding in the adapter.
            _tmpHasExchange = _tmp_2?.let { it != 0 }
            val _tmpInitiatorRole: String?
            if (_cursor.isNull(_cursorIndexOfInitiatorRole)) {
              _tmpInitiatorRole = null
            } else {
              _tmpInitiatorRole = _cursor.getString(_cursorIndexOfInitiatorRole)
            }
            val _tmpCreatedByRole: String?
            if (_cursor.isNull(_cursorIndexOfCreatedByRole)) {
              _tmpCreatedByRole = null
            } else {
              _tmpCreatedByRole = _cursor.getString(_cursorIndexOfCreatedByRole)
            }
            val _tmpCreatedAt: String?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
            }
            val _tmpChatUnreadCount: Int?
            if (_cursor.isNull(_cursorIndexOfChatUnreadCount)) {
              _tmpChatUnreadCount = null
            } else {
              _tmpChatUnreadCount = _cursor.getInt(_cursorIndexOfChatUnreadCount)
            }
            val _tmpApplicationPending: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfApplicationPending)
            _tmpApplicationPending = _tmp_3 != 0
            val _tmpUpdatedAtLocal: Long
            // updatedAtLocal is read as a Long so it keeps the full range written through
            // bindLong.
            _tmpUpdatedAtLocal = _cursor.getLong(_cursorIndexOfUpdatedAtLocal)
            // Arguments go to the constructor by position in the entity's declared order, the same
            // order as the INSERT column list. A new field must be added there, in bind, and in
            // all three read paths.
            _item = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpOtherUserName,_tmpOtherUserAvatar,_tmpOtherUserPhone,_tmpOtherUserRole,_tmpOtherUserDeleted,_tmpOtherUserSeekerVip,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpJobId,_tmpJobTitle,_tmpJobSalary,_tmpCompanyName,_tmpResumeId,_tmpCreatedByUserId,_tmpMessageCount,_tmpHasExchange,_tmpInitiatorRole,_tmpCreatedByRole,_tmpCreatedAt,_tmpChatUnreadCount,_tmpApplicationPending,_tmpUpdatedAtLocal)
            _result.add(_item)
          }
          return _result
        } finally {
          // Cursor and pooled query are released on both success and failure, since this one-shot
          // read never runs the query again.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow that runs the same query and mapping as getAll when first collected. It runs
   * them again after each change Room reports for the conversations table and emits a fresh list
   * each time.
   */
  public override fun observeAll(): Flow<List<ConversationEntity>> {
    val _sql: String = "SELECT * FROM conversations ORDER BY lastMessageTime DESC, updatedAtLocal DESC"
    // Unlike in getAll, this query object must outlive a single read, because every re-run of the
    // flow executes it again.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Only the conversations table is watched; changes to any other table do not trigger a
    // re-query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversations"), object : Callable<List<ConversationEntity>> {
      public override fun call(): List<ConversationEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up again on every re-run, because each emission opens a
          // new cursor.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOtherUserId: Int = getColumnIndexOrThrow(_cursor, "otherUserId")
          val _cursorIndexOfOtherUserName: Int = getColumnIndexOrThrow(_cursor, "otherUserName")
          val _cursorIndexOfOtherUserAvatar: Int = getColumnIndexOrThrow(_cursor, "otherUserAvatar")
          val _cursorIndexOfOtherUserPhone: Int = getColumnIndexOrThrow(_cursor, "otherUserPhone")
          val _cursorIndexOfOtherUserRole: Int = getColumnIndexOrThrow(_cursor, "otherUserRole")
          val _cursorIndexOfOtherUserDeleted: Int = getColumnIndexOrThrow(_cursor, "otherUserDeleted")
          val _cursorIndexOfOtherUserSeekerVip: Int = getColumnIndexOrThrow(_cursor, "otherUserSeekerVip")
          val _cursorIndexOfLastMessage: Int = getColumnIndexOrThrow(_cursor, "lastMessage")
          val _cursorIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_cursor, "lastMessageTime")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unreadCount")
          val _cursorIndexOfJobId: Int = getColumnIndexOrThrow(_cursor, "jobId")
          val _cursorIndexOfJobTitle: Int = getColumnIndexOrThrow(_cursor, "jobTitle")
          val _cursorIndexOfJobSalary: Int = getColumnIndexOrThrow(_cursor, "jobSalary")
          val _cursorIndexOfCompanyName: Int = getColumnIndexOrThrow(_cursor, "companyName")
          val _cursorIndexOfResumeId: Int = getColumnIndexOrThrow(_cursor, "resumeId")
          val _cursorIndexOfCreatedByUserId: Int = getColumnIndexOrThrow(_cursor, "createdByUserId")
          val _cursorIndexOfMessageCount: Int = getColumnIndexOrThrow(_cursor, "messageCount")
          val _cursorIndexOfHasExchange: Int = getColumnIndexOrThrow(_cursor, "hasExchange")
          val _cursorIndexOfInitiatorRole: Int = getColumnIndexOrThrow(_cursor, "initiatorRole")
          val _cursorIndexOfCreatedByRole: Int = getColumnIndexOrThrow(_cursor, "createdByRole")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfChatUnreadCount: Int = getColumnIndexOrThrow(_cursor, "chatUnreadCount")
          val _cursorIndexOfApplicationPending: Int = getColumnIndexOrThrow(_cursor, "applicationPending")
          val _cursorIndexOfUpdatedAtLocal: Int = getColumnIndexOrThrow(_cursor, "updatedAtLocal")
          val _result: MutableList<ConversationEntity> = ArrayList<ConversationEntity>(_cursor.getCount())
          // Each run builds a new ArrayList, so collectors receive independent lists rather than
          // one list changed in place.
          while (_cursor.moveToNext()) {
            val _item: ConversationEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpOtherUserId: Int?
            if (_cursor.isNull(_cursorIndexOfOtherUserId)) {
              _tmpOtherUserId = null
            } else {
              _tmpOtherUserId = _cursor.getInt(_cursorIndexOfOtherUserId)
            }
            val _tmpOtherUserName: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserName)) {
              _tmpOtherUserName = null
            } else {
              _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName)
            }
            val _tmpOtherUserAvatar: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserAvatar)) {
              _tmpOtherUserAvatar = null
            } else {
              _tmpOtherUserAvatar = _cursor.getString(_cursorIndexOfOtherUserAvatar)
            }
            val _tmpOtherUserPhone: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserPhone)) {
              _tmpOtherUserPhone = null
            } else {
              _tmpOtherUserPhone = _cursor.getString(_cursorIndexOfOtherUserPhone)
            }
            val _tmpOtherUserRole: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserRole)) {
              _tmpOtherUserRole = null
            } else {
              _tmpOtherUserRole = _cursor.getString(_cursorIndexOfOtherUserRole)
            }
            val _tmpOtherUserDeleted: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOtherUserDeleted)
            _tmpOtherUserDeleted = _tmp != 0
            val _tmpOtherUserSeekerVip: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfOtherUserSeekerVip)
            _tmpOtherUserSeekerVip = _tmp_1 != 0
            val _tmpLastMessage: String?
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage)
            }
            val _tmpLastMessageTime: String?
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _tmpLastMessageTime = null
            } else {
              _tmpLastMessageTime = _cursor.getString(_cursorIndexOfLastMessageTime)
            }
            val _tmpUnreadCount: Int?
            if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
              _tmpUnreadCount = null
            } else {
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            }
            val _tmpJobId: Int?
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null
            } else {
              _tmpJobId = _cursor.getInt(_cursorIndexOfJobId)
            }
            val _tmpJobTitle: String?
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle)
            }
            val _tmpJobSalary: String?
            if (_cursor.isNull(_cursorIndexOfJobSalary)) {
              _tmpJobSalary = null
            } else {
              _tmpJobSalary = _cursor.getString(_cursorIndexOfJobSalary)
            }
            val _tmpCompanyName: String?
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName)
            }
            val _tmpResumeId: Int?
            if (_cursor.isNull(_cursorIndexOfResumeId)) {
              _tmpResumeId = null
            } else {
              _tmpResumeId = _cursor.getInt(_cursorIndexOfResumeId)
            }
            val _tmpCreatedByUserId: Int?
            if (_cursor.isNull(_cursorIndexOfCreatedByUserId)) {
              _tmpCreatedByUserId = null
            } else {
              _tmpCreatedByUserId = _cursor.getInt(_cursorIndexOfCreatedByUserId)
            }
            val _tmpMessageCount: Int?
            if (_cursor.isNull(_cursorIndexOfMessageCount)) {
              _tmpMessageCount = null
            } else {
              _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount)
            }
            val _tmpHasExchange: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfHasExchange)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasExchange)
            }
            // Same three-state mapping as in getAll: NULL stays null rather than reading as false.
            _tmpHasExchange = _tmp_2?.let { it != 0 }
            val _tmpInitiatorRole: String?
            if (_cursor.isNull(_cursorIndexOfInitiatorRole)) {
              _tmpInitiatorRole = null
            } else {
              _tmpInitiatorRole = _cursor.getString(_cursorIndexOfInitiatorRole)
            }
            val _tmpCreatedByRole: String?
            if (_cursor.isNull(_cursorIndexOfCreatedByRole)) {
              _tmpCreatedByRole = null
            } else {
              _tmpCreatedByRole = _cursor.getString(_cursorIndexOfCreatedByRole)
            }
            val _tmpCreatedAt: String?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
            }
            val _tmpChatUnreadCount: Int?
            if (_cursor.isNull(_cursorIndexOfChatUnreadCount)) {
              _tmpChatUnreadCount = null
            } else {
              _tmpChatUnreadCount = _cursor.getInt(_cursorIndexOfChatUnreadCount)
            }
            val _tmpApplicationPending: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfApplicationPending)
            _tmpApplicationPending = _tmp_3 != 0
            val _tmpUpdatedAtLocal: Long
            _tmpUpdatedAtLocal = _cursor.getLong(_cursorIndexOfUpdatedAtLocal)
            // This constructor call must stay in step with those in getAll and getById, because
            // the three mappings are separate copies.
            _item = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpOtherUserName,_tmpOtherUserAvatar,_tmpOtherUserPhone,_tmpOtherUserRole,_tmpOtherUserDeleted,_tmpOtherUserSeekerVip,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpJobId,_tmpJobTitle,_tmpJobSalary,_tmpCompanyName,_tmpResumeId,_tmpCreatedByUserId,_tmpMessageCount,_tmpHasExchange,_tmpInitiatorRole,_tmpCreatedByRole,_tmpCreatedAt,_tmpChatUnreadCount,_tmpApplicationPending,_tmpUpdatedAtLocal)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here; the query object is kept for the next re-run.
          _cursor.close()
        }
      }

      // Returns the pooled query to Room when the callable is garbage-collected. That happens only
      // once the flow and its callable are no longer referenced.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the sum of unreadCount over all rows, recomputed after each change to conversations. SUM
   * skips NULLs and returns NULL when nothing is left, and COALESCE turns that into 0. Rows
   * holding 3, NULL and 2 give 5, and an empty table gives 0. chatUnreadCount is not included in
   * the total.
   */
  public override fun observeTotalUnread(): Flow<Int> {
    val _sql: String = "SELECT COALESCE(SUM(unreadCount), 0) FROM conversations"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("conversations"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // An aggregate without GROUP BY yields exactly one row, so the else branch is reached
          // only if the cursor has no rows at all.
          if (_cursor.moveToFirst()) {
            // Index 0 is the single expression in the SELECT list.
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          // The query object is not released here, because the flow executes it again on each
          // emission.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Looks up one conversation by id and returns null when no row matches. LIMIT 1 stops the read
   * after the first match.
   */
  public override suspend fun getById(id: Int): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE id = ? LIMIT 1"
    // One argument slot is reserved, and the id is bound before execution, outside the callable,
    // so it stays fixed for this call.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<ConversationEntity?> {
      public override fun call(): ConversationEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Same name-based lookup and field mapping as getAll, applied to at most one row.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOtherUserId: Int = getColumnIndexOrThrow(_cursor, "otherUserId")
          val _cursorIndexOfOtherUserName: Int = getColumnIndexOrThrow(_cursor, "otherUserName")
          val _cursorIndexOfOtherUserAvatar: Int = getColumnIndexOrThrow(_cursor, "otherUserAvatar")
          val _cursorIndexOfOtherUserPhone: Int = getColumnIndexOrThrow(_cursor, "otherUserPhone")
          val _cursorIndexOfOtherUserRole: Int = getColumnIndexOrThrow(_cursor, "otherUserRole")
          val _cursorIndexOfOtherUserDeleted: Int = getColumnIndexOrThrow(_cursor, "otherUserDeleted")
          val _cursorIndexOfOtherUserSeekerVip: Int = getColumnIndexOrThrow(_cursor, "otherUserSeekerVip")
          val _cursorIndexOfLastMessage: Int = getColumnIndexOrThrow(_cursor, "lastMessage")
          val _cursorIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_cursor, "lastMessageTime")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unreadCount")
          val _cursorIndexOfJobId: Int = getColumnIndexOrThrow(_cursor, "jobId")
          val _cursorIndexOfJobTitle: Int = getColumnIndexOrThrow(_cursor, "jobTitle")
          val _cursorIndexOfJobSalary: Int = getColumnIndexOrThrow(_cursor, "jobSalary")
          val _cursorIndexOfCompanyName: Int = getColumnIndexOrThrow(_cursor, "companyName")
          val _cursorIndexOfResumeId: Int = getColumnIndexOrThrow(_cursor, "resumeId")
          val _cursorIndexOfCreatedByUserId: Int = getColumnIndexOrThrow(_cursor, "createdByUserId")
          val _cursorIndexOfMessageCount: Int = getColumnIndexOrThrow(_cursor, "messageCount")
          val _cursorIndexOfHasExchange: Int = getColumnIndexOrThrow(_cursor, "hasExchange")
          val _cursorIndexOfInitiatorRole: Int = getColumnIndexOrThrow(_cursor, "initiatorRole")
          val _cursorIndexOfCreatedByRole: Int = getColumnIndexOrThrow(_cursor, "createdByRole")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfChatUnreadCount: Int = getColumnIndexOrThrow(_cursor, "chatUnreadCount")
          val _cursorIndexOfApplicationPending: Int = getColumnIndexOrThrow(_cursor, "applicationPending")
          val _cursorIndexOfUpdatedAtLocal: Int = getColumnIndexOrThrow(_cursor, "updatedAtLocal")
          // Stays null when moveToFirst finds no row; that null is how a missing id reaches the
          // caller.
          val _result: ConversationEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpOtherUserId: Int?
            if (_cursor.isNull(_cursorIndexOfOtherUserId)) {
              _tmpOtherUserId = null
            } else {
              _tmpOtherUserId = _cursor.getInt(_cursorIndexOfOtherUserId)
            }
            val _tmpOtherUserName: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserName)) {
              _tmpOtherUserName = null
            } else {
              _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName)
            }
            val _tmpOtherUserAvatar: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserAvatar)) {
              _tmpOtherUserAvatar = null
            } else {
              _tmpOtherUserAvatar = _cursor.getString(_cursorIndexOfOtherUserAvatar)
            }
            val _tmpOtherUserPhone: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserPhone)) {
              _tmpOtherUserPhone = null
            } else {
              _tmpOtherUserPhone = _cursor.getString(_cursorIndexOfOtherUserPhone)
            }
            val _tmpOtherUserRole: String?
            if (_cursor.isNull(_cursorIndexOfOtherUserRole)) {
              _tmpOtherUserRole = null
            } else {
              _tmpOtherUserRole = _cursor.getString(_cursorIndexOfOtherUserRole)
            }
            val _tmpOtherUserDeleted: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOtherUserDeleted)
            _tmpOtherUserDeleted = _tmp != 0
            val _tmpOtherUserSeekerVip: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfOtherUserSeekerVip)
            _tmpOtherUserSeekerVip = _tmp_1 != 0
            val _tmpLastMessage: String?
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage)
            }
            val _tmpLastMessageTime: String?
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _tmpLastMessageTime = null
            } else {
              _tmpLastMessageTime = _cursor.getString(_cursorIndexOfLastMessageTime)
            }
            val _tmpUnreadCount: Int?
            if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
              _tmpUnreadCount = null
            } else {
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            }
            val _tmpJobId: Int?
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null
            } else {
              _tmpJobId = _cursor.getInt(_cursorIndexOfJobId)
            }
            val _tmpJobTitle: String?
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle)
            }
            val _tmpJobSalary: String?
            if (_cursor.isNull(_cursorIndexOfJobSalary)) {
              _tmpJobSalary = null
            } else {
              _tmpJobSalary = _cursor.getString(_cursorIndexOfJobSalary)
            }
            val _tmpCompanyName: String?
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName)
            }
            val _tmpResumeId: Int?
            if (_cursor.isNull(_cursorIndexOfResumeId)) {
              _tmpResumeId = null
            } else {
              _tmpResumeId = _cursor.getInt(_cursorIndexOfResumeId)
            }
            val _tmpCreatedByUserId: Int?
            if (_cursor.isNull(_cursorIndexOfCreatedByUserId)) {
              _tmpCreatedByUserId = null
            } else {
              _tmpCreatedByUserId = _cursor.getInt(_cursorIndexOfCreatedByUserId)
            }
            val _tmpMessageCount: Int?
            if (_cursor.isNull(_cursorIndexOfMessageCount)) {
              _tmpMessageCount = null
            } else {
              _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount)
            }
            val _tmpHasExchange: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfHasExchange)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasExchange)
            }
            // Same three-state mapping: NULL gives null, 0 gives false, any other value gives
            // true.
            _tmpHasExchange = _tmp_2?.let { it != 0 }
            val _tmpInitiatorRole: String?
            if (_cursor.isNull(_cursorIndexOfInitiatorRole)) {
              _tmpInitiatorRole = null
            } else {
              _tmpInitiatorRole = _cursor.getString(_cursorIndexOfInitiatorRole)
            }
            val _tmpCreatedByRole: String?
            if (_cursor.isNull(_cursorIndexOfCreatedByRole)) {
              _tmpCreatedByRole = null
            } else {
              _tmpCreatedByRole = _cursor.getString(_cursorIndexOfCreatedByRole)
            }
            val _tmpCreatedAt: String?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
            }
            val _tmpChatUnreadCount: Int?
            if (_cursor.isNull(_cursorIndexOfChatUnreadCount)) {
              _tmpChatUnreadCount = null
            } else {
              _tmpChatUnreadCount = _cursor.getInt(_cursorIndexOfChatUnreadCount)
            }
            val _tmpApplicationPending: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfApplicationPending)
            _tmpApplicationPending = _tmp_3 != 0
            val _tmpUpdatedAtLocal: Long
            _tmpUpdatedAtLocal = _cursor.getLong(_cursorIndexOfUpdatedAtLocal)
            // Same positional constructor call as in the two list readers; keep all three in the
            // same order.
            _result = ConversationEntity(_tmpId,_tmpOtherUserId,_tmpOtherUserName,_tmpOtherUserAvatar,_tmpOtherUserPhone,_tmpOtherUserRole,_tmpOtherUserDeleted,_tmpOtherUserSeekerVip,_tmpLastMessage,_tmpLastMessageTime,_tmpUnreadCount,_tmpJobId,_tmpJobTitle,_tmpJobSalary,_tmpCompanyName,_tmpResumeId,_tmpCreatedByUserId,_tmpMessageCount,_tmpHasExchange,_tmpInitiatorRole,_tmpCreatedByRole,_tmpCreatedAt,_tmpChatUnreadCount,_tmpApplicationPending,_tmpUpdatedAtLocal)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released here because this query was acquired for a single execution.
          _statement.release()
        }
      }
    })
  }

  /**
   * Declares that this DAO needs no type converter classes. Every field maps directly to an
   * integer or text column, as the bind and read code shows.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
