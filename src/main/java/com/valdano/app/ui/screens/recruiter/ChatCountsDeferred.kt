/*
 * Wraps the chat count fetch so a thrown failure becomes a failed Result.
 */
package com.valdano.app.ui.screens.recruiter

internal suspend fun chatCountsDeferred(): Result<Map<Int, Int>> = runCatching {
    fetchJobChatCounts()
}
