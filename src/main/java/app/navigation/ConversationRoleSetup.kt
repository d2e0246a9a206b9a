/*
 * Keeps the conversation store in step with the signed-in role, remembering the last role in
 * RoleCache.lastIsHrRole between calls; losing the access token forgets that role and resets the
 * store.
 */
package app.navigation

import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.repo.ConversationRepository

/**
 * Loads conversations for the given role; when the role differs from the last one seen, cached data is cleared first.
 */
internal suspend fun configureConversationStoreForRole(isHrRole: Boolean) {
    if (!TokenManager.hasAccessToken()) {
        RoleCache.lastIsHrRole = null
        ConversationRepository.reset()
        return
    }

    val role = if (isHrRole) "hr" else "seeker"
    // A null last role means nothing was loaded yet, so data loads without clearing; the same role
    // only refreshes the unread count.
    when (RoleCache.lastIsHrRole) {
        isHrRole -> {
            ConversationRepository.refreshUnreadCount(role)
        }

        null -> {
            RoleCache.lastIsHrRole = isHrRole
            ConversationRepository.refreshUnreadCount(role)
            ConversationRepository.refresh(role)
        }

        else -> {
            RoleCache.lastIsHrRole = isHrRole
            ConversationRepository.clearCache()
            ConversationRepository.reset()
            ConversationRepository.refreshUnreadCount(role)
            ConversationRepository.refresh(role)
        }
    }
}
