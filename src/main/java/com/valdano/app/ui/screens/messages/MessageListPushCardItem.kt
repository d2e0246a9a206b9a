/*
 * List item that shows the push-permission card, passing whether userStore reports a recruiter.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdano.app.data.store.UserStore

internal class MessageListPushCardItem(
    private val userStore: UserStore
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MessagePushPermissionCard(isRecruiter = userStore.isRecruiter())
    }
}
