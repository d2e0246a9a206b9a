package com.valdano.app.ui.screens.messages

import java.io.File

/**
 * Result of downloading a chat attachment.
 */
internal sealed interface ChatAttachmentDownloadResult {
    /** The response carried an HTTP error status. */
    data class HttpFailure(val statusCode: Int) : ChatAttachmentDownloadResult

    /** Transport or IO failure. */
    data object NetworkFailure : ChatAttachmentDownloadResult

    /** The downloaded [file]. */
    data class Success(val file: File) : ChatAttachmentDownloadResult
}
