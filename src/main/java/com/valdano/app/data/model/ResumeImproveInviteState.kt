package com.valdano.app.data.model

/** 能否邀请完善简历 */
data class ResumeImproveInviteState(
    val canInvite: Boolean = false,
    val reason: String? = null
)
