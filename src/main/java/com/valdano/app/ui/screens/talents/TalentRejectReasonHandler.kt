/*
 * Handles a rejection reason in one of two ways, depending on statusState. When it equals
 * "application", the reason goes to onReject with the status "rejected". Otherwise
 * talentDetailRejectBlock is launched in a coroutine with the application id and the dialog,
 * submitting, loading and result states.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TalentRejectReasonHandler(
    @JvmField val onReject: Function2<String, String?, Unit>,
    @JvmField val scope: CoroutineScope,
    @JvmField val statusState: MutableState<String>,
    @JvmField val applicationId: Int,
    @JvmField val dialogState: MutableState<Boolean>,
    @JvmField val submittingState: MutableState<Boolean>,
    @JvmField val loadingState: MutableState<Boolean>,
    @JvmField val resultState: MutableState<String?>,
) : (String) -> Unit {

    override fun invoke(reason: String) {
        if (statusState.value == "application") {
            // No coroutine is started in this branch; onReject decides how the change runs.
            onReject("rejected", reason)
        } else {
            scope.launch {
                talentDetailRejectBlock(
                    applicationId = applicationId,
                    reason = reason,
                    dialogState = dialogState,
                    submittingState = submittingState,
                    loadingState = loadingState,
                    resultState = resultState,
                )
            }
        }
    }
}
