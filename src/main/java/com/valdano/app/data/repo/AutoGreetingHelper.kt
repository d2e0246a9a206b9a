package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageSettings
import com.valdano.app.data.model.SendMessageRequest
import com.valdano.app.util.AppLogger

/**
 * Sends the configured greeting on a conversation that has no messages yet.
 */
suspend fun sendAutoGreetingIfNeeded(conversation: Conversation, role: String) {
    // Only for new sessions; an unknown flag still counts as new
    if (conversation.isNewSession == false) return
    
    // If conversation already has messages or previews, skip greeting
    if (conversation.lastMessagePreview?.isNotBlank() == true) return
    // A missing message count is treated as zero.
    if ((conversation.messageCount ?: 0) > 0) return

    try {
        // Fetch greeting settings for the role
        val settings: MessageSettings = APIClient.requestOn(
            method = "GET",
            path = "/im/msg-settings",
            query = mapOf("role" to role),
            type = object : TypeToken<MessageSettings>() {}.type
        )
        val content = settings.greetingContent?.trim()
        // A null enabled flag counts as disabled, and a whitespace-only greeting is never sent.
        if (settings.greetingEnabled != true || content.isNullOrEmpty()) return

        // Send greeting as a standard text message
        APIClient.requestOn<Message>(
            method = "POST",
            path = "/im/conversations/${conversation.id}/messages?role=$role",
            body = SendMessageRequest(
                content = content,
                type = "text",
                conversationId = conversation.id
            ),
            type = object : TypeToken<Message>() {}.type
        )
    } catch (error: Exception) {
        // Errors are logged and swallowed, so callers never see a failed greeting.
        AppLogger.e("Auto greeting failed role=$role conversation=${conversation.id}", throwable = error)
    }
}

/**
 * The greeting below reuses this same conversation object, so its empty-conversation checks still
 * pass after the job card is sent.
 */
suspend fun sendJobCardAndGreetingIfNeeded(
    conversation: Conversation,
    role: String,
    jobId: Int,
    title: String,
    salary: String,
    companyName: String
) {
    // If conversation already has messages, skip
    if (conversation.lastMessagePreview?.isNotBlank() == true) return
    if ((conversation.messageCount ?: 0) > 0) return

    // A blank title falls back to a fixed label for the message text, while the payload keeps the
    // original title.
    try {
        // 1. Send job card message
        APIClient.requestOn<Message>(
            method = "POST",
            path = "/im/conversations/${conversation.id}/messages?role=$role",
            body = SendMessageRequest(
                content = if (title.isBlank()) "岗位推荐" else title,
                type = "job_card",
                payload = mapOf(
                    "jobId" to jobId,
                    "title" to title,
                    "salary" to salary,
                    "companyName" to companyName
                ),
                conversationId = conversation.id
            ),
            type = object : TypeToken<Message>() {}.type
        )
    } catch (e: Exception) {
        // A failed job card is only logged and does not stop the greeting.
        AppLogger.e("Auto job card failed conversation=${conversation.id}", throwable = e)
    }
    
    // Then greeting
    sendAutoGreetingIfNeeded(conversation, role)
}
