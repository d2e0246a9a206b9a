/*
 * Describes one submitted feedback entry, with its status, an optional admin reply and text
 * timestamps.
 */
package com.valdano.app.ui.screens.settings

data class FeedbackHistoryItem(
    val id: Int,
    val content: String,
    val contact: String? = null,
    val status: String,
    val adminReply: String? = null,
    val repliedAt: String? = null,
    val createdAt: String,
)
