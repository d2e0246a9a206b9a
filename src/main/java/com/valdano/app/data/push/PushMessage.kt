package com.valdano.app.data.push

/** A notification shown inside the app as a banner; a non-empty conversationId opens that chat. */
data class PushMessage(
    val type: String,
    val title: String,
    val body: String,
    val conversationId: String = "",
    val jobId: String? = null,
    val avatarUrl: String? = null,
)
