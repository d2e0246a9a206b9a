/*
 * Keeps a Room-cached copy of the first page of the signed-in user's conversations, plus an
 * in-memory unread total. refresh fetches that page for a role, replaces every cached row and
 * recomputes the total, while refreshUnreadCount only recomputes the total. markAllReadRemotely
 * clears unread counts locally only after the server call succeeds. Rows are converted to and from
 * Conversation by toEntity and toConversation, so a field added to one side must be added to both
 * mappers.
 */
package com.valdano.app.data.repo

import androidx.room.Room
import com.valdano.app.ValdanoApp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.local.db.ConversationDao
import com.valdano.app.data.local.db.ConversationEntity
import com.valdano.app.data.local.db.ValdanoDatabase
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.model.User
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * The conversation list of the signed-in user: fetched from /im/conversations, cached in Room
 * (valdano.db), and the total unread count the message tab shows.
 */
object ConversationRepository {
    /**
     * Only page 1 is ever requested, so conversations past the first 50 are neither cached nor
     * counted in the unread total.
     */
    private const val PAGE_SIZE = 50

    /**
     * The shared instance is reused when set; otherwise it is built under a lock on the companion
     * and checked again inside, so two first callers cannot build two databases. Any schema step
     * without a listed migration drops and recreates the tables.
     */
    private val dao: ConversationDao by lazy {
        val context = ValdanoApp.appContext
        val database = ValdanoDatabase.instance ?: synchronized(ValdanoDatabase.Companion) {
            ValdanoDatabase.instance ?: Room.databaseBuilder(context, ValdanoDatabase::class.java, "valdano.db")
                .addMigrations(
                    ValdanoDatabase.MIGRATION_1_2,
                    ValdanoDatabase.MIGRATION_2_3,
                    ValdanoDatabase.MIGRATION_3_4,
                    ValdanoDatabase.MIGRATION_4_5,
                )
                .fallbackToDestructiveMigration()
                .build()
                .also { ValdanoDatabase.instance = it }
        }
        database.conversationDao()
    }

    /**
     * The sum of unreadCount over the fetched page, where null counts as 0; counts 2, null and 3
     * give 5.
     */
    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    /** The cached list, newest first; it changes whenever refresh stores a new one. */
    val conversations: Flow<List<Conversation>>
        get() = dao.observeAll().map { rows -> rows.map { it.toConversation() } }

    private suspend fun fetch(role: String?): List<Conversation> {
        val query = buildMap {
            put("page", "1")
            put("pageSize", PAGE_SIZE.toString())
            // A null role leaves the parameter out of the query entirely.
            if (role != null) put("role", role)
        }
        return APIClient.get<PaginatedResponse<Conversation>>("/im/conversations", query).items
    }

    /**
     * Replaces the cached list with the first page for the role and recounts the unread messages.
     * Callers don't catch: a failure is logged and keeps what was there.
     */
    suspend fun refresh(role: String) {
        try {
            val items = fetch(role)
            val now = System.currentTimeMillis()
            // Every row of one refresh gets the same local timestamp; the replace drops rows that
            // are no longer on the first page.
            dao.replaceAll(items.map { it.toEntity(now) })
            _unreadCount.value = items.sumOf { it.unreadCount ?: 0 }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled caller stops instead of having the
            // cancellation logged and swallowed.
            throw e
        } catch (e: Exception) {
            AppLogger.e("ConversationRepository.refresh failed", e)
        }
    }

    /** A null role leaves the choice to the server. A failure keeps the last count. */
    suspend fun refreshUnreadCount(role: String?) {
        try {
            _unreadCount.value = fetch(role).sumOf { it.unreadCount ?: 0 }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.e("ConversationRepository.refreshUnreadCount failed", e)
        }
    }

    /** Marks every conversation of the role read on the server; the result is the number marked. */
    suspend fun markAllReadRemotely(role: String): Result<Int> = runCatching {
        // The role goes into the query string unchanged. If this call throws, runCatching returns
        // the failure before the local rows or the count are touched.
        val response = APIClient.post<Map<String, Any?>>("/im/conversations/read-all?role=$role", body = null)
        dao.clearAllUnread()
        // The local total drops to zero whatever role was passed; a missing or non-numeric count
        // in the response yields 0.
        _unreadCount.value = 0
        (response["count"] as? Number)?.toInt() ?: 0
    }

    /** Drops the cached rows. */
    suspend fun clearCache() {
        dao.clear()
    }

    /** Forgets the in-memory state; the cached rows stay. */
    fun reset() {
        // Rows in the database are untouched, so the conversations flow still emits the old list
        // until clearCache or the next refresh.
        _unreadCount.value = 0
    }

    suspend fun clear() {
        // Rows are cleared first, then the in-memory total.
        clearCache()
        reset()
    }

    /**
     * Null flags for deleted, VIP and pending application are stored as false, and the preview
     * text is stored as lastMessage.
     */
    private fun Conversation.toEntity(now: Long) = ConversationEntity(
        id = id,
        otherUserId = otherUser?.id,
        otherUserName = otherUser?.displayName,
        otherUserAvatar = otherUser?.avatar,
        otherUserPhone = otherUser?.phone,
        otherUserRole = otherUser?.role,
        otherUserDeleted = otherUser?.isDeleted ?: false,
        otherUserSeekerVip = otherUser?.seekerVip ?: false,
        lastMessage = lastMessagePreview,
        lastMessageTime = lastMessageTime,
        unreadCount = unreadCount,
        jobId = jobId,
        jobTitle = jobTitle,
        jobSalary = jobSalary,
        companyName = companyName,
        resumeId = resumeId,
        createdByUserId = createdByUserId,
        messageCount = messageCount,
        hasExchange = hasExchange,
        initiatorRole = initiatorRole,
        createdByRole = createdByRole,
        createdAt = createdAt,
        chatUnreadCount = chatUnreadCount,
        applicationPending = applicationPending ?: false,
        updatedAtLocal = now,
    )

    private fun ConversationEntity.toConversation() = Conversation(
        id = id,
        otherUser = otherUserId?.let {
            // The other user is rebuilt only when an id was stored; the stored display name comes
            // back as the nickname.
            User(
                id = it,
                phone = otherUserPhone,
                nickname = otherUserName,
                avatar = otherUserAvatar,
                role = otherUserRole,
                deleted = otherUserDeleted,
                seekerVip = otherUserSeekerVip,
            )
        },
        lastMessage = lastMessage,
        lastMessageTime = lastMessageTime,
        unreadCount = unreadCount,
        jobId = jobId,
        jobTitle = jobTitle,
        jobSalary = jobSalary,
        companyName = companyName,
        resumeId = resumeId,
        createdByUserId = createdByUserId,
        messageCount = messageCount,
        hasExchange = hasExchange,
        initiatorRole = initiatorRole,
        createdByRole = createdByRole,
        createdAt = createdAt,
        chatUnreadCount = chatUnreadCount,
        applicationPending = applicationPending,
    )
}
