/*
 * Bundles one application with the screen state that callApplicant needs, so a click handler can
 * start the call flow as a no-argument function. Invoking it forwards every stored value to
 * callApplicant in declaration order.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import kotlinx.coroutines.CoroutineScope

private class CallApplicantAction(
    val app: Application,
    val scope: CoroutineScope,
    val toast: MutableState<String>,
    val phoneCallPendingUserId: MutableState<Int?>,
    val inbox: ApplyInboxUiState,
    val phoneSheetLabel: MutableState<String>,
    val phoneSheetPhone: MutableState<String>,
) : () -> Unit {
  override fun invoke() {
    callApplicant(
        app,
        scope,
        toast,
        phoneCallPendingUserId,
        inbox,
        phoneSheetLabel,
        phoneSheetPhone,
    )
  }
}
