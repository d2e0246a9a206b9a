/*
 * Empty-state list item that shows the no-messages view. Its prompt is one of two fixed strings,
 * chosen by whether userStore reports a recruiter, and the same flag and onExploreClick are passed
 * through for the explore action.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdano.app.data.store.UserStore

internal class MessageListExploreEmptyItem(
    private val userStore: UserStore,
    private val onExploreClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        showNoMessages(
            message = if (userStore.isRecruiter())
                "\u53bb\u6d4f\u89c8\u4eba\u624d\uff0c\u4e0e\u5019\u9009\u4eba\u76f4\u63a5\u6c9f\u901a"
            else
                "\u53bb\u6d4f\u89c8\u804c\u4f4d\uff0c\u4e0eHR\u76f4\u63a5\u6c9f\u901a",
            isRecruiter = userStore.isRecruiter(),
            onExplore = onExploreClick
        )
    }
}
