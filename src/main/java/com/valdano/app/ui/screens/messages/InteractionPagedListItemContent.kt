/*
 * Renders one lazy-list row: the caller's content for the element at the given index, followed by
 * a thin divider only in plain-row mode.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class InteractionPagedListItemContent(
    private val items: List<Any?>,
    private val itemContent: @Composable (Any?) -> Unit,
    private val cardStyle: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexes items directly, so index must lie between 0 and items.size minus one.
        itemContent(items[index])
        // Cards are visually separated already; plain rows get a thin divider
        if (!cardStyle) {
            HorizontalDivider(thickness = 0.5.dp, color = AppColors.borderLight)
        }
    }
}
