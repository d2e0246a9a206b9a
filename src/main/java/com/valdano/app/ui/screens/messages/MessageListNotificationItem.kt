/*
 * List item that renders the system-notification row from the shared latest-notification and
 * unread states plus the site name and click handler. Both states are read inside the composable,
 * so a change to either recomposes this row.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Notification

internal class MessageListNotificationItem(
    private val siteName: String,
    private val onNotificationsClick: () -> Unit,
    private val latestNotification: MutableState<Notification?>,
    private val hasUnreadNotification: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        showSystemNotification(
            notification = latestNotification.value,
            hasUnreadNotification = hasUnreadNotification.value,
            siteName = siteName,
            onClick = onNotificationsClick
        )
    }
}
