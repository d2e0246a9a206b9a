/*
 * Holds resume download limits: the maximum, used and remaining counts, and an unlimited flag.
 */
package com.valdano.app.data.model

data class ResumeDownloadQuota(
    val maxResumeDownload: Int? = null,
    val usedCount: Int? = null,
    val remainingCount: Int? = null,
    val unlimited: Boolean? = null
)
