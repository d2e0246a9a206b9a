/*
 * Describes a resume attachment and derives its display values: the file extension, a readable
 * size, and whether it was generated.
 */
package com.valdano.app.data.model

import java.util.Locale

data class ResumeAttachmentItem(
    val id: Int,
    val resumeId: Int? = null,
    val url: String? = null,
    val filename: String? = null,
    val size: Long? = null,
    val mimeType: String? = null,
    val source: String? = null,
    val createdAt: String? = null
) {
    val ext: String
        get() {
            // Takes the filename's extension first and falls back to the url's, e.g. "cv.PDF"
            // gives "pdf"; with no dot in either, the result is empty.
            val name = filename?.substringAfterLast('.', "")?.takeIf { !it.isNullOrBlank() }
                ?: url?.substringAfterLast('.', "")?.takeIf { !it.isNullOrBlank() }
                .orEmpty()
            return name.lowercase()
        }

    val sizeText: String
        get() {
            val value = size ?: 0L
            return when {
                // A null, zero or negative size shows "-".
                value <= 0L -> "-"
                value < 1024L -> "$value B"
                // Sizes under 1 MiB show one decimal in KB, e.g. 1536 gives "1.5 KB"; Locale.US
                // keeps the dot as the decimal separator.
                value < 1024L * 1024L -> String.format(Locale.US, "%.1f KB", value / 1024.0)
                else -> String.format(Locale.US, "%.2f MB", value / 1024.0 / 1024.0)
            }
        }

    val isGenerated: Boolean
        get() = source == "generated"
}
