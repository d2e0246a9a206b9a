/*
 * Returns a no-argument callback for the notification-permission card. Its mode picks between
 * refreshing dismissedState from the system setting and dismissing the card while storing a
 * per-user timestamp.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.util.NotificationPermissionUtil
import com.valdano.app.data.store.UserSessionCache

/**
 * 通知权限卡片回调：
 * - mode 0：按当前状态刷新卡片；
 * - 其他：关闭卡片，并按当前用户记录关闭时间。
 */
internal class NotificationPermissionHandler(
    private val context: Context,
    private val dismissedState: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Mode 0 writes whether notifications are enabled straight into dismissedState.
            0 -> dismissedState.value = NotificationPermissionUtil.areNotificationsEnabled(context)
            else -> {
                val editor = context.applicationContext
                    .getSharedPreferences("notification_permission", Context.MODE_PRIVATE).edit()
                val user = UserSessionCache.getCachedUser()
                // The key includes the cached user's id, or 0 when no user is cached, so each
                // account keeps its own dismiss time. apply writes asynchronously.
                editor.putLong("message_card_dismissed_at_${user?.id ?: 0}", System.currentTimeMillis()).apply()
                dismissedState.value = true
            }
        }
    }
}
