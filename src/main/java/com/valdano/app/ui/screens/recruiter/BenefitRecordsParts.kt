/*
 * Holds small pieces of the benefits records page. ErrorPanel wraps EmptyStateView in a rounded
 * white card for empty or failed lists. CallPhoneLambda is a plain () -> Unit that relaunches the
 * selected tab's reload in a given coroutine scope. The last two functions read theme text colours
 * from composable code.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.compose.EmptyStateView
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A tab pill's tap: the same action as [TabSelectAction]. */
internal typealias BenefitTabClick = TabSelectAction

/** The records list's empty or failed panel, with a retry button when [onRetry] is given. */
@Composable
fun ErrorPanel(
    message: String,
    icon: ImageVector?,
    title: String,
    actionText: String? = null,
    onRetry: (() -> Unit)? = null,
) {
    // The card fills the width, is at least 220dp tall and centres its content, so a short message
    // still sits in a card of the same minimum size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.bgWhite)
            .heightIn(min = 220.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The message becomes the subtitle, and actionText and onRetry are passed through
        // unchanged; both default to null.
        EmptyStateView(icon = icon, title = title, subtitle = message, actionText = actionText, onAction = onRetry)
    }
}

/** The records panel's actions; kind 0 reloads the selected tab's records from their first page. */
internal class CallPhoneLambda(
    private val scope: CoroutineScope,
    private val selectedTab: MutableState<BenefitRecordTab>,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Because the class is a () -> Unit, an instance can go straight into a click or retry slot.
     */
    override fun invoke() {
        // The when has only an else branch, so every kind value does the same thing. It starts a
        // new coroutine in scope, builds ReloadSelectedTabNoFlag from the selected tab and the
        // per-tab state map, and invokes it.
        when (kind) {
            else -> scope.launch { ReloadSelectedTabNoFlag(selectedTab, tabStates)() }
        }
    }
}

/**
 * This function and the one below return AppColors text colours through composable calls.
 */
@Composable
internal fun textSecondaryColor(): Color = AppColors.textSecondary

@Composable
internal fun textTertiaryColor(): Color = AppColors.textTertiary
