/*
 * Delegates to CandidateLabelStore.loadFor with the flag set to true, suspending until it returns.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.store.CandidateLabelStore

internal suspend fun refreshLabels(labelUserIds: List<Int>) {
    CandidateLabelStore.loadFor(labelUserIds, true)
}
