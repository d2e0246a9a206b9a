package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.User
import java.util.concurrent.CancellationException
import com.valdano.app.util.VoiceRecorder

internal suspend fun prepareContactExchangeRequest(
    type: String,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    ui: ChatDetailUiState,
    conversationId: Int
) {
    // Any type other than "phone" reads wechatId. A blank value counts as missing, so the profile
    // fetch below still runs.
    val selfValue = currentUser.value?.let { if (type == "phone") it.contactPhone else it.wechatId }
        ?.takeIf { it.isNotBlank() }
    // Fall back to the server profile when the cached user has no usable value
    val value = selfValue
        ?: runCatching {
            APIClient.request<User>("GET", "/users/profile", type = object : TypeToken<User>() {}.type)
        }.getOrNull()?.let { if (type == "phone") it.contactPhone else it.wechatId }
            ?.takeIf { it.isNotBlank() }
    // With no value from the cache or the server (a failed fetch gives null), ask the user to
    // enter one instead of sending.
    if (value == null) {
        session.contactRequestType = type
        session.contactRequestInput = ""
        session.showContactRequestInput = true
    } else {
        sendContactExchangeRequest(ui, session, conversationId, currentUser, type)
    }
}

internal suspend fun prepareResumeAttachment(
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    conversationId: Int,
    currentUser: State<User?>
) {
    ui.isLoading = true
    val resumes = try {
        APIClient.request<List<Resume>>(
            "GET", "/resumes", type = object : TypeToken<List<Resume>>() {}.type
        )
    } catch (e: CancellationException) {
        ui.isLoading = false
        throw e
    } catch (e: Exception) {
        ui.errorMessage = friendlyErrorMessage(e, "请检查网络后重试")
        ui.isLoading = false
        return
    }
    try {
        // Prefer the default resume. Otherwise take the first one, and an empty list means no
        // resume.
        val resume = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
        if (resume == null) {
            ui.noResumeAvailable = true
        } else {
            ui.selectedResume = resume
            // A failed attachment fetch is treated like having no attachments.
            val attachments = runCatching {
                APIClient.request<List<ResumeAttachmentItem>>(
                    "GET",
                    "/resumes/${resume.id}/attachments",
                    type = object : TypeToken<List<ResumeAttachmentItem>>() {}.type
                )
            }.getOrDefault(emptyList())
            // A single attachment is sent at once. With several, the user picks one.
            when (attachments.size) {
                0 -> ui.resumeListEmpty = true
                1 -> {
                    session.operationLoadingMessage = "发送中..."
                    try {
                        sendResumeAttachment(
                            conversationId = conversationId,
                            ui = ui,
                            session = session,
                            currentUser = currentUser,
                            resume = resume,
                            item = attachments.first()
                        )
                    } finally {
                        // Cleared even when the send throws, so the overlay never stays up.
                        session.operationLoadingMessage = null
                    }
                }
                else -> {
                    ui.resumeOptions = attachments
                    ui.showResumePicker = true
                }
            }
        }
    } catch (e: Exception) {
        ui.sendError = e.message ?: "发送简历失败"
    }
    ui.isLoading = false
}

internal suspend fun retryFailedVoice(
    pending: FailedVoiceSend,
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
    conversationId: Int,
    currentUser: State<User?>
) {
    sendVoiceMessage(
        session = session,
        ui = ui,
        conversationId = conversationId,
        currentUser = currentUser,
        file = pending.file,
        duration = pending.duration,
        uploadedUrl = pending.uploadedUrl
    )
}

internal suspend fun toggleVoiceRecording(voiceRecorder: VoiceRecorder, ui: ChatDetailUiState, session: ChatDetailSessionState, conversationId: Int, currentUser: androidx.compose.runtime.State<User?>) {
    // Stops the recorder on the IO dispatcher; null when nothing usable was recorded
    val outcome = voiceRecorder.stop()
    // A null outcome sends nothing; this function sets no sending flag or loading message, so
    // showing the error is all that is needed.
    if (outcome == null) {
        ui.setError("说话时间太短")
        return
    }

    val (file, durationSec) = outcome
    sendVoiceMessage(
        session = session,
        ui = ui,
        conversationId = conversationId,
        currentUser = currentUser,
        file = file,
        durationSeconds = durationSec,
        clientMessageId = null
    )
}
