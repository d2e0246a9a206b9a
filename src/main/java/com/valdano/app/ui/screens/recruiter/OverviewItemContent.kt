/*
 * Renders one lazy-list item for the benefits overview, choosing its body from three shared
 * states. A spinner shows while loading, an error panel with a retry action shows when an error
 * message is set, and the quota content shows otherwise. The retry action gets the same scope and
 * states.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdano.app.data.model.VipQuota
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

internal class OverviewItemContent(
    private val scope: CoroutineScope,
    private val overviewLoading: MutableState<Boolean>,
    private val overviewError: MutableState<String?>,
    private val quota: MutableState<VipQuota?>
) {
    @Composable
    fun LazyItemScope.Content() {
        when {
            // Reading the states here subscribes the item, so any change to them recomposes it.
            // Loading wins over an error that is still set.
            overviewLoading.value -> {
                Box(
                    modifier = Modifier.fillMaxWidth().height(210.dp),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator(color = AppColors.primary) }
            }
            overviewError.value != null -> {
                // Retry action is remembered per coroutine scope
                val retry = remember(scope) { LaunchedEffectAction(scope, 0, overviewLoading, overviewError, quota) }
                // orEmpty is needed because the value of a MutableState cannot be smart-cast after
                // the null check.
                BenefitsErrorPanel(Icons.Outlined.ErrorOutline, "权益信息加载失败", overviewError.value.orEmpty(), "重新加载", retry)
            }
            else -> BenefitsQuotaContent(quota.value)
        }
    }
}
