/*
 * Holds one invite option: a key, an optional label and a filled flag.
 */
package com.valdano.app.data.model

data class ResumeImproveInviteOption(
    val key: String = "",
    val label: String? = null,
    val filled: Boolean = false
)
