/*
 * Suspending wrapper that loads unfit reasons into the given resume-id-to-reason map state.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

internal class UnfitReasonLoadAction(
    private val unfitReasonByResumeId: MutableState<Map<Int, String>>,
) {
    suspend operator fun invoke() {
        loadUnfitReasons(unfitReasonByResumeId)
    }
}
