/*
 * Requests a forced reload of label data for a single candidate user id.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.store.CandidateLabelStore

internal class HandleReturnFromDialerAction(
    private val candidateUserId: Int,
) {
    suspend fun invoke() {
        CandidateLabelStore.loadFor(listOf(candidateUserId), force = true)
    }
}
