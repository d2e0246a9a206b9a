/*
 * Renders one dismissed-talent row by index, with a click that reports the resumeId, a dismiss
 * action and a thin divider below.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.valdano.app.data.api.DismissedTalent

private class DismissedItemsRow(
    private val items: List<Any?>,
    private val onResumeClick: (Int) -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val dismissedTalents: MutableState<List<DismissedTalent>>,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The cast throws if the item at index is not a DismissedTalent.
        val d = items[index] as DismissedTalent
        // Each action is rebuilt only when its remember keys change: the callback and item for the
        // click, and the scope and item for dismiss.
        showDismissedTalent(
            d,
            onClick = remember(onResumeClick, d) { ResumeTalentAction(onResumeClick, d) },
            onDismiss = remember(scope, d) { DismissTalentAction(scope, d, dismissedTalents) },
        )
        HorizontalDivider(thickness = 0.5.dp, color = AppColors.borderLight)
    }
}
