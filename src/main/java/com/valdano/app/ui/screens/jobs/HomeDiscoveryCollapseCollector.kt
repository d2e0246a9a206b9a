/*
 * Turns a stream of (index, offset) pairs into the homeDiscoveryCollapsed flag. The flag expands
 * at index 0 within expandPx and collapses past index 0 or beyond collapsePx.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class HomeDiscoveryCollapseCollector(
    private val expandPx: Float,
    private val collapsePx: Float,
    private val homeDiscoveryCollapsed: MutableState<Boolean>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (index, offset) = value
        when {
            // When expandPx is below collapsePx, an offset between them at index 0 matches neither
            // branch, so the flag stays as it is. For example, with 10 and 40, an offset of 25
            // changes nothing.
            index == 0 && offset <= expandPx -> {
                if (homeDiscoveryCollapsed.value) homeDiscoveryCollapsed.value = false
            }

            index > 0 || offset > collapsePx -> {
                if (!homeDiscoveryCollapsed.value) homeDiscoveryCollapsed.value = true
            }
        }
    }
}
