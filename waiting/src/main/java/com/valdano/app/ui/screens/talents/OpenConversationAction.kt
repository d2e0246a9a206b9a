package com.valdano.app.ui.screens.talents

import app.paywall.ContactAction

/**
 * Opens a chat with targetUserId. It first syncs the contact status. If chat is already active, it
 * opens the chat directly. Otherwise it shows the confirm dialog unless the status says no
 * confirmation is needed. chatLoading stays true for the whole call.
 */
private suspend fun openConversationAction(
    targetUserId: Int,
    initialAction: String,
    pilotPaywall: app.paywall.PilotPaywall,
    chatLoading: androidx.compose.runtime.MutableState<Boolean>,
    chatActive: androidx.compose.runtime.MutableState<Boolean>,
    phoneActive: androidx.compose.runtime.MutableState<Boolean>,
    revealedPhone: androidx.compose.runtime.MutableState<String?>,
    chatConsumptionPreview: androidx.compose.runtime.MutableState<ConsumptionPreview?>,
    chatConsumptionConfirmationRequired: androidx.compose.runtime.MutableState<Boolean?>,
    pendingChatAction: androidx.compose.runtime.MutableState<String?>,
    toast: androidx.compose.runtime.MutableState<String?>,
    showChatConfirm: androidx.compose.runtime.MutableState<Boolean>,
    insufficientBalanceScene: androidx.compose.runtime.MutableState<InsufficientBalanceScene?>,
    showNoCompanyDialog: androidx.compose.runtime.MutableState<Boolean>,
    effectiveJobId: Int?,
    effectiveJobTitle: String?,
    onConversationOpen: (Int, String?) -> Unit
) {
    chatLoading.value = true
    try {
        val synced = refreshContactStatus(
            phoneActive = phoneActive,
            revealedPhone = revealedPhone,
            chatActive = chatActive,
            chatConsumptionPreview = chatConsumptionPreview,
            chatConsumptionConfirmationRequired = chatConsumptionConfirmationRequired,
            userId = targetUserId
        )
        if (!synced) {
            toast.value = "获取沟通状态失败，请重试"
            // Returning here still runs the finally block, so chatLoading is cleared.
            return
        }
        if (chatActive.value) {
            openChatSession(
                jobId = effectiveJobId,
                jobTitle = effectiveJobTitle,
                onConversationOpen = onConversationOpen,
                chatJustActivated = chatActive,
                targetUserId = targetUserId,
                action = initialAction,
                justActivated = false
            )
            return
        }

        // A null status counts as "confirmation required"; only an explicit false skips the
        // dialog.
        if (chatConsumptionConfirmationRequired.value != false) {
            pendingChatAction.value = initialAction
            showChatConfirm.value = true
            return
        }

        try {
            openChatSession(
                jobId = effectiveJobId,
                jobTitle = effectiveJobTitle,
                onConversationOpen = onConversationOpen,
                chatJustActivated = chatActive,
                targetUserId = targetUserId,
                action = initialAction,
                justActivated = true
            )
        } catch (e: Exception) {
            // The server asks for a confirmation first: resync the status and show the confirm dialog.
            if (e.message?.contains("发起在线聊需要确认") == true) {
                // The result of this resync is ignored, so the dialog opens even if the refresh
                // fails.
                refreshContactStatus(
                    phoneActive = phoneActive,
                    revealedPhone = revealedPhone,
                    chatActive = chatActive,
                    chatConsumptionPreview = chatConsumptionPreview,
                    chatConsumptionConfirmationRequired = chatConsumptionConfirmationRequired,
                    userId = targetUserId
                )
                pendingChatAction.value = initialAction
                showChatConfirm.value = true
            } else {
                // Rethrown errors reach the outer catch, where the real-name, paywall, balance and
                // enterprise handling applies.
                throw e
            }
        }
    } catch (e: Exception) {
        // The real-name gate is checked before any paywall or toast handling and ends the call if
        // it handles the error.
        if (com.valdano.app.data.api.RealNameGate.isRealNameRequired(e)) return
        // A null or blank error message falls back to a generic text.
        val message = e.message?.takeIf { it.isNotBlank() } ?: "发起聊天失败"
        if (!pilotPaywall.handlePaywallError(
                error = e,
                message = message,
                action = ContactAction.CHAT,
                requiredAction = initialAction
            )
        ) {
            if (app.paywall.PaywallHelper.isInsufficientBalance(e, message)) {
                insufficientBalanceScene.value = InsufficientBalanceScene.CHAT
            } else if (isEnterpriseRequiredError(e)) {
                showNoCompanyDialog.value = true
            } else {
                toast.value = message
            }
        }
    } finally {
        chatLoading.value = false
    }
}
