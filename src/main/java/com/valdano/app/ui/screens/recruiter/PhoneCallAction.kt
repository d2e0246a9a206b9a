/*
 * Packs one application with the screen's call state into a () -> Unit, so a phone-call click can
 * be passed along as a plain callback.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import kotlinx.coroutines.CoroutineScope

internal class PhoneCallAction(
    private val app: Application,
    private val scope: CoroutineScope,
    private val toast: MutableState<String?>,
    private val phoneCallPendingUserId: MutableState<Int?>,
    private val inbox: ApplyInboxUiState,
    private val phoneSheetLabel: MutableState<String>,
    private val phoneSheetPhone: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // startPhoneCall does the work; the toast, pending-call user id, and phone-sheet label and
        // number states are passed through as they are.
        startPhoneCall(
            app = app,
            scope = scope,
            toast = toast,
            phoneCallPendingUserId = phoneCallPendingUserId,
            inbox = inbox,
            phoneSheetLabel = phoneSheetLabel,
            phoneSheetPhone = phoneSheetPhone,
        )
    }
}
