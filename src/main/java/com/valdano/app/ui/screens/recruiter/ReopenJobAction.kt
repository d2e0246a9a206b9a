/*
 * Click action that starts reopening a job by launching doReopen in the given scope with the
 * loading, feedback, charge-confirmation and toast states.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReopenJobAction(
    private val job: Job,
    private val scope: CoroutineScope,
    private val operationLoadingMessage: MutableState<String?>,
    private val republishFeedback: MutableState<RepublishFeedback?>,
    private val publishChargeConfirm: MutableState<PublishChargeConfirmation?>,
    private val toast: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Taps are ignored while any loading message is set, so a reopen cannot start on top of
        // another operation.
        if (operationLoadingMessage.value != null) return
        scope.launch { doReopen(false, job, operationLoadingMessage, republishFeedback, publishChargeConfirm, toast) }
    }
}
