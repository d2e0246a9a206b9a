/*
 * Runs an application status change in a coroutine on scope, but only when an application is
 * loaded, its current status allows the move to newStatus and no submission is already running;
 * otherwise the call returns without doing anything. All the state holders are handed on to
 * updateApplicationStatusBlock.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ApplicationStatusUpdater(
    @JvmField val talentId: Int,
    @JvmField val scope: CoroutineScope,
    @JvmField val applicationState: MutableState<Application?>,
    @JvmField val submittingState: MutableState<Boolean>,
    @JvmField val statusState: MutableState<String>,
    @JvmField val messageState: MutableState<String?>,
    @JvmField val refreshState: MutableState<Boolean>,
) : Function2<String, String?, Unit> {

    override fun invoke(newStatus: String, comment: String?) {
        // The coroutine works on the snapshot taken here, even if applicationState changes before
        // it starts.
        val capturedApplication = applicationState.value ?: return
        if (!capturedApplication.status.canTransitionStatus(newStatus)) return
        if (submittingState.value) return

        scope.launch {
            updateApplicationStatusBlock(
                capturedApplication = capturedApplication,
                newStatus = newStatus,
                comment = comment,
                submittingState = submittingState,
                applicationState = applicationState,
                statusState = statusState,
                talentId = talentId,
                messageState = messageState,
                refreshState = refreshState,
            )
        }
    }
}
