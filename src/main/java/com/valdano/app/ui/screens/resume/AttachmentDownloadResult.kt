/*
 * Outcome of an attachment download: a local file, an HTTP status code, or a network failure.
 */
package com.valdano.app.ui.screens.resume

import java.io.File

internal sealed class AttachmentDownloadResult {
    data class Success(val file: File) : AttachmentDownloadResult()
    data class HttpFailure(val statusCode: Int) : AttachmentDownloadResult()
    data object NetworkFailure : AttachmentDownloadResult()
}
