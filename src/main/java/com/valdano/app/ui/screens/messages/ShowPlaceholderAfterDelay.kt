/*
 * Suspends 250 ms, then shows the placeholder. Cancelling the caller during the delay leaves it
 * hidden.
 */
package com.valdano.app.ui.screens.messages

import kotlinx.coroutines.delay

/** 延迟 250ms 后置 [ChatDetailUiState.showPlaceholder]=true。 */
internal suspend fun showPlaceholderAfterDelay(ui: ChatDetailUiState) {
    delay(250L)
    ui.showPlaceholder = true
}
