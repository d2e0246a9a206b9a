/*
 * Batches talent events under one session id, with the platform defaulting to android.
 */
package com.valdano.app.ui.screens.talents

internal data class PublicTalentEventRequest(
        val sessionId: String,
        val platform: String = "android",
        val events: List<PublicTalentEventItem>
)
