/*
 * Jumps the search list to its first item without animation.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollSearchToTop(listState: LazyListState) {
    listState.scrollToItem(index = 0, scrollOffset = 0)
}
