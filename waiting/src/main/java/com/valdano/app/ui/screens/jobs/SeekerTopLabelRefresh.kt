/*
 * Suspends while loadSeekerTopLabels fills the top and super-top label states for the region held
 * in selectedRegionId. All three states are passed straight through.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState

private suspend fun refreshSeekerTopLabels(
    seekerTopLabelState: MutableState<String>,
    seekerSuperTopLabelState: MutableState<String>,
    selectedRegionId: MutableState<Int?>,
) {
    loadSeekerTopLabels(
        topLabelState = seekerTopLabelState,
        superTopLabelState = seekerSuperTopLabelState,
        selectedRegionIdState = selectedRegionId,
    )
}
