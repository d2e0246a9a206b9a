/*
 * Builds lazy list content for the benefit record tabs. Each tab is keyed and drawn by the
 * caller's tabItem composable.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

internal fun benefitTabsRowContent(
    accountOnly: Boolean,
    tabItem: @Composable LazyItemScope.(BenefitRecordTab) -> Unit
): LazyListScope.() -> Unit = {
    val tabs = if (accountOnly) {
        listOf(BenefitRecordTab.ACCOUNT_ECOIN)
    } else {
        // Any other case shows every tab except ACCOUNT_ECOIN, so the two modes never share a tab.
        BenefitRecordTab.entries.filter { it != BenefitRecordTab.ACCOUNT_ECOIN }
    }
    items(tabs, key = RecruiterLambda(1), itemContent = tabItem)
}
