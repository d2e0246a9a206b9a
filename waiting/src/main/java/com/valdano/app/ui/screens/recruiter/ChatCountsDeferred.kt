package com.valdano.app.ui.screens.recruiter

/**
 * Anything thrown by the fetch, cancellation included, becomes a failed Result.
 */
private suspend fun chatCountsDeferred(): Result<Map<Int, Int>> = runCatching {
    fetchJobChatCounts()
}
