/*
 * Draws the refresh-quota overview as a lazy-list item from the current quota map.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class RefreshOverviewItem(private val refreshQuota: MutableState<Map<String, Any?>?>) :
    @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The state is read during composition, so the item redraws when the map changes. A null
        // map is passed on as it is.
        refreshOverview(quota = refreshQuota.value)
    }
}
