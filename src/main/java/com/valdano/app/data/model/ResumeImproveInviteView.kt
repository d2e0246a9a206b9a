package com.valdano.app.data.model

/** 已创建的简历完善邀请 */
data class ResumeImproveInviteView(
    val id: Int? = null
)
