/*
 * A suspend wrapper that starts revealing the target user's phone number by delegating to
 * revealPhone. It passes every MutableState holder through unchanged, so revealPhone can read and
 * update loading, sheet, toast, resume and balance state directly.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import app.paywall.PilotPaywall
import com.valdano.app.data.model.Resume

private suspend fun startRevealPhone(
    targetUserId: Int,
    pilotPaywall: PilotPaywall,
    phoneLoading: MutableState<Boolean>,
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String?>,
    toast: MutableState<String?>,
    phoneSheetVisible: MutableState<Boolean>,
    resume: MutableState<Resume?>,
    showCallConfirm: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>
) {
    // forceReveal is fixed at true, and the trailing positional false binds to the parameter after
    // it. Kotlin accepts a positional argument after named ones only if each named argument sits
    // in its declared position, so reordering these names breaks compilation.
    revealPhone(
        pilotPaywall = pilotPaywall,
        phoneLoading = phoneLoading,
        phoneActive = phoneActive,
        revealedPhone = revealedPhone,
        toast = toast,
        phoneSheetVisible = phoneSheetVisible,
        resume = resume,
        showCallConfirm = showCallConfirm,
        insufficientBalanceScene = insufficientBalanceScene,
        targetUserId = targetUserId,
        forceReveal = true,
        false
    )
}
